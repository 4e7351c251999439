/*
 * Lists beats fetched as JSON from a remote server, streams a tapped beat, and hands a chosen
 * beat's address and tempo to a recording screen. Downloads of the last streamed beat are unlocked
 * by a rewarded video or by an in-app purchase, and afterwards the user is offered a way to the
 * downloads screen. A web view in the list header rotates through banner pages on a timer and
 * moves at half speed while the list scrolls. Several button handlers record the microphone and
 * play vocals and beats through the shared mpp, mPlayer and mr fields. Each of these handlers
 * first stops whatever those fields hold. The name in nameOfMp3 is set only by playStreamingMusic,
 * and the download, rename and local playback steps all read it, so a beat must be streamed before
 * those steps act on it.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rewarded-video and billing callbacks are delivered to this activity because it implements
 * both listener interfaces and registers itself in onCreate.
 */
public class BeatsArchive extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    ArrayList<Beats> beatsList;
    BeatsAdapter adapter;
    ImageView standInPicture;
    TextView standInText, tvBpm;
    /**
     * mpp plays the recorded vocals file in playlyrics, playallrecord and saverapp, and every stop
     * handler calls stop on it inside its own try block.
     */
    MediaPlayer mp, mpp;
    EditText editText;
    SeekBar seek1, seek2;
    FrameLayout frameLayout;
    /**
     * Each recording call replaces mr with a fresh MediaRecorder, so the stop handlers act only on
     * the most recent recorder.
     */
    MediaRecorder mr;
    int imagePos = 0;
    TextView tvLink;
    TextView tvReplacer;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Java initializes fields in the order they are written, so paths must stay above urlForMp3s,
     * which reads paths.urlForMp3 during construction.
     */
    Paths paths = new Paths();
    String fullTrackUrl;
    String urlForMp3s = paths.urlForMp3;
    /**
     * adBanner is shown at start-up and after the connectivity check, and adBanner1 to adBanner6
     * are cycled by runPictureSlide.
     */
    String adBanner = "http://beats-host.example/banners/banner.php";
    String adBanner1 = "http://beats-host.example/banners/banner1.php";
    String adBanner2 = "http://beats-host.example/banners/banner2.php";
    String adBanner3 = "http://beats-host.example/banners/banner3.php";
    String adBanner4 = "http://beats-host.example/banners/banner4.php";
    String adBanner5 = "http://beats-host.example/banners/banner5.php";
    String adBanner6 = "http://beats-host.example/banners/banner6.php";
    String testPurchase = "android.test.purchased";
    BillingProcessor bp;
    /**
     * onRewarded sets this to true and onRewardedVideoAdClosed reads it. The loaded, opened and
     * started callbacks reset it, so closing a video that gave no reward shows no success message.
     */
    Boolean videoWatched = false;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    Constants constants = new Constants();
    Snackbar snackbarStopMusic;

    String REAL_APP_ID = "YOUR_AD_UNIT_ID";
    String REWARD_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    String FULLPAGE_AD_UNIT = "YOUR_AD_UNIT_ID";


    //For playing Full Track URL
    String nameOfMp3;
    /**
     * playMusic and saverapp join this directory with nameOfMp3 to build the Uri of a local beat
     * file.
     */
    File fDEMO_TAPE_PACKPATH_TRACKS;
    public RewardedVideoAd mAd;
    Context c = this;
    Activity activity = this;
    /**
     * Holds the raw ListView position, which counts the header as position 0. Callers subtract 1
     * to get a beatsList index, so the default of 1 points at the first beat.
     */
    int listPostionForFab = 1;

    private LinearLayout stickyView;
    private View stickyViewSpacer;
    public static final int progress_bar_type = 0;
    private ProgressDialog prgDialog;
    private MediaPlayer mPlayer;
    private WebView webView;
    private Handler handler;

    /**
     * Public Music directory; string concatenation with DIRECTORY or VOCALS_PATH uses
     * File.toString, giving paths such as the Music directory followed by /DemoTape/vocals.mp3.
     */
    public static final File STORAGE_DIRECTORY = Environment.
            getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    static final String DIRECTORY = "/DemoTape/";
    static final String VOCALS_PATH = DIRECTORY + "vocals.mp3";
    private Toolbar toolbar;

    InterstitialAd interstitial;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    Uri myUri1 = null;
    StreamAudioClip streamAudioClip;

    /**
     * Base of the logarithmic volume curve used in playlyrics and playallrecord; seek bar progress
     * is measured against it.
     */
    int MAX_VOLUME = 100;

    /**
     * Intent extra keys for the track URL and tempo that clickThroughToActivity sends to the
     * recording screen.
     */
    public String TRACK_ID = "trackid";
    public String BPM = "bpm";

    Class classToLoad;


    {
        // The instance initializer runs with the field initializers before the constructor body,
        // so the stream helper and the target screen class exist before onCreate.
        streamAudioClip = new StreamAudioClip();
        classToLoad = StudioBooth.class;
    }


    /**
     * Builds ads, billing, the list with its header and the button handlers, then starts the track
     * download and the banner rotation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beats_archive);

        // The interstitial is requested here so that randomAdBurst can show it later without
        // waiting.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(FULLPAGE_AD_UNIT);
        AdRequest adRequestFullPage = new AdRequest.Builder().build();

        interstitial.loadAd(adRequestFullPage);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Purchase results come back through onActivityResult, which hands them to bp first.
        bp = new BillingProcessor(BeatsArchive.this, null, this);

        ImageView stopButton, shareButton, downloadButton, micButton;
        stopButton = (ImageView) findViewById(R.id._media_stop);
        shareButton = (ImageView) findViewById(R.id._media_share);
        downloadButton = (ImageView) findViewById(R.id._media_download);
        micButton = (ImageView) findViewById(R.id._mic);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        beatsList = new ArrayList<Beats>();
        // Starts before the adapter is attached further down. This is still in order because
        // onPostExecute runs on the UI thread only after onCreate has returned, by which time
        // adapter is set.
        new JSONAsyncTask().execute("http://beats-host.example/tracks/jsonraptobeats302.php");
        ListView listview = (ListView) findViewById(R.id.list);

        MobileAds.initialize(getApplicationContext(), REAL_APP_ID);

        // Rewarded video instance whose callbacks further down drive the download flow.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(REWARD_AD_UNIT_ID,
            new AdRequest.Builder().build());

        //Web ADS
        webView = (WebView) findViewById(R.id.heroImageView);
        stickyView = (LinearLayout) findViewById(R.id.stickyView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The header becomes list position 0, which is why item positions are shifted by one
        // before they index beatsList.
        View header = inflater.inflate(R.layout.list_header, null);
        stickyViewSpacer = header.findViewById(R.id.stickyViewPlaceholder);
        listview.addHeaderView(header);
        // Pins the sticky bar and moves the banner web view for a parallax effect, using only the
        // header's offset.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int visibleItemCount, int totalItemCount) {

                // Only while the header row is on screen; once it scrolls away the views keep
                // their last positions.
                if (listview.getFirstVisiblePosition() == 0) {
                    View firstChild = listview.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    int heroTopY = stickyViewSpacer.getTop();
                    // Keeps the sticky bar below the top edge. With the spacer at 300 and the
                    // header at -200 it sits at 100; with the header at -400 the sum is -100, so
                    // it is clamped to 0.
                    stickyView.setY(Math.max(0, heroTopY + topY));

                    // Moving the web view by half the header offset makes the banner scroll at
                    // half the list's speed.
                    webView.setY(topY * 0.5f);
                }
            }
        });
        listview.setAdapter(adapter = new BeatsAdapter(getApplicationContext(), R.layout.row_clean, beatsList));
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the stream and removes the "playing" snackbar.
                streamAudioClip.killMediaPlayer();
                dismissItems();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppUrlToPlayStore();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                streamAudioClip.killMediaPlayer();
                // Stops the stream and shows the rewarded video if one is loaded; the reward
                // callback then downloads the last streamed beat.
                showRewardedVideo();
            }
        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mic button and the FAB both open the recording screen for the beat last
                // tapped in the list.
                clickThroughToActivity(listPostionForFab - 1);

            }
        });

        enableJavaScript();
        webView.loadUrl(adBanner);

        standInPicture = (ImageView) findViewById(R.id.standInPicture);
        standInText = (TextView) findViewById(R.id.standInText);
        tvBpm = (TextView) findViewById(R.id.tvBpm);

        // Runs after the first banner load and either reloads it with a cleared cache or hides the
        // web view when offline.
        checkForInternet();

        listItemClick(listview);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickThroughToActivity(listPostionForFab - 1);
                Log.d("tag", "onItemClickFAB: " + listPostionForFab);

            }
        });

        // Returning true consumes the long press so that the normal item click does not also fire.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                streamAudioClip.killMediaPlayer();

                return true;
            }
        });

        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Passes touches on the header to the web view so the banner behind it stays interactive,
        // and consumes them.
        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                webView.onTouchEvent(motionEvent);
                return true;
            }
        });

        // Starts the timed banner rotation; its handler callbacks are removed in onDestroy.
        runPictureSlide(); //Also runs web view ads

        //Swipe Refresh
        mySwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");

                    // Refreshes by finishing and relaunching this activity with the same intent,
                    // which downloads the track list again.
                    finish();
                    startActivity(getIntent());
                    mySwipeRefreshLayout.setRefreshing(false);
                }
            }
        );
    }

    /**
     * snackbarStopMusic is null until a list item has been tapped, so the exception from dismiss
     * is caught and only logged.
     */
    private void dismissItems() {
        try {
            snackbarStopMusic.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkForInternet() {
        if (DetectConnection.checkInternetConnection(this)) {
            standInText.setVisibility(View.GONE);
            webView.clearCache(true);
            webView.clearHistory();

            webView.loadUrl(adBanner);
        } else {
            webView.setVisibility(View.GONE);
            standInText.setVisibility(View.VISIBLE);

        }
    }

    private void enableJavaScript() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void runPictureSlide() {
        int imageArray[] = {1, 2, 3, 4, 5};
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                i++;

                Log.d("tag", "i: " + i);
                standInPicture.setVisibility(View.GONE);

                // The counter runs 1 to 6 and loads adBanner1 to adBanner6. At 7 no banner matches
                // and 7 is greater than 4, so the counter resets to 0 and that tick loads nothing.
                // The next tick loads adBanner1 again.
                if (i == 1) {

                    enableJavaScript();
                    webView.loadUrl(adBanner1);

                } else if (i == 2) {

                    enableJavaScript();
                    webView.loadUrl(adBanner2);

                } else if (i == 3) {

                    enableJavaScript();
                    webView.loadUrl(adBanner3);

                } else if (i == 4) {

                    enableJavaScript();
                    webView.loadUrl(adBanner4);

                } else if (i == 5) {

                    enableJavaScript();
                    webView.loadUrl(adBanner5);

                } else if (i == 6) {

                    enableJavaScript();
                    webView.loadUrl(adBanner6);

                } else if (i > imageArray.length - 1) {
                    i = 0;
                }
                // The runnable reschedules itself, so the cycle continues until its callbacks are
                // removed from handler.
                handler.postDelayed(this, 15000);
            }
        }, 2000);
    }

    public void goToAdvertUrl(View view) {
        Toast.makeText(c, "goToAdvertUrl", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the system share sheet with a text message followed by the publisher link from Paths.
     */
    private void shareAppUrlToPlayStore() {
        Paths paths = new Paths();
        String getMyPublisherUrlShort = paths.getMyPublisherUrlShort;

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.man_I_heard_some_cool_beats) + " " + getMyPublisherUrlShort);
        startActivity(Intent.createChooser(sharingIntent, "Share RapToBeats"));
    }

    private void listItemClick(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                view.setSelected(true);

                try {

                    // The header takes position 0, so position 1 plays beatsList index 0. Tapping
                    // the header gives -1, which throws; the exception is caught, and
                    // listPostionForFab keeps its old value because the assignment below is
                    // skipped.
                    playStreamingMusic(position - 1); //Correct section position,
                    listPostionForFab = position; //FAB Button will take this value
                    Log.d("tag", "onItemClickLISTVIEW: " + listPostionForFab);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when playback threw, so the snackbar then names whatever nameOfMp3
                // already held.
                showSnackStopMusic(getString(R.string.playing) + nameOfMp3, getString(R.string.stop));
                Log.d("tag", "onItemClick playing: " + nameOfMp3);
            }
        });
    }

    private void showSnackStopMusic(String snackText, String actionString) {

        // Kept in a field so the stop button can dismiss it through dismissItems.
        snackbarStopMusic = Snackbar.make(frameLayout, snackText, Snackbar.LENGTH_LONG)
                .setAction(actionString, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        streamAudioClip.killMediaPlayer();

                    }
                });
        // Overrides the LENGTH_LONG given to make, so the bar stays until it is dismissed or its
        // action is tapped.
        snackbarStopMusic.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbarStopMusic.show();
    }

    // Snackbar Routines
    private void showSnackIntentPlayback(String toShowString, String actionString) {
        // After a rewarded download, the LISTEN action opens the downloaded tracks screen.
        Snackbar.make(frameLayout, toShowString, Snackbar.LENGTH_LONG)
                .setAction(actionString, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDownloadedTracks();
                    }
                }).show();
    }

    private void openDownloadedTracks() {
        startActivity(new Intent(c, DownloadedTracks.class));
    }

    private void showSnackAfterPurchase(String toShowString, String actionString) {
        // The action has an empty listener, so tapping it only closes the bar.
        Snackbar.make(frameLayout, toShowString, Snackbar.LENGTH_LONG)
                .setAction(actionString, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
    }

    /**
     * Stops the stream, then starts the recording screen with the beat's URL and tempo, built the
     * same way as in playStreamingMusic.
     */
    public void clickThroughToActivity(int i) {
        try {
            streamAudioClip.killMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns without doing anything when the index is past the end, for example when the list
        // has not loaded yet and its size is 0.
        if (i >= beatsList.size()) return;
        String trackName = beatsList.get(i).getName();
        // The JSON duration field is the value sent as the tempo extra.
        String trackBpm = beatsList.get(i).getDuration();
        // A name such as "Dark Night" becomes "darknight", so the URL ends in darknight.mp3 under
        // the server's track folder.
        trackName = trackName.replace(" ", "");
        trackName = trackName.toLowerCase();

        String fullTrackUrl = "http://beats-host.example/tracks/jsontracks/" + trackName + ".mp3";

        Intent intent = new Intent(getBaseContext(), classToLoad);

        // Send the URL through intent WITH TAG
        intent.putExtra(TRACK_ID, fullTrackUrl);
        intent.putExtra(BPM, trackBpm);
        startActivity(intent);

        try {
            activity.startActivity(new Intent(this, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the track URL from the beat name, stores the file name and URL for later download
     * and playback, and restarts the stream helper on the new URL.
     */
    public void playStreamingMusic(int i) {

        String trackName = beatsList.get(i).getName();
        trackName = trackName.replace(" ", "");
        trackName = trackName.toLowerCase();
        String fullTrackUrl = "http://beats-host.example/tracks/jsontracks/" + trackName + ".mp3";
        // With "Dark Night" this stores "darknight.mp3", which downloadBeat, giveMp3AName and
        // playMusic all read later.
        nameOfMp3 = trackName + ".mp3";
        this.fullTrackUrl = fullTrackUrl;

        try {
            // The previous stream is killed first so that only one clip plays at a time.
            streamAudioClip.killMediaPlayer();
            streamAudioClip.playAudio(this, fullTrackUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Video is loaded and ready to play
    @Override
    public void onRewardedVideoAdLoaded() {
        // Also asks for another video, but loadRewardedVideoAd only requests one when none is
        // loaded.
        videoWatched = false; //Reset video to fail
        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoloaded: videoWatched" + videoWatched);
    }

    //Video is being displayed to the user
    @Override
    public void onRewardedVideoAdOpened() {
        loadRewardedVideoAd();
        videoWatched = false; //Reset video to fail
        Log.d("TAG", "onRewardedVideoopened: videoWatched" + videoWatched);
    }

    //Video starting to play
    @Override
    public void onRewardedVideoStarted() {
        loadRewardedVideoAd();
        videoWatched = false; //Reset video to fail
        Log.d("TAG", "onRewardedVideoAdstarted: videoWatched" + videoWatched);
    }

    //Video will close user cancels video playback
    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next video, then reports success only if onRewarded set the flag for this
        // viewing.
        loadRewardedVideoAd();
        /*
        Only when the video was watched is the download reported and the
        download success popup shown.
        * */
        if (videoWatched) {
            showSnackIntentPlayback("Downloaded", "LISTEN");
            Log.d("TAG", "onRewardedVideoAdClosed: videoWatched" + videoWatched);
            popUpDownloadSuccess();

        }
    }

    //Fires to provide the reward to the user
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Sets the flag before the close callback reads it, and downloads the beat named in
        // nameOfMp3.
        videoWatched = true;
        downloadBeat();
        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoRewarded: videoWatched" + videoWatched);

    }

    //Video has finished and the reward has been granted
    @Override
    public void onRewardedVideoCompleted() {
    }

    //Video could not load for some reason
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    //User opted to leave to app i.e tapped the home button
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        // A completed purchase also downloads the last streamed beat, then releases the billing
        // processor.
        downloadBeat();
        showSnackAfterPurchase("beat downloading", "PURCHASED");
        if (bp != null) bp.release();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first; only results it does not handle reach the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    /**
     * Downloads urlForMp3s plus nameOfMp3, so it relies on playStreamingMusic having set the name.
     * Any failure while renaming the file is ignored.
     */
    private void downloadBeat() {

        DownloadBeats downloadBeats = new DownloadBeats();
        downloadBeats.startDownload(urlForMp3s + nameOfMp3);
        Log.d("TAG", "downloadHiQualityBeat: reward " + urlForMp3s + nameOfMp3);

        try {
            secureTheBeats.reNameDownloadTrack(nameOfMp3);
        } catch (Exception e) {
        }
    }

    //Loads the track list from the server
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        /**
         * Parsed beats collect here on the background thread and are handed to beatsList only on
         * the UI thread in onPostExecute.
         */
        ArrayList<Beats> rows = new ArrayList<Beats>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which keeps the user waiting until onPostExecute
            // closes it.
            dialog = new ProgressDialog(BeatsArchive.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                // Only the first URL passed to execute is used.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 falls through and returns false without parsing.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);

                    JSONObject jsono = new JSONObject(data);
                    JSONArray jarray = jsono.getJSONArray("tracks");

                    // Each entry must have name, genres, duration and image; a missing key throws
                    // JSONException and ends the loop with only the earlier rows kept.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        Beats beat = new Beats();

                        beat.setName(object.getString("name"));
                        beat.setGenres(object.getString("genres"));
                        beat.setDuration(object.getString("duration"));
                        beat.setImage(object.getString("image"));

                        rows.add(beat);
                    }
                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on a non-200 status or on any caught exception.
            return false;
        }

        public void clicked(View view) {

            Toast.makeText(getApplicationContext(), "you clicked me", Toast.LENGTH_LONG).show();
        }

        /**
         * Adds whatever rows were parsed even when the result is false, so a partly parsed list is
         * still shown next to the error toast.
         */
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            beatsList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (result == false)
                Toast.makeText(getApplicationContext(), "" + getString(R.string.cannot_connect), Toast.LENGTH_LONG).show();
        }
    }

    public void playbeat(View view) {

    }

    public void play1(View view) {

        // Each player and the recorder is stopped in its own try block, so a failure on one (for
        // example stopping one that never started) does not skip the others.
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

        Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());

    }

    /**
     * The "Paused" toast is shown even when mp is null.
     */
    public void pause1(View view) {

        try {
            if (mp != null) mp.pause();
            Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

    }

    public void stop1(View view) {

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

    }

    /**
     * Stops all playback and recording, then records the microphone to the vocals file as 3GP with
     * AMR narrowband encoding.
     */
    public void recording(View view) {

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

        //Kill mPlayer
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {
        }

        // For example, the Music directory followed by /DemoTape/vocals.mp3.
        String path = STORAGE_DIRECTORY + VOCALS_PATH;

        mr = new MediaRecorder();

        try {
            // MediaRecorder needs this order: source, output format, encoder and file, then
            // prepare before start. Any failure along the way is reported with a toast.
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(path);
            mr.prepare();
            mr.start();
        } catch (Exception ex) {
            Toast.makeText(c, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Joins two files under raps into rap.mp3. It then plays the vocals file while recording the
     * microphone, and writes the complete track once the vocals finish.
     */
    public void saverapp(View view) {

        try {
            FileInputStream fis1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");
            FileInputStream fis2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");
            Vector files = new Vector();
            files.add(fis1);
            files.add(fis2);
            // Reads all of fis1 and then all of fis2 as one stream, copied one byte at a time.
            SequenceInputStream sis = new SequenceInputStream(fis1, fis2);
            // Opened in append mode, so each run adds to the end of any existing rap.mp3.
            FileOutputStream fos = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3", true);
            int temp = 0;
            while ((temp = sis.read()) != -1)
                fos.write((byte) temp);

            fos.close();
            sis.close();
            fis1.close();
            fis2.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

        try {
            if (mpp != null) mpp.stop();
        } catch (Exception e) {
            Toast.makeText(c, R.string.Make_sure_you_have_a_track_to_record, Toast.LENGTH_LONG).show();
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
            // Sets myUri1 from the beat folder and nameOfMp3.
            myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + nameOfMp3);
            mpp = new MediaPlayer();
            String path = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
            String vocalsPath = STORAGE_DIRECTORY + VOCALS_PATH;
            mpp.setDataSource(vocalsPath);
            mpp.prepare();
            mpp.start();

            // Records into the DemoTape/raps path while the vocals play, so the microphone takes
            // in the playback along with the voice, as the dialog warns.
            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(path);
            mr.prepare();
            mr.start();

            final ProgressDialog progress = new ProgressDialog(c);
            progress.setMessage(getString(R.string.Saving_Draft_track_via_Device_Mic_Remove_headphones_from_device_NOTE_Background_noises_can_be_picked_up));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCanceledOnTouchOutside(false);
            // Cancel stops the vocals and the recorder along with mp, leaving the recording
            // unfinished.
            progress.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    mpp.stop();
                    if (mp != null) mp.stop();
                    mr.stop();
                }
            });
            progress.show();

            // When the vocals end, the recorder and players stop before the complete track file is
            // written for nameOfMp3 and the dialog closes.
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    mr.stop();
                    if (mp != null) mp.stop();
                    mpp.stop();

                    bitsForBeatPlayer.writeCompleteTrackFile(c, nameOfMp3);

                    progress.dismiss();

                }
            });

        } catch (Exception e) {
            Toast.makeText(c, R.string.Make_a_New_Recording, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Prepares mPlayer from the local beat file but does not start it; playallrecord sets its
     * volume and starts it.
     */
    protected void playMusic() throws IOException {

        Toast.makeText(c, getString(R.string.Playing) + nameOfMp3, Toast.LENGTH_LONG).show();
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + nameOfMp3);
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setDataSource(getApplicationContext(), myUri1);
        mPlayer.prepare();
    }

    public void makePath() {

        Paths paths = new Paths();
        paths.makePackagePath();


    }

    /**
     * Same as stop1 but also stops mPlayer, the local beat player.
     */
    public void stoprecording(View view) {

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

    /**
     * Stops everything, then plays the vocals file at the volume set by seek2.
     */
    public void playlyrics(View view) {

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

        //Kill mPlayer
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {
        }

        String vocalsPath = STORAGE_DIRECTORY + VOCALS_PATH;

        mpp = new MediaPlayer();
        try {
            mpp.setDataSource(vocalsPath);

            // Maps progress p to 1 - log(100 - p)/log(100): p=0 gives 0, p=50 about 0.15, p=90
            // gives 0.5 and p=99 gives 1, so most of the loudness comes near the top of the bar.
            final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(vocalVolume, vocalVolume);
            mpp.prepare();
            mpp.start();

            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // The player may already be stopped when playback completes, so
                    // IllegalStateException is caught and logged.
                    try {
                        mpp.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, R.string.Record_some_vocals, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Plays the vocals and the local beat together, with separate volumes from seek2 and seek1.
     */
    public void playallrecord(View view) {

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

        //Kill mPlayer
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {
        }

        String vocalsPath = STORAGE_DIRECTORY + VOCALS_PATH;
        mpp = new MediaPlayer();

        try {
            mpp.setDataSource(vocalsPath);

            final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(vocalVolume, vocalVolume);
            mpp.prepare();
            mpp.start();

            // The beat player is created only after the vocals have started, so the two start a
            // moment apart.
            trackLinkMediaPlayerCreate();
            final float musicVolume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
            mPlayer.setVolume(musicVolume, musicVolume);
            mPlayer.start();

            // The end of the vocals stops both players along with mp.
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    mpp.stop();
                    mPlayer.stop();
                    mp.stop();
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();
        }


    }

    private void trackLinkMediaPlayerCreate() throws IOException {
        playMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (bp != null) bp.release();
        // Removes the pending banner ticks so the rotation does not keep running after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        streamAudioClip.killMediaPlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops every player and the recorder, each guarded so one failure does
        // not skip the rest.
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

        //Kill mPlayer
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling.
        super.onBackPressed();
        finish();
    }

    public void saveAll() {
        saveDemo();
    }

    public void saveTheTrack(View view) {
        saveDemo();
    }

    public void showHelp(View view) {
        startActivity(new Intent(c, Help.class));
    }

    private void saveDemo() {
        writeAudioFile();
    }

    /**
     * Takes the file name shown in tvReplacer and passes it on without its extension; any
     * exception is only logged.
     */
    public void writeAudioFile() {

        try {
            String trackName = tvReplacer.getText().toString();

            // For example, "darknight.mp3" becomes "darknight".
            trackName = trackName.replace(".mp3", "");

            bitsForBeatPlayer.writeAudioFile(c, trackName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the interstitial ad if one is loaded
    public void randomAdBurst() {

            // Shows the full-page ad only once it has finished loading; otherwise nothing is
            // shown.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
            Random rand = new Random();

            int chance = rand.nextInt(70 - 65) + 65;
            if (chance == 66) {
            }

    }

    /**
     * Removes the server track folder from the link text, leaving only the file name, such as
     * darknight.mp3, in tvReplacer.
     */
    public void textReplace() {
        //Replace Text After Downloading with df name
        String content = tvLink.getText().toString();
        content = content.replace("http://beats-host.example/tracks/jsontracks/", "");
        tvReplacer.setText(content);
        Log.d("TAG", "textReplace CONTENT: " + content);
    }

    public void clickme(View view) {
        File mediaImage = new File(getFilesDir(), getPackageName());
        mediaImage.mkdirs();
        Toast.makeText(this, mediaImage.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();

    }

    /**
     * Creates a folder named after the package inside internal storage. The path toast appears
     * only when the folder did not exist before, and a creation failure is logged.
     */
    public void clickmeq(View view) {
        File dir = new File(getFilesDir(), getPackageName());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("", "Failed to create storage directory.");
            }
            Toast.makeText(this, dir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void getProapp() {
        // Opens a store search for the publisher's apps through a market URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SamplePublisher")));
    }

    public void testme(View view) {
        File sdCard = STORAGE_DIRECTORY;
        File file = new File(sdCard, DIRECTORY + "Demo.mp3");


        MediaPlayer m = new MediaPlayer();
        Uri u = Uri.parse(STORAGE_DIRECTORY + DIRECTORY + "Demo.mp3");
        // MediaPlayer.create returns null when the file cannot be opened, hence the null check
        // before start.
        m = MediaPlayer.create(c, u);
        if (m != null) {
            m.start();
        }

        Toast.makeText(this, u.toString(), Toast.LENGTH_LONG).show();

    }

    public void testme2(View view) {
        new BitsForBeatPlayer().playmp(this);
        Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
    }

    //Progress dialog shown while preparing a session
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog: a cancelable horizontal progress bar from 0 to 100 titled
        // with the name in tvReplacer; other ids return null.
        switch (id) {
            case progress_bar_type: // we set this to 0
                prgDialog = new ProgressDialog(this);
                prgDialog.setMessage(getString(R.string.Preparing_Session_for) + tvReplacer.getText().toString());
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
     * Stops the vocals player, mp and the recorder, but not mPlayer.
     */
    private void stopAllSound() {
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
    }

    // Goto Add Page
    public void gotoAdPage(View view) {
        bitsForBeatPlayer.gotoAdPAge(c);
    }

    public void loadRewardedVideoAd() {
        // Requests a video only when none is loaded, so the repeated calls from the ad callbacks
        // do not start overlapping loads.
        if (!mAd.isLoaded()) {
            mAd.loadAd(REWARD_AD_UNIT_ID,
                new AdRequest.Builder().build());
        }
    }

    public void showRewardedVideo() {
        // When no video has loaded yet the tap does nothing, and no download starts.
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    public void goToDownloads(View view) {
        startActivity(new Intent(c, DownloadedTracks.class));


    }

    // visitUrl
    public void visitUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

        Toast.makeText(c, "visit url", Toast.LENGTH_SHORT).show();
    }

    /**
     * Renames the downloaded file using the prefix string and nameOfMp3. Any failure is ignored.
     */
    private void giveMp3AName() {
        //Renames the downloaded track with the app prefix

        try {
            secureTheBeats.reNameDownloadTrack(getString(R.string.raptobeats_) + nameOfMp3);
        } catch (Exception e) {
        }

    }

    public void dialogueBox() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every handled button renames the download; Yes also opens the downloaded tracks
                // screen first.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent myIntent = new Intent(c, DownloadedTracks.class);
                        startActivity(myIntent);
                        giveMp3AName();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        giveMp3AName();
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:
                        giveMp3AName();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView textView = new TextView(this);
        textView.setPadding(4, 4, 4, 4);
        textView.setText(R.string.gotodownload);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);

        builder.setTitle(R.string.Download_Successful);
        // Not cancelable, so the dialog closes only through a button, and each button triggers the
        // rename.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setView(textView).setPositiveButton("Yes", dialogClickListener);

        builder.setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Shown after a rewarded download; both buttons close the dialog and rename the file, and Yes
     * also opens the downloads screen.
     */
    public void popUpDownloadSuccess() {

        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);
        final Button yesButton = (Button) myDialog.findViewById(R.id.yes);
        Button closeButton = (Button) myDialog.findViewById(R.id.close);

        yesButton.setEnabled(true);
        closeButton.setEnabled(true);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                Intent myIntent = new Intent(c, DownloadedTracks.class);
                startActivity(myIntent);
                giveMp3AName();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                giveMp3AName();

            }
        });


        myDialog.show();
    }
}
