/*
 * Shows a server-supplied list of beats, streams the one the user taps, and routes downloads
 * through a rewarded video ad or an in-app purchase. On creation a JSONAsyncTask fetches the track
 * list into beatsList, which backs the BeatsAdapter under a header whose sticky bar and hero
 * WebView follow the scroll, while a Handler rotates banner pages in that WebView. A row tap
 * stores the row position in listPostionForFab and the file name in nameOfMp3, streams the track
 * through streamAudioClip and loads the row's video link into youTubeView; a long press or the
 * recording button then opens classToLoad for that same row. A completed reward (onRewarded) or a
 * purchase (onProductPurchased) calls downloadBeat, which reads nameOfMp3, so a row must have been
 * tapped first. The remaining handlers drive the local players mpp and mPlayer and the recorder mr
 * over files under the public Music folder; recording, saverapp, playlyrics and playallrecord
 * first stop the players and recorder they share.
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
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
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

import okhttp3.OkHttpClient;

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
 * Receives its own rewarded-ad callbacks (the listener is set to this in onCreate) and billing
 * callbacks (BillingProcessor is built with this as its handler), so both download paths end in
 * methods of this class.
 */
public class BeatsArchive2 extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    OkHttpClient okHttpClient = new OkHttpClient();

    Paths paths = new Paths();
    int imagePos = 0;
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();
    Uri myUri1 = null;

    /**
     * Banner pages for the hero WebView: adBanner is loaded at start-up and by checkForInternet,
     * while adBanner1 to adBanner6 are loaded in turn by the runPictureSlide timer.
     */
    String adBanner = Constants.adBanner;
    String adBanner1 = Constants.adBanner1;
    String adBanner2 = Constants.adBanner2;
    String adBanner3 = Constants.adBanner3;
    String adBanner4 = Constants.adBanner4;
    String adBanner5 = Constants.adBanner5;
    String adBanner6 = Constants.adBanner6;

    /**
     * Field initializers run in declaration order, so paths is already built when this copies its
     * urlForMp3; downloadBeat appends nameOfMp3 to it to form the download address.
     */
    String urlForMp3s = paths.urlForMp3;

    /**
     * List endpoint read once per onCreate by JSONAsyncTask; its body must be a JSON object
     * holding a "tracks" array.
     */
    String BeatListPullDown = "http://demotape.example/tracks/jsonraptobeats302.php";

    Constants constants = new Constants();

    /**
     * Dialog id accepted by onCreateDialog; any other id gets no dialog.
     */
    public static final int progress_bar_type = 0;
    /**
     * Resolved once when the class loads; the recording and vocals paths below are built by string
     * concatenation onto it, which is why the appended parts begin with a slash.
     */
    public static final File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

    /**
     * Microphone recorder, replaced by recording and saverapp and stopped by the stop handlers and
     * onPause.
     */
    MediaRecorder mr;

    private ProgressDialog prgDialog;

    MediaPlayer mp;
    /**
     * Player for the recorded vocals file, created fresh by playlyrics, playallrecord and
     * saverapp.
     */
    MediaPlayer mpp;
    /**
     * Local tracks folder, assigned by makeInitialDirectories; playMusic and saverapp build the
     * local URI of nameOfMp3 from it, so that method has to run before them.
     */
    File fDEMO_TAPE_PACKPATH_TRACKS;

    /**
     * Appended to STORAGE_DIRECTORY; recording writes the same file through DIRECTORY plus
     * "vocals.mp3", and playlyrics, playallrecord and saverapp read it back through this constant.
     */
    static final String VOCALS_PATH = "/DemoTape/vocals.mp3";
    static final String DIRECTORY = "/DemoTape/";
    /**
     * Player for the local copy of the selected track, built and prepared by playMusic and started
     * by playallrecord.
     */
    private MediaPlayer mPlayer;
    /**
     * seek2 sets the vocals volume and seek1 the track volume, each turned into a 0..1 gain with
     * MAX_VOLUME as the logarithm base.
     */
    SeekBar seek1, seek2;
    int MAX_VOLUME = 100;

    EditText editText;
    /**
     * tvReplacer holds the bare file name that textReplace cuts out of tvLink; writeAudioFile and
     * the progress dialog read it.
     */
    TextView tvLink, tvReplacer;

    /**
     * Intent extra keys under which clickThroughToActivity passes the track URL and tempo to
     * classToLoad.
     */
    public String TRACK_ID = "trackid";
    public String BPM = "bpm";
    BeatsAdapter adapter;
    FrameLayout frameLayout;

    /**
     * Studio screen opened for the selected row by clickThroughToActivity.
     */
    Class classToLoad = StudioBooth.class;
    String FULLPAGE_AD_UNIT_NO_SOUND = "YOUR_FULLPAGE_AD_UNIT_NO_SOUND_ID";
    /**
     * Streaming player shared by the whole screen: playStreamingMusic calls killMediaPlayer before
     * each playAudio, and the stop button, snackbar action, long press, onDestroy and the download
     * paths also call it.
     */
    StreamAudioClip streamAudioClip = new StreamAudioClip();

    Activity activity = this;

    private Toolbar toolbar;

    SwipeRefreshLayout mySwipeRefreshLayout;

    BillingProcessor bp;
    String testPurchase = "android.test.purchased";

    /**
     * Full-screen ad reused for every burst; randomAdBurst shows it when loaded and then requests
     * the next one with adRequestFullPage.
     */
    InterstitialAd interstitial;
    AdView adView, adView2;
    AdRequest adRequest, adRequestFullPage;

    String REAL_APP_ID = "YOUR_AD_UNIT_ID";

    /**
     * Rewarded video that gates downloads; its callbacks arrive at the RewardedVideoAdListener
     * methods of this class.
     */
    public RewardedVideoAd mAd;
    String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";

    String FULLPAGE_AD_UNIT = "YOUR_AD_UNIT_ID";

    /**
     * Null until the first row tap creates it in showSnackStopMusic; dismissItems runs inside a
     * try, so stopping before any tap only prints the exception.
     */
    Snackbar snackbarStopMusic;
    Context context = this;
    /**
     * Last chosen list position counted with the header as position 0, so the starting value 1
     * means the first row; fabClick subtracts one to get the beatsList index.
     */
    int listPostionForFab = 1;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();

    Boolean turnAdsOn = true;
    Boolean turnAdsOff = false;

    /**
     * Backing list shared with adapter; filled on the main thread by onPostExecute and indexed
     * with list position minus one because of the header.
     */
    ArrayList<Beats> beatsList;
    ImageView standInPicture;
    TextView standInText;
    TextView bpm;
    private LinearLayout stickyView;
    private WebView webView;
    private Handler handler;
    private View stickyViewSpacer;
    WebView youTubeView;


    public void playbeat(View v) {

    }

    /**
     * URL of the last track sent to streamAudioClip, kept by playStreamingMusic.
     */
    String fullTrackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beats_archive2);

        // The interstitial starts loading at once so that the first randomAdBurst can show it.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(FULLPAGE_AD_UNIT_NO_SOUND);
        adRequestFullPage = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestFullPage);
        adView2 = (AdView) findViewById(R.id.adView2);
        adRequest = new AdRequest.Builder().build();
        REAL_APP_ID = "YOUR_AD_UNIT_ID";

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

  // Billing results come back to onProductPurchased and the other IBillingHandler methods;
  // onActivityResult hands activity results to bp first.
  bp = new BillingProcessor(this, null,this);
        ImageView fBtnStop = (ImageView) findViewById(R.id._media_stop);
        ImageView fBtnShare = (ImageView) findViewById(R.id._media_share);
        ImageView btnDownload = (ImageView) findViewById(R.id._media_download);
        ImageView btnRecord = (ImageView) findViewById(R.id._mic);
        FloatingActionButton fabPlay = (FloatingActionButton) findViewById(R.id.fab);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);


        // The list exists before the task starts and before the adapter is built around it;
        // onPostExecute runs on the main thread, so it cannot add rows until onCreate has returned
        // and adapter is set.
        beatsList = new ArrayList<Beats>();
        new JSONAsyncTask().execute(BeatListPullDown);

        ListView listview = (ListView) findViewById(R.id.list);

        // loadRewardedVideoAd requests an ad only when none is loaded; the listener is attached
        // before the second load, and all reward callbacks land in this activity.
        MobileAds.initialize(getApplicationContext(), REAL_APP_ID);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());


        webView = (WebView) findViewById(R.id.heroImageView);
        stickyView = (LinearLayout) findViewById(R.id.stickyView);
        youTubeView = (WebView) findViewById(R.id.youTubeView);

        enableJavaScript();
        // Returning false keeps link clicks inside youTubeView instead of handing them to another
        // app.
        youTubeView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Welcome page shown in the video pane until a row tap loads that row's link.
        youTubeView.loadUrl("http://www.demotape.example/tracks/welcome.php");
        youTubeView.getSettings().setJavaScriptEnabled(true);
        youTubeView.getSettings().setLoadWithOverviewMode(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The header takes list position 0, which is why every row handler subtracts one; it is
        // added before setAdapter, which older Android versions require.
        View view = inflater.inflate(R.layout.list_header, null);
        stickyViewSpacer = view.findViewById(R.id.stickyViewPlaceholder);
        listview.addHeaderView(view);


        // Keeps the sticky bar pinned and scrolls the hero view at half speed
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int visibleItemCount, int totalItemCount) {
                // Runs only while the header is still the first visible item. Example: header top
                // at -120 and spacer top at 300 put the sticky bar at 180 and the hero at -60;
                // once the sum goes below zero the max holds the bar at 0. After the header
                // scrolls away both views keep their last positions.
                if (listview.getFirstVisiblePosition() == 0) {
                    View firstChild = listview.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    int heroTopY = stickyViewSpacer.getTop();
                    stickyView.setY(Math.max(0, heroTopY + topY));

                    webView.setY(topY * 0.5f);
                }
            }


        });
        // Assigned inside the call so the adapter field is set for onPostExecute to notify.
        listview.setAdapter(adapter = new BeatsAdapter(getApplicationContext(), R.layout.row_clean, beatsList));

        fBtnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the stream, closes the stop snackbar, then may show an interstitial.
                streamAudioClip.killMediaPlayer();
                dismissItems();
                randomAdBurst();
            }
        });

        fBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAppUrlToPlayStore();

            }
        });

        enableJavaScript();

        // First banner load; checkForInternet below either reloads it after clearing the cache or
        // hides the WebView when offline.
        webView.loadUrl(adBanner);
        standInPicture = (ImageView) findViewById(R.id.standInPicture);
        standInText = (TextView) findViewById(R.id.standInText);
        bpm = (TextView) findViewById(R.id.tvBpm);
        // Must follow the standInText lookup, which checkForInternet uses.
        checkForInternet();

        listItemClick(listview);


        listview.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Long press stops the stream, remembers the row and opens the studio for it
                // through fabClick; returning true marks the event consumed so the plain click
                // handler does not also run.
                streamAudioClip.killMediaPlayer();
                listPostionForFab = position;
                fabClick();
                return true;
            }
        });

        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the list header are forwarded to the hero WebView under it; returning
                // true consumes the event at the header.
                webView.onTouchEvent(event);
                return true;
            }
        });

        // Starts the banner rotation; the Handler it keeps is cleared in onDestroy.
        runPictureSlide();

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("LOG_TAG", "onRefresh called from SwipeRefreshLayout");

                        // Refresh restarts the activity from its own intent, which reruns onCreate
                        // and the list download, so the list is rebuilt from empty rather than
                        // appended to.
                        BeatsArchive2.this.finish();
                        startActivity(getIntent());
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


    }

    /**
     * Reads the media stream volume and warns when it is 0 that playback will be silent; called on
     * each row tap before the stream starts.
     */
    public void detectVolume() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int volume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        if (volume == 0) {
            Toast.makeText(context, getString(R.string.volume_is_off), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the stop snackbar; the try also absorbs the exception raised when no snackbar has
     * been made yet.
     */
    private void dismissItems() {
        try {
            snackbarStopMusic.dismiss();
            REAL_APP_ID = "YOUR_AD_UNIT_ID";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only webView gets JavaScript here; youTubeView turns it on through its own settings.
     */
    private void enableJavaScript() {
        webView.getSettings().setJavaScriptEnabled(true);
    }


    /**
     * The Runnable keeps its own counter i and reposts itself: first run after 2000 ms, then every
     * 15000 ms. Ticks 1 to 6 load adBanner1 to adBanner6; on tick 7 i is above imagesArray.length
     * - 1 (4), so it resets to 0 and nothing loads, and the next tick is 1 again, giving a
     * seven-tick cycle. Values 5 and 6 do not reach the reset branch because earlier branches
     * match them first.
     */
    public void runPictureSlide() {
        int[] imagesArray = {1, 2, 3, 4, 5};
        handler = new Handler();
        int delay = 2000;
        handler.postDelayed(new Runnable() {
            int i = 0;

            @Override
            public void run() {

                standInPicture.setVisibility(View.GONE);
                i++;
                Log.d("tag", "i: " + i);

                if (i == 1) {

                    hideAds(adBanner1);

                } else if (i == 2) {
                    showAds();

                    hideAds(adBanner2);

                } else if (i == 3) {

                    hideAds(adBanner3);

                } else if (i == 4) {

                    hideAds(adBanner4);

                } else if (i == 5) {

                    hideAds(adBanner5);

                } else if (i == 6) {

                    hideAds(adBanner6);

                } else if (i > imagesArray.length - 1) {
                    i = 0;

                }

                // Reposting with this keeps the loop alive until onDestroy removes every callback
                // from handler.
                handler.postDelayed(this, 15000);
            }
        }, delay);
    }

    /**
     * Hides the placeholder image and the banner AdView, then loads the given page into webView;
     * runPictureSlide calls it with each banner in turn.
     */
    private void hideAds(String GoToURL) {
        standInPicture.setVisibility(View.GONE);
        adView2.setVisibility(View.GONE);
        enableJavaScript();
        webView.loadUrl(GoToURL);
    }

    /**
     * Makes the banner AdView and placeholder image visible again.
     */
    private void showAds() {
        adView2.setVisibility(View.VISIBLE);
        standInPicture.setVisibility(View.VISIBLE);
    }
    public void goToAdvertUrl(View v) {
        Toast.makeText(context, "goToAdvertUrl", Toast.LENGTH_SHORT).show();
    }

    /**
     * Share text is a string resource followed by the short publisher link from Paths, offered
     * through the system chooser.
     */
    private void shareAppUrlToPlayStore() {
        String getMyPublisherUrlShort =    new Paths().getMyPublisherUrlShort;

        String shareBody = getString(R.string.man_I_heard_some_cool_beats) + " " + getMyPublisherUrlShort;

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Share RapToBeats"));
    }


    /**
     * Tap handling: positions 1, 2, 3 and 5 skip the interstitial and every other position calls
     * randomAdBurst. Then the row is streamed, its position stored for fabClick, and its video
     * link loaded.
     */
    private void listItemClick(ListView listview) {
        listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

                detectVolume();

                if (position == 1 || position == 2 || position == 3 || position == 5) {
                } else {
                    randomAdBurst();
                }

                view.setSelected(true);

                // Tapping the header gives index -1; get throws, the catch prints it, and the
                // snackbar below still runs with the nameOfMp3 left from the previous tap, null if
                // none.
                try {
                    // Position 0 is the list header, so rows are offset by one
                    playStreamingMusic(position - 1);
                    listPostionForFab = position;
                    Log.d("tag", "onItemClickLISTVIEW: "+listPostionForFab);


                    // Posted to youTubeView's queue so the page load happens after this click
                    // returns; the row is read again with position minus one, and an empty link
                    // only logs.
                    youTubeView.post(new Runnable() {
                        @Override
                        public void run() {
                            listPostionForFab = position;
                            String youtubeUrlString = beatsList.get(position-1).getYoutubeUrl();
                            Log.d("TAG", "onItemClick: Youtube link " + youtubeUrlString);
                            youTubeView.getSettings().setJavaScriptEnabled(true);
                            if (!youtubeUrlString.isEmpty()) {
                                youTubeView.loadUrl(youtubeUrlString);

                            } else {
                                Log.d("TAG", "onItemClick: Youtube link url empty" + youtubeUrlString);


                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Shows the playing file name with a stop action.
                showSnackStopMusic(getString(R.string.playing) +  nameOfMp3, getString(R.string.stop));


                Log.d("tag", "onItemClick playing: "+nameOfMp3);
            }
        });
    }

    /**
     * Built with LENGTH_LONG but switched to LENGTH_INDEFINITE before show, so it stays until the
     * stop action or dismissItems closes it; it is stored in the field for that reason.
     */
    private void showSnackStopMusic(String msg, String action) {

        snackbarStopMusic = Snackbar.make(frameLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        streamAudioClip.killMediaPlayer();
                        dismissItems();
                    }
                });
        snackbarStopMusic.setDuration(Snackbar.LENGTH_INDEFINITE).show();
        REAL_APP_ID = "YOUR_AD_UNIT_ID";

    }

    /**
     * Shown after a rewarded ad closes with a reward; its action opens DownloadedTracks.
     */
    private void showSnackIntentPlayback(String msg, String action) {
        Snackbar.make(frameLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        openDownloadedTracks();
                    }
                })
                .show();

    }

    private void openDownloadedTracks() {
        Intent intent = new Intent(context, DownloadedTracks.class);
        startActivity(intent);
    }

    /**
     * Action label only; its click handler is empty, so tapping just dismisses the bar.
     */
    private void showSnackAfterPurchase(String msg, String action) {
        Snackbar.make(frameLayout, msg, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();

    }

    /**
     * Opens the studio for beatsList[selectedPosition]. The track id is the name without spaces in
     * lower case, e.g. "Night Drive" becomes "nightdrive" and the extra is the tracks folder URL
     * ending in nightdrive.mp3; the duration field goes out as the BPM extra. An index at or past
     * the end returns without opening anything.
     */
    public void clickThroughToActivity(int selectedPosition) {
        try {
            streamAudioClip.killMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (selectedPosition >= beatsList.size()) return;
        String trackIdString = beatsList.get(selectedPosition).getName().replace(" ", "").toLowerCase();

        String bpmString = beatsList.get(selectedPosition).getDuration();

        Intent intent = new Intent(this.getBaseContext(), classToLoad);
        intent.putExtra(TRACK_ID, "http://demotape.example/tracks/jsontracks/" + trackIdString + ".mp3");
        intent.putExtra(BPM, bpmString);
        startActivity(intent);


        try {
            startActivity(new Intent(this, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * File name of the last tapped track, set by playStreamingMusic; download, rename, local
     * playback and the snackbar read it, and it is null before the first tap.
     */
    String nameOfMp3;

    /**
     * Builds the same name-derived URL as clickThroughToActivity, records it in nameOfMp3 and
     * fullTrackUrl, then restarts the stream. There is no index check, so a bad index throws to
     * the caller before any field changes.
     */
    public void playStreamingMusic(int selectedPosition) {

        String trackIdString = beatsList.get(selectedPosition).getName().replace(" ", "").toLowerCase();
        String fullTrackUrl = "http://demotape.example/tracks/jsontracks/" + trackIdString + ".mp3";
        nameOfMp3 = trackIdString + ".mp3";


        this.fullTrackUrl = fullTrackUrl;

        try {
            streamAudioClip.killMediaPlayer();
            streamAudioClip.playAudio(this, fullTrackUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Each ad stage clears videoWatched and asks for a fresh ad when none is loaded; only
     * onRewarded sets the flag true.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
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

    /**
     * Read in onRewardedVideoAdClosed to decide whether the download-success snackbar and popup
     * appear; it is true at close when onRewarded ran after the last reset.
     */
    Boolean videoWatched = false;

    @Override
    public void onRewardedVideoStarted() {
        videoWatched = false;
        loadRewardedVideoAd();
        Log.d("TAG", "onRewardedVideoAdstarted: videoWatched" + videoWatched);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing without a reward does nothing more than request the next ad.
        loadRewardedVideoAd();

        if (videoWatched){
            showSnackIntentPlayback("Downloaded", "LISTEN");
            Log.d("TAG", "onRewardedVideoAdClosed: videoWatched" + videoWatched);
            popUpDownloadSuccess();

        }
    }

    /**
     * The download starts as soon as the reward is granted, before the ad is closed, and uses
     * whatever nameOfMp3 holds.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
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



    /**
     * Requests an ad only when none is loaded.
     */
    public void loadRewardedVideoAd() {

        if (!mAd.isLoaded()) {
            mAd.loadAd(REWARD_AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }



    /**
     * With no loaded ad nothing happens and the user gets no message; otherwise the reward popup
     * offers the ad.
     */
    public void showRewardedVideo() {

        if (mAd.isLoaded()) {
            popUpForReward();


        }


    }

    public void goToDownloads() {
        startActivity(new Intent(context, DownloadedTracks.class));

    }


    /**
     * A purchase takes the same download path as a reward, then releases bp.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
        downloadBeat();
        showSnackAfterPurchase("beat downloading", "PURCHASED");
        if(bp != null){
            bp.release();
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }


    public void visitUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        Toast.makeText(context, "visit url", Toast.LENGTH_SHORT).show();

    }

    /**
     * bp gets first look at every result; only results it does not handle go to the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    SecureTheBeats secureTheBeats = new SecureTheBeats();



    /**
     * Download address is urlForMp3s plus nameOfMp3, e.g. the base followed by "nightdrive.mp3";
     * the rename request follows right away and any exception from it is ignored.
     */
    private void downloadBeat() {
        String filePath = urlForMp3s + nameOfMp3;
        DownloadBeats downloadBeats = new DownloadBeats();
        downloadBeats.startDownload(filePath);
        Log.d("TAG", "downloadHiQualityBeat: reward " + filePath);

        try {  secureTheBeats.reNameDownloadTrack(nameOfMp3);
        }catch(Exception e){
        }

    }



    /**
     * Each stop sits in its own try because stop throws IllegalStateException in some player
     * states, so a failure on one does not skip the rest. Then only the dateStamp is logged.
     */
    public void play1(View v) {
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
     * The toast appears whether or not mp exists.
     */
    public void pause1(View v) {
        try {
            if (mp != null) {
                mp.pause();
            }
            Toast.makeText(context, "Paused", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

    }



    /**
     * Stops vocals, mp and the recorder; mPlayer is not touched here.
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
     * Stops all four sound objects, then records the microphone to Music/DemoTape/vocals.mp3, the
     * file read back through VOCALS_PATH. Source, format, encoder and output file are set in the
     * order MediaRecorder requires before prepare and start. The data is a 3GPP container with AMR
     * narrowband audio whatever the extension says; the folder comes from makeInitialDirectories,
     * and any failure ends in a toast.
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


        String recordPath = STORAGE_DIRECTORY + DIRECTORY + "vocals.mp3";

        mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(recordPath);

            mr.prepare();
            mr.start();
        } catch (Exception e) {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }






    /**
     * Two stages. First it appends tone.mp3 followed by one.mp3 from Music/raps onto
     * Music/raps/rap.mp3 byte by byte, with the output opened in append mode so repeated runs grow
     * the file; any error there is swallowed. Then it stops the shared players, plays the recorded
     * vocals and records the microphone to Music/DemoTape/raps/rap.mp3 at the same time, behind a
     * spinner whose Cancel stops them.
     */
    public void saverapp(View v) {

        try {
            String myPath = STORAGE_DIRECTORY + "/raps/tone.mp3";
            String recordPath = STORAGE_DIRECTORY + "/raps/one.mp3";
            FileInputStream fis = new FileInputStream(myPath);
            FileInputStream record = new FileInputStream(recordPath);

            Vector files = new Vector();
            files.add(fis);
            files.add(record);


            // SequenceInputStream reads fis to its end and then record, so the output is the first
            // file's bytes followed by the second's.
            SequenceInputStream sis = new SequenceInputStream(fis, record);
            String myNewSavedPath = STORAGE_DIRECTORY + "/raps/rap.mp3";
            FileOutputStream fos = new FileOutputStream(myNewSavedPath, true);

            int temp;
            while ((temp = sis.read()) != -1) {
                fos.write((byte) temp);

            }
            fos.close();
            sis.close();
            fis.close();
            record.close();

            Toast.makeText(context, "Okay", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
        }


        try {
            if (mpp != null) {
                mpp.stop();
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.Make_sure_you_have_a_track_to_record, Toast.LENGTH_LONG).show();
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
            myUri1 = Uri.parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + nameOfMp3);
            mpp = new MediaPlayer();

            String recordPath = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";

            String vocalsPath = STORAGE_DIRECTORY + VOCALS_PATH;


            // Vocals are prepared and started before the recorder, so recording begins with the
            // vocals already playing.
            mpp.setDataSource(vocalsPath);
            mpp.prepare();
            mpp.start();


            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(recordPath);

            mr.prepare();
            mr.start();

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.Saving_Draft_track_via_Device_Mic_Remove_headphones_from_device_NOTE_Background_noises_can_be_picked_up));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mpp.stop();
                    if (mp != null) {
                        mp.stop();
                    }
                    mr.stop();
                }
            });
            progressDialog.show();


            // When the vocals end the recorder is stopped first, then the players, and only then
            // does writeCompleteTrackFile run for nameOfMp3, after which the spinner closes.
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    mr.stop();
                    if (mp != null) {
                        mp.stop();
                    }
                    mpp.stop();
                    bitsForBeatPlayer.writeCompleteTrackFile(context, nameOfMp3);

                    progressDialog.dismiss();



                }

            });

        } catch (Exception e) {

            Toast.makeText(context, R.string.Make_a_New_Recording, Toast.LENGTH_LONG).show();

        }


    }



    /**
     * Only prepares mPlayer from the local copy of nameOfMp3 under fDEMO_TAPE_PACKPATH_TRACKS;
     * starting is left to the caller. prepare is synchronous, and an unreadable file surfaces as
     * an IOException to the caller.
     */
    protected void playMusic() throws IOException {

        Toast.makeText(context, getString(R.string.Playing) + nameOfMp3, Toast.LENGTH_LONG).show();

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
        Paths packagePaths = new Paths();
        packagePaths.makePackagePath();

    }


    /**
     * Stops all four sound objects without starting anything.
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
     * Stops all four sound objects, then plays the vocals file once at the seek2 gain and stops
     * the player when it finishes.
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
        String vocalsPath = STORAGE_DIRECTORY + VOCALS_PATH;
        mpp = new MediaPlayer();
        try {
            mpp.setDataSource(vocalsPath);
            // Logarithmic volume curve from the seek bar position
            float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));
            // Progress 0 gives log(100)/log(100) = 1 and a gain of 0; 50 gives about 0.849 and a
            // gain of about 0.15; 99 gives log 1 = 0 and a full gain of 1.
            float vocalVolume = 1 - log1;
            mpp.setVolume(vocalVolume, vocalVolume);
            mpp.prepare();
            mpp.start();
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp1) {
                    try {
                        mpp.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // A missing vocals file or any other setup error lands here.
            Toast.makeText(context, R.string.Record_some_vocals, Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Plays the vocals and the local track together: vocals at the seek2 gain, the track prepared
     * by trackLinkMediaPlayerCreate and set to the seek1 gain with the same formula as playlyrics.
     * When the vocals finish, all three players are stopped.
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


        String vocalsPath = STORAGE_DIRECTORY + VOCALS_PATH;
        mpp = new MediaPlayer();

        try {
            mpp.setDataSource(vocalsPath);
            float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));
            float vocalVolume = 1 - log1;
            mpp.setVolume(vocalVolume, vocalVolume);

            mpp.prepare();
            mpp.start();
            // Prepares mPlayer synchronously so it can start right after the vocals; an
            // IOException skips the track and shows the toast below while the vocals keep playing.
            trackLinkMediaPlayerCreate();
            float log2 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));
            float musicVolume = 1 - log2;
            mPlayer.setVolume(musicVolume, musicVolume);

            mPlayer.start();
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp1) {
                    mpp.stop();
                    mPlayer.stop();
                    mp.stop();
                }
            });


        } catch (Exception e) {
            Toast.makeText(context, R.string.record_new_vocals, Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Thin wrapper around playMusic.
     */
    private void trackLinkMediaPlayerCreate() throws IOException {
        playMusic();
    }


    protected void onResume() {
        super.onResume();


    }


    /**
     * Releases billing, removes every pending callback (a null token matches all) so the banner
     * loop stops reposting, and stops the stream.
     */
    protected void onDestroy() {

        if(bp != null){
            bp.release();
        }
        handler.removeCallbacksAndMessages(null);
        streamAudioClip.killMediaPlayer();
        super.onDestroy();

    }


    /**
     * Stops the four local sound objects when the activity leaves the foreground; the stream in
     * streamAudioClip is not stopped here.
     */
    protected void onPause() {

        super.onPause();


        try {
            if (mpp != null) {
                mpp.stop();
            }


        } catch (Exception e2)
        {
        }

        try {
            if (mp != null) {
                mp.stop();
            }


        } catch (Exception e2)
        {
        }
        try {
            if (mr != null) {
                mr.stop();
            }


        } catch (Exception e2)
        {
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }


        } catch (Exception e2)
        {
        }

    }


    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }


    /**
     * saveAll, saveTheTrack and saveDemo all end in writeAudioFile.
     */
    public void saveAll(){

        writeAudioFile();

    }

    public void saveTheTrack(View v){

        writeAudioFile();
    }




    public void showHelp(View v){
        startActivity(new Intent(context, Help.class));
    }

    private void saveDemo()
    {
        writeAudioFile();

    }

    /**
     * The file name is tvReplacer's text without ".mp3", e.g. "nightdrive.mp3" becomes
     * "nightdrive"; writing is left to bitsForBeatPlayer, and errors are only printed.
     */
    public void writeAudioFile(){

        try {
            String fileName = tvReplacer.getText().toString().replace(".mp3", "");
            bitsForBeatPlayer.writeAudioFile(context, fileName);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Never shows the ad: with true it logs when one is loaded and requests another, with false it
     * only logs.
     */
    public void randomAdBurst(Boolean randomAdBurst) {
        if (randomAdBurst) {
            if (interstitial.isLoaded()) {
                Log.d("TAG", "random burstTrue is " + randomAdBurst);
            }

            interstitial.loadAd(adRequestFullPage);
        } else {
            Log.d("TAG", "randomFalse burst is " + randomAdBurst);

        }

    }

    /**
     * Shows the interstitial if one is ready, then always requests the next so a later call can
     * show it.
     */
    public void randomAdBurst() {
        if (interstitial.isLoaded()) {

            interstitial.show();

        }
        interstitial.loadAd(adRequestFullPage);

        Random rand = new Random();

        int n = rand.nextInt(5);
        n += 65;
        if (n == 66) {

        }


    }






    /**
     * Strips the tracks-folder prefix from tvLink, so a full link ending in nightdrive.mp3 leaves
     * "nightdrive.mp3", and stores it in tvReplacer for writeAudioFile and the progress dialog.
     */
    public void textReplace() {

        String cleanString = tvLink.getText().toString().replace("http://demotape.example/tracks/jsontracks/", "");
        tvReplacer.setText(cleanString);
        Log.d("TAG", "textReplace CONTENT: " + cleanString);

    }





    /**
     * Creates a folder named after the package inside internal storage and toasts its path; the
     * mkdirs result is not checked.
     */
    public void clickme(View view) {

        File imagePath = new File(this.getFilesDir(), this.getPackageName());

        imagePath.mkdirs();

        Toast.makeText(this, imagePath.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();

    }

    /**
     * Acts only when that folder is missing: it tries to create it, logs if creation fails, and
     * toasts the path; an existing folder gives no message.
     */
    public void clickmeq(View view) {

        File imagePath = new File(getFilesDir(), getPackageName());
        if (!imagePath.exists()) {

            if (!imagePath.mkdirs()) {
                Log.e("", "Failed to create storage directory.");
            }
            Toast.makeText(this, imagePath.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();

        }

    }



    /**
     * Opens a store search for the publisher's apps through a market: URI.
     */
    public void getProapp() {
        final String pubName = "SamplePublisher";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + pubName));
        startActivity(intent);
    }


    public void testme(View v) {

        File testMp3Path = new File(STORAGE_DIRECTORY, "/DemoTape/Demo.mp3");

        MediaPlayer mp = new MediaPlayer();
        Uri myUri = Uri.parse(STORAGE_DIRECTORY + "/DemoTape/Demo.mp3");
        // MediaPlayer.create returns null when the file cannot be prepared, hence the null check
        // before start.
        mp = android.media.MediaPlayer.create(context, myUri);

        if (mp != null) {
            mp.start();
        }



        Toast.makeText(this, myUri.toString(), Toast.LENGTH_LONG).show();
    }

    public void testme2(View v) {
        // Plays through a new BitsForBeatPlayer rather than the shared bitsForBeatPlayer.
        BitsForBeatPlayer player = new BitsForBeatPlayer();
        player.playmp(this);

        Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();

    }






    /**
     * Builds the horizontal 0..100 progress dialog for progress_bar_type, with tvReplacer's name
     * in the message; any other id returns null.
     */
    @Override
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
     * Stops vocals, mp and the recorder; mPlayer and the stream are untouched.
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
        bitsForBeatPlayer.gotoAdPAge(context);
    }


    /**
     * Offered by showRewardedVideo only when an ad is loaded. Yes shows the ad; both buttons call
     * giveMp3AName at once, before any reward arrives, so the rename request comes before the
     * download that onRewarded starts.
     */
    public void popUpForReward() {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_for_reward);

        Button yesBtn = (Button) myDialog.findViewById(R.id.yes);
        Button closeButton = (Button) myDialog.findViewById(R.id.close);

        yesBtn.setEnabled(true);
        closeButton.setEnabled(true);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

                Toast.makeText(context, "Reward loading", Toast.LENGTH_SHORT).show();
                mAd.show();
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

    /**
     * Shown from onRewardedVideoAdClosed after a reward; Yes opens DownloadedTracks, and both
     * buttons request the rename.
     */
    public void popUpDownloadSuccess() {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);

        Button yesBtn = (Button) myDialog.findViewById(R.id.yes);
        Button closeButton = (Button) myDialog.findViewById(R.id.close);

        yesBtn.setEnabled(true);
        closeButton.setEnabled(true);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent = new Intent(context, DownloadedTracks.class);
                startActivity(intent);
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

    /**
     * Reuses the downloads layout; both buttons only close the dialog.
     */
    public void popUpGoToStudio() {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup_go_to_downloads);

        Button yesBtn = (Button) myDialog.findViewById(R.id.yes);
        Button closeButton = (Button) myDialog.findViewById(R.id.close);

        yesBtn.setEnabled(true);
        closeButton.setEnabled(true);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();

            }
        });

        myDialog.show();


    }


    /**
     * Requests renaming to the string-resource prefix followed by nameOfMp3, e.g. the prefix
     * followed by "nightdrive.mp3"; before any tap the concatenation puts the text null after the
     * prefix. Errors are ignored.
     */
    private void giveMp3AName() {
        try {
            String oldName = nameOfMp3;
            String newName = getString(R.string.raptobeats_) + oldName;
            secureTheBeats.reNameDownloadTrack(newName);
        } catch (Exception e) {
        }
    }

    /**
     * Not cancelable, so the user has to press Yes or No; Yes also opens DownloadedTracks, and
     * each handled button requests the rename. No neutral button is added by this builder.
     */
    public void dialogueBox() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {


                    case DialogInterface.BUTTON_POSITIVE:
                        Intent intent = new Intent(context, DownloadedTracks.class);
                        startActivity(intent);
                        giveMp3AName();


                        break;


                    case DialogInterface.BUTTON_NEGATIVE:
                        giveMp3AName();

                        break;


                    case DialogInterface.BUTTON_NEUTRAL:
                        giveMp3AName();

                        break;


                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView msg = new TextView(this);
        msg.setPadding(4, 4, 4, 4);
        msg.setText(R.string.gotodownload);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(18);

        builder.setTitle(R.string.Download_Successful);

        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setView(msg).setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener).show();


    }


/**
 * Online, it hides the offline text, clears the WebView cache and history so the banner is fetched
 * again, and loads adBanner. Offline, it hides the WebView and shows the text instead.
 */
public void checkForInternet(){
    boolean internetConnectivity = DetectConnection.checkInternetConnection(this);
    if (internetConnectivity)
    {
        standInText.setVisibility(View.GONE);
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(adBanner);
    }
    else
    {
        webView.setVisibility(View.GONE);

        standInText.setVisibility(View.VISIBLE);

    }

}


    /**
     * Asks for microphone, phone state and external storage; once all are granted it creates the
     * folders and opens DownloadedTracks, and each refusal path shows the same toast using the
     * activity's context rather than the callback's.
     */
    public void requestAppPermissions_Folders(View v) {


            final String[] permissionsArray = new String[]{
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

        Permissions.check(this , permissionsArray, R.string.PermissionNeeded , new Permissions.Options()
                        .setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        makeInitialDirectories();
                        goToDownloads();

                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(BeatsArchive2.this.context, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                        Toast.makeText(BeatsArchive2.this.context, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public void onJustBlocked(Context context, ArrayList<String> justBlockedList,
                                              ArrayList<String> deniedPermissions) {
                        Toast.makeText(BeatsArchive2.this.context, R.string.PermissionNeeded, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Same result without asking for permissions.
     */
    public void requestAppPermissions_FoldersNEW(View v) {


        makeInitialDirectories();
        goToDownloads();

    }

    /**
     * Goes straight to fabClick without a permission check.
     */
    public void requestAppPermissions_Recording(View v) {
        fabClick();
    }

    /**
     * Permission-gated form of the recording path; refusals list the affected permissions in the
     * toast.
     */
    public void requestAppPermissions_RecordingOLD(View v) {

        final String[] permissionsArray = new String[]{
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        Permissions.check(this , permissionsArray, R.string.PermissionNeeded , new Permissions.Options()
                        .setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        fabClick();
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
     * Creates the folders, may show an interstitial, then opens the studio for the remembered row.
     * Example: with the default listPostionForFab of 1 the index is 0, the first row; on an empty
     * list clickThroughToActivity returns at its size check.
     */
    private void fabClick() {
        makeInitialDirectories();
        randomAdBurst();
        clickThroughToActivity(listPostionForFab - 1);
        Log.d("tag", "onItemClickFAB: "+ listPostionForFab);
    }

    /**
     * After permissions, stops the stream and offers the rewarded ad; the chain continues through
     * popUpForReward, mAd.show and onRewarded to downloadBeat.
     */
    public void requestAppPermissions_Downloads(View v){

            final String[] permissionsArray = new String[]{
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            Permissions.check(this , permissionsArray, R.string.PermissionNeeded , new Permissions.Options()
                            .setRationaleDialogTitle("Info"),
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
     * Same chain with no permission check.
     */
    public void requestAppPermissions_DownloadsNEW(View v){
        makeInitialDirectories();
        streamAudioClip.killMediaPlayer();
        showRewardedVideo();
    }

        /**
         * Opens the system details page for this app through a package: URI, where its permissions
         * can be changed.
         */
        public void openSettings(View v) {

        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));

    }


    /**
     * Creates four folders from the path fields of a DownloadedTracks object: DemoTape and
     * DemoTape/raps under sdcard, DemoTape and DemoTape/tracks under sdcardForAppPackage. Each
     * step has its own try, so one failure does not skip the rest. The last folder is kept in
     * fDEMO_TAPE_PACKPATH_TRACKS for playMusic and saverapp; java.io.File folds the doubled slash
     * into one.
     */
    public void makeInitialDirectories(){

        DownloadedTracks downloadedTracks = new DownloadedTracks();

        try
        {
            downloadedTracks.fDEMO_TAPE = new File(downloadedTracks.sdcard + "/DemoTape/");
            if (!downloadedTracks.fDEMO_TAPE.exists()){
                downloadedTracks.fDEMO_TAPE.mkdirs();
            }

        } catch (Exception e){

            e.printStackTrace();
        }

        try
        {
            File fDEMO_TAPE_RAPS = new File(downloadedTracks.sdcard + "/DemoTape/raps/");
            if (!fDEMO_TAPE_RAPS.exists()){
                fDEMO_TAPE_RAPS.mkdirs();
            }

        } catch (Exception e){

            e.printStackTrace();
        }

        try {
            downloadedTracks.fDEMO_TAPE_PACKPATH = new File(downloadedTracks.sdcardForAppPackage + "/DemoTape/");

            if (!downloadedTracks.fDEMO_TAPE_PACKPATH.exists()){
                downloadedTracks.fDEMO_TAPE_PACKPATH.mkdirs();
            }

        } catch (Exception e){

            e.printStackTrace();
        }
        try {
            fDEMO_TAPE_PACKPATH_TRACKS = new File(downloadedTracks.sdcardForAppPackage + "/DemoTape//tracks/");

            if (!fDEMO_TAPE_PACKPATH_TRACKS.exists()){
                fDEMO_TAPE_PACKPATH_TRACKS.mkdirs();
            }

        } catch (Exception e){

            e.printStackTrace();
        }
    }


    /**
     * Loads the track list off the main thread. onPreExecute and onPostExecute run on the main
     * thread and doInBackground on a worker, so parsed rows go into the task's own rows list and
     * reach beatsList only in onPostExecute.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        ArrayList<Beats> rows = new ArrayList<Beats>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Blocking dialog for the length of the fetch; the cancel in onPostExecute closes it.
            dialog = new ProgressDialog(BeatsArchive2.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {


                // Only the first URL argument is used.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 falls through to return false.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    // Expects {"tracks": [...]} where each entry has string fields name, genres,
                    // duration, image and youtubeurl; a missing key throws JSONException, returns
                    // false, and keeps the rows parsed before it.
                    JSONObject jsono = new JSONObject(data);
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
         * Adds whatever was parsed, even on failure, so a partial list still shows; the toast
         * reports only that the fetch failed.
         */
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            beatsList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (result == false)
                Toast.makeText(getApplicationContext(), "" + getString(R.string.cannot_connect), Toast.LENGTH_LONG).show();

        }
        public void clicked(View view){

            Toast.makeText(getApplicationContext(), "you clicked me", Toast.LENGTH_LONG).show();

        }
    }
}
