/*
 * Shows the help page in a web view when DetectConnection reports a connection; otherwise it hides
 * the web view and shows the offline text views. The options menu opens the rating link from a
 * string resource or the RecordedTracks screen.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class Help extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        WebView webView = (WebView) findViewById(R.id.webV);
        LinearLayout lvTextViews = (LinearLayout) findViewById(R.id.lvTextviews);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //if connected
        if (DetectConnection.checkInternetConnection(Help.this)) {
            lvTextViews.setVisibility(View.GONE);

            String helpUrl = "http://www.beats.example/addswagga/addswagga.html";

            // clearCache(true) also removes disk-cached files, so the page is fetched fresh each
            // time the screen opens.
            webView.clearCache(true);
            webView.clearHistory();
            webView.loadUrl(helpUrl);

        } else {// if not connected

            webView.setVisibility(View.GONE);
            lvTextViews.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tracks_all, menu);
        // Returning true makes the menu display.
        return true;
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {


        // Handle item selection

        switch (item.getItemId()) {
            case R.id.action_rate:
                String url = getString(R.string.rap_to_beats_url);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                return true;


            case R.id.action_myDemos:

                Intent mydemos = new Intent(Help.this, RecordedTracks.class);
                startActivity(mydemos);
                return true;


            default:
                // Other items get the default handling.
                return super.onOptionsItemSelected(item);
        }

    }

}
