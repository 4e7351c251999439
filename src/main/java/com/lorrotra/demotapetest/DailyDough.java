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
import android.widget.SeekBar.OnSeekBarChangeListener;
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

public class DailyDough extends Activity {

	// Progress Dialog
	private ProgressDialog prgDialog;
	public static final int progress_bar_type = 0;

	// Recorder
	private MediaRecorder record;
	private ImageButton ImBtnRecord;

	// !Recorder

	private Button btn1, btn2, btn3, btn4, btn5, btn6, btnStop, btnPlayback,
			btnRecord;
	private Button btnDownload;
	private EditText etLyricPad;
	EditText et;
	ImageButton shareLyrics;
	TextView tvLink, tvReplacer, tvlabelTop, tvSliderVocal, tvSliderTrack,
			tvNameoftrack;

	Context c = this;

	
	Activity activity = this;
	
	
	private MediaPlayer mPlayer;
	private ImageButton btnPlayMusic;

	
	
	  String beatName = "dailydough.mp3";

	/**
	 * This is resolved once when the class loads. It is the shared public Music directory, not
	 * app-private storage.
	 */
	public static final File STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	// Sliders
	SeekBar seek1, seek2, seek3;

	// Paths
	File fDEMO_TAPE, fDEMO_TAPE_RAPS, f_RAPS, fDEMO_TAPE_PACKPATH;

	File fDEMO_TAPE_PACKPATH_TRACKS;

	// Application Path
	final String PACK_PATH = "/Android/data/" + this.getClass().getPackage().getName();
	
	// Raw resource
	public static final int RAW = R.raw.dailydough; // Track on raw folder

	// Directory paths
	static final String DIRECTORY = "/DemoTape/";
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";

	// External storage
	File sdcard = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	File sdcard2 = STORAGE_DIRECTORY;

	MediaRecorder mr;

	MediaPlayer mp, mpp;

	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");

	private Date now = new Date();

	/**
	 * This stamp is fixed when the activity is constructed and does not change while it runs.
	 */
	private String dateStamp = formatter.format(now);
 
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	
	
	
	
	// Music for playing Beat back
	Uri myUri1 = null;

	//
	// Track download variables
	private String musicFileDirectoryurl = "http://tracks-host.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name; // For the internal file name

	private String file_url = musicFileDirectoryurl + file_url_mp3_name;

	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	
	// !Track download variables

	static final String _TXTEXTN = ".txt", _MP3EXTN = ".mp3";

	/**
	 * The base of the log curve. The volume sliders stop one below it, where the gain is 1, so
	 * log(MAX_VOLUME - p) stays finite.
	 */
	int MAX_VOLUME = 100;
	
	NewActivity newActivity = new NewActivity();

	@Override
	public void onCreate(Bundle saveState) {
		super.onCreate(saveState);
		setContentView(R.layout.activity_blaq_blaze);
     
		  // Interstisial ad
     // Look up the AdView as a resource and load a request.
     AdView adView = (AdView) this.findViewById(R.id.adView);
     AdRequest adRequest = new AdRequest.Builder().build();
     adView.loadAd(adRequest);

     // Create the interstitial.
     interstitial = new InterstitialAd(this);
     interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

     // Create ad request.
     AdRequest adRequestFullPage = new AdRequest.Builder().build();

     // Begin loading your interstitial.
     interstitial.loadAd(adRequestFullPage);
     // !Interstisial ad
     
     
	 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		
		
		
		 
		tvLink = (TextView) findViewById(R.id.tvLink);

		tvReplacer = (TextView) findViewById(R.id.tvReplacer);

		ImageButton playButton = (ImageButton) findViewById(R.id.ibPlay); // Play button

		shareLyrics = (ImageButton) findViewById(R.id.shareLyrics); // Share
																	// lrics
																	// button

		ImBtnRecord = (ImageButton) findViewById(R.id.record); // record button

		ImageButton ibbtnStop = (ImageButton) findViewById(R.id.ibbtnStop); // stop

		TextView txRecording = (TextView) findViewById(R.id.txRecording);

		btn1 = (Button) findViewById(R.id.btnBeatPlay);

		btnPlayback = (Button) findViewById(R.id.btnPlay);

		ImageButton ibPlay = (ImageButton) findViewById(R.id.ibPlay);

		ImageButton ibStop = (ImageButton) findViewById(R.id.ibbtnStop);

		etLyricPad = (EditText) findViewById(R.id.etLyricPad);

		ImageButton ibbtnRecord = (ImageButton) findViewById(R.id.ibbtnRecord);

		btnRecord = (Button) findViewById(R.id.btnRecord);

		btn5 = (Button) findViewById(R.id.btn5);

		btn6 = (Button) findViewById(R.id.btn6);

		bitsForBeatPlayer.writeInitialDirectories();
		

		// Initialize and Set Home Promo Ad URL
		new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
				.execute(bitsForBeatPlayer.getBannerUrl());
		
	 
		// Seeker initialize
		seek1 = (SeekBar) findViewById(R.id.seek1);

		seek2 = (SeekBar) findViewById(R.id.seek2);
		 
		// Seekbar Max values
		seek1.setMax(this.MAX_VOLUME - 1);
		seek1.setProgress(
		this.MAX_VOLUME/5);
		seek2.setMax(this.MAX_VOLUME - 1);
		seek2.setProgress(
		this.MAX_VOLUME/5);

		bitsForBeatPlayer.stopSoftKeyboard(activity);

		// Event Listeners
		seek1 = (SeekBar) findViewById(R.id.seek1);

		seek2 = (SeekBar) findViewById(R.id.seek2);

		tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);

		tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);

		tvlabelTop = (TextView) findViewById(R.id.tvReplacer);

		et = (EditText) findViewById(R.id.etLyricPad);

		tvReplacer.setText(beatName);

		// Custom Font typeface
		Typeface font = Typeface.createFromAsset(getAssets(),
				"hpsimplified_rg.ttf");

		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		// !Custom fonts typeface

		seek3 = (SeekBar) findViewById(R.id.seek3);

		seek1.setMax(MAX_VOLUME - 1);
		// This overrides the earlier MAX_VOLUME/5 (20). With MAX_VOLUME at 100 this is 50 + 10 =
		// 60, so the beat starts at about 0.20 volume on the log curve.
		seek1.setProgress(MAX_VOLUME/2+MAX_VOLUME/10);

		seek2.setMax(MAX_VOLUME - 1);
		// This also overrides the earlier value of 20. The vocal slider starts at 66, which is
		// about 0.24 volume.
		seek2.setProgress(66);

		seek3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Moving this slider stops mpp, mp and mr through stopAllSound, whatever the new
				// value is.
				stopAllSound();

			}
		});

		seek2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				try {
					if (mpp != null) {

						// Maps slider position 0..MAX_VOLUME - 1 onto a log curve so low settings
						// stay quiet: 1 - log(100 - p) / log(100). For p = 0 the volume is 0, for
						// p = 60 it is 1 - log(40)/log(100), about 0.20, and for p = 99 it is 1 -
						// 0/log(100) = 1.0.
						float volume = (float) (1.0 - Math.log(MAX_VOLUME - progress) / Math
								.log(MAX_VOLUME));

						mpp.setVolume(volume, volume);

					}
				} catch (Exception e) {

				}

			}
		});

		seek1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				try {
					if (mp != null) {

						// Same log curve as the vocal slider, but it drives the beat player mp.
						// For example, 60 gives about 0.20.
						float volume = (float) (1.0 - Math.log(MAX_VOLUME - progress) / Math
								.log(MAX_VOLUME));

						mp.setVolume(volume, volume);

					}
				} catch (Exception e) {

				}

			}
		});

	}

	public void play1(View v) {

		// Stop any currently playing sound

		stopAllSound();

		// !Stop any currently playing sound

		// Play offline beat
		playOfflineBeat(RAW);

		// Date stamp for captured vocals file name
		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());
	}

	public void pause1(View v) {

		try {
			if (mp != null) {

				// kill mplayer here
				mp.pause();
			}
			Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
		} catch (Exception e) {

		}

	}

	public void stop1(View v) {

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

	}

	// Record onClick
	public void recording(View v) {

		// Capture the Record button press
		activateRecBtn();

		// Each player and the recorder are stopped in their own try block. A stop() that throws
		// for one of them, for example when it was never started, does not skip the rest.
		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

				// kill mplayer here
				mPlayer.stop();
			}
		} catch (Exception e) {

		}
		// From offline asset

		playOfflineBeat(RAW);

		String file = STORAGE_DIRECTORY + VOCALS_PATH;

		// Record
		if (mr != null) {
			mr.release();
		}
		mr = new MediaRecorder();
		try {

			// MediaRecorder requires this order: source, then format, then encoder, then output
			// file, then prepare, then start. Reordering these calls throws IllegalStateException.
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(file);

			mr.prepare();
			mr.start();

		} catch (Exception e) {

			// Any failure while setting up or starting the recorder only shows this toast. The
			// beat started above keeps playing.
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();

		}
	}

	public void saverap(View v) {

		try {

			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3");

			Vector<FileInputStream> v2 = new Vector<FileInputStream>();
			v2.add(fistream1);
			v2.add(fistream2);
			// Reads all of tone.mp3 and then all of one.mp3 into one stream. The bytes are joined
			// end to end with no re-encoding.
			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);
			// The true flag opens the file in append mode. Each save adds both inputs after
			// whatever rap.mp3 already holds, so the file grows with every call.
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY
					+ "/raps/rap.mp3", true);

			int temp;

			// Copies one byte per read and write call until both inputs are exhausted. read()
			// returns -1 only after the second file ends.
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

	// The Real Save
	public void saverapp(View v) {

		try {

			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3");

			Vector<FileInputStream> v2 = new Vector<FileInputStream>();
			v2.add(fistream1);
			v2.add(fistream2);
			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);
			// Append mode here too, so repeated saves add to the end of rap.mp3 instead of
			// replacing it.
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

		// Prevent other ont from playing

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

			Toast.makeText(c, "Make sure you have a track to record",
					Toast.LENGTH_LONG).show();

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

		// !Prevent other from playing

		try {

			// myUri1 is assigned here, but only the vocals path below is given to a player.
			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
					+ tvReplacer.getText().toString());

			// The vocals player and the beat are started before the recorder. The mic then
			// captures both playing together into rap.mp3.
			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();

			String file = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";

			String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";

			mpp.setDataSource(path);

			mpp.prepare();
			mpp.start();

			// Play instrumental
			playOfflineBeat(RAW);

			// RECORD

			if (mr != null) {
				mr.release();
			}
			mr = new MediaRecorder();

			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(file);

			mr.prepare();
			mr.start();

			// RECORD

			// Progrent Dialog
			final ProgressDialog progress = new ProgressDialog(c);
			progress.setMessage("Saving Draft track via Device Mic."
					+ " Remove headphones from device."
					+ " NOTE: Background noises can be picked up");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			// Touching outside the dialog does not close it, so the recording ends only through
			// Cancel or when the vocal take completes.
			progress.setCanceledOnTouchOutside(false);

			// Cancel stops the players and recorder without writing the complete track file.
			progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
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

			// When the vocal take ends, the recorder and both players are stopped first. Only
			// after that is the complete track written and the dialog dismissed.
			mpp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer vocalPlayer) {

					mr.stop();
					if (mp != null) {
						mp.stop();
					}
					mpp.stop();

					// Write complete track file
					 bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer.getText().toString());
					
					
					progress.dismiss();

				}
			});

		} catch (Exception e) {

			Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();

		}

	}

	// Play Music button
	protected void playMusic() {

		Toast.makeText(c, "Playing " + tvReplacer.getText().toString(),
				Toast.LENGTH_LONG).show();

		myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
				+ tvReplacer.getText().toString());
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();

		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// Play offline beat

		playOfflineBeat(RAW);
		// !Play offline beat
	}

	public void stopMusic(View view) {

		// Remove 'Red' recording effect from record btn
		resetRecBtn();

		try {
			// reset() puts mp back to its idle state. If mp is null, the error is caught and only
			// printed.
			mp.reset();
			btnPlayMusic.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//
	// Make path cofigurations
	public void makePath() {

		Paths p = new Paths();

		

		p.makePackagePath();

		String myTest = "";

		
	}

	// !Make path configurations

	// Recording button pressed color
	private void activateRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}

	// Change pressed color back to normal
	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	}

	// Stop for record btn
	public void stoprecording(View view) {

		// Remove 'Red' recording effect from record btn
		resetRecBtn();

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

				// kill mplayer here
				mPlayer.stop();
			}
		} catch (Exception e) {

		}

	}

	// Playlyrics btn IbPlay
	public void playlyrics(View view) {

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

				// kill mplayer here
				mPlayer.stop();
			}
		} catch (Exception e) {

		}

		String path = STORAGE_DIRECTORY + VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();

		
		
		
		
		try {

			mpp.setDataSource(path);

			float volume = (float) (1.0 - Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));

			mpp.setVolume(volume, volume);

			mpp.prepare();

			mpp.start();

			mpp.setOnCompletionListener(new OnCompletionListener() {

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

	// Play All Record Plays vocals and track and/or trackback together
	public void playallrecord(View view) {

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

				// kill mplayer here
				mPlayer.stop();
			}
		} catch (Exception e) {

		}

		String path = STORAGE_DIRECTORY + VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();

		try {

			mpp.setDataSource(path);

			// Vocal volume comes from seek2 and beat volume from seek1, both on the same log
			// curve.
			float vocalVolume = (float) (1.0 - Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));

			mpp.setVolume(vocalVolume, vocalVolume);

			mpp.prepare();

			mpp.start();

			//

			// Music from internal app file
			trackLinkMediaPlayerCreate();

			float volume = (float) (1.0 - Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));

			mp.setVolume(volume, volume);

			mp.start();

			// !Music from internal app file

			mpp.setOnCompletionListener(new OnCompletionListener() {

				// The end of the vocal take ends the whole playback, including the beat players.
				public void onCompletion(MediaPlayer arg0) {

					mpp.stop();
					mPlayer.stop();
					mp.stop();
					Toast.makeText(c, "Playback done", Toast.LENGTH_LONG)
							.show();

				}
			});

		} catch (Exception e) {

			Toast.makeText(c, R.string.record_new_vocals,
					Toast.LENGTH_LONG).show();

		}

	}

	// Helper to play beat
	private void trackLinkMediaPlayerCreate() {

		playMusic();

	}

	// PlayBeat
	public void playbeat(View view) {

		// Play offline beat
		playOfflineBeat(RAW);
		// !Play offline beat
	}

	// Play track from raw, used to playbeat volume
	public void playOfflineBeat(int offlineBRaw) {

		try {

			// MediaPlayer.create returns a player that is already prepared, so start() can be
			// called without prepare(). Each call stops and releases mp, then replaces it with a
			// new player.
			if (mp != null) {
				mp.release();
			}
			mp = MediaPlayer.create(c, offlineBRaw);

			float volume = (float) (1.0 - Math.log(MAX_VOLUME - seek1.getProgress()) / Math
					.log(MAX_VOLUME));

			mp.setVolume(volume, volume);

			mp.start();

			mp.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer arg0) {

					// The beat stops at its own end and is not looped.
					mp.stop();

					Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();

				}
			});

		} catch (Exception e) {

			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}

	}

	// Code to ShareTracks

	public void shareMp3(View v) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + STORAGE_DIRECTORY + VOCALS_PATH));
		startActivity(Intent.createChooser(shareIntent, "Share Sound File"));

	}

	// ! Code to ShareTracks

	// onCreateOptionsMenu Method
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	// onCreateOptionsMenu Method end

	// !---Options-menu ITems Listner Start---!//
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {


		case R.id.action_myDemos:
			Intent intentSongPlayback = new Intent(this,
					TrackAndVocalPlayback.class);
			startActivity(intentSongPlayback);
			break;

		case R.id.action_keep_vocals:

			writeAudioFile();
			break;

		case R.id.action_saveLyric:

			writeLyrics();

			break;

		case R.id.action_shareLyric:

			this.shareAppDetails();

			break;

		case R.id.action_saveAll: // Save all

			try {
				this.saveAll();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.action_get_pro_version: // Get apro version
			this.getProapp();

			break;
			
	

		default:
			// Items not matched here go to the superclass. Handled items fall through to return
			// true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	// !---Options-menu Listner ITems End---!//

	// >>>--------Android cycle(s)

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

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

		// Every player and the recorder are stopped when the activity leaves the foreground, so no
		// audio or mic capture goes on in the background.
		super.onPause();

		// Stop sound for all media players

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

				// kill mplayer here
				mPlayer.stop();
			}
		} catch (Exception e) {

		}

		// !Stop sound for all media players

	}

	@Override
	public void onBackPressed() {

		// The superclass call finishes the activity. The interstitial is shown after that, and
		// only if it has already loaded.
		super.onBackPressed(); // optional depending on your needs
		// Also calls finish
        randomAdBurst();

	}

	public void saveAll() {

		// Lyrics are written before audio. A failure in one does not stop the other, because each
		// catches its own errors.
		this.writeLyrics();
		this.writeAudioFile();
	}

	public void shareAppDetails() {

		String shareDetails = etLyricPad.getText().toString();

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + shareDetails);
		startActivity(Intent.createChooser(intent, "Share Lyrics"));

	}

	// ---Share the Lyrics button Starts---//
	public void shareTheLyric(View v) {

		this.shareAppDetails();
	}

	// !---Share the Lyrics button---!//

	public void saveTheTrack(View v) {

		this.writeAudioFile();
	}

	public void showHelp(View v) {

		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);
	}

	// </<<--------Android cycle(s)

	private void saveDemo() {

		this.writeAudioFile();
	}

	public void writeAudioFile() {

		try {
			// Removes ".mp3" from the shown track name, so "dailydough.mp3" becomes the base name
			// "dailydough".
			String ridExtnNow = tvReplacer.getText().toString()
					.replace(".mp3", "");

			bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
	}

	public void writeLyrics() {

		String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", "");

		// Get Current Date/Time for file stamp
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");

		Date now = new Date();
		String dateStamp = formatter.format(now);

		// Point to file for writing text
		File file = new File(STORAGE_DIRECTORY + DIRECTORY + ridExtnNow
				+ "_Lyrics" + dateStamp + _TXTEXTN);
		try {
			// Write text input to text file
			BufferedWriter br = new BufferedWriter(new FileWriter(file));

			

			br.write("" + etLyricPad.getText().toString());

			br.close();

			// The toast is shown only after close() succeeds. Any IOException reports the error
			// instead.
			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {

			Toast.makeText(DailyDough.this, "Error! File not saved " + e,
					Toast.LENGTH_LONG).show();

		}
	}

	// Interstitial Ad for after all methods of saving called
	InterstitialAd interstitial;
	
	public void randomAdBurst(){
        
		// Integer that gets burst type to via random
		  int loader = 65+ new Random().nextInt(5);
		  
		  // IntersitialAd when a save method is called
		  if (interstitial.isLoaded())
		  {
			interstitial.show();
		  }
	}

	public void textReplace() {

		String url = "http://tracks-host.example/tracks/jsontracks/";

		// Removes the track-host prefix from the link text, so only the file name is left as the
		// track label.
		String result = tvLink.getText().toString().replace(url, "");

		tvReplacer.setText(result);
	}

	// Some onClicks for test purposes
	public void clickme(View v){
		
		
		
		java.io.File subdir = new java.io.File(
				getFilesDir(), getPackageName());
		
	    subdir.mkdirs();

		
		//
		Toast.makeText(this, 

				subdir.getAbsolutePath().toString(), Toast.LENGTH_LONG)

		.show();
		
	}
	
	public void clickmeq(View v){
		
		
		File directory = new File(getFilesDir(), 

				getPackageName());
		

		// The toast appears only when the directory did not exist before this click.
		if (!directory.exists()) {
		    if (!directory.mkdirs()) {
		        Log.e("", "Failed to create storage directory.");
		    }

				//
				Toast.makeText(this, 

						directory.getAbsolutePath().toString(), Toast.LENGTH_LONG)

				.show();
		}
		
	}
	
	// PlayStore pub account
	public void getProapp() {

		String myPublisherUrl = "market://search?q=pub:SamplePublisher";

		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(myPublisherUrl));

		startActivity(i);

	}
	// !PlayStore pub account

	public void testme(View v){
		
		final File playtest = 

				new File(STORAGE_DIRECTORY, 
						
				DIRECTORY + "Demo.mp3");
		
		// 

		MediaPlayer mediaPlayer = new MediaPlayer();
		
	        Uri myUri = Uri.parse(STORAGE_DIRECTORY+DIRECTORY+"Demo.mp3");
        
        MediaPlayer mp = MediaPlayer.create(c, myUri);
        
        if (mp != null)
            mp.start();
        
        
        Toast.makeText(this, myUri.toString(), Toast.LENGTH_LONG).show();
        
		
	}
	
	public void testme2(View v) {
		
		BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
		bitsForBeatPlayer.playmp(this);
		
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();

		
	
	}
	// ! Some onCLicks for test purposes	
	
	/**
	 * Showing Dialog
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The dialog id is 0. The bar runs from 0 to 100 and cannot be cancelled by the user.
		case progress_bar_type: // we set this to 0
			prgDialog = new ProgressDialog(this);
			prgDialog.setMessage("Getting "
					+ tvReplacer.getText().toString());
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
	 * This stops mpp, mp and mr only. Unlike onPause and the stop buttons, it leaves mPlayer
	 * alone.
	 */
	private void stopAllSound() {

		try {
			if (mpp != null) {

				// kill mplayer here
				mpp.stop();
			}
		} catch (Exception e) {

		}

		try {
			if (mp != null) {

				// kill mplayer here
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

	}

	// Method for promoAd Bannner
	public void gotoAdPage(View v) {

		bitsForBeatPlayer.gotoAdPAge(c);

	}
	
	// ! MEthod for promoAd Bannner

}// !DailyDough Class
