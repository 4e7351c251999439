/*
 * Lists the .mp3 files in the DemoTape folder under the public Music directory and plays them. A
 * tap plays the chosen file through mps, then starts a second player, mPlayer, on a file in the
 * app's tracks folder whose name is derived from the tapped name. A long press asks whether to
 * delete the file. The songs list backs the adapter, so a list position indexes songs directly.
 * After a deletion or a swipe-to-refresh the activity relaunches itself, which rebuilds the list
 * from disk; onPause stops every player field, and a Handler rotates web banners every 15 seconds.
 */
package com.lorrotra.demotapetest;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadedTracksAdFree extends ListActivity {


    static final String DIRECTORY = "/DemoTape/";

    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";

    static final String MYDIRECTORY = "/com/lorrotra/demotapetest/";


    static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
    static final String VOCALS_PATH = "/DemoTape/vocals.mp3";


    /**
     * File name extensions.
     */
    static final String _MP3EXTN = ".mp3";
    static final String _TXTEXTN = ".txt";

    public static final File EXTERNAL_STORAGE_DIRECTORY = new File(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            .getPath());

    /**
     * Ends in a slash, so a name from songs can be appended directly to give a full path, e.g.
     * SD_PATH + "beat.mp3".
     */
    private static final String SD_PATH = new String(EXTERNAL_STORAGE_DIRECTORY
            + DIRECTORY);



    private LinearLayout stickyView;
    private View stickyViewSpacer;
    private ListView listView;
    EditText et;
    String value;
    public static final int progress_bar_type = 0;
    String classname = getClass().getName();

    File fDEMO_TAPE;

    File fDEMO_TAPE_PACKPATH;
    File fDEMO_TAPE_PACKPATH_TRACKS;

    File fDEMO_TAPE_RAPS;
    File f_RAPS;
    Constants constants = new Constants();
    String REAL_APP_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";
    String FULLPAGE_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    InterstitialAd interstitial;

    // Progress Dialog
    private ProgressDialog prgDialog;
    BeatsArchive beatsOnlineTest = new BeatsArchive();
    private int MAX_ROWS = 20;
    /**
     * trackClicked starts as the text "null" and is set by both a tap and a long press;
     * deleteAFile uses it as the file name.
     */
    String tracknamez, vocalEdit, tracknameEdit, trackClicked = "null";
    TextView tvLink, tvReplacer, tvlabelTop, tvSliderTrack, tvSliderVocal, tvNameoftrack;
    SeekBar seek1, seek2, seek3;
    private ImageButton btnStopSong;
    FrameLayout frameLayout;
    MediaPlayer mpOld, mp, mpp;
    MediaRecorder mr;
    private ImageButton ImBtnRecord, btnPlayMusic;
    private MediaPlayer mPlayer;
    private String removeChars;
    private EditText etLyricPad;

    private MediaRecorder record;
    /**
     * Backs the list adapter. updatePlaylist only appends to it, so calling it twice on one
     * instance would list each file twice; a relaunched activity starts with a fresh, empty list.
     */
    private List<String> songs = new ArrayList<String>();
    private MediaPlayer mps = new MediaPlayer();
    private String FILE;
    /**
     * Built from the runtime class's package, so for this class it is /Android/data/ followed by
     * com.lorrotra.demotapetest; onCreate appends it to the external storage root.
     */
    final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
    File sdcard = EXTERNAL_STORAGE_DIRECTORY;
    File sdcardForAppPackage = Environment.getExternalStorageDirectory();
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    /**
     * Fixed once, when the activity object is constructed.
     */
    private String dateStamp = formatter.format(now);
    int MAX_VOLUME = 100;
    //global variable for context
    Context c = this;
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

    Uri myUri1 = null;
    private WebView webView;
    private Handler handler;
    SecureTheBeats secureTheBeats = new SecureTheBeats();

    private String musicFileDirectoryurl = "http://beats.example/tracks";
    private String file_url_mp3_name = "/raptobeatsident.mp3";


    //download track example.
    private String trackname = "/raptobeatsident.mp3"; //leading slash included
    private String file_url = musicFileDirectoryurl + file_url_mp3_name;

    String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();

    SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_tracks);

        constants.whatClass(c, classname);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 2 is the third menu item; checking it highlights this screen's entry.
        navigation.getMenu().getItem(2).setChecked(true);


        listView = (ListView) findViewById(R.id.list);
        webView = (WebView) findViewById(R.id.mWebView);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);
        enableJavaScript();
        webView.loadUrl(beatsOnlineTest.adBanner);


        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);


        // Runs before the folders below are created; if the DemoTape folder does not exist yet,
        // listFiles returns null and the list starts empty.
        updatePlaylist();

        // Returning true consumes the long press, so onListItemClick does not also fire for it.
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                trackClicked = DownloadedTracksAdFree.this.songs.get(position).toString();
                popUpDelete();


                return true;
            }


        });
        runPictureSlide();


        final ImageButton button = (ImageButton) findViewById(R.id.ibPlay);
        btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
        btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);
        // Each stop sits in its own try because stop throws IllegalStateException in states where
        // it is not allowed, and one failing player must not keep the other from stopping.
        btnStopSong.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (mPlayer != null) mPlayer.stop();
                } catch (Exception e) {

                }
                try {
                    if (mps != null) mps.stop();
                } catch (Exception e) {

                }


            }

        });

        interstitial = new InterstitialAd(this);

        // Sets the ad unit ID for the ad.
        interstitial.setAdUnitId(REAL_APP_ID);

        AdRequest adRequestInt = new AdRequest.Builder().build();


        // mkdirs also creates missing parent folders; each folder has its own try so one failure
        // does not skip the others.
        try {
            fDEMO_TAPE = new File(sdcard + DIRECTORY);
            if (!fDEMO_TAPE.exists()) {
                fDEMO_TAPE.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This local shadows the f_RAPS field, which stays unset.
            final File f_RAPS = new File(sdcard + DIRECTORY + "raps/");
            if (!f_RAPS.exists()) {
                f_RAPS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fDEMO_TAPE_PACKPATH = new File(sdcardForAppPackage + PACK_PATH);
            if (!fDEMO_TAPE_PACKPATH.exists()) {
                fDEMO_TAPE_PACKPATH.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // playMusic and the play-music button look for their files in this tracks folder.
            fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForAppPackage + PACK_PATH + "/tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This block runs only when the launching intent carries extras.
        if (getIntent().getExtras() != null) {


            tvLink.setText(value);

            bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

            try {
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            MediaTrackData mtd = new MediaTrackData();
                            mtd.MediaTrackData(tvLink, mpOld);
                            Log.d("Text", "text = " + tvLink.getText().toString());
                            mpOld.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                public void onCompletion(MediaPlayer arg0) {
                                    mpOld.release();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            btnPlayMusic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    // The button is disabled before the existence check and re-enabled only by
                    // playMusic's completion listener or stopMusic, so it stays disabled when the
                    // file is missing.
                    btnPlayMusic.setEnabled(false);

                    File file = new File(fDEMO_TAPE_PACKPATH_TRACKS + "/"
                            + tvReplacer.getText().toString());
                    if (file.exists()) {

                        playMusic();
                    }

                }
            });

            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            //hides soft keyboard


            ImageButton btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);
            // setOnClickListener replaces the listener attached earlier in onCreate; both stop the
            // same two players.
            btnStopSong.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        if (mPlayer != null) mPlayer.stop();
                    } catch (Exception e) {

                    }
                    try {
                        if (mps != null) mps.stop();
                    } catch (Exception e) {

                    }

                }

            });


        }
        // Relaunching rebuilds the list from disk; setRefreshing(false) then clears the spinner.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");
                        restartActivity();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }


                }
        );

    }   // end oncreate

    /**
     * Reuses the launching intent, so the new instance sees the same extras. finish closes this
     * instance while the new one runs onCreate and rereads the folder.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Names come in the order listFiles gives, which is not guaranteed; the null check covers a
     * missing or unreadable folder.
     */
    private void updatePlaylist() {

        File home = new File(SD_PATH);

        File[] mp3Files = home.listFiles(new Mp3Filter());
        if (mp3Files != null && mp3Files.length > 0) {
            for (File file : mp3Files) {
                songs.add(file.getName());


            }
        }

        // The adapter wraps the same songs list, so list positions match songs indexes.
        ArrayAdapter<String> songList = new ArrayAdapter<String>(this,
                R.layout.song_item, songs);
        setListAdapter(songList);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Plays the tapped file through mps, then derives vocalEdit from its name and starts
        // mPlayer on the matching file via playMusic.
        trackClicked = DownloadedTracksAdFree.this.songs.get(position).toString();

        tracknamez = SD_PATH + songs.get(position).toString();
        String trackPath = SD_PATH + songs.get(position).toString();

        tracknameEdit = tracknamez.replace(".mp3", "");

        int lengthTracks = tracknameEdit.length();

        // Worked example for a file named beat_01 mix.mp3: removing SD_PATH leaves beat_01
        // mix.mp3, dropping digits and spaces gives beat_mix.mp, removing .mp gives beat_mix, and
        // removing underscores gives beatmix, so playMusic looks for beatmix.mp3 in the tracks
        // folder.
        String vocalPathRemoved = trackPath.replace(SD_PATH, "");
        vocalEdit = vocalPathRemoved.substring(0, vocalPathRemoved.length());
        vocalEdit = vocalEdit.replaceAll("[0-9 ]", "");
        // replaceAll takes a regex, so the dot matches any character: any character followed by mp
        // is removed, not only the literal .mp.
        vocalEdit = vocalEdit.replaceAll(".mp", "");
        vocalEdit = vocalEdit.replaceAll("_", "");


        Log.d("sdpath", vocalEdit + " sdpath " + SD_PATH + songs.get(position).toString());

        Log.d("String vocal", trackPath);

        Log.d("String vocalremovepatjh", vocalPathRemoved);

        // Stops the previous second player before playMusic replaces it with a new one.
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {

        }
        try {

            // reset returns the reused player to idle so setDataSource is allowed again; prepare
            // is synchronous and blocks until the file is ready.
            mps.reset();
            mps.setDataSource(SD_PATH + songs.get(position));
            mps.prepare();
            mps.start();

            trackLinkMediaPlayerCreate();

        } catch (final IOException e) {
            Log.v(getString(R.string.app_name), e.getMessage());
            e.printStackTrace();
        }

    }

    public void play1(View v) {
        try {
            // Stops mpp, mp and the recorder mr, then starts playMusic. The completion listener
            // set below replaces the one playMusic installed, so after this call completion only
            // stops the player and does not re-enable the play button.
            if (mpp != null) mpp.stop();
        } catch (Exception e) {

        }
        try {
            if (mp != null) mp.stop();
        } catch (Exception e) {

        }
        try {
            if (mr != null) mr.stop();
        } catch (Exception e) {

        }
        try {
            trackLinkMediaPlayerCreate();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    mPlayer.stop();
                }
            });
        } catch (final Exception e) {
            Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Only delegates to playMusic.
     */
    private void trackLinkMediaPlayerCreate() {
        playMusic();
    }


    public void pause1(View v) {
        // Pauses only mp; the other players keep running.
        try {
            if (mp != null) mp.pause();


        } catch (final Exception e) {

        }

    }

    public void stop1(View v) {
        // Stops every player except mps, each in its own try so a player in the wrong state does
        // not block the rest.
        try {
            if (mpp != null) mpp.stop();
        } catch (Exception e) {

        }
        try {
            if (mp != null) mp.stop();
        } catch (Exception e) {

        }
        try {
            if (mr != null) mr.stop();
        } catch (Exception e) {

        }
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {

        }
    }


    protected void onResume() {
        super.onResume();


    }


    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    protected void onPause() {
        // Stops all five players when the activity leaves the foreground, so sound does not
        // continue behind another screen; stop errors are ignored.
        super.onPause();
        try {
            if (mpp != null) mpp.stop();
        } catch (Exception e) {

        }
        try {
            if (mp != null) mp.stop();
        } catch (Exception e) {

        }
        try {
            if (mr != null) mr.stop();
        } catch (Exception e) {

        }
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {

        }	try {
            if (mps != null) mps.stop();
        } catch (Exception e) {

        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity before randomAdBurst runs.
        super.onBackPressed();
        randomAdBurst();
    }


    public void testme(View v) {


        File demoFile = new File(EXTERNAL_STORAGE_DIRECTORY
                + DIRECTORY + "Demo.mp3");
        MediaPlayer mPlayer = new MediaPlayer();
        Uri uri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY
                + DIRECTORY + "Demo.mp3");
        // MediaPlayer.create prepares the source and returns null if that fails, hence the check
        // before start.
        MediaPlayer mp = MediaPlayer.create(c, uri);

        if (mp != null) {
            mp.start();
        }
    }


    protected void playMusic() {


        // Each call makes a new player in mPlayer for vocalEdit plus .mp3 in the tracks folder. If
        // no list item has been tapped yet, vocalEdit is null and concatenation makes the name
        // null.mp3. prepare runs on the calling thread.
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + vocalEdit
                + ".mp3");

        Log.d("uri", myUri1 + "");


        if (mPlayer != null) mPlayer.release();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(getApplicationContext(), myUri1);
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer arg0) {
                    if (btnPlayMusic != null) btnPlayMusic.setEnabled(true);
                }
            });


        } catch (IllegalArgumentException e) {
            // Argument, security and state failures each show a toast; an IOException, such as a
            // missing file, shows nothing.
            Toast.makeText(c, "Please set the URI correctly",
                    Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            Toast.makeText(c, "URI cannot be accessed, permission needed",
                    Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Toast.makeText(c, "Media Player is not in correct state",
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {

        }

    }

    public void stopMusic(View v) {
        try {

            // reset stops playback and returns mPlayer to idle; before any playMusic call mPlayer
            // is null, and the exception is caught and printed.
            mPlayer.reset();

            btnPlayMusic.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {



        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Returning false in every case tells BottomNavigationView not to show the tapped item
            // as selected; both handled items finish this activity.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    finish();


                    randomAdBurst();

                    return false;


                case R.id.navigation_recordings:
                    // Started with request code 11.
                    Intent intent = new Intent(c, RecordedTracksAdFree.class);
                    startActivityForResult(intent, 11);
                    finish();
                    randomAdBurst();


                    return false;
            }
            return false;
        }
    };


    public void goToMusicLibrary(View v) {


        Intent musicAct = new Intent(c, BeatsArchiveAdFree.class);
        randomAdBurst();

        startActivity(musicAct);
    }

    public void goToMusicFolderOnDevice(View v) {
        randomAdBurst();
        openFolder();
    }

    public void openFolder() {

        StreamAudioClip streamAudioClip = new StreamAudioClip();
        streamAudioClip.killMediaPlayer();


        // Views the DemoTape folder through ACTION_VIEW with the resource/folder type and a plain
        // path URI that has no scheme; nothing opens if no installed app handles that type.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()
                + "/DemoTape/");


        String filePath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()
                + "/DemoTape/");
        Log.d("TAG", "openFolder: " + filePath);
        Uri selectedUri = Uri.parse(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(selectedUri, "resource/folder");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void visitUrl(View v) {
        // Only shows a toast.
        Toast.makeText(c, "visit url", Toast.LENGTH_SHORT).show();

    }


    public void runPictureSlide() {

        /*
         * Rotates the ad banners shown in the web view
         */
        int[] imageArray = new int[]{1, 2, 3, 4, 5};
        //Create runnable object.
        handler = new Handler();
        Runnable r = new Runnable() {

            int i = 0;

            // Ticks come 2 s after the call and then every 15 s. i runs from 1 to 6, loading
            // banners 1 to 6. imageArray.length - 1 is 4, but 5 and 6 are matched earlier, so the
            // reset branch is reached only when i is 7. That tick loads nothing, so banner 6 stays
            // up for 30 s, and banner 1 returns on the tick after.
            public void run() {
                //Increment to move to the next banner.
                i++;
                Log.d("tag", "i: " + i);

                if (i == 1) {

                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner1);
                } else if (i == 2) {

                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner2);
                } else if (i == 3) {

                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner3);

                } else if (i == 4) {

                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner4);
                } else if (i == 5) {

                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner5);
                } else if (i == 6) {

                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner6);

                } else if (i > imageArray.length - 1) {
                    //Start the cycle again.
                    i = 0;

                }
                // Reposting itself keeps the cycle going until onDestroy removes it.
                handler.postDelayed(this, 15000);
            }
        };
        handler.postDelayed(r, 2000);
    }

    private void enableJavaScript() {

        // Only enables JavaScript; setting it again before each load has no further effect.
        webView.getSettings().setJavaScriptEnabled(true);

    }

    public void deleteAFile() {

        // Deletes SD_PATH plus trackClicked. If the file is still there, it retries through the
        // canonical path. As a last step it calls Context.deleteFile, which removes a file with
        // the same name from the app's private files directory rather than from SD_PATH.
        File file = new File(SD_PATH + trackClicked);
        Log.d("TAG", "onItemLongClick: " + file);


        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }

        }

    }

    public void popUpDelete() {


        Button yes, close;

        TextView mainInfo, subInfo;
        // Uses trackClicked as set by the long press. Yes closes the dialog, deletes the file,
        // then relaunches so the list no longer shows it; Close only dismisses.
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup);

        yes = (Button) myDialog.findViewById(R.id.yes);
        close = (Button) myDialog.findViewById(R.id.close);

        mainInfo = (TextView) myDialog.findViewById(R.id.mainInfo);
        subInfo = (TextView) myDialog.findViewById(R.id.subInfo);
        ImageView mainImage = (ImageView) myDialog
                .findViewById(R.id.mainImage);
        mainInfo.setText(R.string.delete_file);
        subInfo.setText(R.string.this_will_remove);
        mainImage.setBackgroundResource(R.drawable.ic_delete);

        yes.setEnabled(true);
        close.setEnabled(true);

        //add some action to the buttons
        android.view.View.OnClickListener oclBtnDoneYes = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                deleteAFile();
                restartActivity();


            }
        };
        android.view.View.OnClickListener oclBtnDoneNo = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.cancel();


            }
        };
        close.setOnClickListener(oclBtnDoneNo);
        yes.setOnClickListener(oclBtnDoneYes);

        myDialog.show();
    }

    public void whatClass(Context c) {
        // getClass gives the runtime class, so a subclass would show its own name.
        String classnameWho = getClass().getName();
        Toast.makeText(c, "" + classnameWho, Toast.LENGTH_LONG).show();
    }

    public void randomAdBurst() {
    }


}
