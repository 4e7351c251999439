/*
 * Drives the four recording booth activities under Robolectric against a local beat store server,
 * which is started once for the class and stopped after it. The tests cover downloads, playback,
 * recording, saved files, menus and navigation. A test first points external storage at the Music
 * folder a booth class names in a static field and empties it (musicOf). It then opens the booth
 * with the catalogue extras trackid and bpm (open), or also places the backing track in the
 * booth's tracks folder (openWithTrack). Players and recorders are read from the booth's private
 * fields by name and checked through their shadows (playing), and saved files are found by name
 * pattern (only).
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import beatstore.BeatStoreServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The recording booths (StudioBooth, StudioBoothAdFree, NewActivity, BattleActivity) as the catalogues open them. */
@RunWith(RobolectricTestRunner.class)
public class StudioBoothTest {
    /** The track URL each catalogue sends, on its own host (BeatsArchive's first). */
    private static final String BEATS_ARCHIVE = "http://beats-host.example/tracks/jsontracks/";
    /**
     * Each catalogue has its own host, and the booths keep only the part after the last slash, so
     * the host must never change a label or a file name.
     */
    private static final String BEATS_ARCHIVE2 = "http://demotape.example/tracks/jsontracks/";
    private static final String ADFREE_AND_PLATINUM = "http://beats.example/tracks/jsontracks/";
    private static final String LIST_WITH_HEADER = "http://tracks.example/tracks/jsontracks/";

    /**
     * Static because it is shared by the whole class; aDownloadCutOffMidway stops it and assigns a
     * new instance, so stopStore stops whichever one is current.
     */
    private static BeatStoreServer store;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Music folder of the booth under test: setUp sets StudioBooth's, and tests of other
     * booths reassign it before opening one.
     */
    private File music;

    @BeforeClass
    public static void startStore() throws IOException {
        store = BeatStoreServer.start();
    }

    @AfterClass
    public static void stopStore() {
        store.stop();
    }

    @Before
    public void setUp() {
        AppRun.playOnlyWhatExists(1000);
        // Granted before any booth opens, so no test has to go through a permission prompt to
        // reach recording or file writes.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        music = musicOf(StudioBooth.EXTERNAL_STORAGE_DIRECTORY);
    }

    @Test
    public void boothLabelShowsTheTrackFileName() {
        StudioBooth booth = open(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        // The label must hold only the last path segment of trackid.
        assertEquals("nightrun.mp3", ((TextView) booth.findViewById(R.id.tvReplacer)).getText().toString());
    }

    @Test
    public void backingTrackDownloadsWithProgressThenPlaysAndASecondPressPlaysTheSavedFile() throws Exception {
        StudioBooth booth = open(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        // The tracks folder is empty here, so the first press must download: a ProgressDialog
        // names the track, and waitFor has to return true, meaning the dialog closed in time.
        booth.findViewById(R.id.btnProgressBar).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Preparing Session for nightrun.mp3", shadowOf(progress).getMessage().toString());
        assertTrue(AppRun.waitFor(() -> !progress.isShowing()));

        File track = new File(music, "tracks/nightrun.mp3");
        // Comparing against the store's bytes makes a partial or altered download fail here.
        assertArrayEquals(storeBytes("nightrun.mp3"), Files.readAllBytes(track.toPath()));
        MediaPlayer first = playing(booth, "mPlayer", track.getPath());

        // The second press finds the saved file, so the old dialog stays hidden and a new mPlayer
        // replaces the first one.
        booth.findViewById(R.id.btnProgressBar).performClick();
        assertFalse(progress.isShowing());
        assertNotSame(first, playing(booth, "mPlayer", track.getPath()));
    }

    @Test
    public void recordAsksThenPlaysTheBeatAndRecordsTheMicUntilStop() {
        StudioBooth booth = openWithTrack(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        // record opens a confirm popup, and its yes button starts both the beat and the mic.
        booth.findViewById(R.id.record).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.yes).performClick();

        assertFalse(popup.isShowing());
        MediaPlayer beat = playing(booth, "mPlayer", new File(music, "tracks/nightrun.mp3").getPath());
        ShadowMediaRecorder take = shadowOf(booth.mr);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, take.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, take.getAudioSource());
        // The take always goes to DemoTape/raps/vocals.mp3, so later tests write that path
        // themselves to give a booth a take without recording.
        assertEquals(new File(music, "DemoTape/raps/vocals.mp3").getPath(), take.getOutputPath());

        // btnRecord acts as stop here: after it neither the recorder nor the beat may still be
        // running.
        booth.findViewById(R.id.btnRecord).performClick();
        assertNotEquals(ShadowMediaRecorder.STATE_RECORDING, take.getState());
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beat).getState());
    }

    @Test
    public void playVocalsPlaysTheTakeToItsEndAndPlayAllPlaysItWithTheBeat() throws Exception {
        StudioBooth booth = openWithTrack(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        // The take exists before the press, and btn5 must play it alone through mpp.
        File take = write(new File(music, "DemoTape/raps/vocals.mp3"), "take");

        booth.findViewById(R.id.btn5).performClick();
        playing(booth, "mpp", take.getPath());
        // Gives the first playback time to run before btn6 is pressed.
        AppRun.run(1500);

        // btn6 must play the take in mpp and the beat in mPlayer together.
        booth.findViewById(R.id.btn6).performClick();
        playing(booth, "mpp", take.getPath());
        playing(booth, "mPlayer", new File(music, "tracks/nightrun.mp3").getPath());
    }

    @Test
    public void keepVocalsCopiesTheTakeToADatedFileAndWithoutATakeSaysNoFileExists() throws Exception {
        StudioBooth booth = open(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        // With no vocals.mp3, keep_vocals only shows a toast.
        shadowOf(booth).clickMenuItem(R.id.action_keep_vocals);
        assertEquals("No file exists", ShadowToast.getTextOfLatestToast());

        write(new File(music, "DemoTape/raps/vocals.mp3"), "take");
        // Keep copies the take to <base>_vocals_<bpm>bpm_<4 digits>_<6 digits>.mp3; for example
        // nightrun.mp3 opened with bpm "90" gives nightrun_vocals_90bpm_ followed by the stamp.
        clickButton(booth, "Keep");
        assertEquals("take", read(only(new File(music, "DemoTape/raps"), "nightrun_vocals_90bpm_\\d{4}_\\d{6}\\.mp3")));
    }

    @Test
    public void saveLyricsWritesADatedTextAndShareSendsTheText() throws Exception {
        StudioBooth booth = open(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        ((EditText) booth.findViewById(R.id.etLyricPad)).setText("mic check\none two");

        // Lyrics go to DemoTape itself, not raps, as <base>_Lyrics<stamp>.txt, and the pad's text
        // is kept exactly, newline included.
        shadowOf(booth).clickMenuItem(R.id.action_saveLyric);
        assertEquals("mic check\none two", read(only(new File(music, "DemoTape"), "nightrun_Lyrics\\d{4}_\\d{6}\\.txt")));

        shadowOf(booth).clickMenuItem(R.id.action_shareLyric);
        // Share starts a chooser, and the ACTION_SEND intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("mic check\none two", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sessionSavePlaysTakeAndBeatRecordsAndRenamesTheResultToFullTrack() throws Exception {
        StudioBooth booth = openWithTrack(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        File take = write(new File(music, "DemoTape/raps/vocals.mp3"), "take");

        // A session plays the take in mpp and the beat in mp while the recorder runs. The shadow
        // recorder writes no file, so the test writes one at its output path for the later rename
        // to find.
        shadowOf(booth).clickMenuItem(R.id.action_session);
        playing(booth, "mpp", take.getPath());
        playing(booth, "mp", new File(music, "tracks/nightrun.mp3").getPath());
        ShadowMediaRecorder session = shadowOf(booth.mr);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, session.getState());
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        write(new File(session.getOutputPath()), "session");

        // After the wait the saving dialog is closed and the recording has been moved, not copied:
        // the old path is gone and exactly one full_track_<stamp>_nightrun.mp3 holds the bytes.
        AppRun.run(1500);
        assertFalse(saving.isShowing());
        assertFalse(new File(session.getOutputPath()).exists());
        assertEquals("session", read(only(new File(music, "DemoTape/raps"), "full_track_\\d{4}_\\d{6}_nightrun\\.mp3")));
    }

    @Test
    public void clearCacheDeletesTracksAndNavigationAndMenuOpenTheirScreensAndLinks() throws Exception {
        StudioBooth booth = openWithTrack(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        shadowOf(booth).clickMenuItem(R.id.action_clear_cache);
        // The tracks folder itself must survive, since list() on a missing folder returns null and
        // this line would throw.
        assertEquals(0, new File(music, "tracks").list().length);

        booth.findViewById(R.id.navigation_downloaded).performClick();
        assertEquals(DownloadedTracks.class.getName(), AppRun.nextStarted(app).getComponent().getClassName());
        booth.findViewById(R.id.navigation_recordings).performClick();
        assertEquals(RecordedTracks.class.getName(), AppRun.nextStarted(app).getComponent().getClassName());

        // Menu items and the screens they must open, matched by index.
        int[] screens = {R.id.action_help, R.id.action_myDemos, R.id.action_welcome_tut};
        Class<?>[] opened = {Help.class, RecordedTracks.class, MainActivityIntroTut.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(booth).clickMenuItem(screens[i]);
            assertEquals(opened[i].getName(), AppRun.nextStarted(app).getComponent().getClassName());
        }
        int[] links = {R.id.action_website, R.id.action_rate, R.id.action_get_pro_version};
        // These items open ACTION_VIEW links. The rate link is read from the same string resource
        // the app uses, so only its use is checked, not its text.
        String[] urls = {"http://www.officialsite.example", app.getString(R.string.rap_to_beats_url),
                "market://search?q=pub:ExamplePublisher"};
        for (int i = 0; i < links.length; i++) {
            shadowOf(booth).clickMenuItem(links[i]);
            Intent view = AppRun.nextStarted(app);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    @Test
    public void goldClearCacheEmptiesItsOwnTracksFolderAndLeavesTheFreeBooths() throws Exception {
        // The ad-free booth keeps its tracks under DemoTape/tracks in its own Music folder.
        // Clearing that cache must leave the plain tracks folder, which the free booth uses,
        // untouched.
        music = musicOf(StudioBoothAdFree.EXTERNAL_STORAGE_DIRECTORY);
        StudioBoothAdFree booth = openWithTrack(StudioBoothAdFree.class, ADFREE_AND_PLATINUM + "goldchain.mp3");
        File free = write(new File(music, "tracks/nightrun.mp3"), "the free booth's track");
        shadowOf(booth).clickMenuItem(R.id.action_clear_cache);
        assertEquals(0, new File(music, "DemoTape/tracks").list().length);
        assertTrue(free.exists());
    }

    @Test
    public void downloadButtonFetchesTheBeatIntoDemoTapeAsTheCatalogueDoes() throws Exception {
        // The download button saves into DemoTape under the Paths storage folder rather than into
        // a booth's tracks folder.
        music = musicOf(Paths.STORAGE_DIRECTORY);
        StudioBooth booth = open(StudioBooth.class, BEATS_ARCHIVE + "nightrun.mp3");
        booth.findViewById(R.id.downloadBeat).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());

        File demoTape = new File(music, "DemoTape");
        File fetched = new File(demoTape, "latesttrack.mp3");
        File early = new File(demoTape, "nightrun.mp3");
        long size = storeBytes("nightrun.mp3").length;
        // While downloading, the file may sit as latesttrack.mp3 or under the track's own name;
        // either one reaching the store's size means the fetch is complete.
        assertTrue(AppRun.waitFor(() -> fetched.length() == size || early.length() == size));
        // Closing the offer may rename the file with the raptobeats_ prefix. The bytes are checked
        // in the prefixed file if it exists, otherwise in the plain name.
        offer.findViewById(R.id.close).performClick();

        File named = new File(demoTape, app.getString(R.string.raptobeats_) + "nightrun.mp3");
        assertArrayEquals(storeBytes("nightrun.mp3"), Files.readAllBytes((named.exists() ? named : early).toPath()));
    }

    // ---- the rules those jobs rest on ----

    @Test
    public void everyBoothTakesTheFileNameFromTheUrlOfEveryCatalogue() throws Exception {
        // Each booth paired with every catalogue URL that opens it. All of them must show the same
        // label before and after btnProgressBar, and must play from their own tracks folder.
        Object[][] opened = {
                {StudioBooth.class, BEATS_ARCHIVE}, {StudioBooth.class, BEATS_ARCHIVE2},
                {StudioBooth.class, ADFREE_AND_PLATINUM}, {StudioBooth.class, LIST_WITH_HEADER},
                {StudioBoothAdFree.class, ADFREE_AND_PLATINUM},
                {NewActivity.class, BEATS_ARCHIVE2}, {BattleActivity.class, LIST_WITH_HEADER}};
        for (Object[] o : opened) {
            // openWithTrack has already placed the file, so btnProgressBar plays without
            // downloading.
            Activity booth = openWithTrack((Class<? extends Activity>) o[0], o[1] + "lowrider.mp3");
            TextView label = booth.findViewById(R.id.tvReplacer);
            assertEquals(o[0] + " " + o[1], "lowrider.mp3", label.getText().toString());
            booth.findViewById(R.id.btnProgressBar).performClick();
            assertEquals(o[0] + " " + o[1], "lowrider.mp3", label.getText().toString());
            playing(booth, "mPlayer", new File(tracksOf(booth), "lowrider.mp3").getPath());
        }
    }

    @Test
    public void previewPlaysTheTrackInEveryBoothAndEndsQuietly() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class, NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            // Every booth gets the same streamed URL.
            Activity booth = open((Class<? extends Activity>) type, LIST_WITH_HEADER + "goldchain.mp3");
            booth.findViewById(R.id.ibPlay).performClick();
            // ibPlay must stream the URL itself into mpOld, with no downloaded file involved.
            playing(booth, "mpOld", LIST_WITH_HEADER + "goldchain.mp3");
            // Lets the preview reach its end; an exception at completion would fail the test.
            AppRun.run(1200);
        }
    }

    @Test
    public void recordAndKeepVocalsUseOneVocalsFileInBothStudioBooths() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class};
        for (Class<?> type : booths) {
            // getStaticField reads each class's own static folder, so the same loop body works for
            // both booths' paths.
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            Activity booth = openWithTrack((Class<? extends Activity>) type, ADFREE_AND_PLATINUM + "goldchain.mp3");
            booth.findViewById(R.id.record).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            // The output path is read from the live recorder rather than assumed, so Keep must
            // find the take wherever each booth records it.
            String take = shadowOf((MediaRecorder) ReflectionHelpers.getField(booth, "mr")).getOutputPath();
            write(new File(take), "take of " + type.getSimpleName());
            booth.findViewById(R.id.btnRecord).performClick();

            clickButton(booth, "Keep");
            assertEquals("take of " + type.getSimpleName(),
                    read(only(new File(music, "DemoTape/raps"), "goldchain_vocals_90bpm_\\d{4}_\\d{6}\\.mp3")));
        }
    }

    @Test
    public void anEmptyLyricPadSavesAndSharesNothing() {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class};
        for (Class<?> type : booths) {
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            Activity booth = open((Class<? extends Activity>) type, ADFREE_AND_PLATINUM + "goldchain.mp3");
            shadowOf(booth).clickMenuItem(R.id.action_saveLyric);
            assertEquals(app.getString(R.string.nothingSaved), ShadowToast.getTextOfLatestToast());
            // list() returns null for a missing folder, so this also requires the booth to have
            // created DemoTape.
            assertEquals(0, new File(music, "DemoTape").list((d, n) -> n.endsWith(".txt")).length);
            // Cleared so the share check cannot pass on the toast left by the save.
            ShadowToast.reset();
            shadowOf(booth).clickMenuItem(R.id.action_shareLyric);
            assertEquals(app.getString(R.string.nothingSaved), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void stopRecordingReleasesTheBeatAndTheTakeAndTheVocalsEndReleasesTheirPlayerInBothStudioBooths()
            throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class};
        for (Class<?> type : booths) {
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            Activity booth = openWithTrack((Class<? extends Activity>) type, ADFREE_AND_PLATINUM + "goldchain.mp3");
            booth.findViewById(R.id.record).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            MediaPlayer beat = ReflectionHelpers.getField(booth, "mPlayer");
            MediaRecorder recorder = ReflectionHelpers.getField(booth, "mr");
            File take = write(new File(shadowOf(recorder).getOutputPath()), "take");
            booth.findViewById(R.id.btnRecord).performClick();
            // Stop must release the beat player (END) and the recorder (RELEASED), not merely stop
            // them.
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(beat).getState());
            assertEquals(type.getSimpleName(), ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

            booth.findViewById(R.id.btn5).performClick();
            MediaPlayer vocals = playing(booth, "mpp", take.getPath());
            // Once the take has played to its end, the vocals player must be released.
            AppRun.run(1500);
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(vocals).getState());
        }
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoTrackToPlayInEveryBooth() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class, NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            Activity booth = open((Class<? extends Activity>) type, LIST_WITH_HEADER + "lowrider.mp3");
            File track = new File(tracksOf(booth), "lowrider.mp3");
            // Removed so the press has to download.
            track.delete();
            // The regular store is stopped while dropMidBody serves the same bytes with the
            // response cut short partway.
            store.stop();
            HttpServer dropping = AppRun.dropMidBody(storeBytes("lowrider.mp3"));
            try {
                booth.findViewById(R.id.btnProgressBar).performClick();
                Dialog progress = ShadowDialog.getLatestDialog();
                assertTrue(AppRun.waitFor(() -> !progress.isShowing()));
            } finally {
                dropping.stop(0);
                store = BeatStoreServer.start();
            }
            // A cut download must leave no file behind; otherwise a later press would play a
            // truncated track instead of fetching it again.
            assertFalse(type.getSimpleName(), track.exists());
        }
    }

    @Test
    public void pauseAfterPlayPausesTheBeatInTheOlderBooths() throws Exception {
        Class<?>[] booths = {NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            Activity booth = openWithTrack((Class<? extends Activity>) type, BEATS_ARCHIVE2 + "lowrider.mp3");
            // The Pause button is found by its text, and the first child of its parent is pressed
            // as play.
            View pause = AppRun.withText(booth.getWindow().getDecorView(), "Pause");
            ((ViewGroup) pause.getParent()).getChildAt(0).performClick();
            MediaPlayer beat = playing(booth, "mPlayer", new File(tracksOf(booth), "lowrider.mp3").getPath());
            pause.performClick();
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.PAUSED, shadowOf(beat).getState());
        }
    }

    @Test
    public void inTheOlderBoothsEachReplacedPlayerOrRecorderIsReleasedAndLeavingReleasesTheLast() throws Exception {
        Class<?>[] booths = {NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            // The controller is kept so that the activity can be taken through pause, stop and
            // destroy at the end.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) type,
                    new Intent(app, type).putExtra("trackid", BEATS_ARCHIVE2 + "lowrider.mp3")).setup();
            Activity booth = screen.get();
            // A short text file is enough, because playback is checked only through the shadow's
            // state and data source.
            File track = write(new File(tracksOf(booth), "lowrider.mp3"), "beat");
            booth.findViewById(R.id.btnProgressBar).performClick();
            MediaPlayer first = playing(booth, "mPlayer", track.getPath());
            // A second play replaces mPlayer, and the replaced player must reach END.
            booth.findViewById(R.id.btnProgressBar).performClick();
            MediaPlayer second = playing(booth, "mPlayer", track.getPath());
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(first).getState());

            File take = write(new File(music, "DemoTape/raps/vocals.mp3"), "take");
            booth.findViewById(R.id.btn5).performClick();
            MediaPlayer vocals = playing(booth, "mpp", take.getPath());
            booth.findViewById(R.id.btn5).performClick();
            playing(booth, "mpp", take.getPath());
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(vocals).getState());

            // Two record presses in a row: the first recorder must be released once the second
            // replaces it.
            booth.findViewById(R.id.record).performClick();
            MediaRecorder recorder = ReflectionHelpers.getField(booth, "mr");
            booth.findViewById(R.id.record).performClick();
            assertEquals(type.getSimpleName(), ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

            // Leaving the screen must release the beat player that is still current.
            screen.pause().stop().destroy();
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(second).getState());
        }
    }

    @Test
    public void theLyricFileIsStampedWithHourMinutesAndSecondsInEveryBooth() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class, NewActivity.class, BattleActivity.class};
        // MMdd_HHmmss gives the same 4-digit_6-digit stamp that the other tests' patterns accept.
        SimpleDateFormat stamp = new SimpleDateFormat("MMdd_HHmmss");
        for (Class<?> type : booths) {
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            Activity booth = open((Class<? extends Activity>) type, LIST_WITH_HEADER + "lowrider.mp3");
            ((EditText) booth.findViewById(R.id.etLyricPad)).setText("verse");
            // The stamp is taken before and after the save. The file must match one of them, which
            // still passes when the save crosses a second boundary.
            String before = "lowrider_Lyrics" + stamp.format(new Date()) + ".txt";
            shadowOf(booth).clickMenuItem(R.id.action_saveLyric);
            String after = "lowrider_Lyrics" + stamp.format(new Date()) + ".txt";
            String saved = only(new File(music, "DemoTape"), "lowrider_Lyrics.*").getName();
            assertTrue(type.getSimpleName() + " " + saved, saved.equals(before) || saved.equals(after));
        }
    }

    @Test
    public void aSecondPreviewTapReleasesTheFirstPreviewAndAfterTheEndATapPlaysAgainInEveryBooth() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class, NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            Activity booth = open((Class<? extends Activity>) type, LIST_WITH_HEADER + "goldchain.mp3");
            booth.findViewById(R.id.ibPlay).performClick();
            MediaPlayer first = playing(booth, "mpOld", LIST_WITH_HEADER + "goldchain.mp3");
            // A second tap must replace mpOld and release the first preview.
            booth.findViewById(R.id.ibPlay).performClick();
            playing(booth, "mpOld", LIST_WITH_HEADER + "goldchain.mp3");
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(first).getState());
            // After the preview has ended, a tap must start playback again rather than do nothing.
            AppRun.run(1200);
            booth.findViewById(R.id.ibPlay).performClick();
            playing(booth, "mpOld", LIST_WITH_HEADER + "goldchain.mp3");
        }
    }

    @Test
    public void eachVolumeSliderAtItsTopPlaysAtFullVolumeInEveryBooth() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class, NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            Activity booth = openWithTrack((Class<? extends Activity>) type, LIST_WITH_HEADER + "lowrider.mp3");
            File take = write(new File(music, "DemoTape/raps/vocals.mp3"), "take");
            booth.findViewById(R.id.btn6).performClick();
            MediaPlayer vocals = playing(booth, "mpp", take.getPath());
            MediaPlayer beat = playing(booth, "mPlayer", new File(tracksOf(booth), "lowrider.mp3").getPath());
            SeekBar beatVolume = booth.findViewById(R.id.seek1), vocalsVolume = booth.findViewById(R.id.seek2);
            // At its maximum, each slider must set its player's volume to exactly 1.0 (a delta of
            // 0), so progress must map the top of the range to full volume.
            beatVolume.setProgress(beatVolume.getMax());
            vocalsVolume.setProgress(vocalsVolume.getMax());
            assertEquals(type.getSimpleName(), 1f, shadowOf(beat).getLeftVolume(), 0f);
            assertEquals(type.getSimpleName(), 1f, shadowOf(vocals).getLeftVolume(), 0f);
        }
    }

    @Test
    public void aSecondSessionReleasesTheFirstSessionsBeatPlayerInEveryBooth() throws Exception {
        Class<?>[] booths = {StudioBooth.class, StudioBoothAdFree.class, NewActivity.class, BattleActivity.class};
        for (Class<?> type : booths) {
            music = musicOf(ReflectionHelpers.getStaticField(type, "EXTERNAL_STORAGE_DIRECTORY"));
            Activity booth = openWithTrack((Class<? extends Activity>) type, LIST_WITH_HEADER + "lowrider.mp3");
            write(new File(music, "DemoTape/raps/vocals.mp3"), "take");
            String track = new File(tracksOf(booth), "lowrider.mp3").getPath();
            // ibbtnRecord starts a session whose beat plays in mp; a second press must release
            // that first mp.
            booth.findViewById(R.id.ibbtnRecord).performClick();
            MediaPlayer first = playing(booth, "mp", track);
            booth.findViewById(R.id.ibbtnRecord).performClick();
            playing(booth, "mp", track);
            assertEquals(type.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(first).getState());
        }
    }


    // ---- helpers ----

    /**
     * Points the device's external storage at the Music folder a booth class keeps in a static field (fixed by the
     * first test of the JVM that loaded the class), so its static and per-object paths name one folder, emptied.
     */
    private static File musicOf(File staticMusic) {
        // The storage root is set to the Music folder's parent, so paths the booth builds at
        // runtime land in the same folder its static field names.
        ShadowEnvironment.setExternalStoragePublicDirectory(staticMusic.getParentFile().toPath());
        // Removed entirely each time, so no file left by an earlier test or class can satisfy
        // only().
        delete(staticMusic);
        return staticMusic;
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, and that ends the recursion;
        // children are deleted before their folder.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** Opens a booth with the extras the catalogues send: the track URL and its bpm. */
    private <T extends Activity> T open(Class<T> type, String url) {
        // bpm is sent as the String "90", and it shows up in the vocals file name.
        Intent intent = new Intent(app, type).putExtra("trackid", url).putExtra("bpm", "90");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a booth whose tracks folder already holds the backing track (as after a first download). */
    private <T extends Activity> T openWithTrack(Class<T> type, String url) {
        T booth = open(type, url);
        try {
            // The name is the text after the last slash, so .../jsontracks/lowrider.mp3 gives
            // lowrider.mp3, and the store's file of that name is copied in.
            String name = url.substring(url.lastIndexOf('/') + 1);
            Files.write(new File(tracksOf(booth), name).toPath(), storeBytes(name));
        } catch (IOException e) {
            // Wrapped in an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
        return booth;
    }

    private static File tracksOf(Activity booth) {
        // The booth's private tracks folder, read by field name; renaming that field breaks every
        // test that uses this helper.
        return ReflectionHelpers.getField(booth, "fDEMO_TAPE_PACKPATH_TRACKS");
    }

    /** The booth's player in the named field, asserted to be playing the given source. */
    private static MediaPlayer playing(Activity booth, String field, String source) {
        MediaPlayer player = ReflectionHelpers.getField(booth, field);
        // The player must be STARTED, not just prepared.
        assertEquals(booth.getClass().getSimpleName() + "." + field, ShadowMediaPlayer.State.STARTED,
                shadowOf(player).getState());
        DataSource played = shadowOf(player).getDataSource();
        // The source may have been set as a path string or as a Uri through the context, so both
        // forms are accepted.
        assertTrue(source, played.equals(DataSource.toDataSource(source))
                || played.equals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(source))));
        return player;
    }

    private static byte[] storeBytes(String name) throws IOException {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        return Files.readAllBytes(java.nio.file.Paths.get("stubs/beatstore/tracks/jsontracks", name));
    }

    private static File write(File file, String text) throws IOException {
        // Creates missing parent folders, such as DemoTape/raps after musicOf has emptied
        // everything.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** The one file of the folder whose name matches the pattern. */
    private static File only(File folder, String pattern) {
        File[] found = folder.listFiles((d, n) -> n.matches(pattern));
        // A null listing for a missing folder counts as zero, so the assertion reports the failure
        // instead of found[0] throwing.
        assertEquals(folder + " " + pattern, 1, found == null ? 0 : found.length);
        return found[0];
    }

    private static void clickButton(Activity activity, String text) {
        View button = AppRun.withText(activity.getWindow().getDecorView(), text);
        // Fails if no view has the text, or if the view has no click listener, since performClick
        // then returns false.
        assertTrue(text, button != null && button.performClick());
    }
}
