/*
 * Activity that fetches a JSON list of beats, shows it in a ListView under a parallax banner
 * WebView, and streams a track when a row is tapped. Row taps set nameOfMp3 and listPostionForFab,
 * which the download, rename, purchase and studio hand-off paths then read, so a track has to be
 * tapped before those paths name a real file. Rewarded-ad and billing callbacks both end in
 * downloadBeat, and the rewarded flow shows a success popup once the ad closes. A second group of
 * button handlers drives four media objects (mpp, mp, mr, mPlayer) to record mic vocals into
 * shared files under the public Music directory and play them back over a downloaded beat.
 * makeInitialDirectories creates the folders and sets the tracks-folder field that playMusic
 * reads.
 */
package com.lorrotra.demotapetest;

import android.Manifest;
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
 * The activity implements the rewarded-video and billing listener interfaces itself, so the ad SDK
 * and BillingProcessor call back into the callback methods further down on this same instance.
 */
public class BeatsArchiveAdFree extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    /**
     * Runtime class name, handed to constants.whatClass at the start of onCreate.
     */
    String classname = getClass().getName();
    int imagePos = 0;
    Paths paths = new Paths();
    /**
     * Base address for downloadable MP3s; downloadBeat appends nameOfMp3 to it.
     */
    String urlForMp3s = paths.urlForMp3;

    //PIC remote images
    String adBanner = "http://beats.example/banners/sub/banner1.php";
    /**
     * Six banner pages that runPictureSlide loads into webView in turn; adBanner, which is the
     * same page as adBanner1, is what onCreate and checkForInternet load first.
     */
    String adBanner1 = "http://beats.example/banners/sub/banner1.php";
    String adBanner2 = "http://beats.example/banners/sub/banner2.php";
    String adBanner3 = "http://beats.example/banners/sub/banner3.php";
    String adBanner4 = "http://beats.example/banners/sub/banner4.php";
    String adBanner5 = "http://beats.example/banners/sub/banner5.php";
    String adBanner6 = "http://beats.example/banners/sub/banner6.php";


    /**
     * Second WebView that starts on a fixed video page and is switched to the tapped beat's video
     * link in listItemClick.
     */
    WebView youTubeView;

    DownloadedTracksAdFree downloadedTracksAdFree = new DownloadedTracksAdFree();

    /**
     * Created in onCreate and released both after a purchase and in onDestroy.
     */
    BillingProcessor bp; //inapppurchase

    /**
     * Backing list shared with adapter and filled by JSONAsyncTask; index i here is ListView
     * position i + 1, because position 0 is the header view.
     */
    ArrayList<Beats> beatsList;
    BeatsAdapter adapter;
    /**
     * Streams the tapped track; new playback, the stop controls and onDestroy all call
     * killMediaPlayer on it first.
     */
    StreamAudioClip streamAudioClip = new StreamAudioClip();



    String BeatListPullDown = "http://beats.example/tracks/jsonraptobeats302.php";
    public RewardedVideoAd mAd;
    String testPurchase = "android.test.purchased";
    /**
     * Set true only in onRewarded and reset to false by the loaded, opened and started callbacks;
     * onRewardedVideoAdClosed reads it to decide whether to show the download-success UI.
     */
    Boolean videoWatched = false;
    SecureTheBeats secureTheBeats = new SecureTheBeats();
    Constants constants = new Constants();
    AdRequest adRequestFullPage;
    AdRequest adRequest;
    /**
     * Identifiers handed to MobileAds.initialize and to the rewarded-ad load requests.
     */
    String REAL_APP_ID = "YOUR_ADMOB_AD_UNIT_ID";
    String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";
    String FULLPAGE_AD_UNIT = "YOUR_ADMOB_AD_UNIT_ID";
    String FULLPAGE_AD_UNIT_NO_SOUND = "YOUR_FULLPAGE_NO_SOUND_AD_UNIT_ID";

    /**
     * Both fields hold this activity and are used wherever a Context is needed inside listeners
     * and anonymous classes.
     */
    Context c = this;
    Activity activity = this;
    InterstitialAd interstitial;
    AdView adView;
    /**
     * Raw ListView position of the last tapped row, header included; callers subtract one to index
     * beatsList. It starts at 1, so the mic button opens the first track before any row has been
     * tapped.
     */
    int listPostionForFab = 1;
    EditText editText;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    ////////////BEATS ARCHIVE DOWNLOADED/PACK FILES
    File fDEMO_TAPE_PACKPATH_TRACKS;
    ////////////////////////////////////////////

    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    /**
     * mPlayer plays the downloaded beat prepared by playMusic, mpp plays the recorded vocals and
     * mr records from the mic; mp is never assigned in this class, and the methods here only stop
     * or pause it.
     */
    private MediaPlayer mPlayer;
    Uri myUri1 = null;
    MediaPlayer mpp;
    MediaPlayer mp;
    MediaRecorder mr;
    TextView tvReplacer;
    TextView tvLink;
    SeekBar seek2;
    SeekBar seek1;
    TextView bpm;
    /////////////////////system file paths
    public static final int progress_bar_type = 0;
    /**
     * Public Music directory on external storage; vocal, rap and demo files are built from it by
     * string concatenation, e.g. this directory plus "/DemoTape/vocals.mp3".
     */
    public static final File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    static final String DIRECTORY = "/DemoTape/";

    private ProgressDialog prgDialog;
    int MAX_VOLUME = 100;
    /**
     * Resolves to "/DemoTape/vocals.mp3". recording writes this file, and playlyrics,
     * playallrecord and saverapp read it back.
     */
    static final String VOCALS_PATH = DIRECTORY + "vocals.mp3";
    /**
     * File name of the last streamed track, the lower-cased name with spaces removed plus ".mp3".
     * It is set by playStreamingMusic and read by the download, rename and playback code. Before
     * any tap it is null, and string concatenation puts the text "null" in its place.
     */
    String nameOfMp3;
    private Toolbar toolbar;
    ImageView standInPicture;
    TextView standInText;
    String fullTrackUrl;

    /**
     * Intent extra keys that clickThroughToActivity uses to pass the track address and its BPM
     * value.
     */
    public String TRACK_ID = "trackid"; //id of track to open
    public String BPM = "bpm"; //bpm of track to play

    /**
     * Activity opened by clickThroughToActivity with the track extras.
     */
    Class classToLoad = StudioBoothAdFree.class;

    FrameLayout frameLayout;

    SwipeRefreshLayout mySwipeRefreshLayout;
    Snackbar snackbarStopMusic;

    /**
     * webView is the banner at the top of the list. handler drives its slide show and has its
     * queue cleared in onDestroy.
     */
    private WebView webView;
    private Handler handler;

    /**
     * stickyView floats over the list and follows stickyViewSpacer, a placeholder inside the list
     * header, as the list scrolls.
     */
    private LinearLayout stickyView;
    private View stickyViewSpacer;

    /**
     * Wires up the views, starts the track-list download, sets up the ads and both web views, and
     * attaches the list, button and refresh listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beats_archive2);


        constants.whatClass(c, classname);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The second argument is the license key, passed as null; purchase results come back
        // through onProductPurchased after onActivityResult hands them to the processor.
        bp = new BillingProcessor(this, null, this);

        ImageView ivMediaStop = (ImageView) findViewById(R.id._media_stop);
        ImageView ivMediaShare = (ImageView) findViewById(R.id._media_share);
        ImageView ivMediaDownload = (ImageView) findViewById(R.id._media_download);
        ImageView mic = (ImageView) findViewById(R.id._mic);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);


        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        beatsList = new ArrayList<Beats>();

        // Started before adapter exists. onPostExecute runs on the main thread, which cannot
        // happen until onCreate has returned and adapter has been assigned below.
        new JSONAsyncTask().execute(BeatListPullDown);

        ListView listview = (ListView) findViewById(R.id.list);


        MobileAds.initialize(getApplicationContext(), REAL_APP_ID);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
        // The listener is attached after the first load request. Load results arrive
        // asynchronously, so the loaded callback still reaches this activity.
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());

        webView = findViewById(R.id.heroImageView);
        stickyView = findViewById(R.id.stickyView);


        youTubeView = findViewById(R.id.youTubeView);
        // enableJavaScript only changes webView, the banner; the video view gets JavaScript from
        // the settings call a few lines down.
        enableJavaScript();

        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        youTubeView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });


        youTubeView.getSettings().setJavaScriptEnabled(true);
        youTubeView.getSettings().setLoadWithOverviewMode(true);




        String trackurl = "https://www.youtube.com/watch?v=JyhFewh2GRM";
        youTubeView.loadUrl(trackurl);


        //Inflate list_header.xml and add it to the listview as its header
        View headerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_header, null);
        stickyViewSpacer = headerView.findViewById(R.id.stickyViewPlaceholder);
        // The header takes list position 0, which is why row positions are shifted by one
        // everywhere else.
        listview.addHeaderView(headerView);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Adjusts only while the header row is the first visible item; once it has
                // scrolled away, the sticky bar and banner keep their last positions.
                if (listview.getFirstVisiblePosition()!= 0) return;
                View firstChild = listview.getChildAt(0);
                int topY = 0;
                if (firstChild != null) {
                    topY = firstChild.getTop();
                }
                int heroTopY = stickyViewSpacer.getTop();
                // Pins the bar at y 0 once its placeholder passes the top. Example: first child
                // top -200 and placeholder top 300 give y 100; at a child top of -350 the sum is
                // -50, so the bar stays at 0.
                stickyView.setY(Math.max(0, heroTopY + topY));

                // Set the image to scroll half of the amount that of ListView
                webView.setY(topY * 0.5f);

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //not in use
            }
        });


        // The adapter holds beatsList itself, so JSONAsyncTask appending to that list and calling
        // notifyDataSetChanged is enough to show the rows.
        adapter = new BeatsAdapter(getApplicationContext(), R.layout.row_clean, beatsList);
        listview.setAdapter(adapter);

        ivMediaStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                streamAudioClip.killMediaPlayer();
                dismissItems();
            }
        });

        ivMediaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareAppUrlToPlayStore();
            }
        });

        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turns the stored raw position into a beatsList index, e.g. a tapped row at
                // position 3 opens index 2.
                clickThroughToActivity(listPostionForFab - 1);

            }
        });



        //PIC

        enableJavaScript();
        // Initial banner; the slide show replaces it two seconds later.
        webView.loadUrl(adBanner);

        standInPicture = findViewById(R.id.standInPicture);
        standInText = findViewById(R.id.standInText);
        bpm = (TextView) findViewById(R.id.tvBpm);


        // Either loads the banner or hides it and shows standInText, depending on connectivity.
        checkForInternet();


        listItemClick(listview);


        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {

                // Only stops the stream; returning true marks the long press as handled.
                streamAudioClip.killMediaPlayer();

                return true;
            }
        });



        //PIC START
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
        headerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //pass header touches on to the banner web view
                webView.onTouchEvent(event);
                // Returning true consumes the touch, so the header view's own touch handling is
                // skipped.
                return true;
            }
        });
        runPictureSlide();//PIC
        //PIC END


        mySwipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");

                        //restart the activity to reload the list
                        finish();
                        // The new instance runs onCreate again and fetches the list from scratch
                        // instead of appending to the old one.
                        startActivity(getIntent());
                        mySwipeRefreshLayout.setRefreshing(false);

                    }
                }

        );
    }




    private void dismissItems() {

    }

    /**
     * Applies to the banner webView only; it is called again before each banner load.
     */
    private void enableJavaScript() {

        webView.getSettings().setJavaScriptEnabled(true);

    }

    //PIC
    public void runPictureSlide() {

        final int imageArray[] = new int[]{1, 2, 3, 4, 5};

        handler = new Handler();
        // The first run comes after 2 s, then every 15 s. The counter goes 1 to 6 and loads
        // adBanner1 to adBanner6. At 7 no numbered branch matches, so it resets to 0 without
        // loading, banner 6 stays up for one more period, and adBanner1 returns on the next tick.
        handler.postDelayed(new Runnable() {
            int i = 0;

            public void run() {

                i++;
                Log.d("tag", "i: " + i);
                standInPicture.setVisibility(View.GONE);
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
                } else if (i <= imageArray.length - 1) {

                } else {
                    i = 0;
                }
                // Reposts itself, so the cycle keeps running until onDestroy removes the handler's
                // callbacks.
                handler.postDelayed(this, 15000);
            }
        }, 2000);
    }

    public void goToAdvertUrl(View v) {
        Toast.makeText(c, "goToAdvertUrl", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the translated share message plus the short publisher link from Paths as plain text
     * through the system chooser.
     */
    private void shareAppUrlToPlayStore() {
        Paths paths = new Paths();
        String myPublisherUrl = paths.getMyPublisherUrlShort;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.man_I_heard_some_cool_beats) + " " + myPublisherUrl);
        startActivity(Intent.createChooser(shareIntent, "Share RapToBeats"));
    }

    /////
    private void listItemClick(ListView listview) {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                // Rows at positions 1, 2, 3 and 5 are never marked selected; every other tapped
                // row is.
                if ((position != 1) && (position != 2) && (position != 3) && (position != 5)) {
                    view.setSelected(true);
                }



                try {
                    // A header tap gives position 0 and index -1. beatsList.get then throws, the
                    // catch below logs it, and the snackbar still shows with the previous
                    // nameOfMp3.
                    playStreamingMusic(position - 1);
                    listPostionForFab = position;
                    Log.d("tag", "onItemClickLISTVIEW: " + listPostionForFab);

                   // Posted to the video view's queue, so the link loads on the main thread after
                   // this handler returns. An empty link leaves the previous video showing.
                   youTubeView.post(new Runnable() {
                       @Override
                       public void run() {
                           listPostionForFab = position;
                           String url = beatsList.get(position - 1).getYoutubeUrl();
                           Log.d("TAG", "onItemClick: Youtube link " + url );
                           youTubeView.getSettings().setJavaScriptEnabled(true);

                           if (!url.isEmpty()){
                               youTubeView.loadUrl(url);
                           }else {
                               Log.d("TAG", "onItemClick: Youtube link url empty" + url );
                           }



                       }
                   });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when playback failed, because exceptions above are caught.
                showSnackStopMusic(getString(R.string.playing) + nameOfMp3, getString(R.string.stop));
                Log.d("tag", "onItemClick playing: " + nameOfMp3);

            }
        });
    }

    /**
     * The duration set below replaces LENGTH_LONG, so the bar stays until the user taps the
     * action, which kills the stream.
     */
    private void showSnackStopMusic(String message, String action) {

        snackbarStopMusic = Snackbar
                .make(frameLayout, message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {


                    public void onClick(View view) {
                        streamAudioClip.killMediaPlayer();
                        dismissItems();
                    }
                });

        snackbarStopMusic.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbarStopMusic.show();
    }

    /**
     * Short snackbar whose action opens the downloaded-tracks screen; onRewardedVideoAdClosed uses
     * it after a rewarded download.
     */
    private void showSnackIntentPlayback(String message, String action) {

        Snackbar snackbar = Snackbar
                .make(frameLayout, message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {


                    public void onClick(View view) {

                        openDownloadedTracks();
                    }
                });

        snackbar.show();
    }

    private void openDownloadedTracks() {
        Intent intent = new Intent(c, DownloadedTracksAdFree.class);
        startActivity(intent);
    }

    /**
     * The action handler is empty, so tapping it only dismisses the bar.
     */
    private void showSnackAfterPurchase(String message, String action) {
        Snackbar snackbar = Snackbar
                .make(frameLayout, message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {


                    public void onClick(View view) {

                    }
                });

        snackbar.show();
    }

    /**
     * Stops streaming, then opens classToLoad with the track address and its duration as the BPM
     * extra. An index at or past the end returns early after the stream has stopped; negative
     * indexes are not checked.
     */
    public void clickThroughToActivity(int position) {

        try {
            streamAudioClip.killMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (position >= beatsList.size()) return;
        Beats b = beatsList.get(position);

        String id = b.getName();
        // Example: the name "Night Drive" becomes "nightdrive", giving the file "nightdrive.mp3"
        // under the tracks address.
        id = id.replace(" ", ""); //remove white space
        id = id.toLowerCase(); //remove all caps


        //PUT IT TOGETHER
        String trackurl = "http://beats.example/tracks/jsontracks/";

        Intent intent = new Intent(getBaseContext(), classToLoad);

        intent.putExtra(TRACK_ID, trackurl + id + ".mp3");
        // The JSON "duration" value is what travels under the BPM key.
        intent.putExtra(BPM, b.getDuration());
        startActivity(intent);


        try {
            Intent i = new Intent(this, null);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the track address the same way as clickThroughToActivity, records nameOfMp3 and
     * fullTrackUrl, then replaces any current stream. beatsList.get sits outside the try, so a bad
     * index throws to the caller.
     */
    public void playStreamingMusic(int position) {

        //id/name of song -- filtered to remove white space and lowercase

        Beats b = beatsList.get(position);

        String id = b.getName();
        id = id.replace(" ", ""); //remove white space
        id = id.toLowerCase(); //remove all caps


        //PUT IT TOGETHER
        String trackurl = "http://beats.example/tracks/jsontracks/";
        String extension = ".mp3";

        String concatUrlParts = trackurl + id + extension; //return fully joined url
        // Kept for downloadBeat, giveMp3AName and the snackbar text.
        nameOfMp3 = id + ".mp3";
        fullTrackUrl = concatUrlParts;

        try {

            // Stopping first keeps only one stream playing at a time.
            streamAudioClip.killMediaPlayer();
            streamAudioClip.playAudio(this, concatUrlParts);


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

//BILLING===============================================================

    @Override
    public void onBillingInitialized() {

        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Downloads whatever nameOfMp3 holds at this moment, which is the last tapped track, then
        // releases the processor.
        downloadBeat();
        showSnackAfterPurchase("beat downloading", "PURCHASED");
        if (bp != null) {

            bp.release();
        }
        /*
         * Called when requested PRODUCT ID was successfully purchased
         */
    }

    @Override
    public void onPurchaseHistoryRestored() {
        /*
         * Called when purchase history was restored and the list of all owned PRODUCT ID's
         * was loaded from Google Play
         */
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        /*
         * Called when some error occurred. See Constants class for more details
         */
    }

    //CALLBACK
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingProcessor gets the first look at each result; only results it does not claim go
        // on to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the download of urlForMp3s + nameOfMp3, then asks secureTheBeats to rename the file.
     * Any exception from the rename is ignored.
     */
    private void downloadBeat() {

        //url for MP3
        String pathForMp3Web = nameOfMp3;
        new DownloadBeats().startDownload(urlForMp3s + pathForMp3Web);
        Log.d("TAG", "downloadHiQualityBeat: reward " + urlForMp3s + pathForMp3Web);

        try {
            secureTheBeats.reNameDownloadTrack(pathForMp3Web);
        } catch (Exception e) {
        }
    }

    //BILLING==========================================================

    public void play1(View v) {


        // Each object gets its own try, so an IllegalStateException from one, such as stopping a
        // recorder that never started, does not keep the rest from stopping. play1 itself only
        // stops and logs; it starts nothing.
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

        // Logs the date stamp held by bitsForBeatPlayer.
        Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());

    }

    public void pause1(View v) {


        try {
            if (mp != null) {
                mp.pause();
            }

            // Shows "Paused" even when mp is null.
            Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Stops mpp, mp and mr but leaves mPlayer running, unlike stoprecording and onPause.
     */
    public void stop1(View v) {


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
     * Stops all four media objects, then records the mic into the vocals path and replaces any
     * earlier take. The container is 3GPP with AMR narrowband audio, despite the .mp3 name.
     */
    public void recording(View v) {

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

        ///Saves and starts record - vocals.mp3

        String savePath = STORAGE_DIRECTORY + VOCALS_PATH;
        ///---------------------Start Record
        mr = new MediaRecorder();
        try {

            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mr.setOutputFile(savePath);
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            // Any failure during setup shows a toast; mr stays as an unstarted recorder, and later
            // stop calls on it throw inside their own empty catches.
            Toast.makeText(c, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works in two stages. First it byte-joins raps/tone.mp3 and raps/one.mp3 into raps/rap.mp3.
     * Then it plays the vocals and records the mic into DemoTape/raps/rap.mp3 until the vocals
     * finish.
     */
    public void saverapp(View v) {


        try {
            String f1 = "/one.mp3";
            String f2 = "/tone.mp3";
            FileInputStream file1 = new FileInputStream(STORAGE_DIRECTORY + "/raps" + f2);
            FileInputStream file2 = new FileInputStream(STORAGE_DIRECTORY + "/raps" + f1);
            Vector files = new Vector();
            files.add(file1);
            files.add(file2);
            // SequenceInputStream reads file1 to its end, then file2, so the output is tone.mp3
            // followed by one.mp3; the Vector plays no part in the stream.
            SequenceInputStream sis = new SequenceInputStream(file1, file2);
            int temp;
            // Opened in append mode and copied one byte at a time, so each call adds both files
            // again to the end of any existing rap.mp3.
            FileOutputStream fos = new FileOutputStream(STORAGE_DIRECTORY + "/raps/" + "rap.mp3", true);
            while ((temp = sis.read()) != -1)
                fos.write((byte) temp);
            fos.close();
            sis.close();
            file1.close();
            file2.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }


        // If either source file is missing, the first stage is skipped without notice and this
        // stage still runs.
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
        ///Saves and starts record - vocals.mp3

        try {
            String path = STORAGE_DIRECTORY + "/DemoTape/raps" + "/rap.mp3";
            String track1 = DIRECTORY + "vocals.mp3";
            String savePath = STORAGE_DIRECTORY + track1;
            myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + nameOfMp3);
            mpp = new MediaPlayer();

            //---------------------start vocals.mp3
            mpp.setDataSource(savePath);

            // Vocal playback and mic recording run together; the completion listener below ends
            // the session when the vocals finish.
            mpp.prepare();
            mpp.start();
            ///---------------------Start Record

            mr = new MediaRecorder();

            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mr.setOutputFile(path);
            mr.prepare();

            mr.start();
            //Progress Dialog -------------------------------
            final ProgressDialog progress = new ProgressDialog(c);
            progress.setMessage(getString(R.string.Saving_Draft_track_via_Device_Mic_Remove_headphones_from_device_NOTE_Background_noises_can_be_picked_up));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            // Touching outside does not dismiss the dialog; Cancel stops the vocals and the
            // recorder by hand.
            progress.setCanceledOnTouchOutside(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mpp.stop();
                    if (mp != null) {
                        mp.stop();
                    }
                    mr.stop();

                }
            });
            progress.show(); //-------EndProgress Dialog -------------------------------
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    mr.stop();
                    if (mp != null) {
                        mp.stop();
                    }
                    mpp.stop();
                    // Once everything is stopped, nameOfMp3 is passed on to
                    // writeCompleteTrackFile.
                    bitsForBeatPlayer.writeCompleteTrackFile(c, nameOfMp3);


                    progress.dismiss();
                }
            });

        } catch (Exception e) {
            // Any failure, including a missing vocals file, ends in this toast.
            Toast.makeText(c, R.string.Make_a_New_Recording, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Prepares mPlayer on the downloaded copy of the current track under
     * fDEMO_TAPE_PACKPATH_TRACKS but does not start it; the caller sets the volume and starts it.
     * That field is set only by makeInitialDirectories.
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
     * Delegates folder creation to Paths.makePackagePath.
     */
    public void makePath() {

        Paths p = new Paths();
        p.makePackagePath();

    }



    /**
     * Stops all four media objects, each in its own try.
     */
    public void stoprecording(View v) {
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
     * Stops everything, then plays the recorded vocals alone at the volume read from seek2.
     */
    public void playlyrics(View v) {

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


        String track = DIRECTORY + "vocals.mp3";
        String savePath = STORAGE_DIRECTORY + track;
        mpp = new MediaPlayer();
        ///---------------------start Vocals
        try {
            mpp.setDataSource(savePath);
            // Maps slider progress to a logarithmic gain. 0 gives 0 (silent), 50 gives about 0.15,
            // 90 gives 0.5 and 99 gives 1. At 100, log(0) is negative infinity, so the result is
            // positive infinity.
            final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(vocalVolume, vocalVolume);
            mpp.prepare();
            mpp.start();

            //Stop the music
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        // Only IllegalStateException is caught here.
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
     * Stops everything, then plays the vocals and the downloaded beat together, each with its own
     * slider-driven volume.
     */
    public void playallrecord(View v) {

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


        String track = DIRECTORY + "vocals.mp3";
        String savePath = STORAGE_DIRECTORY + track;
        mpp = new MediaPlayer();
        ///---------------------start Vocals
        try {
            mpp.setDataSource(savePath);
            final float vocalVolume = (float) (1 - (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME)));
            mpp.setVolume(vocalVolume, vocalVolume);
            mpp.prepare();
            mpp.start();


            ///---------------------Start Track Song
            //the player for the music
            trackLinkMediaPlayerCreate();
            // Same logarithmic curve as the vocals, driven by seek1.
            final float musicVolume = (float) (1 - (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME)));
            mPlayer.setVolume(musicVolume, musicVolume);
            mPlayer.start();
            //Stop the music
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // When the vocals finish, the beat player is stopped along with them.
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
     * Only wraps playMusic, so the caller sees its IOException.
     */
    private void trackLinkMediaPlayerCreate() throws IOException {
        playMusic();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases billing, stops the slide show by clearing the handler's queue, and kills the
        // stream before calling super.
        if (bp != null) {
            bp.release();
        }
        handler.removeCallbacksAndMessages(null);
        streamAudioClip.killMediaPlayer();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Silences recording and local playback whenever the screen leaves the foreground; the
        // streamed track is not stopped here.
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
        finish();
    }

  /**
   * saveAll, saveTheTrack and saveDemo all delegate to writeAudioFile.
   */
  public void saveAll(){

      writeAudioFile();

  }




  public  void saveTheTrack(View v){


      writeAudioFile();

  }


    public void showHelp(View view) {
        Intent intent = new Intent(c, Help.class);
        startActivity(intent);

    }


    private void saveDemo() {


        writeAudioFile();
    }


    /**
     * Takes the name from tvReplacer without ".mp3", e.g. "nightdrive.mp3" becomes "nightdrive",
     * and passes it to bitsForBeatPlayer. Any exception is printed and ignored.
     */
    public void writeAudioFile() {
        try {
            //PASS the name of the activity and the track name
            String editTextBeatName = tvReplacer.getText().toString();
            editTextBeatName = editTextBeatName.replace(".mp3", ""); //remove the extension

            bitsForBeatPlayer.writeAudioFile(c, editTextBeatName);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When true, it logs if an interstitial is already loaded and then requests a new load either
     * way; it never shows the ad.
     */
    public void randomAdBurst(Boolean randomFalseTrue) {

        if (randomFalseTrue) {

            if (interstitial.isLoaded()) {
                Log.d("TAG", "random burstTrue is " + randomFalseTrue);
            }

            interstitial.loadAd(adRequestFullPage);
        } else {
            Log.d("TAG", "randomFalse burst is " + randomFalseTrue);
        }
    }

    public void randomAdBurst() {

    }

    /**
     * Removes the tracks base address from tvLink's text, leaving just the file name in
     * tvReplacer.
     */
    public void textReplace() {

        String content = tvLink.getText().toString();
        String result = content.replace("http://beats.example/tracks/jsontracks/", "");
        tvReplacer.setText(result);
        Log.d("TAG", "textReplace CONTENT: " + result);
    }

    public void clickme(View v) {

        // Creates a folder named after the package inside the internal files directory and toasts
        // its path on every call.
        File file = new File(getFilesDir(), getPackageName());
        file.mkdirs();
        Toast.makeText(this, file.getAbsolutePath().toString(),
                Toast.LENGTH_LONG).show();


    }

    public void clickmeq(View v) {

        File file = new File(getFilesDir(), getPackageName());

        // Unlike clickme, it toasts only when the folder did not exist yet.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("", "Failed to create storage directory.");
            }


            Toast.makeText(this, file.getAbsolutePath().toString(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the store app's search for apps from the given publisher name.
     */
    public void getProapp() {

        String pname = "SamplePublisher";
        String downloadProVersionThroughMarket = "market://search?q=pub:" + pname;
        Intent marketintent = new Intent("android.intent.action.VIEW", Uri.parse(downloadProVersionThroughMarket));
        startActivity(marketintent);


    }

//MUSIC TEST

    public void testme(View v) {

        String filename = STORAGE_DIRECTORY + "/DemoTape/Demo.mp3";
        File soundFile = new File(filename);
        MediaPlayer mp = new MediaPlayer();
        String extUri = STORAGE_DIRECTORY + "/DemoTape/Demo.mp3";
        Uri myUri = Uri.parse(extUri);
        // MediaPlayer.create returns null when it cannot prepare the source, hence the check; the
        // toast shows either way.
        mp = MediaPlayer.create(c, myUri);
        if (mp != null) {
            mp.start();
        }
        Toast.makeText(this, myUri.toString(),
                Toast.LENGTH_LONG).show();
    }

    public void testme2(View v) {
        new BitsForBeatPlayer().playmp(this);
        Toast.makeText(this, "clicked",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Dialog id 0 builds a horizontal 0 to 100 progress dialog titled with the tvReplacer text;
     * any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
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
     * Stops mpp, mp and mr, each in its own try, and leaves mPlayer alone.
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

    public void gotoAdPage(View v) {

        // Delegates to bitsForBeatPlayer with this activity as context.
        bitsForBeatPlayer.gotoAdPAge(c);

    }

    public void loadRewardedVideoAd() {

        // Requests an ad only when none is ready, so the repeated calls from the callbacks below
        // do not stack load requests.
        if (!mAd.isLoaded()) {
            mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());
        }


    }

    @Override
    public void onRewardedVideoAdLoaded() {


        // Each of the next three callbacks clears the reward flag and asks for the next ad.
        videoWatched = false;

        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoloaded: videoWatched" + videoWatched);

    }

    @Override
    public void onRewardedVideoAdOpened() {

        loadRewardedVideoAd();
        videoWatched = false;
        Log.d("TAG", "onRewardedVideoopened: videoWatched" + videoWatched);
    }

    @Override
    public void onRewardedVideoStarted() {

        loadRewardedVideoAd();
        videoWatched = false;
        Log.d("TAG", "onRewardedVideoAdstarted: videoWatched" + videoWatched);
    }

    /**
     * Calls downloadBeat directly; nothing here shows an ad.
     */
    public void showRewardedVideo() {
        downloadBeat();


    }

    @Override
    public void onRewardedVideoAdClosed() {

        loadRewardedVideoAd();

        // Only a session that reached onRewarded shows the LISTEN snackbar and the success popup.
        if (videoWatched) {
            showSnackIntentPlayback("Downloaded", "LISTEN");
            Log.d("TAG", "onRewardedVideoAdClosed: videoWatched" + videoWatched);
            popUpDownloadSuccess();
        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The SDK calls this before the ad closes, so the flag is still true when
        // onRewardedVideoAdClosed checks it; the download starts right away.
        videoWatched = true;
        downloadBeat();
        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoRewarded: videoWatched" + videoWatched);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    public void goToDownloads() {


        Intent intent = new Intent(c, DownloadedTracksAdFree.class);
        startActivity(intent);
    }

    /**
     * Renames the downloaded file to the translated prefix plus nameOfMp3; errors are swallowed.
     */
    private void giveMp3AName() {

        try {
            secureTheBeats.reNameDownloadTrack( getString( R.string.raptobeats_) + nameOfMp3);
        } catch (Exception e) {
        }
    }

    /**
     * Yes opens the downloads screen and renames the file; No only renames. Because the dialog
     * cannot be cancelled, one of the two buttons always runs.
     */
    public void dialogueBox() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        Intent intent = new Intent(c, DownloadedTracksAdFree.class);
                        startActivity(intent);
                        giveMp3AName();

                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        //rename

                        giveMp3AName();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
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
        builder.setView(tv).setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener).show();
    }


    /**
     * Both buttons close the popup and rename the file; YES also opens the downloads screen, so
     * the rename happens once whichever button is pressed.
     */
    public void popUpDownloadSuccess() {

        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //To make a custom dialog you need to call, setContentView()
        myDialog.setContentView(R.layout.popup_go_to_downloads);

        final Button YES = (Button) myDialog.findViewById(R.id.yes);
        final Button CLOSE = (Button) myDialog.findViewById(R.id.close);
        YES.setEnabled(true);
        CLOSE.setEnabled(true);
/// YES = Call an Activity
        YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /// YES

                myDialog.cancel();
                Intent intent = new Intent(c, DownloadedTracksAdFree.class);
                startActivity(intent);
                giveMp3AName();
            }
        });
        CLOSE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CLOSE

                myDialog.cancel();
                giveMp3AName();
            }
        });
        myDialog.show();
    }


    /**
     * Uses the same layout as popUpDownloadSuccess, but both buttons only close it.
     */
    public void popUpGoToStudio() {

        final Dialog myDialog = new Dialog(c);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //To make a custom dialog you need to call, setContentView()
        myDialog.setContentView(R.layout.popup_go_to_downloads);

        final Button YES = (Button) myDialog.findViewById(R.id.yes);
        final Button CLOSE = (Button) myDialog.findViewById(R.id.close);
        YES.setEnabled(true);
        CLOSE.setEnabled(true);
        YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();
            }
        });
        CLOSE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CLOSE
                myDialog.cancel();
            }
        });
        myDialog.show();
    }


    //////////JSON TRACK LIST

    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * Filled on the background thread and merged into beatsList only in onPostExecute on the
         * main thread, so adapter data never changes off the main thread.
         */
        ArrayList<Beats> rows = new ArrayList<Beats>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the screen with a progress dialog until the fetch ends; it is made
            // non-cancelable right after it is shown.
            dialog = new ProgressDialog(BeatsArchiveAdFree.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                //------------------>>
                HttpGet httpget = new HttpGet(urls[0]);

                // Downloads the list with the Apache HTTP client, using the first URL passed to
                // execute.
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and returns false, which leads to the
                // cannot-connect toast.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    JSONObject jsono = new JSONObject(data);
                    // Expects an object whose "tracks" array holds objects with string fields
                    // name, genres, duration, image and youtubeurl. A missing key throws
                    // JSONException and the result is false, but the rows parsed before it are
                    // kept.
                    JSONArray jarray = jsono.getJSONArray("tracks");


                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject object = jarray.getJSONObject(i);


                        Beats beat = new Beats();

                        beat.setName(object.getString("name"));
                        beat.setGenres(object.getString("genres"));
                        beat.setDuration(object.getString("duration"));
                        beat.setImage(object.getString("image"));
                        beat.setYoutubeUrl(object.getString("youtubeurl"));
                        rows.add(beat);
                    }


                    return true;

                    //------------------>>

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

        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // Runs on success and failure alike, so a partly parsed list still appears.
            beatsList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (result == false)
                Toast.makeText(getApplicationContext(), "" + getString(R.string.cannot_connect), Toast.LENGTH_LONG).show();

        }

        public void clicked(View view) {
            Toast.makeText(getApplicationContext(), "you clicked me", Toast.LENGTH_LONG).show();
        }
    }

    public void checkForInternet() {

        //First of all check if you are connected to Internet, otherwise no ad will display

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

    public void requestAppPermissions_Folders(View view) {
        // Asks for mic, phone-state and storage permission. Once granted it creates the folders
        // and opens the downloads screen; every refusal path shows the same toast.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info");
        Permissions.check(this, permissions, R.string.PermissionNeeded, options, new PermissionHandler() {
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
                // Returning false leaves the library's own blocked-permission handling in place.
                return false;
            }

            @Override
            public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
                Toast.makeText(c, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same actions as requestAppPermissions_Folders but without asking for permissions first.
     */
    public void requestAppPermissions_FoldersNEW(View view) {


        makeInitialDirectories();
        goToDownloads();


    }


    /**
     * Same request; once granted it creates the folders and opens the studio for the last tapped
     * row.
     */
    public void requestAppPermissions_Recording(View view) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info");
        Permissions.check(this, permissions, R.string.PermissionNeeded, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                makeInitialDirectories();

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
     * Studio hand-off without the permission request.
     */
    public void requestAppPermissions_RecordingNEW(View view) {


        makeInitialDirectories();

        clickThroughToActivity(listPostionForFab - 1);


        Log.d("tag", "onItemClickFAB: " + listPostionForFab);

    }


    /**
     * Same request; once granted it creates the folders, stops streaming and starts the download
     * through showRewardedVideo.
     */
    public void requestAppPermissions_Downloads(View view) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info");
        Permissions.check(this, permissions, R.string.PermissionNeeded, options, new PermissionHandler() {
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
     * Download path without the permission request.
     */
    public void requestAppPermissions_DownloadsNEW(View view) {

        makeInitialDirectories();
        streamAudioClip.killMediaPlayer();
        showRewardedVideo();

    }

    public void openSettings(View view) {

        // Opens the system settings page for this app, where permissions can be changed.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    //======make Directories=============

    public void makeInitialDirectories() {

        // Creates DemoTape and DemoTape/raps under downloadedTracks.sdcard, and DemoTape and
        // DemoTape/tracks under its package path. Each step has its own try, so one failure does
        // not skip the rest.
        DownloadedTracks downloadedTracks = new DownloadedTracks();

        //Sdcard/DemoTape/
        try {
            downloadedTracks.fDEMO_TAPE = new File(downloadedTracks.sdcard + "/DemoTape/");
            if (!downloadedTracks.fDEMO_TAPE.exists()) {
                (downloadedTracks.fDEMO_TAPE).mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //Sdcard/DemoTape/raps
            File fDEMO_TAPE_RAPS = new File(downloadedTracks.sdcard + "/DemoTape/raps/");

            if (!fDEMO_TAPE_RAPS.exists()) {
                fDEMO_TAPE_RAPS.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        //PACKAGE

        try {
            downloadedTracks.fDEMO_TAPE_PACKPATH = new File(downloadedTracks.sdcardForAppPackage + "/DemoTape/");
            if (!downloadedTracks.fDEMO_TAPE_PACKPATH.exists()) {
                (downloadedTracks.fDEMO_TAPE_PACKPATH).mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //BEATS ARCHIVE
        try {

            // Also sets the field that playMusic and saverapp use to find downloaded tracks;
            // java.io.File collapses the doubled separator in this path.
            fDEMO_TAPE_PACKPATH_TRACKS = new File(downloadedTracks.sdcardForAppPackage + "/DemoTape//tracks/");
            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()) {
                (fDEMO_TAPE_PACKPATH_TRACKS).mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
