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
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

/** TrackList and the nine bundled-beat studios (one template on layout activity_blaq_blaze). */
@RunWith(RobolectricTestRunner.class)
public class BeatScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void knownMedia() {
        // The host's part: what exists plays for 1 s.
        AppRun.playOnlyWhatExists(1000);
    }

    // ---- jobs

    @Test
    public void trackListShowsItsRowsAndOpensTheTappedScreen() {
        TrackList list = Robolectric.buildActivity(TrackList.class).setup().get();
        ListAdapter rows = list.getListView().getAdapter();
        String[] labels = new String[rows.getCount()];
        for (int i = 0; i < labels.length; i++) labels[i] = (String) rows.getItem(i);
        assertArrayEquals(new String[] {"Leased Life", "X On Tape", "Pergatory", "Cryptic", "Blaq Blaze",
                "Daily Dough", "False Pretenses", "Black Tee", "Gremlin", "Hi Viz", "Beats Online"}, labels);

        assertEquals(BlaqBlaze.class.getName(), tapRow(list, "Blaq Blaze").getComponent().getClassName());
        assertEquals(BeatsOnline.class.getName(), tapRow(list, "Beats Online").getComponent().getClassName());
        assertNull(tapRow(list, "Hi Viz")); // no such class: the catch only prints
        assertFalse(list.isFinishing());
    }

    @Test
    public void playPauseAndStopTheBundledBeat() {
        BlaqBlaze a = open("Blaq Blaze");
        a.findViewById(R.id.btnBeatPlay).performClick();
        assertEquals(beat(R.raw.blaqblaze), shadowOf(a.mp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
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
        assertEquals(R.drawable._btnrecdown2015, shadowOf(record.getBackground()).getCreatedFromResId());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
        ShadowMediaRecorder mic = shadowOf(a.mr);
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertTrue(mic.getOutputPath(), mic.getOutputPath().endsWith("/Music/DemoTape/raps/vocals.mp3"));

        a.findViewById(R.id.ibbtnStop).performClick();
        assertEquals(R.drawable._btnrec2015, shadowOf(record.getBackground()).getCreatedFromResId());
        assertTrue(mic.getState() != ShadowMediaRecorder.STATE_RECORDING);
        assertEquals(State.STOPPED, shadowOf(a.mp).getState());
    }

    @Test
    public void playTheVocalsAloneAndWithTheBeat() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        String take = recordTake(a);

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

        a.findViewById(R.id.btnRecord).performClick();
        assertEquals(DataSource.toDataSource(take), shadowOf(a.mpp).getDataSource());
        assertEquals(State.STARTED, shadowOf(a.mpp).getState());
        assertEquals(State.STARTED, shadowOf(a.mp).getState());
        ShadowMediaRecorder mic = shadowOf(a.mr);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertTrue(mic.getOutputPath(), mic.getOutputPath().endsWith("/Music/DemoTape/raps/rap.mp3"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Stands for what the recorder wrote, where BitsForBeatPlayer looks for it.
        File raps = new File(a.bitsForBeatPlayer.sdcard, "DemoTape/raps");
        Files.write(new File(raps, "rap.mp3").toPath(), new byte[] {1, 2, 3});
        AppRun.run(1500); // the take (1 s) ends

        assertTrue(mic.getState() != ShadowMediaRecorder.STATE_RECORDING);
        assertFalse(progress.isShowing());
        assertFalse(new File(raps, "rap.mp3").exists());
        String[] full = raps.list((d, n) -> n.matches("full_track_\\d{4}_\\d{6}_blaqblaze\\.mp3"));
        assertEquals(1, full.length);
        assertEquals(3, new File(raps, full[0]).length());

        // a second draft in the same visit is kept beside the first
        a.findViewById(R.id.btnRecord).performClick();
        Files.write(new File(raps, "rap.mp3").toPath(), new byte[] {4, 5});
        AppRun.run(1500);
        assertFalse(new File(raps, "rap.mp3").exists());
        assertEquals(2, raps.list((d, n) -> n.matches("full_track_\\d{4}_\\d{6}_blaqblaze\\.mp3")).length);
    }

    @Test
    public void keepVocalsSaveLyricsAndShareLyrics() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        File raps = new File(a.bitsForBeatPlayer.sdcard, "DemoTape/raps");
        Files.write(new File(raps, "vocals.mp3").toPath(), "take".getBytes()); // the take, where BitsForBeatPlayer looks

        a.findViewById(R.id.ibbtnRecord).performClick();
        String[] kept = raps.list((d, n) -> n.matches("blaqblaze_vocals_\\d{4}_\\d{6}\\.mp3"));
        assertEquals(1, kept.length);
        assertEquals("take", new String(Files.readAllBytes(new File(raps, kept[0]).toPath())));

        ((EditText) a.findViewById(R.id.etLyricPad)).setText("bars on bars");
        assertEquals("bars on bars", savedLyrics(a));
        assertEquals("Lyric Saved", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.shareLyrics).performClick();
        Intent sent = chosen();
        assertEquals("text/plain", sent.getType());
        assertEquals("bars on bars", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareVocalsSendsTheTakesFile() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        String take = recordTake(a);
        click(a, "Send");
        Intent sent = chosen();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("audio/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        assertEquals(take, stream.getPath());
    }

    @Test
    public void menusOpenMyDemosHelpAndTheProLinkAndTheAdImageOpensTheAdPage() {
        TrackList list = Robolectric.buildActivity(TrackList.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_myDemos);
        assertEquals(TrackAndVocalPlayback.class.getName(), started().getComponent().getClassName());
        shadowOf(list).clickMenuItem(R.id.action_help);
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        shadowOf(list).clickMenuItem(R.id.action_get_pro_version);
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
        Intent booth = new Intent(app, NewActivity.class)
                .putExtra("trackid", "http://demotape.example/tracks/jsontracks/nightrun.mp3").putExtra("bpm", "90");
        click(Robolectric.buildActivity(NewActivity.class, booth).setup().get(), "Help");
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void eachBeatScreenOpensWithItsOwnBeatAndSendsItsOwnTake() throws Exception {
        Object[][] screens = {{"Leased Life", R.raw.leasedlife}, {"X On Tape", R.raw.xontape},
                {"Pergatory", R.raw.pergatory}, {"Cryptic", R.raw.cryptic}, {"Blaq Blaze", R.raw.blaqblaze},
                {"Daily Dough", R.raw.dailydough}, {"False Pretenses", R.raw.falsepretenses},
                {"Black Tee", R.raw.blacktee}, {"Gremlin", R.raw.gremlin}};
        for (Object[] s : screens) {
            String label = (String) s[0];
            String beatName = label.replace(" ", "").toLowerCase();
            Activity a = open(label);
            assertEquals(label, beatName + ".mp3", ((TextView) a.findViewById(R.id.tvReplacer)).getText().toString());
            a.findViewById(R.id.btnBeatPlay).performClick();
            MediaPlayer mp = ReflectionHelpers.getField(a, "mp");
            assertEquals(label, beat((Integer) s[1]), shadowOf(mp).getDataSource());
            assertEquals(label, State.STARTED, shadowOf(mp).getState());

            a.findViewById(R.id.record).performClick();
            String take = shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "mr")).getOutputPath();
            a.findViewById(R.id.ibbtnStop).performClick();
            click(a, "Send");
            assertEquals(label, take, ((Uri) chosen().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        }
    }

    // ---- rules underneath

    @Test
    public void keepVocalsWithoutATakeSavesNothingAndAnEmptyPadSavesAndSharesEmptyLyrics() throws Exception {
        BlaqBlaze a = open("Blaq Blaze");
        File raps = new File(a.bitsForBeatPlayer.sdcard, "DemoTape/raps");
        a.findViewById(R.id.ibbtnRecord).performClick();
        assertEquals("No file exists", ShadowToast.getTextOfLatestToast());
        assertEquals(0, raps.list().length);

        assertEquals("", savedLyrics(a));
        a.findViewById(R.id.shareLyrics).performClick();
        assertEquals("", chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers

    private Intent tapRow(TrackList list, String label) {
        ListAdapter rows = list.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (label.equals(rows.getItem(i))) list.getListView().performItemClick(null, i, i);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens a beat screen the way TrackList does: tap its row, start the Intent it sends. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String label) {
        Intent intent = tapRow(Robolectric.buildActivity(TrackList.class).setup().get(), label);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Records a take with the record and stop buttons; returns the file the recorder wrote to. */
    private static String recordTake(BlaqBlaze a) throws Exception {
        a.findViewById(R.id.record).performClick();
        String take = shadowOf(a.mr).getOutputPath();
        a.findViewById(R.id.ibbtnStop).performClick();
        Files.write(java.nio.file.Paths.get(take), new byte[] {1}); // what the device's recorder wrote
        return take;
    }

    /** Saves the lyrics from the menu and returns the text of the one dated .txt it wrote. */
    private static String savedLyrics(BlaqBlaze a) throws Exception {
        // Where the screen writes (its static field, which keeps the first test's folder within this class).
        File demoTape = new File(BlaqBlaze.STORAGE_DIRECTORY, "DemoTape");
        demoTape.mkdirs();
        FilenameFilter lyrics = (d, n) -> n.matches("blaqblaze_Lyrics\\d{4}_\\d{4}\\.txt");
        for (File old : demoTape.listFiles(lyrics)) old.delete();
        shadowOf(a).clickMenuItem(R.id.action_saveLyric);
        File[] txt = demoTape.listFiles(lyrics);
        assertEquals(1, txt.length);
        return new String(Files.readAllBytes(txt[0].toPath()));
    }

    private DataSource beat(int raw) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The Intent handed to the chooser that the screen just started. */
    private Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static void click(Activity a, String text) {
        View v = AppRun.withText(a.getWindow().getDecorView(), text);
        assertTrue(text, v != null && v.performClick());
    }
}
