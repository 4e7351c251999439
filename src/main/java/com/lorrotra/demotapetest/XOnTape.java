/*
 * An Android activity for practising vocals over one bundled beat. It plays the beat from a raw
 * resource, records the microphone into a vocals file under the public Music folder, and plays
 * those vocals alone or mixed with the beat. It also saves lyrics and tracks and shares files.
 * Four objects hold the shared audio state: mp plays the beat, mpp plays the vocals, mr records,
 * and mPlayer is an extra player. Most actions first stop each of these in its own try block, then
 * build fresh ones. Two seek bars set beat and vocal loudness on a log curve, a third stops the
 * sound, and BitsForBeatPlayer handles saving and folders.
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

public class XOnTape  extends Activity{
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btnPlayback, btnDownload, btnRecord, btnStop;
	private MediaRecorder record;
	private MediaPlayer mPlayer;
	/**
	 * Dialog id handled by onCreateDialog; any other id makes that method return null.
	 */
	public static final int progress_bar_type = 0;
	private ImageButton btnPlayMusic;
	private ImageButton ImBtnRecord;
	private EditText etLyricPad;
	private ProgressDialog prgDialog;
	/**
	 * mp is rebuilt by playOfflineBeat on every beat play; mpp is rebuilt by playlyrics,
	 * playallrecord and saverapp; neither is restarted after a stop.
	 */
	MediaPlayer mp, mpp ;
	/**
	 * Seek bars get a max of MAX_VOLUME - 1 = 99, so MAX_VOLUME - progress stays at least 1 and
	 * the log in the volume formula is never taken of zero.
	 */
	int MAX_VOLUME = 100;
	SeekBar seek1, seek2, seek3;
	/**
	 * Microphone recorder; recording and saverapp release the previous one and create a new one
	 * each time.
	 */
	MediaRecorder mr;
	ImageButton shareLyrics;
	TextView tvNameoftrack, tvlabelTop, tvLink, tvReplacer,tvSliderVocal,tvSliderTrack;
	/**
	 * Both refer to this activity from construction on; c is the Context passed to toasts, dialogs
	 * and the helper.
	 */
	Context c = this;
	Activity activity = this;
	EditText et;

	InterstitialAd interstitial; 

	
	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";

	static final String DIRECTORY = "/DemoTape/";
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	/**
	 * Public Music folder; every audio path in this class (vocals, rap, tone, one, Demo) is built
	 * by string concatenation onto it.
	 */
	public static final File STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";

	File fDEMO_TAPE;
	File fDEMO_TAPE_PACKPATH;
	File fDEMO_TAPE_PACKPATH_TRACKS;

	File f_RAPS;
	File fDEMO_TAPE_RAPS;

	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
	File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	File sdcard2 = STORAGE_DIRECTORY;
	/**
	 * Evaluated once when the activity object is constructed, so dateStamp keeps that moment for
	 * the activity's whole life; writeLyrics makes its own fresh stamp.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private Date now = new Date();
	private String dateStamp = formatter.format(now);
	
	/**
	 * Field initializers run in declaration order, so the helper exists before APPDIRECTORY asks
	 * it for a directory; this happens at construction, before onCreate runs.
	 */
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	
	Uri myUri1 = null;
	private String musicFileDirectoryurl = "http://beatstore.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	/**
	 * Concatenated once at construction; later changes to musicFileDirectoryurl or
	 * file_url_mp3_name do not update it.
	 */
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	
   /**
    * Raw resource that every beat playback here passes to playOfflineBeat; beatName is shown in
    * tvReplacer and becomes the base name of saved files.
    */
   public static final int RAW = R.raw.xontape;
   String beatName = "xontape.mp3";
   
   @Override
   public void onCreate(Bundle save) {
	super.onCreate(save);
	setContentView(R.layout.activity_blaq_blaze);
	

	// Banner and full-page ads are requested here; the interstitial is only shown later, from
	// randomAdBurst.
	AdView adView = (AdView) this.findViewById(R.id.adView);  
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    AdRequest adRequestFullPage = new AdRequest.Builder().build();
    interstitial.loadAd(adRequestFullPage);

	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // keeps the soft keyboard hidden

	
	tvLink = (TextView) findViewById(R.id.tvLink);
	tvReplacer = (TextView) findViewById(R.id.tvReplacer);
	ImageButton btnPlayMusic = (ImageButton) findViewById(R.id.ibPlay);
    shareLyrics = (ImageButton) findViewById(R.id.shareLyrics);
	ImBtnRecord = (ImageButton) findViewById(R.id.record);
	
	
	final ImageButton btnStop = (ImageButton) findViewById(R.id.ibbtnStop);
	final TextView txRecording = (TextView) findViewById(R.id.txRecording);
	btn1 = (Button) findViewById(R.id.btnBeatPlay);
	btnPlayback = (Button) findViewById(R.id.btnPlay);
	
	final ImageButton btnPlay3 = (ImageButton) findViewById(R.id.ibPlay);
	final ImageButton btnStop3 = (ImageButton) findViewById(R.id.ibbtnStop);
	etLyricPad = (EditText) findViewById(R.id.etLyricPad);
	
	final ImageButton btnRecord2 = (ImageButton) findViewById(R.id.ibbtnRecord);
	btnRecord = (Button) findViewById(R.id.btnRecord);
	btn5 = (Button) findViewById(R.id.btn5);
	btn6 = (Button) findViewById(R.id.btn6);
	
	
	// The helper's directory setup runs here, before any button can record or save.
	bitsForBeatPlayer.writeInitialDirectories();
	
	// Fetches the banner image in the background into the ivAd view.
	new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
    .execute(bitsForBeatPlayer.getBannerUrl());
	
	
	seek1 = (SeekBar) findViewById(R.id.seek1);
	seek2 = (SeekBar) findViewById(R.id.seek2);
	seek3 = (SeekBar) findViewById(R.id.seek3);
	// These first values of 20 are overwritten below by 60 and 66 before any listener is attached,
	// so no volume callback fires for them.
	seek1.setMax(MAX_VOLUME - 1);
	seek1.setProgress(20);
	seek2.setMax(MAX_VOLUME - 1);
	seek2.setProgress(20);

	bitsForBeatPlayer.stopSoftKeyboard(activity);
	seek1 = (SeekBar) findViewById(R.id.seek1);
	seek2 = (SeekBar) findViewById(R.id.seek2);
	tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
	tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
	tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
	et = (EditText) findViewById(R.id.etLyricPad);
	
	tvReplacer.setText(beatName);
	
	Typeface font = Typeface.createFromAsset(getAssets(),
			"hpsimplified_rg.ttf");
	tvSliderVocal.setTypeface(font);
	tvSliderTrack.setTypeface(font);
	tvlabelTop.setTypeface(font);
	et.setTypeface(font);

	seek3 = (SeekBar) findViewById(R.id.seek3);
	seek1.setMax(MAX_VOLUME - 1);
	// Starting volumes: beat 60 gives 1 - ln40/ln100 ≈ 0.20; vocals 66 gives 1 - ln34/ln100 ≈
	// 0.23.
	seek1.setProgress(60);
	seek2.setMax(MAX_VOLUME - 1);
	seek2.setProgress(66);

	// Any change to seek3, whether by the user or by code, stops beat, vocals and recorder.
	seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			stopAllSound();
		}
	});
	// seek2 drives the vocals player live; when no vocals player exists yet, its value is read
	// later as playback starts.
	seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			try {
				if (mpp != null) {
					// logarithmic volume curve
					float volume = (float) (1 - Math.log(MAX_VOLUME - progress)
							/ Math.log(MAX_VOLUME));
					// Worked values: progress 0 gives 1 - ln100/ln100 = 0 (silent), 50 gives about
					// 0.15, and 99 gives 1 - ln1/ln100 = 1 (full). Errors from a player in a bad
					// state are swallowed.
					mpp.setVolume(volume, volume);
				}
			} catch (Exception e) {
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	});
	
	// seek1 drives the beat player mp on the same log curve as the vocals slider.
	seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			try {
				if (mp != null) {
					float volume = (float) (1 - Math.log(MAX_VOLUME - progress)
							/ Math.log(MAX_VOLUME));
					mp.setVolume(volume, volume);
				}
			} catch (Exception e) {
			}
		}
	});
}
   

/**
 * Stops vocals, beat and recorder, then restarts the beat from its start; mPlayer is left alone.
 */
public void play1(View view) {// **************************play the raw beat without vocals.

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
	playOfflineBeat(RAW);
	
	// Logs the helper's dateStamp.
	Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());
}

/**
 * Pauses only the beat; the toast shows even when mp is null, because it sits after the null check
 * inside the try.
 */
public void pause1(View view) {
	
	try {
		if (mp != null) {
			mp.pause();
		}
		Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
	} catch (Exception e) {
	}

}

/**
 * Stop-only counterpart of play1; stopped players are not restarted later, because each play
 * method builds new ones.
 */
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
	// MediaRecorder.stop throws if recording never started or captured nothing; a separate try per
	// object keeps one failure from skipping the others.
	try {

		if (mr != null) {
			mr.stop();
		}

	} catch (Exception e) {
	}
}

/**
 * Marks the record button pressed, silences everything, then starts the beat and records the mic
 * over it.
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
	// The beat starts before the recorder, so it is audible while the user sings.
	playOfflineBeat(RAW);
	// Same path that playlyrics, playallrecord and shareMp3 read; each take overwrites the
	// previous one.
	String file = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";
	if (mr != null) {
		mr.release();
	}
	mr = new MediaRecorder();
	try {
		mr.setAudioSource(MediaRecorder.AudioSource.MIC);
		// The data written is 3GPP with AMR narrowband, whatever extension the file name carries.
		mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mr.setOutputFile(file);
		mr.prepare();
		mr.start();
	} catch (Exception e2) {
		// Any failure in setup or start lands here; the recorder is left in whatever state it
		// reached.
		Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG)
				.show();
	}

}

/**
 * Concatenates two files byte for byte onto a third file; all three paths sit under
 * STORAGE_DIRECTORY + "/raps".
 */
public void saverap(View view) {// ********appends tone.mp3 and one.mp3 to rap.mp3
	try {
		FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
				+ "/raps/tone.mp3");
		FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
				+ "/raps/one.mp3");
		Vector<FileInputStream> v = new Vector<FileInputStream>();
		v.add(fistream1);
		v.add(fistream2);
		// Reads every byte of fistream1, then every byte of fistream2; read returns -1 only after
		// both are exhausted.
		SequenceInputStream sistream = new SequenceInputStream(fistream1,
				fistream2);
		// The true flag opens rap.mp3 in append mode, so each call adds both inputs after whatever
		// the file already holds.
		FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY
				+ "/raps/rap.mp3", true);
		int temp;
		// Copies one byte per read and write call.
		while ((temp = sistream.read()) != -1) {
			fostream.write((byte) temp);
		}
		fostream.close();
		sistream.close();
		fistream1.close();
		fistream2.close();
		// Any failure, such as a missing input file, ends in the empty catch below with no toast.
		Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
	} catch (Exception e1) {
	}
}

/**
 * Runs the same join as saverap, then plays the saved vocals and the beat while recording the mic
 * to a new file, until the vocals end.
 */
public void saverapp(View view) {// ********joins the files, then plays the vocals
									// over the beat while recording through the mic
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
	} catch (Exception e1) {
	}

	// After the join, everything is stopped so the new players and recorder start from a quiet
	// state.
	try {
		if (mpp != null) {
			mpp.stop();
		}
	} catch (Exception e) {
		Toast.makeText(c, "Make sure you have a track to record",
				Toast.LENGTH_LONG).show();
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
		 myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS+ "/"+tvReplacer.getText().toString());
			if (mpp != null) {
				mpp.release();
			}
		 mpp = new MediaPlayer();

			// The recorder writes to DemoTape/raps/rap.mp3, while vocals.mp3 from the same folder
			// is played back.
			String file = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
			String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";

			// Order is vocals first, then beat, then recorder, so the mic picks up both as they
			// come out of the speaker.
			mpp.setDataSource(path);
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
			mr.setOutputFile(file);
			mr.prepare();
			mr.start();

			final ProgressDialog progress = new ProgressDialog(c);
			progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			// Touching outside does not close the dialog, so only Cancel or the vocals finishing
			// dismisses it.
			progress.setCanceledOnTouchOutside(false);
			// mp may be null if the beat resource failed to load, and the recorder's stop throws
			// when Cancel comes before any audio was captured.
			progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mpp.stop();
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

			// Recording length follows the vocals. When mpp finishes, the recorder, beat and
			// vocals stop, the helper writes the complete track named after the current tvReplacer
			// text, and then the dialog closes.
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					mr.stop();
					if (mp != null) {
						mp.stop();
					}
					mpp.stop();
					bitsForBeatPlayer.writeCompleteTrackFile(c,tvReplacer.getText().toString());
					progress.dismiss();
				}
			});
			 }catch (Exception e) {
					 // Reached when setup fails, for example when no vocals file exists or the
					 // recorder cannot prepare.
					 Toast.makeText(c, "Make a New Recording",
					 Toast.LENGTH_LONG).show();
				}
}

/**
 * Shows the track name, replaces mPlayer, then starts the bundled beat on mp.
 */
protected void playMusic() {// **********prepares mPlayer and plays the offline beat
	
	Toast.makeText(c, "Playing " +tvReplacer.getText().toString(),Toast.LENGTH_LONG).show();
	myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS+ "/"+tvReplacer.getText().toString());
	if (mPlayer != null) {
		mPlayer.release();
	}
	// mPlayer only gets a stream type here, never a data source; the sound comes from mp.
	mPlayer = new MediaPlayer();
	mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	playOfflineBeat(RAW);
	}

/**
 * Restores the record button, then resets mPlayer; any exception is printed and otherwise ignored.
 */
public void stopMusic(View v) { // ************resets mPlayer.
	resetRecBtn();
	try {
		mPlayer.reset();
		btnPlayMusic.setEnabled(true);
	} catch (Exception e) {
		e.printStackTrace();
	}


}


/**
 * Delegates folder creation to Paths.makePackagePath.
 */
public void makePath() {// *************make initial package path.
	Paths p = new Paths();
	p.makePackagePath();
	String s1 = "";
}

/**
 * Swaps in the pressed drawable; called when recording starts, and undone by resetRecBtn.
 */
private void activateRecBtn() {// **************
								// Highlight the record button.
	ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);

}

/**
 * Called from stopMusic and stoprecording.
 */
private void resetRecBtn() {// ********returns recorder button to default state

	ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	
}


/**
 * Unlike stopAllSound, this also stops mPlayer.
 */
public void stoprecording(View view) {// ***************stops all recorder things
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
 * Silences all four objects first, so vocals never overlap an earlier playback or an active
 * recording.
 */
public void playlyrics(View view) {// ************plays only vocals.mp3 from
									// device storage on location
									// DemoTape/raps/vocals.mp3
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

	String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";
	if (mpp != null) {
		mpp.release();
	}
	mpp = new MediaPlayer();
	try {
		mpp.setDataSource(path);
		// Volume is taken from seek2 before start, so playback begins at the slider's current
		// loudness.
		float volume = (float) (1 - Math.log(MAX_VOLUME - seek2.getProgress())
				/ Math.log(MAX_VOLUME));

		mpp.setVolume(volume, volume);

		mpp.prepare();
		mpp.start();

		// Stopping on completion leaves the player needing preparation again; the next call builds
		// a new one anyway.
		mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				try {
					mpp.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}
		});
	} catch (Exception e2) {
		// Shown when vocals.mp3 is missing or cannot be prepared.
		Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();
	}

}

/**
 * Starts the vocals on mpp, then the beat on mp, each at its slider's volume, and stops them when
 * the vocals end.
 */
public void playallrecord(View view) {// ********* play both vocals and beat at
										// the same time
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

	String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";
	if (mpp != null) {
		mpp.release();
	}
	mpp = new MediaPlayer();

	try {

		mpp.setDataSource(path);
		float vocalVolume = (float) (1 - Math.log(MAX_VOLUME - seek2.getProgress())
				/ Math.log(MAX_VOLUME));

		mpp.setVolume(vocalVolume, vocalVolume);

		mpp.prepare();

		mpp.start();
		// This goes through playMusic to playOfflineBeat, which already creates, sets the volume
		// of and starts mp; the lines below set the volume and call start a second time.
		trackLinkMediaPlayerCreate();
		float volume = (float) (1 - Math.log(MAX_VOLUME - seek1.getProgress())
				/ Math.log(MAX_VOLUME));
		// The beat plays on mp (playMusic has started it); mPlayer has no data source.
		mp.setVolume(volume, volume);
		mp.start();
		// The vocals ending stops vocals, mPlayer and beat together.
		mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				mpp.stop();
				mPlayer.stop();
				mp.stop();
				Toast.makeText(c, "Playback done", Toast.LENGTH_LONG).show();
			}
		});

	} catch (Exception e2) {
		Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();
	}

}

/**
 * Forwards to playMusic, which starts the beat.
 */
private void trackLinkMediaPlayerCreate() {
playMusic();
}

public void playbeat(View view) {// ********* play the beat without
									// recording vocals!
	playOfflineBeat(RAW);
}

/**
 * Plays a raw audio resource on mp at the volume set by seek1.
 */
public void playOfflineBeat(int offlineBRaw) {
	try {
		// Each call releases the previous player, which also stops it, so two beats do not
		// overlap, and replaces mp with a new one.
		if (mp != null) {
			mp.release();
		}
		// MediaPlayer.create returns a prepared player or null; a null makes the next line throw,
		// which the catch turns into a toast, and mp then stays null.
		mp = MediaPlayer.create(c, offlineBRaw);

		float volume = (float) (1 - Math.log(MAX_VOLUME - seek1.getProgress())
				/ Math.log(MAX_VOLUME));

		mp.setVolume(volume, volume);
		mp.start();

		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				mp.stop();
				Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
			}
		});

	} catch (Exception e2) {
		Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
	}
}



/**
 * VOCALS_PATH begins with /DemoTape, so the URI points at the same file that recording writes.
 */
public void shareMp3(View view) {// ****** creates intent to send the
									// vocals out.
	String title = "Share Sound File";
	Intent share = new Intent(Intent.ACTION_SEND);
	share.setType("audio/*");
	share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + STORAGE_DIRECTORY + VOCALS_PATH));
	startActivity(Intent.createChooser(share, title));

}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.recordings_menu, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();
	switch (id) {
	case R.id.action_myDemos:
		Intent intentSongPlayback = new Intent(this,
				TrackAndVocalPlayback.class);
		startActivity(intentSongPlayback);
		break;
	case R.id.action_keep_vocals:
		this.writeAudioFile();
		break;
	
	case R.id.action_saveLyric:
		this.writeLyrics();
		 break;
	case R.id.action_shareLyric:
		this.shareAppDetails();
		 break;
	case R.id.action_saveAll:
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

/**
 * Frees the native resources of all four objects; the fields keep their released references.
 */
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

/**
 * Leaving the screen stops playback and recording, but the objects are only released in onDestroy.
 */
@Override
protected void onPause() {
	super.onPause();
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
  * The superclass finishes the activity first; the interstitial then shows only if it has already
  * loaded.
  */
 @Override
   public void onBackPressed() {
	 super.onBackPressed();
	 randomAdBurst();
   }

/**
 * Lyrics are written first; each callee catches its own exceptions, so a lyric failure does not
 * block the audio save.
 */
public void saveAll() {
	writeLyrics();
	writeAudioFile();
}
/**
 * Sends the lyric pad's text as plain text through a chooser.
 */
public void shareAppDetails() {
	String shareDetails = etLyricPad.getText().toString();
	;
	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	intent.setType("text/plain");
	intent.putExtra(android.content.Intent.EXTRA_TEXT, shareDetails
			+ "");
	startActivity(Intent.createChooser(intent, "Share Lyrics"));

}

public void shareTheLyric(View view) {// **********intent to send lyrics
	shareAppDetails();

}

public void saveTheTrack(View view) {// *********save only track
	this.writeAudioFile();
}
public void showHelp(View view){
	 Intent intentHelp = new Intent(c, Help.class);
	 startActivity(intentHelp);
}
private void saveDemo() {
	
writeAudioFile();

}

/**
 * replace removes every ".mp3" occurrence, so "xontape.mp3" becomes "xontape" before the helper
 * gets it as the base name.
 */
public void writeAudioFile() {//********* Writes vocals file and track file
try {
	String ridExtnNow = tvReplacer.getText().toString().replace(_MP3EXTN, "");
	bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);
} catch (Exception e) {
	e.printStackTrace();
}
}




public void writeLyrics() {

	String ridExtnNow = tvReplacer.getText().toString().replace(_MP3EXTN, "");
	// Pattern has hours, minutes and seconds, so saves a second or more apart get different
	// names.
	SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
	Date now = new Date();
	String dateStamp = formatter.format(now);
	// Produces a name like DemoTape/xontape_Lyrics plus an MMdd_HHmmss stamp plus .txt. FileWriter
	// truncates any file of the same name; if the folder is missing, it throws an IOException,
	// which becomes the error toast.
	File file = new File(STORAGE_DIRECTORY + DIRECTORY + ridExtnNow + "_Lyrics"
			+ dateStamp + _TXTEXTN);
	try {
		BufferedWriter br = new BufferedWriter(new FileWriter(file));
		br.write("" + etLyricPad.getText().toString());
		br.close();
		Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();

	} catch (IOException e) {
		Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG)
				.show();
	}

}

/**
 * Shows the full-page ad only if loading has finished; otherwise nothing happens.
 */
public void randomAdBurst (){//**************************************
	
	 if(interstitial.isLoaded()) {   
  	   interstitial.show();
  	  } 

int loader =  new Random().nextInt(5)+65;
}

/**
 * Removes a fixed URL prefix from the tvLink text, leaving the track file name, and shows it in
 * tvReplacer.
 */
public void textReplace(){// remove the link part of the url and just keep the
							// trackname and extension info.
	String url = tvLink.getText().toString();
	String urlModified = url.replace("http://beatstore.example/tracks/jsontracks/",
			"");
	tvReplacer.setText(urlModified);
}


/**
 * Creates a folder named after the package inside internal files storage and always toasts its
 * path.
 */
public void clickme(View view){
	File subdirectoryku = new File(getFilesDir(), getPackageName());
	 subdirectoryku.mkdirs();
	 Toast.makeText(this, subdirectoryku.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
}

/**
 * Creates and toasts only when the folder is absent; a failed mkdirs is logged, and the toast
 * still shows.
 */
public void clickmeq(View view){
	 File subdirectoryku = new File(getFilesDir(), getPackageName());
		if (!subdirectoryku.exists()) {
	        if (!subdirectoryku.mkdirs()) {
	            Log.e("", "Failed to create storage directory.");
	           
	      }Toast.makeText(this, subdirectoryku.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
	}
		
	}


/**
 * Opens a store search URI with ACTION_VIEW; with no app to handle it, startActivity throws
 * ActivityNotFoundException.
 */
public void getProapp(){
	String myPublisherUrl = "market://search?q=pub:SampleStudio";
	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl));
	    startActivity(intent);
}

public void testme(View v){
	 
		File sdCardDirectory = STORAGE_DIRECTORY;
		File demoFile = new File(sdCardDirectory, "/DemoTape/Demo.mp3");

		MediaPlayer mPlayer2 = new MediaPlayer();
		Uri uri = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
		// MediaPlayer.create returns null when the file cannot be opened, so the check below skips
		// start in that case.
		MediaPlayer mediaPlayer = MediaPlayer.create(c, uri);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		
		Toast.makeText(this, uri.toString(), Toast.LENGTH_LONG).show();
	}

/**
 * Uses a new local helper, not the bitsForBeatPlayer field.
 */
public void testme2(View v){
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	bitsForBeatPlayer.playmp(this);
	Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
}

/**
 * For id 0, builds a horizontal 0–100 progress dialog that cannot be cancelled, titled with the
 * current track name.
 */
@Override
protected Dialog onCreateDialog(int id) {
	switch (id) {
	case progress_bar_type: // we set this to 0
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
 * Used by seek3; stops vocals, beat and recorder, but not mPlayer.
 */
private void stopAllSound() {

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
}
/**
 * Delegates to the helper, passing this activity as the Context.
 */
public void gotoAdPage(View view){
	bitsForBeatPlayer.gotoAdPAge(c);
}

}
