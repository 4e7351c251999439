/*
 * Records microphone vocals over a beat bundled as a raw resource, plays the vocals alone or with
 * the beat, and saves or shares the results and the typed lyrics. onCreate must run first, because
 * it binds the views and the two volume sliders that later handlers read. The beat player mp, the
 * vocals player mpp, the recorder mr and mPlayer are fields shared by all handlers. Many handlers
 * stop them one by one, then release and replace the one they need, and onDestroy releases them
 * all. Files sit under the public music directory, with the vocals at DemoTape/raps/vocals.mp3.
 * Writing the audio file, writing the complete track and creating the initial directories are
 * handed to bitsForBeatPlayer.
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

public class LeasedLife extends Activity {

	private ImageButton ImBtnRecord;

	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btnDownload;
	ImageButton shareLyrics;
	TextView tvNameoftrack;

	/**
	 * Shown as the label in tvReplacer; writeAudioFile and writeLyrics strip ".mp3" from that
	 * label, so this name yields the base "leasedlife".
	 */
	String beatName = "leasedlife.mp3";

	InterstitialAd interstitial;

	public static final int RAW = R.raw.leasedlife;

	private Button btnRecord, btn1, btnPlayback;
	private ImageButton btnPlayMusic;

	/**
	 * Made fresh by playMusic on the music stream, reset by stopMusic, stopped by the stop
	 * handlers and released in onDestroy.
	 */
	private MediaPlayer mPlayer;
	private Button btnStop;

	TextView tvLink;

	private EditText etLyricPad;

	TextView tvReplacer;

	SeekBar seek1, seek2, seek3;
	EditText et;
	private ProgressDialog prgDialog;
	/**
	 * Dialog id that onCreateDialog answers with a horizontal progress dialog; any other id gets
	 * null.
	 */
	public static final int progress_bar_type = 0;
	/**
	 * mp is the beat player that playOfflineBeat builds from the raw resource, and mpp plays the
	 * vocals file. Each is released before it is replaced, so a field holds one native player at a
	 * time.
	 */
	MediaPlayer mp, mpp;

	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	public static final File STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	static final String DIRECTORY = "/DemoTape/";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	/**
	 * Joined to STORAGE_DIRECTORY by plain string concatenation, so each path carries its own
	 * leading slash; this one resolves to the music directory followed by
	 * /DemoTape/raps/vocals.mp3.
	 */
	static final String VOCALS_PATH = DIRECTORY + "raps/vocals.mp3";

	private MediaRecorder record;

	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";
	File f_RAPS;
	File fDEMO_TAPE_PACKPATH;
	File fDEMO_TAPE;
	File fDEMO_TAPE_RAPS;
	File fDEMO_TAPE_PACKPATH_TRACKS;

	TextView tvlabelTop;

	TextView tvSliderVocal;

	TextView tvSliderTrack;

	Context c = this;
	Activity activity = this;
	/**
	 * Gives "/Android/data/" followed by this class's package name, e.g.
	 * "/Android/data/com.lorrotra.demotapetest".
	 */
	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
	File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	File sdcard2 = STORAGE_DIRECTORY;
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private Date now = new Date();
	private String dateStamp = formatter.format(now);

	MediaRecorder mr;
	/**
	 * Field initializers run in textual order, so this helper already exists when APPDIRECTORY
	 * below asks it for its directory.
	 */
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

	Uri myUri1 = null;

	private String musicFileDirectoryurl = "http://tracks-host.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	/**
	 * The file name already begins with a slash, so plain concatenation yields a well-formed path
	 * under the tracks directory.
	 */
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();

	/**
	 * The base of the log curve used to turn slider positions into gain. The volume sliders stop
	 * one below it, where the gain is 1.
	 */
	int MAX_VOLUME = 100;
	NewActivity newActivity = new NewActivity();

	/**
	 * Binds the views, starts loading the banner and the interstitial, then sets up the three
	 * sliders; the handlers below rely on seek1 and seek2 being bound here.
	 */
	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.activity_blaq_blaze);

		// Banner ad
		AdView av = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		av.loadAd(adRequest);

		//InterstitialAd
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Request for Ads
		AdRequest adRequestFullPage = new AdRequest.Builder().build();

		// Load the interstitial ad
		interstitial.loadAd(adRequestFullPage);

		// prevents softkeyboards from showing up when app starts with  line below
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tvLink = (TextView) findViewById(R.id.tvLink);
		tvReplacer = (TextView) findViewById(R.id.tvReplacer);

		ImageButton ibPlayS = (ImageButton) findViewById(R.id.ibPlay);
		shareLyrics = (ImageButton) findViewById(R.id.shareLyrics);
		ImBtnRecord = (ImageButton) findViewById(R.id.record);

		ImageButton btnS = (ImageButton) findViewById(R.id.ibbtnStop);
		TextView txRecordList = (TextView) findViewById(R.id.txRecording);
		btn1 = (Button) findViewById(R.id.btnBeatPlay);
		btnPlayback = (Button) findViewById(R.id.btnPlay);
		ImageButton mPlay = (ImageButton) findViewById(R.id.ibPlay);
		ImageButton btnStop = (ImageButton) findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText) findViewById(R.id.etLyricPad);
		ImageButton ibtnRecord = (ImageButton) findViewById(R.id.ibbtnRecord);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);

		bitsForBeatPlayer.writeInitialDirectories();

		new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
				.execute(bitsForBeatPlayer.getBannerUrl());

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		seek3 = (SeekBar) findViewById(R.id.seek3);

		// A maximum of 99 keeps MAX_VOLUME - progress at 1 or more, so the log never receives
		// zero.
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

		Typeface font = Typeface.createFromAsset(getAssets(), "hpsimplified_rg.ttf");
		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		// These later values replace the 20 set above. No listener is attached yet and no player
		// exists, so nothing is played or adjusted at this point.
		seek3 = (SeekBar) findViewById(R.id.seek3);
		seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(60);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(66);

		// Any change to this slider, by the user or by code, stops the vocals, the beat and the
		// recorder through stopAllSound.
		seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

			// Only the vocals player is adjusted. When it is null the position still matters,
			// because playlyrics and playallrecord read seek2 when they start. Any exception from
			// setVolume is swallowed, so moving the slider cannot end the activity.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// logarithmic volume curve for the vocals
				try {
					if (mpp != null) {
						// Maps the 0 to 99 slider onto a logarithmic gain so low settings change
						// loudness gently. Progress 0 gives 1 - log(100)/log(100) = 0 (silent), 66
						// gives 1 - log(34)/log(100) ≈ 0.23, and 99 gives 1 - 0 = 1.0 (full).
						float volume = (float) (1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME)));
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

			// Same curve as the vocal slider, applied to the beat; playOfflineBeat and
			// playallrecord read seek1 again whenever they start a beat.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// logarithmic volume curve for the beat
				try {
					if (mp != null) {
						float volume = (float) (1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME)));
						mp.setVolume(volume, volume);
					}
				} catch (Exception e) {

				}

			}
		});
	}

	public void play1(View view) {
		// Each stop sits in its own try, so a throw from one, such as a stop in a state that does
		// not allow it, does not skip the others.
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
		// playOfflineBeat releases the old beat player and starts a new one, so the beat begins
		// again from its start.
		playOfflineBeat(R.raw.leasedlife);

		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());
	}

	public void pause1(View view) {
		try {
			if (mp != null) {
				mp.pause();
			}
			// The toast shows when the beat player is null as well as after a pause; only a throw
			// from pause skips it.
			Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
		} catch (Exception e) {

		}
		;

	}

	public void stop1(View view) {

		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e) {
		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		;
	}

	/**
	 * Highlights the record button, stops everything, restarts the beat and then records the
	 * microphone into the vocals file, so the vocals are taken while the beat plays from its
	 * start.
	 */
	public void recording(View view) {

		activateRecBtn();

		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e) {
		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {
		}
		;
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}
		;

		playOfflineBeat(R.raw.leasedlife);
		// This is the same file that playlyrics, playallrecord, saverapp and shareMp3 read.
		String path = STORAGE_DIRECTORY + VOCALS_PATH;
		// The old recorder is released before a new one is made, because each MediaRecorder holds
		// native resources and the microphone until it is released.
		if (mr != null) {
			mr.release();
		}
		mr = new MediaRecorder();
		try {

			// MediaRecorder needs this order: source, output format, encoder, output file, then
			// prepare and start. Out of order it throws IllegalStateException.
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(path);
			mr.prepare();
			mr.start();

		} catch (Exception e) {
			// On any failure only this toast appears; the beat keeps playing and the button stays
			// highlighted.
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Joins the bytes of tone.mp3 and one.mp3, both directly under the music directory, into
	 * rap.mp3 in the same place. If either input is missing, the FileNotFoundException is caught
	 * silently and no toast appears.
	 */
	public void saverap(View view) {

		//		combining two tracks in an awful manner
		try {
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");

			int temp;
			SequenceInputStream sistream;// SequenceInputStream
			// class
			// used here
			Vector<FileInputStream> v = new Vector<FileInputStream>();// Vector
			// object
			// created
			// here
			v.add(fistream1);// adding 1st input stream to Vector object
			v.add(fistream2);// adding 2nd input stream to Vector object

			// Returns every byte of the first stream, then every byte of the second, and gives -1
			// only after both have ended.
			sistream = new SequenceInputStream(fistream1,
					fistream2);
			// Opened in append mode, so each call adds to the end of rap.mp3; two calls with 1 KB
			// and 2 KB inputs leave 6 KB.
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3", true);
			while ((temp = sistream.read()) != -1)// merging the input streams
			// using the read()
			// method
			{
				// read() gives 0 to 255 or -1, so after the loop test the cast keeps the byte
				// unchanged.
				fostream.write((byte) temp);
			}
			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();
			Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
		;

	}

	/**
	 * Performs the same byte join as saverap, then plays the vocals file while the beat restarts
	 * and the microphone records. A spinner stays up until the vocals end or Cancel is pressed.
	 */
	public void saverapp(View view) {

		//		combining two tracks in an awful manner
		try {
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");

			int temp;
			SequenceInputStream sistream;// SequenceInputStream
			// class
			// used here
			Vector<FileInputStream> v = new Vector<FileInputStream>();// Vector
			// object
			// created
			// here
			v.add(fistream1);// adding 1st input stream to Vector object
			v.add(fistream2);// adding 2nd input stream to Vector object

			sistream = new SequenceInputStream(fistream1,
					fistream2);
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3", true);
			while ((temp = sistream.read()) != -1)// merging the input streams
			// using the read()
			// method
			{
				fostream.write((byte) temp);
			}
			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();
			Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
		;

		//End combining of two tracks

		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
			Toast.makeText(c, "Make sure you have a track to record", Toast.LENGTH_LONG).show();
		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		;
		try {
			if (mr != null) {
				mr.stop();

			}
		} catch (Exception e) {
		}
		;

		try {

			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();
			// file is where the recorder writes, in DemoTape/raps, a different file from the
			// joined rap.mp3 outside DemoTape; path is the vocals recording played during the
			// session.
			String file = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
			String path = STORAGE_DIRECTORY + VOCALS_PATH;

			// setDataSource and prepare throw when the vocals file is missing, which lands in the
			// catch below before any recorder is made.
			mpp.setDataSource(path);
			mpp.prepare();
			mpp.start();

			// The beat starts just after the vocals, so both run from their starts together.
			playOfflineBeat(R.raw.leasedlife);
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
			progress.setCanceledOnTouchOutside(false);
			// Cancelling stops the vocals, the beat (if its player could be made) and the recorder,
			// in that order. The recorder's output is left as far as it got; its stop throws when no
			// audio was captured yet.
			progress.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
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

			// When the vocals end, the recorder is stopped first, which finalizes its file, then
			// the beat and the vocals. Only after that is writeCompleteTrackFile called with the
			// label text and the spinner closed.
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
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
		;
	}

	// play music
	protected void playMusic() {
		// Replaces mPlayer with a new player on the music stream and starts the beat; mPlayer is
		// not started here, so the sound heard comes from playOfflineBeat.
		Toast.makeText(c, "Playing " + tvReplacer.getText().toString(), Toast.LENGTH_LONG).show();

		{
			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
			if (mPlayer != null) {
				mPlayer.release();
			}
			mPlayer = new MediaPlayer();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			playOfflineBeat(R.raw.leasedlife);
		}
	}

	/**
	 * The record button is reset before the try, so the button changes even when reset throws;
	 * exceptions are printed and swallowed.
	 */
	public void stopMusic(View v) {
		resetRecBtn();
		try {
			{
				mPlayer.reset();
				btnPlayMusic.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void makePath() {
		Paths p = new Paths();
		p.makePackagePath();
		String path = "";
	}

	/**
	 * Switches the record button to its pressed look; recording sets it, and stopMusic and
	 * stoprecording restore it.
	 */
	private void activateRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}

	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	}

	// stop recording

	public void stoprecording(View view) {
		// Stopping the recorder here finalizes the vocals file that recording started.
		resetRecBtn();
		// stop recording and playback

		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {

		}
		;
	}

	/*
	 * buttons for plying back recording
	 */

	public void playlyrics(View view) {
		// Stops everything, then plays the vocals file alone at the vocal slider's level.
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {

		}

		;
		String path = STORAGE_DIRECTORY + VOCALS_PATH;
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {
			mpp.setDataSource(path);

			// logarithmic volume from the vocal slider
			float volume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
			mpp.setVolume(volume, volume);

			mpp.prepare();
			mpp.start();
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// stop is allowed after playback completes; any IllegalStateException is only
					// printed.
					try {
						mpp.stop();
					} catch (IllegalStateException e) {
						e.printStackTrace();

					}
				}
			});
		} catch (Exception e) {
			// Reached when the vocals file is missing or cannot be prepared.
			Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();
		}
		;
	}

	/**
	 * Stops everything, plays the vocals at seek2's level, then starts the beat at seek1's level
	 * by way of playMusic.
	 */
	public void playallrecord(View view) {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {

		}
		;

		String path = STORAGE_DIRECTORY + VOCALS_PATH;
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();

		try {

			mpp.setDataSource(path);

			float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
			mpp.setVolume(vocalVolume, vocalVolume);
			mpp.prepare();
			mpp.start();

			// Through playMusic this replaces mPlayer and builds and starts mp from the raw
			// resource, so mp below is that new beat player.
			trackLinkMediaPlayerCreate();

			// Sets the beat gain from seek1 again; calling start on a player that is already
			// playing keeps it playing.
			float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mp.setVolume(volume, volume);

			mp.start();

			// The end of the vocals decides when all three players stop.
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					mpp.stop();
					mPlayer.stop();
					mp.stop();
					Toast.makeText(c, "Playback done", Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();
		}
		;
	}

	/**
	 * Delegates to playMusic, so each call restarts the beat and replaces mPlayer.
	 */
	private void trackLinkMediaPlayerCreate() {
		playMusic();
	}

	public void playbeat(View view) {
		playOfflineBeat(R.raw.leasedlife);
	}

	// play a beat bundled as a raw resource
	public void playOfflineBeat(int offlineBRaw) {

		// Releases any earlier beat player, builds a prepared one from the given raw resource with
		// MediaPlayer.create, sets its gain from seek1 and starts it. create returns null on
		// failure, and the exception that setVolume then raises ends in the toast below.
		try {
			if (mp != null) {
				mp.release();
			}
			mp = MediaPlayer.create(c, offlineBRaw);

			// With seek1 at its start value of 60 this gives 1 - log(40)/log(100) ≈ 0.20.
			float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mp.setVolume(volume, volume);

			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					mp.stop();
					Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}
		;
	}

	/**
	 * Offers the vocals file to other apps as an audio stream through a chooser, using the same
	 * path the recorder writes.
	 */
	public void shareMp3(View view) {
		final Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("audio/*");

		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + STORAGE_DIRECTORY + VOCALS_PATH));

		startActivity(Intent.createChooser(share, "Share Sound File"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;
	}

	/**
	 * Each listed menu id runs its action and reports the item as handled; other ids go to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int id = item.getItemId();
		switch (id) {
			case R.id.action_myDemos:
				Intent intentSongPlayback = new Intent(LeasedLife.this, TrackAndVocalPlayback.class);
				startActivity(intentSongPlayback);
				handled = true;
				break;
			case R.id.action_keep_vocals:
				writeAudioFile();
				handled = true;
				break;
			case R.id.action_saveLyric:
				writeLyrics();
				handled = true;
				break;
			case R.id.action_shareLyric:
				shareAppDetails();
				handled = true;
				break;
			case R.id.action_saveAll:
				// Wrapped so that a runtime exception from either write is printed and the item
				// still counts as handled.
				try {
					saveAll();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handled = true;
				break;
			case R.id.action_get_pro_version:
				getProapp();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releases all four native objects when the activity is destroyed.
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
	 * Stops playback and recording whenever the activity leaves the foreground; stopping the
	 * recorder finalizes whatever was captured.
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
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {

		}
		;
	}

	/**
	 * The activity finishes first, then the interstitial shows if it has loaded.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		randomAdBurst();
	}

	//// ACtion bar menu methods ////
	public void saveAll() {
		// Lyrics are written before the audio, so a failed audio write still leaves the lyric file
		// in place.
		writeLyrics();
		writeAudioFile();
	}

	//// share text
	public void shareAppDetails() {

		// The lyric pad's text is sent through a chooser as plain text.
		String shareDetails = etLyricPad.getText().toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareDetails + "");
		startActivity(Intent.createChooser(intent, "Share Lyrics"));

	}

	public void shareTheLyric(View view) {
		shareAppDetails();
	}

	public void saveTheTrack(View view) {
		writeAudioFile();
	}

	/*
	 * help
	 */
	public void showHelp(View view) {
		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);
	}

	private void saveDemo() {
		writeAudioFile();
	}

	/**
	 * Strips ".mp3" from the label, e.g. "leasedlife.mp3" becomes "leasedlife", and passes that
	 * base name with the context to the helper; exceptions are only printed.
	 */
	public void writeAudioFile() {
		try {
			String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", "");
			bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeLyrics() {
		String ridExtnNow = tvReplacer.getText().toString().replace(".mp3", "");

		// The stamp holds month, day, hour, minute and second. For example 0314_150742 is 14 March
		// at 15:07:42.
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);

		// The name joins the base, "_Lyrics", the stamp and ".txt", inside DemoTape under the
		// music directory. FileWriter replaces an existing file, so two saves within one second
		// keep only the later text. A missing DemoTape directory makes it throw, and the error
		// toast appears.
		File file = new File(STORAGE_DIRECTORY + DIRECTORY, ridExtnNow + "_Lyrics" + dateStamp
				+ _TXTEXTN);
		try {

			BufferedWriter br = new BufferedWriter(new FileWriter(file));
			br.write(etLyricPad.getText().toString() + "");
			br.close();

			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();

		} catch (IOException e) {
			Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the interstitial only when it has finished loading; otherwise nothing appears.
	 */
	public void randomAdBurst() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}

		Random loadRandom = new Random();
		int loader = loadRandom.nextInt(5) + 'A';
	}

	/**
	 * Removes the tracks JSON prefix from the link text and shows what remains as the track label;
	 * text without that prefix is shown unchanged.
	 */
	public void textReplace() {
		String result = tvLink.getText().toString().replace("http://tracks-host.example/tracks/jsontracks/", "");

		tvReplacer.setText(result);
	}

	public void clickme(View view) {
		// A directory inside the app's private files area, named after the package; mkdirs returns
		// false when it already exists, and that result is ignored.
		File dir = new File(getFilesDir(), getPackageName());
		// this folder is internal to the app that is rather specific
		dir.mkdirs();
		Toast.makeText(this, dir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
	}

	public void clickmeq(View view) {
		File file = new File(getFilesDir(), getPackageName());

		// The toast appears only when the directory was absent, even if creating it failed.
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("", "Failed to create storage directory.");
			}
			Toast.makeText(this, file.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
		}
	}


	public void getProapp() {
		// The market scheme is handled by an installed store app, which runs a search for the
		// publisher's listings.
		String myPublisherUrl = "market://search?q=pub:SamplePublisher";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl)));
	}

	//test
	public void testme(View view) {
		File demoFile = new File(STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");

		MediaPlayer mediaPlayer = new MediaPlayer();
		Uri uri = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
		// create() prepares the player from the path, or returns null when it cannot be opened.
		mediaPlayer = MediaPlayer.create(c, uri);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		// The path is shown whether or not playback started.
		Toast.makeText(this, uri.toString(), Toast.LENGTH_LONG).show();

	}

	public void testme2(View view) {
		// A separate helper instance, not the shared field, handles this call.
		BitsForBeatPlayer beatPlayer = new BitsForBeatPlayer();
		beatPlayer.playmp(this);
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
	}

	public void gotoAdPage(View v) {
		bitsForBeatPlayer.gotoAdPAge(c);
	}

	/**
	 * For id 0, builds a horizontal progress dialog from 0 to 100 that cannot be cancelled, shows
	 * it and returns it.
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
	 * Called by the seek3 listener; stops the vocals, the beat and the recorder but leaves mPlayer
	 * alone.
	 */
	private void stopAllSound() {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e) {

		}
		;
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e) {

		}
		;
	}
}
