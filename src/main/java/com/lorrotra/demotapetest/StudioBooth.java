/*
 * Runs the recording booth screen. It plays a backing track from the Music/tracks folder, records
 * the microphone over it into DemoTape/raps/vocals.mp3, plays the vocals back alone or with the beat,
 * and saves lyrics, session mixes and downloaded beats. Four media objects kept in fields are
 * shared by every button handler, and almost every action stops them and passes them to killPlayer
 * before building new ones: mPlayer for the backing track, mpp for vocals, mr for the recorder and
 * mp for the beat in a session save. The track arrives as a URL in the launching intent, and
 * textReplace turns it into the file name held in tvReplacer, from which every file path is built.
 * Interstitial and rewarded ads are woven into these actions, and the rewarded-ad callbacks drive
 * the high-quality beat download and the calls into SecureTheBeats.
 */
package com.lorrotra.demotapetest;

import android.Manifest;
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
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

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
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own rewarded-video listener, so the ad object created in onCreate invokes
 * the callback methods near the end of the class.
 */
public class StudioBooth extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Both tabs show an interstitial if one is ready and then open another screen. Returning false
     * tells BottomNavigationView not to mark the tapped tab as selected, so the first tab checked
     * in onCreate stays highlighted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_downloaded:
                    randomAdBurst();
                    Intent startHistoryActivity = new Intent(c, DownloadedTracks.class);
                    startActivity(startHistoryActivity);
                    return false;
                case R.id.navigation_recordings:
                    randomAdBurst();
                    Intent startRecActivity = new Intent(c, RecordedTracks.class);
                    startActivity(startRecActivity);
                    return false;
            }
            // Any other tab id is ignored.
            return false;
        }
    };
    static final String _MP3EXTN = ".mp3";
    static final String _TXTEXTN = ".txt";
    final static String MYDIRECTORY = "/com/lorrotra/demotapetest/";
    /**
     * Set to true in onCreate and to false by saveRap. onPause passes the track name to
     * changeExtns only while this is true.
     */
    Boolean notRecording;
    AdView adView;
    AdRequest adRequest;
    AdRequest adRequestFullPage;
    AdRequest adRequestFullPageNoSound;
    InterstitialAd interstitial;
    InterstitialAd interstitialNoSound;
    private ImageButton ImBtnRecord;
    ImageButton downloadABeat;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    /**
     * Dialog id passed to showDialog and dismissDialog by the download task and matched in
     * onCreateDialog.
     */
    public static final int progress_bar_type = 0; //progress dialog id
    private ProgressDialog pDialog;
    private String musicFileDirectoryurl = "http://beats.example/tracks";
    private String file_url_mp3_name = "/raptobeatsident.mp3";
    private String file_url = musicFileDirectoryurl + file_url_mp3_name;
    /**
     * Serves as the base of the logarithmic volume curve. Both volume seek bars stop one below it,
     * where the curve reaches full gain.
     */
    int MAX_VOLUME = 100;
    private String trackname = "/raptobeatsident.mp3";
    private String removeChars;
    final static String DIRECTORY = "/DemoTape/";
    final String PACK_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/DemoTape";
    TextView bpm;

    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    File sdcard2 = EXTERNAL_STORAGE_DIRECTORY;
    final static String DIRECTORY2 = "/com/lorrotra/raptobeats/";
    File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    File sdcardForPackage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    File f_RAPS;
    File fDEMO_TAPE_RAPS;
    File fDEMO_TAPE_PACKPATH;
    File fDEMO_TAPE;
    File fDEMO_TAPE_PACKPATH_TRACKS;
    private ProgressDialog prgDialog;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    /**
     * Activity context used for toasts, dialogs and intents, including inside anonymous listeners,
     * where this would refer to the listener.
     */
    Context c = this;
    Uri myUri1 = null;
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    private String FILE;
    /**
     * Formatted once, when the activity object is built, so it holds the creation time and not the
     * time of any later save.
     */
    private String dateStamp = formatter.format(now);
    private int STORAGE_PERMISSION_CODE = 1;
    private ImageButton btnPlayMusic;
    TextView tvLink;
    TextView tvNameoftrack;
    TextView tvReplacer;
    private Button btn1;
    private Button btnPlayback;
    private Button btnRecord;
    private Button btnStop;
    private Button btnDownload;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    /**
     * Recorder for the microphone. The record dialogs point it at DemoTape/raps/vocals.mp3 and saveRap
     * points it at DemoTape/raps/rap.mp3.
     */
    MediaRecorder mr;
    /**
     * Beat player created only in saveRap, which releases the previous one first. killPlayer never
     * resets or clears it, so the stop sequences only stop it.
     */
    MediaPlayer mp;
    /**
     * Vocals player reading DemoTape/raps/vocals.mp3. Its gain follows seek2.
     */
    MediaPlayer mpp;
    private EditText etLyricPad;
    LinearLayout LinearLayout1;
    WebView webV;
    SeekBar seek1;
    SeekBar seek2;
    SeekBar seek3;
    /**
     * Preview player handed to MediaTrackData by the preview button.
     */
    MediaPlayer mpOld;
    /**
     * Backing-track player that playMusic builds from the tracks folder. Its gain follows seek1.
     */
    private MediaPlayer mPlayer;
    private MediaRecorder record;
    StreamAudioClip streamAudioClip = new StreamAudioClip();

    Paths paths = new Paths();
    String urlForMp3s = paths.urlForMp3;

    Constants constants = new Constants();

    /**
     * Both paths are relative to the Music folder. The playback and save methods rebuild the same
     * locations by concatenation instead of reading these constants.
     */
    final static String RAP_TRACKS_PATH = DIRECTORY + "haters.mp3";
    final static String VOCALS_PATH = DIRECTORY + "raps/vocals.mp3";
    String REAL_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    String REWARD_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BBBBBBBBBB";
    String FULLPAGE_AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    String FULLPAGE_AD_UNIT_NO_SOUND = "ca-app-pub-XXXXXXXXXXXXXXXX/CCCCCCCCCC";
    String InterstitialadUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    String InterstitialadUnitIdNoSound = "ca-app-pub-XXXXXXXXXXXXXXXX/CCCCCCCCCC";
    /**
     * Rewarded video ad. Its listener is this activity.
     */
    public RewardedVideoAd mAd;
    String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
    /**
     * Track URL taken from the TRACK_ID extra. It is also the download address when the track file
     * is not on the device yet.
     */
    String value;
    /**
     * BPM extra, or null when the intent has none. It is passed unchanged to writeAudioFile.
     */
    String bpmValue;
    TextView tvSliderVocal;
    TextView tvSliderTrack;
    TextView tvlabelTop;
    EditText et;


    /**
     * Views, ads and folders are set up on every start. The preview, play, volume and stop
     * controls are wired only when the intent carries extras, so methods that read seek1, seek2 or
     * btnPlayMusic assume the activity was started with extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_booth);
        bpm = findViewById(R.id.tvBpm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //Select the first item on first load
        Menu menu = navigation.getMenu();
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);
        // Keeps the soft keyboard hidden on entry even though the lyric pad is an EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);
        ImageButton button4 = (ImageButton) findViewById(R.id.ibPlay);
        ImBtnRecord = findViewById(R.id.record);
        ImageButton startRecord = (ImageButton) findViewById(R.id.ibbtnStop);
        TextView recording = (TextView) findViewById(R.id.txRecording);
        btn1 = (Button) findViewById(R.id.btnBeatPlay);
        btnPlayback = (Button) findViewById(R.id.btnPlay);
        final ImageButton ibbtn1 = (ImageButton) findViewById(R.id.ibPlay);
        ImageButton button3 = (ImageButton) findViewById(R.id.ibbtnStop);
        etLyricPad = (EditText) findViewById(R.id.etLyricPad);
        ImageButton recordButton = (ImageButton) findViewById(R.id.ibbtnRecord);
        btnRecord = (Button) findViewById(R.id.btnRecord);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        webV = (WebView) findViewById(R.id.webV);
        downloadABeat = (ImageButton) findViewById(R.id.downloadBeat);

        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
        //Admob Init
        MobileAds.initialize(getApplicationContext(), REAL_APP_ID);
        // loadRewardedVideoAd requests an ad only when none is loaded. The listener is attached
        // before the explicit loadAd below, so onRewardedVideoAdLoaded fires for that request and
        // calls loadRewardedVideoAd again, which then finds an ad loaded and does nothing.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());
        // The download button goes through showRewardedVideo. That method offers the ad only when
        // one is loaded, but it starts the beat download either way.
        this.downloadABeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideo();
            }
        });


        ImageView imageView = (ImageView) findViewById(R.id.ivAd);
        // Fetches the banner image in the background into ivAd, using the URL that
        // BitsForBeatPlayer supplies.
        new DownloadImageTask(imageView)
                .execute(bitsForBeatPlayer.getBannerUrl());
        //Simple check
        notRecording = true;

        //make directories
        try {
            fDEMO_TAPE = new File(sdcard + DIRECTORY);
            if (!fDEMO_TAPE.exists()) {
                fDEMO_TAPE.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The raps folder inside DemoTape is where saveRap records the session.
            final File fRAPS = new File(sdcard + "/DemoTape/raps/");
            if (!fRAPS.exists()) {
                fRAPS.mkdirs();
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
            //this is the tracks dir now at /Music/tracks
            fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcard + "/tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default path kept in a field. The playback and record methods build their own local FILE
        // paths instead of reading it.
        FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "last recording" + _MP3EXTN;

        //Ad STuff
        //Init interstitial No Sound
        interstitialNoSound = new InterstitialAd(this);
        interstitialNoSound.setAdUnitId(InterstitialadUnitIdNoSound);
        adRequestFullPageNoSound = new AdRequest.Builder().build();
        interstitialNoSound.loadAd(adRequestFullPageNoSound);
        //Init interstitial full page top
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(InterstitialadUnitId);
        adRequestFullPage = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestFullPage);
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //End of Ad STuff

        BeatsArchive beatsArchive = new BeatsArchive();
        //Extract data from the intent
        Bundle bundle = getIntent().getExtras();
        // Without extras, value stays null, tvLink keeps its layout text and none of the controls
        // below get listeners.
        if (bundle != null) {
            value = bundle.getString(beatsArchive.TRACK_ID);
            bpmValue = bundle.getString(beatsArchive.BPM);
            //Setting intent string
            tvLink.setText(value);
            // Hands both views to BitsForBeatPlayer.textReplace. The play handler below also calls
            // this class's own textReplace before it builds the file path.
            bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

            try {
                //play the track preview
                button4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            MediaTrackData mediaTrackData = new MediaTrackData();
                            if (mpOld != null) {
                                mpOld.release();
                            }
                            mpOld = new MediaPlayer();
                            mediaTrackData.MediaTrackData(tvLink, mpOld);
                            Log.d("Text", "text = " + tvLink.getText().toString());
                            mpOld.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mpOld.release();
                                    showBottomNavigation();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(c, R.string.Problem_playing_back_track, Toast.LENGTH_LONG).show();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
            btnPlayMusic.setOnClickListener(new View.OnClickListener() {

                // Plays the local copy when Music/tracks/<name> exists. Otherwise it downloads
                // from the intent URL, and the task's onPostExecute starts playback after writing
                // the file. For example, a link ending in beat.mp3 is looked up as
                // Music/tracks/beat.mp3.
                public void onClick(View v) {
                    //Play the track if it is stored, otherwise download it first
                    textReplace();
                    File mp3File = new File(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
                    if (mp3File.exists() == true) {
                        playMusic();
                    } else {
                        new DownloadMusicfromInternet().execute(value);
                    }
                }
            });

            btnPlayback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });

            // ibbtn1 and button4 are found by the same view id, so this re-enables the preview
            // play button.
            button3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ibbtn1.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //Seek controls
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            seek1 = (SeekBar) findViewById(R.id.seek1);
            seek2 = (SeekBar) findViewById(R.id.seek2);
            //Using Text Views as labels
            tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
            tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
            tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
            et = (EditText) findViewById(R.id.etLyricPad);


            //Changing the font
            String fontPath = "hpsimplified_rg.ttf";
            // Loading Font Face
            Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
            // Applying font
            tvSliderVocal.setTypeface(tf);
            tvSliderTrack.setTypeface(tf);
            tvlabelTop.setTypeface(tf);
            et.setTypeface(tf);


            seek3 = (SeekBar) findViewById(R.id.seek3);
            // The backing track starts at the top of the bar and the vocals at 66. On the volume
            // curve, 66 gives 1 − ln 34 / ln 100, about 0.23. The bars stop at 99, whose gain is 1;
            // at 100 the log of zero would make the gain infinite.
            seek1.setMax(MAX_VOLUME - 1);
            seek1.setProgress(MAX_VOLUME);
            seek2.setMax(MAX_VOLUME - 1);
            seek2.setProgress(66);

            //Stops all players
            seek3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int seekProgress,
                                              boolean fromTouch) {
                    // Each stop has its own try block, so one player that throws from stop does
                    // not keep the others running.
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

            //Vocals volume
            seek2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int seekProgress,
                                              boolean fromTouch) {
                    try {
                        if (mpp != null) {
                            // Maps the bar position p to a logarithmic gain of 1 − ln(100 − p) /
                            // ln(100). For example, p = 0 gives 0, p = 50 about 0.15, p = 90
                            // exactly 0.5 and p = 99 gives 1. Only a vocals player that already
                            // exists is adjusted; a new one reads seek2 when it is created.
                            final float volume1 = (float) (1 - (Math.log(MAX_VOLUME - seekProgress) / Math.log(MAX_VOLUME)));
                            mpp.setVolume(volume1, volume1);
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

            //Backing track volume
            seek1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int seekProgress,
                                              boolean fromTouch) {
                    try {
                        if (mPlayer != null) {
                            // Same curve for the backing track, so p = 90 halves its gain. A
                            // player built later by playMusic reads seek1 itself.
                            final float volume = (float) (1 - (Math.log(MAX_VOLUME - seekProgress) / Math.log(MAX_VOLUME)));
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

        // All three callbacks are empty, so typing does nothing. The lyric text is read only when
        // it is saved or shared.
        etLyricPad.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hideBottomNavigation() {
        //Hides the bottom navigation
        BottomNavigationView BottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNav.setVisibility(View.GONE);
    }

    /**
     * Shows the bottom navigation bar again. Most playback and record handlers call this first.
     */
    private void showBottomNavigation() {
        BottomNavigationView BottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNav.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and frees everything, then starts the backing track through playMusic. It replaces the
     * completion listener that playMusic set, so when the track ends the player is stopped and the
     * no-sound interstitial is offered, and btnPlayMusic is not re-enabled.
     */
    public void play1(View v) {
        try {
            // Stop order is vocals, beat, recorder, backing track. killPlayer clears mPlayer, mpp,
            // mr and mpOld together, so after one call succeeds the later null checks skip. mp is
            // only stopped here, never released.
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
     * Always reloads the backing track from disk through playMusic, which also starts it.
     */
    private void trackLinkMediaPlayerCreate() {
        playMusic();
    }

    /**
     * Pauses mp, the beat started by saveRap, and mPlayer, the backing track that play1 starts. The
     * Paused toast appears even when neither is set.
     */
    public void pause1(View v) {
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
     * Same four-step stop sequence as play1, with nothing restarted afterwards.
     */
    public void stop1(View v) {
        showBottomNavigation();
        Log.d("TAG", "stop1 pressed ");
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

    //////Recording//////////////
    public void recordingOld(View v) {
        // Shows the pressed record image before the confirmation popup. resetRecBtn restores the
        // image when the popup is closed or the backing track ends.
        activateRecBtn();
        askQuestion2();
        showBottomNavigation();
        Log.d("TAG", "recording pressed ");
    }

    private void activateRecBtn() {
        ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
    }

    private void resetRecBtn() {
        ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
    }

    ///////Recording//////////
    public void stoprecording(View v) {
        // Stopping mr finalises the vocals file being written. The record button image is restored
        // before anything is stopped.
        resetRecBtn();
        showBottomNavigation();
        Log.d("TAG", "stoprecording pressed ");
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


    //////Playback//////////////
    public void playlyrics(View v) {
        // Plays the last recorded vocals on their own. After the stop sequence it builds a new mpp
        // from DemoTape/raps/vocals.mp3, applies the seek2 gain and prepares synchronously before
        // starting.
        showBottomNavigation();
        Log.d("TAG", "playlyrics pressed ");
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

        final String FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/vocals" + _MP3EXTN;
        mpp = new MediaPlayer();
        try {
            mpp.setDataSource(FILE);
            //////// loudness boost fix
            final float volume1 = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(volume1, volume1);

            mpp.prepare();
            mpp.start();
            // When the vocals end, the player is stopped and killPlayer frees every player.
            mpp.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    try {
                        mpp.stop();
                        killPlayer();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A missing vocals file makes setDataSource or prepare throw and ends up here, with a
            // prompt to record vocals.
            Toast.makeText(c, R.string.Record_some_vocals, Toast.LENGTH_LONG).show();
        }
    }

    //////Show All//////////////
    public void playallrecord(View v) {
        ///// pause equivalent
        showBottomNavigation();
        // Plays vocals and backing track together. The vocals start first, then playMusic rebuilds
        // and starts the backing track, and its gain is set again from seek1 before start is
        // called a second time.
        Log.d("TAG", "playAllrecord pressed ");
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
        ///// pause equivalent ends here
        final String FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/vocals" + _MP3EXTN;
        mpp = new MediaPlayer();
        try {
            mpp.setDataSource(FILE);
            //////// loudness boost fix
            final float volume1 = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(volume1, volume1);

            mpp.prepare();
            mpp.start();

            trackLinkMediaPlayerCreate();
            //Track Volume Fix/////
            final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
            mPlayer.setVolume(volume, volume);
            mPlayer.start();

            // Only the vocals player is watched for completion. When the vocals end, both players
            // stop, even if the beat is longer.
            mpp.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mpp.stop();
                    mPlayer.stop();
                    randomAdBurstNoSound();
                }
            });

        } catch (Exception e) {
            // If the vocals cannot be opened, nothing plays and the user is asked to record new
            // vocals.
            Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the backing-track player from Music/tracks/<tvReplacer text>, after stopping and
     * freeing any previous mPlayer. prepare is synchronous, so the UI thread waits while the file
     * is opened. Each MediaPlayer failure type maps to its own toast, and the new mPlayer stays
     * assigned even when setup fails.
     */
    protected void playMusic() {
        Log.d("TAG", "playmusic pressed ");

        showBottomNavigation();
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                killPlayer();
            }
        } catch (Exception e) {
        }

        // Parsing a plain file path gives a Uri with no scheme. setDataSource with a Context
        // treats such a Uri as a local file path.
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString()); // initialize Uri
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(getApplicationContext(), myUri1);
            mPlayer.prepare();

            /////// loudness boost fix
            final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
            mPlayer.setVolume(volume, volume);
            mPlayer.start();

            // On completion the play button is re-enabled and the no-sound interstitial is
            // offered. play1 and the record dialogs replace this listener with their own.
            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    btnPlayMusic.setEnabled(true);
                    randomAdBurstNoSound();
                }
            });

        } catch (IllegalArgumentException e) {
            Toast.makeText(c, R.string.please_set_the_uri, Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            Toast.makeText(c, R.string.URI_cannot_be_accessed, Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Toast.makeText(c, R.string.Media_Player_is_not_in_correct, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(c, R.string.Backing_Track_not_playing, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins DemoTape/haters.mp3 and DemoTape/raps/vocals.mp3 byte for byte into Music/raps/rap2.mp3.
     * SequenceInputStream reads the first file to its end and then the second, so the output is
     * the beat followed by the vocals, not a mix of the two.
     */
    public void saveRap1(View v) {
        FileInputStream fstream2 = null;
        FileInputStream fstream3 = null;
        try {
            String FILE_BACK = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "haters" + _MP3EXTN;
            String FILE_VOC = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/vocals" + _MP3EXTN;
            String FILE_OUTPUT = EXTERNAL_STORAGE_DIRECTORY + "/raps/rap2" + _MP3EXTN;
            Log.d("TAG", "saveRap1 back: " + FILE_BACK);
            Log.d("TAG", "saveRap1 voc: " + FILE_VOC);
            Log.d("TAG", "saveRap1 output: " + FILE_OUTPUT);
            fstream2 = new FileInputStream(FILE_BACK);
            fstream3 = new FileInputStream(FILE_VOC);
            Vector<FileInputStream> streams = new Vector<FileInputStream>();
            streams.add(fstream2);
            streams.add(fstream3);
            SequenceInputStream sistream = new SequenceInputStream(fstream2, fstream3);
            // Opened in append mode, so each save adds both files again after whatever rap2.mp3
            // already holds. The raps folder is made first, as nothing else makes it.
            new File(FILE_OUTPUT).getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(FILE_OUTPUT, true);
            int temp3;

            // read() returns a value from 0 to 255, or −1 once the second stream is exhausted. The
            // cast back to byte restores the original bit pattern.
            while ((temp3 = sistream.read()) != -1) {
                fos.write((byte) temp3);
            }
            fos.close();
            sistream.close();
            fstream2.close();
            fstream3.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // A missing source file ends here: the user is told, and an opened input is closed.
            Toast.makeText(c, getString(R.string.noSave) + e, Toast.LENGTH_LONG).show();
            try {
                if (fstream2 != null) {
                    fstream2.close();
                }
                if (fstream3 != null) {
                    fstream3.close();
                }
            } catch (IOException closing) {
            }
        }
        showBottomNavigation();
    }


    //Settings
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recordings_menu, menu);
        return true;
    }

    //Disable ads during options open
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        REAL_APP_ID = "ca-app-pub-3940256099942544/6300978111";//test
        adView.setEnabled(false);
        adView.setVisibility(View.GONE);
        return super.onMenuOpened(featureId, menu);

    }

    //Re show ads after options is closed
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        REAL_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
        adView.setEnabled(true);
        adView.setVisibility(View.VISIBLE);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Every action except rate sits in its own try block that only prints the stack trace, so a
     * missing activity or a file error leaves the screen as it was.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_get_pro_version:
                try {
                    getProapp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_myDemos:
                try {
                    Intent intent = new Intent(this, RecordedTracks.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_welcome_tut:
                try {
                    Intent intent = new Intent(this, MainActivityIntroTut.class);
                    Log.e("TAG", "onOptionsItemSelected: " + MainActivityIntroTut.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            // Deletes the entries directly inside the SecureTheBeats folder. The toast and
            // interstitial run once per entry, so three files show the ad routine three times and
            // an empty folder shows nothing.
            case R.id.action_clear_cache:
                try {
                    SecureTheBeats secureTheBeats = new SecureTheBeats();
                    File dir = secureTheBeats.dir;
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
            case R.id.action_keep_vocals:
                try {
                    writeAudioFile();
                    randomAdBurst();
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
            case R.id.action_shareLyric:
                try {
                    shareAppDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_saveAll:
                try {
                    saveAll();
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
            case R.id.action_help:
                try {
                    Intent intent2 = new Intent(this, Help.class);
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_website:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new Paths().getOfficialWebsite()));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            // Opens the URI stored in the rap_to_beats_url string. This case has no try block, so
            // if no app can handle the URI the exception leaves this method.
            case R.id.action_rate:
                String url = "" + getString(R.string.rap_to_beats_url);
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(rateIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * String.replace removes every occurrence, not only a trailing one. For example, beat.mp3
     * becomes beat and a.mp3b.mp3 becomes ab.
     */
    public String removeDotMp3() {
        //remove .mp3 from name to look for it in folder
        return tvReplacer.getText().toString().replace(_MP3EXTN, "");
    }

    /**
     * onStart and onResume both pass the same base name to changeBackToMp3. A fresh start runs it
     * twice, and returning from a pause runs it once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //Change file name back to mp3
        secureTheBeats.changeBackToMp3(removeDotMp3());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Change file name back to mp3
        secureTheBeats.changeBackToMp3(removeDotMp3());
    }

    /**
     * Runs after super.onDestroy and still reads tvReplacer to pass the base name to changeExtns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Change file extension away from mp3
        secureTheBeats.changeExtns(removeDotMp3());
    }

    /**
     * While saveRap has set notRecording to false, the track name is left alone. All players are
     * then stopped and freed, so leaving the screen stops playback and recording.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (notRecording) {
            //Change file extension away from mp3
            secureTheBeats.changeExtns(removeDotMp3());
        }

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
        // super.onBackPressed runs first and finishes the activity. Then an interstitial is shown
        // if one is ready.
        super.onBackPressed();
        randomAdBurst();
    }

    /**
     * Lyrics are saved before the audio file, so a failure inside writeAudioFile does not stop the
     * lyrics from being written.
     */
    public void saveAll() {
        writeLyrics();
        writeAudioFile();
    }

    //For sharing Lyrics
    public void shareAppDetails() {
        // An empty pad shows the nothingSaved toast instead of opening the share chooser.
        if (!etLyricPad.getText().toString().equals("")) {
            try {
                String lyric = etLyricPad.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + lyric);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.Share_Lyricss)));
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.noSave) + e, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.nothingSaved, Toast.LENGTH_LONG).show();
        }
    }

    //For sharing the App URL
    public void shareAppUrl() {
        //From Paths.java
        Paths paths = new Paths();
        // The publisher URL from Paths is appended to the localized share message.
        String myPublisherUrl = paths.myPublisherUrl;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.man_I_heard_some_cool_beats) + myPublisherUrl);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.Share_RapToBeats)));
    }

    /////////// clickable share to social media ///////////
    public void shareTheLyric(View v) {
        shareAppDetails();
    }

    public void saveTheTrack(View v) {
        writeAudioFile();
    }

    public void showHelp(View v) {
        Intent openHelp = new Intent(c, Help.class);
        startActivity(openHelp);
    }

    private void saveDemo() {
        writeAudioFile();
    }

    //WRITE AUDIO FILE
    //Uses bits for beat player, writeAudioFile method
    public void writeAudioFile() {
        // Passes the track name without .mp3, plus the BPM extra, to BitsForBeatPlayer. bpmValue
        // is null when the intent had no BPM, and any exception is only printed.
        try {
            String fileName = tvReplacer.getText().toString().replace(_MP3EXTN, "");
            Log.e("TAG", "writeAudioFile bpm: " + bpmValue);
            bitsForBeatPlayer.writeAudioFile(c, fileName, bpmValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //SAVE THE LYRICS//////////////////
    public void writeLyrics() {
        // Lyrics go to DemoTape/<track>_Lyrics<stamp>.txt. The pattern MMdd_HHmmss holds month,
        // day, hour, minutes and seconds, so a save at 14:07:09 gets the stamp MMdd_140709.
        String fileName = tvReplacer.getText().toString().replace(_MP3EXTN, "");
        String patternDir = "MMdd_HHmmss";
        SimpleDateFormat simpleDateFormatDir = new SimpleDateFormat(patternDir);
        String date = simpleDateFormatDir.format(new Date());

        if (!etLyricPad.getText().toString().equals("")) {
            try {
                // A name that fileInside rejects raises an IOException, which shows the noSave
                // toast like any other write error.
                File myFile = fileInside(new File(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY), fileName + "_Lyrics" + date + _TXTEXTN);

                BufferedWriter for_my_file = new BufferedWriter(new FileWriter(myFile));
                for_my_file.write("" + etLyricPad.getText().toString());
                for_my_file.close();
                Toast.makeText(c, R.string.savedLyric, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.noSave) + e, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.nothingSaved, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves name against base and compares canonical paths, so .. segments and symbolic links
     * are resolved before the check. With base Music/tracks, beat.mp3 passes, while ../beat.mp3
     * resolves to Music/beat.mp3 and throws IOException.
     */
    private static File fileInside(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    //Background Async Task to  Load file_url_mp3 File by making HTTP Request
    ///////////////// Download request/////////////////
    class DownloadMusicfromInternet extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog creates the dialog through onCreateDialog only the first time an id is
            // used and reuses it after that. The track name in the message is therefore the one
            // from the first download.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File target = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The length comes from this first connection, and the bytes are read from a
                // second one opened by url.openStream. getContentLength returns −1 when the server
                // sends no length, which makes the percentages negative. A length of zero makes
                // the division throw and ends the task in the catch.
                int lenghtOfFile = conection.getContentLength();
                //local file
                target = fileInside(fDEMO_TAPE_PACKPATH_TRACKS, tvReplacer.getText().toString());

                InputStream input = new BufferedInputStream(url.openStream(), 1024 * 10);
                OutputStream output = new FileOutputStream(target);
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent done: 5,120 of 20,480 bytes gives 25. It is sent as a string and
                    // parsed back in onProgressUpdate.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A partly written track would pass for a complete one at the next tap.
                if (target != null) {
                    target.delete();
                }
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // prgDialog already exists here, because onPreExecute calls showDialog on the UI
            // thread before doInBackground runs.
            prgDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Also runs when doInBackground failed. playMusic then reports the missing file through its
         * own toasts.
         */
        @Override
        protected void onPostExecute(String file_url_mp3) {
            dismissDialog(progress_bar_type);
            try {
                playMusic();
                Toast.makeText(c, getString(R.string.Playing_) + tvReplacer.getText().toString(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(c, R.string.error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Only this id is handled. Any other id returns null, and showDialog then shows
            // nothing.
            case progress_bar_type: // we set this to 0
                prgDialog = new ProgressDialog(this);
                prgDialog.setMessage(getString(R.string.Preparing_Session_for) + tvReplacer.getText().toString());
                prgDialog.setIndeterminate(false);
                prgDialog.setMax(100);
                prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The user can cancel the dialog with back, but that only hides it; the task keeps
                // downloading.
                prgDialog.setCancelable(true);
                prgDialog.show();
                return prgDialog;
            default:
                return null;
        }

    }

    /**
     * Shows the no-sound interstitial only when it is loaded, then always requests another, so a
     * later call can find one ready. A new request is issued even if the previous one is still
     * loading.
     */
    public void randomAdBurstNoSound() {
        if (interstitialNoSound.isLoaded()) {
            interstitialNoSound.show();
        }
        interstitialNoSound.loadAd(adRequestFullPageNoSound);
    }

    /**
     * Same pattern for the interstitial shown on navigation and menu actions.
     */
    public void randomAdBurst() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        interstitial.loadAd(adRequestFullPage);
    }


    /**
     * Removes everything up to the last '/' of the link to leave the file name, so a URL from any
     * catalogue host ending in beat.mp3 becomes beat.mp3. A link without '/' is copied unchanged.
     */
    public void textReplace() {
        String replacer = tvLink.getText().toString();
        String oldString = ".*/";
        String replacement = replacer.replaceAll(oldString, "");
        tvReplacer.setText(replacement);
    }

    ////Temporary tester button
    public void clickme(View v) {
        // Creates a folder named after the package inside the app's private files folder and shows
        // its absolute path.
        File folder = new File(getFilesDir(), getPackageName());
        folder.mkdirs();
        Toast.makeText(this, folder.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
    }

    //go to market place
    public void getProapp() {
        // Opens the store's publisher search. The menu caller catches the exception raised when no
        // store app can handle the intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher")));
    }

    public void testme(View v) {
        final File demoFile = new File(EXTERNAL_STORAGE_DIRECTORY, "/DemoTape/Demo" + _MP3EXTN);
        MediaPlayer myPlayer = new MediaPlayer();
        Uri myUri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/Demo" + _MP3EXTN);
        myPlayer = MediaPlayer.create(c, myUri);
        if (myPlayer != null) {
            myPlayer.start();
        }
        Toast.makeText(this, myUri.toString(), Toast.LENGTH_LONG).show();
    }

    public void testme2(View v) {
        BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
        // Passes this activity to BitsForBeatPlayer.playmp and confirms the click with a toast.
        bitsForBeatPlayer.playmp(this);
        Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();

    }

    /**
     * The loaded, opened and started callbacks all call loadRewardedVideoAd, which requests a new
     * ad only when none is currently loaded.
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

    /**
     * After the ad closes, the next ad is requested and the download popup is shown, whether or
     * not the reward was earned.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
        popUpDownloadSuccess();

    }

    /**
     * Earning the reward starts the high-quality download of the full link, shows the snackbar and
     * requests the next ad.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(this, R.string.Video_viewed, Toast.LENGTH_SHORT).show();
        downloadHiQualityBeat();
        showSnack();
        loadRewardedVideoAd();
    }

    /**
     * Downloads the full tvLink URL through DownloadBeats. The name left after removing the URL
     * prefix is stored in nameOfMp3 of a new Paths object and logged next to the full link.
     */
    public void downloadHiQualityBeat() {
        String link = tvLink.getText().toString();
        String shortLink = link.replace("http://beats.example/tracks/jsontracks/", "");
        new Paths().nameOfMp3 = shortLink;
        new DownloadBeats().startDownload(link);
        Log.d("TAG", "downloadHiQualityBeat: " + link);
        Log.d("TAG", "downloadHiQualityBeatTrim: " + shortLink);
    }

    private void showSnack() {
        Snackbar mySnackbar = Snackbar.make(LinearLayout1, R.string.downloadedto, Snackbar.LENGTH_LONG);
        // The OPEN action only shows a toast with the link; it opens no file.
        mySnackbar.setAction("OPEN", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(c, getString(R.string.downloaded_to) + tvLink.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        mySnackbar.show();
    }

    //Save Recording
    public void saverapp(View v) {
        saveRap();
    }

    ///////// SAVE MIX /////////////////
    public void saveRap() {
        String file1;
        String file2;
        try {
            // Set before anything else, so onPause leaves the track name alone while the session
            // runs.
            notRecording = false;
            file1 = EXTERNAL_STORAGE_DIRECTORY + "/raps/tone" + _MP3EXTN;
            file2 = EXTERNAL_STORAGE_DIRECTORY + "/raps/one" + _MP3EXTN;
            FileInputStream fstream1 = new FileInputStream(file1);
            FileInputStream fstream2 = new FileInputStream(file2);
            Vector<FileInputStream> v = new Vector<FileInputStream>();
            v.add(fstream1);
            v.add(fstream2);
            // Reads all of tone.mp3 and then all of one.mp3. The output is opened in append mode,
            // so each save grows rap.mp3 by both files.
            SequenceInputStream sistream = new SequenceInputStream(fstream1, fstream2);
            FileOutputStream fos = new FileOutputStream(EXTERNAL_STORAGE_DIRECTORY
                    + "/raps/rap" + _MP3EXTN, true);

            int temp5;
            while ((temp5 = sistream.read()) != -1) {
                fos.write((byte) temp5);
            }
            fos.close();
            sistream.close();
            fstream1.close();
            fstream2.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }

        try {
            if (mpp != null) {
                mpp.stop();
                killPlayer();
            }
        } catch (Exception e) {
            // A failure while stopping the vocals shows a prompt to make a new recording.
            Toast.makeText(c, R.string.make_new_recording, Toast.LENGTH_LONG).show();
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
            // The session's backing track comes from the same Music/tracks file that playMusic
            // uses.
            myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString()); // initialize Uri

            mpp = new MediaPlayer();
            final String FILE = EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/rap" + _MP3EXTN;
            final String FILE2 = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/vocals" + _MP3EXTN;
            mpp.setDataSource(FILE2);
            mpp.prepare();
            mpp.start();

            // MediaPlayer.create returns a player that is already prepared, or null when the file
            // cannot be opened. In that case start throws and the catch below shows the prompt.
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(getApplicationContext(), myUri1);
            mp.start();
            // The recorder writes 3GPP audio with the AMR narrow-band codec even though the file
            // is named .mp3. Source, format, encoder, output file, prepare and start must come in
            // this order, or MediaRecorder throws IllegalStateException.
            mr = new MediaRecorder();
            mr.setAudioSource(AudioSource.MIC);
            mr.setOutputFormat(OutputFormat.THREE_GPP);
            mr.setAudioEncoder(AudioEncoder.AMR_NB);
            mr.setOutputFile(FILE);
            mr.prepare();
            mr.start();

            final ProgressDialog dialog = new ProgressDialog(c);
            dialog.setMessage(getString(R.string.saving_track));
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            // Cancel stops both players and the recorder without writing the complete track.
            // Touching outside the dialog does not dismiss it.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mpp.stop();
                    mp.stop();
                    mr.stop();
                }
            });
            dialog.show();
            // The vocals ending closes the session. The recorder stops first so its file is
            // finalised, then both players, then BitsForBeatPlayer writes the complete track under
            // the track name and an ad is offered.
            mpp.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    mr.stop();
                    mp.stop();
                    mpp.stop();
                    bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer.getText().toString());
                    dialog.dismiss();
                    randomAdBurstNoSound();

                }
            });

        } catch (Exception e) {
            Toast.makeText(c, R.string.make_new_recording, Toast.LENGTH_LONG).show();
        }
        Log.d("TAG", "saverapp pressed ");
    }

    public void stopMusic(View view) {
        Log.d("TAG", "stopMusic pressed ");
        showBottomNavigation();
        resetRecBtn();
        try {
            // reset returns mPlayer to the idle state without releasing it. If mPlayer is null the
            // catch is reached and the play button is left as it was.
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

    // Json notification
    public void jSonMsg() {

        // Runs only with a connection. A null or empty reply from NotificationService hides the
        // WebView. Otherwise the first element of the notification array must carry a message of
        // exactly 1 for the WebView to clear its cache and history and load a fixed page. Any
        // other message, or a parse error, leaves the WebView as it is.
        if (DetectConnection.checkInternetConnection(this)) {
            NotificationService ns = new NotificationService();
            String passedback = ns.getNotificaton(c);
            String message = null;
            if (passedback == null || passedback.equalsIgnoreCase("")) {
                webV.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject jsonobj = new JSONObject(passedback);
                    String messageGot = jsonobj.getString("notification");
                    // getString returns an array value as JSON text, so parsing it again works
                    // whether the server sent an array or a string containing one.
                    JSONArray jsonarray = new JSONArray(messageGot);
                    JSONObject jobj = jsonarray.getJSONObject(0);
                    message = jobj.getString("message");
                    Toast.makeText(c, "hijson", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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

    //Download beats
    private void downloadBeat() {
        // Starts the download from the beats base URL plus the track file name, then asks
        // SecureTheBeats to rename that track. A rename failure is ignored.
        DownloadBeats downloadBeats = new DownloadBeats();
        downloadBeats.startDownload(urlForMp3s + tvReplacer.getText().toString());
        Log.d("TAG", "downloadHiQualityBeat:  " + urlForMp3s + tvReplacer.getText().toString());
        try {
            secureTheBeats.reNameDownloadTrack(tvReplacer.getText().toString());
        } catch (Exception e) {
        }

    }

    //Admob receivers
    public void downloadBeat(View v) {
        // Shows the rewarded ad directly when one is loaded; otherwise only the toast appears.
        Toast.makeText(this, "Beat download button pressed", Toast.LENGTH_SHORT).show();
        if (mAd.isLoaded()) {
            mAd.show();
        }

    }


    public void loadRewardedVideoAd() {
        // Requests a new ad only when none is loaded. All ad callbacks and onCreate go through
        // this check.
        if (!mAd.isLoaded()) {
            mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    /**
     * The reward popup appears only when an ad is loaded, but downloadBeat runs right away in both
     * cases, before the user answers the popup.
     */
    public void showRewardedVideo() {
        if (mAd.isLoaded()) {
            popUpForReward();
        }
        downloadBeat();
    }

    public void showRewardVideo(View v) {
        showRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load is not retried here. The next request is made when another callback or
     * onCreate calls loadRewardedVideoAd.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Yes/no alert version of the record confirmation. On yes, every player is stopped and freed,
     * the backing track starts through playMusic with the seek1 gain, and a new recorder captures
     * the microphone into DemoTape/raps/vocals.mp3, replacing the previous take. Unlike askQuestion2,
     * the end of the backing track shows no ad.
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

                            // playMusic has its own try block, so a failure there still lets the
                            // recorder start below.
                            trackLinkMediaPlayerCreate();
                        } catch (Exception e) {
                        }
                        try {
                            final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
                            mPlayer.setVolume(volume, volume);
                            mPlayer.start();
                            // The backing track ending stops the recording, so a take lasts as
                            // long as the beat unless it is stopped sooner.
                            mPlayer.setOnCompletionListener(new OnCompletionListener() {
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
                        String FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/vocals" + _MP3EXTN;
                        // Same recorder setup order and 3GPP/AMR output as in saveRap, written to
                        // the vocals file that playlyrics and playallrecord read.
                        mr = new MediaRecorder();
                        try {
                            mr.setAudioSource(AudioSource.MIC);
                            mr.setOutputFormat(OutputFormat.THREE_GPP);
                            mr.setAudioEncoder(AudioEncoder.AMR_NB);
                            mr.setOutputFile(FILE);
                            mr.prepare();
                            mr.start();
                        } catch (Exception e) {
                            Toast.makeText(c, "Exception " + e, Toast.LENGTH_LONG).show();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(R.string.Are_You_Sure).setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    public void testWriteLyric(View v) {
        writeLyrics();
    }

    //Opens a new activity to play downloaded tracks list
    public void openDownloadedTracks(View v) {
        Intent startDownloadedTracksActivity = new Intent(c, DownloadedTracks.class);
        startActivity(startDownloadedTracksActivity);

    }

    public void yourRecordings(View v) {
        Intent startRecordedTracks = new Intent(c, RecordedTracks.class);
        startActivity(startRecordedTracks);
    }

    public void goToMusicLibrary(View v) {
        randomAdBurst();
        Intent startMusic = new Intent(c, BeatsArchive2.class);
        startActivity(startMusic);
    }

    //KILL UP ANY PLAYERS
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
     * Popup version of the record confirmation, used by recordingOld and by recording once
     * permissions are granted. Yes stops and frees all players, starts the backing track, then
     * records the microphone into DemoTape/raps/vocals.mp3. Close only dismisses the popup and restores
     * the record button image.
     */
    public void askQuestion2() {
        final Dialog myDialog = new Dialog(c);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup);
        Button yes = (Button) myDialog.findViewById(R.id.yes);
        Button close = (Button) myDialog.findViewById(R.id.close);
        yes.setEnabled(true);
        close.setEnabled(true);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
                    mPlayer.setVolume(volume, volume);
                    mPlayer.start();
                    // When the beat ends, the take stops, the record image resets and an
                    // interstitial is offered.
                    mPlayer.setOnCompletionListener(new OnCompletionListener() {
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

                String FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "raps/vocals" + _MP3EXTN;


                // The recorder is created after the backing track has started, so the take begins
                // slightly after the beat. Each new take overwrites vocals.mp3.
                mr = new MediaRecorder();
                try {
                    mr.setAudioSource(AudioSource.MIC);
                    mr.setOutputFormat(OutputFormat.THREE_GPP);
                    mr.setAudioEncoder(AudioEncoder.AMR_NB);
                    mr.setOutputFile(FILE);
                    mr.prepare();
                    mr.start();

                } catch (Exception e) {
                    // Failures show the exception text and are logged along with the target path.
                    Toast.makeText(c, "" + e, Toast.LENGTH_LONG).show();
                    Log.e("tag e", "", e);

                    Log.e("tag e", "actual string" + FILE, e);
                }

            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                resetRecBtn();
            }
        });


        myDialog.show();

    }

    /**
     * Passes the raptobeats_ string resource, followed by the track name, to reNameDownloadTrack.
     * Exceptions are ignored, so closing a popup does not fail because of the rename.
     */
    private void giveMp3AName() {
        try {
            secureTheBeats.reNameDownloadTrack(getString(R.string.raptobeats_) + tvReplacer.getText().toString());
        } catch (Exception e) {

        }

    }

    /**
     * Both buttons close the popup and call giveMp3AName. Only yes shows the rewarded ad, and its
     * onRewarded callback then starts the high-quality download.
     */
    public void popUpForReward() {
        final Dialog myDialog = new Dialog(c);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_for_reward);
        Button yes = (Button) myDialog.findViewById(R.id.yes);
        Button close = (Button) myDialog.findViewById(R.id.close);
        yes.setEnabled(true);
        close.setEnabled(true);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Toast.makeText(c, "Reward loading", Toast.LENGTH_SHORT).show();
                mAd.show();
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

    /**
     * Shown after the rewarded ad closes. Both buttons call giveMp3AName, and yes also opens the
     * downloaded tracks list.
     */
    public void popUpDownloadSuccess() {
        final Dialog myDialog = new Dialog(c);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);
        Button yes = (Button) myDialog.findViewById(R.id.yes);
        Button close = (Button) myDialog.findViewById(R.id.close);
        yes.setEnabled(true);
        close.setEnabled(true);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent startDownloadedTracks = new Intent(c, DownloadedTracks.class);
                startActivity(startDownloadedTracks);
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



    /////PERMISSIONS
    public void requestAppPermissions_Folders(View view) {
        // Asks for record-audio, phone-state and external-storage permissions through the
        // Permissions library. Granting them does nothing further here, and every refusal shows
        // the same PermissionNeeded toast.
        Permissions.check(this, new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, R.string.PermissionNeeded,
                new Permissions.Options()
                        .setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(c, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                        Toast.makeText(c, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
                        Toast.makeText(c, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void recording(View view) {
        // Entry point for the record button. The confirmation popup opens only once all three
        // permissions are granted, and each refusal path lists the affected permissions in a
        // toast.
        Permissions.check(this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, R.string.PermissionNeeded,
                new Permissions.Options()
                        .setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        askQuestion2();
                        showBottomNavigation();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Permissions Denied:\n" + Arrays.toString(deniedPermissions.toArray()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                        Toast.makeText(context, "Permissions blocked:\n" + Arrays.toString(blockedList.toArray()), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Permissions just blocked:\n" + Arrays.toString(deniedPermissions.toArray()), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void requestAppPermissions_DownloadsOLD(View view) {
        // Same permission check, but on grant it stops the streamed preview clip and then starts
        // the rewarded-ad and download flow.
        Permissions.check(this, new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, R.string.PermissionNeeded,
                new Permissions.Options()
                        .setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        //kill top player
                        streamAudioClip.killMediaPlayer();
                        showRewardedVideo();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Permissions Denied:\n" + Arrays.toString(deniedPermissions.toArray()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                        Toast.makeText(context, "Permissions blocked:\n" + Arrays.toString(blockedList.toArray()), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Permissions just blocked:\n" + Arrays.toString(deniedPermissions.toArray()), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void requestAppPermissions_Downloads(View view) {
        //kill top player
        streamAudioClip.killMediaPlayer();
        showRewardedVideo();
    }
}
