/*
 * Lets the user play a backing track whose link arrives in the launching intent, record vocals
 * from the microphone over it, play the vocals back alone or with the track, and save lyrics and
 * audio. onCreate creates the storage folders, reads the track link, and wires the buttons and
 * seek bars. A track is downloaded once by DownloadMusicfromInternet into the tracks folder, and
 * playMusic then plays it on mPlayer. Four media fields (mPlayer, mpp, mp, mr) are shared by the
 * actions, which usually stop all four first and release any instance before replacing it. The
 * file name in tvReplacer is the key for the track path, the lyric names and the extension changes
 * made in onStart, onResume, onPause and onDestroy.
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
import android.widget.ImageView;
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

/**
 * Setup for users to listen and record their music
 */
public class NewActivity extends Activity {
	/**
	 * Music/DemoTape folder made in onCreate; writeLyrics saves its text files here through
	 * DIRECTORY.
	 */
	File fDEMO_TAPE;
	File fDEMO_TAPE_RAPS;
	/**
	 * Package-named folder under the external storage root; its tracks subfolder holds downloaded
	 * backing tracks, looked up by the name in tvReplacer.
	 */
	File fDEMO_TAPE_PACKPATH;
	File fDEMO_TAPE_PACKPATH_TRACKS;
	File f_RAPS;
	/**
	 * Removed from the tvReplacer name to get the base name used for lyric files and the extension
	 * changes.
	 */
	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";
	/**
	 * Loaded in onCreate and shown by randomAdBurst after back is pressed.
	 */
	InterstitialAd interstitial;

	private EditText etLyricPad;
	/**
	 * Records the microphone when used; recording and saverapp write through mr instead.
	 */
	private MediaRecorder record;
	/**
	 * Plays the backing track; playMusic is the only place that builds it, and seek1 sets its
	 * volume.
	 */
	private MediaPlayer mPlayer;
	private ImageButton btnPlayMusic;
	private Button btnPlayback, btnRecord, btn1, btn2, btn3, btn4, btn5, btn6,
			btnDownload;
	private ImageButton ImBtnRecord;
	private Button btnStop;
	// seekbar settings
	SeekBar seek2, seek1, seek3;
	TextView tvSliderTrack, tvlabelTop, tvSliderVocal, tvReplacer, tvLink,
			tvNameoftrack;
	EditText et;
	String value;
	private String removeChars;
	/**
	 * Renames the downloaded track's extension when called with the base name from removeDotMp3.
	 */
	SecureTheBeats secureTheBeats = new SecureTheBeats();
	/**
	 * Relative path named after this class's package, e.g.
	 * "/Android/data/com.lorrotra.demotapetest", appended to the external storage root.
	 */
	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();

	/**
	 * Public music directory; the DemoTape folder and the vocal file live under it.
	 */
	File sdcard = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	/**
	 * External storage root, the base that PACK_PATH is appended to.
	 */
	File sdcardForPackage = Environment.getExternalStorageDirectory();
	public static final File EXTERNAL_STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	File sdcard2 = EXTERNAL_STORAGE_DIRECTORY;

	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");

	private Date now = new Date();
	private String dateStamp = formatter.format(now);

	/**
	 * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
	 */
	public static final int progress_bar_type = 0;
	/**
	 * The seek bars run 0 to MAX_VOLUME - 1 = 99, so MAX_VOLUME - progress is at least 1 and its
	 * log is never taken at zero; volume = 1 - ln(100 - p) / ln(100), so p = 0 gives 0.0 and p =
	 * 99 gives 1.0.
	 */
	int MAX_VOLUME = 100;

	/**
	 * Activity context kept for toasts and dialogs built inside listeners and the inner task.
	 */
	Context c = this;
	final static String DIRECTORY = "/DemoTape/";
	static final String MYDIRECTORY = "/com/lorrotra/demotapetest/";
	final static String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	private ProgressDialog prgDialog;
	MediaPlayer mpOld;
	/**
	 * Appended to the public music directory, so the backing track read by saveRap1 is
	 * Music/raps/backing_track.mp3.
	 */
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	/**
	 * Both recording methods and both vocal playback methods use this one file, so each new
	 * recording replaces the previous vocals.
	 */
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";
	/**
	 * mpp plays the recorded vocals at the seek2 volume; mp plays the track during saverapp.
	 */
	MediaPlayer mp, mpp;
	private String FILE;
	/**
	 * Microphone recorder; every stop path stops it, and it is released only before a replacement
	 * or in onDestroy.
	 */
	MediaRecorder mr;
	/**
	 * While true, onPause changes the track's extension; saverapp sets it false, and within this
	 * class only onCreate sets it true.
	 */
	Boolean notRecording;
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	Uri myUri1 = null;
	private String musicFileDirectoryurl = "http://tracks.example/tracks";
	// demo track name
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	/**
	 * Demo track URL, built from the directory URL plus the demo track name.
	 */
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();

	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.activity_new);
		// hides keyboard when layout opens
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// tvLink shows the track URL from the extras; tvReplacer receives the file name taken from
		// it.
		tvLink = (TextView) findViewById(R.id.tvLink);
		tvReplacer = (TextView) findViewById(R.id.tvReplacer);
		ImageButton btnPlay = (ImageButton) findViewById(R.id.ibPlay);
		ImBtnRecord = (ImageButton) findViewById(R.id.record);
		ImageButton button = (ImageButton) findViewById(R.id.ibbtnStop);
		TextView view1 = (TextView) findViewById(R.id.txRecording);

		// CUSTOM BUTTONS
		btn1 = (Button) findViewById(R.id.btnBeatPlay);
		btnPlayback = (Button) findViewById(R.id.btnPlay);
		ImageButton ibbtn1 = (ImageButton) findViewById(R.id.ibPlay);
		ImageButton ibbtnStop = (ImageButton) findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText) findViewById(R.id.etLyricPad);
		ImageButton button1 = (ImageButton) findViewById(R.id.ibbtnRecord);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);
		webV = (WebView) findViewById(R.id.webV);
		ImageView iv = (ImageView) findViewById(R.id.ivAd);

		// Banner image
		DownloadImageTask dlt = new DownloadImageTask(iv);
		// The banner image is fetched in the background and placed into iv when it arrives.
		dlt.execute(bitsForBeatPlayer.getBannerUrl());

		// Set before any lifecycle pause so onPause changes the track's extension by default.
		notRecording = true;
		try

		{
			// creates demo tape folder where demos are saved
			fDEMO_TAPE = new File(sdcard + DIRECTORY);
			if (!fDEMO_TAPE.exists()) {
				fDEMO_TAPE.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try

		{
			// creates demo tape raps
			File fDEMO_TAPE_RAPS = new File(sdcard + "/DemoTape/raps/");
			if (!fDEMO_TAPE_RAPS.exists()) {
				fDEMO_TAPE_RAPS.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try

		{
			// creates the package folder
			fDEMO_TAPE_PACKPATH = new File(sdcardForPackage + PACK_PATH);
			if (!fDEMO_TAPE_PACKPATH.exists()) {
				fDEMO_TAPE_PACKPATH.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try

		{
			// creates tracks folder where tracks are saved
			fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForPackage + PACK_PATH
					+ "/tracks/");
			// path to write Audio File to reside on external storage
			if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
				fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		FILE = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/" + "last recording"
				+ ".mp3";
		// intersrtitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequestFullPage = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestFullPage);
		// BANNER AD
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		BeatsOnline beatsOnline = new BeatsOnline();

		final Bundle extras = getIntent().getExtras();

		// Without extras there is no track link, so the buttons, seek bars and fonts below are
		// left unset.
		if (extras != null) {
			// Track URL that the download task fetches; it is also shown in tvLink.
			value = extras.getString(beatsOnline.TRACK_ID);
			// textview shows track url
			tvLink.setText(value);
			// Helper fills tvReplacer from the link text in tvLink.
			bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

			/**
			 * Plays the track from the link shown in tvLink and releases the
			 * player once playback completes.
			 **/
			try {
				btnPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// sets the url from where music is being played.
							MediaTrackData td = new MediaTrackData();
							// The previous streaming player is released before a new one is made,
							// so only one exists at a time.
							if (mpOld != null) {
								mpOld.release();
							}
							mpOld = new MediaPlayer();
							// Helper sets up mpOld from the link shown in tvLink.
							td.MediaTrackData(tvLink, mpOld);

							Log.d("Text", "text = " + tvLink.getText().toString());
							// releases media player state after playback
							mpOld.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mpOld.release();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(c, "Problem playing back track",
									Toast.LENGTH_LONG).show();
						}

					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
			// DOWNLOAD MUSIC FILE FROM THE INTERNET
			btnPlayMusic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// simple button click will tell us if file exists or not
					textReplace();
					// The name comes from textReplace, e.g. a link ending "/beats/song.mp3" gives
					// tracks/song.mp3.
					File file = new File(fDEMO_TAPE_PACKPATH_TRACKS + "/"
							+ tvReplacer.getText().toString());
					// if file exists dont download. play file in folder
					if (file.exists())
						playMusic();
					// download and play from folder
					else
						new DownloadMusicfromInternet().execute(value);

				}

			});
			btnPlayback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}

			});

			// The stop image button only re-enables the play image button; it does not stop any
			// player.
			ibbtnStop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						ibbtn1.setEnabled(true);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// seek bars
			seek1 = (SeekBar) findViewById(R.id.seek1);
			seek2 = (SeekBar) findViewById(R.id.seek2);

			// Textviews
			tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
			tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
			tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
			et = (EditText) findViewById(R.id.etLyricPad);

			// set fonts
			Typeface font = Typeface.createFromAsset(getAssets(),
					"hpsimplified_rg.ttf");
			tvSliderVocal.setTypeface(font);
			tvSliderTrack.setTypeface(font);
			tvlabelTop.setTypeface(font);
			et.setTypeface(font);

			// Volume adjustment
			seek3 = (SeekBar) findViewById(R.id.seek3);

			// Max of 99 keeps MAX_VOLUME - progress at 1 or more in the log volume formula.
			seek1.setMax(MAX_VOLUME - 1);
			// Default track level: 1 - ln(40) / ln(100) = 1 - 3.689 / 4.605, about 0.20.
			seek1.setProgress(60);
			seek2.setMax(MAX_VOLUME - 1);
			// Default vocal level: 1 - ln(34) / ln(100) = 1 - 3.526 / 4.605, about 0.23.
			seek2.setProgress(66);
			seek3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				// The new value is ignored; each stop sits in its own try because stop on a player
				// that was never started throws IllegalStateException, which would otherwise skip
				// the remaining stops.
				@Override
				public void onProgressChanged(SeekBar arg0, int arg1,
						boolean arg2) {
					// stops all playback and recording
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
					} catch (Exception e1) {
					}
				}

			});

			seek2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int arg1,
						boolean arg2) {
					try {
						if (mpp != null) {
							// logarithmic volume scale
							final float volume0 = (float) (1 - (Math
									.log(MAX_VOLUME - arg1) / Math
									.log(MAX_VOLUME)));
							mpp.setVolume(volume0, volume0);
						}
					} catch (Exception e1) {
					}
				}

			});

			seek1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int arg1,
						boolean arg2) {
					try {
						if (mPlayer != null) {

							// Only a live mPlayer is changed here; a player created later reads
							// seek1 itself when it starts.
							final float volume0 = (float) (1 - (Math
									.log(MAX_VOLUME - arg1) / Math
									.log(MAX_VOLUME)));
							mPlayer.setVolume(volume0, volume0);
						}

					} catch (Exception e1) {
					}

				}

			});

		}

	}

	/**
	 * Stops all four media objects, then starts the backing track through playMusic.
	 */
	public void play1(View v) {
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

		}try {
			if (mr != null) {
				mr.stop();
			}
		} catch (Exception e1) {

		}

		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e1) {

		}
		try {
			trackLinkMediaPlayerCreate();

			// This replaces the listener playMusic just set, so after play1 the track's end stops
			// mPlayer instead of re-enabling btnPlayMusic.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					mPlayer.stop();

				}
			});

		} catch (Exception e1)

		{
			Toast.makeText(this, "Exception " + e1, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Plays whatever track file tvReplacer currently names.
	 */
	private void trackLinkMediaPlayerCreate() {
		playMusic();

	}

	public void pause1(View v) {

		try {
			// the beat that play1 starts plays on mPlayer
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.pause();
			}
			if (mp != null) {
				mp.pause();

			}
			Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
		} catch (Exception e1) {

		}

	}

	/**
	 * Stops the four media objects without releasing them, so they can still be released in
	 * onDestroy.
	 */
	public void stop1(View v) {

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
		} catch (Exception e1) {

		}

	}

	/**
	 * Highlights the record button, stops everything, starts the backing track at the seek1 level,
	 * then starts microphone recording into VOCALS_PATH, so the vocals begin with the track.
	 */
	public void recording(View v) {
		activateRecBtn();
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
		} catch (Exception e1) {

		}

		try {
			// Ensuring Track Playback at the same time recording is executed
			trackLinkMediaPlayerCreate();
		} catch (Exception e1) {

		}
		try {
			// playMusic has already started mPlayer; start on a started player keeps it playing,
			// so this mainly reapplies the seek1 volume.
			final float volume0 = (float) (1 - (Math.log(MAX_VOLUME
					- seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mPlayer.setVolume(volume0, volume0);
			mPlayer.start();
			// Recording stops when the track ends.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					try {
						if (mr != null) {
							mr.stop();
						}
						resetRecBtn();
					} catch (Exception e1) {

					}

				}
			});

		} catch (Exception e1) {

		}
		String file = EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH;

		// A stopped recorder cannot be started again without a reset, so the old one is released
		// and a fresh one built.
		if (mr != null) {
			mr.release();
		}
		mr = new MediaRecorder();
		try {

			// MediaRecorder needs this order (source, output format, encoder, output file,
			// prepare, start), otherwise it throws IllegalStateException; the data is a 3GPP
			// container with AMR narrowband audio, whatever the file's name.
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(file);
			mr.prepare();
			mr.start();

		} catch (Exception e1) {

			Toast.makeText(this, "Exception " + e1, Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Swaps the record button to its pressed image while recording.
	 */
	private void activateRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}

	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	}

	/**
	 * Restores the record button image and stops all four media objects.
	 */
	public void stoprecording(View v) {
		resetRecBtn();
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
		} catch (Exception e1) {

		}

	}

	/**
	 * Plays the recorded vocals alone at the seek2 level; if no vocal file exists, setDataSource
	 * or prepare throws and the toast asks for a recording.
	 */
	public void playlyrics(View v) {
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
		} catch (Exception e1) {

		}

		String file = EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH;

		// The old vocal player is released before a new one is made, so no native player is left
		// behind.
		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {

			mpp.setDataSource(file);
			// log function makes the volume progressive is small
			// parts.
			final float volume0 = (float) (1 - (Math.log(MAX_VOLUME
					- seek2.getProgress()) / Math.log(MAX_VOLUME)));
			// Volume is set before prepare and start so playback begins at the seek2 level.
			mpp.setVolume(volume0, volume0);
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

		} catch (Exception e1) {

			Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Starts the vocals, then the backing track, both from the start, so they play together; a
	 * missing vocal file fails before the track starts.
	 */
	public void playallrecord(View v) {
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
		} catch (Exception e1) {

		}

		String file = EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH;

		if (mpp != null) {
			mpp.release();
		}
		mpp = new MediaPlayer();
		try {

			mpp.setDataSource(file);
			// log function makes the volume progressive is small
			// parts.
			final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME
					- seek2.getProgress()) / Math.log(MAX_VOLUME)));
			mpp.setVolume(vocalVolume, vocalVolume);
			mpp.prepare();
			mpp.start();
			trackLinkMediaPlayerCreate();
			// log function makes the volume progressive is small
			// parts.
			final float volume0 = (float) (1 - (Math.log(MAX_VOLUME
					- seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mPlayer.setVolume(volume0, volume0);
			mPlayer.start();
			// The vocals ending stops the backing track too, so the track never plays on alone.
			mpp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {

					mpp.stop();
					mPlayer.stop();
					Toast.makeText(c, "Playback done", Toast.LENGTH_LONG)
							.show();

				}
			});

		} catch (Exception e1) {

			Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG)
					.show();

		}

	}

	/**
	 * Joins the backing track and vocal file byte by byte into Music/raps/rap.mp3, track first
	 * then vocals; the output opens in append mode, so each save adds to the end of any earlier
	 * file.
	 */
	public void saveRap1()

	{
		FileInputStream fistream1 = null;
		FileInputStream fistream2 = null;
		try {
			fistream1 = new FileInputStream(
					EXTERNAL_STORAGE_DIRECTORY + RAP_TRACKS_PATH);
			fistream2 = new FileInputStream(
					EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH);

			Vector<FileInputStream> v = new Vector<FileInputStream>();
			v.add(fistream1);
			v.add(fistream2);
			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);
			// creates the raps folder the output goes to
			new File(EXTERNAL_STORAGE_DIRECTORY + "/raps/").mkdirs();
			FileOutputStream fostream = new FileOutputStream(
					EXTERNAL_STORAGE_DIRECTORY + "/raps/"
							+ "rap"
							+ ".mp3", true);
			int temp;

			// SequenceInputStream moves to the second input when the first returns -1, so the loop
			// ends only after both files are read.
			while ((temp = sistream.read()) != -1) {
				fostream.write((byte) temp);

			}

			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();
			Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
		} catch (Exception e1)

		{
			Toast.makeText(c, "Error! File not saved " + e1, Toast.LENGTH_LONG)
					.show();
			// closes the inputs that were opened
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

	// add some new menu items to the main menu
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recordings_menu, menu);
		return true;
	}

	// if a menu item is selected, check the id and run its action
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean b = true;
		// Each menu id runs one action; unknown ids go to the superclass, whose return value is
		// passed on.
		switch (item.getItemId()) {
		case R.id.action_myDemos:
			Intent intentSongPlayback = new Intent(NewActivity.this,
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
			shareAppDetails();
			break;

		case R.id.action_saveAll:
			// Exceptions from saving are only logged, so a failed save does not crash the menu
			// handler.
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
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}

	/**
	 * Creates a folder named after the package inside internal storage and shows its absolute
	 * path.
	 */
	public void clickme(View v) {
		File dir = new File(getFilesDir(), getPackageName());
		dir.mkdirs();
		Toast.makeText(this, dir.getAbsolutePath().toString(), Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * replace removes every ".mp3", e.g. "song.mp3" gives "song".
	 */
	public String removeDotMp3() {
		return tvReplacer.getText().toString().replace(_MP3EXTN, "");
	}

	// Restores the track's .mp3 extension
	@Override
	protected void onStart() {
		super.onStart();
		// Restores the track's ".mp3" name each time the activity becomes visible, so playMusic
		// and the file-exists check find it.
		secureTheBeats.changeBackToMp3(removeDotMp3());
	}

	// Restores the track's .mp3 extension when resumed
	@Override
	protected void onResume() {
		super.onResume();
		secureTheBeats.changeBackToMp3(removeDotMp3());
	}

	// Changes the track's extension on exit
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The extension is changed first, then the four media objects are released to free their
		// native resources.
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
	// Shows the interstitial ad when back is pressed
	public void onBackPressed() {

		super.onBackPressed();
		// The ad is requested after the superclass has handled back, so it appears as the activity
		// closes.
		randomAdBurst();

	}

	@Override
	// when activity is paused stop all media playback
	protected void onPause() {
		super.onPause();
		// Skipped once saverapp has set notRecording false, so the track file keeps its name while
		// saverapp plays it.
		if (notRecording) {
			secureTheBeats.changeExtns(removeDotMp3());
		}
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
		} catch (Exception e1) {

		}
		
		
	}

	/**
	 * Saves the lyrics first, then the audio; writeLyrics reports its own errors, so the audio
	 * save still runs.
	 */
	public void saveAll() {

		writeLyrics();
		writeAudioFile();

	}

	public void shareAppDetails()

	{
		// Shares the lyric pad's text as plain text through a chooser.
		String shareDetails = etLyricPad.getText().toString();
		Intent intentShareApp = new Intent(Intent.ACTION_SEND);
		intentShareApp.setType("text/plain");
		intentShareApp.putExtra(Intent.EXTRA_TEXT, "" + shareDetails);
		startActivity(Intent.createChooser(intentShareApp, "Share Lyrics"));
	}

	public void shareTheLyric(View v) {
		shareAppDetails();

	}

	public void saveTheTrack(View v) {

		writeAudioFile();
	}

	public void showHelp(View view) {

		Intent intentHelp = new Intent(c, Help.class);
		startActivity(intentHelp);

	}

	private void saveDemo() {
		writeAudioFile();
	}

	WebView webV;

	/**
	 * Passes the base track name, e.g. "song" for "song.mp3", to the helper that writes the audio;
	 * errors are only logged.
	 */
	public void writeAudioFile() {

		try {
			String removeMp3 =  tvReplacer.getText().toString(); 
					removeMp3 = removeMp3.replace(_MP3EXTN, "");
			bitsForBeatPlayer.writeAudioFile(c, removeMp3);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Writes the lyric pad to Music/DemoTape/<base name>_Lyrics<MMdd_HHmmss>.txt; FileWriter
	 * without append replaces a file of the same name, so two saves in the same second keep only
	 * the later text.
	 */
	public void writeLyrics()

	{
		String removeMp3 =  tvReplacer.getText().toString(); 
				removeMp3 = removeMp3.replace(_MP3EXTN, "");

		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);

		File file = new File(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY
				+ removeMp3 + "_Lyrics" + dateStamp + _TXTEXTN);

		try {

			BufferedWriter br = new BufferedWriter(
					new FileWriter(file));
			String saveTheText = etLyricPad.getText().toString();

			br.write(saveTheText + "");

			br.close();
			Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {

			Toast.makeText(NewActivity.this, "Error! File not saved " + e,
					Toast.LENGTH_LONG).show();

		}

	}

	// Shows the Google interstitial ad if it has loaded
	public void randomAdBurst() {

		// Shown only once the ad requested in onCreate has finished loading; otherwise nothing
		// happens.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	// Changes name of the track segmenting it form the url getting only the .mp3
	// extension
	public void textReplace() {
		String strReplace = tvLink.getText().toString();
		strReplace = strReplace.replaceAll(".*/", "");
		tvReplacer.setText("" + strReplace);

	}

	public void getProapp() {
		// market: URI opens the store's search for the publisher's apps.
		String myPublisherUrl = "market://search?q=pub:SamplePublisher";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myPublisherUrl)));
	}

	public void testme(View v) {
		new File(EXTERNAL_STORAGE_DIRECTORY, DIRECTORY + "Demo.mp3");
		

		// MediaPlayer.create returns null when the file cannot be opened or prepared, hence the
		// null check before start.
		MediaPlayer mp2 = new MediaPlayer();
		Uri myUri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY
				+ "Demo.mp3");

		mp2 = MediaPlayer.create(this, myUri);
		if (mp2 != null) {
			mp2.start();
		}
		Toast.makeText(this, "" + myUri, Toast.LENGTH_LONG).show();

	}

	public void testme2(View v) {
		// Helper plays its own sound given this activity as context.
		BitsForBeatPlayer mg = new BitsForBeatPlayer();
		mg.playmp(this);
		Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();

	}

	@Override
	// progress dialog shown while a track downloads
	protected Dialog onCreateDialog(int id) {
		// The activity keeps the dialog built for an id and reuses it; prgDialog is kept in a
		// field so onProgressUpdate can set its progress.
		switch (id) {
		case progress_bar_type:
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
	 * First appends raps/tone.mp3 and raps/one.mp3 into raps/rap.mp3, ignoring errors, then plays
	 * the vocals on mpp and the track on mp while mr records the microphone into
	 * DemoTape/raps/rap.mp3, so room sound of both is captured.
	 */
	public void saverapp(View v) {
		try {
			// Set before anything else so onPause leaves the track's name unchanged during this
			// session.
			notRecording = false;
			FileInputStream fistream1 = new FileInputStream(
					EXTERNAL_STORAGE_DIRECTORY + "/raps/tone.mp3");
			FileInputStream fistream2 = new FileInputStream(
					EXTERNAL_STORAGE_DIRECTORY + "/raps/one.mp3");

			Vector<FileInputStream> v2 = new Vector<FileInputStream>();
			v2.add(fistream1);
			v2.add(fistream2);
			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);
			FileOutputStream fostream = new FileOutputStream(
					EXTERNAL_STORAGE_DIRECTORY + "/raps/" + "rap" + ".mp3",
					true);
			int temp;

			while ((temp = sistream.read()) != -1) {
				fostream.write((byte) temp);
			}

			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();
			Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
		} catch (Exception e1)

		{

		}

		try {
			if (mpp != null) {
				mpp.stop();
			}
		} catch (Exception e1) {
			Toast.makeText(c, "Make a New Recording, Check Menu for your Demos",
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

			// Same tracks-folder path that playMusic uses for the current name.
			myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
					+ tvReplacer.getText().toString());

			if (mpp != null) {
				mpp.release();
			}
			mpp = new MediaPlayer();

			String file = EXTERNAL_STORAGE_DIRECTORY
					+ "/DemoTape/raps/rap.mp3";
			String file2 = EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH;

			mpp.setDataSource(file2);
			mpp.prepare();
			mpp.start();
			if (mp != null) {
				mp.release();
			}
			// create returns a prepared player, or null on failure, in which case start throws and
			// the outer catch shows the toast.
			mp = MediaPlayer.create(getApplicationContext(), myUri1);
			mp.start();
			if (mr != null) {
				mr.release();
			}
			// Same required call order as in recording, writing to the DemoTape raps file instead
			// of the vocal file.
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
			// Cancel dismisses the dialog and stops all three; there is no completion after a
			// stop, so the complete-track write does not run.
			progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mpp.stop();
							mp.stop();
							mr.stop();
						}

					});
			progress.show();
			// When the vocals end, recording and both players stop, the helper builds the complete
			// track, then the spinner closes.
			mpp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					mr.stop();
					mp.stop();
					mpp.stop();
					bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer.getText().toString());
					// dismisses progress dialog when track in writitten
					progress.dismiss();
				}

			});
		}

		catch (Exception e1) {
			Toast.makeText(c, "Make a New Recording, Check Menu for your Demos",
					Toast.LENGTH_LONG).show();
		}

	}

	// START Download Async Task Class
	class DownloadMusicfromInternet extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// showDialog calls onCreateDialog with this id the first time, building the progress
			// dialog.
			showDialog(progress_bar_type);
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			File trackFile = null;

			try {
				// The file name is checked before any network use, so a bad name fails before
				// connecting.
				trackFile = trackFile(tvReplacer.getText().toString());
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();

				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),
						10240);

				OutputStream output = new FileOutputStream(trackFile);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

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
				if (trackFile != null) {
					trackFile.delete();
				}
				Log.e("Error: ", e.getMessage());
			}

			// onPostExecute ignores the result, so null is returned either way.
			return null;
		}

		/**
		 * Resolves the track name to a file inside the tracks folder
		 * */
		private File trackFile(String name) throws IOException {
			// Canonical paths resolve ".." and links, e.g. "song.mp3" stays inside tracks while
			// "../x.mp3" leaves it and throws; the trailing separator makes the base folder itself
			// fail too.
			File base = fDEMO_TAPE_PACKPATH_TRACKS.getCanonicalFile();
			File file = new File(base, name).getCanonicalFile();
			if (!file.getPath().startsWith(base.getPath() + File.separator)) {
				throw new IOException("Invalid track name: " + name);
			}
			return file;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			prgDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			dismissDialog(progress_bar_type);
			// Calls the playMusic function after beat has been downloaded
			try {
				playMusic();

				Toast.makeText(c, "Playing " + tvReplacer.getText().toString(),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {

				Toast.makeText(c, "Error", Toast.LENGTH_LONG).show();
			}

		}

	}

	// Code for playing the copy of the Audio File on the Audio Player
	protected void playMusic() {
		// Stops, then releases the old track player, and builds a new one for the file named in
		// tvReplacer.
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Exception e1) {

		}
		myUri1 = Uri
				.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
		// the stopped player is released before it is replaced
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		// here we explicitly tell the MediaPlayer to expect a STREAM_MUSIC
		// type of stream.
		// If we don't do this and we try to play a ringtone or notification
		// sound,
		// it won't work very well
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mPlayer.setDataSource(getApplicationContext(), myUri1);
			// Synchronous prepare blocks the calling thread until the file is ready to play.
			mPlayer.prepare();

			// log function makes the volume progressive is small
			// parts.
			final float volume0 = (float) (1 - (Math.log(MAX_VOLUME
					- seek1.getProgress()) / Math.log(MAX_VOLUME)));
			// Volume comes from seek1 with the same log scale, so the track starts at the slider's
			// level.
			mPlayer.setVolume(volume0, volume0);
			mPlayer.start();
			mPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Re-enables the download and play button when the track ends.
					btnPlayMusic.setEnabled(true);
				}
			});
		} catch (IllegalArgumentException e) {
			Toast.makeText(c, "Please set the URI correctly",
					Toast.LENGTH_LONG).show();
		} catch (SecurityException e) {
			Toast.makeText(c, "URI cannot be accessed, permission needed",
					Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e) {
			Toast.makeText(c, "Media Player is not in correct state",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(c,
					"Backing Track not playing. Please download again",
					Toast.LENGTH_LONG).show();
		}
	}

	public void stopMusic(View v) {
		resetRecBtn();
		try {
			// reset returns mPlayer to the idle state; playMusic later releases it before building
			// a new one.
			mPlayer.reset();
			btnPlayMusic.setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void makePath() {
		// Helper creates the package folder path.
		Paths p = new Paths();
		p.makePackagePath();
		String sam = "";

	}

	// Opens the advertisement page
	public void gotoAdPage(View view) {
		// Helper opens the advertisement page using this context.
		bitsForBeatPlayer.gotoAdPAge(c);
	}

	public void jSonMsg() {

		// Runs only with a network connection; otherwise the web view is left as it is.
		if (DetectConnection.checkInternetConnection(this)) {

			NotificationService ns = new NotificationService();
			String msg = "";
			msg = ns.getNotificaton(c);

			// An empty or null notification hides the web view.
			if (msg == null || msg.equalsIgnoreCase("")) {

				webV.setVisibility(View.GONE);

			} else

			{
				String notification = null, message = null;
				try {
					JSONObject object = new JSONObject(msg);
					notification = object.getString("notification");
					// getString returns the text form of the "notification" value, so it is parsed
					// again as an array, and the first element's "message" is read.
					JSONArray arr = new JSONArray(notification);
					JSONObject innerObj = arr.getJSONObject(0);
					message = innerObj.getString("message");
					Toast.makeText(c, "hijson", Toast.LENGTH_LONG)
							.show();

				} catch (JSONException e) {

					e.printStackTrace();
				}

				if (message != null && !message.isEmpty()) {
					// Only the message "1" clears the web view's cache and history and loads the
					// ad page; other messages change nothing.
					if (message.contentEquals("1")) {
						webV.clearCache(true);

						webV.clearHistory();

						webV.loadUrl("http://ads.example/addswagga/addswagga.html");
					}
				}

			}

		}
	}

}
