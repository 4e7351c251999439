/*
 * Gathers the folder names, file extensions, intervals and web addresses the app builds its
 * storage paths and links from, plus one helper that creates the app's folder under Android/data
 * on external storage. Static values are fixed when the class loads. Instance fields are computed
 * for each new Paths(), so downloadTo and nameOfMp3 reflect the moment the object is made.
 */
package com.lorrotra.demotapetest;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Paths {

    /**
     * 86,400 seconds times 1000, one day in milliseconds; OnBootReceiver uses the _24 value as its
     * alarm interval.
     */
    public static final long REPEAT_TIME_SCHEDULE = 86400 * 1000L;
    public static final long REPEAT_TIME_SCHEDULE_24 = 86400 * 1000L;

    /**
     * Resolved once when the class loads, and shared by downloadTo below.
     */
    public final static File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

    static final String MYDIRECTORY = "/com/lorrotra/demotapetest/";

    static final String DIRECTORY_FOR_STUDIO_SESSION_TRACKS = "/com/lorrotra/demotapetest/tracks/";

    static final String DIRECTORY = "/DemoTape/";

    static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";

    static final String VOCALS_PATH = "/DemoTape/vocals.mp3";

    static final String _TXTEXTN = ".txt";

    static final String _MP3EXTN = ".mp3";

    final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();

    File
            sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            sdcardForPackage = Environment.getExternalStorageDirectory();

    public String packPath = "/Android/data/" + getClass().getPackage().getName();
    public final static String DIRECTORY2 = "/com/lorrotra/raptobeats/";

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Date now = new Date();
    private String
            dateStamp = formatter.format(now);

    String name = "latesttrack";

    public String downloadTo = Paths.STORAGE_DIRECTORY + DIRECTORY + name + _MP3EXTN;
    /**
     * Instance fields initialise in order of declaration, so dateStamp is already formatted when
     * this line reads it; moving dateStamp below would give latesttracknull.mp3. The result is
     * latesttrack, then the creation time as yyyyMMdd_HHmmss, then .mp3.
     */
    public String nameOfMp3 = name + dateStamp + _MP3EXTN;

    public String myPublisherUrl = "market://search?q=pub:SamplePublisher";
    public String getMyPublisherUrlShort = "https://goo.gl/fPQYJr";

    public String urlForMp3 = "http://media.example/tracks/jsontracks/";


    private String officialWebsite = "http://www.officialsite.example";

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    // Create needed folders to store files in
    public void makePackagePath() {

        try {
            // mkdirs returns false instead of throwing when the folder exists or cannot be made,
            // so only unexpected exceptions reach the catch, where they are rethrown unchecked.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getClass().getPackage().getName());
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        } catch (Exception e) {
            throw new RuntimeException("Couldn't create file on SD card", e);
        }
    }


    public void Paths() {

    }
}
