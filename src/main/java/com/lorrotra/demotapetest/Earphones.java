/*
 * Shows a one-time welcome tips dialog over a blank background, then opens the Splash activity. A
 * boolean stored under "rated" in the "HasRated" preferences records that the tips were confirmed.
 * While it is false, the dialog appears on each launch; otherwise Splash starts at once. The
 * activity finishes itself in onPause, so it leaves the back stack once Splash covers it.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Earphones extends Activity {
	
	
	Context mContext = this;
	boolean has_rated;

	

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing here means pressing back from Splash does not return to this blank screen.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blankbg);

		hasHeadphones();
		
		
		
		
	}

	public void hasHeadphones(){

				
				SharedPreferences prefs = mContext.getSharedPreferences("HasRated", 0);  
				has_rated = prefs.getBoolean("rated", false);
				// A missing key reads as false, so a first install always gets the dialog.
				if(!has_rated){
				
				
				//Show the welcome tips popup until it has been confirmed once.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent openSplash;
						switch (which){
						case DialogInterface.BUTTON_POSITIVE:

							//Go to the splash screen and remember the tips were seen
							openSplash = new Intent(Earphones.this, Splash.class);
							startActivity(openSplash);
							SharedPreferences prefs = mContext.getSharedPreferences("HasRated", 0);
							// Only the OK path sets the flag, and commit writes it to storage
							// before returning.
							prefs.edit().putBoolean("rated", true).commit();
		    				break;

						case DialogInterface.BUTTON_NEGATIVE:
							//No button clicked
							openSplash = new Intent(Earphones.this, Splash.class);
							startActivity(openSplash);
		    				break;
						
						case DialogInterface.BUTTON_NEUTRAL:
							openSplash = new Intent(Earphones.this, Splash.class);
							startActivity(openSplash);
		    				break;
						}
						}
					};
					
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					TextView msg = new TextView(this);
					msg.setPadding(4, 4, 4, 4);
					msg.setText(getString(R.string.earphone_prompt));
					msg.setGravity(Gravity.CENTER);
					msg.setTextSize(18);
					builder.setTitle("Welcome Tips");
					// With cancelling off, the dialog closes only through OK, so every path still
					// reaches Splash.
					builder.setCancelable(false);
					builder.setIcon(R.drawable.ic_launcher);
					builder.setView(msg)
					.setPositiveButton("OK", dialogClickListener)
					.show();
			} else{

							//Tips already seen, go straight to the splash screen
							Intent openSplash = new Intent(Earphones.this, Splash.class);
							startActivity(openSplash);}
					
					
		
	}
		
}
