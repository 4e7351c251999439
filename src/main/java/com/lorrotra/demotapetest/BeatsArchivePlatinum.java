/*
 * Loads a JSON list of beats in a background task and shows it in a ListView whose header holds a
 * rotating banner WebView and a parallax and sticky area with a video WebView. Tapping a row
 * streams that beat and records its name in shared fields (nameOfMp3, fullTrackUrl,
 * listPostionForFab), which the download, studio and recording paths read later. A download starts
 * only from a rewarded-video reward or a completed purchase, and both paths go through
 * downloadBeat. The recording helpers share the mpp, mp, mr and mPlayer fields and stop each one
 * before starting a new one. onCreate must run first, because it creates the interstitial, the
 * rewarded ad, the billing processor, the adapter and the banner handler that the other methods
 * use without null checks.
 */
package com.lorrotra.demotapetest;

import android.annotation.SuppressLint;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The activity is itself the listener for rewarded-video and billing callbacks, so a finished
 * reward (onRewarded) and a finished purchase (onProductPurchased) both arrive here and both end
 * in downloadBeat.
 */
@SuppressWarnings("deprecation")
public class BeatsArchivePlatinum extends AppCompatActivity implements RewardedVideoAdListener,
        BillingProcessor.IBillingHandler

{

    /**
     * Created in onCreate with a null key argument and this activity as handler. It is released
     * after a purchase and again in onDestroy, and onActivityResult reads it without a null check.
     */
    BillingProcessor bp;
    Context c = this;
    /**
     * Backing list for the adapter, filled only in JSONAsyncTask.onPostExecute. ListView positions
     * are one higher than indexes here because the header view takes position 0.
     */
    ArrayList<Beats> beatsList;
    BeatsAdapter adapter;

    /**
     * Both fields are set by playStreamingMusic, for example "Dark Night" gives nameOfMp3
     * "darknight.mp3". nameOfMp3 stays null until the first row tap and is later read by
     * downloadBeat, the snackbar text, playMusic and the rename helpers.
     */
    String fullTrackUrl;
    String nameOfMp3;

    TextView tvLink;
    TextView tvReplacer;
    String BeatListPullDown = "http://beats.example/tracks/jsonraptobeats302.php";

    FrameLayout frameLayout;
    /**
     * Keeps the current indefinite stop-music snackbar so dismissItems can close it. It is null
     * until showSnackStopMusic first runs.
     */
    Snackbar snackbarStopMusic;

    /**
     * mpp plays the recorded vocals, mPlayer plays the local backing track and mr records the
     * microphone. Every handler calls stop() on these inside its own try block, because stop()
     * throws IllegalStateException when a player or recorder is not in a started or prepared
     * state.
     */
    MediaPlayer mpp;
    MediaPlayer mp;
    MediaRecorder mr;
    /**
     * Set by makeInitialDirectories. playMusic and saverapp build the local track URI from it plus
     * nameOfMp3.
     */
    File fDEMO_TAPE_PACKPATH_TRACKS;

    SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Plays the streamed beat. killMediaPlayer is called before each new stream and from the stop
     * button, snackbar action, long click and onDestroy.
     */
    StreamAudioClip streamAudioClip = new StreamAudioClip();
    WebView youTubeView;
    private WebView webView;
    /**
     * Created in runPictureSlide and cleared in onDestroy so queued banner loads stop with the
     * activity.
     */
    private Handler imageSlide;
    /**
     * stickyViewSpacer is a placeholder inside the list header. onScroll reads its top to decide
     * where stickyView is drawn.
     */
    private LinearLayout stickyView;
    private View stickyViewSpacer;

    /**
     * Loaded into the banner WebView at startup and by checkForInternet. adBanner1 to adBanner6
     * below are cycled by runPictureSlide.
     */
    String adBanner = "http://beats.example/banners/sub/banner.php";

    String adBanner1 = "http://beats.example/banners/sub/banner1.php";

    String adBanner2 = "http://beats.example/banners/sub/banner2.php";

    String adBanner3 = "http://beats.example/banners/sub/banner3.php";

    String adBanner4 = "http://beats.example/banners/sub/banner4.php";

    String adBanner5 = "http://beats.example/banners/sub/banner5.php";

    String adBanner6 = "http://beats.example/banners/sub/banner6.php";

    String testPurchase = "android.test.purchased";

    /**
     * Becomes true only in onRewarded and is reset to false when a rewarded ad loads, opens or
     * starts. onRewardedVideoAdClosed reads it to decide whether to show the download
     * confirmation.
     */
    Boolean videoWatched = false;

    SecureTheBeats secureTheBeats = new SecureTheBeats();

    Constants constants = new Constants();
    EditText editText;

    /**
     * onCreate overwrites this before MobileAds.initialize reads it, so the initial text here is
     * not what reaches initialize.
     */
    String REAL_APP_ID = "YOUR_AD_UNIT_ID";
    AdView adView;
    AdRequest adRequest;



    /**
     * Rewarded video instance obtained in onCreate. loadRewardedVideoAd and showRewardedVideo
     * dereference it, so they must not run before onCreate.
     */
    public RewardedVideoAd mAd;
    String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";

    String FULLPAGE_AD_UNIT = "YOUR_AD_UNIT_ID";
    String FULLPAGE_AD_UNIT_NO_SOUND = "YOUR_FULLPAGE_NO_SOUND_AD_UNIT_ID";
    private Toolbar toolbar;


    /**
     * Clears the reward flag for the new ad. At this point mAd.isLoaded() is true, so
     * loadRewardedVideoAd makes no new request here.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        videoWatched = false;
        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoloaded: videoWatched" + videoWatched);
    }

    /**
     * Opening a rewarded ad resets the flag and asks for the next ad. loadRewardedVideoAd only
     * sends a request when no ad is loaded.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        loadRewardedVideoAd();
        videoWatched = false;
        Log.d("TAG", "onRewardedVideoopened: videoWatched" + videoWatched);
    }

    /**
     * Same reset and reload as on open, so a flag left from an earlier reward cannot carry over
     * into this viewing.
     */
    @Override
    public void onRewardedVideoStarted() {
        loadRewardedVideoAd();
        videoWatched = false;
        Log.d("TAG", "onRewardedVideoAdstarted: videoWatched" + videoWatched);
    }

    /**
     * The download itself already began in onRewarded, so this only adds the confirmation UI. If
     * the ad is closed before a reward, videoWatched is still false from open/start and nothing is
     * shown.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
        if (videoWatched) {
            showSnackIntentPlayback("Downloaded", "LISTEN");
            Log.d("TAG", "onRewardedVideoAdClosed: videoWatched" + videoWatched);

            popUpDownloadSuccess();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Starts the download as soon as the reward is granted and marks the flag so the later close
     * callback shows the LISTEN snackbar and the popup.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        videoWatched = true;
        downloadBeat();
        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoRewarded: videoWatched" + videoWatched);

    }


    /**
     * A completed purchase triggers the same download as a reward, then releases the billing
     * processor. bp keeps its reference, so onDestroy calls release on it again.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        downloadBeat();
        showSnackAfterPurchase("beat downloading", "PURCHASED");

        if (bp != null)
            bp.release();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }



    @Override
    public void onBillingError(int i, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Gives the billing processor the first chance at the result. Only request codes it does not
     * handle reach the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the remote file URL by appending the current track file name, for example urlForMp3s
     * + "darknight.mp3", then asks SecureTheBeats to rename the download. Any exception from the
     * rename is swallowed.
     */
    private void downloadBeat() {
        new DownloadBeats().startDownload(urlForMp3s +  nameOfMp3);
        //do file rename check and excecute
        Log.d("TAG", "downloadHiQualityBeat: reward "+ urlForMp3s +  nameOfMp3);
        try {
            secureTheBeats.reNameDownloadTrack(nameOfMp3);
        } catch (Exception e) {
        }
    }

    AdRequest adRequestFullPage;
    InterstitialAd interstitial;


    /**
     * Must stay declared above urlForMp3s: Java runs field initializers in textual order, so paths
     * is already built when urlForMp3s reads paths.urlForMp3.
     */
    Paths paths = new Paths();

    String urlForMp3s = paths.urlForMp3;


    ImageView standInPicture;
    TextView standInText;

    static final String DIRECTORY = "/DemoTape/";

    /**
     * Appended to STORAGE_DIRECTORY, and the leading slash gives paths such as "<Music
     * dir>/DemoTape/vocals.mp3". The recorder writes here and playlyrics and playallrecord read
     * from here.
     */
    static final String VOCALS_PATH = "/DemoTape/vocals.mp3";
    /**
     * Dialog id handled in onCreateDialog.
     */
    public static final int progress_bar_type = 0;

    /**
     * Evaluated once when the class loads, as the public Music directory of external storage.
     */
    public static final File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();


    SeekBar seek1, seek2;
    TextView bpm;

    Uri myUri1 = null;
    private ProgressDialog prgDialog;
    private MediaPlayer mPlayer;
    /**
     * Scale for the logarithmic volume curve used with seek1 and seek2 in playlyrics and
     * playallrecord.
     */
    int MAX_VOLUME = 100;

    /**
     * Extra keys read by the activity started in clickThroughToActivity. TRACK_ID carries the
     * stream URL and BPM carries the track's duration field.
     */
    public String TRACK_ID = "trackid";
    public String BPM = "bpm";
    Class classToLoad = StudioBooth.class;


    /**
     * Holds a ListView position (header at 0), so callers subtract one to get a beatsList index.
     * It starts at 1, so before any tap the mic button targets index 0.
     */
    int listPostionForFab = 1;

    // variable for image slide rotation
    int imagePos = 0;

    Activity activity = this;

    Boolean turnAdsOn = true;

    Boolean turnAdsOff = false;

    /**
     * Order matters in this method: the interstitial, the billing processor and the JSON task
     * start first, the rewarded ad and WebViews are set up next, and then the adapter, click
     * handlers and banner rotation are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beats_archive2);



        // The first interstitial load starts here so that randomAdBurst can show it later.
        // randomAdBurst starts a new load after each use.
        interstitial = new InterstitialAd(BeatsArchivePlatinum
                .this);

        interstitial.setAdUnitId(FULLPAGE_AD_UNIT_NO_SOUND);

        adRequestFullPage = new
                AdRequest
                        .Builder().build();

        interstitial.loadAd(adRequestFullPage);

        // The banner is loaded and then disabled and hidden. dismissItems and showSnackStopMusic
        // repeat the hide.
        adView = (AdView) findViewById(R.id.adView);

        adRequest = new AdRequest.Builder()
                .build();        // Banner advert
        adView.loadAd(adRequest);
        REAL_APP_ID = "ca-app-pub-3940256099942544/6300978111";
        adView.setEnabled(false);
        adView.setVisibility(View.GONE);
    ///////acton bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
  ////////action bar

        bp = new BillingProcessor(this, null, this);

        final ImageView ivStop = (ImageView) findViewById(R.id._media_stop);
        final ImageView ivShare = (ImageView) findViewById(R.id._media_share);
        final ImageView ivDownload = (ImageView) findViewById(R.id._media_download);
        final ImageView ivGoMix = (ImageView) findViewById(R.id._mic);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swiperefresh);
        beatsList = new ArrayList<>();

        // The adapter is only assigned further down. This still works because onPostExecute runs
        // on the main thread, which stays busy in onCreate until this method returns.
        new JSONAsyncTask().execute(Subbed.platinumJsonUrl);

        final ListView listview = (ListView) findViewById(R.id.list);

/*Reward Ad*/
        MobileAds.initialize(getApplicationContext(), REAL_APP_ID);

        // The listener is attached after the first load call, and then a second load is requested
        // unconditionally. Callbacks reach this activity through setRewardedVideoAdListener.
        mAd = MobileAds.getRewardedVideoAdInstance(this);

        loadRewardedVideoAd();

        mAd.setRewardedVideoAdListener(this);

        mAd.loadAd(REWARD_AD_UNIT_ID,
                new AdRequest.Builder()
                        .build());


       /*web view section here*/

        webView = (WebView) findViewById(R.id.heroImageView);



        stickyView = (LinearLayout) findViewById(R.id.stickyView);

        youTubeView = (WebView) findViewById(R.id.youTubeView);

        // enableJavaScript only touches the banner WebView. JavaScript for youTubeView is switched
        // on separately through its own settings below.
        enableJavaScript();
        // Returning false lets the WebView load every navigated URL itself instead of handing it
        // to another app.
        youTubeView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings webSettings = youTubeView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        youTubeView.loadUrl("https://www.youtube.com/watch?v=JyhFewh2GRM");


        // The header is inflated without a parent and added before setAdapter, which ListView
        // requires on older API levels.
        LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.list_header, null);
        stickyViewSpacer = headerView.findViewById(R.id.stickyViewPlaceholder);
        listview.addHeaderView(headerView);

        // we set this onScrollListener in order to add sticky behaviour
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (listview.getFirstVisiblePosition() == 0) {
                    View firstChild = listview.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    int stickyViewTopOffset = Math.max(0, stickyViewSpacer.getTop() + topY);

                    // Set the image to scroll half of the amount that of ListView
                    webView.setY(topY * 0.5f);

                    // Move the sticky box to the top of the screen.
                    stickyView.setY(stickyViewTopOffset);
                   // Scroll logic ends here
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

        //end webview section//

        adapter = new BeatsAdapter( getApplicationContext(), R.layout.row_clean,
                beatsList);

        listview.setAdapter(adapter);

        // The stop button halts the stream, closes the snackbar and hides the banner, then shows
        // an interstitial if one is loaded.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                streamAudioClip.killMediaPlayer();
                dismissItems();
                randomAdBurst();

            }
        });


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppUrlToPlayStore();
            }
        });

        // The mic button converts the stored list position to a beatsList index and opens the
        // studio for that beat. clickThroughToActivity returns early if the list has not loaded
        // yet.
        ivGoMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickThroughToActivity(listPostionForFab - 1);

            }
        });

        // The banner URL loads here, and checkForInternet below clears the cache and loads it
        // again when online.
        enableJavaScript();
        webView.loadUrl(adBanner);

        standInPicture = (ImageView) findViewById(R.id.standInPicture);
        standInText = (TextView) findViewById(R.id.standInText);
        bpm = (TextView) findViewById(R.id.tvBpm);

        checkForInternet();
        listItemClick(listview);

        // Returning true consumes the long press, so a long press only stops playback and does not
        // also count as a row tap.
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


        // forward touches on the list header to the banner web view
        headerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                webView.onTouchEvent(motionEvent);
                return true;
            }
        });

        runPictureSlide();

        // A pull-to-refresh restarts the activity with the same intent, which runs onCreate again
        // and fetches a fresh list. The old instance clears its spinner while finishing.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");


                        finish();
                        startActivity(getIntent());


                        mySwipeRefreshLayout.setRefreshing(false);


                    }
                }
        );
    } //end on create





    /**
     * Before the first row tap snackbarStopMusic is null, so dismiss throws. The catch prints it,
     * and the banner-hiding lines after it are skipped in that case.
     */
    private void dismissItems() {

        try {
            snackbarStopMusic.dismiss();
            REAL_APP_ID = "ca-app-pub-3940256099942544/6300978111";
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called before every banner load in the rotation. It only affects the banner WebView.
     */
    private void enableJavaScript() {

        webView.getSettings().setJavaScriptEnabled(true);

    }


    /*********************************Start Run Picture Slide Here###################*********************************************/
    public void runPictureSlide() {
        final int[] imageArray = {1, 2, 3, 4, 5};

        imageSlide = new Handler();

        imageSlide.postDelayed(new Runnable() {
            int i = 0;
            @Override
            public void run() {
                i++;
                Log.d("tag", "i: " + i);
                standInPicture.setVisibility(View.GONE);
                //banner rotations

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
                }
                else if (i > (imageArray.length - 1)) {
                    // restart the rotation
                    i = 0;
                }

                // Repeat this the same runnable code block again after 15 seconds
                imageSlide.postDelayed(this, 15000);

            }

        }, 2000);

    }



    //////**********************End Picture Rotation CODE Here********************************
    public void goToAdvertUrl(View view) {
        Toast.makeText(c, "goToAdvertUrl", Toast.LENGTH_SHORT).show();
    }




    /**
     * Sends the promotional string plus the short publisher URL from Paths as plain text through
     * the system share chooser.
     */
    private void shareAppUrlToPlayStore() {
        //share url
        String url = new Paths().getMyPublisherUrlShort;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "" + getString(R.string.man_I_heard_some_cool_beats) + " " + url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share RapToBeats"));
    }

    /**
     * Positions count the header as 0, so beatsList indexes are position - 1. Rows at positions 1,
     * 2, 3 and 5 skip the interstitial and every other row tries to show one. A position of 0
     * would give index -1, and the exception that causes is caught below while the snackbar still
     * appears with the previous name.
     */
    private void listItemClick(ListView listview) {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                /**this will skip random ad no 1,2,3,5**/
                if (position == 1 || position == 2 || position == 3 || position == 5) {
                    //do nothing
                } else {
                    randomAdBurst();
                }
                /**ends skip**/

                view.setSelected(true);

                try {
                    playStreamingMusic(position - 1);
                    listPostionForFab = position;
                    Log.d("tag", "onItemClickLISTVIEW: " + listPostionForFab);

                    // Posted to the WebView's queue so the video load runs after the current click
                    // handling. It reads the same position and loads nothing when the row's video
                    // URL is empty.
                    youTubeView.post(new Runnable() {
                        @Override
                        public void run() {
                            listPostionForFab = position;
                            String youtubeUrl = beatsList.get(position - 1).getYoutubeUrl();
                            Log.d("TAG", "onItemClick: Youtube link " + youtubeUrl);
                            WebSettings webSettings = youTubeView.getSettings();
                            webSettings.setJavaScriptEnabled(true);

                            if (!youtubeUrl.isEmpty()) {
                                youTubeView.loadUrl(youtubeUrl);
                            } else {
                                Log.d("TAG", "onItemClick: Youtube link url empty" + youtubeUrl);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // playStreamingMusic has just set nameOfMp3, so the snackbar names the beat that
                // was tapped. If that call failed before setting it, the earlier name is shown.
                showSnackStopMusic(getString(R.string.playing) + nameOfMp3, getString(R.string.stop));
                Log.d("tag", "onItemClick playing: " + nameOfMp3);


            }


        });
    }

    /**
     * Created with LENGTH_LONG and then switched to LENGTH_INDEFINITE, so it stays until its stop
     * action or dismissItems closes it. It is kept in a field for that reason.
     */
    private void showSnackStopMusic(String message, String action) {
        snackbarStopMusic =
                Snackbar.make(frameLayout, message, Snackbar.LENGTH_LONG
                )
                        .setAction(action, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                streamAudioClip.killMediaPlayer();
                                dismissItems();
                            }
                        });

        snackbarStopMusic.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbarStopMusic.show();

        REAL_APP_ID = "ca-app-pub-3940256099942544/6300978111";
        adView.setEnabled(false);
        adView.setVisibility(View.GONE);
    }


    /**
     * Shown after a rewarded download. Its action opens the downloaded-tracks screen.
     */
    private void showSnackIntentPlayback(String message, String action) {
        Snackbar.make(frameLayout, message, Snackbar.LENGTH_LONG
                )
                        .setAction(action, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openDownloadedTracks();
                            }
                        })
                        .show();
    }



    private void openDownloadedTracks() {

        Intent i = new Intent(c, DownloadedTracks.class);
        startActivity(i);
    }


    /**
     * The action listener is empty, so tapping the action only dismisses the snackbar.
     */
    private void showSnackAfterPurchase(String message
            , String action) {
        Snackbar.make(frameLayout, message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();

    }

    /**
     * The guard returns for positions past the end, including every position while the list is
     * still empty. Negative positions are not checked. The name is turned into a URL the same way
     * as in playStreamingMusic, and the row's duration field is passed as the BPM extra to the
     * studio activity.
     */
    public void clickThroughToActivity( final int position) {
        try {
            streamAudioClip.killMediaPlayer();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position >= beatsList.size()) return;
        String trackName = (beatsList.get(position).getName()).replace(" ", "").toLowerCase();
        String trackJsonBpm = (beatsList.get(position).getDuration());

        String trackUrl = "http://beats.example/tracks/jsontracks/" + trackName + ".mp3";
//         Starting Player Activity
        Intent intent = new Intent(getBaseContext(), classToLoad);
        intent.putExtra(TRACK_ID, trackUrl);
        intent.putExtra(BPM, trackJsonBpm);
        startActivity(intent);
        try {
            Intent i = new Intent(this, null);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************************Start Streaming Tracks via prepared mediaplayer**********************************/
    public void playStreamingMusic(final int position) {

        String trackName = (beatsList.get(position).getName()).replace(" ", "").toLowerCase();

        String streamUrL = "http://beats.example/tracks/jsontracks/" + trackName + ".mp3";



        nameOfMp3 = trackName + ".mp3";

        fullTrackUrl = streamUrL;

        try {
            streamAudioClip.killMediaPlayer();
            streamAudioClip.playAudio(this, streamUrL);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the vocal player, mp and the recorder, but not mPlayer, then logs BitsForBeatPlayer's
     * dateStamp.
     */
    public void play1(View view) {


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
        Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());


    }

    /**
     * The "Paused" toast appears whether or not mp exists.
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

    /**
     * Stops everything, then records the microphone to the vocals path. MediaRecorder needs this
     * order: source, output format, encoder, output file, prepare, start. The container is 3GPP
     * with AMR-NB audio even though the file name ends in .mp3. Any failure only shows a toast and
     * leaves mr in place, and later stop calls catch the resulting errors.
     */
    public void recording(View view) {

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
        String output = STORAGE_DIRECTORY + VOCALS_PATH;

        mr = new MediaRecorder();
        try {

            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(output);
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            Toast.makeText(c, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The first block appends the bytes of tone.mp3 and then one.mp3 onto raps/rap.mp3 one byte at
     * a time. The stream is opened in append mode, so each call makes the file longer. A missing
     * input skips the whole block without any message.
     */
    public void saverapp(View view) {
        try {

            String file1 = STORAGE_DIRECTORY + "/raps/tone.mp3";
            String file2 = STORAGE_DIRECTORY + "/raps/one.mp3";
            String output = STORAGE_DIRECTORY + "/raps/rap.mp3";

            FileInputStream fis1 = new FileInputStream(file1);
            FileInputStream fis2 = new FileInputStream(file2);

            Vector list = new Vector();
            list.add(fis1);
            list.add(fis2);
            SequenceInputStream sis = new SequenceInputStream(fis1, fis2);
            FileOutputStream fos = new FileOutputStream(output, true);
            int temp;
            while ((temp = sis.read()) != -1)
                fos.write((byte) temp);
            fos.close();
            sis.close();
            fis1.close();
            fis2.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
        // A toast appears only if stopping mpp throws.
        try {
            if (mpp != null) {
                mpp.stop();

            }
        } catch (Exception e) {
            Toast.makeText(c, R.string.Make_sure_you_have_a_track_to_record, Toast.LENGTH_LONG).show();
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

        // Plays the saved vocals through mpp while recording the microphone to
        // DemoTape/raps/rap.mp3. When the vocals end, the completion listener stops the recorder
        // and players and writes the complete track for nameOfMp3. Cancel stops everything without
        // writing the file.
        try {
            myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + nameOfMp3);

            mpp = new MediaPlayer();
            String output = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";
            String input = STORAGE_DIRECTORY + VOCALS_PATH;

            mpp.setDataSource(input);
            mpp.prepare();
            mpp.start();

            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(output);
            mr.prepare();
            mr.start();
            final ProgressDialog progress = new ProgressDialog(c);
            progress.setMessage(getString(R.string.Saving_Draft_track_via_Device_Mic_Remove_headphones_from_device_NOTE_Background_noises_can_be_picked_up));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCanceledOnTouchOutside(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mpp.stop();
                            if (mp != null) {
                                mp.stop();
                            }
                            mr.stop();
                        }
                    });
            progress.show();
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mr.stop();
                    if (mp != null) {
                        mp.stop();
                    }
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
     * Prepares, but does not start, a player for the local copy of the current track in the tracks
     * folder. Callers set the volume and call start. prepare() blocks until the file is ready, and
     * IO errors propagate to the caller.
     */
    protected void playMusic() throws IOException {
        Toast.makeText(c, getString(R.string.Playing) + nameOfMp3, Toast.LENGTH_LONG).show();
        myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + nameOfMp3);

        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setDataSource(getApplicationContext(), myUri1);
        mPlayer.prepare();
    }

    /**
     * Shared by play1, saverapp, writeAudioFile and gotoAdPage. Methods may read it even though it
     * is declared below them.
     */
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

    public void makePath() {
        new Paths().makePackagePath();
    }


    /**
     * Unlike stopAllSound, this also stops mPlayer, the backing-track player.
     */
    public void stoprecording(View view) {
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

    /**
     * Plays the vocals at a volume from seek2 on a log curve: 1 - ln(100 - p) / ln(100). p = 0
     * gives 0, p = 50 gives about 0.15, p = 90 gives 0.5 and p = 99 gives 1.0, so most of the
     * volume rise is at the top of the bar. If the file is missing, a toast asks the user to
     * record vocals.
     */
    public void playlyrics(View view) {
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
        String input = STORAGE_DIRECTORY + VOCALS_PATH;
        mpp = new MediaPlayer();

        try {

            mpp.setDataSource(input);

            final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(volume, volume);
            mpp.prepare();
            mpp.start();

            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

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
     * Starts the vocals (seek2 volume) and then the prepared backing track (seek1 volume) on the
     * same log curve, one after the other. When the vocals finish, the listener stops both players
     * and mp. Any exception during setup shows the record-new-vocals toast.
     */
    public void playallrecord(View view) {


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
        String input = STORAGE_DIRECTORY + VOCALS_PATH;
        mpp = new MediaPlayer();
        try {

            mpp.setDataSource(input);
            final float volume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(volume, volume);
            mpp.prepare();
            mpp.start();

            trackLinkMediaPlayerCreate();


            final float musicVolume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
            mPlayer.setVolume(musicVolume, musicVolume);
            mPlayer.start();

            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mpp.stop();
                    mPlayer.stop();
                    mp.stop();
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Leaves mPlayer prepared so playallrecord can set its volume and start it.
     */
    private void trackLinkMediaPlayerCreate() throws IOException {
        playMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * Removing callbacks with a null token drops every pending banner-rotation runnable, so no
     * loads reach this activity's WebView after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (bp != null)
            bp.release();
        imageSlide.removeCallbacksAndMessages(null);
        streamAudioClip.killMediaPlayer();
        super.onDestroy();
    }

    /**
     * Stops the local players and the recorder, but not streamAudioClip. A streamed beat is
     * stopped only in onDestroy or by the stop controls.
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
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        this.finish();


    }

    public void saveAll() {
        writeAudioFile();
    }

    public void saveTheTrack(View view) {
        writeAudioFile();
    }

  public void showHelp(View view) {
      Intent i = new Intent(c, Help.class);
      startActivity(i);
  }

    private void saveDemo() {
        writeAudioFile();
    }

    /**
     * Uses the text of tvReplacer without ".mp3" as the track name for BitsForBeatPlayer. Errors
     * are printed and ignored.
     */
    public void writeAudioFile() {
        try {
            String trackName = tvReplacer.getText().toString().replace(".mp3","");

        bitsForBeatPlayer.writeAudioFile(c, trackName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload never shows the ad. With true it logs when an ad is ready and starts another
     * load; with false it only logs.
     */
    public void randomAdBurst(Boolean turnAdson) {
        if (turnAdson) {
            if (interstitial.isLoaded()) {
                Log.d("TAG", "random burstTrue is " + turnAdson);
            }
            //start loading it again
            interstitial.loadAd(adRequestFullPage);
        } else {
            //dont do anything
            Log.d("TAG", "randomFalse burst is " + turnAdson);
        }
    }

    /**
     * Shows the interstitial only when one is loaded, then starts a new load so a later call can
     * show it.
     */
    public void randomAdBurst() {
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
        //start loading it again
        interstitial.loadAd(adRequestFullPage);

        int random = new Random().nextInt(5) + 65; // [65, 70)
        if (random == 66) {

        } else {
            //dont do anything
        }

    }

    /**
     * Removes the jsontracks URL prefix from tvLink, leaving only the file name, for example
     * "darknight.mp3". writeAudioFile later removes the extension.
     */
    public void textReplace() {
        String content = tvLink.getText().toString();
        content = content.replace("http://beats.example/tracks/jsontracks/", "");
        tvReplacer.setText(content);
        Log.d("TAG", "textReplace CONTENT: " + content);

    }


    /**
     * mkdirs returns false when the folder already exists, and that result is ignored. The toast
     * shows the path either way.
     */
    public void clickme(View view) {
        File folderName = new File(getFilesDir(), this.getPackageName());
        folderName.mkdirs();
        Toast.makeText(this, folderName.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Acts only when the folder is absent. The path toast still appears if mkdirs fails, after an
     * error log.
     */
    public void clickmeq(View view) {
        File appDir = new File(getFilesDir(), getPackageName());

        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                Log.e("", "Failed to create storage directory.");
            }
            Toast.makeText(this, appDir.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a market: search URI for the publisher name through ACTION_VIEW, which the installed
     * store app handles.
     */
    public void getProapp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "SamplePublisher")));
    }


    /**
     * MediaPlayer.create returns null when the file cannot be opened, hence the check. The player
     * created first is replaced before it is used.
     */
    public void testme(View view) {

        File file = new File(STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");
        MediaPlayer mp = new MediaPlayer();

        Uri uri = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
        mp = MediaPlayer.create(c, uri);
        if (mp != null) {
            mp.start();
        }
        Toast.makeText(this, uri.toString(), Toast.LENGTH_LONG).show();
    }

    public void testme2(View view) {

        BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();

        bitsForBeatPlayer.playmp(this);
        Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
    }

    /**
     * Backs the deprecated showDialog(progress_bar_type). The dialog shows a horizontal 0 to 100
     * bar titled with tvReplacer's text, and any other id gets null.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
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
     * Stops the vocal player, mp and the recorder. mPlayer is not touched here.
     */
    private void stopAllSound() {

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


    public void gotoAdPage(View view) {
        bitsForBeatPlayer.gotoAdPAge(c);
    }


    /**
     * Requests a new rewarded ad only when none is ready, so calls made while an ad is loaded do
     * nothing.
     */
    public void loadRewardedVideoAd() {
        if (!mAd.isLoaded()) {
            mAd.loadAd(REWARD_AD_UNIT_ID,
                    new AdRequest.Builder()
                            .build());
        }
    }

    /**
     * When no ad is ready nothing happens and the user gets no message. Downloads begin only from
     * the reward callback.
     */
    public void showRewardedVideo() {
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    public void goToDownloads() {

        Intent i = new Intent(c, DownloadedTracks.class);
        startActivity(i);

    }

    public void visitUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
        Toast.makeText(c, "visit url", Toast.LENGTH_SHORT).show();
    }


    /**
     * Renames the downloaded file using the raptobeats_ string prefix plus the current file name.
     * Failures are swallowed.
     */
    private void giveMp3AName() {
        try {
            secureTheBeats.reNameDownloadTrack(getString(R.string.raptobeats_) + nameOfMp3);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. Every button renames the
     * file, and the positive one also opens the downloads screen. Only positive and negative
     * buttons are added, so the neutral case never receives a click from this dialog.
     */
    public void dialogueBox() {
        DialogInterface.OnClickListener dialogClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                Intent i = new Intent(c, DownloadedTracks.class);
                                startActivity(i);

                                giveMp3AName();
                                break;
                            case Dialog.BUTTON_NEUTRAL:
                                giveMp3AName();
                                break;
                            case Dialog.BUTTON_NEGATIVE:
                                giveMp3AName();
                                break;
                        }
                    }
                };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView tv = new TextView(this);
        tv.setPadding(4, 4, 4, 4);
        tv.setText(R.string.gotodownload);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);


        builder.setTitle(R.string.Download_Successful);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setView(tv);
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);
        builder.show();
    }

    /**
     * Shown after a rewarded download. Both buttons close the dialog first and then rename the
     * file, and Yes also opens the downloads screen.
     */
    public void popUpDownloadSuccess() {
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);
        Button buttonYes = (Button) myDialog.findViewById(R.id.yes);
        Button buttonNo = (Button) myDialog.findViewById(R.id.close);

        buttonYes.setEnabled(true);
        buttonNo.setEnabled(true);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent i = new Intent(c, DownloadedTracks.class);
                startActivity(i);

                giveMp3AName();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                giveMp3AName();

            }
        });
        myDialog.show();
    }

    /**
     * Reuses the downloads popup layout, but both buttons only close it.
     */
    public void popUpGoToStudio() {
        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);
        Button buttonYes = (Button) myDialog.findViewById(R.id.yes);
        Button buttonNo = (Button) myDialog.findViewById(R.id.close);

        buttonYes.setEnabled(true);
        buttonNo.setEnabled(true);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }


    /**
     * When online it hides the offline text and reloads the first banner from a cleared cache.
     * When offline it hides the banner. The rotation in runPictureSlide keeps loading into the
     * hidden WebView either way.
     */
    public void checkForInternet() {
// check connectivity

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

    /**
     * Asks for microphone, phone-state and external-storage permissions. On grant it creates the
     * folders and opens the downloads screen, and every refusal path only shows a toast.
     */
    public void requestAppPermissions_Folders(final View views) {
        // here is the main method to request necessary permissions
        Permissions.check(this/*context*/, new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, R.string.PermissionNeeded, /*Optional*/
                new Permissions.Options().setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        makeInitialDirectories();
                        goToDownloads();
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

    /**
     * Runs the same steps as the granted branch above without asking for permissions.
     */
    public void requestAppPermissions_FoldersNEW(final View views) {
        makeInitialDirectories();
        goToDownloads();
    }


    /**
     * On grant it creates the folders, may show an interstitial and opens the studio for the last
     * tapped row.
     */
    public void requestAppPermissions_Recording(final View views) {
        // here is the main method to request necessary permissions
        Permissions.check(this/*context*/, new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, R.string.PermissionNeeded, /*Optional*/
                new Permissions.Options().setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        makeInitialDirectories();
                        randomAdBurst();
                        clickThroughToActivity(listPostionForFab - 1);
                        Log.d("tag", "onItemClickFAB: " + listPostionForFab);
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

    /**
     * Does the granted steps of requestAppPermissions_Recording directly, without a permission
     * check.
     */
    public void requestAppPermissions_RecordingNEW(final View views) {
        makeInitialDirectories();
        randomAdBurst();
        clickThroughToActivity(listPostionForFab - 1);
        Log.d("tag", "onItemClickFAB: " + listPostionForFab);
    }


    /**
     * On grant it stops the stream and shows a rewarded ad. The actual download starts later in
     * onRewarded.
     */
    public void requestAppPermissions_Downloads(final View views) {
        // here is the main method to request necessary permissions
        Permissions.check(this/*context*/, new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, R.string.PermissionNeeded, /*Optional*/
                new Permissions.Options().setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        makeInitialDirectories();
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


    /**
     * Same as the granted branch above, without a permission request.
     */
    public void requestAppPermissions_DownloadsNEW(final View views) {
        makeInitialDirectories();
        streamAudioClip.killMediaPlayer();
        showRewardedVideo();
    }

    /**
     * Opens the system app-details screen for this package so the user can change permissions
     * there.
     */
    public void openSettings(final View view) {
        //goto app settings
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                , Uri.fromParts("package", this.getPackageName(), null)));
    }

    /**
     * Builds four folder paths from fields of a DownloadedTracks object made with new and never
     * started as an activity, and creates each folder that is missing. Each step has its own try
     * so one failure does not skip the rest. File collapses the doubled slash in "/DemoTape/" +
     * "/tracks/". Only the tracks folder is stored on this activity, for playMusic and saverapp.
     */
    public void makeInitialDirectories() {

        DownloadedTracks downloadedTracks = new DownloadedTracks();


        try {

            downloadedTracks.fDEMO_TAPE = new File(
                    downloadedTracks.sdcard + "/DemoTape/");
            if (!downloadedTracks.fDEMO_TAPE.exists()) {
                downloadedTracks.fDEMO_TAPE.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File fDEMO_TAPE_RAPS = new File(downloadedTracks.sdcard + "/DemoTape/raps/");
            if (!fDEMO_TAPE_RAPS.exists()) {
                fDEMO_TAPE_RAPS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            downloadedTracks.fDEMO_TAPE_PACKPATH = new File(
                    downloadedTracks.sdcardForAppPackage
                    + "/DemoTape/");

            if (!downloadedTracks.fDEMO_TAPE_PACKPATH.exists()) {
                downloadedTracks.fDEMO_TAPE_PACKPATH.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fDEMO_TAPE_PACKPATH_TRACKS = new File(
                    downloadedTracks.sdcardForAppPackage + "/DemoTape/" + "/tracks/");

            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playbeat(View view) {
    }

    /**
     * Takes a single URL argument and returns true only when a 200 response is parsed to the end.
     * Non-200 responses and IO, parse or JSON errors return false.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        /**
         * Filled on the background thread and read in onPostExecute. AsyncTask makes writes in
         * doInBackground visible to onPostExecute.
         */
        ArrayList<Beats> rows = new ArrayList<Beats>();

        /**
         * The dialog cannot be cancelled and stays until onPostExecute cancels it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(BeatsArchivePlatinum.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        /**
         * Expects an object with a "tracks" array whose items each have name, genres, duration,
         * image and youtubeurl. A missing key throws JSONException and the method returns false,
         * but rows already parsed remain in rows.
         */
        @Override
        protected Boolean doInBackground(String... urls) {
            try {


                //------------------>>
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    JSONObject jsono = new JSONObject(data);
                    JSONArray jarray = jsono.getJSONArray("tracks");

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        Beats beats = new Beats();

                        beats.setName(object.getString("name"));
                        beats.setGenres(object.getString("genres"));
                        beats.setDuration(object.getString("duration"));
                        beats.setImage(object.getString("image"));
                        beats.setYoutubeUrl(object.getString("youtubeurl"));

                        rows.add(beats);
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

            return false;
        }

        /**
         * Adds whatever rows were parsed even on failure, then refreshes the list. The failure
         * toast appears only when result is false.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            beatsList.addAll(rows);
            adapter.notifyDataSetChanged();

            if (result == false)
                Toast.makeText(getApplicationContext(), ""+getString(R.string.cannot_connect), Toast.LENGTH_LONG).show();

        }

        /**
         * Shows a toast only.
         */
        public void clicked(View view) {

            Toast.makeText(getApplicationContext(), "you clicked me", Toast.LENGTH_LONG).show();

        }
    }


}
