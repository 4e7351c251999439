/*
 * Runs a single recording screen built around one bundled beat. It shares four audio objects
 * across its button handlers: mp plays the beat, mpp plays the recorded vocals, mPlayer is an
 * extra player that playMusic creates, and mr records from the microphone. Most handlers first
 * stop whatever is running and then build fresh players, so only one set of objects is active at a
 * time. Recordings and lyric files live under the public Music directory. The name shown in
 * tvReplacer names the saved files, and two seek bars set the beat and vocal volume. onPause stops
 * every object and onDestroy releases every object.
 */
package com.lorrotra.demotapetest;

import android.annotation.SuppressLint;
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

/**
 * Activity holding the recording screen; its public methods taking a View are wired as click
 * handlers from the layout.
 */
public class BlackTee extends Activity {

	/**
	 * mp is the beat player, recreated by every playOfflineBeat call; mpp plays the vocals file
	 * and is recreated by each vocal playback.
	 */
	MediaPlayer mp;
	MediaPlayer mpp;
	private MediaRecorder record;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private ImageButton btnPlayMusic;
	private Button btnStop;
	private Button btnRecord;
	private Button btnPlayback;
	private Button btnDownload;
	private ImageButton ImBtnRecord;

	/**
	 * Relative folders and files. Callers append them to STORAGE_DIRECTORY, so VOCALS_PATH
	 * resolves to Music/DemoTape/raps/vocals.mp3.
	 */
	static final String DIRECTORY = "/DemoTape/";
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";
	private MediaPlayer mPlayer;

	private EditText etLyricPad;

	File fDEMO_TAPE;
	File fDEMO_TAPE_PACKPATH;
	File fDEMO_TAPE_PACKPATH_TRACKS;
	File fDEMO_TAPE_RAPS;
	File f_RAPS;
	TextView tvNameoftrack;

	/**
	 * Assigned during construction and used as the Context for toasts, players and dialogs
	 * throughout.
	 */
	Context c = this;
	@SuppressLint("SdCardPath")
	String beatName = "blacktee.mp3";

	public void play1(View v) {
		try {
			// Each object is stopped in its own try block, so an IllegalStateException from a
			// player that was never started does not skip stopping the others.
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
		// Always restarts the beat from the beginning, because playOfflineBeat releases mp and
		// creates a new player. A position left by pause1 is therefore lost.
		playOfflineBeat(RAW);
		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());
	}

	public void pause1(View v) {
		try {
			if (mp != null) {
				mp.pause();
			}
			// The toast shows even when mp is null and nothing was paused.
			Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
		}
		;
	}

	public void stop1(View v) {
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

	public void recording(View v) {

		// Swaps the record button image to its pressed state; stopMusic and stoprecording swap it
		// back.
		activateRecBtn();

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

		// The beat starts before the recorder so the singer hears it while mr captures the
		// microphone.
		playOfflineBeat(RAW);

		String file = STORAGE_DIRECTORY + VOCALS_PATH;
		// The earlier recorder is released so that only one MediaRecorder holds the microphone.
		if (mr != null) {
			mr.release();
		}
		mr = new MediaRecorder();

		// MediaRecorder needs this order: source, output format, encoder, output file, prepare,
		// then start. The file keeps its .mp3 name but holds 3GPP audio with AMR narrowband
		// encoding.
		try {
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

	// appends tone.mp3 and one.mp3 to rap.mp3
	public void saverap(View view) {

		// The output opens in append mode, so each call adds both inputs again. For example, a 3
		// KB tone.mp3 and a 5 KB one.mp3 grow rap.mp3 by 8 KB on every press. Any exception, such
		// as a missing input, ends the method with no message.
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
		} catch (Exception e) {
		}
		;

	}

	/**
	 * Repeats the concatenation of saverap and then stops all audio. It then plays the recorded
	 * vocals together with the beat while the microphone records the result into a second file.
	 * When the vocals finish, it stops everything and asks bitsForBeatPlayer to write the complete
	 * track under the current beat name.
	 */
	public void saverapp(View view) {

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
		} catch (Exception e) {
		}
		;

		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e) {
			Toast.makeText(c, "Make a New Recording, Check Menu for Demos",
					Toast.LENGTH_LONG).show();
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

			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
					+ tvReplacer.getText().toString());

			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();
			// This target sits under Music/DemoTape/raps, a different folder from the
			// Music/raps/rap.mp3 that the concatenation above writes.
			String file = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
			String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";

			// The vocals are prepared and started first, and the beat follows right after, so both
			// play through the speaker for the microphone to pick up.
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

			// The spinner stays up until the vocals finish or the user presses Cancel. Touching
			// outside it does not close it.
			final ProgressDialog progress = new ProgressDialog(c);
			progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);

			progress.setCanceledOnTouchOutside(false);
			// Cancel stops all three in turn. mp is null when the beat player could not be made,
			// and the recorder's stop throws when no audio was captured yet.
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); // close the dialog and stop playback
										// and recording
					mpp.stop();
					if (mp != null) {
						mp.stop();
					}
					try {
						mr.stop();
					} catch (RuntimeException e) {
					}

				}
			};
			progress.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", listener);

			progress.show();

			// Completion of the vocal player marks the end of the take. The recorder stops before
			// the completed file is written, so the recording is finalized first.
			mpp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {

					mr.stop();
					if (mp != null) {
						mp.stop();
					}
					mpp.stop();
					bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer
							.getText().toString());
					progress.dismiss();

				}

			});
		} catch (Exception e) {

			Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();
		}

	}

	Uri myUri1 = null;
	/**
	 * Fields are initialized in source order, and APPDIRECTORY below calls bitsForBeatPlayer
	 * during construction, so this line must stay above that one.
	 */
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	private String musicFileDirectoryurl = "http://tracks-host.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	/**
	 * Built once at construction from the directory and file name above.
	 */
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();

	/**
	 * Shows the current track name and replaces mPlayer with a new player on the music stream. The
	 * audio heard comes from the bundled beat that playOfflineBeat starts on mp.
	 */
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
		playOfflineBeat(RAW);

	}


	
	
	public void stopMusic(View view) {
		resetRecBtn();

		try {
			// reset returns mp to its idle state. A null mp raises an exception that is only
			// logged.
			mp.reset();
			btnPlayMusic.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	private void activateRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);

	}
	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);

	}
	
	/**
	 * Stops the same objects as stop1, plus mPlayer, and restores the record button image.
	 */
	public void stoprecording(View v) {

		resetRecBtn();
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

	public void playlyrics(View v) {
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

		// Plays Music/DemoTape/raps/vocals.mp3 alone. Any failure, including a missing file, shows
		// a prompt to record vocals.
		String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {

			mpp.setDataSource(path);

			// The vocal volume uses the same curve as the beat, read from seek2. At its start
			// value of 66 this gives 1 - ln(34)/ln(100), about 0.23.
			float volume = (float) (1 - Math.log(MAX_VOLUME - seek2
					.getProgress()) / Math.log(MAX_VOLUME));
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

	/**
	 * Plays the vocals and the beat together with their own slider volumes. The vocal player's
	 * completion ends the playback.
	 */
	public void playallrecord(View v) {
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

		String path = STORAGE_DIRECTORY + "/DemoTape/raps/vocals.mp3";

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {

			mpp.setDataSource(path);

			float vocalVolume = (float) (1 - Math.log(MAX_VOLUME - seek2
					.getProgress()) / Math.log(MAX_VOLUME));
			mpp.setVolume(vocalVolume, vocalVolume);
			mpp.prepare();
			mpp.start();
			// Through playMusic this creates and starts mp with seek1's volume. The next lines
			// apply that volume again and call start on the running player.
			trackLinkMediaPlayerCreate();
			float volume = (float) (1 - Math.log(MAX_VOLUME - seek1
					.getProgress()) / Math.log(MAX_VOLUME));
			mp.setVolume(volume, volume);
			mp.start();

			mpp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {

					mpp.stop();
					mPlayer.stop();
					mp.stop();
					Toast.makeText(c, "Playback done", Toast.LENGTH_LONG)
							.show();

				}

			});
		} catch (Exception e) {
			
			Toast.makeText(c,  R.string.record_new_vocals, Toast.LENGTH_LONG).show();
		}

	}

	private void trackLinkMediaPlayerCreate() {
		playMusic();

	}
	
	public void playbeat(View v) {
		playOfflineBeat(RAW);

	}
	
	/**
	 * Resource id of the bundled beat, passed to playOfflineBeat by every handler that plays it.
	 */
	public static final int RAW = R.raw.blacktee;

	// plays a bundled beat, volume follows seek1 on a logarithmic curve
	public void playOfflineBeat(int offlineBRaw) {

		try {
			if (mp != null) {
				mp.release();
			}
			// MediaPlayer.create returns a prepared player, or null if it fails. With null, the
			// setVolume call below throws, and the catch shows the error toast.
			mp = MediaPlayer.create(c, offlineBRaw);
			// Maps progress 0 to 99 onto 0 to 1 as 1 - ln(100 - p)/ln(100). p = 0 gives 0. p = 20
			// gives 1 - ln(80)/ln(100), about 0.048. p = 60 gives about 0.20. The curve rises
			// steeply only near the top of the bar.
			float volume = (float) (1 - Math.log(MAX_VOLUME - seek1
					.getProgress()) / Math.log(MAX_VOLUME));
			mp.setVolume(volume, volume);
			mp.start();
			// After the beat ends, mp is stopped. Playing again goes through playOfflineBeat,
			// which builds a new player.
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					mp.stop();
					Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}

	}

	public void shareMp3(View v) {

		String path = "/DemoTape/raps/vocals.mp3";

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + STORAGE_DIRECTORY + path));
		startActivity(Intent.createChooser(share, "Share Sound File"));

	}

	InterstitialAd interstitial;

	/**
	 * Evaluated when the activity object is constructed, before onCreate. The example gives
	 * /Android/data/com.lorrotra.demotapetest.
	 */
	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
	Activity activity = this;
	/**
	 * The public Music directory, resolved once when the class loads. sdcard and sdcard2 point to
	 * the same place.
	 */
	public static final File STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";
	File sdcard = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	File sdcard2 = STORAGE_DIRECTORY;
	/**
	 * Sliders run from 0 to MAX_VOLUME - 1, so MAX_VOLUME minus the progress is never below 1 and
	 * the logarithm stays finite.
	 */
	int MAX_VOLUME = 100;
	MediaRecorder mr;
	SeekBar seek1;
	SeekBar seek2;

	TextView tvLink;
	TextView tvReplacer;
	TextView tvSliderTrack;
	TextView tvSliderVocal;
	TextView tvlabelTop;
	EditText et;
	/**
	 * Stamp fixed at construction. writeLyrics builds its own stamp for each save instead.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");
	private Date now = new Date();
	@SuppressLint("SimpleDateFormat")
	private String dateStamp = formatter.format(now);

	ImageButton shareLyrics;

	@SuppressLint("SdCardPath")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ads are requested at startup. The interstitial loads here so randomAdBurst can show
		// it once it is ready.
		setContentView(R.layout.activity_blaq_blaze);
		AdView adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequestFullPage = new AdRequest.Builder().build();

		interstitial.loadAd(adRequestFullPage);

		// stop keyboard from popping up immediately

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tvLink = (TextView) findViewById(R.id.tvLink);

		tvReplacer = (TextView) findViewById(R.id.tvReplacer);

		ImageButton btnPlayRecording = (ImageButton) findViewById(R.id.ibPlay);
		shareLyrics = (ImageButton) findViewById(R.id.shareLyrics);
		ImBtnRecord = (ImageButton) findViewById(R.id.record);
		ImageButton btnStopRecording = (ImageButton) findViewById(R.id.ibbtnStop);

		final TextView txRecording = (TextView) findViewById(R.id.txRecording);

		btn1 = (Button) findViewById(R.id.btnBeatPlay);
		btnPlayback = (Button) findViewById(R.id.btnPlay);
		ImageButton ibPlay = (ImageButton) findViewById(R.id.ibPlay);
		ImageButton ibStop = (ImageButton) findViewById(R.id.ibbtnStop);

		etLyricPad = (EditText) findViewById(R.id.etLyricPad);

		ImageButton ibRecord = (ImageButton) findViewById(R.id.ibbtnRecord);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);
		// The storage folders are set up before any recording or save can run.
		bitsForBeatPlayer.writeInitialDirectories();

		new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
				.execute(bitsForBeatPlayer.getBannerUrl());

		// SeekBar initialisation
		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		seek3 = (SeekBar) this.findViewById(R.id.seek3);
		// Setting the maximum to 99 keeps the log argument at 1 or more. At progress 99 the volume
		// reaches exactly 1.
		seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(20);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(20);

		this.bitsForBeatPlayer.stopSoftKeyboard(activity);

		seek1 = (SeekBar) findViewById(R.id.seek1);
		seek2 = (SeekBar) findViewById(R.id.seek2);
		tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
		tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
		// This looks up the same view as tvReplacer, so the font below also applies to the track
		// name.
		tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
		et = (EditText) findViewById(R.id.etLyricPad);

		
		
		// The default name is blacktee.mp3. Saves strip .mp3 and use blacktee as the file prefix.
		tvReplacer.setText(beatName);

/*
 * apply customized font to the labels and the lyric pad
 */
		final Typeface font = Typeface.createFromAsset(getAssets(),
				"hpsimplified_rg.ttf");

		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		seek3 = (SeekBar) this.findViewById(R.id.seek3);
		seek1.setMax(MAX_VOLUME - 1);
		// These values override the 20 set earlier, so the sliders open at 60 for the beat and 66
		// for the vocals.
		seek1.setProgress(60);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(66);
				

		seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Any movement of seek3, whether by the user or by code, stops all playback and
				// recording.
				stopAllSound();
			}

		});

		/*
		 * vocal volume control
		 */

		// seekbar volume change listener
		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Volume changes apply live to whatever vocal player exists. The catch covers a
				// player in a state that rejects setVolume.
				try {
					if (mpp != null) {
						float volume = (float) (1 - Math.log(MAX_VOLUME
								- progress) / Math.log(MAX_VOLUME));
						mpp.setVolume(volume, volume);

					}
				} catch (Exception e) {

				}
			}
		});

		// beat volume control
		seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Same live update for the beat. The new player from the next playOfflineBeat
				// reads seek1 again.
				try {
					if (mp != null) {
						float volume = (float) (1 - Math.log(MAX_VOLUME
								- progress) / Math.log(MAX_VOLUME));

						mp.setVolume(volume, volume);

					}
				} catch (Exception e) {

				}

			}
		});

	}

	/**
	 * Creates a Paths helper and asks it to build the package path.
	 */
	public void makePath() {
		Paths p = new Paths();
		p.makePackagePath();
		String forcePackName = String.valueOf("");
	}

	@SuppressWarnings("deprecation")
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

		;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;
	}

	/**
	 * 
	 * menu options Get overriden
	 * 
	 * */

	@SuppressLint("ShowToast")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true. Unknown ids go to the superclass.
		switch (item.getItemId()) {

		case R.id.action_saveLyric:
			writeLyrics();

			break;
		case R.id.action_keep_vocals:
			writeAudioFile();
			break;
		case R.id.action_myDemos:
			Intent intentSongPlayback = new Intent(this,
					TrackAndVocalPlayback.class);
			startActivity(intentSongPlayback);
			break;
		case R.id.action_shareLyric:
			shareAppDetails();
			break;

		case R.id.action_saveAll:
			try {
				// A failure while saving is only logged, so the menu action still counts as
				// handled.
				saveAll();
			} catch (Exception ef) {
				/*
				 * Little error handling if file has not been written when the saveAll() method is called 
				 * in case of no existing demo file
				 */
				ef.printStackTrace();
			}

			break;
			
			// open the publisher's store page
		case R.id.action_get_pro_version:
			getProapp();

			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true; // Return true from event handlers if you've handled it
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each object is released only if it exists, which frees the audio and microphone
		// resources.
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
	 * app's onPause getting overriden, here I have to stop all sound
	 * */

	protected void onPause() {
		super.onPause();
		// Stops all four objects without releasing them, so onDestroy can still release them
		// later.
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

	public void onBackPressed() {

		// The activity finishes first, then the interstitial is shown if one has loaded.
		super.onBackPressed();
		randomAdBurst();
	}
	
	public void saveAll() {
		// Lyrics are written before the audio. A failure in the audio step does not undo the lyric
		// file.
		writeLyrics();
		writeAudioFile();
		

	}

	public void shareAppDetails() {
		// Sends the lyric pad text as plain text through the system share chooser.
		String shareDetails = etLyricPad.getText().toString();
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""
				+ shareDetails);
		startActivity(Intent.createChooser(myIntent, "Share Lyrics"));
	}

	public void shareTheLyric(View v) {
		shareAppDetails();
	}
	public void saveTheTrack(View v) {
		writeAudioFile();
	}
	/*
	 * Show Help page
	 */
	public void showHelp(View v) {
		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);
	}

	/**
	 * Save the demo
	 */
	private void saveDemo() {
		writeAudioFile();
	}

	/**
	 * save the demo audio under the current beat name
	 */
	public void writeAudioFile() {
		try {
			// replace removes every .mp3 in the name, so blacktee.mp3 becomes blacktee, the name
			// passed to writeAudioFile.
			String ridExtnNow = tvReplacer.getText().toString()
					.replace(_MP3EXTN, "");
			bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Lyrics writer
	 * 
	 */
	public void writeLyrics() {
		String ridExtnNow = tvReplacer.getText().toString()
				.replace(_MP3EXTN, "");
				
		// The stamp holds month, day, hour, minute and second. For example, March 14 at 09:27:45
		// gives 0314_092745, so the file is DemoTape/blacktee_Lyrics0314_092745.txt. Only saves
		// within the same second overwrite each other.
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);
		File lyricFile = new File(STORAGE_DIRECTORY + "/DemoTape/" + ridExtnNow + "_Lyrics"
				+ dateStamp + _TXTEXTN);
		try {
			// FileWriter without the append flag replaces any file of the same name. Only write
			// errors reach the error toast.
			BufferedWriter br = new BufferedWriter(new FileWriter(lyricFile));
			br.write("" + etLyricPad.getText().toString());
			br.close();
			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "Error! File not saved " + e,
					Toast.LENGTH_LONG).show();
		}
	}

	
	// show the interstitial ad if it has loaded
	public void randomAdBurst() {
		// The ad shows only after loading finishes. Otherwise nothing is shown.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		int loader = new Random().nextInt(5) + 65;
	}

	public void textReplace() {
		// Strips the fixed track-list prefix from the link text, leaving the file name, which then
		// names later saves and playback. For example, a link ending in jsontracks/beat1.mp3
		// leaves beat1.mp3.
		String content = tvLink.getText().toString()
				.replace("http://tracks-host.example/tracks/jsontracks/", "");
		tvReplacer.setText(content);

	}

	/*
	 * methods for testing purpose
	 */
	public void clickme(View v) {
		// Creates a folder named after the package inside the app's private files directory and
		// shows its absolute path.
		File directory = new File(getFilesDir(), getPackageName());
		directory.mkdirs();
		Toast.makeText(this, directory.getAbsolutePath().toString(),
				Toast.LENGTH_LONG).show();
	}

	public void clickmeq(View v) {
		File directory = new File(getFilesDir(), getPackageName());
		// Shows the path only when the folder did not exist before. If mkdirs fails, that is
		// logged.
		if (!directory.exists()) {
			if (!directory.mkdirs()) {
				Log.e("", "Failed to create storage directory.");
			}

			Toast.makeText(this, directory.getAbsolutePath()
					.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Open the publisher's apps in the store
	 */
	public void getProapp() {
		// Opens the store's publisher search. If no app handles market: URIs, startActivity throws
		// ActivityNotFoundException.
		String myPublisherUrl = "market://search?q=pub:SamplePublisher";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(myPublisherUrl)));
	}

	public void testme(View v) {
		File f = new File(STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");

		MediaPlayer m = new MediaPlayer();

		Uri u = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
		// MediaPlayer.create returns null when it cannot open the file, which is why start only
		// runs after the null check.
		MediaPlayer mm = MediaPlayer.create(c, u);
		if (mm != null)
			mm.start();

		Toast.makeText(this, u.toString(), Toast.LENGTH_LONG).show();

	}

	public void testme2(View v) {
		// Uses a separate BitsForBeatPlayer instance, not the shared field.
		BitsForBeatPlayer pp = new BitsForBeatPlayer();
		pp.playmp(this);
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
	}

	public static final int progress_bar_type = 0;
	private ProgressDialog prgDialog;

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {

		// This serves the older showDialog mechanism. Id 0 builds a horizontal bar from 0 to 100
		// that cannot be canceled and keeps it in prgDialog; any other id returns null.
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

	NewActivity newActivity = new NewActivity();

	SeekBar seek3;
	
	public void gotoAdPage(View v) {
		// Hands the screen's context to bitsForBeatPlayer, which carries out the action.
		bitsForBeatPlayer.gotoAdPAge(this.c);
		
	}


}
