/*
 * Runs one beat-recording screen. A bundled raw beat plays on mp, the microphone is recorded by mr
 * into a vocals file under the public Music directory, and that file plays back on mpp, either
 * alone or over the beat, with lyrics typed alongside. The three player fields and the recorder
 * field are shared by the click handlers. Most handlers first stop whatever is running, swallowing
 * the exceptions that stop throws on idle objects, and then release and recreate only the object
 * they need. Two sliders turn a 0–99 position into a logarithmic volume for the beat and the
 * vocals. Menu items save or share lyrics and audio, and onDestroy releases the players and the
 * recorder.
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
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

public class Gremlin extends Activity {

	/**
	 * Both fields alias this activity. c is the Context passed to toasts, MediaPlayer.create and
	 * the helper; activity is passed to the keyboard helper.
	 */
	Context c = this;
	Activity activity = this;
	/**
	 * The bundled beat that playOfflineBeat plays when called from play1, recording, saverapp,
	 * playbeat and playMusic.
	 */
	public static final int RAW = R.raw.gremlin;
	/**
	 * The dialog id that onCreateDialog handles; any other id gets no dialog.
	 */
	public static final int progress_bar_type = 0;
	private ProgressDialog prgDialog;

	/**
	 * Shown in tvReplacer on create. That text, with ".mp3" stripped, becomes the base name of
	 * saved lyric and audio files.
	 */
	String beatName = "gremlin.mp3";
	
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private Date now = new Date();
	/**
	 * Formatted once when the activity object is built, so it holds construction time, not the
	 * time of any later save.
	 */
	private String dateStamp= formatter.format(now);
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

	

	EditText et;
	TextView tvLink;
	TextView tvNameoftrack;
	TextView tvReplacer;
	TextView tvlabelTop;
	TextView tvSliderVocal;
	TextView tvSliderTrack;
	SeekBar seek1, seek2, seek3;


	/**
	 * The single recorder shared by recording and saverapp. The stop paths call stop on it, and it
	 * is released only just before a new one is made, or in onDestroy.
	 */
	MediaRecorder mr;
	Uri myUri1 = null;
	/**
	 * Recreated by playMusic with the music stream type, and stopped or reset by the stop paths.
	 */
	private MediaPlayer mPlayer;
	/**
	 * mp plays the bundled beat and follows seek1; mpp plays the recorded vocals file and follows
	 * seek2.
	 */
	MediaPlayer mp, mpp;
	


	private EditText etLyricPad;
	private Button btn1;
	private Button btnDownload;
	private Button btnRecord, btnPlayback, btnStop, btn2,btn3, btn4, btn5, btn6;

	private ImageButton ImBtnRecord;
	private ImageButton btnPlayMusic;



	private MediaRecorder record;

	ImageButton shareLyrics;

	
	private String musicFileDirectoryurl = "http://tracks.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";

	
	private String trackname = file_url_mp3_name;

	/**
	 * Joins the directory address and the mp3 name; trackname starts as that same mp3 name.
	 */
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	
	 /**
	  * writeLyrics and testme append this to STORAGE_DIRECTORY, giving Music/DemoTape/ with a
	  * trailing slash before the file name.
	  */
	 static final String DIRECTORY = "/DemoTape/";

	 static final String DIRECTORY2 = "/com/example/raptobeats/";
	 static final String _MP3EXTN = ".mp3";
	 static final String _TXTEXTN = ".txt";
	 static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";


	 File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	 /**
	  * The public Music directory. Paths are built by string concatenation onto it, so each
	  * appended constant must begin with a slash.
	  */
	 public static final File STORAGE_DIRECTORY =
			 Environment.getExternalStoragePublicDirectory(
					 Environment.DIRECTORY_MUSIC);
	 File sdcard2 = STORAGE_DIRECTORY;

	 /**
	  * Relative to STORAGE_DIRECTORY. recording writes this file, and playlyrics, playallrecord,
	  * saverapp and shareMp3 read the same location, so they must agree on it.
	  */
	 static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";

	NewActivity newActivity = new NewActivity();



	/**
	 * Computed at construction from this class's package, giving
	 * "/Android/data/com.lorrotra.demotapetest".
	 */
	final String PACK_PATH = "/Android/data/"
			+ getClass().getPackage().getName();
	File fDEMO_TAPE, fDEMO_TAPE_RAPS, f_RAPS, fDEMO_TAPE_PACKPATH, fDEMO_TAPE_PACKPATH_TRACKS;

	/**
	 * Requested in onCreate and shown by randomAdBurst only once it has finished loading.
	 */
	InterstitialAd interstitial;
	/**
	 * Evaluated during construction. It works because bitsForBeatPlayer is declared, and therefore
	 * initialised, earlier in the class.
	 */
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	/**
	 * Slider maxima are MAX_VOLUME - 1, that is 99, so MAX_VOLUME - progress is at least 1 and the
	 * log in the volume formula stays finite; a progress of 100 would need log(0).
	 */
	int MAX_VOLUME = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blaq_blaze);
		
		// The banner request starts at once. The interstitial below is requested now so it may be
		// ready when the back key calls randomAdBurst.
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		  interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  AdRequest adRequest2 = new AdRequest.Builder().build();
		  interstitial.loadAd(adRequest2);
		  
		  // Keeps the soft keyboard closed on entry even though the lyric pad is an EditText.
		  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		  tvLink = (TextView)findViewById(R.id.tvLink);
		  tvReplacer = (TextView)findViewById(R.id.tvReplacer);
		  ImageButton btnPlayMusic = (ImageButton) findViewById(R.id.ibPlay);
		 
		  shareLyrics = (ImageButton) findViewById(R.id.shareLyrics);
		  ImBtnRecord = (ImageButton) findViewById(R.id.record);

		
		  ImageButton   btnStop = (ImageButton) findViewById(R.id.ibbtnStop);

		  TextView txRecording = (TextView) findViewById(R.id.txRecording);
			
		  btn1 = (Button) findViewById(R.id.btnBeatPlay);
		  btnPlayback = (Button) findViewById(R.id.btnPlay);
		  ImageButton play = (ImageButton) findViewById(R.id.ibPlay);
		  ImageButton stop = (ImageButton) findViewById(R.id.ibbtnStop);
		  etLyricPad = (EditText) findViewById(R.id.etLyricPad);
		  ImageButton record=(ImageButton)this.findViewById(R.id.ibbtnRecord);
	   	  btnRecord = (Button) findViewById(R.id.btnRecord);
		   btn5 = (Button) findViewById(R.id.btn5);
		   btn6 = (Button) findViewById(R.id.btn6);
		   
		   
		   
		   
		   // Asks the helper to create its directories before the handlers later read or write
		   // files.
		   bitsForBeatPlayer.writeInitialDirectories();
		   // Starts a task that loads the helper's banner address into the ivAd image view.
		   new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
	          .execute(bitsForBeatPlayer.getBannerUrl());
		   seek1 = (SeekBar)findViewById(R.id.seek1);
			seek2 = (SeekBar)findViewById(R.id.seek2);
			seek3 = (SeekBar)findViewById(R.id.seek3);
		   
			// First setup pass. The same sliders are set again below, and the later values, 60 and
			// 66, are the ones that stand.
			seek1.setMax(this.MAX_VOLUME - 1);
		    
			seek1.setProgress(20);
		  
			
			seek2.setMax(this.MAX_VOLUME - 1);
		  
			seek2.setProgress(20);
			
			bitsForBeatPlayer.stopSoftKeyboard(activity);
			 seek1 = (SeekBar)findViewById(R.id.seek1);
			seek2 = (SeekBar)findViewById(R.id.seek2);
			tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
			tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
			// tvlabelTop and et refer to the same views as tvReplacer and etLyricPad, so styling
			// them styles those views.
			tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
			 et= (EditText) findViewById(R.id.etLyricPad);
			 tvReplacer.setText(this.beatName);
			 //For Text Styling
		 	Typeface font = Typeface.createFromAsset(this.getAssets(), "hpsimplified_rg.ttf");
		   // The font, loaded from the app's assets, is applied to the slider labels, the track
		   // label and the lyric pad.
		   tvSliderVocal.setTypeface(font );
		   tvSliderTrack.setTypeface(font );
		   tvlabelTop.setTypeface(font );
		   et.setTypeface(font );

		   seek3 = (SeekBar)findViewById(R.id.seek3);

		    
			// These progress values are set before any listener is attached, so no volume callback
			// or stopAllSound runs during setup. Worked example: a beat slider at 60 gives 1 - ln
			// 40 / ln 100 ≈ 1 - 3.69/4.61 ≈ 0.20 when playOfflineBeat reads it.
			seek1.setMax(this.MAX_VOLUME - 1);
		    
			seek1.setProgress(60);
		  
			
			seek2.setMax(this.MAX_VOLUME - 1);
		  
			seek2.setProgress(66);
			// Any change to the third slider, by touch or by code, halts the vocals, the beat and
			// the recorder through stopAllSound; it sets no volume.
			seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				 
	 	    	
	             @Override
	             public void onStopTrackingTouch(SeekBar arg0) {
	 
	              }
	 
	              @Override
	              public void onStartTrackingTouch(SeekBar arg0) {
	             }
	             @Override
	             public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
	            	 stopAllSound();
	             }
	        });
			  // Vocal slider. It adjusts mpp live while mpp exists, and exceptions such as
			  // setVolume on a released player are swallowed.
			  seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				 
	 	    	
	             @Override
	             public void onStopTrackingTouch(SeekBar arg0) {
	 
	              }
	 
	              @Override
	              public void onStartTrackingTouch(SeekBar arg0) {
	             }
	             @Override
	             public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
	            	 
	            	 
	            		try {

	                 	   if (mpp!=null){
	                 	         // Log curve: progress 0 gives 1 - ln100/ln100 = 0, 66 gives 1 -
	                 	         // ln34/ln100 ≈ 0.23, and 99 gives 1 - ln1/ln100 = 1. Low
	                 	         // positions stay quiet and the top end rises fast.
	                 	         final float volume = (float) (1 - (Math.log(MAX_VOLUME - arg1) /
	                 	          Math.log(MAX_VOLUME)));
	                 	         	                            	    
	             	       		mpp.setVolume(volume, volume);


	                 	    } 
	                 	}catch (Exception e){                              	        		
	                 	}    
	            		
	             }
	        });
	        // Beat slider: the same curve applied to mp.
	        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				 
		    	
	             @Override
	             public void onStopTrackingTouch(SeekBar arg0) {
	 
	              }
	 
	              @Override
	              public void onStartTrackingTouch(SeekBar arg0) {
	             }
	             @Override
	             public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
	            	 
	            	 
	            		try {

	                	   if (mp!=null){
	                	         final float volume = (float) (1 - (Math.log(MAX_VOLUME - arg1) /
	                	          Math.log(MAX_VOLUME)));
	                	         	                            	    
	            	       		mp.setVolume(volume, volume);


	                	    } 
	                	}catch (Exception e){                              	        		
	                	}    
	            		
	             }
	        });
	        
	 
	
	}
	
	
	/**
	 * Restarts the beat from the top. Vocals, beat and recorder are stopped first, each in its own
	 * try so that one failure does not skip the rest, and then a fresh beat player is made.
	 */
	public void play1(View view) {	
		  
		  
		try {
 	   		if (mpp != null){
	 	       		mpp.stop();
 	       		}
 	    } catch(Exception e) {
 	       	
 	    }
		try { 
 	   		if (mp != null){
	 	       		mp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }
		  
		
		// MediaRecorder.stop throws when the recorder is not recording or has captured nothing;
		// the empty catch keeps that from ending the handler.
		try { 
 	   		if (mr != null){
	 	       		mr.stop();
 	       		}
 	    } catch(Exception e) {
 	    }

		  
		  
							
					playOfflineBeat(RAW);
					

	  		// Logs the helper's stamp, not this class's dateStamp field.
	  		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());

	}
	/**
	 * Pauses only the beat. The toast appears whenever pause does not throw, including when there
	 * is no beat player.
	 */
	public void pause1(View view) {
		 

		  try {
  	    	 if (mp != null){
	  	       		mp.pause();
   	       		}
		  Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
   	    } catch(Exception e) {
   	    	
   	    }
			
	}
	/**
	 * Stops vocals, beat and recorder, but leaves mPlayer alone.
	 */
	public void stop1(View view) {
	

		 
		  try {
 	    	 if (mpp != null){
	  	       		mpp.stop();
   	       		}
   	    } catch(Exception e) {
	
   	    }

		  try {
	    	 if (mp != null){
 	       		mp.stop();
  	       		}
  	    } catch(Exception e) {
	  
  	    }
		  

		try {
	    	 if (mr != null){
	       		mr.stop();
	       		}
	    } catch(Exception e) {
	}

	}
	/**
	 * Starts a take. The record button is shown pressed, all four objects are stopped, the beat
	 * restarts, and then a new recorder captures the mic into the vocals path while the beat
	 * plays.
	 */
	public void recording(View view) {
		activateRecBtn();
		   
		  try {
 	    	 if (mpp != null){
		  	       		mpp.stop();
    	       		}
    	    } catch(Exception e) {
		
    	    }

			  try {
		    	 if (mp != null){
	    	       		mp.stop();
	     	       		}
	     	    } catch(Exception e) {
     	  
	  	    }
			  

				try {
			    	 if (mr != null){
			       		mr.stop();
			       		}
			    } catch(Exception e) {
			}
			

			try {
				if (mPlayer != null){
					mPlayer.stop();
				}
			} catch(Exception e) {

			}
			

		   playOfflineBeat(RAW);
		  		
		  	 	String absolutePath = STORAGE_DIRECTORY +VOCALS_PATH;

			if (mr != null) {
				mr.release();
			}
			 // MediaRecorder needs this order: source, format, encoder, output file, prepare,
			 // start; out-of-order calls throw IllegalStateException. The output is 3GPP with AMR
			 // narrowband audio even though the name ends in .mp3. If any step fails, the toast
			 // appears while the beat keeps playing.
			 mr = new MediaRecorder();  
			  try {
				  mr.setAudioSource(MediaRecorder.AudioSource.MIC);  
				  mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);  
				  mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
				  mr.setOutputFile(absolutePath);  
				mr.prepare();
				mr.start();
	  } catch (Exception e) {

        Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();

    }

  	 }
	
	
	

	/**
	 * Joins tone.mp3 then one.mp3 from Music/raps onto the end of Music/raps/rap.mp3. The output
	 * is opened in append mode, so each call grows the file instead of replacing it. A missing
	 * input ends the method silently, with no toast.
	 */
	public void saverap(View view) {

		try {

			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3");

			Vector<FileInputStream> v = new Vector<FileInputStream>();

			v.add(fistream1);
			v.add(fistream2);

			

			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);

			// Both inputs are appended, one after the other, to rap.mp3
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY
					+ "/raps/rap.mp3", true);

			int temp;

			// Copies one byte at a time; -1 comes only after the second stream is exhausted.
			while ((temp = sistream.read()) != -1) {
				fostream.write((byte) temp);
			}

			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();

			Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
		}

	}
	/**
	 * Does the same merge as saverap, then a full take: vocals play on mpp, the beat plays on mp,
	 * and the mic records to Music/DemoTape/raps/rap.mp3, which is a different file from the merge
	 * output under Music/raps.
	 */
	public void saverapp(View view) {
		
		//Merge two files
		try {

			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3");

			Vector<FileInputStream> v = new Vector<FileInputStream>();

			v.add(fistream1);
			v.add(fistream2);

			

			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);

			// Both inputs are appended, one after the other, to rap.mp3
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY
					+ "/raps/rap.mp3", true);

			int temp;

			while ((temp = sistream.read()) != -1) {
				fostream.write((byte) temp);
			}

			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();

			Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
		}

		// Stop All others
		try{ 
			if (mpp != null){
 	       		mpp.stop();
			}
 	       		} catch (Exception e) {
 	       			// This toast shows only if stopping the vocal player throws.
 	       			Toast.makeText(c, "Make sure you have a track to record", Toast.LENGTH_LONG).show();
 	       		}
		try{ 
			if (mp != null){
 	       		mp.stop();
			}
 	       		} catch (Exception e) {
 	       		}
		
		try{ 
			if (mr != null){
 	       		mr.stop();
			}
 	       		} catch (Exception e) {
 	       		}

		try {
			
			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
					+ tvReplacer.getText().toString());
			
			
			if (mpp != null) {
				mpp.release();
			}
			// If the vocals file is missing, setDataSource or prepare throws to the outer catch,
			// which skips the beat, the recorder and the dialog.
			mpp = new MediaPlayer();
			String raps = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
			String vocals = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";

			
			mpp.setDataSource(vocals);
		
			
			
			mpp.prepare();
			mpp.start();
			
			
			playOfflineBeat(RAW);
			
			if (mr != null) {
				mr.release();
			}
			   mr = new MediaRecorder();  
				  mr.setAudioSource(MediaRecorder.AudioSource.MIC);  
				  mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);  
				  mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
				  mr.setOutputFile(raps);  
				  
				  mr.prepare();
					mr.start();
					
					
						// The spinner stays up until the vocals finish or Cancel is pressed;
						// touches outside it do not close it.
						final ProgressDialog progress=new ProgressDialog(c);
						progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
						progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

						progress.setIndeterminate(true);
						progress.setCanceledOnTouchOutside(false);
						progress.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", 
								new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int which) {       
							                  dialog.dismiss();
												mpp.stop();
												// mp is null when the beat player could not be made, and the
												// recorder's stop throws when no audio was captured yet.
												if (mp != null) {
													mp.stop();
												}
												try {
													mr.stop();
												} catch (RuntimeException e) {
												}
							           } 
							        }); 
						
						
						progress.show();
						
						
					 //Pop-up progress dialog ends 
					
				  mpp.setOnCompletionListener(new OnCompletionListener() {
				     // When the vocal file ends, the take ends: the recorder, beat and vocals
				     // stop, the helper writes the complete track named from tvReplacer's text,
				     // and then the dialog closes.
				     public void onCompletion(MediaPlayer mmp) {
				    	 
				    	mr.stop();
						if (mp != null) {
							mp.stop();
						}
						mpp.stop();
				   		bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer.getText().toString());

						progress.dismiss();


				     }
				});

			} catch (Exception e) {

			// This catch also covers failures during recorder setup; in that case the dialog is
			// never shown.
			Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();

	    }
	}


	/**
	 * Prepares the track player and plays the offline beat
	 * */
	protected void playMusic() {
		
		
		
		// The toast names whatever tvReplacer currently shows.
		Toast.makeText(c, "Playing " + tvReplacer.getText().toString(), Toast.LENGTH_LONG).show();

		myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
				+ tvReplacer.getText().toString());
		
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			 // The audible beat comes from playOfflineBeat, which releases and recreates mp.
			 playOfflineBeat(RAW);
		
	
	}

	/**
	 * The record button image is reset before the try, so it changes even when mPlayer.reset
	 * throws.
	 */
	public void stopMusic(View v) {
		resetRecBtn();
		try {

			mPlayer.reset();
			this.btnPlayMusic.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void makePath() {
		Paths p = new Paths();
		// Delegates folder creation to Paths.makePackagePath.
		p.makePackagePath();

		String tvTrackPath = "";
		
	}

	//Button event voids
	private void activateRecBtn(){

		// recording sets the pressed image; resetRecBtn restores the normal one from stopMusic and
		// stoprecording.
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}
	private void resetRecBtn() {


		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);

	}
	/**
	 * Ends a take. MediaRecorder.stop finishes writing the vocals file that playlyrics and
	 * playallrecord then read. The recorder object is kept until the next take releases it.
	 */
	public void stoprecording(View view) {
		resetRecBtn();
		

		try {
 	    	 if (mpp != null){
	       		mpp.stop();
  	       		}
  	    } catch(Exception e) {
		
  	    }


		try {
	    	 if (mp != null){
 	       		mp.stop();
  	       		}
  	    } catch(Exception e) {
	  
  	    }
		  

		try {
	    	 if (mr != null){
	       		mr.stop();
	       		}
	    } catch(Exception e) {
	}
		

		try {
			if (mPlayer != null){
				mPlayer.stop();
			}
		} catch(Exception e) {

		}
		
	}
	
	/**
	 * Plays the saved vocals alone at the volume seek2 sets, after stopping everything else.
	 */
	public void playlyrics(View view) {

		try {
 	    	 if (mpp != null){
	       		mpp.stop();
  	       		}
  	    } catch(Exception e) {
		
  	    }


		try {
	    	 if (mp != null){
 	       		mp.stop();
  	       		}
  	    } catch(Exception e) {
	  
  	    }
		  

		try {
	    	 if (mr != null){
	       		mr.stop();
	       		}
	    } catch(Exception e) {
	}

		try {
			if (mPlayer != null){
				mPlayer.stop();
			}
		} catch(Exception e) {

		}
		String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";


		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();

		  try {
			  
			  mpp.setDataSource(path);
		         // The volume is set before prepare and start, so playback begins at the slider
		         // level rather than at full volume.
		         final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) /
		          Math.log(MAX_VOLUME)));

		         mpp.setVolume(volume, volume);
		         		
			  mpp.prepare();

			  mpp.start();
			  

			  // On completion the player is stopped; an IllegalStateException there is printed,
			  // not thrown.
			  mpp.setOnCompletionListener(new OnCompletionListener() {
				     public void onCompletion(MediaPlayer mmp) {
				    	try {
							mpp.stop();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} 
				     }
				});

		} catch (Exception e) {
	  	// Any failure, such as having no vocals file yet, shows this hint.
	  	Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Plays vocals and beat together, each at its own slider's volume.
	 */
	public void playallrecord(View view) {
		try { 
 	   		if (mpp != null){
	 	       		mpp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }

		
		try { 
 	   		if (mp != null){
	 	       		mp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }
		
		
		try { 
 	   		if (mr != null){
	 	       		mr.stop();
 	       		}
 	    } catch(Exception e) {
 	    }


		try {
			if (mPlayer != null){
				mPlayer.stop();
			}
		} catch(Exception e) {

		}
		String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		

		  try {
			  
			  mpp.setDataSource(path);  
		         final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) /
		          Math.log(MAX_VOLUME)));

		         mpp.setVolume(vocalVolume, vocalVolume);
			  
			  
			  mpp.prepare();
			  mpp.start();
			  
			  // This reaches playOfflineBeat through playMusic, which starts mp. The lines below
			  // set mp's volume from seek1 again and call start on the already-playing player.
			  trackLinkMediaPlayerCreate();
		         final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) /
		          Math.log(MAX_VOLUME)));
		         
		         // The beat plays on mp (playMusic has started it); mPlayer has no data source.
		         mp.setVolume(volume, volume);
		         mp.start();
			
			  // When the vocals complete, all three players stop, so a beat longer than the vocals
			  // is cut off at that point.
			  mpp.setOnCompletionListener(new OnCompletionListener() {
				     public void onCompletion(MediaPlayer mmp) {
				    	 
				    	mpp.stop();
						mPlayer.stop();
						mp.stop();
				    	Toast.makeText(c, "Playback done", Toast.LENGTH_LONG).show();
	
				     }
				});
		} catch (Exception e) {
	  	Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();

		}
	}
	
	private void trackLinkMediaPlayerCreate(){
		
		
		playMusic();
		
	}
	public void playbeat(View view) {
		playOfflineBeat(RAW);
	}
	/**
	 * The previous beat player is released and a new MediaPlayer is put into mp on every call.
	 */
	public void playOfflineBeat(final int offlineBRaw) {
		// The old beat player is released first, so only one mp holds native resources at a time.
		try {
			if (mp != null) {
				mp.release();
			}
			// MediaPlayer.create returns an already prepared player, or null if the resource
			// cannot be opened. A null makes setVolume throw, and the catch below shows a toast.
			mp = MediaPlayer.create(c, offlineBRaw);
			
	         final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) /
	          Math.log(MAX_VOLUME)));

	         mp.setVolume(volume, volume);
	         
			
			  mp.start();
			  // On completion mp is stopped but kept; the next call releases it.
			  mp.setOnCompletionListener(new OnCompletionListener() {
				     public void onCompletion(MediaPlayer mmp) {
				    	 
				    	mp.stop();
				    	 Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
				     }
				});
		} catch (Exception e) {
	  	Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}

	
	 }
	public void shareMp3(View view) {
		String shareFile = VOCALS_PATH;
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + STORAGE_DIRECTORY + shareFile));
		startActivity(Intent.createChooser(share, "Share Sound File"));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items break out and return true; unknown ids go to the superclass.
		switch (item.getItemId()) {
		case R.id.action_myDemos:
		{  

            Intent intentSongPlayback = new Intent(this, TrackAndVocalPlayback.class);  
            startActivity(intentSongPlayback);  
            break;



		}
		case R.id.action_keep_vocals:
			writeAudioFile();
			break;
			
		case R.id.action_saveLyric:
			writeLyrics();
			break;
		case R.id.action_shareLyric:
			shareAppDetails();
			break;

		case R.id.action_saveAll:
			// saveAll's exceptions are printed, so the menu still reports the item as handled.
			try {
				saveAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;


		case R.id.action_get_pro_version:
			getProapp();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Frees the native player and recorder resources; the fields still hold the released
		// objects afterwards.
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
		if (mpp != null) {
			mpp.release();
		}
		if (mPlayer != null) {
			mPlayer.release();
		}
		if (mr != null) {
			mr.release();
		}
	}

	@Override
	protected void onPause() {
		// Stops all four when the screen leaves the foreground. onResume restarts nothing, so the
		// user has to start playback again.
		super.onPause();
		//Stop all sound

		
		
		try { 
 	   		if (mpp != null){
	 	       		mpp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }

		
		try { 
 	   		if (mp != null){
	 	       		mp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }
		
		
		try { 
 	   		if (mr != null){
	 	       		mr.stop();
 	       		}
 	    } catch(Exception e) {
 	    }
		try {
			if (mPlayer != null){
				mPlayer.stop();
			}
		} catch(Exception e) {

	}

	
	}

	@Override
	public void onBackPressed() {
		// super finishes the back action first; the interstitial, if loaded, is shown afterwards.
		super.onBackPressed();
		randomAdBurst();
	}
	/**
	 * Lyrics are written first, then audio; each method catches its own errors, so one failing
	 * does not stop the other.
	 */
	public void saveAll() {
		writeLyrics();
		writeAudioFile();
		
	}
	
	
	public void shareAppDetails() {

		// The lyric pad text is sent as plain text through a chooser.
		String shareDetails = etLyricPad.getText().toString();
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, shareDetails + "");
		startActivity(Intent.createChooser(intent, "Share Lyrics"));
	}
	
	public void shareTheLyric(View view) {
		shareAppDetails();
	}
	
	public void saveTheTrack(View view) {
		writeAudioFile();
	}
	
	public void showHelp(View view) {
		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);
	}
		
	
	private void saveDemo() {
		writeAudioFile();

	}


	public void writeAudioFile() {
		try {
			// The base name is the track label without ".mp3", so "gremlin.mp3" becomes "gremlin".
			// replace removes every ".mp3" in the text, not just the ending.
			String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", "");
			bitsForBeatPlayer.writeAudioFile(c,ridExtnNow);
	} catch (Exception e){
			e.printStackTrace();
	}
	}

	
	public void writeLyrics() {
		String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", "");
		// The pattern writes month, day, hour, minutes and then seconds. At 15:07:42 on 14 March
		// it gives "0314_150742".
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp= formatter.format(now);
		String fullLyric = etLyricPad.getText().toString();
		
		// Builds Music/DemoTape/gremlin_Lyrics, then the stamp, then ".txt". The stamp has
		// one-second resolution, so two saves within the same second target one file, and
		// FileWriter without append replaces it.
		File file = new File(STORAGE_DIRECTORY +DIRECTORY +ridExtnNow + "_Lyrics" + dateStamp + _TXTEXTN);
		try {
			BufferedWriter br = new BufferedWriter(new FileWriter(file));
			br.write(fullLyric + "" );
			br.close();
			Toast.makeText(c, "Lyric Saved",Toast.LENGTH_SHORT).show();
			
		} catch (IOException e) {
			// On failure the toast includes the exception text, for example when the DemoTape
			// folder does not exist.
			Toast.makeText(this, "Error! File not saved "+ e, Toast.LENGTH_LONG).show();
		
		}
		
		
	}
	public  void randomAdBurst(){
		  // Shows the interstitial only when loading has finished; otherwise nothing appears.
		  if (interstitial.isLoaded()) {
		        interstitial.show();
		    }
		  
		  
		  Random generator = new Random();
			// nextInt(5) gives 0 to 4, so loader ranges from 65 to 69.
			int loader = generator.nextInt(5) + 65;
	}

	public void textReplace() {	

		// Strips the fixed tracks address prefix from tvLink's text and shows the rest. That
		// prefix followed by "beat.mp3" shows "beat.mp3"; text without the prefix is shown
		// unchanged.
		String original = tvLink.getText().toString();
		String url = "http://tracks.example/tracks/jsontracks/";
		String replaceWith = "";
		
	
		String revised = original.replace(url, replaceWith);
		tvReplacer.setText(revised);


	}
	
	public void clickme(View view) {
		// Makes a folder named after the package inside the app's private files directory and
		// toasts its path; mkdirs does nothing if the folder already exists.
		File f = new File(getFilesDir(), getPackageName());

		f.mkdirs();
		Toast.makeText(this, f.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
		
	}
	
	public void clickmeq(View view) {
		File directory = new File(getFilesDir(), getPackageName());
		// Creates the same folder only if it is absent. The path toast appears only in that case,
		// and a failed mkdirs is logged.
		if (!directory.exists()) {
		    // Attempt to create the storage directory
		    boolean successfulMade = directory.mkdirs();
		    if (!successfulMade) {
		        Log.e("", "Failed to create storage directory.");
		       
		    }
		   
	
		    Toast.makeText(this, directory.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
			

			
	}
}
	
	
	public  void getProapp(){
		 String myPublisherUrl = "market://search?q=pub:ExamplePublisher";



			// startActivity throws ActivityNotFoundException when no installed app handles market:
			// URIs.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
			    .setData(Uri.parse(myPublisherUrl));
		startActivity(goToMarket);
	}
	public void testme(View v) {
		    File demoFile = new File(STORAGE_DIRECTORY, DIRECTORY + "Demo.mp3");

		
		  MediaPlayer mp = new MediaPlayer();

		    Uri uri = Uri.parse( STORAGE_DIRECTORY +DIRECTORY + "Demo.mp3" );

		    // Plays Music/DemoTape/Demo.mp3 on a local player separate from the mp field. create
		    // returns null when the file cannot be opened, so start is skipped then.
		    mp = MediaPlayer.create(c, uri);
		    if (mp != null) {
		    	mp.start();
		    }
	
		    Toast.makeText(this, uri.toString(), Toast.LENGTH_LONG).show();

	}
		

	public void testme2(View view) {
		
		// Uses a fresh helper instance, not the field.
		BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
		bitsForBeatPlayer.playmp(this);
		
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();

	}
	
	//Progress bar methods
	
	/**
	 * Showing Dialog
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Legacy callback behind showDialog. Id 0 builds a horizontal 0–100 bar that the user
	    // cannot cancel and stores it in prgDialog; any other id returns null.
	    switch (id) {
	    case progress_bar_type: //Show the Progress bar
	        prgDialog = new ProgressDialog(this);
	        prgDialog.setMessage("Getting " + tvReplacer.getText().toString());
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
	 * Stops vocals, beat and recorder, but not mPlayer; the third slider's listener calls it.
	 */
	private void stopAllSound() {

		
		try { 
 	   		if (mpp != null){
	 	       		mpp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }

		
		try { 
 	   		if (mp != null){
	 	       		mp.stop();
 	       		}
 	    } catch(Exception e) {
 	    }
		
		
		try { 
 	   		if (mr != null){
	 	       		mr.stop();
 	       		}
 	    } catch(Exception e) {
 	    }
	
		
		
	}

	
	public void gotoAdPage(View view) {
		// Delegates to the helper with this activity as the Context.
		bitsForBeatPlayer.gotoAdPAge(c);
	}
}
