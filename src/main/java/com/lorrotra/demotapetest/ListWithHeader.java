/*
 * Loads a catalogue of beats as JSON on a background task and shows it in a ListView with a
 * parallax hero image and a sticky overlay header. Tapping a row streams that beat, and the
 * floating button opens another screen for the last tapped row. The same activity also records,
 * mixes and saves vocals through four shared media objects: mpp plays recorded vocals, mp plays a
 * bundled beat, mr records the mic, and mPlayer plays the selected track. Most actions stop all of
 * them first, each stop in its own try so one failure does not block the others. Seek bars,
 * tvReplacer, ImBtnRecord and the ads are bound only inside playOfflineBeat, so methods that read
 * them depend on that call having run.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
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
 * Simple list that shows how to tweak its appearance and display a sticky
 * header on top of it.
 * <p/>
 * This implementation is composed by the combination of the following
 * elements:
 * <p/>
 * <ul>
 * <li>A ListView</li>
 * <li>A header View inside the ListView</li>
 * <li>A spacer View inside the header View. It is located exactly at the place
 * where the sticky View will be located. It is used to calculate the sticky
 * View's position</li>
 * <li>A sticky (overlay) View at the top of the layout. A y-translation is applied to
 * this View on scrolling in order to simulate the sticky position on the list
 * while the list is scrolled</li>
 * </ul>
 * <p/>
 */
public class ListWithHeader extends Activity {

    /**
     * The list gets a header view in onCreate, and the spacer inside that header drives the sticky
     * overlay's position.
     */
    private ListView listView;
    /**
     * Moved at half the scroll distance while the header is visible, which gives the parallax
     * effect.
     */
    private View heroImageView;
    /**
     * Overlay whose y is clamped at 0, so it follows the spacer down the screen and then sticks to
     * the top.
     */
    private View stickyView;
    /**
     * Placeholder inside the header at the spot the sticky view should occupy; its top offset
     * within the header is read on every scroll.
     */
    private View stickyViewSpacer;

    /**
     * seek1 sets the beat and track volume (mp, and mPlayer when playallrecord starts it), seek2
     * sets the vocal volume (mpp), and any change on seek3 stops all sound.
     */
    SeekBar seek1, seek2, seek3;
    TextView tvSliderVocal, tvSliderTrack, tvReplacer;
    EditText et;

    /**
     * Field initializers run when the activity is constructed, so c is the activity itself and
     * serves as the Context for toasts, players and dialogs.
     */
    Context c = this;

    /**
     * Relative paths that are always appended to STORAGE_DIRECTORY when a file is built.
     */
    static final String DIRECTORY = "/DemoTape/";
    static final String DIRECTORY2 = "/com/lorrotra/raptobeats/";
    static final String RAP_TRACKS_PATH = "/raps/backing_track.mp3";
    static final String VOCALS_PATH = "/DemoTape/vocals.mp3";
    private ImageButton btnPlayMusic;
    /**
     * Shared recorder; a new one is created for every recording, and every stop path calls
     * mr.stop() inside a try.
     */
    MediaRecorder mr;
    /**
     * Track player; playMusic replaces it with a new instance each time it runs.
     */
    private MediaPlayer mPlayer;

    private Button btnPlayback, btnStop, btnRecord, btnDownload, btn1, btn2, btn3, btn4, btn5, btn6;
    private EditText etLyricPad;
    Activity activity = this;

    String beatName = "blaqblaze.mp3";
    /**
     * Resolved once per instance from this class's package name.
     */
    final String PACK_PATH = "/Android/data/" + getClass().getPackage().getName();


    /**
     * Public Music directory, resolved when the activity instance is created.
     */
    File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    /**
     * Pattern of eight date digits, an underscore and six time digits.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Captured at construction, so dateStamp below stays the same for the whole life of this
     * activity instance.
     */
    private Date now = new Date();

    private String dateStamp = formatter.format(now);


    /**
     * Helper that the file-writing, directory, banner and ad methods delegate to.
     */
    BitsForBeatPlayer bitsForBeatPlayer = new BitsForBeatPlayer();


    /**
     * URI of the selected track under fDEMO_TAPE_PACKPATH_TRACKS, assigned by playMusic and
     * saverapp.
     */
    Uri myUri1 = null;

    private String musicFileDirectoryurl = "http://tracks.example/tracks";
    private String file_url_mp3_name = "/raptobeatsident.mp3";
    private String trackname = "/raptobeatsident.mp3";
    /**
     * Concatenated once at construction, so later changes to the parts do not update it.
     */
    private String file_url = musicFileDirectoryurl + file_url_mp3_name;

    ImageView btnPreview;

    ImageButton shareLyrics;

    File fDEMO_TAPE;
    File f_RAPS;
    /**
     * Dialog id that onCreateDialog maps to the horizontal download progress dialog.
     */
    public static final int progress_bar_type = 0;

    static final String _MP3EXTN = ".mp3";
    static final String _TXTEXTN = ".txt";
    InterstitialAd interstitial;

    /**
     * mpp plays the recorded vocals file; mp plays a raw beat resource created by playOfflineBeat.
     */
    MediaPlayer mpp, mp;

    File fDEMO_TAPE_RAPS, fDEMO_TAPE_PACKPATH_TRACKS, fDEMO_TAPE_PACKPATH;

    /**
     * STORAGE_DIRECTORY is static and initialized when the class loads, before any instance field,
     * so sdcard2 receives its value rather than null.
     */
    File sdcard2 = STORAGE_DIRECTORY;
    /**
     * Base directory for every vocals, rap, lyric and demo path in this activity.
     */
    public static final File STORAGE_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    private MediaRecorder record;
    private ImageButton ImBtnRecord;

    /**
     * Built and shown by onCreateDialog for progress_bar_type.
     */
    private ProgressDialog prgDialog;
    TextView tvNameoftrack, tvlabelTop;
    TextView tvLink;


    /**
     * Wires up the list screen: the header with its spacer, the scroll-driven sticky and parallax
     * positions, the background catalogue load, and the click, long-click and button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beats_archive);
        this.listView = (ListView) findViewById(R.id.list);

        heroImageView = findViewById(R.id.heroImageView);
        stickyView = findViewById(R.id.stickyView);

        // The header is inflated by hand because it has to be added with addHeaderView rather than
        // placed in the activity layout.
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, and the spacer is looked up inside this header, not in the
        // activity layout.
        View header = inflater.inflate(R.layout.list_header, null);
        stickyViewSpacer = header.findViewById(R.id.stickyViewPlaceholder);
        listView.addHeaderView(header, null, false);
        // Only onScroll matters here; scroll state changes are ignored.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Runs only while the header row is the first visible position; once it scrolls
                // out, the overlays keep the last y they were given.
                if (listView.getFirstVisiblePosition() == 0) {

                    // While position 0 is visible, child 0 is the header; it is null before the
                    // list has laid out any rows, and topY then stays 0.
                    View firstChild = listView.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    // topY is the header's top, so it is 0 or negative. Example: spacer top 300
                    // and scrolled 120 gives topY -120, sticky y 180 and hero y -60. Scrolled 400
                    // gives 300 - 400 = -100, which clamps to 0 so the overlay sticks to the top.
                    int heroTopY = stickyViewSpacer.getTop();
                    stickyView.setY(Math.max(0, heroTopY + topY));

                    // Parallax Effect
                    heroImageView.setY(topY * 0.5f);
                }
            }
        });


        //Floating action button

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);


        // populate beats list
        beatsList = new ArrayList<Beats>();
        // Asynctask
        new JSONAsyncTask().execute("http://tracks.example/tracks/jsonraptobeats30.htm");


        // beatsList was assigned before the task started because onPostExecute adds the loaded rows
        // to that same list and then calls notifyDataSetChanged.
        adapter = new BeatsAdapter(getApplicationContext(), R.layout.row, beatsList);
        listView.setAdapter(adapter);

//Interaction listeners ON LIST

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Streams the tapped row and remembers its position for the floating button.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                playStreamingMusic(position - 1); // position 0 is the header
                // Stays 0 until a row is tapped, so the button then uses position 0.
                listPostionForFab = position - 1;
                Log.d("tag", "onItemClick: " + listPostionForFab);
            }
        });


//Interaction listeners ON BUTTON
        fab.setOnClickListener(new View.OnClickListener() {
            // Shows a snackbar, then opens the detail screen for the last tapped position.
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                // n.b listposition is being intialised onclick above listener.
                clickThroughToActivity(listPostionForFab);

            }
        });

//long click to stop streaming mp3
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Stops the current stream; returning true consumes the long press, so the normal item
            // click does not fire as well.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                streamAudioClip.killMediaPlayer();

                return true;
            }
        });


    }

    /**
     * Stops any stream, builds the track URL from the row's name, and starts classToLoad with that
     * URL under the TRACK_ID extra. Example: the name "Night Run" loses its spaces and is
     * lowercased to "nightrun", then ".mp3" is appended after the jsontracks base URL.
     */
    public void clickThroughToActivity(int position) {

        streamAudioClip.killMediaPlayer();

        if (position >= beatsList.size()) return;
        String trackName = beatsList.get(position).getName().replace(" ", "").toLowerCase();
        String trackid = "http://tracks.example/tracks/jsontracks/" + trackName + _MP3EXTN;

        // Base context plus classToLoad, which is StudioBooth.
        Intent intent = new Intent(getBaseContext(), classToLoad);

        intent.putExtra(TRACK_ID, trackid);
        startActivity(intent);
        try {
            startActivity(new Intent(this, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same name-derived URL as clickThroughToActivity and streams it, killing the
     * previous stream first so only one plays at a time; any failure is only printed.
     */
    public void playStreamingMusic(int position) {

        String trackid = "http://tracks.example/tracks/jsontracks/" + beatsList.get(position).getName().replace(" ", "").toLowerCase() + _MP3EXTN;

        try {

            streamAudioClip.killMediaPlayer();
            streamAudioClip.playAudio(this, trackid);
            Toast.makeText(c, "Streaming " + trackid, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Same naming rule applied to any list and base URL. Class.getName() returns the fully
     * qualified name, so String.class with base "b/" yields "b/java.lang.string.mp3".
     */
    public String createStreamPath(int position, ArrayList<Class> list, String baseUrl) {

        return baseUrl + list.get(position).getName().replace(" ", "").toLowerCase() + ".mp3";


    }


    /**
     * Filled on the main thread when the task finishes and read by the click handlers via the
     * tapped position.
     */
    ArrayList<Beats> beatsList;

    /**
     * Bound to beatsList; refreshed only when the JSON task finishes.
     */
    BeatsAdapter adapter;


    /**
     * Stops vocals, beat and recorder but leaves mPlayer running, then logs the helper's date
     * stamp.
     */
    public void play1(View v) {
        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }


        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }


        try {
            if (mr != null)
                mr.stop();

        } catch (Exception e) {
        }
        Log.d("dateStamp", bitsForBeatPlayer.dateStamp.toString());

    }


    /**
     * Pauses only the beat player. The toast is inside the try after the if, so it shows even when
     * mp is null.
     */
    public void pause1(View v) {

        try {
            if (mp != null)
                mp.pause();
            Toast.makeText(c, "Paused", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Stops vocals, beat and recorder; mPlayer is not touched.
     */
    public void stop1(View v) {
        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }

        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }

        try {
            if (mr != null)
                mr.stop();

        } catch (Exception e) {
        }

    }


    /**
     * Shows the pressed record graphic, stops everything including mPlayer, then records the mic
     * into the vocals path. ImBtnRecord must already be bound by playOfflineBeat. The setter order
     * is the one MediaRecorder requires: source, format, encoder, output file, prepare, start.
     */
    public void recording(View v) {
        activateRecBtn();
        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }

        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }

        try {
            if (mr != null)
                mr.stop();
        } catch (Exception e) {
        }


        try {
            if (mPlayer != null)
                mPlayer.stop();
        } catch (Exception e) {
        }


        // Written as 3GPP with AMR narrowband audio regardless of the .mp3 name, and overwritten
        // on every recording.
        String outputFile2 = STORAGE_DIRECTORY + VOCALS_PATH;

        mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(outputFile2);
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Appends tone.mp3 and then one.mp3 to the end of rap.mp3 one byte at a time; the
     * SequenceInputStream reads the first stream to its end before moving to the second. Because
     * the output opens in append mode, each call makes rap.mp3 grow. Any exception is swallowed
     * with no toast.
     */
    public void saverap(View v) {

        FileInputStream fis1 = null;
        FileInputStream fis2 = null;
        try {
            fis1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");
            fis2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");

            Vector fs = new Vector();
            fs.add(fis1);
            fs.add(fis2);
            // Built straight from the two streams; the Vector beside it is not passed in.
            SequenceInputStream sis = new SequenceInputStream(fis1, fis2);

            int read;
            FileOutputStream fos = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3",
                    true); // true because you are appending
            // at end of rap.mp3
            while ((read = sis.read()) != -1)
                fos.write((byte) read);

            fos.close();
            sis.close();
            fis1.close();
            fis2.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

    }

    /**
     * Runs the same concatenation as saverap, stops all players, then plays the recorded vocals
     * while recording the mic into DemoTape/raps/rap.mp3. A spinner stays up until Cancel is
     * pressed or the vocals finish, and finishing also writes the complete track file named after
     * tvReplacer.
     */
    public void saverapp(View v) {

        FileInputStream fis1 = null;
        FileInputStream fis2 = null;
        try {
            fis1 = new FileInputStream(STORAGE_DIRECTORY + "/raps/tone.mp3");
            fis2 = new FileInputStream(STORAGE_DIRECTORY + "/raps/one.mp3");

            Vector fs = new Vector();
            fs.add(fis1);
            fs.add(fis2);
            SequenceInputStream sis = new SequenceInputStream(fis1, fis2);

            int read;
            FileOutputStream fos = new FileOutputStream(STORAGE_DIRECTORY + "/raps/rap.mp3",
                    true); // true because you are appending
            // at end of rap.mp3
            while ((read = sis.read()) != -1)
                fos.write((byte) read);

            fos.close();
            sis.close();
            fis1.close();
            fis2.close();
            Toast.makeText(c, "Okay", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

        // This toast appears only if stopping the vocals player throws.
        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
            Toast.makeText(c, "Make sure you have a track to record", Toast.LENGTH_LONG).show();
        }

        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }

        try {
            if (mr != null)
                mr.stop();
        } catch (Exception e) {
        }


        // URI of the selected track, built from the pack tracks folder plus the name shown in
        // tvReplacer.
        try {
            myUri1 = Uri
                    .parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
            mpp = new MediaPlayer();
            // outputFile1 receives the new mic recording; outputFile2 is the existing vocals file
            // played back during it.
            String outputFile1 = STORAGE_DIRECTORY + "/DemoTape/raps/rap.mp3";

            String outputFile2 = STORAGE_DIRECTORY + VOCALS_PATH;

            mpp.setDataSource(outputFile2);
            mpp.prepare();
            mpp.start();

            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(outputFile1);
            mr.prepare();
            mr.start();
            // It cannot be dismissed by touching outside, so only Cancel or the vocals finishing
            // end it.
            final ProgressDialog ringProgressDialog = new ProgressDialog(c);
            ringProgressDialog
                    .setMessage("Saving Draft track via Device Mic. Remove headphones from device. NOTE: Background noises can be picked up");
            ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ringProgressDialog.setIndeterminate(true);
            ringProgressDialog.setCanceledOnTouchOutside(false);

            ringProgressDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mpp.stop();
                            mp.stop();
                            mr.stop();
                        }
                    });
            ringProgressDialog.show();

            // Registered after start; it stops every source, writes the combined track, then
            // dismisses the spinner.
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {

                    mr.stop();
                    mp.stop();
                    mpp.stop();

                    bitsForBeatPlayer.writeCompleteTrackFile(c, tvReplacer.getText().toString());

                    ringProgressDialog.dismiss();

                }
            });

        } catch (Exception e) {

            Toast.makeText(c, "Make a New Recording", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Shows which track is selected, records its URI, and makes a new mPlayer on the music stream
     * prepared with that track.
     */
    protected void playMusic() throws IOException {
        Toast.makeText(c, "Playing " + tvReplacer.getText().toString(), Toast.LENGTH_LONG).show();

        myUri1 = Uri
                .parse(fDEMO_TAPE_PACKPATH_TRACKS + "/" + tvReplacer.getText().toString());
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setDataSource(getApplicationContext(), myUri1);
        mPlayer.prepare();

    }


    /**
     * Restores the normal record graphic and resets mPlayer to idle; before playMusic has run
     * mPlayer is null, and the exception is printed.
     */
    public void stopMusic(View v) {
        resetRecBtn();
        try {
            mPlayer.reset();
            btnPlayMusic.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates folder creation to Paths.
     */
    public void makePath() {

        Paths p = new Paths();
        p.makePackagePath();
    }


    /**
     * Pressed-state graphic shown while recording; resetRecBtn restores the normal one.
     */
    private void activateRecBtn() {
        ImBtnRecord.setBackgroundResource(R.drawable._btnrecdown2015);
    }

    private void resetRecBtn() {
        ImBtnRecord.setBackgroundResource(R.drawable._btnrec2015);
    }

    /**
     * Same as recording's stop sequence, including mPlayer, and restores the record graphic.
     */
    public void stoprecording(View v) {
        resetRecBtn();
        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }

        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }

        try {
            if (mr != null)
                mr.stop();
        } catch (Exception e) {
        }


        try {
            if (mPlayer != null)
                mPlayer.stop();
        } catch (Exception e) {
        }


    }

    /**
     * Stops all audio, then plays the vocals file at seek2's volume; a missing file or unbound
     * seek2 lands in the catch with a "Record some vocals" toast.
     */
    public void playlyrics(View v) {
        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }


        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }


        try {
            if (mr != null)
                mr.stop();
        } catch (Exception e) {
        }


        try {
            if (mPlayer != null)
                mPlayer.stop();
        } catch (Exception e) {
        }


        String outputFile2 = STORAGE_DIRECTORY + VOCALS_PATH;


        mpp = new MediaPlayer();


        try {

            mpp.setDataSource(outputFile2);
            // Volume is 1 - ln(100 - p)/ln(100). Example p=66 gives ln 34 / ln 100 ≈ 0.766, so
            // volume ≈ 0.234; p=0 gives 0 and p=99 gives 1. At p=100 the log is of zero, which is
            // negative infinity, so the computed value is positive infinity.
            float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));
            mpp.setVolume(1 - log1, 1 - log1);
            mpp.prepare();
            mpp.start();
            // Stops the player once the vocals end; an IllegalStateException is only printed.
            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {

                    try {
                        mpp.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {

            Toast.makeText(c, "Record some vocals", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Plays the vocals at seek2's volume and the selected track at seek1's volume together. mpp
     * starts first, then mPlayer is recreated and started, and the vocals finishing stops every
     * player.
     */
    public void playallrecord(View v) {

        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }


        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }


        try {
            if (mr != null)
                mr.stop();
        } catch (Exception e) {
        }

        try {
            if (mPlayer != null)
                mPlayer.stop();
        } catch (Exception e) {
        }

        String outputFile2 = STORAGE_DIRECTORY + VOCALS_PATH;


        mpp = new MediaPlayer();
        try {

            mpp.setDataSource(outputFile2);
            // 1 - (log(100 - volumeLevel) / log(100))
            float log1 = (float) (Math.log(MAX_VOLUME - seek2.getProgress()) / Math.log(MAX_VOLUME));

            mpp.setVolume(1 - log1, 1 - log1);

            mpp.prepare();


            mpp.start();

            trackLinkMediaPlayerCreate();

            // Same log curve as for the vocals, but read from seek1; for example p=60 gives ≈
            // 0.199.
            float log2 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));

            mPlayer.setVolume(1 - log2, 1 - log2);

            mPlayer.start();


            mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {


                    mpp.stop();
                    mPlayer.stop();
                    mp.stop();

                    Toast.makeText(c, "Playback done", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {

            Toast.makeText(c, R.string.record_new_vocals, Toast.LENGTH_LONG).show();

        }


    }


    /**
     * Thin wrapper so the mix path creates mPlayer through playMusic.
     */
    private void trackLinkMediaPlayerCreate() throws IOException {
        playMusic();
    }


    /**
     * Plays raw resource n at seek1's volume, and also binds every view, loads both ads, hides the
     * keyboard and configures the seek bars. MediaPlayer.create returns an already prepared
     * player, so start can follow directly.
     */
    public void playOfflineBeat(int n) {

        try {
            mp = MediaPlayer.create(c, n);

            float log1 = (float) (Math.log(MAX_VOLUME - seek1.getProgress()) / Math.log(MAX_VOLUME));
            mp.setVolume(1 - log1, 1 - log1);
            mp.start();


            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {

                    mp.stop();

                    Toast.makeText(c, "Completed", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(c, "Something went wrong", Toast.LENGTH_LONG).show();
        }


        // Requests a banner ad for the adView in the layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Begins loading a full-screen ad; randomAdBurst shows it only once isLoaded() is true.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        AdRequest adRequestFullPage = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequestFullPage);


        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        tvLink = (TextView) findViewById(R.id.tvLink);
        tvReplacer = (TextView) findViewById(R.id.tvReplacer);

        ImBtnRecord = (ImageButton) findViewById(R.id.record);
        ImageButton playactivebtn = (ImageButton) findViewById(R.id.ibPlay);
        ImageButton btnStop = (ImageButton) findViewById(R.id.ibbtnStop);
        TextView txRecording = (TextView) findViewById(R.id.txRecording);

        btn1 = (Button) findViewById(R.id.btnBeatPlay);
        btnPlayback = (Button) findViewById(R.id.btnPlay);
        ImageButton playButton = (ImageButton) findViewById(R.id.ibPlay);
        btnStop = (ImageButton) findViewById(R.id.ibbtnStop);
        etLyricPad = (EditText) findViewById(R.id.etLyricPad);
        ImageButton recordButton = (ImageButton) findViewById(R.id.ibbtnRecord);
        btnRecord = (Button) findViewById(R.id.btnRecord);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        // Has the helper create its folders before any file is written.
        bitsForBeatPlayer.writeInitialDirectories();

        ImageView iv1 = (ImageView) findViewById(R.id.ivAd);

        // Loads the banner image from the helper's URL into iv1 off the main thread.
        DownloadImageTask it = new DownloadImageTask(iv1);
        it.execute(bitsForBeatPlayer.getBannerUrl());

        seek1 = (SeekBar) findViewById(R.id.seek1);
        seek2 = (SeekBar) findViewById(R.id.seek2);
        seek3 = (SeekBar) findViewById(R.id.seek3);

        seek1.setMax(MAX_VOLUME);
        seek1.setProgress(20);
        seek2.setMax(MAX_VOLUME);
        seek2.setProgress(20);
        bitsForBeatPlayer.stopSoftKeyboard(activity);

        seek1 = (SeekBar) findViewById(R.id.seek1);
        seek2 = (SeekBar) findViewById(R.id.seek2);
        tvSliderVocal = (TextView) findViewById(R.id.tvSliderVocal);
        tvSliderTrack = (TextView) findViewById(R.id.tvSliderTrack);
        tvlabelTop = (TextView) findViewById(R.id.tvReplacer);
        et = (EditText) findViewById(R.id.etLyricPad);
        // File-name methods read tvReplacer, so it starts as the default beat name.
        tvReplacer.setText(beatName);

        // Loads the font from assets and applies it to both slider labels, the title and the lyric
        // pad.
        Typeface tf = Typeface.createFromAsset(getAssets(), "hpsimplified_rg.ttf");

        tvSliderVocal.setTypeface(tf);
        tvSliderTrack.setTypeface(tf);
        tvlabelTop.setTypeface(tf);
        et.setTypeface(tf);

        seek3 = (SeekBar) findViewById(R.id.seek3);

        // These overwrite the 20s set above, so playback starts at seek1 = 60 (volume ≈ 0.199) and
        // seek2 = 66 (volume ≈ 0.234). The listeners are attached afterwards, so these calls
        // trigger no callback.
        seek1.setMax(MAX_VOLUME);
        seek1.setProgress(60);
        seek2.setMax(MAX_VOLUME);
        seek2.setProgress(66);


        // Any progress change on seek3 stops vocals, beat and recorder.
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                stopAllSound();

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        // Applies the log volume curve to the vocals player live while seek2 moves; it has no
        // effect until mpp exists.
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {
                    if (mpp != null) {
                        float log1 = (float) (Math.log(MAX_VOLUME - progress) / Math
                                .log(MAX_VOLUME));
                        mpp.setVolume(1 - log1, 1 - log1);
                    }


                } catch (Exception e) {
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });


        // Adjusts only the beat player mp live; mPlayer takes seek1 only when playallrecord starts
        // it.
        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mp != null) {

                        float log1 = (float) (Math.log(MAX_VOLUME - progress) / Math
                                .log(MAX_VOLUME));

                        mp.setVolume(1 - log1, 1 - log1);

                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });

    }

    public void shareMp3(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("audio/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + STORAGE_DIRECTORY + VOCALS_PATH));
        startActivity(Intent.createChooser(sharingIntent, "Share Sound File"));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordings_menu, menu);
        return true;
    }

    /**
     * Maps each menu id to its action; true marks the item handled, and any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_saveLyric:
                writeLyrics();
                return true;
            case R.id.action_keep_vocals:

                writeAudioFile();
                return true;
            case R.id.action_saveAll:

                // Exceptions from saving lyrics or audio are printed so the menu handler still
                // returns true.
                try {
                    saveAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_shareLyric:
                shareAppDetails();
                return true;

            case R.id.action_myDemos:
                startActivity(new Intent(this, RecordedTracks.class));

                return true;


            case R.id.action_get_pro_version:
                getProapp();
                return true;

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        streamAudioClip.killMediaPlayer();
        super.onDestroy();
    }

    /**
     * Stops all four sources when the activity leaves the foreground. The players are stopped, not
     * released, so each must be prepared again before it can restart.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }


        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }


        try {
            if (mr != null)
                mr.stop();
        } catch (Exception e) {
        }


        try {
            if (mPlayer != null)
                mPlayer.stop();
        } catch (Exception e) {
        }


    }

    /**
     * Lets the superclass handle back first, then tries to show the interstitial.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        randomAdBurst();
    }

    /**
     * Writes lyrics first, then the audio file; a failure in writeLyrics shows its own toast and
     * does not prevent writeAudioFile.
     */
    public void saveAll() {

        writeLyrics();
        writeAudioFile();

    }

    /**
     * Shares the lyric pad text as plain text through a chooser.
     */
    public void shareAppDetails() {
        String shareLyrics = etLyricPad.getText().toString();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareLyrics + "");
        startActivity(Intent.createChooser(sharingIntent, "Share Lyrics"));

    }

    public void shareTheLyric(View v) {
        shareAppDetails();
    }

    public void saveTheTrack(View v) {
        saveDemo();
    }


    public void showHelp(View v) {
        Intent i = new Intent(c, Help.class);
        startActivity(i);

    }


    private void saveDemo() {

        writeAudioFile();

    }

    /**
     * Strips every ".mp3" from the shown name, so "blaqblaze.mp3" becomes "blaqblaze", and the
     * helper saves under that name; errors are printed.
     */
    public void writeAudioFile() {


        try {

            String trackName = tvReplacer.getText().toString().replace(_MP3EXTN, "");


            bitsForBeatPlayer.writeAudioFile(c, trackName);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Saves the lyric pad to DemoTape as name + "_Lyrics" + stamp + ".txt". The stamp holds month,
     * day, hour, minute and second, so only two saves in the same second overwrite each other,
     * because FileWriter truncates an existing file.
     */
    public void writeLyrics() {

        String trackName = tvReplacer.getText().toString().replace(_MP3EXTN, "");
        String timeStamp = new SimpleDateFormat("MMdd_HHmmss").format(new Date());

        BufferedWriter bw;

        File file = new File(STORAGE_DIRECTORY + DIRECTORY + trackName + "_Lyrics" + timeStamp + _TXTEXTN);


        try {
            bw = new BufferedWriter(new FileWriter(file));

            bw.write("" + etLyricPad.getText().toString());

            bw.close();
            Toast.makeText(c, "Lyric Saved", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Toast.makeText(this, "Error! File not saved " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the interstitial only if playOfflineBeat created it and it has finished loading.
     */
    public void randomAdBurst() {

        // the interstitial only exists once playOfflineBeat has set it up
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }

        Random r = new Random();
        // nextInt(5) gives 0 to 4, so n is 65 to 69.
        int n = r.nextInt(5) + 65;

        if (n == 66) {
        }

    }

    /**
     * Removes the jsontracks base URL from tvLink's text, leaving only the file name, and shows
     * that in tvReplacer.
     */
    public void textReplace() {

        String content = tvLink.getText().toString();
        String result = content.replace("http://tracks.example/tracks/jsontracks/", "");
        tvReplacer.setText(result);

    }

    /**
     * Creates a folder named after the package inside internal storage and shows its path; mkdirs
     * returns false if it already exists, and that result is ignored.
     */
    public void clickme(View v) {
//        Create directory on filesystem and show its path.

        File internalStorageDir = getFilesDir();

        File file = new File(internalStorageDir, getPackageName());
        file.mkdirs();

        Toast.makeText(this, file.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();

    }

    /**
     * Acts only when the folder is absent; logs if creation fails, but still shows the path.
     */
    public void clickmeq(View v) {

        File internalStorageDir = getFilesDir();

        // Create storage directory if it does not exist
        File file = new File(internalStorageDir, getPackageName());
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("", "Failed to create storage directory.");
            }


            Toast.makeText(this, file.getAbsolutePath().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a store search for the publisher's apps through a market URI.
     */
    public void getProapp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));
        startActivity(intent);

    }

    /**
     * Shows the Demo.mp3 URI in a toast.
     */
    public void testme(View v) {

        File toneFile = new File(STORAGE_DIRECTORY + DIRECTORY + "Demo.mp3");


        MediaPlayer toneMplayer = new MediaPlayer();

        Uri myUritone = Uri.parse(STORAGE_DIRECTORY + DIRECTORY + "Demo.mp3");
        toneMplayer = MediaPlayer.create(c, myUritone);
        if (toneMplayer != null) {
            toneMplayer.start();
        }

        Toast.makeText(this, myUritone.toString(), Toast.LENGTH_LONG).show();

    }

    /**
     * Asks a new helper instance to play its clip and confirms the tap.
     */
    public void testme2(View v) {

        BitsForBeatPlayer b = new BitsForBeatPlayer();

        b.playmp(this);
        Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();

    }

    /**
     * Handles the legacy showDialog id 0 with a horizontal 0 to 100 progress dialog that cannot be
     * cancelled; any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                prgDialog = new ProgressDialog(this);
                prgDialog.setMessage("Getting " + tvReplacer.getText().toString());

                prgDialog.setIndeterminate(false);
                prgDialog.setMax(100);
                prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                prgDialog.setCancelable(false);
                prgDialog.show();
                return prgDialog;
            default:
                return null;
        }
    }

    /**
     * Stops vocals, beat and recorder; mPlayer is left as it is.
     */
    private void stopAllSound() {

        try {
            if (mpp != null)
                mpp.stop();
        } catch (Exception e) {
        }

        try {
            if (mp != null)
                mp.stop();
        } catch (Exception e) {
        }

        try {
            if (mr != null)
                mr.stop();

        } catch (Exception e) {
        }


    }

    /**
     * Opens the ad page through the helper.
     */
    public void gotoAdPage(View v) {
        bitsForBeatPlayer.gotoAdPAge(c);
    }

    /**
     * Has no body, so taps routed here do nothing.
     */
    public void playbeat(View v) {

    }

    /**
     * Downloads the catalogue in the background. It returns true only for an HTTP 200 response
     * whose JSON parses, and on the UI thread it closes the spinner, adds the rows to beatsList
     * and refreshes the list.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        ArrayList<Beats> rows = new ArrayList<Beats>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity, not the application context, because a dialog needs an activity
            // window.
            dialog = new ProgressDialog(ListWithHeader.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Only the first URL passed to execute is fetched.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 falls through to return false without reading the
                // body.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);

                    // Expects an object whose "tracks" array holds objects with name, genres,
                    // duration, youtubeurl and image; a missing key throws JSONException, which
                    // returns false but keeps the beats already added.
                    JSONObject jsono = new JSONObject(data);
                    JSONArray jArray = jsono.getJSONArray("tracks");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        Beats beats = new Beats();

                        beats.setName(object.getString("name"));
                        beats.setGenres(object.getString("genres"));
                        beats.setDuration(object.getString("duration"));
                        beats.setYoutubeUrl(object.getString("youtubeurl"));
                        beats.setImage(object.getString("image"));

                        // Items reach beatsList only in onPostExecute, on the main thread.
                        rows.add(beats);
                    }
                    return true;
                }

            } catch (ParseException e1) {
                // This is android.net.ParseException, the one imported above.
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The adapter is notified even on failure, so any partially added beats still show
            // before the error toast.
            dialog.cancel();
            beatsList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (result == false)
                Toast.makeText(getApplicationContext(), "" + getString(R.string.cannot_connect), Toast.LENGTH_LONG).show();
        }

        /**
         * Shows a toast when a view wired to this handler is tapped.
         */
        public void clicked(View v) {

            Toast.makeText(getApplicationContext(), "you clicked me", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Shared streaming player; killMediaPlayer is called before each new stream and on long press.
     */
    StreamAudioClip streamAudioClip = new StreamAudioClip();
    private int MAX_ROWS = 20;
    /**
     * Field initializers run in source order, and bitsForBeatPlayer is declared earlier, so it
     * already exists here.
     */
    String APPDIRECTORY = bitsForBeatPlayer.myAppDirectoryUri();
    /**
     * Matches the seek bars' maximum of 100 and is the base of the log volume curve.
     */
    int MAX_VOLUME = 100;
    int listPostionForFab=0;

    /**
     * Extra key under which clickThroughToActivity passes the stream URL.
     */
    public String TRACK_ID = "trackid";
    /**
     * Screen opened by clickThroughToActivity.
     */
    Class classToLoad = StudioBooth.class;

}
