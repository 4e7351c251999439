/*
 * Drives a recording-booth screen: it fetches or plays a backing track chosen by the launching
 * intent, records microphone vocals over it, plays vocals and track back together, and saves
 * lyrics and session files under the public Music directory. Most actions share a few player and
 * recorder fields: mPlayer for the backing track, mpp for vocals, mp and mr for the full-session
 * take, plus mpOld. Each handler first stops whichever of these exist before it starts new ones.
 * Track file names flow from tvLink through textReplace into tvReplacer, so tvReplacer must hold a
 * name before playback, downloading or saving. Lifecycle callbacks pass that name to
 * SecureTheBeats, and interstitial, banner and rewarded ads are shown around navigation, playback
 * completion and beat downloads.
 */
package com.lorrotra.demotapetest;

import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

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
 * Implements RewardedVideoAdListener so the activity itself gets the rewarded-ad callbacks;
 * onCreate registers it with mAd.
 */
public class StudioBoothAdFree extends AppCompatActivity implements
        RewardedVideoAdListener {
    private static final String TAG = "TAG";
    /**
     * These paths are relative and begin with a slash, so every absolute path here is built by
     * concatenating them onto a Music-folder File. For example, EXTERNAL_STORAGE_DIRECTORY plus
     * VOCALS_PATH is the microphone take that askQuestion and askQuestion2 write, and that
     * playlyrics, playallrecord and saveRap read.
     */
    static final String DIRECTORY = "/DemoTape/";
    static final String RAP_TRACKS_PATH = "/DemoTape/haters.mp3",
            VOCALS_PATH = "/DemoTape/raps/vocals.mp3";
    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
    static final String MYDIRECTORY = "/com/lorrotra/demotapetest/";
    /**
     * Resolved once when the class loads; the instance fields below and the static uses in the
     * save and playback methods all point at the same public Music folder.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY =
            Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    final String PACK_PATH = DIRECTORY;
    /**
     * sdcard and sdcardForPackage resolve to the same folder; onCreate builds the DemoTape, raps
     * and tracks directories from them.
     */
    File sdcard = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    File sdcardForPackage = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    File sdcard2 = EXTERNAL_STORAGE_DIRECTORY;
    static final String _TXTEXTN = ".txt", _MP3EXTN = ".mp3";
    String value;
    TextView tvLink, bpm;
    WebView webV;
    private EditText etLyricPad;
    EditText et;
    private String FILE;
    private Button btnPlayback;
    SeekBar seek1, seek2, seek3;
    /**
     * mPlayer plays the backing track and mpp plays the recorded vocals. mp and mr are the backing
     * player and microphone recorder used by saveRap, and askQuestion and askQuestion2 also reuse
     * mr for the vocal take. All of them are shared across handlers and torn down through
     * killPlayer.
     */
    private MediaPlayer mPlayer;
    MediaPlayer mpOld, mp, mpp;
    private MediaRecorder record;
    MediaRecorder mr;
    File fDEMO_TAPE, fDEMO_TAPE_RAPS, f_RAPS, fDEMO_TAPE_PACKPATH,
            fDEMO_TAPE_PACKPATH_TRACKS;
    String bpmValue;
    /**
     * Set to true in onCreate and to false only in saveRap; while it is false, onPause no longer
     * asks SecureTheBeats to change the track's extension.
     */
    Boolean notRecording;
    TextView tvReplacer, tvSliderTrack, tvSliderVocal, tvlabelTop,
            tvNameoftrack;
    private String removeChars;
    /**
     * Field initialisers run during construction, so c is this activity and serves as the Context
     * for toasts, dialogs and intents.
     */
    Context c = this;
    String classname = getClass().getName();
    Paths paths = new Paths();
    String urlForMp3s = paths.urlForMp3;
    Constants constants = new Constants();
    /**
     * REAL_APP_ID is read only by MobileAds.initialize in onCreate; the menu callbacks below
     * reassign it later.
     */
    String REAL_APP_ID = "YOUR_AD_UNIT_ID";
    String REWARD_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    public RewardedVideoAd mAd;
    private ImageButton ImBtnRecord;
    AdView adView;
    AdRequest adRequest;
    private ProgressDialog pDialog;
    InterstitialAd interstitial, interstitialNoSound;
    LinearLayout LinearLayout1;
    String FULLPAGE_AD_UNIT = "YOUR_AD_UNIT_ID";
    String FULLPAGE_AD_UNIT_NO_SOUND = "YOUR_NO_SOUND_AD_UNIT_ID";
    String InterstitialadUnitId = "YOUR_AD_UNIT_ID";
    String InterstitialadUnitIdNoSound =
            "YOUR_NO_SOUND_AD_UNIT_ID";
    AdRequest adRequestFullPage, adRequestFullPageNoSound;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    /**
     * Initialisers in one declaration run left to right, so file_url is the concatenation of the
     * two fields declared before it.
     */
    private String musicFileDirectoryurl = "http://beats.example/tracks",
            file_url_mp3_name = "/raptobeatsident.mp3",
            trackname = "/raptobeatsident.mp3",
            file_url = musicFileDirectoryurl + file_url_mp3_name;
    private ImageButton btnPlayMusic;
    ImageButton downloadABeat;
    /**
     * dateStamp is formatted once when the activity is constructed and keeps that value for the
     * whole lifetime of the instance.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    private String dateStamp = formatter.format(now);
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    /**
     * Serves as the base of the logarithmic volume curve, and the volume SeekBars stop one below
     * it, where the gain is 1; the seek2 listener shows the mapping with worked numbers.
     */
    int MAX_VOLUME = 100;
    private ProgressDialog prgDialog;
    /**
     * Holds the local track URI last built by playMusic or saveRap.
     */
    Uri myUri1 = null;
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btnRecord, btnDownload, btnStop;
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    StreamAudioClip streamAudioClip = new StreamAudioClip();
    String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
    /**
     * Both items try to show an interstitial and then open the matching list screen. Returning
     * false in every case leaves the tapped item unselected, so the first item, checked in
     * onCreate, stays highlighted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_downloaded:
                            randomAdBurst();
                            startActivity(new Intent(c, DownloadedTracksAdFree.class));
                            return false;
                        case R.id.navigation_recordings:
                            randomAdBurst();
                            startActivity(new Intent(c, RecordedTracksAdFree.class));
                            return false;
                    }
                    return false;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_booth);
        bpm = (TextView) findViewById(R.id.tvBpm);
        constants.whatClass(c, classname);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks the first bottom-navigation item as the current screen.
        navigation.getMenu().getItem(0).setChecked(true);
        // Keeps the soft keyboard closed on entry even though the lyric pad is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);
        ImageButton ibPlay = (ImageButton) findViewById(R.id.ibPlay);
        ImBtnRecord = (ImageButton) findViewById(R.id.record);
        ImageButton ibStop = (ImageButton) findViewById(R.id.ibbtnStop);
        TextView txRecording = (TextView) findViewById(R.id.txRecording);
        btn1 = (Button) findViewById(R.id.btnBeatPlay);
        btnPlayback = (Button) findViewById(R.id.btnPlay);
        final ImageButton ibbtn1 = (ImageButton) findViewById(R.id.ibPlay);
        ImageButton ibbtnStop = (ImageButton) findViewById(R.id.ibbtnStop);
        etLyricPad = (EditText) findViewById(R.id.etLyricPad);
        ImageButton ibbtnRecord = (ImageButton) findViewById(R.id.ibbtnRecord);
        btnRecord = (Button) findViewById(R.id.btnRecord);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        webV = (WebView) findViewById(R.id.webV);
        downloadABeat = (ImageButton) findViewById(R.id.downloadBeat);
        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
        // mAd must be assigned before loadRewardedVideoAd runs, because that method reads
        // mAd.isLoaded().
        MobileAds.initialize(getApplicationContext(), REAL_APP_ID);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());
        // Goes through showRewardedVideo, which shows the ad if one is ready and then starts
        // downloadBeat either way.
        downloadABeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideo();
            }
        });
        // Loads the promotional banner image off the main thread into ivAd.
        new DownloadImageTask((ImageView) findViewById(R.id.ivAd))
                .execute(bitsForBeatPlayer.getBannerUrl());
        // Must be set before any lifecycle callback reads it, because onPause unboxes this
        // Boolean.
        notRecording = true;
        // Each folder gets its own try, so a failure on one does not stop the others. mkdirs also
        // creates missing parents. PACK_PATH equals DIRECTORY, so fDEMO_TAPE and
        // fDEMO_TAPE_PACKPATH name the same folder.
        try {
            fDEMO_TAPE = new File(sdcard + DIRECTORY);
            if (!fDEMO_TAPE.exists()) {
                fDEMO_TAPE.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File raps = new File(sdcard + DIRECTORY + "raps/");
            if (!raps.exists()) {
                raps.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fDEMO_TAPE_PACKPATH = new File(sdcardForPackage + PACK_PATH);
            if (!fDEMO_TAPE_PACKPATH.exists()) {
                fDEMO_TAPE_PACKPATH.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Downloaded backing tracks live here: DownloadMusicfromInternet writes them, and
            // playMusic and saveRap read them by the name held in tvReplacer.
            fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForPackage + PACK_PATH + "/tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "last recording.mp3";
        // Both interstitials are requested up front so randomAdBurst and randomAdBurstNoSound can
        // have an ad ready on their first call.
        interstitialNoSound = new InterstitialAd(this);
        interstitialNoSound.setAdUnitId(InterstitialadUnitIdNoSound);
        adRequestFullPageNoSound = new AdRequest.Builder().build();
        interstitialNoSound.loadAd(adRequestFullPageNoSound);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(InterstitialadUnitId);
        adRequestFullPage = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestFullPage);
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        BeatsArchive archive = new BeatsArchive();
        Bundle extras = getIntent().getExtras();
        // Everything tied to the chosen track, including the play buttons and the volume sliders,
        // is wired only when the launching intent has extras. Without them seek1, seek2, seek3 and
        // btnPlayMusic stay null, and the handlers that read them fall into their catch blocks.
        if (extras != null) {
            // value is the track id from the archive screen; it becomes tvLink's text and is also
            // the URL handed to DownloadMusicfromInternet.
            value = extras.getString(archive.TRACK_ID);
            bpmValue = extras.getString(archive.BPM);
            tvLink.setText(value);
            bitsForBeatPlayer.textReplace(tvLink, tvReplacer);
            try {
                ibPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any exception from this block, including one thrown while setting
                            // the completion listener, ends in the playback-problem toast.
                            if (mpOld != null) {
                                mpOld.release();
                            }
                            mpOld = new MediaPlayer();
                            new MediaTrackData().MediaTrackData(tvLink, mpOld);
                            Log.d("Text", "text = " + tvLink.getText().toString());
                            mpOld.setOnCompletionListener(new OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    mpOld.release();
                                    showBottomNavigation();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(c, R.string.Problem_playing_back_track,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
            btnPlayMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshes tvReplacer from tvLink first, so the existence check and the later
                    // download target use the current name. A track already in the tracks folder
                    // plays at once; otherwise it is downloaded and plays when the task finishes.
                    textReplace();
                    File track = new File(fDEMO_TAPE_PACKPATH_TRACKS + "/"
                            + tvReplacer.getText().toString());
                    if (track.exists()) {
                        playMusic();
                    } else {
                        new DownloadMusicfromInternet().execute(value);
                    }
                }
            });
            btnPlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Only re-enables the play image button; it does not stop any player.
            ibbtnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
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
            Typeface typeface = Typeface.createFromAsset(getAssets(), "hpsimplified_rg.ttf");
            tvSliderVocal.setTypeface(typeface);
            tvSliderTrack.setTypeface(typeface);
            tvlabelTop.setTypeface(typeface);
            et.setTypeface(typeface);
            seek3 = (SeekBar) findViewById(R.id.seek3);
            // The backing-track slider starts at full (99, gain 1; 100 would give an infinite
            // gain). The vocal slider starts at 66, which the log curve maps to about 0.23.
            seek1.setMax(MAX_VOLUME - 1);
            seek1.setProgress(MAX_VOLUME);
            seek2.setMax(MAX_VOLUME - 1);
            seek2.setProgress(66);
            // Any movement of seek3 stops every player and the recorder without releasing them.
            // Each stop is in its own try, so an IllegalStateException from an idle object does
            // not keep the others from stopping.
            seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
                        if (mpp != null) {
                            // logarithmic volume curve
                            final float volume = (float) (1 - (Math.log(MAX_VOLUME
                                    - progress) / Math.log(MAX_VOLUME)));
                            // Example: progress 90 gives 1 - ln(10)/ln(100) = 1 - 0.5 = 0.5.
                            // Progress 66 gives 1 - ln(34)/ln(100) ≈ 1 - 0.766 = 0.234. Progress 0
                            // gives 1 - 1 = 0, which is silence. Left and right get the same
                            // value.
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
            // Same curve as seek2, applied to mPlayer. It only changes a backing track that is
            // already playing; players created later read seek1's progress when they start.
            seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        if (mPlayer != null) {
                            final float volume = (float) (1 - (Math.log(MAX_VOLUME
                                    - progress) / Math.log(MAX_VOLUME)));
                            mPlayer.setVolume(volume, volume);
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
        etLyricPad.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Hides the bottom navigation bar, looking the view up again on each call.
     */
    private void hideBottomNavigation() {
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setVisibility(View.GONE);
    }

    /**
     * Shows the bottom navigation bar again; most playback, stop and recording handlers call this
     * first.
     */
    private void showBottomNavigation() {
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and releases whatever is active and starts the backing track through playMusic. It
     * then replaces the completion listener playMusic installed, so at the end the track is
     * stopped and a muted interstitial shown, but btnPlayMusic is not re-enabled.
     */
    public void play1(View v) {
        try {
            // Each object is stopped in its own try because stop or killPlayer can throw; the
            // empty catch lets the next block run either way.
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            trackLinkMediaPlayerCreate();
            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer.stop();
                    randomAdBurstNoSound();
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, "Exception " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always leaves mPlayer pointing at a fresh MediaPlayer, even when preparing fails, because
     * playMusic assigns it before its try block.
     */
    private void trackLinkMediaPlayerCreate() {
        playMusic();
    }

    /**
     * Pauses mp, which only saveRap creates, and mPlayer, the backing track that play1 starts; the
     * Paused toast shows even when neither is set.
     */
    public void pause1(View view) {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            if (mp != null) {
                mp.pause();
            }
            Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Same teardown as play1 but starts nothing afterwards.
     */
    public void stop1(View v) {
        showBottomNavigation();
        Log.d(TAG, "stop1 pressed ");
        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the record button as pressed and opens the confirmation popup; recording starts only
     * when the popup's yes button is tapped in askQuestion2.
     */
    public void recording(View v) {
        activateRecBtn();
        askQuestion2();
        showBottomNavigation();
        Log.d(TAG, "recording pressed ");
    }


    /**
     * Swaps the record button to its pressed artwork; resetRecBtn restores the normal one.
     */
    private void activateRecBtn() {
        ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
    }

    private void resetRecBtn() {
        ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
    }

    /**
     * MediaRecorder.stop finalises the output file, so ending a vocal take goes through this
     * handler or the backing track's completion listener.
     */
    public void stoprecording(View v) {
        resetRecBtn();
        showBottomNavigation();
        Log.d(TAG, "stoprecording pressed ");
        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Plays the recorded vocals alone at seek2's volume. If seek2 was never assigned or the vocals
     * file is missing, the exception lands in the catch and the record-some-vocals toast is shown.
     */
    public void playlyrics(View v) {
        showBottomNavigation();
        Log.d(TAG, "playlyrics pressed ");
        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        File path = EXTERNAL_STORAGE_DIRECTORY;
        // mpp is assigned before setDataSource, so later stop handlers can still reach it if
        // preparing fails.
        mpp = new MediaPlayer();
        try {
            mpp.setDataSource(path + VOCALS_PATH);
            final float volume = (float) (1 - (Math.log(MAX_VOLUME
                    - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(volume, volume);
            // prepare is synchronous and blocks the UI thread until the local file is ready.
            mpp.prepare();
            mpp.start();
            
            mpp.setOnCompletionListener(new OnCompletionListener() {
                
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        mpp.stop();
                        killPlayer();
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, R.string.Record_some_vocals, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Starts the vocals first and then the backing track through playMusic, each at its own
     * slider's volume. The completion listener sits on the vocals, so when they end both players
     * stop even if the backing track is longer.
     */
    public void playallrecord(View v) {
        showBottomNavigation();
        Log.d(TAG, "playAllrecord pressed ");
        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        File path = EXTERNAL_STORAGE_DIRECTORY;
        mpp = new MediaPlayer();
        try {
            mpp.setDataSource(path + VOCALS_PATH);
            final float volume = (float) (1 - (Math.log(MAX_VOLUME
                    - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(volume, volume);
            mpp.prepare();
            mpp.start();
            trackLinkMediaPlayerCreate();
            float log1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math
                    .log(MAX_VOLUME));
            float volume2 = 1 - log1;
            mPlayer.setVolume(volume2, volume2);
            mPlayer.start();
            mpp.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpp.stop();
                    mPlayer.stop();
                    randomAdBurstNoSound();
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Downloads one backing track on a background thread into the tracks folder, reports percent
     * progress to the horizontal dialog, and plays the file when done. The target name comes from
     * tvReplacer, so textReplace must run before execute.
     */
    class DownloadMusicfromInternet extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog triggers onCreateDialog, which assigns prgDialog; onProgressUpdate
            // depends on that having already happened.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File partial = null;
            try {
                File target = new File(fDEMO_TAPE_PACKPATH_TRACKS + "/"
                        + tvReplacer.getText().toString());
                // Rejects a name whose canonical path leaves the tracks folder, such as one
                // starting with "../". The IOException lands in the catch below, so nothing is
                // downloaded.
                checkInside(fDEMO_TAPE_PACKPATH_TRACKS, target);
                partial = target;
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // The connection is used only to read Content-Length; the bytes themselves come
                // through a second stream from url.openStream().
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(),
                        10 * 1024);
                OutputStream output = new FileOutputStream(target);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Example: after 51,200 of 204,800 bytes, 5,120,000 / 204,800 = 25 is
                    // published. total is a long, so total * 100 cannot overflow an int for large
                    // files.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failure is logged and the partly written track deleted, so a later tap
                // downloads it again. doInBackground still returns null, so onPostExecute runs
                // and playMusic reports the missing file.
                if (partial != null) {
                    partial.delete();
                }
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a decimal string, such as "25", and is parsed back to an int for
            // the 0–100 bar.
            prgDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // playMusic reports a missing or unreadable file through its own toasts, so the
            // Playing toast appears even after a failed download.
            dismissDialog(progress_bar_type);
            try {
                playMusic();
                Toast.makeText(c,
                        getString(R.string.Playing_)
                                + tvReplacer.getText().toString(),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(c, R.string.error,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds mPlayer for tvReplacer's file in the tracks folder and starts it at seek1's volume.
     * Each failure type maps to its own toast; on failure mPlayer stays assigned but unprepared.
     */
    protected void playMusic() {
        Log.d(TAG, "playmusic pressed ");
        showBottomNavigation();
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
                + tvReplacer.getText().toString());
        mPlayer = new MediaPlayer();
        // The stream type must be set before prepare for it to take effect.
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(getApplicationContext(), myUri1);
            mPlayer.prepare();
            float log1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math
                    .log(MAX_VOLUME));
            // Example: seek1 at 50 gives 1 - ln(50)/ln(100) ≈ 1 - 0.849 = 0.151.
            float volume = 1 - log1;
            mPlayer.setVolume(volume, volume);
            mPlayer.start();
            // btnPlayMusic is assigned only in onCreate's extras branch.
            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnPlayMusic.setEnabled(true);
                    randomAdBurstNoSound();
                }
            });
        } catch (IllegalArgumentException e) {
            Toast.makeText(c, R.string.please_set_the_uri,
                    Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            Toast.makeText(c, R.string.URI_cannot_be_accessed,
                    Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Toast.makeText(c,
                    R.string.Media_Player_is_not_in_correct,
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(c, R.string.Backing_Track_not_playing,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins the backing file and the vocals file into rap2.mp3 by raw byte append, one byte per
     * read. The output opens in append mode, so each call adds to what the file already holds, and
     * its raps folder is made first. A failure, such as a missing input, shows the not-saved toast
     * and closes the inputs already opened.
     */
    public void saveRap1(View v) {
        FileInputStream s1is = null;
        FileInputStream s2is = null;
        try {
            Log.d(TAG, "saveRap1 back: " + EXTERNAL_STORAGE_DIRECTORY
                    + RAP_TRACKS_PATH);
            Log.d(TAG, "saveRap1 voc: " + EXTERNAL_STORAGE_DIRECTORY
                    + VOCALS_PATH);
            Log.d(TAG, "saveRap1 output: " + EXTERNAL_STORAGE_DIRECTORY
                    + "/raps/rap2.mp3");
            s1is = new FileInputStream(
                    EXTERNAL_STORAGE_DIRECTORY + RAP_TRACKS_PATH);
            s2is = new FileInputStream(
                    EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH);
            Vector<FileInputStream> streams = new Vector<FileInputStream>();
            streams.add(s1is);
            streams.add(s2is);
            // appends the vocals file to the backing track byte by byte
            SequenceInputStream sis = new SequenceInputStream(s1is, s2is);
            new File(EXTERNAL_STORAGE_DIRECTORY + "/raps").mkdirs();
            FileOutputStream fos = new FileOutputStream(
                    EXTERNAL_STORAGE_DIRECTORY + "/raps/rap2.mp3", true);
            int temp;
            while ((temp = sis.read()) != -1) {
                fos.write((byte) temp);
            }
            fos.close();
            sis.close();
            s1is.close();
            s2is.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(c, getString(R.string.noSave) + e, Toast.LENGTH_LONG).show();
            try {
                if (s1is != null) {
                    s1is.close();
                }
                if (s2is != null) {
                    s2is.close();
                }
            } catch (IOException closing) {
            }
        }
        showBottomNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recordings_menu, menu);
        return true;
    }

    /**
     * Hides and disables the banner while the options menu is open; onPanelClosed shows it again.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        REAL_APP_ID = "ca-app-pub-3940256099942544/6300978111";
        adView.setEnabled(false);
        adView.setVisibility(View.GONE);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        // Restores the banner and loads a fresh request each time the menu closes.
        REAL_APP_ID = "YOUR_AD_UNIT_ID";
        adView.setEnabled(true);
        adView.setVisibility(View.VISIBLE);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Each action runs in its own try, so a failure is only printed. Returning true marks the item
     * as handled; unknown ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_clear_cache:
                try {
                    // Deletes each direct child of this booth's tracks folder. File.delete does not
                    // remove a non-empty subfolder. The toast and the interstitial attempt run
                    // once per child, not once per clear.
                    File dir = fDEMO_TAPE_PACKPATH_TRACKS;
                    if (dir.isDirectory()) {
                        String[] children = dir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(dir, children[i]).delete();
                            Toast.makeText(c, R.string.Download_Successful, Toast.LENGTH_SHORT).show();
                            randomAdBurst();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_get_pro_version:
                try {
                    getProapp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_help:
                try {
                    startActivity(new Intent(this, Help.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_keep_vocals:
                try {
                    writeAudioFile();
                    randomAdBurst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_myDemos:
                try {
                    startActivity(new Intent(this, RecordedTracksAdFree.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_rate:
                // Opens the store page whose address is held in the rap_to_beats_url string
                // resource.
                String url = "" + getString(R.string.rap_to_beats_url);
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
                return true;
            case R.id.action_saveAll:
                try {
                    saveAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_saveLyric:
                try {
                    writeLyrics();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_session:
                try {
                    saveRap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_shareLyric:
                try {
                    shareAppDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_website:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Paths p = new Paths();
                    i.setData(Uri.parse(p.getOfficialWebsite()));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_welcome_tut:
                try {
                    Intent intent = new Intent(this, MainActivityIntroTut.class);
                    Log.e(TAG, "onOptionsItemSelected: " + MainActivityIntroTut.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Removes every ".mp3" in the name: "beat.mp3" becomes "beat", and "a.mp3.mp3" becomes "a".
     */
    public String removeDotMp3() {
        return tvReplacer.getText().toString().replace(_MP3EXTN, "");
    }

    /**
     * Pairs with onPause and onDestroy: changeBackToMp3 runs whenever the screen starts or
     * resumes, and changeExtns runs when it pauses or is destroyed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        secureTheBeats.changeBackToMp3(removeDotMp3());
    }

    @Override
    protected void onResume() {
        super.onResume();
        secureTheBeats.changeBackToMp3(removeDotMp3());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        secureTheBeats.changeExtns(removeDotMp3());
    }

    /**
     * After saveRap sets notRecording to false, the extension change is skipped on every later
     * pause. The teardown below still stops any running recorder, which finalises its file.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (notRecording)
            secureTheBeats.changeExtns(removeDotMp3());
        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the interstitial is then shown over
        // whatever screen follows.
        super.onBackPressed();
        randomAdBurst();
    }

    /**
     * Saves the lyrics first and then the audio; a failure in one does not block the other because
     * each handles its own exceptions.
     */
    public void saveAll() {
        writeLyrics();
        writeAudioFile();
    }

    public void shareAppDetails() {
        // The emptiness check uses equals(""), so text made only of spaces is still shared.
        if (!etLyricPad.getText().toString().equals("")) {
            try {
                String lyric, shareBody;
                lyric = etLyricPad.getText().toString();
                shareBody = "" + lyric;
                Intent sharingIntent = new Intent(
                        Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent,
                        getString(R.string.Share_Lyricss)));
            }
            catch (Exception e) {
                Toast.makeText(this, getString(R.string.noSave) + e, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.nothingSaved,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares a fixed promotional sentence followed by the publisher address from Paths.
     */
    public void shareAppUrl() {
        Paths paths = new Paths();
        String myPublisherUrl = paths.myPublisherUrl;
        String shareBody;
        shareBody = getString(R.string.man_I_heard_some_cool_beats) + myPublisherUrl;
        Intent sharingIntent = new Intent(
                Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent,
                getString(R.string.Share_RapToBeats)));
    }

    public void shareTheLyric(View v) {
        shareAppDetails();
    }

    public void saveTheTrack(View v) {
        writeAudioFile();
    }

    public void showHelp(View v) {
        Intent intent = new Intent(c, Help.class);
        startActivity(intent);
    }

    private void saveDemo() {
        writeAudioFile();
    }

    /**
     * bpmValue is null when the activity was opened without extras and is passed on unchanged.
     */
    public void writeAudioFile() {
        try {
            String fileName = tvReplacer.getText().toString().replace(_MP3EXTN, "");
            Log.e(TAG, "writeAudioFile bpm: " + bpmValue);
            bitsForBeatPlayer.writeAudioFile(c, fileName, bpmValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the name from the track name without ".mp3", then "_Lyrics", an MMdd_HHmmss stamp
     * (month, day, hour, minutes and seconds) and ".txt". For a track "beat.mp3" it starts
     * "beat_Lyrics". FileWriter opens without append, so a second save in the same second
     * replaces the earlier file.
     */
    public void writeLyrics() {
        String fileName = tvReplacer.getText().toString().replace(_MP3EXTN, "");
        SimpleDateFormat currentDate = new SimpleDateFormat("MMdd_HHmmss");
        String dateTime = currentDate.format(new Date());
        File file = new File(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + fileName + "_Lyrics" + dateTime +
                _TXTEXTN);
        if (!etLyricPad.getText().toString().equals("")) {
            try {
                // The name comes from tvReplacer, so it is checked to stay inside the DemoTape
                // folder before anything is written.
                checkInside(new File(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY), file);
                BufferedWriter output = new BufferedWriter(new FileWriter(file));
                output.write("" + etLyricPad.getText().toString());
                output.close();
                Toast.makeText(c, R.string.savedLyric,
                        Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.noSave) + e, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.nothingSaved,
                    Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
     * With base /m/tracks, /m/tracks/../x.txt becomes /m/x.txt and is rejected. Requiring the
     * trailing separator also rejects a sibling such as /m/tracks2 and the base folder itself.
     */
    private static void checkInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath + File.separator)) {
            throw new IOException("File is not inside " + basePath);
        }
    }

    /**
     * Shows the muted interstitial only if one is ready, then always requests the next one with
     * the same AdRequest.
     */
    public void randomAdBurstNoSound() {
        if (interstitialNoSound.isLoaded()) {
            interstitialNoSound.show();
        }
        interstitialNoSound.loadAd(adRequestFullPageNoSound);
    }

    /**
     * Same pattern as randomAdBurstNoSound for the sound-enabled interstitial.
     */
    public void randomAdBurst() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        interstitial.loadAd(adRequestFullPage);
    }

    /**
     * Strips everything up to the last '/' from tvLink's text: a link ending in
     * "/jsontracks/beat.mp3" leaves "beat.mp3". Text without '/' is copied unchanged.
     */
    public void textReplace() {
        String replaceWeb = ".*/";
        String withContent = tvLink.getText().toString();
        String replaced = withContent.replaceAll(replaceWeb, "");
        tvReplacer.setText(replaced);
    }

    /**
     * Creates a folder named after the package inside the app's private files directory and shows
     * its absolute path.
     */
    public void clickme(View v) {
        File dir = new File(getFilesDir(), getPackageName());
        dir.mkdirs();

        Toast.makeText(this, dir.getAbsolutePath().toString(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a store search through a market URI; with no app to handle it, startActivity throws,
     * and the menu caller catches that.
     */
    public void getProapp() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:SampleStudio"));
        startActivity(intent);
    }

    public void testme(View v) {
        File demoFile = new File(EXTERNAL_STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");
        MediaPlayer mediaPlayer = new MediaPlayer();
        Uri myUri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
        mediaPlayer = MediaPlayer.create(c, myUri);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        Toast.makeText(this, myUri.toString(),
                Toast.LENGTH_LONG).show();
    }

    public void testme2(View v) {
        new BitsForBeatPlayer().playmp(this);
        Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
    }

    /**
     * Activity.showDialog calls this only the first time an id is shown and reuses the dialog
     * afterwards, so the track name in its message is the one current at that first download.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                prgDialog = new ProgressDialog(this);
                prgDialog.setMessage(getString(R.string.Preparing_Session_for) + tvReplacer.getText()
                        .toString());
                prgDialog.setIndeterminate(false);
                prgDialog.setMax(100);
                prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                prgDialog.setCancelable(true);
                prgDialog.show();
                return prgDialog;
            default:
                return null;
        }
    }

    /**
     * A completed reward starts a download of the tvLink address, shows the snackbar and requests
     * the next rewarded video.
     */
    @Override
    public void onRewarded(RewardItem item) {
        Toast.makeText(this, R.string.Video_viewed,
                Toast.LENGTH_SHORT).show();
        downloadHiQualityBeat();
        showSnack();
        loadRewardedVideoAd();

    }

    /**
     * DownloadBeats receives the full tvLink text; the trimmed name appears only in the log
     * output.
     */
    public void downloadHiQualityBeat() {
        String jsonWebAddress = tvLink.getText().toString();
        String nameOfMp3 = jsonWebAddress.replace
                ("http://beats.example/tracks/jsontracks/", "");
        Paths p = new Paths();
        p.nameOfMp3 = nameOfMp3;
        new DownloadBeats()
                .startDownload(jsonWebAddress);

        Log.d(TAG, "downloadHiQualityBeat: " + jsonWebAddress);
        Log.d(TAG, "downloadHiQualityBeatTrim: " + nameOfMp3);
    }

    /**
     * The OPEN action only shows a toast naming tvLink's text; it opens nothing.
     */
    private void showSnack() {
        Snackbar.make(LinearLayout1, R.string.downloadedto, Snackbar.LENGTH_LONG)
                .setAction("OPEN", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(c, getString(R.string.downloaded_to) + tvLink.getText(), Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    public void saverapp(View v) {
        saveRap();
    }

    /**
     * First byte-appends tone.mp3 and one.mp3 into rap.mp3, then records a full take: the vocals
     * play through mpp, the backing track through mp, and the microphone goes through mr. When the
     * vocals end, all three stop and BitsForBeatPlayer writes the complete track file. Setting
     * notRecording to false here stops onPause from changing the track extension for the rest of
     * this activity's life.
     */
    public void saveRap() {
        try {
            notRecording = false;
            FileInputStream s1is = new FileInputStream(
                    EXTERNAL_STORAGE_DIRECTORY + "/raps/tone.mp3");
            FileInputStream s2is = new FileInputStream(
                    EXTERNAL_STORAGE_DIRECTORY + "/raps/one.mp3");
            Vector<FileInputStream> v = new Vector<FileInputStream>();
            v.add(s1is);
            v.add(s2is);
            SequenceInputStream sis = new SequenceInputStream(s1is, s2is);
            FileOutputStream fos = new FileOutputStream(
                    EXTERNAL_STORAGE_DIRECTORY + "/raps/rap.mp3", true);
            int temp;
            while ((temp = sis.read()) != -1) {
                fos.write((byte) temp);
            }
            fos.close();
            sis.close();
            s1is.close();
            s2is.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
        // Unlike the other handlers, this teardown leaves mPlayer running.
        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
            Toast.makeText(c, R.string.make_new_recording,
                    Toast.LENGTH_LONG).show();
        }

        try {
            if (mp != null) {
                mp.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            if (mr != null) {
                mr.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }
        try {
            myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/"
                    + tvReplacer.getText().toString());
            mpp = new MediaPlayer();
            String outputFile = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
            String vocalSession = EXTERNAL_STORAGE_DIRECTORY + VOCALS_PATH;
            mpp.setDataSource(vocalSession);
            mpp.prepare();
            mpp.start();

            // MediaPlayer.create returns an already prepared player, or null when it cannot open
            // the URI; a null ends in the catch below with the make-new-recording toast.
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(getApplicationContext(), myUri1);
            mp.start();
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start; any other order throws IllegalStateException.
            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(outputFile);
            mr.prepare();
            mr.start();


            // Tapping outside cannot dismiss the spinner; only Cancel, which stops all three
            // objects, or the vocals finishing closes it.
            ProgressDialog progress = new ProgressDialog(c);
            progress.setMessage(getString(R.string.saving_track));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCanceledOnTouchOutside(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mpp.stop();
                    mp.stop();
                    mr.stop();
                }
            });
            progress.show();

            // The recorder is stopped first so its file is finalised before writeCompleteTrackFile
            // runs.
            mpp.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    mr.stop();
                    mp.stop();
                    mpp.stop();
                    bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer.getText().toString());

                    progress.dismiss();
                    randomAdBurstNoSound();
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, R.string.make_new_recording,
                    Toast.LENGTH_LONG).show();
        }
        Log.d(TAG, "saverapp pressed ");
    }


        /**
         * reset returns mPlayer to the idle state without releasing it; the next playMusic call
         * stops, releases and replaces it anyway.
         */
        public void stopMusic(View v) {
        Log.d(TAG, "stopMusic pressed ");
        showBottomNavigation();
        resetRecBtn();
        try {
            mPlayer.reset();
            btnPlayMusic.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makePath() {
        new Paths().makePackagePath();
    }

    public void gotoAdPage(View v) {
        bitsForBeatPlayer.gotoAdPAge(c);
    }

    /**
     * Runs on the caller's thread and does nothing without a connection. A null or empty response
     * hides webV. Otherwise the message is read from the first element of the "notification"
     * array.
     */
    public void jSonMsg() {
        if (DetectConnection.checkInternetConnection(this)) {
            new NotificationService();
            String resStr = NotificationService.getNotificaton(c);
            if (resStr == null || resStr.equalsIgnoreCase("")) {
                webV.setVisibility(View.GONE);
            } else {
                String message = null;
                try {
                    JSONObject jsonObj = new JSONObject(resStr);
                    // getString returns an array value as its JSON text, which is then parsed
                    // again. For example {"notification":[{"message":"1"}]} yields message "1".
                    String notification = jsonObj.getString("notification");
                    JSONArray ja = new JSONArray(notification);
                    JSONObject jo = ja.getJSONObject(0);
                    message = jo.getString("message");
                    Toast.makeText(c, "hijson", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the message "1" clears the WebView's cache and history and loads the
                // promotional page; any other message leaves it as it is.
                if (message != null && !message.isEmpty()) {
                    if (message.contentEquals("1")) {
                        webV.clearCache(true);
                        webV.clearHistory();
                        webV.loadUrl("http://www.beats.example/addswagga/addswagga.html");
                    }
                }
            }
        }
    }

    /**
     * These callbacks all call loadRewardedVideoAd, which requests a new ad only when none is
     * loaded; right after a load it does nothing.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoStarted() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Runs whether or not the reward was earned, so the download popup appears even after an
        // early close.
        loadRewardedVideoAd();
        popUpDownloadSuccess();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Builds the address from urlForMp3s plus the file name in tvReplacer and starts
     * DownloadBeats. It then asks SecureTheBeats to rename that track, and any exception from the
     * rename is ignored.
     */
    private void downloadBeat() {
        String toPackagePart = urlForMp3s + tvReplacer.getText().toString();
        DownloadBeats db = new DownloadBeats();
        db.startDownload(toPackagePart);

        Log.d(TAG, "downloadHiQualityBeat:  " + toPackagePart);
        try {
            secureTheBeats.reNameDownloadTrack(tvReplacer.getText().toString());
        } catch (Exception e) {
        }
    }

    /**
     * Only shows the rewarded video when one is ready; the download itself comes later through
     * onRewarded.
     */
    public void downloadBeat(View v) {
        Toast.makeText(this, "Beat download button pressed", Toast.LENGTH_SHORT)
                .show();
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    /**
     * Guarded by isLoaded so repeated calls from the listener callbacks do not replace an ad that
     * is already waiting.
     */
    public void loadRewardedVideoAd() {
        if (!mAd.isLoaded())
            mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());
    }

    /**
     * downloadBeat starts whether or not the ad was shown. A completed reward later also calls
     * downloadHiQualityBeat.
     */
    public void showRewardedVideo() {
        if (mAd.isLoaded()) {
            mAd.show();
        }
        downloadBeat();
    }


    public void showRewardVideo(View v) {
        showRewardedVideo();
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }



    /**
     * Confirmation-dialog version of the vocal take. Yes stops everything, starts the backing
     * track and records the microphone into VOCALS_PATH; No does nothing.
     */
    public void askQuestion() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            if (mpp != null) {
                                mpp.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (mp != null) {
                                mp.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (mr != null) {
                                mr.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (mPlayer != null) {
                                mPlayer.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // playMusic builds and starts mPlayer; the next block applies seek1's
                            // volume again and attaches the listener that ends the take.
                            trackLinkMediaPlayerCreate();
                        } catch (Exception e) {
                        }
                        try {
                            final float volume = (float) (1 - (Math.log(MAX_VOLUME
                                    - seek1.getProgress()) / Math
                                    .log(MAX_VOLUME)));
                            mPlayer.setVolume(volume, volume);
                            mPlayer.start();
                            // Stopping the recorder when the backing track ends makes the vocal
                            // take last as long as the track.
                            mPlayer.setOnCompletionListener(new OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        if (mr != null) {
                                            mr.stop();
                                        }
                                        resetRecBtn();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                        String PATH = EXTERNAL_STORAGE_DIRECTORY
                                + VOCALS_PATH;
                        // MediaRecorder writes the 3GPP/AMR-NB format set here whatever extension
                        // the output path has.
                        mr = new MediaRecorder();
                        try {
                            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
                            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                            mr.setOutputFile(PATH);
                            mr.prepare();
                            mr.start();
                        } catch (Exception e) {
                            Toast.makeText(c,
                                    "Exception " + e, Toast.LENGTH_LONG)
                                    .show();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(c);
        builder.setMessage(R.string.Are_You_Sure).setPositiveButton("Yes",
                dialogClickListener).setNegativeButton("No", dialogClickListener).show();
    }

    public void testWriteLyric(View v) {
        writeLyrics();
    }

    /**
     * c is this activity, so c.startActivity behaves like calling startActivity directly.
     */
    public void openDownloadedTracks(View view) {
        Intent intent = new Intent(c, DownloadedTracksAdFree.class);
        c.startActivity(intent);
    }

    public void yourRecordings(View view) {
        Intent intent = new Intent(c, RecordedTracksAdFree.class);
        c.startActivity(intent);
    }

    /**
     * Tries an interstitial before opening the beats library.
     */
    public void goToMusicLibrary(View view) {
        randomAdBurst();
        Intent intent = new Intent(c, BeatsArchiveAdFree.class);
        c.startActivity(intent);
    }

    /**
     * Resets, releases and clears each of mPlayer, mpp, mr and mpOld that is set, in that order,
     * so a field that is null does not keep the later ones alive.
     */
    public void killPlayer() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        if (mpp != null) {
            mpp.reset();
            mpp.release();
            mpp = null;
        }
        if (mr != null) {
            mr.reset();
            mr.release();
            mr = null;
        }
        if (mpOld != null) {
            mpOld.reset();
            mpOld.release();
            mpOld = null;
        }
    }

    /**
     * Custom-popup version of askQuestion, opened by recording(). Yes cancels the popup and runs
     * the same stop, play and record sequence, and the end of the backing track also tries an
     * interstitial. Close only cancels the popup and restores the record button.
     */
    public void askQuestion2() {
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup);
        final Button yes = (Button) myDialog.findViewById(R.id.yes);
        final Button close = (Button) myDialog.findViewById(R.id.close);
        yes.setEnabled(true);
        close.setEnabled(true);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
            public void onClick(View v) {
                // The popup is cancelled before any player work, so it closes even if a later step
                // throws.
                myDialog.cancel();

                        try {
                            if (mpp != null) {
                                mpp.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (mp != null) {
                                mp.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (mr != null) {
                                mr.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (mPlayer != null) {
                                mPlayer.stop();
                                killPlayer();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            trackLinkMediaPlayerCreate();
                        } catch (Exception e) {
                        }
                        try {
                            final float volume = (float) (1 - (Math.log(MAX_VOLUME
                                    - seek1.getProgress()) / Math
                                    .log(MAX_VOLUME)));
                            mPlayer.setVolume(volume, volume);
                            mPlayer.start();
                            mPlayer.setOnCompletionListener(new OnCompletionListener() {

                            @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        if (mr != null) {
                                            mr.stop();
                                        }
                                        resetRecBtn();
                                        randomAdBurst();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                        String PATH = EXTERNAL_STORAGE_DIRECTORY
                                + VOCALS_PATH;
                        mr = new MediaRecorder();
                        try {
                            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
                            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                            mr.setOutputFile(PATH);
                            mr.prepare();
                            mr.start();
                        } catch (Exception e) {
                            Toast.makeText(c,
                                    "Exception " + e, Toast.LENGTH_LONG)
                                    .show();
                        }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                resetRecBtn();
            }
        });
        myDialog.show();
    }

    /**
     * Renames the downloaded track using the raptobeats_ string resource followed by tvReplacer's
     * name; any exception is ignored.
     */
    private void giveMp3AName() {
        try {
            secureTheBeats.reNameDownloadTrack(getString(R.string.raptobeats_) + tvReplacer.getText().toString());
        } catch (Exception e) {
        }
    }

    /**
     * Shown after a rewarded video closes. Both buttons rename the downloaded file through
     * giveMp3AName; yes also opens the downloaded-tracks list first.
     */
    public void popUpDownloadSuccess() {
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);
        final Button yes = (Button) myDialog.findViewById(R.id.yes);
        final Button close = (Button) myDialog.findViewById(R.id.close);
        yes.setEnabled(true);
        close.setEnabled(true);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent = new Intent(c, DownloadedTracksAdFree.class);
                startActivity(intent);
                giveMp3AName();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                giveMp3AName();
            }
        });
        myDialog.show();
    }
}
