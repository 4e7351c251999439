package com.lorrotra.demotapetest;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class TrackList extends ListActivity {



	/**
	 * The size must equal the number of entries filled in onCreate, since the adapter shows every
	 * slot and an empty slot would show as a null row.
	 */
	String[] listofAllTrack = new String[11];
	String classNameWithSpc = "" ;

	String trackClicked;
	PowerManager.WakeLock wl;

	InterstitialAd interstitial;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Lets the lock go if it is still held when the activity is torn down.
		wl.release();
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		


		//activate wake lock
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Keeps the screen on, dimmed, while this list is open.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Wake Lock on");
		// Not reference counted: onCreate, onRestart and onResume each acquire it, and the one
		// release in onPause lets it go.
		wl.setReferenceCounted(false);
		wl.acquire();


		//interstitial ad
		interstitial = new InterstitialAd(this);    	
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Request for Ads
		AdRequest adRequestFullPage = new AdRequest.Builder()
		.build();


		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequestFullPage);    

		//interstitial end



		// Track names; each maps to an activity class of the same name without spaces
		listofAllTrack[0] = "Leased Life";
		listofAllTrack[1] = "X On Tape";
		listofAllTrack[2] = "Pergatory";
		listofAllTrack[3] = "Cryptic";
		listofAllTrack[4] = "Blaq Blaze";
		listofAllTrack[5] = "Daily Dough";
		listofAllTrack[6] = "False Pretenses";
		listofAllTrack[7] = "Black Tee";
		listofAllTrack[8] = "Gremlin";
		listofAllTrack[9] = "Hi Viz";
		listofAllTrack[10] = "Beats Online";



		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listofAllTrack));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		trackClicked = listofAllTrack[position];
		super.onListItemClick(l, v, position, id);

		try {
			// The display name with spaces removed must equal an activity class name in this
			// package, e.g. "X On Tape" becomes XOnTape.
			String trackClickedNoSpaces = trackClicked.replace(" ", "");

			// If no such class exists the exception is caught below, so the click only logs a
			// stack trace and nothing opens.
			Class ourClass = Class.forName("com.lorrotra.demotapetest."+trackClickedNoSpaces);


			Intent ourIntent = new Intent(this, ourClass); 
			startActivity(ourIntent); } 
		catch (Exception e) {
			e .printStackTrace(); 
		}
	}



	@Override
	protected void onStart() {
		super.onStart();


	}



	@Override
	protected void onRestart() {
		super.onRestart();

		// Re-acquired on return because onPause releases it.
		wl.acquire();
	}


	@Override
	protected void onResume() {
		super.onResume();

		wl.acquire();
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}




	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock so it is not held while the activity is in the background.
		wl.release();
	}









	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tracks_all, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.action_help:
			Intent intentHelp = new Intent(TrackList.this, Help.class);
			startActivity(intentHelp);	
			return true;

		case R.id.action_myDemos:
			Intent intentSongPlayback = new Intent(this,TrackAndVocalPlayback.class);
			startActivity(intentSongPlayback);
			return true;
		case R.id.action_rate:
			String myUrl = ""+getString(R.string.rap_to_beats_url);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
			return true;

		case R.id.action_get_pro_version:
			String myPublisherUrl = "market://search?q=pub:ExamplePublisher";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl)));
			return true;

		default:
			// Unhandled items go to the framework default, which returns false.
			return super.onOptionsItemSelected(item);
		}
	}


	public void ShowHelp(){


		Intent intentHelp = new Intent(this,Help.class);
		startActivity(intentHelp);	
	}

	public void randomAdBurst (){
		// Showing only when loaded avoids calling show before the request in onCreate has
		// finished.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		// nextInt(5) gives 0 to 4, so loader is 65 to 69.
		int loader = new Random().nextInt(5)+65; // returns a random number 65 - 69
		// Three of the five values match, so the toast appears about 60% of the time.
		if (loader==66||loader==68||loader==69){

			Toast.makeText(this, "Ad loaded "+loader, Toast.LENGTH_LONG).show();
			Log.d("random number",""+loader);
		}    	

	} 

}
