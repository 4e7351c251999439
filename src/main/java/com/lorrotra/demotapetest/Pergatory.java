/*
 * An Android screen for rapping over a bundled beat. The beat plays from a raw resource on mp, the
 * microphone is recorded to a vocals file with mr, and those vocals play back on mpp;
 * playallrecord plays vocals and beat together at volumes taken from two sliders. The players and
 * recorder are fields shared by every handler. Many handlers first stop each of them in its own
 * try block, so a null, unprepared or already stopped one does not stop the rest, and onDestroy
 * releases them. Lyrics from the text pad are written to a text file or shared, and audio saving
 * is handed to BitsForBeatPlayer.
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

public class Pergatory extends Activity {

	/* IMPORTANT VARIABLES */
	Context c = this;


	/**
	 * Passed to stopSoftKeyboard in onCreate.
	 */
	Activity activity = this;// for softkeyboard


	private MediaRecorder record;

	private EditText etLyricPad;
	/**
	 * activateRecBtn and resetRecBtn swap this button's background between its pressed and normal
	 * drawables.
	 */
	private ImageButton ImBtnRecord;

	private Button btn1, btn2, btn3, btnStop, btnRecord, btnPlayback, btnDownload, btn4, btn5, btn6;
	private ImageButton btnPlayMusic;
	SeekBar seek1, seek2, seek3;
	TextView tvLink, tvNameoftrack, tvSliderVocal, tvSliderTrack,tvlabelTop;
	EditText et;

	/**
	 * Public Music folder on external storage. Paths in this class are built by string
	 * concatenation onto it, which is why the path constants begin with a slash.
	 */
	public static final File STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	static final String DIRECTORY = "/DemoTape/";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	/**
	 * The mic take from recording() is written here, and playlyrics, playallrecord, saverapp and
	 * shareMp3 read it from here.
	 */
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";

	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	static final String _MP3EXTN = ".mp3",_TXTEXTN=".txt";

	File f_RAPS, fDEMO_TAPE_PACKPATH, fDEMO_TAPE
			, fDEMO_TAPE_RAPS,
			fDEMO_TAPE_PACKPATH_TRACKS;

	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();

	File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	File sdcard2 = Pergatory.STORAGE_DIRECTORY;

	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");

	private Date now = new Date();
	/**
	 * Fixed once, when the activity object is constructed; writeLyrics makes its own fresh stamp
	 * for each save instead.
	 */
	private String dateStamp = formatter.format(now);
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

	/* IMPORTANT VARIABLES */
	Uri myUri1 = null;
	/**
	 * mp plays the bundled beat and mpp plays the recorded vocals; mPlayer is rebuilt by
	 * playMusic, and mr is the current recorder.
	 */
	MediaPlayer mp, mpp;
	private MediaPlayer mPlayer;
	MediaRecorder mr;

	public static final int RAW = R.raw.pergatory;
	String beatName = "pergatory.mp3";
	private String musicFileDirectoryurl = "http://beats.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	InterstitialAd interstitial;

	/**
	 * Volumes are computed as 1 - ln(MAX_VOLUME - progress) / ln(MAX_VOLUME). With the slider max
	 * at 99, MAX_VOLUME - progress never falls below 1, so the logarithm stays finite.
	 */
	int MAX_VOLUME = 100; // base of the volume curve; the sliders stop one below it
	public static final int progress_bar_type = 0;
	ImageButton shareLyrics;
	TextView tvReplacer;// REPLACE THE TEXT WITH MANIPULATED LINK
	private ProgressDialog prgDialog; // Progress Dialog Object
	NewActivity newActivity = new NewActivity();

	/**
	 * Binds the views, loads the banner and interstitial ads, creates the app directories, sets
	 * fonts and slider defaults, and attaches the slider listeners that change volume live.
	 */
	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.activity_blaq_blaze);

		AdView adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// ADS FOR FULL SCREEN
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		AdRequest adRequestFullPage = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequestFullPage);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tvLink = (TextView) findViewById(R.id.tvLink);
		tvReplacer = (TextView) findViewById(R.id.tvReplacer);

		ImageButton button =

		(ImageButton) findViewById(R.id.ibPlay);
		shareLyrics = (ImageButton) findViewById(R.id.shareLyrics);
		ImBtnRecord = (ImageButton) findViewById(R.id.record);

		ImageButton button3 =

		(ImageButton) findViewById(R.id.ibbtnStop);

		// recording status indicator

		TextView txtURecording = (TextView) findViewById(R.id.txRecording);

		// these are for music

		btn1 = (Button) findViewById(R.id.btnBeatPlay);

		btnPlayback = (Button) findViewById(R.id.btnPlay);

		ImageButton button2 = (ImageButton) findViewById(R.id.ibPlay);

		ImageButton button4

		= (ImageButton) findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText)

		findViewById(R.id.etLyricPad);
		ImageButton ibbtnRecord = (ImageButton)

		findViewById(R.id.ibbtnRecord);

		btnRecord =

		(Button) findViewById(R.id.btnRecord);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);

		// Write Directory first
		bitsForBeatPlayer.writeInitialDirectories();

		// Fetches the banner image in the background and puts it into the ivAd view.
		new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
				.execute(bitsForBeatPlayer.getBannerUrl());

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		seek3 = (SeekBar) findViewById(R.id.seek3);
		seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(20);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(20);

		// For soft keyboard
		bitsForBeatPlayer.stopSoftKeyboard(activity);

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
		tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
		// Same view as tvReplacer, because both are looked up by the same id.
		tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
		
		et=(EditText) findViewById(R.id.etLyricPad);

		// The text of tvReplacer is the beat name. With ".mp3" stripped, it names the saved lyric
		// and audio files.
		tvReplacer.setText(beatName);

		// FONT FROM ASSETS
		Typeface font = Typeface.createFromAsset(getAssets(), "hpsimplified_rg.ttf");
		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		seek3 = (SeekBar) findViewById(R.id.seek3);

		// SET THE MAX PROGRESS
		seek1.setMax(MAX_VOLUME - 1);
		// These replace the 20s set earlier, so the beat starts at 60 and the vocals at 66 out of
		// 99.
		seek1.setProgress(60);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(66);

		// Any progress change, including one not made by the user, stops the vocals, the beat and
		// the recorder.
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

		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Exceptions here are dropped, e.g. when setVolume hits a released or invalid
				// player.
				try {
					if (mpp != null) {
						// Example: progress 66 gives 1 - ln 34 / ln 100 = 1 - 3.526 / 4.605, about
						// 0.23. Progress 0 gives 0 and progress 99 gives 1, so the low end of the
						// slider changes loudness gently.
						float volume = (float) (1 - Math.log(MAX_VOLUME - progress) / Math
								.log(MAX_VOLUME));
						mpp.setVolume(volume, volume);
					}

				} catch (Exception e) {
				}

			}
		});

		seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				try {
					if (mp != null) {
						float volume = (float) (1 - Math.log(MAX_VOLUME - progress) / Math
								.log(MAX_VOLUME));
						mp.setVolume(volume, volume);
					}

				} catch (Exception e) {
				}

			}
		});

	}

	/**
	 * Stops everything, then playOfflineBeat releases and rebuilds mp, so the beat restarts from
	 * the top.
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

		// read from res -- raw
		playOfflineBeat(R.raw.pergatory);
		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());

	}

	public void pause1(View view) {

		try {
			if (mp != null) {
				mp.pause();
			}
			// Inside the try but after the null check, so "Paused" shows even when no beat player
			// exists.
			Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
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

	}

	/**
	 * Starts the beat and at the same moment records the microphone to the vocals file, so the
	 * take lines up with the beat.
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

		playOfflineBeat(R.raw.pergatory);

		String file = STORAGE_DIRECTORY + VOCALS_PATH;
		if (mr != null) {
			mr.release();
		}
		// Each take gets a fresh recorder; the previous one is released first to free its native
		// resources.
		mr = new MediaRecorder();

		try {
			// MediaRecorder requires this order: source, then format, then encoder and output
			// file, then prepare before start. Any failure shows one toast and leaves mr
			// unstarted.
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

	public void saverap(View view) {
		try {

			// Both inputs must exist; if either is missing, the exception is swallowed and nothing
			// is written or shown.
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3");// first file
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3");// second file

			Vector v = new Vector();
			v.add(fistream1);
			v.add(fistream2);

			SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);
			// Append mode means each call adds both files again to the end of any existing
			// rap.mp3.
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3",
					true);// opened in append mode

			int temp;
			// SequenceInputStream yields every byte of the first stream and then the second,
			// copied one byte at a time until -1.
			while ((temp = sistream.read()) != -1) { // read both files in sequence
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
	 * Runs the same concatenation as saverap, then replays the vocals on mpp and the beat on mp
	 * while the mic records into /DemoTape/raps/rap.mp3. The take ends when the vocals finish or
	 * the dialog is cancelled.
	 */
	public void saverapp(View view) {

		try {

			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3");// first file
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3");// second file

			Vector v = new Vector();
			v.add(fistream1);
			v.add(fistream2);

			SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3",
					true);// opened in append mode

			int temp;
			while ((temp = sistream.read()) != -1) { // read both files in sequence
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

			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());

			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();

			// Recorder output for the re-recorded mix; path below is the vocals source that mpp
			// plays.
			String file = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";

			String path = STORAGE_DIRECTORY + VOCALS_PATH;

			mpp.setDataSource(path);
			mpp.prepare();
			mpp.start();

			// play music
			playOfflineBeat(R.raw.pergatory);

			// recorder starts here.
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

			// tell the user not to use headphones again.
			final ProgressDialog progress = new ProgressDialog(c);
			progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			progress.setCanceledOnTouchOutside(false);

			// on cancel stop the players and the recorder; mp is null when the beat player could
			// not be made, and the recorder's stop throws when no audio was captured yet

			progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
							// stop media player end Media Recorder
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

			// The end of the vocals ends the take. The recorder stops first so nothing after the
			// vocals is captured, then both players stop, and the beat name goes to
			// writeCompleteTrackFile before the dialog closes.
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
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

	/**
	 * Toasts the beat name, replaces mPlayer with a new music-stream player, then restarts the
	 * bundled beat on mp.
	 */
	protected void playMusic() {

		Toast.makeText(c, "Playing " + tvReplacer.getText().toString(), Toast.LENGTH_LONG).show();

		myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());

		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// read from res -- raw
		playOfflineBeat(R.raw.pergatory);

	}

	public void stopMusic(View v) {

		resetRecBtn();

		try {

			// Exceptions, such as when mPlayer was never created, are printed and ignored; the
			// record button is already reset above.
			mPlayer.reset();
			btnPlayMusic.setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void makePath() {

		Paths p = new Paths();
		p.makePackagePath();

		String pathcodePinned = "" + "";

	}

	private void activateRecBtn() {

		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);

	}

	private void resetRecBtn() {

		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);

	}

	/**
	 * Stops the vocals, beat, recorder and mPlayer. Stopping mr is what finalises the vocals file,
	 * and it throws if nothing was captured, which is ignored here.
	 */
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
	 * Plays only the recorded vocals, at the seek2 volume; a missing or unreadable file shows
	 * "Record some vocals".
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
			mpp.setDataSource(path);

			// Same curve as the seek2 listener, applied before start so playback begins at the
			// slider's level.
			float volume = (float) (1 - Math.log(MAX_VOLUME - seek2.getProgress()) / Math
					.log(MAX_VOLUME));
			mpp.setVolume(volume, volume);
			mpp.prepare();
			mpp.start();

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

		} catch (Exception e) {
			Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Plays the vocals on mpp and the beat on mp together, each at its slider's volume. Completion
	 * of the vocals stops all three players.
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

			float vocalVolume = (float) (1 - Math.log(MAX_VOLUME - seek2.getProgress()) / Math
					.log(MAX_VOLUME));
			mpp.setVolume(vocalVolume, vocalVolume);
			mpp.prepare();
			mpp.start();

			// Replaces mPlayer and starts the beat on mp through playMusic before the beat's volume
			// is set.
			trackLinkMediaPlayerCreate();

			// mp is already playing from playOfflineBeat; volume is set again from seek1, and
			// start on a playing player keeps it running.
			float volume = (float) (1 - Math.log(MAX_VOLUME - seek1.getProgress()) / Math
					.log(MAX_VOLUME));

			mp.setVolume(volume, volume);
			mp.start();

			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {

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

	private void trackLinkMediaPlayerCreate() {

		playMusic();

	}

	public void playbeat(View view) {

		playOfflineBeat(R.raw.pergatory);
	}

	/**
	 * Shared by every path that plays the beat. Any exception, including the null that
	 * MediaPlayer.create returns when it cannot load the resource, ends in the "Something went
	 * wrong" toast.
	 */
	public void playOfflineBeat(int offlineBRaw) {

		try {

			if (mp != null) {
				mp.release();
			}
			// MediaPlayer.create returns a prepared player, so start can follow without a prepare
			// call.
			mp = MediaPlayer.create(c, offlineBRaw);

			// for lower volumes
			// changes Volume based on normalized value

			float volume = (float) (1 - Math.log(MAX_VOLUME - seek1.getProgress()) / Math
					.log(MAX_VOLUME));
			// At the default slider position of 60 this is 1 - ln 40 / ln 100, about 0.20.
			mp.setVolume(volume, volume);

			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					mp.stop();
					Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
				}
			});

		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sends the vocals file to a chooser as an audio stream identified by a file Uri.
	 */
	public void shareMp3(View view) {

		String path = STORAGE_DIRECTORY + VOCALS_PATH;

		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("audio/*");

		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

		startActivity(Intent.createChooser(share, "Share Sound File"));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;
	}

	/**
	 * Each item handled here returns true; unknown ids fall through to the superclass result.
	 * Errors from saveAll are printed and the item still counts as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean value = false;

		int id = item.getItemId();

		switch (id) {

		case R.id.action_myDemos:
			Intent intentSongPlayback = new Intent(this,TrackAndVocalPlayback.class);
			startActivity(intentSongPlayback);
			value = true;
			break;


		case R.id.action_keep_vocals:
			writeAudioFile();
			value = true;

			break;
		case R.id.action_saveLyric:
			writeLyrics();
			value = true;

			break;

		case R.id.action_shareLyric:
			shareAppDetails();
			value = true;

			break;
		case R.id.action_saveAll:
			try {
				saveAll();
			} catch (Exception e) {
				e.printStackTrace();

			}
			value = true;

			break;

		case R.id.action_get_pro_version: {
			getProapp();
			value = true;

		}
			break;

		default:
			value = super.onOptionsItemSelected(item);
			break;
		}

		return value;
	}

	/**
	 * ------------------------other methods----------------
	 */

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Frees the native resources of the three players and the recorder when the activity is
	 * destroyed.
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
	 * Stops all playback and recording when the screen leaves the foreground. The play handlers
	 * rebuild their players, so the stopped ones are not restarted.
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
	 * The superclass finishes the activity first; the interstitial then shows only if it has
	 * loaded.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// show ad
		randomAdBurst();

	}
	

	/**
	 * Lyrics are written before audio. Errors from the audio step are caught inside
	 * writeAudioFile, so they never reach the lyrics step.
	 */
	public void saveAll() {

		writeLyrics();

		writeAudioFile();

	}

	/**
	 * Sends the lyric pad's text to a chooser as plain text.
	 */
	public void shareAppDetails() {
		String shareDetails=etLyricPad.getText().toString();

		// Share via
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

	public void showHelp(View view) {
		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);
	}

	private void saveDemo() {

		writeAudioFile();

	}

	public void writeAudioFile() {

		try {

			// replace removes every ".mp3" in the name, so "pergatory.mp3" becomes "pergatory".
			String ridExtnNow = tvReplacer.getText().toString().replace(_MP3EXTN, "");

			bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Writes the lyric pad to STORAGE_DIRECTORY/DemoTape/ under a name made from the beat name,
	 * "_Lyrics", a month-day_hour-minute-second stamp and ".txt".
	 */
	public void writeLyrics() {

		String ridExtnNow = tvReplacer.getText().toString().replace(_MP3EXTN, "");
		// file name
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);

		/* create a file */
		File file = new File(STORAGE_DIRECTORY + DIRECTORY + ridExtnNow + "_Lyrics" + dateStamp
				+ _TXTEXTN);

		/* write to it */

		try {
			// FileWriter truncates an existing file, so two saves in the same second leave only
			// the second. An IOException, such as a missing directory, shows the error toast.
			BufferedWriter br = new BufferedWriter(new FileWriter(file));

			br.write("" + etLyricPad.getText().toString());
			br.close();
			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * The interstitial shows only after its load from onCreate has finished.
	 */
	public void randomAdBurst() {
		
		if (interstitial.isLoaded()) {
			interstitial.show();

		}
		int up = 65;
		Random r = new Random();

		int loader = r.nextInt(5) + up;

	}

	/**
	 * Strips the fixed URL prefix from the link text, leaving the track file name in tvReplacer.
	 */
	public void textReplace() {
		CharSequence link = tvLink.getText();
		String link2 = link.toString();
		link2 = link2.replace("http://beats.example/tracks/jsontracks/", "");
		tvReplacer.setText(link2);

	}

	/**
	 * mkdirs creates the folder named after the package inside the app's private files directory,
	 * and does nothing if it already exists. The path is then toasted either way.
	 */
	public void clickme(View view) {
		

		File subdir = new File(getFilesDir(), getPackageName());
		
		
		subdir.mkdirs();
		Toast.makeText(this, "" + subdir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
	}

	public void clickmeq(View view) {

		File directory = new File(getFilesDir(), getPackageName());

		// Unlike clickme, the path is toasted only when the folder did not exist yet; a failed
		// mkdirs is logged and still toasted.
		if (!directory.exists()) {

			if (!directory.mkdirs()) {
				Log.e("", "Failed to create storage directory.");
			}

			Toast.makeText(this, "" + directory.getAbsolutePath().toString(), Toast.LENGTH_LONG)
					.show();

		}

	}

	public void getProapp() {

		String myPublisherUrl = "market://search?q=pub:SamplePublisher";
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl));
		startActivity(goToMarket);

	}

	public void testme(View v) {
		File f = new File(STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");

		MediaPlayer mediaPlayer = new MediaPlayer();
		Uri uri = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
		// MediaPlayer.create returns null when Demo.mp3 is missing or unreadable, which the check
		// below guards.
		mediaPlayer = MediaPlayer.create(c, uri);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}

		Toast.makeText(this, "" + uri.toString(), Toast.LENGTH_LONG).show();

	}

	public void testme2(View view) {
		BitsForBeatPlayer playSound = new BitsForBeatPlayer();
		playSound.playmp(Pergatory.this);

		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
	}

	/**
	 * Showing Dialog Box with Horizontal progress bar for downloading file
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds a non-cancellable horizontal progress dialog from 0 to 100 and shows it. Any
		// other id returns null.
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
	 * Called by the seek3 listener. It stops the vocals, beat and recorder but leaves mPlayer
	 * alone.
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
	 * Hands the activity context to BitsForBeatPlayer's ad-page method.
	 */
	public void gotoAdPage(View v) {
		bitsForBeatPlayer.gotoAdPAge(c);
	}

}
