/*
 * Lists the .mp3 files in a DemoTape folder under the public Music directory, plays a tapped one,
 * and deletes a long-pressed one after a confirmation dialog. A row tap plays the recording
 * through mps and then calls playMusic, which derives a name from the row's file name and plays a
 * matching file from a tracks folder under the external storage root through mPlayer. onCreate
 * creates the folders, loads banner and interstitial ads, starts a WebView banner slideshow driven
 * by a Handler, and wires the buttons. Pull-to-refresh and a confirmed delete both restart the
 * activity so the list is read again.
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

/**
 * As a ListActivity it fills its list through setListAdapter and receives row taps in
 * onListItemClick; positions in those callbacks index straight into songs.
 */
public class DownloadedTracks extends ListActivity {

    static final String MYDIRECTORY = "/com/lorrotra/demotapetest/";
    /**
     * Appended to the public Music directory for SD_PATH and to the storage root for PACK_PATH;
     * the slash at each end lets a file name be appended directly.
     */
    static final String DIRECTORY = "/DemoTape/";
    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
    static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
    static final String VOCALS_PATH = "/DemoTape/vocals.mp3";


    /**
     * Boxed and unset at construction; it holds a value only after an ad check in onCreate or
     * randomAdBurst, or after turnAdsDependantOnSubscription, has assigned it.
     */
    Boolean adsOn;
    MainActivitySub mainActivitySub = new MainActivitySub();
    Constants constants = new Constants();
    String REAL_APP_ID = "ca-app-pub-0000000000000000/0000000000";
    String REWARD_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    String FULLPAGE_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    /**
     * Ends with a slash, so SD_PATH + "song.mp3" is a full path; onListItemClick, deleteAFile and
     * updatePlaylist all build paths this way.
     */
    private static final String SD_PATH = new String(EXTERNAL_STORAGE_DIRECTORY.getPath() + DIRECTORY);
    /**
     * Adapter backing list; row position i shows songs.get(i). It is filled once per activity
     * instance, and a restart builds a fresh one.
     */
    private List<String> songs = new ArrayList<String>();
    MediaPlayer mp, mpp, mpOld;
    /**
     * mPlayer starts null and is rebuilt by each playMusic call, while mps is created once here
     * and reused through reset on every row tap.
     */
    private MediaPlayer mPlayer, mps = new MediaPlayer();
    private EditText etLyricPad;
    MediaRecorder mr;
    private String removeChars;
    private String FILE;
    private ImageButton btnPlayMusic, btnStopSong, ImBtnRecord;
    InterstitialAd interstitial;
    EditText et;
    FrameLayout frameLayout;
    private ListView listView;
    SwipeRefreshLayout mySwipeRefreshLayout;
    private String file_url;
    static final String _TXTEXTN = ".txt";
    static final String _MP3EXTN =  ".mp3";
    TextView tvlabelTop, tvLink, tvNameoftrack, tvReplacer;
    public static final int progress_bar_type = 0;
    File f_RAPS;
    private String trackname;
    String tracknamez, tracknameEdit, vocalEdit;
    String value;
    private String musicFileDirectoryurl;
    private String file_url_mp3_name;
    private ProgressDialog prgDialog;
    private WebView webView;
    private Handler handler;
    File fDEMO_TAPE, fDEMO_TAPE_RAPS, fDEMO_TAPE_PACKPATH, fDEMO_TAPE_PACKPATH_TRACKS;

    final String PACK_PATH = DIRECTORY;

    File sdcard = EXTERNAL_STORAGE_DIRECTORY;
    File sdcardForAppPackage = Environment.getExternalStorageDirectory();
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    private String dateStamp = formatter.format(now);
    private MediaRecorder record;
    int MAX_VOLUME = 100;
    Context c = this;
    private LinearLayout stickyView;
    private View stickyViewSpacer;
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    Uri myUri1 = null;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    BeatsArchive beatsOnlineTest = new BeatsArchive();
    String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
    private int MAX_ROWS = 20;
    TextView tvSliderTrack, tvSliderVocal;
    /**
     * Name of the last tapped or long-pressed row, which deleteAFile appends to SD_PATH; it starts
     * as the text "null", not a null reference.
     */
    String trackClicked = "null";

    {
        musicFileDirectoryurl = "http://demotape.example/tracks";
    }
    {
        file_url_mp3_name = "/raptobeatsident.mp3";
    }
    {
        trackname = "/raptobeatsident.mp3";
    }
    {
        // Instance initializers run in source order, so the two parts joined here have already
        // been assigned by the blocks above.
        file_url = musicFileDirectoryurl+file_url_mp3_name;
    }

    SeekBar seek1,seek2,seek3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_tracks);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequestForAdView = new AdRequest.Builder().build();

        if(adsOn = true) {
            mAdView.loadAd(adRequestForAdView);
            Log.i("Ads on? load ad request", ""+adsOn.toString());
        }


        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = navigation.getMenu();
        // Index 2 is the third menu item; marking it checked shows it as the current tab when the
        // screen opens.
        MenuItem menuItem = menu.getItem(2);
        menuItem.setChecked(true);


        listView = (ListView) findViewById(R.id.list);
        webView = (WebView) findViewById(R.id.mWebView);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);
        // Scripts are enabled before the first banner page loads, and every slideshow step enables
        // them again before its own load.
        enableJavaScript();
        webView.loadUrl(beatsOnlineTest.adBanner);

        mySwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swiperefresh);

        // Runs before the listeners are set, so songs is already filled when the first tap or long
        // press reads it by position.
        updatePlaylist();



        //++++++++++++++++++LONG PRESS OFFERS TO DELETE THE TRACK
       getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Stored so the dialog's yes handler can delete this file later; returning true
                // consumes the long press, so onListItemClick does not fire for it as well.
                trackClicked = songs.get(position).toString();

               popUpDelete();
               return true;
           }
       });

        //++++++++++SLIDESHOW
        runPictureSlide();

        ImageButton ibPlay = (ImageButton) findViewById(R.id.ibPlay);
        btnPlayMusic = (ImageButton) findViewById(R.id.btnProgressBar);
        btnStopSong = (ImageButton) findViewById(R.id.btnStopSong);


        // Each stop is in its own try because stop on a player in the wrong state throws, and the
        // second player should still be stopped. When the intent has extras this listener is
        // replaced further down.
        btnStopSong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //+++++++++++STOPS THE SONG FROM PLAYING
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

        // Loaded here so that randomAdBurst can later show it; it shows only once isLoaded reports
        // true.
        interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(REAL_APP_ID);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);

        try{
            // mkdirs also creates missing parents; these four blocks prepare DemoTape and
            // DemoTape/raps under Music, plus DemoTape and tracks under the storage root, where
            // playMusic looks.
            fDEMO_TAPE = new File(sdcard+"/DemoTape/");
            if (!fDEMO_TAPE.exists()) {
                fDEMO_TAPE.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            File rapsDir = new File(sdcard+"/DemoTape/raps/");
            if (!rapsDir.exists()) {
                rapsDir.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            fDEMO_TAPE_PACKPATH = new File(sdcardForAppPackage+PACK_PATH);
            if (!fDEMO_TAPE_PACKPATH.exists()) {
                fDEMO_TAPE_PACKPATH.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            fDEMO_TAPE_PACKPATH_TRACKS = new File(sdcardForAppPackage+"/tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        Intent i = getIntent();
        Bundle b = i.getExtras();

        // The play and stop buttons get these listeners only when the launching intent carries
        // extras; otherwise just the earlier stop listener is set.
        if (b != null) {
            tvLink.setText(value);

            //++++++++++++++++++REPLACES THE TEXT TO GET THE NAME OF THE RAPTOBEATS TRACK USED
            bitsForBeatPlayer.textReplace(tvLink, tvReplacer);

            try {

                ibPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            new MediaTrackData().MediaTrackData(tvLink,mpOld);


                    Log.d("Text", "text = "+tvLink.getText().toString());

                    mpOld.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer player) {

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


            //++++++++++++++++++PLAY BUTTON ON CLICK FUNCTION+++++++++++++++++++++++++++
            btnPlayMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled until playMusic's completion listener or stopMusic enables it
                    // again.
                    btnPlayMusic.setEnabled(false);

                    //++++++++++++++++++PLAY TRACK IF TRACK EXISTS
                    File vocalFile = new File(fDEMO_TAPE_PACKPATH_TRACKS+"/"+tvReplacer.getText().toString());
                    // Existence is checked under tvReplacer's text, while playMusic builds its own
                    // path from vocalEdit.
                    if (vocalFile.exists()) {
                        playMusic();
                    }
                }
            });


            //++++++++++++++++++++++HIDE KEYBOARD
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            // setOnClickListener keeps only the last listener, so this one replaces the stop
            // listener set earlier on the same button.
            btnStopSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //+++++++++++STOPS THE SONG FROM PLAYING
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


        // Pull to refresh restarts the activity to reload the list
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");

                        // Restarting rereads the folder, so files added or removed since the list
                        // was built show up; setRefreshing(false) then clears the spinner.
                        restartActivity();
                        mySwipeRefreshLayout.setRefreshing(false);


                    }
                }
        );




    }
    /**
     * Finishing first and relaunching with the same intent keeps its extras, so onCreate runs
     * again with the same launch data and an empty songs list.
     */
    private void restartActivity() {


        finish();
        startActivity(getIntent());



    }
    /**
     * listFiles returns null when the folder is missing or unreadable, so that case and an empty
     * folder both give an empty list. The order of rows follows whatever order listFiles returns.
     */
    private void updatePlaylist() {
        File home = new File(SD_PATH);

        File[] mp3Files = home.listFiles(new Mp3Filter());
        if (mp3Files != null && mp3Files.length > 0) {
            for (File file : mp3Files) {
                songs.add(file.getName());
            }

        }


        ArrayAdapter<String> songList = new ArrayAdapter<String>(this, R.layout.song_item, songs);
        setListAdapter(songList);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        trackClicked = songs.get(position).toString();

        tracknamez = SD_PATH+songs.get(position).toString();

        String trackPath = SD_PATH+songs.get(position).toString();
         // Full path without ".mp3", for example SD_PATH + "take.mp3" becomes SD_PATH + "take".
         tracknameEdit = tracknamez.replace(_MP3EXTN, "");


         String fileName = trackPath.replace(SD_PATH, "");

        int start = 0;
        int end = fileName.length();
        vocalEdit = fileName.substring(start, end);
        // Worked example: "myBeat 2_take1.mp3" loses digits and spaces to give "myBeat_take.mp".
        // The next regex's dot matches any character, so ".mp" and also "emp" in a name like
        // "Tempo" are removed. Removing "_" then leaves "myBeattake".
        vocalEdit = vocalEdit.replaceAll("[0-9 ]", "");
        vocalEdit = vocalEdit.replaceAll(".mp", "");
        vocalEdit = vocalEdit.replaceAll("_", "");

        Log.d("sdpath", vocalEdit+" sdpath "+SD_PATH+songs.get(position).toString());
        Log.d("String vocal", tracknamez);
        Log.d("String vocalremovepatjh", fileName);



        // Any previous companion track is stopped before the new recording starts.
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception e) {
        }


        try {


            // reset returns mps to the idle state, which setDataSource needs on every tap after
            // the first. prepare is synchronous and blocks the UI thread until the file is ready.
            mps.reset();
            mps.setDataSource(SD_PATH+songs.get(position).toString());
            mps.prepare();
            mps.start();

            // Starts the companion file tracks/<vocalEdit>.mp3 through mPlayer, so it plays
            // alongside the recording in mps when that file exists.
            trackLinkMediaPlayerCreate();

        } catch (IOException e) {
            // Only IOException is caught here; a missing file in playMusic is handled inside that
            // method.
            Log.v(getString(R.string.app_name), e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Stops mpp, mp and mr first so that only the companion track plays afterwards.
     */
    public void play1(View view) {

        //****************STOPS ALL OTHER PLAYERS*****************************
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

            trackLinkMediaPlayerCreate();

            // This replaces the listener playMusic just set, so on this path completion stops
            // mPlayer and btnPlayMusic is not re-enabled.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {


                    mPlayer.stop();

                }
            });

        } catch (Exception e) {
            Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
        }

    }
    private void trackLinkMediaPlayerCreate() {
        playMusic();
    }


    /**
     * Pauses only mp; the players started by a row tap or playMusic keep playing.
     */
    public void pause1(View view) {
        try {
            if (mp != null) {
                mp.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * There are no null checks here; a null player throws inside its own try, and that exception
     * is swallowed, so the remaining players are still stopped.
     */
    public void stop1(View view) {

        //+++++++++++STOPS THE SONG FROM PLAYING
        try{
            mpp.stop();

        }catch(Exception e){}
        try{
            mp.stop();

        }catch(Exception e){}

        try{
            mr.stop();

        }catch(Exception e){}

        try{
            mPlayer.stop();

        }catch(Exception e){}

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        // handler is created in runPictureSlide during onCreate; clearing every callback stops the
        // slideshow from reposting itself after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Every player and the recorder is stopped when the screen loses focus, but none is released.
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

        try {
            if (mps != null) {
                mps.stop();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the interstitial, if loaded, is shown over
        // whatever screen comes next.
        super.onBackPressed();
        randomAdBurst();
    }

    /**
     * Shows the interstitial only when it has finished loading; otherwise nothing happens, and any
     * exception is logged.
     */
    public void randomAdBurst() {
        try {
            if (adsOn = true) {
                Log.i("Ads on? random burst", "" + adsOn.toString());
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }



    /**
     * Plays Demo.mp3 from the same Music/DemoTape folder that SD_PATH points to, if
     * MediaPlayer.create can prepare it.
     */
    public void testme(View view) {

        new File(EXTERNAL_STORAGE_DIRECTORY, DIRECTORY+"Demo.mp3");
        MediaPlayer mediaPlayer = new MediaPlayer();

        // The path is parsed as a URI without a scheme; the player returned by create has the
        // source, and create returns null if it cannot be prepared.
        String shareFilePath = EXTERNAL_STORAGE_DIRECTORY+ DIRECTORY+"Demo.mp3";
        Uri uri = Uri.parse(shareFilePath);

        MediaPlayer created = MediaPlayer.create(c, uri);

        if (created != null) created.start();





    }

    //-------------------------------PLAY MEDIA PLAYER-------------------------------------------
   protected void playMusic() {



        // vocalEdit is set only in onListItemClick, so before any row tap the path ends in
        // "null.mp3".
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS+"/"+vocalEdit+".mp3");
        Log.d("uri",""+ myUri1);
        // A new player is created on every call; the previous one is released first.
        if (mPlayer != null) mPlayer.release();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // prepare is synchronous; start runs only if it succeeds, otherwise one of the catches
            // below shows a toast.
            mPlayer.setDataSource(getApplicationContext(), myUri1);
            mPlayer.prepare();
            mPlayer.start();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // This is the counterpart of the disable in the play button's handler, letting
                    // the user play again once the track ends.
                    if (btnPlayMusic != null) btnPlayMusic.setEnabled(true);

                }
            });

        } catch (IllegalArgumentException e) {
            Toast.makeText(c, "Please set the URI correctly", Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            Toast.makeText(c, "URI cannot be accessed, permission needed", Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Toast.makeText(c, "Media Player is not in correct state", Toast.LENGTH_LONG).show();
        } catch (IOException e) {

        }



    }
    /**
     * reset stops playback and returns the player to idle; if mPlayer is still null the exception
     * skips the re-enable and is logged.
     */
    public void stopMusic(View view) {
        try {
            mPlayer.reset();
            btnPlayMusic.setEnabled(true);
        }catch(Exception e){e.printStackTrace();}

    }
    /**
     * May show the interstitial, then opens BeatsArchive2 on top of this screen.
     */
    public void goToMusicLibrary(View view) {
        randomAdBurst();

        Intent intent = new Intent(c,BeatsArchive2.class);
        startActivity(intent);
    }
    public void goToMusicFolderOnDevice(View view) {

        randomAdBurst();

        openFolder();
        }

    public void openFolder() {

        StreamAudioClip killMedia = new StreamAudioClip();
        killMedia.killMediaPlayer();

            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()+DIRECTORY);
            Log.d("TAG", "openFolder: "+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()+DIRECTORY);
            // Parsing a plain path gives a URI without a scheme; the intent resolves only if some
            // installed app handles it.
            Uri selectedUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()+DIRECTORY);
            Intent i = new Intent(Intent.ACTION_VIEW);
            // "resource/folder" is not a standard MIME type; the call succeeds only if an
            // installed file manager accepts it, otherwise nothing opens.
            i.setDataAndType(selectedUri, "resource/folder");
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }


    public void visitUrl(View view) {

        Toast.makeText(c, "visit url", Toast.LENGTH_SHORT).show();
    }


    /**
     * The first step runs after 2 seconds and each later step 15 seconds after the previous one.
     * Only imageArray's length is used: 5 - 1 = 4 is the reset threshold.
     */
    public void runPictureSlide() {

        // initializing arrays
        int[] imageArray = new int[] {1, 2, 3, 4, 5};


        handler = new Handler();
        handler.postDelayed(new Runnable() {
            // The counter lives in the Runnable itself, and that same instance is reposted, so its
            // value carries across steps.
            int i = 0;

            @Override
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

                }else if (i == 4) {
                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner4);

                }else if (i == 5) {
                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner5);

                }else if (i == 6) {
                    enableJavaScript();
                    webView.loadUrl(beatsOnlineTest.adBanner6);

                }else if (i > imageArray.length - 1) {
                    i = 0;
                }

                // Reposts itself until onDestroy removes it.
                handler.postDelayed(this, 15000);
            }
        },2000);
    }

    /**
     * Enables JavaScript for the banner pages.
     */
    private void enableJavaScript() {
        webView.getSettings().setJavaScriptEnabled(true);
    }
    /**
     * Tries a plain delete first, then the canonical path, and as a last attempt removes a file
     * with the same name from the app's private files directory.
     */
    public void deleteAFile() {
        File fileDelete = new File(SD_PATH+trackClicked);
        Log.d("TAG", "onItemLongClick: " + fileDelete);
        fileDelete.delete();
        if(fileDelete.exists()) {
            try {
                fileDelete.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(fileDelete.exists())
                getApplicationContext().deleteFile(fileDelete.getName());
        }

    }

    //+++++DELETE CONFIRMATION POPUP
    public void popUpDelete(){
        // The dialog is built on every long press and holds no state; the file to delete comes
        // from trackClicked.
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup);
        Button yes;
        Button close;
        TextView mainInfo, subInfo;
        ImageView mainImage;

        yes = (Button) myDialog.findViewById(R.id.yes);
        close = (Button) myDialog.findViewById(R.id.close);
        mainInfo = (TextView) myDialog.findViewById(R.id.mainInfo);
        subInfo = (TextView) myDialog.findViewById(R.id.subInfo);
        mainImage = (ImageView) myDialog.findViewById(R.id.mainImage);




        mainInfo.setText(R.string.delete_file);
        subInfo.setText(R.string.this_will_remove);
        mainImage.setBackgroundResource(R.drawable.ic_delete);




        yes.setEnabled(Boolean.TRUE);
        close.setEnabled(Boolean.TRUE);
        // Deletes the file, then restarts the activity so the list no longer shows the deleted
        // row.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                deleteAFile();
                restartActivity();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });




        myDialog.show();
    }

    public void turnAdsDependantOnSubscription() {

        // Read from a MainActivitySub created with this activity; the two gold plans turn ads off,
        // and any other value turns them on.
        String subscription = mainActivitySub.currentSubscription;

        if(subscription.contentEquals("activity_gold_monthly") || subscription.contentEquals("activity_gold_yearly") ) {
            adsOn = false;
        }else {
            adsOn = true;
        }
        Log.d("current Sub",""+subscription);
        Toast.makeText(c, ""+subscription, Toast.LENGTH_LONG).show();
    }
    /**
     * Returning false in every case leaves the highlighted item unchanged, because the view marks
     * an item selected only when true is returned.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    finish();
                    randomAdBurst();
                    return false;

                case R.id.navigation_recordings:
                    Intent intent = new Intent(c, RecordedTracks.class);
                    // Starts RecordedTracks and then finishes this screen, so this activity does
                    // not remain behind it.
                    startActivityForResult(intent, 11);
                    finish();
                    randomAdBurst();
                    return false;

                default:
                    break;
            }
            return false;
        }
    };

}
