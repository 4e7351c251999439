/*
 * Holds values shared across the app: ad unit IDs, store subscription SKUs, banner and track-list
 * URLs, and DemoTape paths under the public Music directory. Several of these match literals
 * written out again in BitsForBeatPlayer.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * This class is a static list of repeatedly used
 * constants throughout methods, fragments activities
 * and handlers.
 */
public class Constants
{
    //     Google Play Developer Console Id
    public static final String GOOGLE_PLAY_PUB_ID = "";

    /**
     * A note, not an ad unit ID. The banner ID is kept in the string resources.
     */
    public static final String BANNERAD = "This has been implemented in xml Please check Go to strings";

    public static final String FULLPAGE_AD_UNIT_2_NO_SOUND = "YOUR_FULLPAGE_NO_SOUND_AD_UNIT_ID";

    public static final String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";

    /**
     * FULLPAGE_AD_UNIT, INTER_AD_ID and REAL_APP_ID hold the same value, which is also the one Ads
     * sets on its interstitial.
     */
    public static final String FULLPAGE_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static final String INTER_AD_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    public static final String REAL_APP_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Not static, so it needs a Constants instance. It resolves to
     * /Android/data/com.lorrotra.demotapetest, the path that myAppDirectoryUri builds under the
     * storage root.
     */
    final String PACK_PATH = "/Android/data/" + this.getClass().getPackage().getName();

    public static final String URL_API = "http://beatstore.example/tracks/jsontracks/";
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    static final String _MP3EXTN = ".mp3";
    static final String _TXTEXTN = ".txt";
    static final String DIRECTORY = "/DemoTape/";
    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
    static final String RAP_TRACKS_PATH = "/raps/backing_track" + _MP3EXTN;

    /**
     * Relative to the Music directory. It names the same vocals.mp3 that writeAudioFile copies
     * from.
     */
    static final String VOCALS_PATH = "/DemoTape/raps/vocals" + _MP3EXTN;
    public static final int REQUEST_BUY_SUBSCRIPTION = 10;
    //gold yearly subscription number
    public static final String SKU_GOLD_YEARLY = "activity_gold_yearly";
    // gold monthly subscription number
    public static final String SKU_GOLD = "activity_gold_monthly";
    // platinum yearly subscription number
    public static final String SKU_PLATINUM_YEARLY = "activity_platinum_yearly";
    //    platinum monthly subscription number;
    public static final String SKU_PLATINUM = "activity_platinum_monthly";


    /**
     * Google Play Billing's reserved test product, which completes a purchase without a real
     * charge.
     */
    public static final String SKU_TEST = "android.test.purchased";

    // Banner URLs

    static public String adBanner = "http://beatstore.example/banners/banner.php";
    /**
     * These fields are static and not final, so an assignment anywhere changes the URL for the
     * whole app.
     */
    static public String adBanner1 = "http://beatstore.example/banners/banner1.php";
    static public String adBanner2 = "http://beatstore.example/banners/banner2.php";
    static public String adBanner3 = "http://beatstore.example/banners/banner3.php";
    static public String adBanner4 = "http://beatstore.example/banners/banner4.php";
    static public String adBanner5 = "http://beatstore.example/banners/banner5.php";
    static public String adBanner6 = "http://beatstore.example/banners/banner6.php";

    /**
     * The same public Music directory as EXTERNAL_STORAGE_DIRECTORY, read once when the class
     * initializes.
     */
    static final File sdcard = Environment
            .getExternalStoragePublicDirectory(android.os
                    .Environment.DIRECTORY_MUSIC);


    /**
     * Toasts classInfo. A null value shows as "null" because of the + "".
     */
    public void whatClass(Context myAppContext, String classInfo)
    {
        Toast.makeText(myAppContext, classInfo + "", Toast.LENGTH_LONG).show();
    }

}
