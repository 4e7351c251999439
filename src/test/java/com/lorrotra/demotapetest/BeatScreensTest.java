/*
 * Robolectric tests that drive the screens by clicking views and menu items. They then check the
 * shadowed MediaPlayer and MediaRecorder states, toasts, started Intents and files written under
 * the storage folders. Before each test, knownMedia makes only existing sources playable, each for
 * 1 s. Beat screens are reached through open, which taps TrackList's row and starts the Intent it
 * sent, so the tests take the same path a user's tap does. Timed behaviour, such as a take ending
 * or a download dropping, is advanced with AppRun.run or waitFor, which sleep for the app's
 * threads and idle the main looper together.
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** TrackList, its playback screen and the nine bundled-beat studios (one template on layout activity_blaq_blaze). */
@RunWith(RobolectricTestRunner.class)
public class BeatScreensTest {
    /**
     * Used to pop the activities the screens start and to build android.resource URIs with the
     * package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The nine bundled-beat studios, in TrackList's order; none needs anything from TrackList's Intent. */
    private static final List<Class<? extends Activity>> STUDIOS = Arrays.asList(LeasedLife.class, XOnTape.class,
            Pergatory.class, Cryptic.class, BlaqBlaze.class, DailyDough.class, FalsePretenses.class, BlackTee.class,
            Gremlin.class);

    /**
     * Runs before each test, so every player opens sources by the same rule: a missing file,
     * resource or URL fails with IOException.
     */
    @Before
    public void knownMedia() {
        // The host's part: what exists plays for 1 s.
        AppRun.playOnlyWhatExists(1000);
    }

    // ---- jobs

    @Test
    public void trackListShowsItsRowsAndOpensTheTappedScreen() {
        // setup drives the activity through create, start and resume, so the list and its adapter
        // exist.
        TrackList list = Robolectric.buildActivity(TrackList.class).setup().get();
        ListAdapter rows = list.getListView().getAdapter();
        String[] labels = new String[rows.getCount()];
        // Each item is the label shown; a non-String item would fail here with ClassCastException.
        for (int i = 0; i < labels.length; i++) labels[i] = (String) rows.getItem(i);
        // Eleven labels in order; only the first nine have a studio in STUDIOS.
        assertArrayEquals(new String[] {"Leased Life", "X On Tape", "Pergatory", "Cryptic", "Blaq Blaze",
                "Daily Dough", "False Pretenses", "Black Tee", "Gremlin", "Hi Viz", "Beats Online"}, labels);

        // The Intent's component names the class that the tap starts.
        assertEquals(BlaqBlaze.class.getName(), tapRow(list, "Blaq Blaze").getComponent().getClassName());
        assertEquals(BeatsOnline.class.getName(), tapRow(list, "Beats Online").getComponent().getClassName());
        assertNull(tapRow(list, "Hi Viz")); // no such class: the catch only prints
        // A tap that started nothing leaves the list open.
        assertFalse(list.isFinishing());
    }

    @Test
    public void playPauseAndStopTheBundledBeat() {
        BlaqBlaze a = open("Blaq Blaze");
        a.findViewById(R.id.btnBeatPlay).performClick();
        // The beat plays from its raw resource by the android.resource URI that beat() builds.
        assertEquals(beat(R.raw.blaqblaze), shadowOf(a.mp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
        // btn5 and btn6 act on the same player, moving it from STARTED to PAUSED, then to STOPPED.
        a.findViewById(R.id.btn5).performClick();
        assertEquals(State.PAUSED, shadowOf(a.mp).getState());
        a.findViewById(R.id.btn6).performClick();
        assertEquals(State.STOPPED, shadowOf(a.mp).getState());
    }

    @Test
    public void recordPlaysTheBeatAndRecordsTheMicIntoTheVocalsFile() {
        BlaqBlaze a = open("Blaq Blaze");
        View record = a.findViewById(R.id.record);
        record.performClick();
        // While recording, the record view's background is the pressed drawable; on stop it goes
        // back to _btnrec2015.
        assertEquals(R.drawable._btnrecdown2015, shadowOf(record.getBackground()).getCreatedFromResId());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
        ShadowMediaRecorder mic = shadowOf(a.mr);
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        // Every take goes to the one file vocals.mp3, and the message shows the actual path on
        // failure.
        assertTrue(mic.getOutputPath(), mic.getOutputPath().endsWith("/Music/DemoTape/raps/vocals.mp3"));

        a.findViewById(R.id.ibbtnStop).performClick();
        assertEquals(R.drawable._btnrec2015, shadowOf(record.getBackground()).getCreatedFromResId());
        // After stop the recorder may be stopped or released, so only "not recording" is checked.
        assertTrue(mic.getState() != ShadowMediaRecorder.STATE_RECORDING);
        assertEquals(State.STOPPED, shadowOf(a.mp).getState());
    }

    @Test
    public void playTheVocalsAloneAndWithTheBeat() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        // recordTake also writes the take's file, so that knownMedia lets a player open it.
        String take = recordTake(a);

        // ibPlay plays the take alone on mpp; btnPlay then plays it together with the beat on mp.
        a.findViewById(R.id.ibPlay).performClick();
        assertEquals(DataSource.toDataSource(take), shadowOf(a.mpp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mpp).getState());

        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(DataSource.toDataSource(take), shadowOf(a.mpp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mpp).getState());
        assertEquals(beat(R.raw.blaqblaze), shadowOf(a.mp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
    }

    @Test
    public void draftMixRecordsOverTakeAndBeatThenRenamesToAFullTrack() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        String take = recordTake(a);

        // btnRecord starts a draft: the take on mpp, the beat on mp, and the mic into rap.mp3
        // behind a progress dialog.
        a.findViewById(R.id.btnRecord).performClick();
        assertEquals(DataSource.toDataSource(take), shadowOf(a.mpp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mpp).getState());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
        ShadowMediaRecorder mic = shadowOf(a.mr);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertTrue(mic.getOutputPath(), mic.getOutputPath().endsWith("/Music/DemoTape/raps/rap.mp3"));
        // The latest dialog is the one btnRecord just showed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Stands for what the recorder wrote, where BitsForBeatPlayer looks for it.
        File raps = new File(a.bitsForBeatPlayer.sdcard, "DemoTape/raps");
        // Three bytes, so the renamed file's length proves it holds this content.
        Files.write(new File(raps, "rap.mp3").toPath(), new byte[] {1, 2, 3});
        // The take's 1 s completion stops the recorder, dismisses the dialog and renames rap.mp3.
        AppRun.run(1500); // the take (1 s) ends

        assertTrue(mic.getState() != ShadowMediaRecorder.STATE_RECORDING);
        assertFalse(progress.isShowing());
        assertFalse(new File(raps, "rap.mp3").exists());
        // Four digits for month and day, six for the time of day, then the beat's name.
        String[] full = raps.list((d, n) -> n.matches("full_track_\\d{4}_\\d{6}_blaqblaze\\.mp3"));
        assertEquals(1, full.length);
        assertEquals(3, new File(raps, full[0]).length());

        // a second draft in the same visit is kept beside the first
        a.findViewById(R.id.btnRecord).performClick();
        // A fresh rap.mp3 for the second draft, as the recorder would write it.
        Files.write(new File(raps, "rap.mp3").toPath(), new byte[] {4, 5});
        AppRun.run(1500);
        assertFalse(new File(raps, "rap.mp3").exists());
        // Counting every matching name shows that the second rename didn't replace the first.
        assertEquals(2, raps.list((d, n) -> n.matches("full_track_\\d{4}_\\d{6}_blaqblaze\\.mp3")).length);
    }

    @Test
    public void keepVocalsSaveLyricsAndShareLyrics() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        File raps = new File(a.bitsForBeatPlayer.sdcard, "DemoTape/raps");
        Files.write(new File(raps, "vocals.mp3").toPath(), "take".getBytes()); // the take, where BitsForBeatPlayer looks

        // ibbtnRecord copies vocals.mp3 to a dated name; reading it back as "take" proves the
        // bytes are the take's.
        a.findViewById(R.id.ibbtnRecord).performClick();
        String[] kept = raps.list((d, n) -> n.matches("blaqblaze_vocals_\\d{4}_\\d{6}\\.mp3"));
        assertEquals(1, kept.length);
        assertEquals("take", new String(Files.readAllBytes(new File(raps, kept[0]).toPath())));

        ((EditText) a.findViewById(R.id.etLyricPad)).setText("bars on bars");
        // savedLyrics saves through the menu and returns what the one new .txt holds.
        assertEquals("bars on bars", savedLyrics(a));
        assertEquals("Lyric Saved", ShadowToast.getTextOfLatestToast());

        // The pad's text is shared as plain text through a chooser.
        a.findViewById(R.id.shareLyrics).performClick();
        Intent sent = chosen();
        assertEquals("text/plain", sent.getType());
        assertEquals("bars on bars", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareVocalsSendsTheTakesFile() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        String take = recordTake(a);
        // click finds whichever view in the window shows the text "Send".
        click(a, "Send");
        Intent sent = chosen();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("audio/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // A file URI whose path is the recorder's output, so the shared file is exactly the take.
        assertEquals("file", stream.getScheme());
        assertEquals(take, stream.getPath());
    }

    @Test
    public void menusOpenMyDemosHelpAndTheProLinkAndTheAdImageOpensTheAdPage() {
        TrackList list = Robolectric.buildActivity(TrackList.class).setup().get();
        // clickMenuItem calls the activity's item handler; each started() pops the next Intent in
        // launch order.
        shadowOf(list).clickMenuItem(R.id.action_myDemos);
        assertEquals(TrackAndVocalPlayback.class.getName(), started().getComponent().getClassName());
        shadowOf(list).clickMenuItem(R.id.action_help);
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        shadowOf(list).clickMenuItem(R.id.action_get_pro_version);
        // TrackList's pro link and a studio's pro link search different publishers.
        assertView("market://search?q=pub:ExamplePublisher", started());

        BlaqBlaze a = open("Blaq Blaze");
        shadowOf(a).clickMenuItem(R.id.action_myDemos);
        assertEquals(TrackAndVocalPlayback.class.getName(), started().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_get_pro_version);
        assertView("market://search?q=pub:SamplePublisher", started());
        a.findViewById(R.id.ivAd).performClick();
        assertView("http://www.beatstore.example/buybeats.php", started());
    }

    @Test
    public void theHelpButtonOpensHelpFromABeatScreenAndFromTheOlderBooth() {
        click(open("Blaq Blaze"), "Help");
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        // The older booth is given a track URL and a BPM in its Intent.
        Intent booth = new Intent(app, NewActivity.class)
                .putExtra("trackid", "http://demotape.example/tracks/jsontracks/nightrun.mp3").putExtra("bpm", "90");
        click(Robolectric.buildActivity(NewActivity.class, booth).setup().get(), "Help");
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void eachBeatScreenOpensWithItsOwnBeatAndSendsItsOwnTake() throws Exception {
        // Each label paired with its raw beat, in TrackList's order.
        Object[][] screens = {{"Leased Life", R.raw.leasedlife}, {"X On Tape", R.raw.xontape},
                {"Pergatory", R.raw.pergatory}, {"Cryptic", R.raw.cryptic}, {"Blaq Blaze", R.raw.blaqblaze},
                {"Daily Dough", R.raw.dailydough}, {"False Pretenses", R.raw.falsepretenses},
                {"Black Tee", R.raw.blacktee}, {"Gremlin", R.raw.gremlin}};
        for (Object[] s : screens) {
            String label = (String) s[0];
            // For example, "False Pretenses" gives "falsepretenses", which the screen shows as
            // falsepretenses.mp3.
            String beatName = label.replace(" ", "").toLowerCase();
            Activity a = open(label);
            assertEquals(label, beatName + ".mp3", ((TextView) a.findViewById(R.id.tvReplacer)).getText().toString());
            a.findViewById(R.id.btnBeatPlay).performClick();
            // Read by field name, so one loop works for every studio class.
            MediaPlayer mp = ReflectionHelpers.getField(a, "mp");
            assertEquals(label, beat((Integer) s[1]), shadowOf(mp).getDataSource());
            assertEquals(label, State.STARTED, shadowOf(mp).getState());

            a.findViewById(R.id.record).performClick();
            String take = shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "mr")).getOutputPath();
            a.findViewById(R.id.ibbtnStop).performClick();
            click(a, "Send");
            // Each assert carries the label so that a failure names the screen.
            assertEquals(label, take, ((Uri) chosen().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        }
    }

    @Test
    public void theMixPlaysTakeAndBeatOnTheBeatsOwnPlayerAndStopsBothWhenTheTakeEnds() throws Exception {
        // Collects every MediaPlayer created from now on, to check that none was started without a
        // source.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (Class<? extends Activity> studio : STUDIOS) {
            String name = studio.getSimpleName();
            // Each studio exposes its beat's raw id as a static RAW. The beat lasts 5 s, so it is
            // still playing when the 1 s take ends.
            ShadowMediaPlayer.addMediaInfo(beat(ReflectionHelpers.getStaticField(studio, "RAW")),
                    new ShadowMediaPlayer.MediaInfo(5000, 0)); // a beat longer than the take
            Activity a = Robolectric.buildActivity(studio).setup().get();
            String recorded = recordTake(a);
            // Cleared so that the latest toast is the one btnPlay shows.
            ShadowToast.reset();
            a.findViewById(R.id.btnPlay).performClick();
            // For example, BlaqBlaze must show "Playing blaqblaze.mp3".
            assertEquals(name, "Playing " + name.toLowerCase() + ".mp3", ShadowToast.getTextOfLatestToast());
            for (ShadowMediaPlayer p : players) {
                assertFalse(name + ": a player started with no source", p.getState() == State.STARTED && p.getDataSource() == null);
            }
            MediaPlayer beat = ReflectionHelpers.getField(a, "mp"), take = ReflectionHelpers.getField(a, "mpp");
            assertEquals(name, DataSource.toDataSource(recorded), shadowOf(take).getDataSource());
            assertEquals(name, State.STARTED, shadowOf(take).getState());
            assertEquals(name, State.STARTED, shadowOf(beat).getState());
            // A take exists, so the prompt to record new vocals must not appear.
            assertFalse(name, ShadowToast.showedToast(app.getString(R.string.record_new_vocals)));

            // each volume slider at its top plays at full volume
            SeekBar beatVolume = a.findViewById(R.id.seek1), takeVolume = a.findViewById(R.id.seek2);
            // setProgress calls the slider's listener; at max the volume must be exactly 1f,
            // checked with a delta of 0.
            beatVolume.setProgress(beatVolume.getMax());
            takeVolume.setProgress(takeVolume.getMax());
            assertEquals(name, 1f, shadowOf(beat).getLeftVolume(), 0f);
            assertEquals(name, 1f, shadowOf(take).getLeftVolume(), 0f);

            AppRun.run(1500); // the take (1 s) ends, and the beat with it
            assertEquals(name, "Playback done", ShadowToast.getTextOfLatestToast());
            // The beat, though 5 s long, is stopped together with the take.
            assertEquals(name, State.STOPPED, shadowOf(beat).getState());
        }
    }

    @Test
    public void aTrackPassedToThePlaybackScreenIsDownloadedWholeOrNotAtAllAndPlaysFromTheTracksFolder() throws Exception {
        // The tracks folder stores the track under the URL's last segment, nightrun.mp3.
        Intent intent = new Intent(app, TrackAndVocalPlayback.class)
                .putExtra("trackid", "http://demotape.example/tracks/jsontracks/nightrun.mp3");
        TrackAndVocalPlayback a = Robolectric.buildActivity(TrackAndVocalPlayback.class, intent).setup().get();
        View beat = a.findViewById(R.id.btnProgressBar);
        File track = new File(a.fDEMO_TAPE_PACKPATH_TRACKS, "nightrun.mp3");

        // Every request gets 4096 of these 8192 bytes before the connection closes.
        HttpServer dropping = AppRun.dropMidBody(new byte[8192]);
        try {
            beat.performClick();
            // The button stays disabled while the download runs and is enabled again once it
            // fails.
            assertFalse(beat.isEnabled());
            assertTrue("play button enabled again", AppRun.waitFor(beat::isEnabled));
        } finally {
            // Stopped in finally, so port 80 is freed even when an assert fails.
            dropping.stop(0);
        }
        assertFalse("a partial track is left", track.exists());

        Files.write(track.toPath(), new byte[] {1}); // the track, downloaded whole
        beat.performClick();
        // mPlayer plays the local file from the tracks folder, not the URL.
        MediaPlayer player = ReflectionHelpers.getField(a, "mPlayer");
        assertEquals(DataSource.toDataSource(track.getPath()), shadowOf(player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player).getState());
        SeekBar trackVolume = a.findViewById(R.id.seek1);
        trackVolume.setProgress(trackVolume.getMax()); // the slider at its top plays at full volume
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void mixOnThePlaybackScreenWithoutABackingTrackSaysNothingWasSaved() throws Exception {
        // No trackid extra, so this screen has no backing track to mix.
        TrackAndVocalPlayback a = Robolectric.buildActivity(TrackAndVocalPlayback.class).setup().get();
        File raps = new File(TrackAndVocalPlayback.EXTERNAL_STORAGE_DIRECTORY, "DemoTape/raps");
        raps.mkdirs();
        Files.write(new File(raps, "vocals.mp3").toPath(), "take".getBytes()); // a take, but no backing track
        a.findViewById(R.id.ibbtnRecord).performClick();
        // The expected toast text includes its trailing space.
        assertEquals("Error! File not saved ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDraftWhoseBeatCouldNotBeMadeCancelsAndRunsToItsEnd() throws Exception {
        for (Class<? extends Activity> studio : STUDIOS) {
            String name = studio.getSimpleName();
            // Opening this studio's beat resource throws, so the draft has no beat player.
            ShadowMediaPlayer.addException(beat(ReflectionHelpers.getStaticField(studio, "RAW")),
                    new IOException("no player left"));
            Activity a = Robolectric.buildActivity(studio).setup().get();
            recordTake(a);
            a.findViewById(R.id.btnRecord).performClick();
            // The failed open leaves mp null.
            assertNull(name, ReflectionHelpers.getField(a, "mp"));
            AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
            // Cancel on the draft's progress dialog.
            progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppRun.run(100); // the dialog hands the click to its listener through the main looper
            assertFalse(name, progress.isShowing());
            // Cancelling stops the take player and ends the recording.
            assertEquals(name, State.STOPPED,
                    shadowOf((MediaPlayer) ReflectionHelpers.getField(a, "mpp")).getState());
            assertTrue(name, shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "mr")).getState()
                    != ShadowMediaRecorder.STATE_RECORDING);

            // The same draft again, still without a beat, now left to finish on its own.
            a.findViewById(R.id.btnRecord).performClick();
            File raps = new File(((BitsForBeatPlayer) ReflectionHelpers.getField(a, "bitsForBeatPlayer")).sdcard,
                    "DemoTape/raps");
            Files.write(new File(raps, "rap.mp3").toPath(), new byte[] {1, 2, 3}); // what the recorder wrote
            AppRun.run(1500); // the take (1 s) ends
            assertFalse(name, ShadowDialog.getLatestDialog().isShowing());
            // Exactly one full track: the cancelled draft saved none.
            assertEquals(name, 1,
                    raps.list((d, n) -> n.matches("full_track_.*_" + name.toLowerCase() + "\\.mp3")).length);
        }
    }

    @Test
    public void eachLyricSaveIsNamedWithItsMinute() throws Exception {
        SimpleDateFormat stamp = new SimpleDateFormat("MMdd_HHmmss"); // month, day, hour, minute, second
        for (Class<? extends Activity> studio : STUDIOS) {
            String name = studio.getSimpleName().toLowerCase();
            Activity a = Robolectric.buildActivity(studio).setup().get();
            // Each studio's static STORAGE_DIRECTORY is where it writes its lyrics.
            File demoTape = new File((File) ReflectionHelpers.getStaticField(studio, "STORAGE_DIRECTORY"), "DemoTape");
            demoTape.mkdirs();
            FilenameFilter lyrics = (d, n) -> n.startsWith(name + "_Lyrics");
            // Earlier saves are removed, so the new file is the only match.
            for (File old : demoTape.listFiles(lyrics)) old.delete();
            ((EditText) a.findViewById(R.id.etLyricPad)).setText("bars");
            // The save can straddle a second boundary, so the file's stamp must equal the one
            // taken before or the one taken after.
            String before = stamp.format(new Date());
            shadowOf(a).clickMenuItem(R.id.action_saveLyric);
            String after = stamp.format(new Date());
            assertEquals(name, "Lyric Saved", ShadowToast.getTextOfLatestToast());
            String[] saved = demoTape.list(lyrics);
            assertEquals(name, 1, saved.length);
            assertTrue(saved[0], saved[0].equals(name + "_Lyrics" + before + ".txt")
                    || saved[0].equals(name + "_Lyrics" + after + ".txt"));
        }
    }

    // ---- rules underneath

    @Test
    public void keepVocalsWithoutATakeSavesNothingAndAnEmptyPadSavesAndSharesEmptyLyrics() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        File raps = new File(a.bitsForBeatPlayer.sdcard, "DemoTape/raps");
        // No vocals.mp3 exists here, so keeping vocals only shows a toast.
        a.findViewById(R.id.ibbtnRecord).performClick();
        assertEquals("No file exists", ShadowToast.getTextOfLatestToast());
        // The raps folder exists and holds no file at all, not even an empty copy.
        assertEquals(0, raps.list().length);

        // An untouched pad saves an empty file.
        assertEquals("", savedLyrics(a));
        a.findViewById(R.id.shareLyrics).performClick();
        assertEquals("", chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trackListLetsTheWakeLockGoWhenLeftAndWhenDestroyed() {
        // wl is the list's wake lock, which is held while the list is shown.
        ActivityController<TrackList> list = Robolectric.buildActivity(TrackList.class).setup();
        PowerManager.WakeLock lock = list.get().wl;
        assertTrue(lock.isHeld());
        // Leaving the foreground must release the lock, and coming back must take it again.
        list.pause().stop(); // a track opens over the list
        assertFalse(lock.isHeld());
        list.restart().resume(); // back to the list
        assertTrue(lock.isHeld());
        list.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void aReplacedPlayerOrRecorderIsReleasedAndTheLastOnesWhenTheScreenCloses() throws Exception {
        for (Class<? extends Activity> studio : STUDIOS) {
            String name = studio.getSimpleName();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(studio).setup();
            Activity a = screen.get();
            // Two play taps and then record each create a player; every player replaced must reach
            // END, meaning released.
            a.findViewById(R.id.btnBeatPlay).performClick();
            MediaPlayer beat = ReflectionHelpers.getField(a, "mp");
            a.findViewById(R.id.btnBeatPlay).performClick();
            MediaPlayer secondBeat = ReflectionHelpers.getField(a, "mp");
            a.findViewById(R.id.record).performClick();
            assertEquals(name, State.END, shadowOf(beat).getState());
            assertEquals(name, State.END, shadowOf(secondBeat).getState());
            assertEquals(name, State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(a, "mp")).getState());
            MediaRecorder mic = ReflectionHelpers.getField(a, "mr");
            recordTake(a);
            a.findViewById(R.id.ibPlay).performClick();
            MediaPlayer take = ReflectionHelpers.getField(a, "mpp");
            a.findViewById(R.id.btnPlay).performClick();
            // mPlayer is read between the two btnPlay taps; the second tap must release it and the
            // earlier take player.
            MediaPlayer mix = ReflectionHelpers.getField(a, "mPlayer");
            a.findViewById(R.id.btnPlay).performClick();
            assertEquals(name, State.END, shadowOf(take).getState());
            assertEquals(name, State.END, shadowOf(mix).getState());
            // recordTake replaced the recorder that the record tap made, so that first recorder is
            // released.
            assertEquals(name, ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());

            // Closing the screen must release whichever players and recorder remain.
            screen.pause().stop().destroy();
            for (String player : new String[] {"mp", "mpp", "mPlayer"}) {
                assertEquals(name + " " + player, State.END,
                        shadowOf((MediaPlayer) ReflectionHelpers.getField(a, player)).getState());
            }
            assertEquals(name, ShadowMediaRecorder.STATE_RELEASED,
                    shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "mr")).getState());
        }
    }

    // ---- helpers

    private Intent tapRow(TrackList list, String label) {
        // Clicks every row whose label matches, then pops the next started Intent, which is null
        // when nothing started.
        ListAdapter rows = list.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (label.equals(rows.getItem(i))) list.getListView().performItemClick(null, i, i);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens a beat screen the way TrackList does: tap its row, start the Intent it sends. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String label) {
        // The screen is built with the Intent that the tap sent, so it sees any extras TrackList
        // put in it.
        Intent intent = tapRow(Robolectric.buildActivity(TrackList.class).setup().get(), label);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test here rather than returning null.
            throw new AssertionError(e);
        }
    }

    /** Records a take with the record and stop buttons; returns the file the recorder wrote to. */
    private static String recordTake(Activity a) throws Exception {
        a.findViewById(R.id.record).performClick();
        // The path comes from the recorder that this record tap created.
        String take = shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "mr")).getOutputPath();
        a.findViewById(R.id.ibbtnStop).performClick();
        Files.write(java.nio.file.Paths.get(take), new byte[] {1}); // what the device's recorder wrote
        return take;
    }

    /** Saves the lyrics from the menu and returns the text of the one dated .txt it wrote. */
    private static String savedLyrics(BlaqBlaze a) throws Exception {
        // Where the screen writes (its static field, which keeps the first test's folder within this class).
        File demoTape = new File(BlaqBlaze.STORAGE_DIRECTORY, "DemoTape");
        // Made first, so listFiles returns an array rather than null on a first run.
        demoTape.mkdirs();
        // Only dated lyric names match: blaqblaze_Lyrics, four digits, an underscore, six digits.
        FilenameFilter lyrics = (d, n) -> n.matches("blaqblaze_Lyrics\\d{4}_\\d{6}\\.txt");
        for (File old : demoTape.listFiles(lyrics)) old.delete();
        shadowOf(a).clickMenuItem(R.id.action_saveLyric);
        File[] txt = demoTape.listFiles(lyrics);
        // Exactly one match proves that the save wrote a single new dated file.
        assertEquals(1, txt.length);
        return new String(Files.readAllBytes(txt[0].toPath()));
    }

    private DataSource beat(int raw) {
        // The same URI form that AppRun.exists resolves by parsing its last segment as the
        // resource id.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
    }

    private Intent started() {
        // Pops the next Intent, in the order that activities were started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The Intent handed to the chooser that the screen just started. */
    private Intent chosen() {
        Intent chooser = started();
        // Share actions wrap the real Intent in an ACTION_CHOOSER, and this returns the Intent
        // from its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Uri equality compares the whole URI string.
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static void click(Activity a, String text) {
        View v = AppRun.withText(a.getWindow().getDecorView(), text);
        // Fails when no view shows the text, or when performClick returns false because no click
        // listener ran.
        assertTrue(text, v != null && v.performClick());
    }
}
