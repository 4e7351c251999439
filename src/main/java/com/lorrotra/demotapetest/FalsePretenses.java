/*
 * Plays a bundled beat from a raw resource, records microphone vocals to a fixed file under the
 * public Music directory, and plays vocals and beat back together at slider-set volumes. Four
 * audio objects live in shared fields: mp plays the beat, mpp plays the recorded vocals, mr
 * captures the microphone, and mPlayer is created in playMusic. Handlers such as play1, recording
 * and stop1 first stop these objects, each in its own try block, and then build fresh ones, so the
 * order of button presses does not matter. Lyrics go to timestamped text files, and audio saving,
 * directory setup and the banner are handed to BitsForBeatPlayer.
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

public class FalsePretenses extends Activity {

	/**
	 * Raw resource id of the beat; play1, recording, saverapp, playMusic and playbeat all pass it
	 * to playOfflineBeat.
	 */
	public static final int RAW = R.raw.falsepretenses;
	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";
	TextView tvLink, tvReplacer, tvSliderVocal, tvSliderTrack, tvNameoftrack,
            tvlabelTop;
	SeekBar seek1, seek2, seek3;
	ImageButton shareLyrics;
	private ImageButton ImBtnRecord, btnPlayMusic;
	private Button btn1, btnDownload, btnPlayback, btnRecord, btn2, btn3, btn4, btn5,
            btn6, btnStop;
	/**
	 * Evaluated once when the class loads, and used as the base of the vocals, lyrics and share
	 * paths.
	 */
	public static final File STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	private EditText etLyricPad;
	EditText et;
	static final String DIRECTORY = "/DemoTape/";
	InterstitialAd interstitial;

	// Progress Dialog type (0 - for Horizontal progress bar)
	public static final int progress_bar_type = 0;
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	Context c = this;
	Activity activity = this;
	// where the record will be saved. NOTE: Don't change this!!
	static final String VOCALS_PATH = DIRECTORY + "raps/vocals.mp3";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	// Name of this Beat NOTE:Change also RAW when you change this name
	String beatName = "falsepretenses.mp3";
	// Package Path. That is where this app will save stuff for you.
	// don't change this
	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
	// To call Mediaplayer for recording mode
	MediaPlayer mp, mpp;
	// ProgressDialog that shows Download progress
	private ProgressDialog prgDialog;
	// To call Mediaplayer for play mode
	private MediaPlayer mPlayer;
	File fDEMO_TAPE_PACKPATH,fDEMO_TAPE, fDEMO_TAPE_PACKPATH_TRACKS, fDEMO_TAPE_RAPS,
			f_RAPS;
	MediaRecorder mr;
	private MediaRecorder record;

	File sdcard = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

	File sdcard2 = FalsePretenses.STORAGE_DIRECTORY;

	/**
	 * The formatter and the date are set when the activity instance is constructed, so dateStamp
	 * stays the same for the whole life of this instance.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");
	private Date now = new Date();
	private String dateStamp = formatter.format(now);

	/**
	 * Shared helper that creates the start-up directories, supplies the banner address, writes
	 * audio and completed tracks, and opens the ad page.
	 */
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

	// URI of the current backing track
	Uri myUri1 = null;

	/**
	 * Joined with file_url_mp3_name to form file_url.
	 */
	private String musicFileDirectoryurl = "http://beats.example/tracks";
	// the location/URL of the tracks
	// Name of the track to be downloaded; NOTE:Extension here is just .mp3
	private String file_url_mp3_name = "/raptobeatsident.mp3";

	// BITS FOR IN APP DOWNLOAD
	// local path to copy the localPath(file) of the downloaded mp3
	private String trackname = file_url_mp3_name;
	// full URL to download
    private String file_url = (musicFileDirectoryurl + file_url_mp3_name);
	// where the track will be
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	// END OF IN APP DOWNLOAD BITS
	int MAX_VOLUME = 100;
	NewActivity newActivity = new NewActivity();

	/**
	 * Loads the banner and the interstitial ad and binds the views. It then creates the
	 * directories, starts the banner image download and sets up the three sliders. seek1 and seek2
	 * get their range and progress twice, and the later values of 60 and 66 are the ones that take
	 * effect.
	 */
	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.activity_blaq_blaze);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequestFullPage = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestFullPage);
		// Keeps the keyboard hidden when the screen opens, even though the lyric pad is an
		// editable field.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		tvLink = (TextView) this.findViewById(R.id.tvLink);
		tvReplacer = (TextView) this.findViewById(R.id.tvReplacer);
		ImageButton btnPlay = (ImageButton) this.findViewById(R.id.ibPlay);
		shareLyrics = (ImageButton) this.findViewById(R.id.shareLyrics);
		ImBtnRecord = (ImageButton) this.findViewById(R.id.record);
		ImageButton btnStop = (ImageButton) this.findViewById(R.id.ibbtnStop);
		TextView txRecording = (TextView) this.findViewById(R.id.txRecording);
		btn1 = (Button) this.findViewById(R.id.btnBeatPlay);
		ImageButton playVocals, stopVocals, recordVocals;
		btnPlayback = (Button) this.findViewById(R.id.btnPlay);
		playVocals = (ImageButton) this.findViewById(R.id.ibPlay);
		stopVocals = (ImageButton) this.findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText) this.findViewById(R.id.etLyricPad);
		recordVocals = (ImageButton) this.findViewById(R.id.ibbtnRecord);
		btnRecord = (Button) this.findViewById(R.id.btnRecord);
		btn5 = (Button) this.findViewById(R.id.btn5);
		btn6 = (Button) this.findViewById(R.id.btn6);
		// Called before any recording so that the folders used by the record and save paths exist.
		bitsForBeatPlayer.writeInitialDirectories();
		ImageView ivAd = (ImageView) this.findViewById(R.id.ivAd);
		// DownloadImageTask fetches the banner image into ivAd in the background, so onCreate does
		// not wait for it.
		new DownloadImageTask(ivAd).execute(bitsForBeatPlayer.getBannerUrl());
		seek1 = (SeekBar) this.findViewById(R.id.seek1);
		seek2 = (SeekBar) this.findViewById(R.id.seek2);
		seek3 = (SeekBar) this.findViewById(R.id.seek3);
		// A maximum of MAX_VOLUME - 1 (99) keeps MAX_VOLUME - progress at 1 or more, so the log in
		// the volume curve never receives 0.
		this.seek1.setMax(MAX_VOLUME - 1);
		this.seek1.setProgress(20);
		seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(20);
		bitsForBeatPlayer.stopSoftKeyboard(activity);

		// Sliders
		this.seek1 = (SeekBar) this.findViewById(R.id.seek1);
		this.seek2 = (SeekBar) this.findViewById(R.id.seek2);
		tvSliderVocal = (TextView) this.findViewById(R.id.tvSliderVocal);
		tvSliderTrack = (TextView) this.findViewById(R.id.tvSliderTrack);

		this.tvlabelTop = (TextView) this.findViewById(R.id.tvReplacer);
		this.et = (EditText) this.findViewById(R.id.etLyricPad);
		// The label starts as beatName. Its text is later reused as the track name in file names,
		// lyrics paths and the save calls.
		this.tvReplacer.setText(this.beatName);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"hpsimplified_rg.ttf");
		tvSliderVocal.setTypeface(font);
		tvSliderTrack.setTypeface(font);
		this.tvlabelTop.setTypeface(font);
		et.setTypeface(font);

		this.seek3 = (SeekBar) this.findViewById(R.id.seek3);
		// These values replace the earlier 20 and are the starting volumes the players read
		// through getProgress.
		this.seek1.setMax(MAX_VOLUME - 1);
		seek1.setProgress(60);
		this.seek2.setMax(MAX_VOLUME - 1);
		seek2.setProgress(66);
		// When tracking is changed, stop all other mediaplayers
		this.seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean fromUser) {
				stopAllSound();
			}
		});

		this.seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			// Logarithmic vocal volume
			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean fromUser) {
				try {
					if (mpp != null) {
						// Volume is 1 - ln(100 - p) / ln(100). For p = 0 it is 1 - 1 = 0 (silent).
						// For p = 66 it is 1 - 3.526/4.605 ≈ 0.23, and for p = 99 it is 1 - 0 =
						// 1.0 (full). Without a vocals player the change is ignored.
						float log1 = (float) (Math.log(MAX_VOLUME - progress) / Math
								.log(MAX_VOLUME));
						mpp.setVolume(1 - log1, 1 - log1);
					}
				} catch (Exception e) {
				}
			}
		});

		this.seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			// Logarithmic beat volume
			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean fromUser) {
				try {
					if (mp != null) {
						// Same curve as the vocal slider, applied to the beat. The starting
						// progress of 60 gives 1 - ln40/ln100 ≈ 0.20.
						float log1 = (float) (Math.log(MAX_VOLUME - progress) / Math
								.log(MAX_VOLUME));
						mp.setVolume(1 - log1, 1 - log1);
					}
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * The parent call finishes the activity, and then an interstitial is shown if one has finished
	 * loading.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		randomAdBurst();
	}

	/**
	 * Stops vocals, beat and recorder before starting a fresh beat player. Each stop has its own
	 * try because stop throws in some player or recorder states, and one failure must not skip the
	 * rest. mPlayer is not stopped here.
	 */
	public void play1(View view) {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}
		playOfflineBeat(RAW);

		// Logs the helper's date stamp, not this activity's dateStamp field.
		Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());

	}


	/**
	 * Pauses only the beat, so a later start on mp resumes from the same position. The toast
	 * appears even when no beat player exists.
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
	 * Stops vocals, beat and recorder but leaves mPlayer alone. The recorder stop ends the capture
	 * and closes its output file.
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

	// Where user can record
	public void recording(View view) {
		activateRecBtn();
		// stop other audio source
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}

		playOfflineBeat(RAW);

		// The recorder writes 3GPP with AMR narrowband audio to this path, whatever the .mp3 name
		// suggests. Each new recording replaces the previous vocals.
		String file = STORAGE_DIRECTORY + DIRECTORY + "raps/vocals.mp3";
		if (mr != null) {
			// Releasing the old recorder frees its microphone and native resources before the
			// field is overwritten by the new one.
			mr.release();
		}
		mr = new MediaRecorder();
		try {
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(file);
			// prepare must come before start. Any failure, such as a missing folder or a busy
			// microphone, only shows a toast, while the beat keeps playing.
			mr.prepare();
			mr.start();

		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Joins raps/tone.mp3 and raps/one.mp3, which sit directly under the Music directory and not
	 * under DemoTape, into raps/rap.mp3 one byte after the other. The output stream opens in
	 * append mode, so each call adds to the end of any existing rap.mp3. Any exception is ignored
	 * without a message.
	 */
	public void saverap(View view) {
		try {
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3"); // first file
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3"); // second file
			Vector<FileInputStream> v = new Vector<FileInputStream>();
			v.add(fistream1);
			v.add(fistream2);
			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);

			// for creation of third file
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY
					+ "/raps/rap.mp3", true);
			int temp;
			// Concatenating both the files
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
	 * Runs the same join as saverap and then stops vocals, beat and recorder. Next it plays the
	 * recorded vocals and the beat together while the microphone records into
	 * DemoTape/raps/rap.mp3, so the speaker output is captured as a single draft track. When the
	 * vocals finish, everything stops and the helper is given the track name from tvReplacer.
	 */
	public void saverapp(View view) {
		try {
			FileInputStream fistream1 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/tone.mp3"); // first file
			FileInputStream fistream2 = new FileInputStream(STORAGE_DIRECTORY
					+ "/raps/one.mp3"); // second file
			Vector<FileInputStream> v = new Vector<FileInputStream>();
			v.add(fistream1);
			v.add(fistream2);
			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);

			// for creation of third file
			FileOutputStream fostream = new FileOutputStream(STORAGE_DIRECTORY
					+ "/raps/rap.mp3", true);
			int temp;
			// Concatenating both the files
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
		} catch (Exception e1) {
			Toast.makeText(c, "Make sure you have a track to record",
					Toast.LENGTH_LONG).show();
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}

		try {
			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS
					+ "/" + tvReplacer.getText().toString());
			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();
			// file is where the microphone capture goes, and path is the vocals being played, so
			// the two files differ.
			String file = STORAGE_DIRECTORY + DIRECTORY + "raps/rap.mp3";
			final String path = STORAGE_DIRECTORY + DIRECTORY
					+ "raps/vocals.mp3";
			mpp.setDataSource(path);
			mpp.prepare();
			mpp.start();
			// The beat starts right after the vocals so that both are audible before the recorder
			// opens the microphone.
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

			// The spinner stays up until Cancel or vocals completion dismisses it; touches outside
			// the dialog do not close it.
			final ProgressDialog progress = new ProgressDialog(c);
			progress.setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			progress.setCanceledOnTouchOutside(false);
			progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {

						// mp is null when the beat player could not be made, and the recorder's
						// stop throws when Cancel comes before any audio was captured.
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

			// Completion of the vocals ends the session: the recorder stops first so the capture
			// length matches the vocals, then beat and vocals stop, and then the helper receives
			// the name.
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {

					mr.stop();
					if (mp != null) {
						mp.stop();
					}
					mpp.stop();
					bitsForBeatPlayer
							.writeCompleteTrackFile(c, tvReplacer.getText().toString());
					progress.dismiss();

				}
			});
		} catch (Exception e1) {
			// Any failure in loading the vocals, starting the beat or starting the recorder ends
			// up here. Creating the dialog and the listeners also fails here.
			Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Prepares the playback player and plays the offline beat
	 * */
	protected void playMusic() {
		// The toast names the track shown in tvReplacer. The sound itself comes from the raw beat
		// resource.
		Toast.makeText(c, "Playing " + tvReplacer.getText().toString(),
				Toast.LENGTH_LONG).show();
		myUri1 = Uri
				.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
		// Releases any previous mPlayer so that only one instance holds native resources.
		if (mPlayer != null) {
			mPlayer.release();
		}
		// mPlayer only gets a stream type here, without a data source.
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		playOfflineBeat(RAW);

	}

	/**
	 * reset returns mPlayer to the idle state so it can take a new source. Any exception is
	 * printed and ignored, including the case where mPlayer was never created.
	 */
	public void stopMusic(View view) {
		resetRecBtn();
		try {
			mPlayer.reset();
			btnPlayMusic.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks Paths to create the package folder.
	 */
	public void makePath() {
		Paths p = new Paths();
		p.makePackagePath();
		String temp = "" + "";
	}

	/**
	 * Swaps the record button to its pressed graphic; resetRecBtn puts the normal one back.
	 */
	private void activateRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}

	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	}

	/**
	 * Stops all four audio objects. Stopping mr ends the vocals capture that recording started and
	 * closes the file.
	 */
	public void stoprecording(View view) {
		resetRecBtn();
		// stop all sounds
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}

		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Plays the recorded vocals file on mpp at the volume set by seek2, after stopping every other
	 * source. When the file is missing or cannot be read, prepare throws and the user is asked to
	 * record vocals.
	 */
	public void playlyrics(View view) {
		// stop all sounds
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}

		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}

		String file = STORAGE_DIRECTORY + DIRECTORY + "raps/vocals.mp3";
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {
			mpp.setDataSource(file);
			// Bits for seek bar
			float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math
					.log(MAX_VOLUME));
			// Setting the volume before prepare works because setVolume is allowed in the
			// initialized state, so playback starts at the slider level.
			mpp.setVolume(1 - log1, 1 - log1);
			mpp.prepare();
			mpp.start();
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					try {
						mpp.stop();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e1) {
			Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();

		}

	}

	// Plays the vocals and instrumentals at the same time
	public void playallrecord(View view) {
		// stop all sounds
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e) {
		}

		String file = STORAGE_DIRECTORY + DIRECTORY + "raps/vocals.mp3";
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {
			mpp.setDataSource(file);
			// Bits for seek bar
			float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math
					.log(MAX_VOLUME));
			mpp.setVolume(1 - log1, 1 - log1);
			mpp.prepare();
			mpp.start();

			trackLinkMediaPlayerCreate();
			// Reapplies the beat volume with the same curve that playOfflineBeat uses, read from
			// seek1 at this moment.
			float log2 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math
					.log(MAX_VOLUME));
			// The beat plays on mp (playMusic has started it); mPlayer has no data source.
			mp.setVolume(1 - log2, 1 - log2);
			mp.start();
			mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					mpp.stop();
					mPlayer.stop();
					mp.stop();
					Toast.makeText(c, "Playback done", Toast.LENGTH_LONG)
							.show();

				}
			});

		} catch (Exception e1) {
			Toast.makeText(c, R.string.record_new_vocals,
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Delegates to playMusic, which in turn starts the beat on mp.
	 */
	private void trackLinkMediaPlayerCreate() {
		playMusic();
	}

	/**
	 * Called by the seek3 listener. It stops vocals, beat and recorder but not mPlayer.
	 */
	private void stopAllSound() {
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {
		}

	}

	/**
	 * Click handler that plays only the beat, without stopping the vocals or the recorder.
	 */
	public void playbeat(View view) {
		playOfflineBeat(RAW);
	}

	/**
	 * Releases the previous beat so that only one beat player exists. MediaPlayer.create then
	 * builds and prepares a new one from the raw resource, the volume is set from seek1, and
	 * playback starts. If create returns null, setVolume throws and the catch shows a toast.
	 */
	public void playOfflineBeat(int offlineBRaw) {
		try {
			if (mp != null) {
				mp.release();
			}
			mp = MediaPlayer.create(c, offlineBRaw);
			float logVol1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math
					.log(MAX_VOLUME));
			mp.setVolume(1 - logVol1, 1 - logVol1);
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					// The player is stopped, not released. The next playOfflineBeat releases it
					// and makes a new player.
					mp.stop();
					Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();

				}
			});
		} catch (Exception e1) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}
	}

	public void shareMp3(View v) {
		final String file = "/DemoTape/raps/vocals.mp3";
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("audio/*");
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.parse("file://" + STORAGE_DIRECTORY + file));
		startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
	}

	/**
	 * Returning true makes the recordings menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;
	}

	/**
	 * Every handled item returns true, and other items go to the parent class. saveAll is wrapped
	 * so that a save error is only printed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
			case R.id.action_myDemos: {
				Intent intentSongPlayback = new Intent(FalsePretenses.this,
						TrackAndVocalPlayback.class);
				startActivity(intentSongPlayback);
				break;
			}
			case R.id.action_saveLyric: {
				writeLyrics();
				break;
			}
			case R.id.action_keep_vocals: {
				writeAudioFile();
				break;
			}
			case R.id.action_shareLyric: {
				shareAppDetails();
				break;
			}
			case R.id.action_saveAll: {
				try {
					saveAll();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.action_get_pro_version: {
				getProapp();
				break;
			}
			default:
				retValue = super.onOptionsItemSelected(item);
				break;
		}

		return retValue;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releases all four audio objects so their native resources and the microphone are freed when
	 * the activity is destroyed.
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
	 * Stops every source when the screen leaves the foreground, so neither playback nor microphone
	 * capture continues in the background. The play handlers create or prepare new players before
	 * playing again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// stop
		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
		}
		try {
			if (mp != null) {
				mp.stop();
			}
		} catch (Exception e1) {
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
	 * Writes the lyrics first and then the audio. A lyrics failure only shows a toast, so the
	 * audio write still runs.
	 */
	public void saveAll() {
		writeLyrics();
		writeAudioFile();
	}

	/**
	 * Sends the lyric pad text as plain text through a share chooser.
	 */
	public void shareAppDetails() {
		String shareDetails = etLyricPad.getText().toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, new String(shareDetails + ""));
		startActivity(Intent.createChooser(intent, "Share Lyrics"));
	}

	public void shareTheLyric(View v) {
		shareAppDetails();
	}

	public void saveTheTrack(View v) {
		writeAudioFile();
	}

	public void showHelp(View v) {
		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);

	}

	private void saveDemo() {
		writeAudioFile();
	}

	/**
	 * Removes .mp3 from the label, so "falsepretenses.mp3" becomes "falsepretenses", and passes
	 * the result to the helper as the file base name. Exceptions are printed and ignored.
	 */
	public void writeAudioFile() {
		try {
			String ridExtnNow = tvReplacer.getText().toString();
			ridExtnNow = ridExtnNow.replace(_MP3EXTN, "");
			this.bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each save makes a new file because its name carries the current time to the second.
	 */
	public void writeLyrics() {
		String ridExtnNow = tvReplacer.getText().toString();
		ridExtnNow = ridExtnNow.replace(_MP3EXTN, "");
		// The pattern is month, day, hour, minutes and seconds. For example, 14 March at 12:07:45
		// gives "0314_120745".
		SimpleDateFormat formatter = new SimpleDateFormat(
				"MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);
		// An example result is ".../DemoTape/falsepretenses_Lyrics0314_120745.txt". FileWriter
		// truncates an existing file of the same name.
		File file = new File(STORAGE_DIRECTORY + DIRECTORY + ridExtnNow
				+ "_Lyrics" + dateStamp + _TXTEXTN);

		try {

			BufferedWriter br = new BufferedWriter(new FileWriter(file));
			br.write(etLyricPad.getText().toString() + "");
			br.close();
			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Shows the interstitial only if it has finished loading; otherwise nothing appears.
	 */
	public void randomAdBurst() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		Random r = new Random();
		int loader = r.nextInt(5) + 65;
	}

	/**
	 * Removes the fixed listing prefix from the tvLink text and shows the rest, the track name, in
	 * tvReplacer.
	 */
	public void textReplace() {
		String result = tvLink.getText().toString()
				.replace("http://beats.example/tracks/jsontracks/", "");
		tvReplacer.setText("" + result + "");
	}

	/**
	 * Creates a folder named after the package inside the app's internal files directory and shows
	 * its full path. mkdirs changes nothing if the folder already exists.
	 */
	public void clickme(View view) {
		File dir = new File(this.getFilesDir(), this.getPackageName());
		dir.mkdirs();
		Toast.makeText(this, dir.getAbsolutePath() + "", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Acts only when the folder is absent. A failed mkdirs is logged, and the path is still shown.
	 */
	public void clickmeq(View view) {
		final File dir = new File(this.getFilesDir(), this.getPackageName());
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.e("", "Failed to create storage directory.");
			}
			Toast.makeText(this, dir.getAbsolutePath() + "", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Opens a market search for the publisher's apps through ACTION_VIEW.
	 */
	public void getProapp() {
		String myPublisherUrl = "market://search?q=pub:ExamplePublisher";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl)));
	}

	/**
	 * The local mp and mpp shadow the fields, so the fields stay unchanged. The player started
	 * here is kept only in the local mp.
	 */
	public void testme(View view) {
		File demoFile = new File(STORAGE_DIRECTORY, "/DemoTape/" + "Demo.mp3");
		MediaPlayer mpp = new MediaPlayer();
		Uri uriPath = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/" + "Demo.mp3");
		// create() prepares mp from the Demo.mp3 path, or returns null when it cannot be opened.
		MediaPlayer mp = MediaPlayer.create(this.c, uriPath);
		if (mp != null) {
			mp.start();
		}
		Toast.makeText(this, uriPath.toString(), Toast.LENGTH_LONG).show();

	}

	/**
	 * Uses a new helper instance to play its sound, then shows a toast.
	 */
	public void testme2(View view) {
		BitsForBeatPlayer bfbp = new BitsForBeatPlayer();
		bfbp.playmp(this);
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
	}

	// Creates the horizontal progress dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case progress_bar_type: // we set this to 0
				this.prgDialog = new ProgressDialog(this);
				this.prgDialog.setMessage("Getting "
						+ tvReplacer.getText().toString());
				this.prgDialog.setIndeterminate(false);
				this.prgDialog.setMax(100);
				this.prgDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				this.prgDialog.setCancelable(false);
				this.prgDialog.show();
				return this.prgDialog;
			default:
				return null;
		}
	}

	/**
	 * The helper opens the ad page with this activity as the context.
	 */
	public void gotoAdPage(View v) {
		bitsForBeatPlayer.gotoAdPAge(c);

	}
}
