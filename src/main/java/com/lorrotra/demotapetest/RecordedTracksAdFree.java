/*
 * Lists the recordings in the DemoTape/raps folder of the public Music directory, plays them, and
 * lets the user delete or rename them. Tapping a row plays that recording on mps and, through
 * playMusic, a backing track on mPlayer from the DemoTape/tracks folder under the external storage
 * root, with the track name derived from the recording's file name. A long press keeps the row's
 * name in trackClicked and opens a dialog whose choices act on that name. onCreate creates the
 * folders, fills the list once, wires the buttons and bottom bar, and starts a Handler loop that
 * rotates web banners in a WebView until onDestroy clears it. The stop handlers and onPause put
 * each player and the recorder in its own try block, so one failing stop does not skip the others.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class RecordedTracksAdFree extends ListActivity{



    /**
     * Passed with the context to constants.whatClass in onCreate.
     */
    String classname = this.getClass().getName();
    Constants constants = new Constants();
    String REAL_APP_ID = "ca-app-pub-0000000000000000/0000000000";
    String REWARD_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    String FULLPAGE_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";


    BeatsArchive beatsOnlineTest = new BeatsArchive();

    public static final int progress_bar_type = 0;
    /**
     * Public Music directory, the root of SD_PATH, FILE, testme's path and the folder that
     * openFolder opens.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    /**
     * Ends in a slash so a bare file name can be appended, e.g. "take.mp3" gives
     * Music/DemoTape/raps/take.mp3.
     */
    private static final String SD_PATH = new String(EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/");
    /**
     * Holds bare file names in list order, so a list position indexes straight into it; only
     * updatePlaylist adds to it, once per activity instance.
     */
    private List<String> songs = new ArrayList<String>();
    /**
     * Player for recordings, reused for every tap by resetting it instead of creating a new one.
     */
    private MediaPlayer mps = new MediaPlayer();
    MediaRecorder mr;
    TextView tvReplacer, tvLink;
    MediaPlayer mp, mpOld, mpp;
    private ImageButton btnStopSong;
    SwipeRefreshLayout mySwipeRefreshLayout;
    WebView webView;
    private Handler handler;
    /**
     * Name of the row last tapped or long-pressed; deleteAFile and renameTo act on it, so it must
     * be set before the dialog opens.
     */
    String trackClicked = "null";
    String value;
    InterstitialAd interstitial;
    private String FILE;
    String tracknamez, tracknameEdit, vocalEdit;
    /**
     * Backing-track player; playMusic releases and replaces it on each call, so any listener must
     * be set after that call.
     */
    private MediaPlayer mPlayer;
    private ProgressDialog prgDialog;
    final String PACK_PATH = "/DemoTape/";
    /**
     * Both fields are the external storage root, not the Music directory that SD_PATH uses.
     */
    File sdcard = Environment.getExternalStorageDirectory();
    File sdcardForAppPackage = Environment.getExternalStorageDirectory();
    /**
     * Set in onCreate; playMusic builds its path from fDEMO_TAPE_PACKPATH_TRACKS, so it depends on
     * onCreate having run first.
     */
    File fDEMO_TAPE, fDEMO_TAPE_PACKPATH, fDEMO_TAPE_PACKPATH_TRACKS;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    static final String DIRECTORY = "/DemoTape/";
    /**
     * The activity itself, used as the context for toasts, intents and dialogs.
     */
    Context c = this;
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    Uri myUri1 = null;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    private String musicFileDirectoryurl = "http://audio-files.example/tracks";
    private String file_url_mp3_name = "/raptobeatsident.mp3";
    DownloadedTracksAdFree downloadedTracksAdFree = new DownloadedTracksAdFree();






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded_tracks);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        constants.whatClass(c, classname);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Marks the bottom-bar item at index 1 as checked.
        Menu menu = navigation.getMenu();
        MenuItem menuItem = menu.getItem(1);
        menuItem.setChecked(true);


        webView = (WebView) findViewById(R.id.mWebView);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);

        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swiperefresh);


        // Runs before any handler use: it assigns handler, which onDestroy dereferences.
        runPictureSlides();
        updatePlaylist();
        ImageButton ibPlay = (ImageButton) findViewById(R.id.ibPlay);
        btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);
        // Stops both players; if the activity has extras, this listener is replaced below by one
        // that does the same.
        btnStopSong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                } catch (Exception ex) {

                }
                try {
                    if (mps != null) {
                        mps.stop();
                    }
                } catch (Exception ex) {

                }
            }
        });
        interstitial = new InterstitialAd(RecordedTracksAdFree.this);
        interstitial.setAdUnitId(REAL_APP_ID);
        AdRequest adrequest = new AdRequest.Builder().build();

        // Each folder gets its own try so one failure does not stop the others; mkdirs also
        // creates any missing parents.
        try {
            fDEMO_TAPE = new File(sdcard + DIRECTORY);
            if (!fDEMO_TAPE.exists()) {
                fDEMO_TAPE.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Under the external storage root, unlike SD_PATH, which is under the Music directory.
            File fDEMO_TAPE_raps = new File(sdcard + DIRECTORY + "raps/");
            if (!fDEMO_TAPE_raps.exists()) {
                fDEMO_TAPE_raps.mkdirs();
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
            fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForAppPackage + PACK_PATH + "/tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "last recording.mp3";

        // The link text, the play button and the second stop listener are set up only when the
        // starting intent carries extras.
        if (getIntent().getExtras() != null) {
            tvLink.setText(value);
            bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

            try {

                ibPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            new MediaTrackData().MediaTrackData(tvLink, mpOld);
                            Log.d("Text", "text = " + tvLink.getText().toString());
                            // Frees mpOld once its playback ends.
                            mpOld.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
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
            // Keeps the soft keyboard hidden while this screen is shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            ((ImageButton) findViewById(R.id.btnStopSong)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (mPlayer != null) {
                            mPlayer.stop();
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        if (mps != null) {
                            mps.stop();
                        }
                    } catch (Exception ex) {

                    }


                }
            });


        }


        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");

                // A restart creates a new instance whose onCreate rescans the folder, which is how
                // new or deleted files show up; setRefreshing(false) hides the spinner.
                restartActivity();
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View itemView, int position, long id) {
                // Returning true consumes the long press, so onListItemClick does not also fire
                // for the same row.
                trackClicked = songs.get(position).toString();
                popUpDeleteOrUse();
                return true;
            }

        });
    }


    private void updatePlaylist() {
        File home = new File(SD_PATH);
        // listFiles gives no guaranteed order, so the row order follows whatever the file system
        // returns.
        File[] mp3Files = home.listFiles(new Mp3Filter());
        // listFiles returns null when the folder does not exist yet
        if (mp3Files != null && mp3Files.length > 0) {
            for (File file : mp3Files) {
                songs.add(file.getName());
            }
        }

        // The adapter wraps songs itself, so row positions stay aligned with songs indices.
        ArrayAdapter<String> songList = new ArrayAdapter<String>(this,
                R.layout.song_item, songs);
        setListAdapter(songList);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);
        // Builds vocalEdit, the backing-track name playMusic uses. Example: "beat_01 intro.mp3"
        // loses digits and spaces to become "beat_intro.mp", then ".mp" goes (the dot in that
        // pattern matches any character), then underscores go, leaving "beatintro".
        trackClicked = songs.get(position).toString();



        tracknamez = SD_PATH + songs.get(position).toString();
        String trackPath = (SD_PATH + songs.get(position)).toString();
        // The full path with ".mp3" removed.
        tracknameEdit = tracknamez.replace(".mp3", "");
        tracknameEdit.length();
        String fileName = trackPath.replace(SD_PATH, "");
        vocalEdit = fileName.substring(0, fileName.length());
        vocalEdit = vocalEdit.replaceAll("[0-9 ]", "");
        vocalEdit = vocalEdit.replaceAll(".mp", "");
        vocalEdit = vocalEdit.replaceAll("_", "");
        Log.d("sdpath", vocalEdit + " sdpath " + (SD_PATH + songs.get(position)).toString());
        Log.d("String vocal", trackPath);
        Log.d("String vocalremovepatjh", fileName);
        // Stops the previous backing track before the new recording starts.
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception ex) {

        }


        try {
            // reset returns mps to its idle state from any prior state, so setDataSource is
            // allowed again; prepare blocks until the file is ready.
            mps.reset();
            mps.setDataSource(SD_PATH + songs.get(position));
            mps.prepare();
            mps.start();
            // Starts the backing track right after the recording, so both play together.
            trackLinkMediaPlayerCreate();


        } catch (IOException e) {
            Log.v(getString(R.string.app_name), e.getMessage());

            e.printStackTrace();
        }


    }

    /**
     * Stops the other players and the recorder, then plays the backing track again for the last
     * tapped row. Before any tap, vocalEdit is null and the path ends in "null.mp3".
     */
    public void play1(View view) {
        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mr != null) {
                mr.stop();
            }
        } catch (Exception ex) {

        }

        try {
            trackLinkMediaPlayerCreate();
            // Set after trackLinkMediaPlayerCreate because playMusic replaces mPlayer; a listener
            // set earlier would sit on the released player.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Refers to the mPlayer field rather than the callback argument; a player
                    // that another tap replaced has been released and calls back no more.
                    mPlayer.stop();
                }
            });
        } catch (Exception ex) {

            Toast.makeText(c, R.string.went_wrong, Toast.LENGTH_LONG).show();
        }

    }

    private void trackLinkMediaPlayerCreate() {
        playMusic();
    }

    /**
     * Pauses only mp; the other players keep playing.
     */
    public void pause1(View view) {
        try {
            if (mp != null) {
                mp.pause();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Stops mpp, mp, the recorder and mPlayer, but not mps, so a recording started from the list
     * keeps playing.
     */
    public void stop1(View view) {
        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mr != null) {
                mr.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Both handled items finish this screen; returning false leaves the bar's checked item
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    finish();
                    randomAdBurst();
                    return false;
                case R.id.navigation_downloaded:
                    // DownloadedTracksAdFree opens before this activity finishes, so the user
                    // moves to that screen.
                    Intent i = new Intent(c, DownloadedTracksAdFree.class);
                    // Making sure we get a result from the invoked Activity
                    startActivityForResult(i, 10);
                    finish();
                    randomAdBurst();
                    return false;
            }
            return false;
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post on handler, which ends the banner loop started
        // by runPictureSlides.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        // Stops all five media objects so nothing keeps playing or recording while the screen is
        // in the background.
        super.onPause();
        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mr != null) {
                mr.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception ex) {

        }
        try {
            if (mps != null) {
                mps.stop();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        randomAdBurst();
    }


    /**
     * MediaPlayer.create returns null when it cannot prepare the file, so playback starts only if
     * Music/DemoTape/Demo.mp3 loads.
     */
    public void testme(View view) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        Uri uri = null;
        uri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "Demo.mp3");
        MediaPlayer result = MediaPlayer.create(c, uri);

        if (result != null) {
            result.start();
        }

    }

    /**
     * Plays the backing track named by vocalEdit. Example: "beatintro" resolves to
     * DemoTape//tracks/beatintro.mp3 under the external storage root. prepare is synchronous, so a
     * missing file fails here with an IOException, which is caught without any message.
     */
    protected void playMusic() {
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + vocalEdit + ".mp3");
        Log.d("uri", myUri1 + "");

        // A new player is created on every call, and the previous mPlayer is released here.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(getApplicationContext(), myUri1);
            mPlayer.prepare();
            mPlayer.start();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(c, R.string.Please_set_the_URI_correctly, Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            Toast.makeText(c, R.string.uri_cannot_be_accessed_permission_needed, Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Toast.makeText(c, R.string.Media_Player_is_not_in_correct_state, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
        }
    }

    /**
     * Opens the BeatsArchiveAdFree screen.
     */
    public void goToMusicLibrary(View view) {
        Log.d("TAG", "goto musiclibrary");
        randomAdBurst();
        startActivity(new Intent(c, BeatsArchiveAdFree.class));
    }

    public void goToMusicFolderOnDevice(View view) {
        randomAdBurst();
        openFolder();
    }

    /**
     * Kills the clip player before leaving the screen. The "resource/folder" type works only if an
     * installed file manager handles it; otherwise nothing opens.
     */
    public void openFolder() {
        StreamAudioClip streamAudioClip = new StreamAudioClip();
        streamAudioClip.killMediaPlayer();
        File folder = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)).getPath() + DIRECTORY);
        Log.d("TAG", "openFolder: " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()+ DIRECTORY+"raps/");
        // The same folder as SD_PATH.
        Uri myUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()+ DIRECTORY+"raps/");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(myUri, "resource/folder");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void visitUrl(View view) {

        Toast.makeText(c, R.string.visit_url, Toast.LENGTH_SHORT).show();
    }

    /**
     * First run is 2 s after the call, then every 15 s. The counter i loads adBanner1 to adBanner6
     * on ticks 1 to 6; on tick 7 i exceeds imageArray.length - 1 = 4, so it resets to 0 and
     * nothing loads, and the next tick starts again at banner 1.
     */
    public void runPictureSlides() {
        final int[] imageArray = {1, 2, 3, 4, 5};


        handler = new Handler();

        handler.postDelayed(new Runnable() {
            private int i = 0;

            public void run() {
                i++;
                Log.d("tag", "i: " + i);
                if (i == 1) {
                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner1);

                } else {
                    if (i == 2) {
                        enableJavaScript();
                        webView.loadUrl(beatsOnlineTest.adBanner2);

                    } else {

                        if (i == 3) {
                            enableJavaScript();
                            webView.loadUrl(beatsOnlineTest.adBanner3);
                        } else {
                            if (i == 4) {
                                enableJavaScript();
                                webView.loadUrl(beatsOnlineTest.adBanner4);
                            } else {
                                if (i == 5) {
                                    enableJavaScript();
                                    webView.loadUrl(beatsOnlineTest.adBanner5);
                                } else {
                                    if (i == 6) {
                                        enableJavaScript();
                                        webView.loadUrl(beatsOnlineTest.adBanner6);
                                    } else if (i > imageArray.length - 1) {

                                        i = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reschedules itself until onDestroy removes the callback.
                handler.postDelayed(this, 15000);
            }
        }, 2000);
    }

    private void enableJavaScript() {
        // Called before each load, so each banner page runs with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Reopens this screen with the same intent and extras, so onCreate runs again from scratch.
     */
    private void restartActivity() {
        RecordedTracksAdFree.this.finish();
        startActivity(this.getIntent());
    }

    /**
     * Tries three deletions in turn: the plain path, then the canonical path if the file still
     * exists, then, as a last step, Context.deleteFile, which removes a same-named file in the
     * app's private files folder.
     */
    public void deleteAFile() {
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


    /**
     * Delete closes the dialog, removes the file and restarts the screen so the list drops it; use
     * closes the dialog and hands trackClicked to renameTo; close only dismisses.
     */
    public void popUpDeleteOrUse() {
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_delete_use);
        Button btnDelete = (Button) myDialog.findViewById(R.id.btnDelete);
        Button close = (Button) myDialog.findViewById(R.id.close);
        Button use = (Button) myDialog.findViewById(R.id.use);
        TextView mainInfo = (TextView) myDialog.findViewById(R.id.mainInfo);
        TextView subInfo = (TextView) myDialog.findViewById(R.id.subInfo);
        btnDelete.setEnabled(true);
        use.setEnabled(true);
        close.setEnabled(true);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                deleteAFile();
                restartActivity();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                renameTo();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }

    private void renameTo() {
        BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
        bitsForBeatPlayer.renameAudioFile(c, trackClicked);
    }

    /**
     * Has an empty body, so every call to it does nothing.
     */
    public void randomAdBurst() {
    }
}
