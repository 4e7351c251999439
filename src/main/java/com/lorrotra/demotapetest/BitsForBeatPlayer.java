/*
 * Groups the app's file, sharing and playback helpers around a DemoTape folder in the public Music
 * directory. writeInitialDirectories makes DemoTape and DemoTape/raps, which the save methods then
 * use. writeAudioFile copies the working vocals.mp3 to a named, stamped copy, renameAudioFile
 * copies a named file back over vocals.mp3, writeCompleteTrackFile moves rap.mp3 to a stamped
 * full-track name, and writeLyrics saves lyric text to a .txt file. changeTrackExtn and
 * changeToMp3andPlay switch Demo.mp3 to Demo.rtb and back, and playmp plays Demo.mp3 through one
 * MediaPlayer held in a static field that all instances share.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class BitsForBeatPlayer extends Activity
{

    TextView tvNameoftrack;
    EditText etLyricPad;
    TextView tvLink;
    TextView tvReplacer;
    String value;

    // links for banner images
    String BannerUrl = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere.png";

    String BannerUrl1 = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere1.png";

    String BannerUrl2 = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere2.png";

    String BannerUrl3 = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere3.png";
    String BannerUrl4 = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere4.png";
    String BannerUrl5 = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere5.png";
    String BannerUrl6 = "http://www.beatstore" +
            ".example/tracks/jsonimages/youradhere6.png";

    private String FILE;

    /**
     * Pattern used by writeCompleteTrackFile. MMdd_HHmmss gives month, day, hour, minute and
     * second, so two saves in the same second get the same stamp.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
    /**
     * Taken once when the object is built, so noww and dateStamp below keep that moment for the
     * object's whole life, not the time of a later save.
     */
    private Date now = new Date();


    private MediaRecorder record;
    // static: the screens build a new BitsForBeatPlayer for each playmp
    private static MediaPlayer mediaPlayer;
    private AnimationDrawable recbtnAnimation;

    private ListView listView;

    private String removeChars;

    /**
     * Both this field and sdcard point at the public Music directory. sdcard is the base of the
     * DemoTape paths, and sdCardForPackage is used by writeInitialDirectories for the tracks
     * folder.
     */
    File sdCardForPackage = Environment
            .getExternalStoragePublicDirectory(android.os
                    .Environment.DIRECTORY_MUSIC);

    File sdcard = Environment
            .getExternalStoragePublicDirectory(android.os
                    .Environment.DIRECTORY_MUSIC);

    File sdcard2 = Environment.getExternalStorageDirectory();
    static final String _MP3EXTN = ".mp3";
    static final String _TXTEXTN = ".txt";

    /**
     * Has slashes on both sides, so new File(sdcard, DIRECTORY + name) and sdcard + DIRECTORY +
     * name both resolve to Music/DemoTape/name.
     */
    static final String DIRECTORY = "/DemoTape/";
    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
    ImageView imveq;

    String noww = String.valueOf(now);
    public String dateStamp = formatter.format(now);


    /**
     * The seven banner URLs are plain instance fields. A setter changes only the object it is
     * called on, and other BitsForBeatPlayer objects keep their defaults.
     */
    public String getBannerUrl()
    {
        return BannerUrl;
    }

    public String getBannerUrl1()
    {
        return BannerUrl1;
    }

    public String getBannerUrl2()
    {
        return BannerUrl2;
    }

    public String getBannerUrl3()
    {
        return BannerUrl3;
    }

    public String getBannerUrl4()
    {
        return BannerUrl4;
    }

    public String getBannerUrl5()
    {
        return BannerUrl5;
    }

    public String getBannerUrl6()
    {
        return BannerUrl6;
    }


    public void setBannerUrl(String bannerU)
    {
        BannerUrl = bannerU;
    }

    public void setBannerUrl1(String bannerU1)
    {
        BannerUrl1 = bannerU1;
    }

    public void setBannerUrl2(String bannerU2)
    {
        BannerUrl2 = bannerU2;
    }

    public void setBannerUrl3(String bannerU3)
    {
        BannerUrl3 = bannerU3;
    }

    public void setBannerUrl4(String bannerU4)
    {
        BannerUrl4 = bannerU4;
    }

    public void setBannerUrl5(String bannerU5)
    {
        BannerUrl5 = bannerU5;
    }

    public void setBannerUrl6(String bannerU6)
    {
        BannerUrl6 = bannerU6;
    }

    /**
     * Opens the store app at a search for the publisher through the market: scheme, started from
     * the given context.
     */
    public void getProapp(Context contextProApp)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                ("market://search?q=pub:ExamplePublisher"));

        contextProApp.startActivity(intent);
    }

    public void gotoAdPAge(Context contextAdPage)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                ("http://www.beatstore.example/buybeats.php"));
        contextAdPage.startActivity(intent);
    }


    /**
     * The intent is built with the given context but started from this object with request code 0,
     * so any result comes back to this instance, not to contextHelp.
     */
    public void showHelp(Context contextHelp)
    {
        Intent intent = new Intent(contextHelp, Help.class);
        startActivityForResult(intent, 0);
    }



    /**
     * Sends the lyric box text as plain text through a chooser titled "Share Lyrics". An empty box
     * still sends an empty string. The box is kept in etLyricPad.
     */
    public void shareAppDetails(Context contextMailer, EditText etLyrics)
    {
        this.etLyricPad = etLyrics;

        String value = etLyricPad.getText().toString();


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, value + "");

        contextMailer.startActivity(Intent.createChooser(sharingIntent, "Share Lyrics"));
    }


    /**
     * Keeps the working recording: vocals.mp3 in DemoTape/raps is copied, not moved, so it stays
     * in place for the next take while the copy gets the track name, the BPM and the stamp.
     */
    public void writeAudioFile(Context myTrackNameContext, String nameOftrack, String BPMv)
    {
        try
        {
            // These local variables hide the fields of the same name, so the stamp records the
            // moment of this save, not the time the object was built.
            SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
            Date now = new Date();
            final String day = "" + formatter.format(now);

            File sdCardForPackage2 = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_MUSIC);
            final File vocalsReplacementPath = new File(sdCardForPackage2, "/DemoTape/raps/vocals"
                    + ".mp3");

            // The name combines track, BPM and stamp, e.g. "Song_vocals_90bpm_0315_144205.mp3"; the
            // MMdd_HHmmss pattern gives each save its own file unless two fall in the same second.
            final File vocalsReplacementPath2 = new File(sdCardForPackage2, "/DemoTape/raps/" +
                    nameOftrack + "_" +
                    "vocals_" +
                    BPMv + "bpm_" + day + ".mp3");


            // Without vocals.mp3, nothing is written and only the "No file exists" toast is shown.
            if (vocalsReplacementPath.exists())
            {
                copy(vocalsReplacementPath, vocalsReplacementPath2);

                Toast.makeText(myTrackNameContext, "Saved to " + vocalsReplacementPath2,
                        Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(myTrackNameContext, "No file exists", Toast.LENGTH_LONG).show();

        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(myTrackNameContext, "Error. File may not have been saved " +
                    "correctly", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Does the same copy as the BPM overload, for callers that have no tempo.
     */
    public void writeAudioFile(Context myTrackNameContext, String nameOftrack)
    {
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmmss");
            Date now = new Date();
            final String day = "" + formatter.format(now);

            File sdCardForPackage2 = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_MUSIC);
            final File vocalsReplacementPath = new File(sdCardForPackage2, "/DemoTape/raps/vocals"
                    + ".mp3");

            // The same naming as the BPM overload, without the BPM part, e.g.
            // "Song_vocals_0315_144205.mp3".
            final File vocalsReplacementPath2 = new File(sdCardForPackage2, "/DemoTape/raps/" +
                    nameOftrack + "_" +
                    "vocals_" + day + ".mp3");


            if (vocalsReplacementPath.exists())
            {
                copy(vocalsReplacementPath, vocalsReplacementPath2);

                Toast.makeText(myTrackNameContext, "Saved to " + vocalsReplacementPath2,
                        Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(myTrackNameContext, "No file exists", Toast.LENGTH_LONG).show();

        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(myTrackNameContext, "Error. File may not have been saved " +
                    "correctly", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Works the reverse way from writeAudioFile. The named file in DemoTape/raps is copied over
     * vocals.mp3, making it the working recording again, and the named file stays. nameOftrack is
     * used as the full file name, so it must carry its own extension, e.g.
     * "Song_vocals_90bpm_0315_144205.mp3".
     */
    public void renameAudioFile(Context myTrackNameContext, String nameOftrack)
    {
        try
        {
            new SimpleDateFormat("MMdd_HHss").format(new Date());


            File sdCardForPackage2 = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_MUSIC);
            final File vocalsReplacementPath2 = new File(sdCardForPackage2, "/DemoTape/raps/" +
                    nameOftrack);
            final File vocalsReplacementPath = new File(sdCardForPackage2, "/DemoTape/raps/vocals"
                            + ".mp3");

            // Checks the named source, not vocals.mp3. An existing vocals.mp3 is overwritten by
            // copy without any prompt.
            if (vocalsReplacementPath2.exists())
            {
                copy(vocalsReplacementPath2, vocalsReplacementPath);

                Toast.makeText(myTrackNameContext,R.string.usable_in_studio,
                        Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(myTrackNameContext, R.string.no_file_exists, Toast.LENGTH_LONG).show();

        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(myTrackNameContext, R.string._not_have_been_saved_correctly,
                    Toast.LENGTH_LONG).show();
        }

    }

/**
 * Writes the lyric box to Music/DemoTape/<track name>_Lyrics<stamp>.txt. The stamp uses the longer
 * yyyyMMdd_HHmmss pattern, so lyric files carry the year, unlike the audio copies. Both views are
 * kept in fields.
 */
public void writeLyrics(Context writeLyricsContext, TextView
        nameOfTrack, EditText etLyrics)
{

    this.tvNameoftrack = nameOfTrack;
    this.etLyricPad = etLyrics;


    final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    // sdcard is a File, so + uses its path string. DemoTape must already exist (see
    // writeInitialDirectories), or FileWriter throws and the error toast is shown.
    File someFile = new File(sdcard + "/DemoTape/" + nameOfTrack.getText().toString() +
            "_Lyrics" + timeStamp + _TXTEXTN);

        try
        {
            // FileWriter without append truncates a file of the same name, though the per-second
            // stamp makes such a clash unlikely.
            BufferedWriter bw = new BufferedWriter(new FileWriter(someFile));

            bw.write("" + etLyricPad.getText().toString());

            // close flushes the buffered text, and the success toast comes only after it returns.
            bw.close();

            Toast.makeText(writeLyricsContext, R.string.lyric_saved,
                    Toast.LENGTH_SHORT).show();
        } catch (IOException ioe)
        {

            Toast.makeText(writeLyricsContext, getString(R.string.Error_File_not_saved) +
                    ioe, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Moves rather than copies: rap.mp3 is renamed to full_track_<MMdd_HHmmss>_<nameOfTrack>, so
     * the next complete track has to be recorded to rap.mp3 again. nameOfTrack is appended
     * unchanged, so any extension must be part of it.
     */
    public void writeCompleteTrackFile(Context myCompleteWriterContext, String nameOfTrack)
    {
        try
        {
            new Random();


            // This child path has no leading slash, but File joins it to the Music directory the
            // same way as the slashed forms elsewhere.
            File from = new File(sdcard, "DemoTape/raps/rap" + ".mp3");

            // The stamp is taken at each save, so a later complete track of the same beat gets its
            // own file instead of replacing the one before.
            File to = new File(sdcard, "/DemoTape/raps/full_track_" +
                    formatter.format(new Date()) + "_" + nameOfTrack);

            if (from.exists())
            {
                from.renameTo(to);
                Toast.makeText(myCompleteWriterContext, "Saved to " + to,
                        Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(myCompleteWriterContext, R.string.no_file_exists, Toast.LENGTH_LONG).show();

        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(myCompleteWriterContext, getString(R.string.Error_File_not_saved),
                    Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * The target text is expected to be a full track URL from any catalogue host; any text without
     * a '/' is copied over unchanged.
     */
    public void textReplace(TextView tvTarget, TextView tvReplacement)
    {
        // The regex matches greedily up to the last '/'. For example, "a/tracks/beat1.mp3" becomes
        // "beat1.mp3", and text ending in '/' leaves an empty replacement.
        this.tvLink = tvTarget;
        this.tvReplacer = tvReplacement;

        // strip the track URL prefix, leaving the track name
        tvReplacer.setText(tvLink.getText().toString()
                .replaceAll(".*/", ""));

    }

    /**
     * Makes a folder named after the package inside the app's internal files directory. Its path
     * is toasted whether mkdirs created the folder, found it already there, or failed.
     */
    public void clickme(View myclickmeView, Context myclickmeContext)
    {
        File ddfile = new File(myclickmeContext.getFilesDir(), myclickmeContext
                .getPackageName());
        ddfile.mkdirs();
        Toast.makeText(myclickmeContext, ddfile.getAbsolutePath()
                .toString(), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Works like clickme, but acts only when the folder is missing. A failed mkdirs is logged and
     * the path toast follows either way, while an existing folder produces no toast.
     */
    public void clickmeq(View myClickView, Context myclickMeContext)
    {
        File viewFile = new File(myclickMeContext.getFilesDir(), myclickMeContext
                .getPackageName());

        if (!viewFile.exists())
        {
            if (!viewFile.mkdirs())
            {
                Log.e("", "Failed to create storage directory.");
            }
            Toast.makeText(myclickMeContext, viewFile.getAbsolutePath()
                    .toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Renames Demo.mp3 to Demo.rtb in DemoTape. changeToMp3andPlay renames it back, and playmp
     * needs the .mp3 name.
     */
    public void changeTrackExtn(Context myConext)
    {
        try
        {
            new Random();

            File trackfrom = new File(sdcard, DIRECTORY + "Demo" + _MP3EXTN);
            File trackTo = new File(sdcard, DIRECTORY + "Demo" + ".rtb");
            trackfrom.renameTo(trackTo);
            Toast.makeText(myConext, "Saved to " + trackTo, Toast.LENGTH_LONG).show();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only renames Demo.rtb back to Demo.mp3. Playback is done by playmp, so callers run this
     * first when the file was switched by changeTrackExtn.
     */
    public void changeToMp3andPlay(Context myplayingContext)
    {
        try
        {
            final File from = new File(sdcard, DIRECTORY + "Demo" + _MP3EXTN);
            new Random();
            final File trackfrom = new File(sdcard, DIRECTORY + "Demo" + ".rtb");

            trackfrom.renameTo(from);
            Toast.makeText(myplayingContext, "changed to " + from, Toast.LENGTH_LONG).show();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Plays Music/DemoTape/Demo.mp3, using a Uri parsed from the plain file path without a scheme.
     */
    public void playmp(Context ContextPlaymp)

    {
        final File from = new File(sdcard, DIRECTORY + "Demo" + _MP3EXTN);

        Uri uri = Uri.parse(sdcard + DIRECTORY + "Demo" + _MP3EXTN);
        // the player of the play before is released, so plays don't overlap
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(ContextPlaymp, uri);
        // create() returns null when the file can't be prepared
        if (mediaPlayer != null)
        {
            mediaPlayer.start();
        }
        // Shown whether or not playback started, so the path is visible even when create returned
        // null.
        Toast.makeText(ContextPlaymp, uri.toString(), Toast.LENGTH_LONG).show();
    }


    /**
     * Makes Android/data/<this class's package> under the external storage root, creating any
     * parents. It then creates an empty temp file there whose name is "recording", a generated
     * part, then ".pcm", and the File is not kept. Any IOException is rethrown unchecked, so a
     * caller that does not catch it stops.
     */
    public void myAppDirectory()
    {
        File audioDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/" + this.getClass().getPackage().getName());
        audioDir.mkdirs();

        try

        {
            File recordingFile = File.createTempFile("recording", ".pcm", audioDir);
        } catch (IOException e)
        {
            throw new RuntimeException("Couldn't create file on SD card", e);
        }
    }

    /**
     * Returns the same path that myAppDirectory builds, as a string, without creating anything.
     */
    public String myAppDirectoryUri()
    {

        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Android/data/" + this.getClass().getPackage()
                .getName();
    }

    /**
     * Stops the record-button animation and puts back the _btnrec2015 background. Any exception is
     * printed and swallowed, so the caller carries on.
     */
    private void resetEq(ImageView imvReset)
    {
        try
        {

            this.recbtnAnimation.stop();
            imvReset.setBackgroundResource(R.drawable._btnrec2015);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //other Methods

    public void setListViewItems(Context context, ListView listView, String[] title, int position)
    {
        this.listView = listView;

        // Reads the row's title. A position outside title throws ArrayIndexOutOfBoundsException to
        // the caller.
        String text = title[position];
    }

    /**
     * Sets the given activity's window to hide the soft keyboard whenever that window gains focus.
     */
    public void stopSoftKeyboard(Activity myActivity)
    {
        myActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns the same message for every error code.
     */
    private String errorMsg(int error)
    {
        return "Make a New Recording, Check Menu for your Demos";
    }

    /**
     * Has a void return type, so it is an ordinary method, not a constructor, and it does nothing.
     */
    public void BitsForBeatPlayer()
    {
    }

    public void getTrackID()
    {
    }

    /**
     * Creates DemoTape and DemoTape/raps under Music, then Music itself and Music/tracks. Each
     * folder has its own try, so a failure on one does not skip the rest. mkdirs also makes
     * missing parents, so this order is not needed for success.
     */
    public void writeInitialDirectories()
    {

        this.getClass().getPackage().getName();
        try
        {

            File dir = new

                    File(sdcard + "/DemoTape/");

            if (!dir.exists())

            {

                dir.mkdirs();
            }
        } catch (Exception e)
        {

            e.printStackTrace();

        }

        try

        {

            File dir = new
                    File(sdcard + "/DemoTape/raps/");
            if (!dir.exists())

            {

                dir.mkdirs();

            }
        } catch (Exception e)
        {

            e.printStackTrace();

        }

        try

        {

            File dir = new
                    File(String.valueOf(sdCardForPackage));
            if (!dir.exists())

            {

                dir.mkdirs();

            }
        } catch (Exception e)
        {

            e.printStackTrace();

        }

        try

        {

            File dir = new
                    File(sdCardForPackage + "/tracks/");
            if (!dir.exists())

            {

                dir.mkdirs();

            }
        } catch (Exception e)
        {

            e.printStackTrace();

        }

    }


    /**
     * Copies src to dst byte for byte, creating or truncating dst. read returns -1 at the end, so
     * a 2500-byte file goes through as 1024, 1024 and 452 bytes. The nested finally blocks close
     * the output even when a write fails, and close the input even when opening dst fails.
     */
    public static void copy(File src, File dst) throws IOException
    {
        InputStream in = new FileInputStream(src);
        try
        {
            OutputStream out = new FileOutputStream(dst);
            try
            {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            } finally
            {
                out.close();
            }
        } finally
        {
            in.close();
        }
    }
}
