/*
 * Lists the mp3 files in Music/DemoTape/raps/ and plays a tapped one on the shared player mps,
 * together with a vocal file whose name is derived from the tapped name and looked up in the app's
 * tracks folder. onListItemClick sets vocalEdit and trackClicked. playMusic reads vocalEdit, and a
 * long press sets trackClicked for the delete-or-rename dialog, whose delete path restarts the
 * activity so updatePlaylist rescans the folder. onCreate also loads ads, wires navigation and
 * stop buttons, creates folders and starts a banner loop that onDestroy ends.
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
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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
import androidx.annotation.RequiresApi;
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

public class RecordedTracks extends ListActivity {

    public final static File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    /**
     * Ends with a slash, so a bare file name from songs can be appended to form a full path.
     */
    private final static String SD_PATH = new String(EXTERNAL_STORAGE_DIRECTORY + "/DemoTape/raps/");
    static final String DIRECTORY = "/DemoTape/";

    private MediaPlayer mPlayer;
    String value;
    File fDEMO_TAPE;
    File fDEMO_TAPE_PACKPATH;
    File fDEMO_TAPE_PACKPATH_TRACKS;
    TextView
            tvLink,
            tvReplacer
    ;

    private ImageButton btnStopSong;
    String tracknameEdit;
    String vocalEdit;

    String tracknamez;

    InterstitialAd interstitial;
    Constants constants = new Constants();

    /**
     * Passed as the interstitial's ad unit id in onCreate.
     */
    String REAL_APP_ID = "ca-app-pub-0000000000000000/0000000000";
    String REWARD_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    String FULLPAGE_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Supplies the adBanner1 to adBanner6 URLs that runPictureSlides loads into the WebView.
     */
    BeatsArchive beatsOnlineTest = new BeatsArchive();
    WebView webView;
    private Handler handler;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Filled once by updatePlaylist and handed to the adapter, so a row position indexes straight
     * into this list.
     */
    private List<String>
            songs = new ArrayList<>();

    public static final int progress_bar_type = 0;

    /*	***	AUDIO	***	*/
    private MediaPlayer mps = new MediaPlayer();
    MediaPlayer mp, mpp, mpOld;
    MediaRecorder mr;
    private String FILE;
    /**
     * Holds a file name without its folder, set by a tap or long press and read by deleteAFile and
     * renameTo; it starts as the text null.
     */
    String trackClicked = "null";

    //	***	SDCARD PATHS	***	//
    final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();
    File sdcard = EXTERNAL_STORAGE_DIRECTORY;
    File sdcardForAppPackage = Environment.getExternalStorageDirectory();

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();


    private ProgressDialog prgDialog;

    Context c = this;

    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();


    Uri myUri1 = null;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    private String
            musicFileDirectoryurl = "http://media.example/tracks";

    private String

            file_url_mp3_name = "/raptobeatsident.mp3";


    /**
     * Both branches return false, which tells BottomNavigationView not to show the tapped item as
     * selected; either way this activity finishes.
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

                    Intent d = new Intent(c, DownloadedTracks.class);
                    startActivityForResult(d, 10);
                    finish();
                    randomAdBurst();
                    return false;
            }
            return false;
        }

    };


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded_tracks);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Menu menu = navigation.getMenu();
        // Index 1 is assumed to be the recordings item in the navigation menu; reordering the menu
        // changes which item appears selected.
        MenuItem menuItem = menu.getItem(1);
        menuItem.setChecked(true);

        webView = (WebView) findViewById(R.id.mWebView);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);
        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swiperefresh);
        // Called after webView is found because the slide Runnable loads into it; it also creates
        // the handler that onDestroy uses.
        runPictureSlides();


        updatePlaylist();

        ImageButton ibPlay = (ImageButton) findViewById(R.id.ibPlay);
        btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);
        // Each stop sits in its own try, so a player that throws, for instance from a state where
        // stop is not allowed, does not keep the other from stopping.
        btnStopSong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (mps != null) {
                        mps.stop();
                    }
                } catch (Exception ignored) {
                }
            }
        });


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(REAL_APP_ID);

        AdRequest adRequestInt = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInt);


        try {
            fDEMO_TAPE = new File(sdcard + DIRECTORY);
            if (!fDEMO_TAPE.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fDEMO_TAPE.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // make path for any saved raps
        try {

            // mkdirs also creates missing parents. These folders are made after updatePlaylist has
            // already read raps/, so on a run where raps/ did not yet exist the list stays empty
            // until the activity restarts.
            File RAP_LOCATION_PATH = new File(sdcard + DIRECTORY + "raps/");
            if (!RAP_LOCATION_PATH.exists()) {
                RAP_LOCATION_PATH.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Its tracks/ subfolder, made below, is where playMusic looks for the vocal file.
            fDEMO_TAPE_PACKPATH = new File(sdcardForAppPackage + PACK_PATH);
            if (!fDEMO_TAPE_PACKPATH.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fDEMO_TAPE_PACKPATH.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForAppPackage + PACK_PATH + "/tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Resolves to Music/DemoTape/last recording.mp3, with a space in the name.
        FILE = EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "last recording" + Paths._MP3EXTN;


        // The play button, hidden keyboard and second stop listener are set up only when the
        // starting intent carries extras.
        if (getIntent().getExtras() != null) {

            tvLink.setText(value);
            bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

            // vocal track Play

            try {

                ibPlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            MediaTrackData mediaTrackData = new MediaTrackData();
                            mediaTrackData.MediaTrackData(tvLink, mpOld);

                            Log.d("Text", "text = " + tvLink.getText().toString());

                            mpOld.setOnCompletionListener(new OnCompletionListener() {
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

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            // STOP SONG BUTTON

            ImageButton btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);

            // Replaces the listener set earlier on the same button with one that performs the same
            // two stops.
            btnStopSong.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (mPlayer != null) {
                            mPlayer.stop();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (mps != null) {
                            mps.stop();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }


        // restartActivity finishes this instance and starts a fresh one, whose onCreate rebuilds
        // songs from disk.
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


        // Returning true consumes the long press, so onListItemClick does not also run and start
        // playback.
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int i, long lng) {

                trackClicked = songs.get(i).toString();

                popUpDeleteOrUse();

                return true;
            }
        });

    }


    private void updatePlaylist() {
        File home = new File(SD_PATH);

        // listFiles returns null while the folder does not exist yet
        if (home.listFiles(new Mp3Filter()) != null && home.listFiles(new Mp3Filter()).length > 0) {
            // listFiles rescans the folder on each of its three calls and gives no order
            // guarantee, so the row order follows whatever the file system returns.
            for (File file : home.listFiles(new Mp3Filter())) {
                // Appends without clearing, which works because each instance runs this once from
                // onCreate.
                songs.add(file.getName());
            }
        }

        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(RecordedTracks.this, R.layout.song_item, songs);


        setListAdapter(mAdapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // track clicked for editing
        trackClicked = songs.get(position).toString();

        // Full path of the tapped file; tracknameEdit below is the same path with every .mp3
        // removed.
        tracknamez = (SD_PATH + songs.get(position).toString());
        String listViewRaw = (SD_PATH + songs.get(position)).toString();

        tracknameEdit = tracknamez.replace(Paths._MP3EXTN, "");

        int start = 0;
        int lengthInputString = tracknameEdit.length();

        // Removing SD_PATH leaves only the file name, so the substring from 0 to its length below
        // copies it unchanged.
        String listViewRawReplace = listViewRaw.replace(SD_PATH, "");

        int letterCount = listViewRawReplace.length();

        // strip digits, spaces, the extension and underscores to get the vocal track name
        vocalEdit = listViewRawReplace.substring(start, letterCount);
        // Example: beat_01 take.mp3 loses digits and spaces, including the 3 of the extension,
        // giving beat_take.mp. The regex .mp, whose dot matches any character, then drops the
        // trailing .mp to give beat_take, and removing underscores leaves beattake, so playMusic
        // opens tracks/beattake.mp3. Because of that wildcard dot, jump.mp3 reduces to just j.
        vocalEdit = vocalEdit.replaceAll("[0-9 ]", "");
        vocalEdit = vocalEdit.replaceAll(".mp", "");
        vocalEdit = vocalEdit.replaceAll("_", "");

        Log.d("sdpath", vocalEdit + " sdpath " + (SD_PATH + songs.get(position)).toString());


        Log.d("String vocal", listViewRaw);
        Log.d("String vocalremovepatjh", listViewRawReplace);


        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception ignored) {
        }

        try {

            // reset returns mps to the idle state; calling setDataSource on a player that already
            // has a source throws IllegalStateException.
            mps.reset();
            mps.setDataSource(SD_PATH + songs.get(position));
            // prepare is synchronous and holds the UI thread until the file is ready.
            mps.prepare();
            mps.start();

            // Starts the matching vocal on mPlayer, so both files play at once.
            trackLinkMediaPlayerCreate();

        } catch (IOException e) {
            Log.v(getString(R.string.app_name), e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Stops mpp, mp and mr, then replays the vocal for the last tapped row; if no row was tapped
     * yet, vocalEdit is null and the path becomes tracks/null.mp3.
     */
    public void play1(View view) {
        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mr != null) {
                mr.stop();
            }
        } catch (Exception ignored) {
        }
        try {

            trackLinkMediaPlayerCreate();

            // Replaces the empty completion listener that playMusic installs, so a finished vocal
            // is stopped.
            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer.stop();
                }

            });

        } catch (Exception e) {
            Toast.makeText(c, R.string.went_wrong, Toast.LENGTH_LONG).show();
        }

    }


    private void trackLinkMediaPlayerCreate() {
        playMusic();
    }


    /**
     * Pauses only mp; mPlayer and mps keep playing.
     */
    public void pause1(View view) {

        try {
            if (mp != null) {
                mp.pause();
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Stops four players but not mps, so a list track started by a tap keeps playing.
     */
    public void stop1(View view) {
        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mr != null) {
                mr.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception ignored) {
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is assigned in onCreate through runPictureSlides; passing null removes every
        // pending callback, ending the banner loop.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onPause() {
        // Stops all five players so nothing plays once the activity leaves the foreground; none of
        // them is released here.
        super.onPause();

        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mr != null) {
                mr.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mps != null) {
                mps.stop();
            }
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        randomAdBurst();
    }


    public void randomAdBurst() {
        try {
            // Nothing is shown when no ad has loaded yet, and any exception is only logged.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void testme(View view) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        Uri myUri = Uri.parse(EXTERNAL_STORAGE_DIRECTORY + DIRECTORY + "Demo.mp3");

        // This local shadows the field, so the stop buttons and onPause never reach it; create
        // returns null when the file cannot be opened or prepared, hence the check.
        MediaPlayer mPlayer = MediaPlayer.create(c, myUri);

        if (mPlayer != null) {
            mPlayer.start();
        }


    }

    protected void playMusic() {

        // Concatenating a File uses its path, giving a plain path without a scheme, such as the
        // app folder's tracks/beattake.mp3.
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + vocalEdit + Paths._MP3EXTN);

        Log.d("uri", "" + myUri1);

        // A new MediaPlayer is created on every call and the previous mPlayer is released first.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // A missing or unreadable vocal file ends in the IOException branch, which shows nothing,
        // so the rap keeps playing without its vocal.
        try {
            mPlayer.setDataSource(getApplicationContext(), myUri1);

            mPlayer.prepare();

            mPlayer.start();

            mPlayer.setOnCompletionListener(new OnCompletionListener() {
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
        } catch (IOException ignored) {
        }

    }


    public void goToMusicLibrary(View view) {

        Log.d("TAG", "goto musiclibrary");
        randomAdBurst();

        Intent go = new Intent(c, BeatsArchive2.class);
        startActivity(go);
    }

    public void goToMusicFolderOnDevice(View view) {
        randomAdBurst();
        openFolder();
    }

    public void openFolder() {
        new StreamAudioClip().killMediaPlayer();
        File mydir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + DIRECTORY);

        Log.d("TAG", "openFolder: " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + DIRECTORY + "raps/");
        // Asks any app that handles the resource/folder type to show DemoTape/raps/; with no such
        // app, startActivity throws ActivityNotFoundException, which is only logged.
        Uri selectedUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + DIRECTORY + "raps/");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(selectedUri, "resource/folder");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void visitUrl(View view) {

        Toast.makeText(c, getString(R.string.visit_url), Toast.LENGTH_SHORT).show();
    }


    public void runPictureSlides() {
        final int[] imageArray = {1, 2, 3, 4, 5};
        handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            // Trace: after 2 s, i becomes 1 and adBanner1 loads, and each later tick loads the
            // next banner up to adBanner6 at i = 6. At i = 7 the last branch (7 > 4) resets i to 0
            // and loads nothing, so a cycle is six banners plus one idle tick, 105 s at 15 s per
            // tick. imageArray serves only for its length.
            int i = 0;

            public void run() {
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
                    i = 0;
                }

                // Reposts itself every 15 s until onDestroy removes it.
                handler.postDelayed(this, 15000);

            }
        }, 2000); //2 seconds initial delay

    }

    private void enableJavaScript() {

        webView.getSettings().setJavaScriptEnabled(true);

    }

    private void restartActivity() {
        // The new instance runs onCreate from scratch with the same intent and extras.
        finish();
        startActivity(getIntent());
    }


    // Delete the long-pressed track from the SD card
    public void deleteAFile() {
        // trackClicked is a bare name, so the path is rebuilt under SD_PATH.
        File file = new File(SD_PATH + trackClicked);

        Log.d("TAG", "onItemLongClick: " + file);
        file.delete();
        if (file.exists()) {
            // Falls back to deleting the canonical path, then to Context.deleteFile, which acts on
            // a file of the same name in the app's private files folder rather than in SD_PATH.
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                getApplicationContext().deleteFile(file.getName());

            }
        }
    }


    /**
     * Opens on a long press: Delete removes trackClicked and restarts the activity so the list is
     * rescanned, Use hands the name to renameTo, and Close only dismisses.
     */
    public void popUpDeleteOrUse() {
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_delete_use);

        Button
                btnDelete;

        Button
                close,
                use;


        btnDelete = (Button) myDialog.findViewById(R.id.btnDelete);
        close = (Button) myDialog.findViewById(R.id.close);
        use = (Button) myDialog.findViewById(R.id.use);

        TextView
                MainInfoText,
                SubInfoText;

        MainInfoText = (TextView) myDialog.findViewById(R.id.mainInfo);
        SubInfoText = (TextView) myDialog.findViewById(R.id.subInfo);

        btnDelete.setEnabled(true);
        use.setEnabled(true);
        close.setEnabled(true);

        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();

                deleteAFile();

                restartActivity();
            }
        });

        use.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();

                renameTo();

            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();

            }
        });
        myDialog.show();


    }

    /**
     * Passes only the file name held in trackClicked, without the SD_PATH folder.
     */
    private void renameTo() {
        new BitsForBeatPlayer().renameAudioFile(c, trackClicked);
    }


}
