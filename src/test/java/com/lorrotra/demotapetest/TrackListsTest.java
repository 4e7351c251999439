/*
 * Robolectric tests for the five track screens, run against real files in each screen's Music
 * folder. A test empties DemoTape or DemoTape/raps with folder, writes files whose bytes are their
 * own names with put, opens the screen and reads the file names back from the adapter of
 * android.R.id.list. Players, the backing-track folder, the banner and the refresh listener are
 * all reached by reflection on field names, so renaming those fields breaks these tests. Deleting
 * or refreshing finishes the screen and starts it again; reopened checks this and builds the new
 * instance from the started intent.
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DownloadedTracks(AdFree), RecordedTracks(AdFree) and TrackAndVocalPlayback: list, play, delete, use, navigate. */
@RunWith(RobolectricTestRunner.class)
public class TrackListsTest {
    /**
     * Order matters: LISTS is the first four entries, so TrackAndVocalPlayback must stay last to
     * be left out of it.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(DownloadedTracks.class,
            DownloadedTracksAdFree.class, RecordedTracks.class, RecordedTracksAdFree.class, TrackAndVocalPlayback.class);
    private static final List<Class<? extends Activity>> LISTS = SCREENS.subList(0, 4); // the downloads and recordings
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void knownMedia() {
        // The host's part: what exists plays for 200 ms.
        AppRun.playOnlyWhatExists(200);
    }

    /** A screen's Music folder: a static field, fixed when the class was first loaded in this JVM. */
    private static File music(Class<?> screen) {
        // Looked up per screen rather than shared, since each class fixed its own value when it
        // was loaded.
        return ReflectionHelpers.getStaticField(screen, "EXTERNAL_STORAGE_DIRECTORY");
    }

    /** music/sub, made and emptied of files. */
    private static File folder(File music, String sub) {
        File dir = new File(music, sub);
        // mkdirs returns false when the folder already exists, which is fine; if the path is still
        // not a directory, listFiles returns null and the loop throws.
        dir.mkdirs();
        // Only plain files are removed and subfolders survive, so emptying DemoTape leaves
        // DemoTape/raps and its files in place.
        for (File f : dir.listFiles()) if (f.isFile()) f.delete();
        return dir;
    }

    private static File put(File dir, String name) throws Exception {
        File f = new File(dir, name);
        // Each file holds its own name as UTF-8 bytes, so a copy can be recognised by content, as
        // the studio test does with take.mp3.
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        // An explicit intent naming the screen, so a later restart's component can be compared;
        // AppRun.run(100) is then called before the caller reads rows.
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppRun.run(100);
        return a;
    }

    private static Object[] rows(Activity a) {
        ListView list = a.findViewById(android.R.id.list);
        // Rows are the adapter's items, the listed file names, in adapter order; an empty folder
        // gives an empty array.
        Object[] names = new Object[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = list.getAdapter().getItem(i);
        return names;
    }

    private static void longPress(Activity a, int row) {
        ListView list = a.findViewById(android.R.id.list);
        // getChildAt counts visible children, which match adapter positions only while the list
        // starts at its top, as these lists of at most two rows do; true means a long-click
        // listener consumed the press.
        assertTrue(list.getChildAt(row).performLongClick());
    }

    /** The screen's folder of backing tracks, made. */
    private static File tracks(Activity a) {
        // Made here so put can write a backing track into it.
        File dir = ReflectionHelpers.getField(a, "fDEMO_TAPE_PACKPATH_TRACKS");
        dir.mkdirs();
        return dir;
    }

    private static MediaPlayer player(Activity a, String field) {
        return ReflectionHelpers.getField(a, field);
    }

    /**
     * Deleting and refreshing both end this way: the screen must be finishing and must have
     * started its own class again, and the new instance is built from that intent.
     */
    private Activity reopened(Activity a) throws Exception {
        assertTrue(a.isFinishing());
        Intent next = AppRun.nextStarted(app);
        assertEquals(a.getClass().getName(), next.getComponent().getClassName());
        Activity b = Robolectric.buildActivity(a.getClass(), next).setup().get();
        AppRun.run(100);
        return b;
    }

    @Test
    public void eachListShowsTheMp3FilesOfItsFolder() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            put(folder(music(screen), "DemoTape"), "beat.mp3");
            put(folder(music(screen), "DemoTape/raps"), "take.mp3");
            // Both folders get a file, so each screen must pick its own: the download screens list
            // DemoTape and show beat.mp3, the others list DemoTape/raps and show take.mp3.
            String listed = screen.getSimpleName().startsWith("Downloaded") ? "beat.mp3" : "take.mp3";
            assertArrayEquals(screen.getSimpleName(), new Object[] {listed}, rows(open(screen)));
        }
    }

    @Test
    public void onlyMp3FilesAreListed() throws Exception {
        File dir = folder(DownloadedTracks.EXTERNAL_STORAGE_DIRECTORY, "DemoTape");
        put(dir, "beat.mp3");
        put(dir, "LOUD.MP3");
        put(dir, "notes.txt");
        put(dir, "beat.mp3.part");
        // LOUD.MP3, notes.txt and beat.mp3.part are all dropped, so the suffix must match exactly,
        // case included, leaving one row.
        assertArrayEquals(new Object[] {"beat.mp3"}, rows(open(DownloadedTracks.class)));
    }

    @Test
    public void tapPlaysTheFileAndStopStopsIt() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            String sub = screen.getSimpleName().startsWith("Downloaded") ? "DemoTape" : "DemoTape/raps";
            File file = put(folder(music(screen), sub), "track.mp3");
            Activity a = open(screen);
            put(tracks(a), "track.mp3"); // the backing track that the tap looks up by the take's name
            shadowOf((ListView) a.findViewById(android.R.id.list)).performItemClick(0);
            // mps plays the tapped file and mPlayer plays the backing track of the same name; the
            // data source is compared in the shadow's own form.
            MediaPlayer mps = player(a, "mps");
            assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mps).getDataSource());
            assertTrue(mps.isPlaying());
            assertTrue(player(a, "mPlayer").isPlaying());

            // One stop button halts both players.
            a.findViewById(R.id.btnStopSong).performClick();
            assertFalse(mps.isPlaying());
            assertFalse(player(a, "mPlayer").isPlaying());
        }
    }

    @Test
    public void aNewTapReleasesThePlayerOfTheLastBackingTrack() throws Exception {
        // TrackAndVocalPlayback is left out of this check.
        for (Class<? extends Activity> screen : LISTS) {
            String sub = screen.getSimpleName().startsWith("Downloaded") ? "DemoTape" : "DemoTape/raps";
            put(folder(music(screen), sub), "track.mp3");
            Activity a = open(screen);
            put(tracks(a), "track.mp3");
            ListView list = a.findViewById(android.R.id.list);
            shadowOf(list).performItemClick(0);
            MediaPlayer first = player(a, "mPlayer");
            // Tapping the same row again must release the earlier backing player, which the shadow
            // reports as END, and put a new playing player in the field.
            shadowOf(list).performItemClick(0);
            assertEquals(screen.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(first).getState());
            assertTrue(player(a, "mPlayer").isPlaying());
        }
    }

    @Test
    public void playbackRunsToItsEndWithoutACrash() throws Exception {
        // The second player (the backing track found for the tapped name) ends and calls its
        // completion listener, which touches btnPlayMusic.
        put(folder(DownloadedTracks.EXTERNAL_STORAGE_DIRECTORY, "DemoTape"), "beat.mp3");
        put(folder(DownloadedTracksAdFree.EXTERNAL_STORAGE_DIRECTORY, "DemoTape"), "beat.mp3");
        put(folder(TrackAndVocalPlayback.EXTERNAL_STORAGE_DIRECTORY, "DemoTape/raps"), "take.mp3");
        // The recordings screens are not in this list.
        for (Class<? extends Activity> screen : Arrays.asList(
                DownloadedTracks.class, DownloadedTracksAdFree.class, TrackAndVocalPlayback.class)) {
            Activity a = open(screen);
            // TrackAndVocalPlayback looks up the take's own name, while the download screens look
            // up the beat's.
            put(tracks(a), screen == TrackAndVocalPlayback.class ? "take.mp3" : "beat.mp3");
            shadowOf((ListView) a.findViewById(android.R.id.list)).performItemClick(0);
            MediaPlayer backing = player(a, "mPlayer");
            assertTrue(backing.isPlaying());
            // 400 ms is twice the 200 ms play time set in knownMedia, so the backing track
            // completes and its completion listener runs within this call.
            AppRun.run(400);
            assertFalse(backing.isPlaying());
        }
    }

    @Test
    public void longPressOnADownloadAsksAndDeletesIt() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(
                DownloadedTracks.class, DownloadedTracksAdFree.class)) {
            File dir = folder(music(screen), "DemoTape");
            File beat = put(dir, "beat.mp3");
            put(dir, "keep.mp3");
            Activity a = open(screen);
            // The row is found by name because the folder's listing order is not fixed.
            int row = Arrays.asList(rows(a)).indexOf("beat.mp3");
            longPress(a, row);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            ask.findViewById(R.id.yes).performClick();

            assertFalse(ask.isShowing());
            // Yes closes the dialog, removes the file and restarts the screen, which then lists
            // only keep.mp3.
            assertFalse(beat.exists());
            assertArrayEquals(new Object[] {"keep.mp3"}, rows(reopened(a)));
        }
    }

    @Test
    public void deletingAFileThatIsAlreadyGoneJustReloads() throws Exception {
        File dir = folder(DownloadedTracks.EXTERNAL_STORAGE_DIRECTORY, "DemoTape");
        File beat = put(dir, "beat.mp3");
        Activity a = open(DownloadedTracks.class);
        longPress(a, 0);
        // The file vanishes while the dialog is open; confirming must not fail, and the restarted
        // screen lists nothing.
        beat.delete();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertArrayEquals(new Object[0], rows(reopened(a)));
    }

    @Test
    public void longPressOnARecordingDeletesOrUsesItInTheStudio() throws Exception {
        File studioRaps = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "DemoTape/raps");
        for (Class<? extends Activity> screen : Arrays.asList(
                RecordedTracks.class, RecordedTracksAdFree.class)) {
            File raps = folder(music(screen), "DemoTape/raps");
            // Empties the studio folder of files, so a vocals.mp3 left by an earlier loop cannot
            // pass the content check.
            folder(studioRaps, "");
            File take = put(raps, "take.mp3");
            put(studioRaps, "take.mp3"); // where BitsForBeatPlayer looks, if this test's Music differs
            Activity a = open(screen);

            longPress(a, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.use).performClick();
            assertEquals(app.getString(R.string.usable_in_studio), ShadowToast.getTextOfLatestToast());
            // Use writes vocals.mp3 into the studio folder with the bytes put wrote for take.mp3,
            // shows a toast and leaves the screen open.
            assertEquals("take.mp3", new String(Files.readAllBytes(new File(studioRaps, "vocals.mp3").toPath()),
                    StandardCharsets.UTF_8));
            assertFalse(a.isFinishing());

            longPress(a, 0);
            // btnDelete on the same dialog removes the take and restarts the screen with an empty
            // list.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
            assertFalse(take.exists());
            assertArrayEquals(new Object[0], rows(reopened(a)));
        }
    }

    @Test
    public void usingARecordingThatIsGoneSaysSoAndCopiesNothing() throws Exception {
        File raps = folder(RecordedTracks.EXTERNAL_STORAGE_DIRECTORY, "DemoTape/raps");
        File take = put(raps, "take.mp3");
        File vocals = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "DemoTape/raps/vocals.mp3");
        // Removed first so the final check cannot be passed by a leftover copy.
        vocals.delete();
        Activity a = open(RecordedTracks.class);
        longPress(a, 0);
        // The take disappears after the dialog opens, so Use finds nothing to copy and shows the
        // no_file_exists toast instead.
        take.delete();
        ShadowDialog.getLatestDialog().findViewById(R.id.use).performClick();
        assertEquals(app.getString(R.string.no_file_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(vocals.exists());
    }

    @Test
    public void aListOpenedWithExtrasShowsItsFilesAndRefreshes() throws Exception {
        for (Class<? extends Activity> screen : LISTS) {
            String sub = screen.getSimpleName().startsWith("Downloaded") ? "DemoTape" : "DemoTape/raps";
            put(folder(music(screen), sub), "track.mp3");
            // A screen opened with a track extra still lists its folder.
            Intent withExtras = new Intent(app, screen).putExtra("track", "http://demotape.example/tracks/track.mp3");
            Activity a = Robolectric.buildActivity(screen, withExtras).setup().get();
            assertArrayEquals(screen.getSimpleName(), new Object[] {"track.mp3"}, rows(a));
            // The refresh listener is read from the layout's private mListener field and called
            // directly in place of a swipe; it restarts the screen.
            SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefresh);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            assertArrayEquals(new Object[] {"track.mp3"}, rows(reopened(a)));
        }
    }

    @Test
    public void theBannerStopsWhenTheScreenIsDestroyed() throws Exception {
        for (Class<? extends Activity> screen : LISTS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
            // The banner is the screen's private webView field; its URL is kept before teardown.
            WebView banner = ReflectionHelpers.getField(controller.get(), "webView");
            String shown = shadowOf(banner).getLastLoadedUrl();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the first turn comes after 2 s
            // After 20 s of main-looper time, well past the first turn, an unchanged URL means
            // destroying the screen stopped the rotation.
            assertEquals(screen.getSimpleName(), shown, shadowOf(banner).getLastLoadedUrl());
        }
    }

    @Test
    public void navigationLibraryAndRefreshMoveBetweenTheScreens() throws Exception {
        Class<?>[][] moves = {
                // screen, the other list, the library
                {DownloadedTracks.class, RecordedTracks.class, BeatsArchive2.class},
                {RecordedTracks.class, DownloadedTracks.class, BeatsArchive2.class},
                {DownloadedTracksAdFree.class, RecordedTracksAdFree.class, BeatsArchiveAdFree.class},
                {RecordedTracksAdFree.class, DownloadedTracksAdFree.class, BeatsArchiveAdFree.class}};
        for (Class<?>[] m : moves) {
            Class<? extends Activity> screen = m[0].asSubclass(Activity.class);
            boolean downloads = screen.getSimpleName().startsWith("Downloaded");
            Activity a = open(screen);
            ((BottomNavigationView) a.findViewById(R.id.navigation))
                    .setSelectedItemId(downloads ? R.id.navigation_recordings : R.id.navigation_downloaded);
            // Picking the other list's tab must have finished this screen and started m[1].
            assertTrue(a.isFinishing());
            assertEquals(m[1].getName(), AppRun.nextStarted(app).getComponent().getClassName());

            a = open(screen);
            ArrayList<View> library = new ArrayList<>();
            // findViewsWithText matches any text containing Library, ignoring case; the first
            // match is clicked and must start m[2].
            a.getWindow().getDecorView().findViewsWithText(library, "Library", View.FIND_VIEWS_WITH_TEXT);
            library.get(0).performClick();
            assertEquals(m[2].getName(), AppRun.nextStarted(app).getComponent().getClassName());

            ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
            // The home tab only finishes the screen and starts nothing.
            assertTrue(a.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        File dir = folder(RecordedTracks.EXTERNAL_STORAGE_DIRECTORY, "DemoTape/raps");
        Activity a = open(RecordedTracks.class);
        // Written after the screen opened, so the file appears only once the refresh restarts the
        // screen; a name with a space is listed as is.
        put(dir, "new take.mp3");
        SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertArrayEquals(new Object[] {"new take.mp3"}, rows(reopened(a)));
    }
}
