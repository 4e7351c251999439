/*
 * Drives a rap recording screen. It lists the mp3 files in the DemoTape raps folder under the
 * public Music directory. It plays a backing track named by the launching intent, downloading it
 * into the app's external tracks folder first if it is absent. It records microphone vocals to a
 * fixed vocals file and plays vocals and track together, each at its own slider's gain. State is
 * shared through MediaPlayer fields (mPlayer for the track, mpp for vocals, mps for list picks)
 * and the recorder field mr, and most handlers stop each of these in turn, ignoring errors, before
 * starting new audio.
 */
package com.lorrotra.demotapetest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class TrackAndVocalPlayback extends ListActivity {
	static final String _MP3EXTN = ".mp3";
	static final String _TXTEXTN = ".txt";
	/**
	 * Dialog id that the download task passes to showDialog and dismissDialog, and that
	 * onCreateDialog answers with the progress dialog.
	 */
	public static final int progress_bar_type = 0; 
	/**
	 * Public Music directory; every DemoTape path in this class is built under it, while the
	 * downloaded tracks folder sits under the external storage root instead.
	 */
	public static final File EXTERNAL_STORAGE_DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	static final String VOCALS_PATH = "/DemoTape/raps/vocals.mp3";
	static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
	static final String DIRECTORY = "/DemoTape/";
	/**
	 * Folder whose mp3 files fill the list and from which onListItemClick plays; it ends in a
	 * separator, so file names are appended to it directly.
	 */
	private static final String SD_PATH = new String(
			EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/");
	static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
	static final String MYDIRECTORY = "/com/lorrotra/demotapetest/";
	private String FILE;
	private ImageButton ImBtnRecord;
	private Button btn1, btn2, btn3, btn4, btn5, btn6, btnDownload,
			btnPlayback, btnRecord, btnStop;
	private ImageButton btnPlayMusic;
	private EditText etLyricPad;
	/**
	 * Names of the listed mp3 files in the order listFiles returned them; a list position indexes
	 * straight into this list.
	 */
	private List<String> songs = new ArrayList<String>();
	private List<String> songs2 = new ArrayList<String>();
	/**
	 * Backing track player; playMusic replaces it with a new instance on each call, and the track
	 * slider and stop buttons act on whichever instance is current.
	 */
	private MediaPlayer mPlayer;
	/**
	 * List-selection player, created once and reset before each pick, unlike mPlayer and mpp,
	 * which get new instances.
	 */
	private MediaPlayer mps = new MediaPlayer();
	String value;
	File fDEMO_TAPE;
	File fDEMO_TAPE_RAPS;
	File f_RAPS;
	File fDEMO_TAPE_PACKPATH;
	/**
	 * Folder that downloads are written to and tracks are played from; it is set only in onCreate,
	 * so playMusic and trackFile need onCreate to have run.
	 */
	File fDEMO_TAPE_PACKPATH_TRACKS;
	/**
	 * The path is built from this class's package, for example
	 * "/Android/data/com.lorrotra.demotapetest". Track downloads go under its "tracks" subfolder.
	 */
	final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
	File sdcard = EXTERNAL_STORAGE_DIRECTORY;
	File sdcardForAppPackage = Environment.getExternalStorageDirectory();
	
	TextView tvLink;
	TextView tvReplacer;
	/**
	 * Formatted once, when the activity object is constructed; writeLyrics builds its own stamp at
	 * save time instead.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private Date now = new Date();
	private String dateStamp = formatter.format(now);
	String tracknamez;
	String tracknameEdit;
	String vocalEdit;
	SeekBar seek1, seek2, seek3;
	MediaRecorder mr;
	MediaPlayer mpp, mp, mpOld;
	/**
	 * Scale for the gain curve 1 - log(MAX_VOLUME - p) / log(MAX_VOLUME), used by both sliders and
	 * by every place that reads them.
	 */
	int MAX_VOLUME = 100;
	Context c = this;
	private ProgressDialog prgDialog;
	BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
	private String removeChars;
	TextView tvNameoftrack;
	Uri myUri1 = null; // initialize Uri here
	SecureTheBeats secureTheBeats = new SecureTheBeats();
	private String musicFileDirectoryurl = "http://demotape.example/tracks";
	private String file_url_mp3_name = "/raptobeatsident.mp3";
	private String trackname = file_url_mp3_name;
	private String file_url = musicFileDirectoryurl + file_url_mp3_name;
	private MediaRecorder record;
	String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
	TextView tvSliderVocal;
	TextView tvSliderTrack;
	TextView tvlabelTop;
	EditText et;
	InterstitialAd interstitial;

	/**
	 * Loads the banner and interstitial ads, creates the four storage folders, and wires the
	 * stop-song button in every case; the track link, play, download and slider handlers are set
	 * up only when the intent carries extras.
	 */
	@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_and_vocal_playback);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
								.build();
		adView.loadAd(adRequest);
		// On a first run the raps folder is only created further down, so the list starts empty.
		updatePlaylist();
		// TODO Shift multiple instances below to external method as call!!
		tvLink = (TextView) findViewById(R.id.tvLink);
		tvReplacer = (TextView) findViewById(R.id.tvReplacer);
		ImageButton btnPlay = (ImageButton) findViewById(R.id.ibPlay);
		ImBtnRecord = (ImageButton) findViewById(R.id.record);
		ImageButton button = (ImageButton) findViewById(R.id.ibbtnStop);
		TextView view1 = (TextView) findViewById(R.id.txRecording);
		btn1 = (Button) findViewById(R.id.btnBeatPlay);
		btnPlayback = (Button) findViewById(R.id.btnPlay);
		final ImageButton ibbtn1 = (ImageButton) findViewById(R.id.ibPlay);
		ImageButton ibbtnStop = (ImageButton) findViewById(R.id.ibbtnStop);
		etLyricPad = (EditText) findViewById(R.id.etLyricPad);
		ImageButton button1 = (ImageButton) findViewById(R.id.ibbtnRecord);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);
		interstitial = new InterstitialAd(this);
		// Ad unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequestFullPage = new AdRequest.Builder()
								.build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequestFullPage);

		// keeps the keyboard hidden when the activity starts
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Each folder gets its own try, so a failure on one does not keep the others from being
		// created; mkdirs also creates any missing parents.
		try {
			fDEMO_TAPE = new File(sdcard + "/DemoTape/");
			if (!fDEMO_TAPE.exists()) {
				fDEMO_TAPE.mkdirs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			File fDEMO_TAPE_RAPS = new File(sdcard + "/DemoTape/raps/");
			if (!fDEMO_TAPE_RAPS.exists()) {
				fDEMO_TAPE_RAPS.mkdirs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			// These two folders go under the external storage root, not the Music directory, so
			// downloads land in <root>/Android/data/<package>/tracks.
			fDEMO_TAPE_PACKPATH = new File(sdcardForAppPackage + PACK_PATH);
			if (!fDEMO_TAPE_PACKPATH.exists()) {
				fDEMO_TAPE_PACKPATH.mkdirs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForAppPackage + PACK_PATH + "/tracks/");
			if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
				fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		FILE = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/last recording" + _MP3EXTN;
		
		BeatsOnline beatsOnline = new BeatsOnline();

		Bundle extras = getIntent().getExtras();
		// Without extras, none of the play, download, stop or slider listeners below are set, and
		// seek1, seek2 and btnPlayMusic stay null.
		if (extras != null) {
			// The track link is read under the key held in BeatsOnline's TRACK_ID and shown in
			// tvLink.
			value = extras.getString(beatsOnline.TRACK_ID);
			
			tvLink.setText(value);

			// meaningful title
			bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

			// play button
			try {
				btnPlay.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						// Any exception from this call or from the completion listener
						// registration is logged, and the click ends there.
						try {
							MediaTrackData mediaTrackData = new MediaTrackData();
							mediaTrackData.MediaTrackData(tvLink, mpOld);
							Log.d("Text", "text = "
									+ tvLink.getText().toString());

							mpOld.setOnCompletionListener(new OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer arg0) {
									mpOld.release();
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			} catch (Exception e1) {

				e1.printStackTrace();
			}

			btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
			btnPlayMusic.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Disabled before the existence check, so tapping again during a download does
					// not start a second one.
					btnPlayMusic.setEnabled(false);
					// textReplace strips the link prefix, and the name left in tvReplacer is both
					// the local file name and the download target name.
					textReplace();
					File file = new File(fDEMO_TAPE_PACKPATH_TRACKS
							+ "/"
							+ tvReplacer.getText().toString());
					// A saved track plays at once; otherwise the task fetches value, the full
					// link, and plays it once the download ends.
					if (file.exists()) {
						playMusic();
					} else {
						new DownloadMusicfromInternet()
								.execute(new String[] { value });
					}
				}
			});

			btnPlayback.setOnClickListener(new OnClickListener() {
				public void onClick(View v2) {
				};
			});
			ibbtnStop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// This stop button only re-enables the play image button; it does not stop
						// any player.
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
			Typeface font = Typeface.createFromAsset(getAssets(),
					"hpsimplified_rg.ttf");
			tvSliderVocal.setTypeface(font);
			tvSliderTrack.setTypeface(font);
			tvlabelTop.setTypeface(font);
			et.setTypeface(font);
			seek3 = (SeekBar) findViewById(R.id.seek3);
			// Both volume sliders stop at MAX_VOLUME - 1, where the gain formula gives 1 (at
			// MAX_VOLUME it would be infinite).
			seek1.setMax(MAX_VOLUME - 1);
			// At 60 the track gain is 1 - log(40)/log(100), about 0.199.
			seek1.setProgress(60); // set default for Track
			seek2.setMax(MAX_VOLUME - 1);
			seek2.setProgress(66); // set default for Vocals
			// Any change to the third slider, by touch or from code, stops the players and the
			// recorder; its value itself is never read.
			seek3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int arg1,
						boolean arg2) {
					// Each stop sits in its own try, so a player whose state makes stop throw does
					// not keep the later ones from stopping.
					try {
						if (mpp != null)
							mpp.stop();
					} catch (Exception e) {

					}

					try {
						if (mp != null)
							mp.stop();
					} catch (Exception e) {

					}

					try {
						if (mr != null)
							mr.stop();
					} catch (Exception e) {

					}

					try {
						if (mPlayer != null)
							mPlayer.stop();
					} catch (Exception e) {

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
							// The linear slider value is mapped to a logarithmic gain. At 66,
							// log(34)/log(100) is about 0.766, giving a volume of about 0.234. At
							// 0 the gain is exactly 0. The slider max is MAX_VOLUME - 1, so arg1
							// stays between 0 and 99.
							final float volume = (float) (1 - (Math
									.log(MAX_VOLUME - arg1) / Math
									.log(MAX_VOLUME)));

							mpp.setVolume(volume, volume);
						}

					} catch (Exception e) {

					}

				}
			});
			// Same gain curve as the vocal slider, applied to the track player; at 99 the gain is
			// 1 - log(1)/log(100) = 1.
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
							final float volume = (float) (1 - (Math
									.log(MAX_VOLUME - arg1) / Math
									.log(MAX_VOLUME)));
							mPlayer.setVolume(volume, volume);
						}

					} catch (Exception e) {

					}

				}
			});

		}

		// stop button
		ImageButton btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);
		// Stops the track and the list player, then hands vocalEdit back to secureTheBeats through
		// changeExtns.
		btnStopSong.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if (mPlayer != null)
						mPlayer.stop();
				} catch (Exception e) {

				}
				try {
					if (mps != null)
						mps.stop();
				} catch (Exception e) {

				}

				changeExtns();
			}
		});

		
	}
	
	
	// Song List Adapter for List Activity

	private void updatePlaylist() {
		// listFiles gives null for a missing folder, which leaves the list empty; the folder is
		// listed twice, and the names added come from the second listing.
		File home = new File(SD_PATH);
		File[] listed = home.listFiles(new Mp3Filter());
		if (listed != null && listed.length > 0) {
			for (File file : home.listFiles(new Mp3Filter())) {
				songs.add(file.getName());
			}
		}
		ArrayAdapter<String> songList = new ArrayAdapter<String>(this,
				R.layout.song_item, songs);
		setListAdapter(songList);
	}

	/**
	 * Plays the picked file through mps and then starts the backing track through playMusic, so
	 * both sound together; it also sets vocalEdit, which playMusic and the extension calls use
	 * from then on.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		tracknamez = SD_PATH + songs.get(position).toString();
		String vocal = SD_PATH + songs.get(position).toString();
		tracknameEdit = tracknamez.replace(".mp3", "");

		int tnEditLength = tracknameEdit.length() - 1;
		String vocalRemovePath = vocal.replace(SD_PATH, "");

		int tnEditLength2 = vocalRemovePath.length();
		// remove numbers, spaces, extension and underscores from the file name
		vocalEdit = vocalRemovePath.substring(0, tnEditLength2);
		// For "01 my_beat.mp3", dropping digits and spaces gives "my_beat.mp", removing ".mp"
		// gives "my_beat", and removing underscores gives "mybeat". The dot in ".mp" is a regex
		// wildcard, so any character followed by "mp" is removed as well.
		vocalEdit = vocalEdit.replaceAll("[0-9 ]", "");
		vocalEdit = vocalEdit.replaceAll(".mp", "");
		vocalEdit = vocalEdit.replaceAll("_", "");

		Log.d("sdpath", vocalEdit + " sdpath " + SD_PATH + songs.get(position).toString())
		;

		Log.d("String vocal", vocal);

		Log.d("String vocalremovepatjh", vocalRemovePath);

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e) {

		}

		// Play the selected audio

		try {
			// reset puts the shared mps back in the idle state, so a new data source can be set
			// whatever it was doing before.
			mps.reset();
			mps.setDataSource(SD_PATH + songs.get(position).toString());

			mps.prepare();
			mps.start();
			// Starts the track named by the new vocalEdit from the tracks folder, over the file
			// just started.
			trackLinkMediaPlayerCreate();

		} catch (IOException e) {
			Log.v(getString(R.string.app_name), e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Stops the vocals, the recorder and mp, then starts the track; mPlayer is not stopped first,
	 * since playMusic makes a new player anyway.
	 */
	public void play1(View view) {
		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e1) {

		}
		try {
			trackLinkMediaPlayerCreate();
			// This replaces the listener playMusic set, so when the track ends the play button is
			// not re-enabled and changeExtns is not called.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					mPlayer.stop();

				}
			});

		} catch (Exception e1) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
		}
	}

	private void trackLinkMediaPlayerCreate() {
		playMusic();
	}
	
	/**
	 * Pauses only mp; the track and vocal players keep playing.
	 */
	public void pause1(View view) {
		try {
			if (mp != null)
				mp.pause();
		} catch (Exception e) {

		}

	}

	/**
	 * Stops vocals, mp, the recorder and the track, but not the list player mps.
	 */
	public void stop1(View view) {
		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e) {

		}

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e) {

		}
	}

	/**
	 * Starts the backing track at the track slider's gain and at the same time records the
	 * microphone to the vocals file; when the track ends, the recorder stops and the record button
	 * resets.
	 */
	public void recording(View view) {
		activateRecBtn();

		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e1) {

		}

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e1) {

		}

		// A failure to start the track is ignored, and recording still goes ahead.
		try {
			trackLinkMediaPlayerCreate();

		} catch (Exception e1) {

		}

		// playMusic has already started mPlayer, so this applies the slider gain, and calling
		// start on a playing player keeps it going.
		try {
			final float volume = (float) (1 - (Math.log(MAX_VOLUME
					- seek1.getProgress()) / Math.log(MAX_VOLUME)));

			mPlayer.setVolume(volume, volume);
			mPlayer.start();
			// This replaces playMusic's completion listener, so the track's end stops the recorder
			// instead of re-enabling the play button.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					try {
						if (mr != null)
							mr.stop();
						resetRecBtn();
					} catch (Exception e) {

					}

				}
			});

		} catch (Exception e1) {

		}

		// Each take overwrites this one file, which playlyrics, playallrecord and saverap all
		// read; its content is 3GPP with AMR narrowband audio whatever its name says.
		final String file = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/vocals" + _MP3EXTN;
		mr = new MediaRecorder();
		try {

			// MediaRecorder needs this order: source, then output format, then encoder and output
			// file, then prepare before start. Calls out of order throw, and that is caught below.
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(file);
			mr.prepare();
			mr.start();

		} catch (java.lang.Exception e) {
			Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();

		}

	}

	private void activateRecBtn() {
		// Shows the pressed record image while a take runs; resetRecBtn puts back the normal one.
		ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
	}

	private void resetRecBtn() {
		ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
	}

	/**
	 * Stopping mr finishes the vocals file; the track and the other players stop with it.
	 */
	public void stoprecording(View view) {
		resetRecBtn();
		
		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e1) {

		}

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e1) {

		}
	}

	/**
	 * Plays only the recorded vocals, in a new mpp, at the vocal slider's gain.
	 */
	public void playlyrics(View view) {
		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e1) {

		}

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e1) {

		}

		final String path = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/vocals" + _MP3EXTN;
		mpp = new MediaPlayer();
		try {
			// setVolume is allowed once a data source is set, so the gain is already in place when
			// playback starts.
			mpp.setDataSource(path);

			final float volume = (float) (1 - (Math.log(MAX_VOLUME
					- seek2.getProgress()) / Math.log(MAX_VOLUME)));

			mpp.setVolume(volume, volume);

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
		} catch (java.lang.Exception e1) {

		}

	}

	/**
	 * Plays vocals and backing track together, each at its slider's gain. Vocals start first, then
	 * playMusic prepares and starts the track. When the vocals end, both players stop, even if the
	 * track is longer.
	 */
	public void playallrecord(View view) {
		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e1) {

		}

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e1) {

		}

		final String path = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/vocals" + _MP3EXTN;
		mpp = new MediaPlayer();
		try {
			mpp.setDataSource(path);
			final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME
					- seek2.getProgress()) / Math.log(MAX_VOLUME)));
			mpp.setVolume(vocalVolume, vocalVolume);
			mpp.prepare();
			mpp.start();
			trackLinkMediaPlayerCreate();
			final float volume = (float) (1 - (Math.log(MAX_VOLUME
					- seek1.getProgress()) / Math.log(MAX_VOLUME)));
			mPlayer.setVolume(volume, volume);
			mPlayer.start();
			// Only the vocal player gets a new listener here; the track keeps the one playMusic
			// set.
			mpp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					mpp.stop();
					mPlayer.stop();
				}
			});
		} catch (java.lang.Exception e1) {

		}

	}

	/**
	 * Joins the raw bytes of the backing track and then the vocals end to end into rap.mp3, with
	 * no mixing. The output opens in append mode, so each save adds another copy to the end of any
	 * existing file.
	 */
	public void saverap(View view) {
		FileInputStream fistream1 = null;
		try {
			fistream1 = new FileInputStream(EXTERNAL_STORAGE_DIRECTORY
					+ "/raps/backing_track" + _MP3EXTN);
			FileInputStream fistream2 = new FileInputStream(EXTERNAL_STORAGE_DIRECTORY
					+ "/DemoTape/raps/vocals" + _MP3EXTN);

			Vector<FileInputStream> v = new Vector<FileInputStream>();
			v.add(fistream1);
			v.add(fistream2);

			SequenceInputStream sistream = new SequenceInputStream(fistream1,
					fistream2);
			FileOutputStream fostream = new FileOutputStream(EXTERNAL_STORAGE_DIRECTORY
					+ "/raps/rap" + _MP3EXTN, true);

			int temp;
			// Copies one byte per read; the SequenceInputStream moves on to the vocals once the
			// backing track returns -1.
			while ((temp = sistream.read()) != -1) {
				fostream.write((byte) temp);
			}

			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();
		} catch (Exception e) {
			// A missing backing track or vocals file: the backing track's stream, if it was
			// opened, is closed, and the user is told that nothing was saved.
			try {
				if (fistream1 != null)
					fistream1.close();
			} catch (IOException e1) {

			}
			Toast.makeText(c, "Error! File not saved ", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tracks_all, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {

		case R.id.action_help:
			Intent intentHelp = new Intent(c, Help.class);
			startActivity(intentHelp);
			return true;

		// My Demos is consumed with no action.
		case R.id.action_myDemos:
			return true;

		// The rate and pro-version cases break out of the switch and reach the final return true.
		case R.id.action_rate:
			String myUrl = "" + getString(R.string.rap_to_beats_url);
			Intent launch = new Intent(Intent.ACTION_VIEW,
					Uri.parse(myUrl));
			startActivity(launch);
			break;

		case R.id.action_get_pro_version:
			String myPublisherUrl = "market://search?q=pub:SamplePublisher"; // dev
																			// /
																			// publisher
			Intent launchPublisher = new Intent(Intent.ACTION_VIEW,
					Uri.parse(myPublisherUrl));
			startActivity(launchPublisher);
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

	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Leaving the screen stops every player, including mps, and the recorder; they are stopped,
	 * not released, here and in onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		try {
			if (mpp != null)
				mpp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mp != null)
				mp.stop();
		} catch (Exception e1) {

		}

		try {
			if (mr != null)
				mr.stop();
		} catch (Exception e1) {

		}

		try {
			if (mPlayer != null)
				mPlayer.stop();
		} catch (Exception e1) {

		}

		try {
			if (mps != null)
				mps.stop();
		} catch (Exception e1) {

		}
		
		
	}

	/**
	 * The interstitial is shown after the default back handling has begun, and only if it has
	 * loaded.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		randomAdBurst();
		
	}
		
	public void saveAll() {
		// save audio && file
		writeLyrics();
		writeAudioFile();
	}

	public void shareAppDetails() {

		// tvlyricpad
		final String shareDetails = etLyricPad.getText().toString();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		// Add data to the intent, the receiving app will decide what to do with it.
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"" + shareDetails);
		startActivity(Intent.createChooser(shareIntent, "Share Lyrics"));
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

	/**
	 * Passes the track name without ".mp3" to bitsForBeatPlayer, which writes the file; for
	 * "beat.mp3" it passes "beat". Any failure is only logged.
	 */
	public void writeAudioFile() {
		try {

			final String ridExtnNow = tvReplacer.getText().toString()
					.replace(".mp3", "");
			
			bitsForBeatPlayer.writeAudioFile(c, ridExtnNow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeLyrics() {
		final String ridExtnNow = tvReplacer.getText().toString()
				.replace(".mp3", "");
		// The pattern "MMdd_HHmmss" is month, day, hour, minute and second. For example,
		// 14:05:09 on the third of March gives "0303_140509". Only two saves of the same track
		// within the same second produce the same name, and the later save replaces the earlier
		// file.
		SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
		Date now = new Date();
		String dateStamp = formatter.format(now);
		// For track "beat.mp3", saved with the stamp in the example above, the file is
		// beat_Lyrics0303_140509.txt in DemoTape under the Music directory.
		File file = new File(EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/" + ridExtnNow
				+ "_Lyrics" + dateStamp // +TODO what if we want same name but
				// different dates?
				+ _TXTEXTN);

		try {
			BufferedWriter br = new BufferedWriter(new FileWriter(file));
			br.write("" + etLyricPad.getText().toString());
			br.close();
		} catch (IOException e) {
			Toast.makeText(this, "Error! File not saved ", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * Shows the interstitial only once it has loaded; calls made before that do nothing.
	 */
	public void randomAdBurst() {
		try {

			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the jsontracks link prefix and leaves the file name used for the local copy; a link
	 * with any other prefix is copied unchanged.
	 */
	public void textReplace() {
		String content = tvLink.getText().toString();
		content = content.replace("http://demotape.example/tracks/jsontracks/", "");
		tvReplacer.setText(content);
	}


	public void clickme(View view) {
		// Creates a folder named after the package in internal storage; clickmeq does the same and
		// logs if creation fails.
		File subdir = new File(this.getFilesDir(), this.getPackageName());
		subdir.mkdirs();
	}

	public void clickmeq(View view) {
		File directory = new File(this.getFilesDir(), this.getPackageName());
		if (!directory.exists() && !directory.mkdirs()) {
			Log.e("", "Failed to create storage directory.");
		}

	}

	public void getProapp() {
		String myPublisherUrl = "market://search?q=pub:SamplePublisher"; // dev /
																		// publisher
		Intent launch = new Intent(Intent.ACTION_VIEW,
				Uri.parse(myPublisherUrl));
		startActivity(launch);
	}

	/**
	 * MediaPlayer.create returns null when it cannot open Demo.mp3, and then nothing plays.
	 */
	public void testme(View v) {
		File sdpath = EXTERNAL_STORAGE_DIRECTORY; // add here sdcard path
		File demoFile = new File(sdpath, "/DemoTape/Demo.mp3");

		MediaPlayer mediaPlayer = new MediaPlayer();

		Uri myUri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY+"/DemoTape/Demo.mp3");

		MediaPlayer demoPlayer = MediaPlayer.create(c, myUri);
		if (demoPlayer != null)
			demoPlayer.start();
	}

	public void testme2(View view) {
		BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
		bitsForBeatPlayer.playmp(this);
	}
	
	/**
	 * Builds the 0 to 100 progress dialog, titled with the track name, which cannot be cancelled
	 * and stays up until onPostExecute dismisses it. Activity calls this only the first time an id
	 * is shown, so later downloads reuse the dialog with its first message.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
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

	protected void playMusic() {
		// The URI is built from vocalEdit, which is set only by onListItemClick. Until a list item
		// has been picked, it is the track passed in through the intent, named in tvReplacer.
		myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
				+ (vocalEdit != null ? vocalEdit + _MP3EXTN : tvReplacer.getText().toString()));
		// changeBackToMps3 runs before the file is opened, and changeExtns runs after playback
		// ends or the stop-song button is pressed, so each play is bracketed by secureTheBeats
		// calls on vocalEdit.
		changeBackToMps3();
		Log.d("uri", myUri1 + "");
		// A new player is made on each call, so mPlayer always points to the latest track.
		mPlayer = new MediaPlayer();

		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			mPlayer.setDataSource(getApplicationContext(), myUri1);

			// prepare blocks until the file is ready, and every caller here runs it on the main
			// thread.
			mPlayer.prepare();
			mPlayer.start();
			// The play button was disabled when playback was requested, and it is re-enabled here,
			// in stopMusic, or below when the track cannot be opened.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (btnPlayMusic != null) btnPlayMusic.setEnabled(true);
					changeExtns();
				}
			});
		} catch (IllegalArgumentException e) {
			Toast.makeText(c, "Please set the URI correctly", Toast.LENGTH_LONG)
					.show();
		} catch (SecurityException e) {
			Toast.makeText(c, "URI cannot be accessed, permission needed",
					Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e) {
			Toast.makeText(c, "Media Player is not in correct state",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			if (btnPlayMusic != null) btnPlayMusic.setEnabled(true);
		}
	}

	private void changeBackToMps3() {
		secureTheBeats.changeBackToMp3(vocalEdit);
	}
	
	public void changeExtns() {

		// Any exception from secureTheBeats is ignored, so the end of playback and the stop-song
		// button never fail on it.
		try {
			secureTheBeats.changeExtns(vocalEdit);
		} catch (Exception e) {

		}

	}
	
	
	public void stopMusic(View v) {
		resetRecBtn();

		// reset puts mPlayer back to idle, which stops the track; if no mPlayer exists yet, the
		// call throws and is logged, and the play button stays as it was.
		try {
			mPlayer.reset();
			btnPlayMusic.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void makePath() {
		Paths p = new Paths();
		p.makePackagePath();
		String ddd = "";

	}

	/**
	 * Resolves a name inside the tracks folder and throws for any name whose canonical path falls
	 * outside it. "beat.mp3" gives <tracks>/beat.mp3, while "../x.mp3" resolves above the folder
	 * and throws. Comparing against base plus a separator also rejects the folder itself (an empty
	 * name) and siblings such as tracks2.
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
	 * Downloads the link passed to execute into the tracks folder under the name in tvReplacer,
	 * reports percentage progress, then calls playMusic on the main thread.
	 */
	class DownloadMusicfromInternet extends AsyncTask<String, String, String> {
	    /**
		 * Before starting background thread
		 * Download Any audio file associated with item using URI to audio object
		 * */
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        showDialog(progress_bar_type);
	    }

	    /**
		 * Downloading file in background thread.
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			File track = null;
			try {
				URL url = new URL(f_url[0]);
				// The connection is used only for the content length; the body is read through a
				// second openStream call to the same URL.
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int lenghtOfFile = conection.getContentLength();
				// input stream to read file - with 10k buffer
				InputStream input = new BufferedInputStream(url.openStream(),
						10 * 1024);

				// Output stream to write file
				track = trackFile(tvReplacer.getText().toString());
				OutputStream output = new FileOutputStream(track);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					// For a 200000-byte file after 50000 bytes, 50000 * 100 / 200000 gives 25.
					// total is a long, so total * 100 does not overflow on large files. A reported
					// length of 0 makes the division throw, and the catch below handles that like
					// any other failure.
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
				// A download cut short leaves no partial track to be taken later as complete.
				if (track != null) track.delete();
				Log.e("Error: ", e.getMessage());
			}

			// Returns null in every case, so onPostExecute tries to play whether or not the
			// download succeeded.
			return null;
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
		// playMusic rebuilds its path from vocalEdit when one is set, so it plays the file just
		// written only while vocalEdit is still null.
		try { 
			playMusic();
			
		} catch (Exception e) {
			
		} 
		
		}

	}
}
