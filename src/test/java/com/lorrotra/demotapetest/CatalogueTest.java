/*
 * Drives the four catalogue screens under Robolectric against a local BeatStoreServer. The tests
 * cover list loading, swipe reload, streaming, downloads, the studio hand-off, banner rotation,
 * sharing and permission toasts. setUp starts a fresh store and deletes every file a download can
 * leave in DemoTape, so a length or byte check cannot pass on an earlier test's file. tearDown
 * stops the store and releases the static player. Most tests go through open, which waits for the
 * loading dialog to close, and then tap, which clicks a row and waits until StreamAudioClip's
 * static mediaPlayer reports playing.
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beatstore.BeatStoreServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The beat catalogue (BeatsArchive2 free, BeatsArchiveAdFree gold, BeatsArchivePlatinum, the older BeatsArchive). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Granted before downloads or gold's and platinum's FAB; deniedPermissionsShowTheCodesToasts
     * leaves them ungranted to reach the denial toasts.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Folder the local store serves tracks from; each download is compared with its file by length
     * and then byte for byte.
     */
    private static final File STORE = new File("stubs/beatstore/tracks/jsontracks");
    /**
     * Its length is the finish signal in goldDownloadsAtOnce, where the saved name is not fixed.
     */
    private static final File STORE_MP3 = new File(STORE, "nightrun.mp3");

    /**
     * Robolectric's application, whose shadow records started activities and services and granted
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BeatStoreServer store;
    /**
     * The DemoTape folder under the static storage directory, where every download lands.
     */
    private File demoTape;

    @Before
    public void setUp() throws Exception {
        // Tests that need the network gone stop the store themselves and null this field, so
        // tearDown does not stop it a second time.
        store = BeatStoreServer.start();
        AppRun.playOnlyWhatExists(60000);
        // Paths.STORAGE_DIRECTORY (where a download lands) is static: let Music be that folder for every class here.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.STORAGE_DIRECTORY.getParentFile().toPath());
        // Clears every name a download can end under; delete simply returns false for a file that
        // is absent.
        demoTape = new File(Paths.STORAGE_DIRECTORY, "DemoTape");
        for (String name : new String[]{"latesttrack.mp3", "nightrun.mp3", "raptobeats_nightrun.mp3",
                "raptobeats_goldchain.mp3"}) {
            new File(demoTape, name).delete();
        }
    }

    @After
    public void tearDown() {
        if (store != null) store.stop();
        // The player sits in a static field, so without this the next test could see this test's
        // player through playing().
        new StreamAudioClip().killMediaPlayer();
    }

    @Test
    public void listShowsEachTrackWithNameAndBpmAndSwipeReloadsIt() throws Exception {
        // The same checks run for each tier; every tier is expected to show the same three tracks.
        for (Class<? extends Activity> tier : new Class[]{BeatsArchive2.class, BeatsArchiveAdFree.class,
                BeatsArchivePlatinum.class, BeatsArchive.class}) {
            Activity catalogue = open(tier);
            ListView list = catalogue.findViewById(R.id.list);
            assertEquals(tier.getSimpleName(), 4, list.getCount()); // header + the 3 tracks whose mp3 the store holds
            // Position 0 is the header, so rows 1 and 3 are the first and last tracks.
            View first = row(list, 1), last = row(list, 3);
            assertEquals("Night Run", text(first, R.id.name));
            assertEquals("90", text(first, R.id.bpm));
            assertEquals("Low Rider", text(last, R.id.name));
            assertEquals("86", text(last, R.id.bpm));

            // a pull sets the spinner refreshing, but its end animation (which calls the listener) does not run
            // under Robolectric: call the listener the layout holds
            SwipeRefreshLayout swipe = catalogue.findViewById(R.id.swiperefresh);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            // The listener restarts the screen by finishing this instance and starting the same
            // class again.
            assertTrue(catalogue.isFinishing());
            Intent again = shadowOf(app).getNextStartedActivity();
            assertEquals(tier.getName(), again.getComponent().getClassName());
            // Builds the restarted screen from the very intent it was started with, then waits for
            // its list to load again.
            ListView reloaded = open(Robolectric.buildActivity(tier, again)).findViewById(R.id.list);
            assertEquals(4, reloaded.getCount());
        }
    }

    @Test
    public void rowsReachTheListOnlyWhenTheMainThreadRunsTheLoadersResult() throws Exception {
        for (Class<? extends Activity> tier : new Class[]{BeatsArchive2.class, BeatsArchiveAdFree.class,
                BeatsArchivePlatinum.class, BeatsArchive.class}) {
            // hold keeps the serial executor busy so the screen's loader cannot start yet; loaded
            // is counted down only after all work queued before it has run.
            CountDownLatch hold = new CountDownLatch(1), loaded = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(() -> { // the screen's loader queues behind this
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            // setup() is used rather than open(), so the main looper is not run again after the
            // loader's background work ends.
            Activity catalogue = Robolectric.buildActivity(tier).setup().get();
            hold.countDown();
            AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown); // runs when the loader's doInBackground is done
            assertTrue(loaded.await(10, TimeUnit.SECONDS));
            ListView list = catalogue.findViewById(R.id.list);
            // The background work is done, but its result is delivered on the main thread, which
            // has not run it yet.
            assertEquals(tier.getSimpleName(), 1, list.getAdapter().getCount()); // the header alone
            // Once the main looper has had 200 ms, the result runs and the header plus three rows
            // are in.
            AppRun.run(200);
            assertEquals(tier.getSimpleName(), 4, list.getAdapter().getCount());
        }
    }

    @Test
    public void tappingARowStreamsItsMp3AndStopEndsIt() throws Exception {
        // Each tier streams from its own host; the row's mp3 path is appended to that base.
        Object[][] tiers = {{BeatsArchive2.class, "http://demotape.example"},
                {BeatsArchiveAdFree.class, "http://beats.example"},
                {BeatsArchivePlatinum.class, "http://beats.example"},
                {BeatsArchive.class, "http://beats-host.example"}};
        for (Object[] tier : tiers) {
            Activity catalogue = open((Class<? extends Activity>) tier[0]);
            String url = tier[1] + "/tracks/jsontracks/nightrun.mp3";
            ListView list = catalogue.findViewById(R.id.list);

            // Row 1 is Night Run, so the stream is nightrun.mp3.
            MediaPlayer player = tap(list, 1);
            // The URL the screen streams must be one the store actually serves.
            assertEquals(url, 200, AppRun.status(url));
            assertTrue(player.isPlaying());
            View root = catalogue.getWindow().getDecorView();
            assertNotNull(AppRun.withText(root, "Playing nightrun.mp3"));
            // Stopping from the STOP text nulls the static player and takes the old one to END.
            AppRun.withText(root, "STOP").performClick();
            assertNull(playing());
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

            // Second pass: a fresh stream, stopped this time through the stop control found by its
            // id.
            player = tap(list, 1);
            catalogue.findViewById(R.id._media_stop).performClick();
            assertNull(playing());
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void tappingARowWhoseStreamCannotBeOpenedPlaysNothingAndDoesNotCrash() throws Exception {
        ListView list = open(BeatsArchive2.class).findViewById(R.id.list);
        store.stop(); // the list is loaded, then the network goes
        // Nulled so tearDown does not stop the store again.
        store = null;
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread, such as one opening the stream, instead of letting
        // them end the run; the finally block restores the old handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
            AppRun.run(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no thread threw while the tap was handled.
        assertEquals(List.of(), crashes);
        assertNull(playing());
    }

    @Test
    public void downloadPlaysTheRewardedVideoThenOffersTheDownloads() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Gold is checked on its own in goldDownloadsAtOnce, because no dialog follows its
        // download.
        for (Class<? extends Activity> tier : new Class[]{BeatsArchive2.class, BeatsArchivePlatinum.class,
                BeatsArchive.class}) {
            // Deleted on each pass so the byte comparison in download reads this tier's copy, not
            // the last tier's.
            new File(demoTape, "raptobeats_nightrun.mp3").delete();
            download(open(tier), 1, "nightrun.mp3");
        }
    }

    @Test
    public void freeCatalogueDownloadsTwoBeatsInOneVisit() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity catalogue = open(BeatsArchive2.class);
        // Rows 1 and 2 on one screen instance, so a second download must work after the first.
        download(catalogue, 1, "nightrun.mp3");
        download(catalogue, 2, "goldchain.mp3");
    }

    @Test
    public void goldDownloadsAtOnce() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity catalogue = open(BeatsArchiveAdFree.class);
        tap(catalogue.findViewById(R.id.list), 1);
        // Noted so the final check can prove the click opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        catalogue.findViewById(R.id._media_download).performClick();
        // downloadBeat renames latesttrack.mp3 to the track's name right after starting the download: which
        // name the file ends under depends on which comes first
        File latest = new File(demoTape, "latesttrack.mp3"), named = new File(demoTape, "nightrun.mp3");
        // Passes as soon as either name holds the store's full length.
        assertTrue(AppRun.waitFor(() -> latest.length() == STORE_MP3.length() || named.length() == STORE_MP3.length()));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void micFabAndLongPressOpenTheStudioWithTheRowsTrack() throws Exception {
        Activity catalogue = open(BeatsArchive2.class);
        ListView list = catalogue.findViewById(R.id.list);
        // Row 3 is Low Rider at 86 bpm; the mic and the FAB must open the studio with it.
        tap(list, 3);
        for (int control : new int[]{R.id._mic, R.id.fab}) {
            catalogue.findViewById(control).performClick();
            assertStudio(StudioBooth.class, "http://demotape.example/tracks/jsontracks/lowrider.mp3", "86");
        }
        tap(list, 2);
        // The on-screen child index is the list position minus the first visible position, so this
        // long-presses position 1 (Night Run) although row 2 was tapped last.
        list.getChildAt(1 - list.getFirstVisiblePosition()).performLongClick();
        assertStudio(StudioBooth.class, "http://demotape.example/tracks/jsontracks/nightrun.mp3", "90");
        // After the long press opens the studio, no stream is left playing.
        assertNull(playing());
    }

    @Test
    public void micAndFabOpenTheTiersStudio() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS); // gold's and platinum's FAB ask for them
        // Each entry gives the catalogue, the studio it must open, and its host; only gold opens
        // StudioBoothAdFree.
        Object[][] tiers = {{BeatsArchiveAdFree.class, StudioBoothAdFree.class, "http://beats.example"},
                {BeatsArchivePlatinum.class, StudioBooth.class, "http://beats.example"},
                {BeatsArchive.class, StudioBooth.class, "http://beats-host.example"}};
        for (Object[] tier : tiers) {
            Activity catalogue = open((Class<? extends Activity>) tier[0]);
            // Row 2 is Gold Chain at 140 bpm.
            tap(catalogue.findViewById(R.id.list), 2);
            for (int control : new int[]{R.id._mic, R.id.fab}) {
                catalogue.findViewById(control).performClick();
                assertStudio((Class<?>) tier[1], tier[2] + "/tracks/jsontracks/goldchain.mp3", "140");
            }
        }
    }

    @Test
    public void withoutTracksMicAndFabOpenNothing() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS); // gold's and platinum's FAB ask for them
        store.stop(); // the list does not load
        store = null;
        for (Class<? extends Activity> tier : new Class[]{BeatsArchive2.class, BeatsArchiveAdFree.class,
                BeatsArchivePlatinum.class, BeatsArchive.class}) {
            Activity catalogue = open(tier);
            for (int control : new int[]{R.id._mic, R.id.fab}) {
                catalogue.findViewById(control).performClick();
                AppRun.run(300);
                // With no rows loaded, neither control starts any activity.
                assertNull(tier.getSimpleName(), shadowOf(app).getNextStartedActivity());
            }
        }
    }

    @Test
    public void goldCatalogueDownloadsNothingUntilAsked() throws Exception {
        store.stop(); // a store that only notes what it is asked for
        store = null;
        List<String> asked = new CopyOnWriteArrayList<>();
        // Listens on port 80 at the address beats.example resolves to, the gold tier's host, and
        // answers every path with 404 and no body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("beats.example"), 80), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            open(BeatsArchiveAdFree.class);
            AppRun.run(1000);
        } finally {
            server.stop(0);
        }
        // Opening gold fetches only its track list: no mp3 is requested until a row is used.
        assertEquals(List.of("/tracks/jsonraptobeats302.php"), asked);
    }

    @Test
    public void leavingTheScreenStopsItsBannerRotationAndItsStream() throws Exception {
        for (Class<? extends Activity> tier : new Class[]{BeatsArchive2.class, BeatsArchiveAdFree.class,
                BeatsArchivePlatinum.class, BeatsArchive.class}) {
            // The controller is kept so the lifecycle can be driven past setup.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(tier);
            Activity catalogue = open(controller);
            MediaPlayer player = tap(catalogue.findViewById(R.id.list), 1);
            WebView hero = catalogue.findViewById(R.id.heroImageView);
            // The banner shown when the screen is left; it must not change afterwards.
            String banner = shadowOf(hero).getLastLoadedUrl();
            // Pausing, stopping and destroying the screen must release the stream.
            controller.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertNull(playing());
            // 30 s would be two 15 s rotation steps; after destroy, the hero must still show the
            // same URL.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(tier.getSimpleName(), banner, shadowOf(hero).getLastLoadedUrl());
        }
    }

    @Test
    public void shareSendsTheShareText() throws Exception {
        for (Class<? extends Activity> tier : new Class[]{BeatsArchive2.class, BeatsArchiveAdFree.class,
                BeatsArchivePlatinum.class, BeatsArchive.class}) {
            open(tier).findViewById(R.id._media_share).performClick();
            // Share goes through a chooser wrapping an ACTION_SEND intent with the fixed text.
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Man, I heard some cool beats on RapToBeats https://goo.gl/fPQYJr",
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void heroBannerAndWelcomeLoadFromTheStoreAndTheBannerRotates() throws Exception {
        // Each entry gives the tier, its banner base URL and the first page it loads; every tier
        // then rotates to banner1.php and banner2.php under the same base.
        Object[][] tiers = {{BeatsArchive2.class, "http://beatstore.example/banners/", "banner.php"},
                {BeatsArchiveAdFree.class, "http://beats.example/banners/sub/", "banner1.php"},
                {BeatsArchivePlatinum.class, "http://beats.example/banners/sub/", "banner.php"},
                {BeatsArchive.class, "http://beats-host.example/banners/", "banner.php"}};
        for (Object[] tier : tiers) {
            Activity catalogue = open((Class<? extends Activity>) tier[0]);
            WebView hero = catalogue.findViewById(R.id.heroImageView);
            String first = shadowOf(hero).getLastLoadedUrl();
            assertEquals(tier[1] + (String) tier[2], first);
            assertEquals(first, 200, AppRun.status(first));
            for (String next : new String[]{"banner1.php", "banner2.php"}) {
                // Each 15 s of main-looper time moves the rotation one step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
                assertEquals(tier[1] + next, shadowOf(hero).getLastLoadedUrl());
                assertEquals(200, AppRun.status(tier[1] + next));
            }
        }
        // The welcome view is only checked on the free tier.
        WebView welcome = open(BeatsArchive2.class).findViewById(R.id.youTubeView);
        assertEquals("http://www.demotape.example/tracks/welcome.php", shadowOf(welcome).getLastLoadedUrl());
        assertEquals(200, AppRun.status(shadowOf(welcome).getLastLoadedUrl()));
    }

    @Test
    public void trackListRules() throws Exception {
        // a track without one of the keys read: the rows before it stay and the code's own toast shows
        Activity catalogue = open(list("http://demotape.example/tracks/rules/missingkey.json"));
        ListView list = catalogue.findViewById(R.id.list);
        // The header plus the one row read before the broken entry.
        assertEquals(2, list.getCount());
        assertEquals("Night Run", text(row(list, 1), R.id.name));
        assertEquals(app.getString(R.string.cannot_connect), ShadowToast.getTextOfLatestToast());

        // an empty list: no rows, and no toast
        ShadowToast.reset();
        catalogue = open(list("http://demotape.example/tracks/rules/empty.json"));
        // The header alone is left.
        assertEquals(1, ((ListView) catalogue.findViewById(R.id.list)).getCount());
        assertNull(ShadowToast.getLatestToast());

        // the store down: no rows, "cannot connect"
        store.stop();
        // Nulled so tearDown does not stop the store again.
        store = null;
        catalogue = open(BeatsArchive2.class);
        assertEquals(1, ((ListView) catalogue.findViewById(R.id.list)).getCount());
        assertEquals(app.getString(R.string.cannot_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionsShowTheCodesToasts() throws Exception {
        // No permissions are granted in this test.
        Activity catalogue = open(BeatsArchive2.class);
        tap(catalogue.findViewById(R.id.list), 1);
        Dialog before = ShadowDialog.getLatestDialog();
        catalogue.findViewById(R.id._media_download).performClick();
        // The download is refused with a toast and no dialog opens.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permissions Denied:"));
        assertSame(before, ShadowDialog.getLatestDialog());
        AppRun.withText(catalogue.getWindow().getDecorView(), "Downloads").performClick();
        // The downloads button is refused too and starts no activity.
        assertEquals(app.getString(R.string.PermissionNeeded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // --- helpers

    private ActivityController<BeatsArchive2> list(String url) {
        ActivityController<BeatsArchive2> controller = Robolectric.buildActivity(BeatsArchive2.class);
        controller.get().BeatListPullDown = url;
        return controller;
    }

    private Activity open(Class<? extends Activity> tier) throws InterruptedException {
        return open(Robolectric.buildActivity(tier));
    }

    /** Starts the screen and lets its track list load (the loading dialog closes when it has). */
    private Activity open(ActivityController<? extends Activity> controller) throws InterruptedException {
        Activity activity = controller.setup().get();
        // The latest dialog right after setup is taken to be the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.waitFor(() -> !loading.isShowing()));
        // Leaves 200 ms more for the list results posted to the main thread.
        AppRun.run(200);
        return activity;
    }

    /** Downloads a row's beat as a user does (the free tier asks to watch a video first) and opens the downloads. */
    private void download(Activity catalogue, int position, String name) throws Exception {
        tap(catalogue.findViewById(R.id.list), position);
        Dialog before = ShadowDialog.getLatestDialog();
        catalogue.findViewById(R.id._media_download).performClick();
        // Only the free tier puts the reward prompt before the download.
        if (catalogue instanceof BeatsArchive2) {
            Dialog reward = ShadowDialog.getLatestDialog();
            // Another dialog must have opened: the reward prompt.
            assertNotSame(name, before, reward);
            reward.findViewById(R.id.yes).performClick();
            assertEquals("Reward loading", ShadowToast.getTextOfLatestToast());
        }
        File latest = new File(demoTape, "latesttrack.mp3"), stored = new File(STORE, name);
        // The download is done once latesttrack.mp3 has the store file's length.
        assertTrue(catalogue + " " + name, AppRun.waitFor(() -> latest.length() == stored.length()));
        // The dialog offering to go to the downloads must now be showing.
        Dialog goToDownloads = ShadowDialog.getLatestDialog();
        assertTrue(goToDownloads.isShowing());
        goToDownloads.findViewById(R.id.yes).performClick();
        assertEquals(DownloadedTracks.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The saved copy is named raptobeats_ plus the track name and must match the store's
        // bytes.
        assertArrayEquals(Files.readAllBytes(stored.toPath()),
                Files.readAllBytes(new File(demoTape, "raptobeats_" + name).toPath()));
    }

    /** Taps a row as the list does and waits for the stream's player to start. */
    private MediaPlayer tap(ListView list, int position) throws Exception {
        // The same call a user tap makes, with a row view built by the adapter.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        AppRun.run(200);
        // The stream opens off the tap, so the test waits until the static player exists and is
        // playing.
        assertTrue(AppRun.waitFor(() -> playing() != null && playing().isPlaying()));
        return playing();
    }

    private static View row(ListView list, int position) {
        // A fresh view from the adapter, not an on-screen child, so any row can be read whether or
        // not it is visible.
        return list.getAdapter().getView(position, null, list);
    }

    private static MediaPlayer playing() {
        // StreamAudioClip's static player; null when nothing is streaming.
        return ReflectionHelpers.getStaticField(StreamAudioClip.class, "mediaPlayer");
    }

    /**
     * Checks that the next started activity is the given studio with the track URL and bpm extras,
     * that the store serves that URL, and that nothing else was started.
     */
    private void assertStudio(Class<?> studio, String track, String bpm) throws Exception {
        Intent intent = AppRun.nextStarted(app);
        assertEquals(studio.getName(), intent.getComponent().getClassName());
        assertEquals(track, intent.getStringExtra("trackid"));
        assertEquals(bpm, intent.getStringExtra("bpm"));
        assertEquals(track, 200, AppRun.status(track));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
