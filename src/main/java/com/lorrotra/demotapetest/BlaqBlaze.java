/*
 * Records a vocal take over a bundled backing beat and plays it back. The beat plays in mp from
 * the raw resource RAW, recorded vocals play in mpp from the file at VOCALS_PATH, and mr captures
 * the microphone. Most handlers first stop mpp, mp and mr, and some also stop mPlayer, each inside
 * its own try. They then release a player and build a new one, so the shared fields always point
 * at the newest instance. Volume for each new player is read from seek1 (beat) or seek2 (vocals)
 * when it is created. Lyrics and audio are saved under a name taken from tvReplacer's text with
 * ".mp3" removed, and onPause and onDestroy stop and release everything.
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

public class BlaqBlaze extends Activity {

	/**
	 * Raw beat resource id that every beat start passes to playOfflineBeat.
	 */
	public static final int RAW = R.raw.blaqblaze;

	/**
	 * Kept as fields so the anonymous listener callbacks below can pass the context to Toasts and
	 * the helper without qualifying this.
	 */
	Context c = this;
	Activity activity = this;
	EditText et;
	SeekBar seek1, seek2, seek3;
	TextView tvSliderVocal, tvSliderTrack, tvlabelTop, tvLink, tvReplacer, tvNameoftrack;
	/**
	 * Shown in tvReplacer at start, and that text names the saved files; for example
	 * writeAudioFile turns "blaqblaze.mp3" into "blaqblaze".
	 */
	String beatName = "blaqblaze.mp3";

	/**
	 * Evaluates to "/Android/data/com.lorrotra.demotapetest", because the class sits in that
	 * package.
	 */
	final String PACK_PATH = "/Android/data/" + this.getClass().getPackage().getName();
	File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	File sdcard2 = BlaqBlaze.STORAGE_DIRECTORY;

	private MediaRecorder record;
	/**
	 * Beat player; each playOfflineBeat call replaces it.
	 */
	MediaPlayer mp;
	/**
	 * Vocal playback player; playlyrics, playallrecord and saverapp release and replace it.
	 */
	MediaPlayer mpp;

	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";
	static final String DIRECTORY = "/DemoTape/";
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	/**
	 * Public Music directory. The other paths here are joined to its string form, so each relative
	 * path must begin with a slash.
	 */
	public static final File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	static final String RAP_TRACKS_PATH = "/raps/backing_track" + _MP3EXTN;
	/**
	 * Joined to STORAGE_DIRECTORY this gives "<Music>/DemoTape/raps/vocals.mp3". recording writes
	 * that file, and playlyrics, playallrecord, saverapp and shareMp3 read it.
	 */
	static final String VOCALS_PATH = DIRECTORY + "raps/vocals" + _MP3EXTN;

	private Button btn1, btn2, btn3, btn4, btn5, btn6, btnRecord, btnPlayback, btnDownload, btnStop;
	private ImageButton ImBtnRecord, btnPlayMusic;
	private ProgressDialog prgDialog;
	MediaRecorder mr;
	private MediaPlayer mPlayer;
	private EditText etLyricPad;
	ImageButton shareLyrics;

	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");


	private Date now = new Date();
	private String dateStamp = formatter.format(now);

	File f_RAPS;

	File fDEMO_TAPE;
	File fDEMO_TAPE_RAPS;
	File fDEMO_TAPE_PACKPATH;
	File fDEMO_TAPE_PACKPATH_TRACKS;

	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

	Uri myUri1 = null;

	private String musicFileDirectoryurl = "http://demotape.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	/**
	 * The mp3 name already starts with a slash, so joining gives exactly one separator between
	 * directory and file.
	 */
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;

	/**
	 * Field initializers run in declaration order, so bitsForBeatPlayer, declared above, is
	 * already set when this line runs.
	 */
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	/**
	 * The sliders get a maximum of 99, so MAX_VOLUME - progress stays between 1 and 100 and the
	 * logarithm in the volume formula never sees zero.
	 */
	int MAX_VOLUME = 100;

	NewActivity newActivity = new NewActivity();

	/**
	 * Binds the views, loads the ads, asks the helper to create its directories, then sets the
	 * slider ranges and attaches their listeners. The starting progress values are in place before
	 * the listeners exist, so setting them plays nothing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_blaq_blaze);

		// The banner loads at once. The interstitial created next is only shown later, from
		// randomAdBurst on back press, and only if it has finished loading.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID_FULL_PAGE);

		// Create ad request.
		AdRequest adRequestFullPage = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequestFullPage);

		// Keeps the keyboard hidden when the screen opens, even though the lyric pad is an
		// editable field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tvLink = (TextView) findViewById(R.id.tvLink);
		tvReplacer = (TextView) findViewById(R.id.tvReplacer);

		ImageButton button = (ImageButton) findViewById(R.id.ibPlay);
		shareLyrics = (ImageButton) findViewById(R.id.shareLyrics);
		ImBtnRecord = (ImageButton) findViewById(R.id.record);
		ImageButton buttonStop = (ImageButton) findViewById(R.id.ibbtnStop);
		TextView tvRecording = (TextView) findViewById(R.id.txRecording);

		btn1 = (Button) findViewById(R.id.btnBeatPlay);

		btnPlayback = (Button) findViewById(R.id.btnPlay);
		ImageButton btnPlay = (ImageButton) findViewById(R.id.ibPlay);
		ImageButton btnStop = (ImageButton) findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText) findViewById(R.id.etLyricPad);
		ImageButton btnRec = (ImageButton) findViewById(R.id.ibbtnRecord);
		btnRecord = (Button) findViewById(R.id.btnRecord);

		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);

		// writes and creates the necessary directories and files for normal
		// operation
		bitsForBeatPlayer.writeInitialDirectories();

		// write ad image to the screen
		new DownloadImageTask((ImageView) findViewById(R.id.ivAd)).execute(bitsForBeatPlayer.getBannerUrl());

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		seek3 = (SeekBar) findViewById(R.id.seek3);

		// These first values are overwritten further down before any listener is attached, so no
		// callback ever sees them.
		seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(20);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(20);

		bitsForBeatPlayer.stopSoftKeyboard(activity);

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
		tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
		// Same view id as tvReplacer, so both fields refer to one TextView and the font applies to
		// the track name label.
		tvlabelTop = (TextView) findViewById(R.id.tvReplacer);

		et = (EditText) findViewById(R.id.etLyricPad);
		// This text is read again by playMusic, saverapp, writeAudioFile, writeLyrics and the
		// progress dialog, so changing it changes the saved file names.
		tvReplacer.setText(beatName);

		// set text style in <TextView>
		Typeface font = Typeface.createFromAsset(getAssets(), "hpsimplified_rg.ttf");
		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		seek3 = (SeekBar) findViewById(R.id.seek3);
		// Final starting positions, which the volume formula reads whenever a new player is
		// created.
		seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(60);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(66);

		// seek3 sets no volume. Any progress change, whether from the user or from code, stops the
		// vocals, the beat and the recorder.
		seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				stopAllSound();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// A player that has been released or is in the wrong state can throw here; the
					// empty catch drops that, so the slider keeps moving.
					if (mpp != null) {
						// Maps the 0..99 slider onto a logarithmic gain so loudness rises more
						// evenly than a linear scale. Example: progress 60 gives 1 -
						// ln(40)/ln(100) ≈ 0.20, progress 66 gives about 0.23, and progress 0
						// gives exactly 0 (silent). This slider drives only the vocal player mpp.
						final float volume = (float) (1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME)));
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

		// Beat volume uses the same logarithmic mapping as the vocal slider, applied to mp only. A
		// later playOfflineBeat reads seek1 again, so the chosen level carries over to the new
		// player.
		seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					if (mp != null) {
						final float volume = (float) (1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME)));
						mp.setVolume(volume, volume);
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
	}


	/**
	 * Restarts the beat from the beginning. mpp, mp and mr are stopped first, each in its own try,
	 * so an IllegalStateException from one does not skip the others.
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

		playOfflineBeat(RAW);

		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());
	}

	/**
	 * Pauses only the beat. Vocals and any recording keep going, and the Toast appears even when
	 * mp is null.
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
	 * Stops vocals, beat and recorder without restarting anything; mPlayer is left alone. A
	 * stopped MediaPlayer must be prepared again before it can start, but later actions build new
	 * players instead.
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

		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Starts a take. It shows the pressed record image, stops all four media objects, starts the
	 * beat, then records the mic over the earlier vocals file. The beat starts before the
	 * recorder, so the take lines up roughly with the start of the beat.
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

		// play beat
		playOfflineBeat(RAW);

		// record voice
		String file = STORAGE_DIRECTORY + VOCALS_PATH;

		// The old recorder is released before a new one is made so it gives up the microphone.
		if (mr != null) {
			mr.release();
		}
		// create new mediarecorder object called mr
		mr = new MediaRecorder();

		try {
			// MediaRecorder needs this exact order: source, output format, encoder, file, prepare,
			// start. If any step throws, only the Toast follows, and a later stop call on that
			// recorder throws and is caught.
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(file);
			mr.prepare();
			mr.start();
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * Reads tone.mp3 and then one.mp3 one byte at a time and adds the bytes to the end of
	 * raps/rap.mp3. The output stream is opened with append true, so each call makes the file
	 * longer instead of replacing it. Any exception ends the method silently.
	 */
	public void saverap(View view) {
		try {
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");// first
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");// second

			Vector<FileInputStream> v = new Vector<FileInputStream>();
			v.add(fistream1);
			v.add(fistream2);

			SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);

			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3", true);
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

	}

	/**
	 * First does the same concatenation as saverap. It then plays the recorded vocals in mpp and
	 * the beat in mp together while recording the mic, and keeps a spinner dialog open until the
	 * vocals finish or Cancel is pressed.
	 */
	public void saverapp(View view) {
		try {
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");// first
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");// second

			Vector<FileInputStream> v = new Vector<FileInputStream>();
			v.add(fistream1);
			v.add(fistream2);

			SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);

			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3", true);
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

		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
			Toast.makeText(c, "Make sure you have a track to record", Toast.LENGTH_LONG).show();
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
			// play beat track
			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());

			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();

			// The mic capture goes to DemoTape/raps/rap.mp3. That is a different file from the
			// raps/rap.mp3 directly under Music that the concatenation above appends to.
			String file = STORAGE_DIRECTORY + DIRECTORY + "raps/rap" + _MP3EXTN;

			String path = STORAGE_DIRECTORY + VOCALS_PATH;

			// If the vocals file is missing, setDataSource throws and the outer catch shows the
			// Toast. In that case no beat or recording is started.
			mpp.setDataSource(path);
			mpp.prepare();
			mpp.start();

			// play with mediaplayer
			playOfflineBeat(RAW);

			// Start recording to rap.mp3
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
			// Touching outside the dialog does not close it, so the only ways out are Cancel or
			// the vocals finishing.
			progress.setCanceledOnTouchOutside(false);

			progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mpp.stop();
					// mp is null when the beat player could not be made, and the recorder's stop
					// throws when no audio was captured yet.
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

			mpp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					// The vocals finishing ends the take. The recorder stops first so its file is
					// finalised, then the beat and vocals stop, and only then is the helper asked
					// to write the combined track under the current name.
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
			Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();
		}

	}

	// Playbackmedia player
	// Start playing
	protected void playMusic() {
		// Replaces mPlayer with a new player set to the music stream but given no data source. The
		// beat itself comes from playOfflineBeat, so callers also get mp replaced and started.
		Toast.makeText(c, "Playing " + tvReplacer.getText(), Toast.LENGTH_LONG).show();
		myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		playOfflineBeat(RAW);

	}

	/**
	 * reset returns mp to the idle state. The next beat start releases that player and creates a
	 * new one, so mp is never reused after this. Exceptions are printed and ignored.
	 */
	public void stopMusic(View v) {
		resetRecBtn();
		try {
			// stop and reset the mediaplayer
			mp.reset();
			// enable ibtnPlayMusic button
			btnPlayMusic.setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// make path
	public void makePath() {
		Paths p = new Paths();
		p.makePackagePath();
		String.valueOf("");
	}

	// ===================================================
	// animate record button
	private void activateRecBtn() {
		// Pressed-look image shown while recording; resetRecBtn puts back the normal image and is
		// called from stopMusic and stoprecording.
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}

	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	}

	// ===================================================

	public void stoprecording(View view) {
		// Stops everything, each call in its own try. Stopping mr finalises the vocals file.
		// MediaRecorder.stop throws a RuntimeException if no audio was captured yet, and that is
		// caught here.
		resetRecBtn();
		// stop all players and the recorder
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
	 * Plays the recorded vocals alone. All four media objects are stopped first, then mpp is
	 * rebuilt at the seek2 volume. setVolume is allowed before prepare, so the level applies from
	 * the first sample.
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

		String path = STORAGE_DIRECTORY + VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();

		try {

			// Throws when no vocals have been recorded yet, which leads to the "Record some
			// vocals" Toast.
			mpp.setDataSource(path);

			final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
			mpp.setVolume(volume, volume);
			mpp.prepare();
			mpp.start();

			mpp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					try {
						// A player that is already stopped or released throws
						// IllegalStateException here, so the exception is caught and printed.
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
	 * 
	 * Playback both vocals and track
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

		String path = STORAGE_DIRECTORY + VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();

		try {

			mpp.setDataSource(path);

			final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
			mpp.setVolume(vocalVolume, vocalVolume);

			mpp.prepare();
			mpp.start();

			trackLinkMediaPlayerCreate();

			final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mp.setVolume(volume, volume);

			mp.start();

			// When the vocals end, the vocals, mPlayer and the beat are all stopped and a Toast
			// reports the end.
			mpp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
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

	/**
	 * Only forwards to playMusic, which in turn starts the beat through playOfflineBeat.
	 */
	private void trackLinkMediaPlayerCreate() {
		playMusic();

	}

	// Offline player
	public void playbeat(View view) {
		playOfflineBeat(RAW);
	}

	/**
	 * MediaPlayer.create both loads and prepares the raw resource, so start() can follow directly.
	 * Each call replaces the mp reference, after stopping and releasing the earlier player.
	 */
	public void playOfflineBeat(int offlineBRaw) {

		try {

			if (mp != null) {
				mp.release();
			}
			// MediaPlayer.create returns null when it fails; the setVolume call below then throws,
			// and the catch shows "Something went wrong".
			mp = MediaPlayer.create(c, offlineBRaw);

			final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mp.setVolume(volume, volume);

			mp.start();

			mp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					// After a stop this player cannot start again without prepare. The next beat
					// start avoids that by creating a new one.
					mp.stop();

					Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();

				}
			});
		} catch (Exception e) {

			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}
	}

	// share this mp3
	public void shareMp3(View view) {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + STORAGE_DIRECTORY + VOCALS_PATH));
		startActivity(Intent.createChooser(share, "Share Sound File"));
	}

	private static final String AD_UNIT_ID_FULL_PAGE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	InterstitialAd interstitial;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case returns true to mark the item handled; ids not listed here go to the
		// superclass. Exceptions from saveAll are printed so the menu action does not crash the
		// screen.
		switch (item.getItemId()) {
		case R.id.action_myDemos:
			Intent intentSongPlayback = new Intent(this, TrackAndVocalPlayback.class);
			startActivity(intentSongPlayback);
			return true;

		case R.id.action_keep_vocals:
			writeAudioFile();
			return true;

		case R.id.action_saveLyric:
			writeLyrics();
			return true;

		case R.id.action_shareLyric:
			shareAppDetails();
			return true;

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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// release is valid in any player or recorder state. The fields are not set to null
		// afterwards.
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

	// Stop the track from playing upon pause
	@Override
	protected void onPause() {
		// Stops all four media objects so nothing keeps playing or recording after the screen
		// leaves the foreground. Stopping mr here also finalises a take in progress.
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

	@Override
	public void onBackPressed() {
		// super runs first and finishes the screen. After that, the interstitial is shown if it
		// has loaded.
		super.onBackPressed();
		randomAdBurst();
	}

	/**
	 * Lyrics are written before audio. writeLyrics handles its own IOException, so a lyric failure
	 * does not stop the audio save; other exceptions reach the menu handler's catch.
	 */
	public void saveAll() {

		writeLyrics();
		writeAudioFile();
	}

	public void shareAppDetails() {
		// Sends the lyric pad text as plain text through a share chooser.
		String shareDetails = etLyricPad.getText().toString();

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + shareDetails);
		startActivity(Intent.createChooser(intent, "Share Lyrics"));
	}

	public void shareTheLyric(View v) {

		shareAppDetails();
	}

	public void saveTheTrack(View v) {

		writeAudioFile();

	}

	// Show the help activity
	public void showHelp(View v) {
		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);
	}

	private void saveDemo() {
		writeAudioFile();
	}

	public void writeAudioFile() {
		// replace the .mp3 extension
		try {
			// replace removes every ".mp3" in the name, not only a trailing one; for example
			// "blaqblaze.mp3" becomes "blaqblaze".
			String ridExtnNow = tvReplacer.getText().toString().replace(_MP3EXTN, "");

			bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void writeLyrics() {
		// replace the .mp3 extension
		String ridExtnNow = tvReplacer.getText().toString().replace(_MP3EXTN, "");

		// The pattern has month, day, hour, minute and second. For example, March 14 at 09:27:05
		// gives "0314_092705", so only saves within the same second produce the same name, and
		// FileWriter overwrites the earlier file.
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);

		// Example name: "blaqblaze_Lyrics0314_092705.txt" in the DemoTape folder of the public Music
		// directory.
		File file = new File(STORAGE_DIRECTORY + DIRECTORY + ridExtnNow + "_Lyrics" + dateStamp + _TXTEXTN);
		try {

			// FileWriter creates the file or truncates an existing one. It throws IOException if
			// the DemoTape folder does not exist, which leads to the error Toast.
			BufferedWriter br = new BufferedWriter(new FileWriter(file));
			br.write("" + etLyricPad.getText().toString());
			br.close();

			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();

		} catch (IOException e) {
			Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG).show();
		}
	}

	public void randomAdBurst() {
		// Shows the interstitial only if it has finished loading; otherwise the method shows
		// nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}

		Random rand = new Random();
		int loader = rand.nextInt(5) + 65;

	}

	public void textReplace() {

		// Removes the tracks URL prefix from tvLink's text and keeps the rest. For example
		// ".../jsontracks/beat.mp3" becomes "beat.mp3", which then names playback and saves. Text
		// without the prefix is copied unchanged.
		String content = tvLink.getText().toString();
		String url = "http://demotape.example/tracks/jsontracks/";
		String result = content.replace(url, "");

		tvReplacer.setText(result);
	}

	public void clickme(View view) {
		// mkdirs makes a folder named after the package inside the app's private files directory.
		// The path is shown whether or not creation succeeded.
		File subdir = new File(this.getFilesDir(), this.getPackageName());
		subdir.mkdirs();

		Toast.makeText(this, subdir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();

	}

	public void clickmeq(View view) {

		// Only acts when the folder is missing: a failed mkdirs is logged, and the path Toast
		// appears only in that branch.
		File myDir = new File(this.getFilesDir(), this.getPackageName());
		if (!myDir.exists()) {
			if (!myDir.mkdirs())
				Log.e("", "Failed to create storage directory.");
			Toast.makeText(this, myDir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
		}
	}

	public void getProapp() {
		 // market: links open the store app's publisher search.
		 String myPublisherUrl = "market://search?q=pub:SamplePublisher";
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl)));
		}

	public void testme(View v) {
		File f = new File(STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");

		// This local player hides the field mp, so the stop handlers and onDestroy never reach it.
		MediaPlayer mp = new MediaPlayer();
		Uri uri = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");

		// create with a file Uri returns null when the file is missing or unreadable, which is why
		// start is guarded.
		mp = MediaPlayer.create(c, uri);
		if (mp != null)
			mp.start();

		Toast.makeText(this, uri.toString(), Toast.LENGTH_LONG).show();

	}

	public void testme2(View view) {

		// Uses a new helper instance rather than the field.
		BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
		bitsForBeatPlayer.playmp(this);
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
	}

	/**
	 * Dialog id matched by onCreateDialog.
	 */
	public static final int progress_bar_type = 0;

	/**
	 * For id 0 it builds a non-cancelable horizontal progress dialog with a range of 0 to 100,
	 * labelled with the current track name. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case progress_bar_type: // we set this to 0
			prgDialog = new ProgressDialog(this);
			prgDialog.setMessage("Getting " + tvReplacer.getText());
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
	 * Stop all sound produced by audio tracks
	 */
	private void stopAllSound() {
		// Stops vocals, beat and recorder, but not mPlayer. Each stop has its own catch so one
		// throwing stop does not skip the rest; seek3's listener calls this on every change.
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

	// Go to the ad page


	public void gotoAdPage(View view) {

		// Hands the context to the helper, which handles opening the ad page.
		bitsForBeatPlayer.gotoAdPAge(c);
	}
}
