/*
 * Runs a screen where the user plays a chosen backing track, downloads it first when it is not yet
 * in a tracks folder under the package path, records microphone vocals over it, and plays the
 * vocals alone or with the beat. Four fields hold the media objects: mPlayer plays the beat, mpp
 * plays recorded vocals, mp is a second beat player used while saving, and mr records the
 * microphone. Most handlers first stop all four, each in its own try, so that one player in a bad
 * state does not keep the others running. tvLink holds the track link and tvReplacer holds its
 * last path segment, which names the local file and the saved outputs. Lifecycle callbacks pass
 * that name, without ".mp3", to secureTheBeats and release the players on destroy.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleActivity extends Activity {
	/**
	 * Holds the TRACK_ID extra from the launching intent. It is shown in tvLink and is also the
	 * address passed to the download task.
	 */
	String value;
	WebView webV;
	private EditText etLyricPad;
	private MediaRecorder record;
	private MediaPlayer mPlayer;
	private Button btn1, btn2, btn3,btn4, btn5, btn6, btnDownload, btnPlayback, btnRecord;
	private ImageButton ImBtnRecord, btnPlayMusic;
	private Button btnStop;
	private ProgressDialog prgDialog;
	SecureTheBeats secureTheBeats = new SecureTheBeats();
	 private String removeChars;
	 
	private String FILE;
	/**
	 * Shared Music folder on external storage. The vocals, raps and lyric paths used below are
	 * built by appending relative paths to it.
	 */
	public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	/**
	 * Built from this class's package name, so it ends in /Android/data/com.lorrotra.demotapetest.
	 * getClass() can be called here because instance field initializers run during construction.
	 */
	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
	File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	/**
	 * Root of external storage. onCreate joins it with PACK_PATH to build the package folder and
	 * its tracks subfolder.
	 */
	File sdcardForPackage = Environment.getExternalStorageDirectory();
	File sdcard2 = BattleActivity.EXTERNAL_STORAGE_DIRECTORY;
	File fDEMO_TAPE, fDEMO_TAPE_RAPS, fDEMO_TAPE_PACKPATH;
	MediaPlayer mpOld;
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private Date now = new Date();
	private String dateStamp = formatter.format(now);
	static final String _MP3EXTN = ".mp3", _TXTEXTN = ".txt", DIRECTORY = "/DemoTape/";
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/", MYDIRECTORY = "/com/lorrotra/demotapetest/";
	/**
	 * Both are appended to EXTERNAL_STORAGE_DIRECTORY. The vocals therefore land in
	 * Music/DemoTape/raps, a folder that onCreate creates.
	 */
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";
	Uri myUri1 = null; // initialize Uri here
	/**
	 * Second beat player. Only saverapp creates it, and it plays the downloaded track while the
	 * microphone records.
	 */
	MediaPlayer mp;
	/**
	 * Microphone recorder shared by recording and saverapp. Each of them releases the previous
	 * instance before making a new one.
	 */
	MediaRecorder mr;
	/**
	 * Vocals player, filled from the vocals file by playlyrics, playallrecord and saverapp.
	 */
	MediaPlayer mpp;
	File f_RAPS;
	/**
	 * Starts true. saverapp sets it to false, and from then on onPause skips its changeExtns call
	 * for this instance.
	 */
	Boolean notRecording;
	File fDEMO_TAPE_PACKPATH_TRACKS;
	InterstitialAd interstitial;
	/**
	 * The sliders run from 0 to MAX_VOLUME - 1, so MAX_VOLUME - progress stays between 1 and 100
	 * and its logarithm is finite. At progress 99 it is ln(1) = 0, which gives full volume 1.
	 */
	int MAX_VOLUME = 100;
	/**
	 * Field initializers run after the object exists, so this is the activity itself, used as the
	 * context for toasts and intents.
	 */
	Context c = this;
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	
	private String musicFileDirectoryurl = "http://beats-host.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	//the mp3 file name with extension
	private String trackname = file_url_mp3_name;
	/**
	 * Joined once, when the instance is created, from the two strings above.
	 */
	private String file_url = musicFileDirectoryurl  + file_url_mp3_name;
	EditText et;
	TextView tvlabelTop, tvSliderVocal, tvSliderTrack;
	
	SeekBar seek1;
	SeekBar seek2;
	SeekBar seek3;
	
	TextView tvReplacer,  tvLink, tvNameoftrack;
	/**
	 * Dialog id shared by showDialog, dismissDialog and onCreateDialog's switch.
	 */
	public static final int progress_bar_type = 0; //Progress bar dialog type
	
	@Override
	public void onCreate(Bundle save) {  
		super.onCreate(save);
		// The layout must be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.activity_new);
		// Keeps the soft keyboard hidden when the screen opens, even though the lyric pad is an
		// EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	   tvLink = (TextView) findViewById(R.id.tvLink);
	   tvReplacer = (TextView) findViewById(R.id.tvReplacer);
	   
	    // Same view id as ibbtn1 below, so both names refer to one button.
	    ImageButton btnPlay = (ImageButton) findViewById(R.id.ibPlay);
	   
	    
	    ImBtnRecord = (ImageButton) findViewById(R.id.record);
		ImageButton stopButton = (ImageButton) findViewById(R.id.ibbtnStop);
		TextView txRecording = (TextView) findViewById(R.id.txRecording);
		btn1 = (Button) findViewById(R.id.btnBeatPlay);
		btnPlayback = (Button) findViewById(R.id.btnPlay);
		ImageButton ibbtn1 = (ImageButton) findViewById(R.id.ibPlay);
		ImageButton ibbtnStop = (ImageButton) findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText) findViewById(R.id.etLyricPad);
		ImageButton ibbtnRecord = (ImageButton) findViewById(R.id.ibbtnRecord);
		 btnRecord = (Button) findViewById(R.id.btnRecord);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);
		webV = (WebView) findViewById(R.id.webV);

        notRecording=true;
        
        
        
      //to Create my folder DemoTape
      			try {
      				// mkdirs also creates missing parent folders. Its boolean result is ignored; a
      				// failure only shows up later as file errors.
      				fDEMO_TAPE = new File(sdcard+"/DemoTape/");
      				if(!fDEMO_TAPE.exists())
      				{fDEMO_TAPE.mkdirs();}
      			} catch (Exception e1) {
      				e1.printStackTrace();
      			}
      		
      		
      	//to Create my folder DemoTape/raps
      				try {
      					 // Declared as a new local, so the field of the same name is not assigned
      					 // here.
      					 File fDEMO_TAPE_RAPS = new File(sdcard+"/DemoTape/raps/");
      					if(!fDEMO_TAPE_RAPS.exists())
      					{fDEMO_TAPE_RAPS.mkdirs();}
      				} catch (Exception e1) {
      					e1.printStackTrace();
      				}
      				
      				//to Create my package paths  fDEMO_TAPE_PACKPATH
      			try {
      				fDEMO_TAPE_PACKPATH = new File(sdcardForPackage+PACK_PATH);
      				if(!fDEMO_TAPE_PACKPATH.exists())
      				{fDEMO_TAPE_PACKPATH.mkdirs();}
      			} catch (Exception e1) {
      				e1.printStackTrace();
      			}
      			
      			try {
      				// Downloaded beats are stored in, and played from, this folder. playMusic,
      				// saverapp and the download task all build file paths under it.
      				fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForPackage+PACK_PATH+"/tracks/");
      				if(!fDEMO_TAPE_PACKPATH_TRACKS.exists())
      				{fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();}
      			} catch (Exception e1) {
      				e1.printStackTrace();
      			}
      			
      		
      				
        
        FILE = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/last recording.mp3";
        
       
        // Loads the full-screen ad now. randomAdBurst shows it on back press, but only if loading
        // has finished by then.
        interstitial = new InterstitialAd(this);
interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

AdRequest adRequestFullPage = new AdRequest.Builder()
		.build();
// Begin loading your interstitial.
interstitial.loadAd(adRequestFullPage);
 AdView adView = (AdView) this.findViewById(R.id.adView);
 AdRequest adRequest = new AdRequest.Builder().build();
 adView.loadAd(adRequest);

 final BeatsOnline beatsOnline = new BeatsOnline();
 Bundle extras = getIntent().getExtras();
// Everything from here to the end of onCreate runs only when the intent carries extras. That
// includes all button and slider listeners, the slider ranges and their starting values.
if (extras != null) {
	 value = extras.getString(beatsOnline.TRACK_ID);
	 tvLink.setText(value);
	 // The play-music handler calls this class's own textReplace again before reading tvReplacer,
	 // so its file name follows tvLink's current text.
	 bitsForBeatPlayer.textReplace(tvLink,tvReplacer);
	 
		try {
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{ 
					
					MediaTrackData mediaTrackData = new MediaTrackData();
					// Releases the previous preview player, so repeated taps do not leave earlier
					// players holding audio resources.
					if (mpOld != null) {
						mpOld.release();
					}
					mpOld = new MediaPlayer();
                    mediaTrackData.MediaTrackData(tvLink,mpOld);
		  	 Log.d("Text", "text = " + tvLink.getText().toString());
		  	// When the preview finishes, its player is released. The field still points to it, and
		  	// the next tap calls release on it again.
		  	mpOld.setOnCompletionListener(new OnCompletionListener() {                
			
		@Override
		public void onCompletion(MediaPlayer arg0) {
		
			mpOld.release();            
		}
		
	});
	
		}catch(Exception e){ 
			e.printStackTrace();
		Toast.makeText(c, "Problem playing back track", Toast.LENGTH_LONG).show();
		}  
			}            
			});
		}catch(Exception e){ 
			e.printStackTrace();
		}    
 
	btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
		btnPlayMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				textReplace();
				// The file name comes from tvReplacer. If the track is already in the tracks
				// folder it plays at once. Otherwise it is downloaded, and the task's
				// onPostExecute starts playback.
				File file = new File(fDEMO_TAPE_PACKPATH_TRACKS+"/"+tvReplacer.getText().toString());
	                 if (file.exists()){
	                	 playMusic();
	                		 }
	                 	else{
	                 		new DownloadMusicfromInternet().execute(value);
	          } 
	          
	            }
	});    
		
// The listener is attached but does nothing when clicked.
btnPlayback.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
     	  
       }
});
 
ibbtnStop.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           try {        	   
               // Enables the play button again; playMusic's completion listener does the same for
               // btnPlayMusic.
               ibbtn1.setEnabled(true);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
}); 
	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
		tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
		tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
		et = (EditText) findViewById(R.id.etLyricPad);
		// Loads the font from the app's assets and applies it to the two slider labels, the top
		// label and the lyric pad.
		Typeface font = Typeface.createFromAsset(getAssets(), "hpsimplified_rg.ttf");
		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		seek3 = (SeekBar) findViewById(R.id.seek3);


		// The beat slider starts at 60, which gives 1 - ln(40)/ln(100), about 1 - 0.80 = 0.20. The
		// listeners are attached later, so these calls do not fire onProgressChanged. The players
		// pick the level up when they read getProgress.
		seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(60);
		
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(66);

		// moving seek3 stops all playback and recording
		seek3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar arg0) {

			}

			public void onStartTrackingTouch(SeekBar arg0) {

			}

			// Fires on every progress change, including changes made in code. Each stop has its
			// own try, so one player that is not started cannot skip the others.
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

				try {
					if (mpp != null) {
						mpp.stop();
					}
				} catch (Exception e) {
				}
				try {
					if (mp != null) {
						mp.stop();
					}
				} catch (Exception e) {
				}
				
				try {
					if (mr != null) {
						mr.stop();
					}
				} catch (Exception e) {
				}
				
				try {
					if (mPlayer != null) {
						mPlayer.stop();
					}
				} catch (Exception e) {
				}
			}
		});

		seek2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar arg0) {

			}

			public void onStartTrackingTouch(SeekBar arg0) {

			}

			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

                    try {
                        if (mpp != null) {
                            // Maps the 0..99 slider to a logarithmic gain so loudness changes
                            // more evenly across the bar. At progress 66 this is 1 -
                            // ln(34)/ln(100), about 1 - 0.766 = 0.234. At 0 it is 1 - 1 = 0, which
                            // is silent.
                            float log1 = (float) (Math.log(MAX_VOLUME - arg1) / Math.log(MAX_VOLUME));
                            float volume2 = 1 - log1;
                            mpp.setVolume(volume2, volume2);
                        }
                    } catch (Exception e) {
                    }
		}
		});

		seek1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar arg0) {

			}

			public void onStartTrackingTouch(SeekBar arg0) {

			}

			// Uses the same logarithmic curve as the vocal slider, but sets only the beat player.
			// Once the player exists, the change is audible at once.
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

				try {
					if (mPlayer != null) {
						float log1 = (float) (Math.log(MAX_VOLUME - arg1) / Math.log(MAX_VOLUME));
						float volume1 = 1 - log1;
						mPlayer.setVolume(volume1, volume1);
					}
				} catch (Exception e) {
				}
			}
		});
}
}



	/**
	 * Stops everything, then restarts the beat through playMusic. The toast reports any exception
	 * that playMusic lets through.
	 */
	public void play1(View view) {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}


		try {
					 trackLinkMediaPlayerCreate();
					 // Replaces the listener that playMusic set. After play1, finishing the beat
					 // stops the player and no longer re-enables btnPlayMusic.
					 mPlayer.setOnCompletionListener(new OnCompletionListener() {                
			            
			                @Override
			                public void onCompletion(MediaPlayer arg0) {
			          
			                		
			                	    mPlayer.stop();            
			                }
			                    
			            });
			    
				            
					 
		} catch (Exception e) {
			
			Toast.makeText(this, "Exception "+e, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A thin wrapper, so play1, recording and playallrecord all create the beat player in one
	 * place.
	 */
	private void trackLinkMediaPlayerCreate() {
		playMusic();
	}

	public void pause1(View view) {
		try {
			// the beat that play1 starts plays on mPlayer
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.pause();
			}
			// mp is paused without an isPlaying check. If it is in a state where pause is not
			// allowed, the exception is caught and the "Paused" toast is skipped.
			if (mp != null) {
				mp.pause();
			}
			Toast.makeText(c, "Paused", Toast.LENGTH_LONG)
			.show();
			
		} catch (Exception e) {
		}
	}

	public void stop1(View view) {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Runs in this order: highlight the record button, stop everything, start the beat, then open
	 * the microphone. The beat therefore starts slightly before recording does.
	 */
	public void recording(View view) {
		activateRecBtn();
		
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}
		// playMusic replaces mPlayer and already starts it at the seek1 level. The lines below set
		// the same volume again.
		try {
			trackLinkMediaPlayerCreate();
		} catch (Exception e2) {
		}
		try {
		float log1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));
		float volume1 = 1- log1;
		mPlayer.setVolume(volume1, volume1);
		
		// Calling start on a player that is already playing has no further effect. The new
		// completion listener stops the recorder and restores the button image when the beat ends,
		// so a take lasts as long as the beat.
		mPlayer.start();
		//Sets on completion 
		mPlayer.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer arg0) {
		    	try {
					if (mr != null) {
						mr.stop();
					}
		    	resetRecBtn();
				} catch (Exception e) {
				}
		    }
		});

		
		} catch (Exception e1) {
		}
		// The recording is a 3GPP container with AMR narrowband audio, even though the name ends
		// in .mp3. playlyrics, playallrecord and saverapp read from this same path.
		String file = EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH;
		if (mr != null) {
			mr.release();
		}
		mr = new MediaRecorder();
		
		try {
		// MediaRecorder needs this order: source, output format, encoder, output file, prepare,
		// then start. A different order throws IllegalStateException, which the toast shows.
		mr.setAudioSource(MediaRecorder.AudioSource.MIC);
		
		mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mr.setOutputFile(file);
			mr.prepare();
			mr.start();

		} catch (Exception e) {
			Toast.makeText(this, "Exception "+e, Toast.LENGTH_LONG).show();
		}

	}
	
	
	//recording effect 
	 private void activateRecBtn() {
			// Swaps in the pressed image while recording. resetRecBtn puts back the normal one.
			ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
			
		}
		
		private void resetRecBtn() {
		
			ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
		}
		
	public void stoprecording(View view) {
		
		resetRecBtn();

		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}
	}
	
	
	
	
	/**
	 * Stops everything, then plays only the recorded vocals at the vocal slider's level.
	 */
	public void playlyrics(View view) {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}

		
		String path = EXTERNAL_STORAGE_DIRECTORY+VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		
		try {

			// If no vocals have been recorded, setDataSource or prepare throws. The catch then
			// asks the user to record vocals.
			mpp.setDataSource(path);
			float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));
			float volume1 = 1- log1;
			mpp.setVolume(volume1, volume1);
			mpp.prepare();
			mpp.start();
			mpp.setOnCompletionListener(new OnCompletionListener() {                
			        
			    @Override
			    public void onCompletion(MediaPlayer arg0) {
			        try {
			        	mpp.stop();
						 
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} 
			    }
			        
			});
			
		    
			
	        
		} catch (Exception e) {
			Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Starts the vocals first and the beat right after, so the two play nearly in step. The end of
	 * the vocals decides when both stop.
	 */
	public void playallrecord(View view) {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}

		
		String path = EXTERNAL_STORAGE_DIRECTORY+VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		
		try {

			mpp.setDataSource(path);
			float vocalLog = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));
			float vocalVolume = 1- vocalLog;
			mpp.setVolume(vocalVolume, vocalVolume);
			mpp.prepare();
			mpp.start();
			
			// playMusic replaces mPlayer and starts it. The volume line below sets the same seek1
			// level again.
			trackLinkMediaPlayerCreate();
			float log1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));
			float volume1 = 1- log1;
			mPlayer.setVolume(volume1, volume1);
			mPlayer.start();
			
			// Listens on the vocals player only. When the vocals end, the beat is stopped too,
			// even if it is longer.
			mpp.setOnCompletionListener(new OnCompletionListener() {                
			        
			    @Override
			    public void onCompletion(MediaPlayer arg0) {
			      
			        	mpp.stop();
			        	mPlayer.stop();
			        	Toast.makeText(c, "Playback done", Toast.LENGTH_LONG).show();
			    }
			        
			});
	        
		} catch (Exception e) {
			Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();
		}

	}
	
	
	/**
	 * Joins the backing track and the vocals byte for byte: all of the first file, then all of the
	 * second. The result goes to Music/raps/rap.mp3.
	 */
	public void saveRap1() {

	   FileInputStream fistream1 = null;
	   FileInputStream fistream2 = null;
	   try {

	    fistream1 = new FileInputStream(
	    		EXTERNAL_STORAGE_DIRECTORY+RAP_TRACKS_PATH);// first mp3 file location

	    fistream2 = new FileInputStream(
	    		EXTERNAL_STORAGE_DIRECTORY+VOCALS_PATH);//second mp3 file location

	    java.util.Vector<FileInputStream> v = new java.util.Vector<FileInputStream>();

	    v.add(fistream1);
	    v.add(fistream2);

	    // Reads the first stream to its end, then continues with the second.
	    SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);//Creating audio

	    // The true flag opens in append mode, so each run adds to any existing rap.mp3 rather than
	    // replacing it. Its raps folder is created first.
	    new File(EXTERNAL_STORAGE_DIRECTORY+"/raps/").mkdirs();
	    FileOutputStream fostream = new FileOutputStream (
	    		EXTERNAL_STORAGE_DIRECTORY+"/raps/rap.mp3"
	    		, true);// Merge output
	                                // location

	    int temp;
	    // Copies one byte per read and write call. Before end of stream, read returns 0 to 255, so
	    // the char cast leaves the value unchanged.
	    while ((temp = sistream.read()) != -1) {        

	        fostream.write((char) temp);
	    }

	    // The streams are closed only on this success path. The catch below closes the inputs when
	    // a failure happens.
	    fostream.close();
	    sistream.close();
	    fistream1.close();
	    fistream2.close();
	    Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();

	   } catch (Exception e1) {
	    // A missing input is reported, and the inputs already opened are closed.
	    Toast.makeText(c, "Error! File not saved " + e1, Toast.LENGTH_LONG).show();
	    try {
	     if (fistream1 != null) {
	      fistream1.close();
	     }
	     if (fistream2 != null) {
	      fistream2.close();
	     }
	    } catch (IOException e2) {
	    }
	   }
	  }
	
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.recordings_menu, menu);
			
			return true; 
		}
		
		
		 /**
		  * Each handled item returns true to mark the selection as consumed. Unknown ids fall
		  * through to the platform.
		  */
		 @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
			 
			 android.content.Intent intentSongPlayback;
		        switch (item.getItemId()) {
	              case R.id.action_myDemos:
	                  intentSongPlayback = new android.content.Intent(BattleActivity.this, TrackAndVocalPlayback.class);
				    startActivity(intentSongPlayback);
	                  return true;
	                  
	                 // Same call as the save-track button, so the menu and the button produce the
	                 // same output.
	                 case R.id.action_keep_vocals:
	                	     writeAudioFile();  
							 
	                  return true; 
                  case R.id.action_saveLyric:
                	  
                	  writeLyrics(); 
                	  
                	  return true;
                	  case R.id.action_shareLyric:
                    	
                    	 shareAppDetails();
                    	  
                    	  return true; 
                    	  
                    	  // Catches anything saveAll throws, so a failure does not escape the menu
                    	  // callback.
                    	  case R.id.action_saveAll:
                  try {
					saveAll();
				} catch (Exception e) { 
					e.printStackTrace();
				}
                  
                  return true; 

				case R.id.action_get_pro_version:
					getProapp();
					return true;
	            
	            default:
	                  return super.onOptionsItemSelected(item); 
	        }    
	    }
	    
//start of operations on media	
		 public String removeDotMp3(){
			 // Removes every literal ".mp3" in the label. For example, "beat.mp3" becomes "beat".
			 return tvReplacer.getText().toString().replace(_MP3EXTN, "");
				 }
		 @Override  
             protected void onStart() {   
                 super.onStart();
                 // onStart and onResume both pass the name to changeBackToMp3, so coming to the
                 // front calls it twice. onPause and onDestroy pass the same name to changeExtns.
                 secureTheBeats.changeBackToMp3(removeDotMp3());
             }
             
             @Override      
             protected void onResume() {
                 super.onResume();
                 secureTheBeats.changeBackToMp3(removeDotMp3());
             }
             
             @Override
             protected void onDestroy() {
                 super.onDestroy();
                 secureTheBeats.changeExtns(removeDotMp3());
                 // onPause only stops the players and the recorder; they are released here
                 if (mPlayer != null) {
                     mPlayer.release();
                 }
                 if (mpp != null) {
                     mpp.release();
                 }
                 if (mp != null) {
                     mp.release();
                 }
                 if (mr != null) {
                     mr.release();
                 }
             }
             
             @Override
             protected void onPause() { 
                 super.onPause();
         // Skipped after saverapp has set notRecording to false. The players are still stopped
         // below either way.
         if (notRecording){
             secureTheBeats.changeExtns(removeDotMp3());
         }
                 try {
     				if (mpp != null) {
     					mpp.stop();
     				}
     			} catch (Exception e) {
     			}
     			try {
     				if (mp != null) {
     					mp.stop();
     				}
     			} catch (Exception e) {
     			}
     			try {
     				if (mr != null) {
     					mr.stop();
     				}
     			} catch (Exception e) {
     			}
     			try {
     				if (mPlayer != null) {
     					mPlayer.stop();
     				}
     			} catch (Exception e) {
     			}
             }
             
             @Override  
             public void onBackPressed() {
                 super.onBackPressed();
                 // Runs after the default back handling. The ad appears only if it has finished
                 // loading.
                 randomAdBurst();
             } 
             
             /**
              * Writes the lyrics first, then the audio. An exception in writeLyrics would stop
              * writeAudioFile, but writeLyrics catches its own IOException.
              */
             public void saveAll(){ 
          	   writeLyrics();
  			    writeAudioFile();
  			}
             
             /**
              * Sends the lyric pad text as plain text through a chooser titled "Share Lyrics". The
              * empty-string prefix turns the text into a String.
              */
             public void shareAppDetails() {
     			String shareDetails = etLyricPad.getText().toString();

     			Intent intent = new Intent(Intent.ACTION_SEND);
     			intent.setType("text/plain");
     			intent.putExtra(Intent.EXTRA_TEXT, "" + shareDetails);
     			startActivity(Intent.createChooser(intent, "Share Lyrics"));
     		}
             
     		public void shareTheLyric(View view) {
     			shareAppDetails();
     		}
     		
     		public void saveTheTrack(View view) {
     			writeAudioFile();
     		}
     		
     		public void showHelp(View view){
     			Intent intentHelp = new Intent(c, Help.class);
  				 startActivity(intentHelp);	
     		}
     		
     		private void saveDemo(){
     			  writeAudioFile();
     				}
     		
     		/**
     		 * Strips ".mp3" from the track name and passes it to bitsForBeatPlayer. Any exception
     		 * is only printed.
     		 */
     		public void writeAudioFile(){   
     			
     			try {
     				
     				String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", "");
     			       		bitsForBeatPlayer.writeAudioFile(c,ridExtnNow);
     			
   		} catch (Exception e1) {
   			e1.printStackTrace();
   		}
    
    }
     		
     		
 		//create lyric file
                     public void writeLyrics(){
                   	 String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", ""); 
       			   // The file name joins the track name, "_Lyrics", and a stamp in MMdd_HHmmss form,
       			   // for example "0314_090507". The ".txt" extension is added last.
       			   SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
           		   Date now = new Date();
           		   String dateStamp = formatter.format(now); 
               	     // For a track named "beat.mp3" saved at 09:05:07 on 14 March, this is
               	     // Music/DemoTape/beat_Lyrics0314_090507.txt. Two saves in the same second use
               	     // the same name.
               	     File file = new File(EXTERNAL_STORAGE_DIRECTORY+DIRECTORY+ridExtnNow+"_Lyrics"+dateStamp+_TXTEXTN);
       	                   
       	                  // If file does not exists, then create it
       	                 try {
       	                     // FileWriter creates the file, or truncates it if it exists. A
       	                     // failure shows the error in a toast.
       	                     BufferedWriter br = new BufferedWriter(new FileWriter(file));
       	                     br.write(""+etLyricPad.getText().toString());
       	                     br.close();

       	                 } catch (IOException e) {
       	                     Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG).show();
       	                 } 
       	              };	  
                     
                     public void randomAdBurst(){
                         if (interstitial.isLoaded()) {

                 interstitial.show();
              }	
                     }
//end of operations on media
                     
     public void textReplace(){
    	String ts = tvLink.getText().toString();
       
        // The greedy pattern removes everything up to the last slash. For example, "a/b/beat.mp3"
        // becomes "beat.mp3". Text without a slash is left unchanged.
        String tReplacer = ts.replaceAll(".*/", "");
        tvReplacer.setText(tReplacer); 
     }
     
     
     public void clickme(View view){
    	 // Creates a folder named after the package inside the app's internal files folder and
    	 // shows its absolute path.
    	 File subdir = new File(getFilesDir(), getPackageName());
    	 subdir.mkdirs();
    	 Toast.makeText(this, subdir.getAbsolutePath().toString() , Toast.LENGTH_LONG).show();
     }
     
   //start of operations to get pro app 
     public void getProapp()
     {
    	 // Opens a store search for the publisher through ACTION_VIEW on a market URI.
    	 String myPublisherUrl = "market://search?q=pub:SamplePublisher";
    	 
    	 Intent getProVerApp = new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl));
    	 startActivity(getProVerApp);
      }
     //end of operations to get pro app
     
     public void testme(View v){ 
    	 

    	 File demoFile = new File(EXTERNAL_STORAGE_DIRECTORY,"/DemoTape/Demo.mp3");
    	  MediaPlayer mediaPlayer = new MediaPlayer();
    		Uri uri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY+"/DemoTape/Demo.mp3");
    		// MediaPlayer.create returns a prepared player, or null when it fails. The null check
    		// guards the start call, and the player made two lines above is replaced.
    		mediaPlayer = MediaPlayer.create(this, uri);
    	   if (mediaPlayer != null) {
    	      mediaPlayer.start();
    	   }
    	   
    	    Toast.makeText(this, uri.toString(), Toast.LENGTH_LONG).show();
     }
     
     public void testme2(View view){
    	 BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    	 bitsForBeatPlayer.playmp(this);
    	 
  	 	Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();  
     }
     
     
   //start of showing dialog with progressbar
     @Override
     protected Dialog onCreateDialog(int id) {
   	   
   	    // Managed dialogs are cached by id, so this runs on the first showDialog(0) only. Its
   	    // message keeps the track name from that first download.
   	    switch (id) {
   	    case progress_bar_type: // we set this to 0
   	        // Horizontal bar from 0 to 100 that cannot be cancelled, so it stays open until
   	        // onPostExecute dismisses it.
   	        prgDialog = new ProgressDialog(this);
   	        prgDialog.setMessage("Getting "+tvReplacer.getText().toString());
   	        prgDialog.setIndeterminate(false);
   	        prgDialog.setMax(100); 
   	        prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
   	        prgDialog.setCancelable(false);
   	        prgDialog.show();
   	        return prgDialog;
   	    default:
   	        return null;
   	    }
   	}


    	
        /**
         * Background Async Task to download file
         * */
        class DownloadMusicfromInternet extends AsyncTask<String, String, String> {

            /**
             * Before starting background thread
             * Show Progress Bar Dialog
             * */
          
            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before doInBackground, so the dialog is open before the
                // first progress update.
                super.onPreExecute();
                showDialog(progress_bar_type);
               
            }

            /**
             * Downloading file in background thread
             * */
            @Override
            protected String doInBackground(String... f_url) {
                // Takes the total length from the first connection and opens a second stream for
                // the data. With a 512000-byte file, after 256000 bytes it publishes "50", and
                // onProgressUpdate parses that back to an int.
                int count;
                File target = null;
                try { 
                    URL url = new URL(f_url[0]);
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = conection.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(), 10240);

                    // Output stream
                    target = trackFile(tvReplacer.getText().toString());
                    OutputStream output = new FileOutputStream(target);
                    
                    // Reads in 1 KB chunks from a 10 KB buffered stream and writes each chunk at
                    // the count actually read.
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                        
                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    // removes the partly written track so the next tap downloads it again
                    if (target != null) {
                        target.delete();
                    }
                    Log.e("Error: ", e.getMessage());
                }

                // The result is not used, because onPostExecute does not read its argument.
                return null;
            }

            /**
             * Resolves both paths to canonical form and accepts only a target strictly inside the
             * tracks folder. For example, "../x.mp3" resolves to the package folder and throws.
             * Because target is still null then, doInBackground's catch deletes nothing.
             */
            private File trackFile(String name) throws IOException {
                File base = fDEMO_TAPE_PACKPATH_TRACKS.getCanonicalFile();
                File target = new File(base, name).getCanonicalFile();
                if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                    throw new IOException("Invalid track name: " + name);
                }
                return target;
            }

            /**
             * Updating progress bar
             * */
            protected void onProgressUpdate(String... progress) {
                // setting progress percentage
            	
             prgDialog.setProgress(Integer.parseInt(progress[0]));
            }

            /**
             * After completing background task
             * Dismiss the progress dialog
             * **/
             
        
            @Override
            protected void onPostExecute(String file_url) {
                // dismiss the dialog after the file was downloaded
            	dismissDialog(progress_bar_type);
            	// Runs whether or not the download worked. playMusic shows its own messages for
            	// the errors it catches; anything else lands in this catch.
            	try {
            		playMusic();
            		Toast.makeText(c, "Playing "+tvReplacer.getText().toString(), Toast.LENGTH_SHORT).show();
            		
            			
					} catch (Exception e) {
						Toast.makeText(c, "Error", Toast.LENGTH_LONG).show();
					}
            		
            }
            
          
        } 

     
/**
 * First appends tone.mp3 and one.mp3 from Music/raps onto Music/raps/rap.mp3, and any error there
 * is silent. It then plays the vocals and the beat aloud while the microphone records, so the mix
 * is captured through the device microphone.
 */
public void saverapp(View view){
		 
		   try {
		    notRecording = false;
	
		    // The joining below works like saveRap1, but it uses these two inputs and closes
		    // nothing on failure.
		    FileInputStream fistream1 = new FileInputStream(
		    		 EXTERNAL_STORAGE_DIRECTORY+"/raps/tone.mp3"); // first mp3 file
		                                    // location
	 
		    FileInputStream fistream2 = new FileInputStream(
		    		EXTERNAL_STORAGE_DIRECTORY+"/raps/one.mp3");
	         
		    Vector<FileInputStream> v = new Vector<FileInputStream>();
	 
		    v.add(fistream1);
		    v.add(fistream2);
	 
		    SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);//commando for Merging the files
	 
		    FileOutputStream fostream = new FileOutputStream(EXTERNAL_STORAGE_DIRECTORY+
		    		"/raps/rap.mp3"
		    		, true);// if there is no output file on the specified location
		                                           // then it will create a new location and store the output file 

		    int temp;
		    while ((temp = sistream.read()) != -1) {        
 
		        fostream.write((char) temp);
		    }
	 
		    fostream.close();
		    sistream.close();
		    fistream1.close();
		    fistream2.close();
		    Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
	 
		   } catch (Exception e1) {
		   
		   }

	
	// Stops mpp, mp and mr only. mPlayer keeps running if it was playing.
	try {
		if (mpp != null) {
			mpp.stop();
		} 
	} catch (Exception e) {
		Toast.makeText(c, "Make a New Recording, Check Menu for your Demos", Toast.LENGTH_LONG).show();
	}
	
	try {
		if (mp != null) {
			mp.stop();
		}
	} catch (Exception e) {
	}
	try {
		if (mr != null) {
			mr.stop();
		}
	} catch (Exception e) {
	}
	
	try { 
		myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS+"/"+tvReplacer.getText().toString()); // initialize Uri here
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		
		  
		// This output is Music/DemoTape/raps/rap.mp3, a different file from the Music/raps/rap.mp3
		// written above.
		String file = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
		String path = EXTERNAL_STORAGE_DIRECTORY+"/DemoTape/raps/vocals.mp3";

		mpp.setDataSource(path);
		mpp.prepare();
		mpp.start();

		
		// ============ #band playback 
	    if (mp != null) {
	    	mp.release();
	    }
	    // MediaPlayer.create returns a prepared player or null. A null makes mp.start throw, and
	    // the outer catch then shows the toast.
	    mp = MediaPlayer.create(getApplicationContext(), myUri1);
	    mp.start();
		// ============ #end band playback 
		
		
		if (mr != null) {
			mr.release();
		}
		// The same recorder setup order as in recording, but with the output going to the rap
		// file.
		mr = new MediaRecorder(); 
		mr.setAudioSource(MediaRecorder.AudioSource.MIC); 
		mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
		mr.setOutputFile(file);
		mr.prepare();
		mr.start(); 
		// A spinner that touches outside cannot dismiss. Its Cancel button closes it and stops all
		// three.
		final ProgressDialog progress = new ProgressDialog(c);
		progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		progress.setCanceledOnTouchOutside(false);   
		progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
	            new DialogInterface.OnClickListener()   {
	                
	                @Override
	                public void onClick(DialogInterface dialog, int which) { 
	                    dialog.dismiss();
	                    mpp.stop(); 
	                    mp.stop();
	                    mr.stop();
	                    
	                }
	            });
		progress.show();

		// The take ends when the vocals end. Then all three are stopped and writeCompleteTrackFile
		// gets the full name with ".mp3", unlike writeAudioFile, which strips it.
		mpp.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				mr.stop();
				mp.stop();
				mpp.stop();
				bitsForBeatPlayer.writeCompleteTrackFile(c , tvReplacer.getText().toString());
				  progress.dismiss();
			}

		});

	} catch (Exception e1) {
		Toast.makeText(c, "Make a New Recording, Check Menu for your Demos", Toast.LENGTH_LONG).show();
	}

		
		 
}
 
         /**
          * Replaces mPlayer with a new player for the current track in the tracks folder and
          * starts it at the seek1 level. Its completion listener re-enables btnPlayMusic, unless
          * play1 replaces it afterwards.
          */
         protected void playMusic() {
        	 
        	 // Any previous backing track player is stopped and released before the field is
        	 // replaced. Otherwise the old instance would keep playing, and hold its resources, with
        	 // no reference left to it.
        	 try {
					if (mPlayer != null) {
						mPlayer.stop();
					}
				} catch (Exception e) {
				}
        	 // Builds a path-only Uri from the tracks folder and tvReplacer. tvReplacer must
        	 // already hold the file name.
        	 myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS+"/"+tvReplacer.getText().toString()); // initialize Uri here
		
    if (mPlayer != null) {
        mPlayer.release();
    }
    mPlayer = new MediaPlayer();
    // The stream type is set before setDataSource and prepare, the point at which MediaPlayer
    // allows it.
    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    try {
        
        mPlayer.setDataSource(getApplicationContext(), myUri1);
        mPlayer.prepare();
        // Reads the beat slider now, so a new player starts at the current level and not at the
        // default.
        float log1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));
		float volume1 = 1- log1;
		mPlayer.setVolume(volume1, volume1);
        mPlayer.start();
        mPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlayMusic.setEnabled(true);
            }
        });

    } catch (IllegalArgumentException e) { 
        // Each caught exception type gets its own message. A missing or unreadable local file
        // usually ends in the IOException branch.
        Toast.makeText(c, "Please set the URI correctly", Toast.LENGTH_LONG).show();
    } catch (SecurityException e) {
        Toast.makeText(c, "URI cannot be accessed, permission needed", Toast.LENGTH_LONG).show();
    } catch (IllegalStateException e) {
        Toast.makeText(c, "Media Player is not in correct state", Toast.LENGTH_LONG).show();
    } catch (IOException e) {
        Toast.makeText(c, "Backing Track not playing. Please download again", Toast.LENGTH_LONG).show();
    } 
      }
      
      /**
       * reset returns the player to its idle state without releasing it. The next playMusic call
       * then stops it, releases it and builds a new one.
       */
      public void stopMusic(View v) {
    	  resetRecBtn();
          try {
              mPlayer.reset();
              btnPlayMusic.setEnabled(true);
              
          } catch (Exception e) { 
              e.printStackTrace();
          }
      }
      
      public void makePath(){
          
          Paths p = new Paths();  
          
        	p.makePackagePath();
        	String s = "";
      }
      
              /**
               * Acts only when DetectConnection reports a connection. With no JSON, or an empty
               * one, the web view is hidden. If the message is "1", the page in tvLink is loaded.
               */
              public void jSonMsg(){
            	    	  if (DetectConnection.checkInternetConnection(this)) {
              	    		//call to get json comment
              	  		   NotificationService resp = new NotificationService();
              	  		   String json= NotificationService.getNotificaton(c);    
              	  		   String message = null; 
              	  		   if(json==null || json.equalsIgnoreCase("")){ 
              	  		 webV.setVisibility(View.GONE);  
                  		} else {
              	  		   try {
					 		JSONObject	jsonObject = new JSONObject(json);
					 		 String notification = jsonObject.getString("notification");
					 		 // getString turns the notification value into text, which is then
					 		 // parsed as an array. For example, {"notification":[{"message":"1"}]}
					 		 // gives "1".
					 		 message = new JSONArray(notification).getJSONObject(0).getString("message");
					 	        Toast.makeText(c,"hijson",Toast.LENGTH_SHORT).show();		   	  
					 	} catch (JSONException e) {
					 		              e.printStackTrace();
					                             }   
              	  		                      
              	  			       // If parsing failed, message is still null, so nothing loads
              	  			       // and the web view keeps its current visibility.
              	  			       if(message != null && !message.isEmpty() && message.contentEquals("1")){              	    
              	  			    	   webV.clearCache(true);
              	  			       webV.clearHistory();
                 	                    	 webV.loadUrl(tvLink.getText().toString());
                              	  	   }  
              	  		   }
              	    	
             	    	
             	      }
              
              }
          //end of json feed        
}
