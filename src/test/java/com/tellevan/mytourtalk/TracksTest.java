/*
 * Covers a tour's Tracks tab and the main Player tab against the bundled database, with
 * GuideServer serving audio and the external audio folder already present. sections, tracks and
 * buy read and change ZTOURSECTION and ZTOURTRACK through DatabaseRows, so a test must set
 * purchases before tracksTab builds the screens that read them. tracksTab leaves the built
 * MainActivity in main, which playerTab uses, so playerTab needs tracksTab to have run or main to
 * be set. Time moves only through idle on Robolectric's main looper, and Device.MEDIA_DURATION_MS
 * is the track length that the seek and last-played tests scale by.
 */
package com.tellevan.mytourtalk;

import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DatabaseHelper;
import com.tellevan.mytourtalk.host.Device;
import com.tellevan.mytourtalk.server.GuideServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static com.tellevan.mytourtalk.DatabaseRows.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tracks tab, playback of a missing track, a locked track, and the Player tab. */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {
    /**
     * Path of the database file that the version-1 test deletes and replaces with the bundled
     * asset.
     */
    private static final String DB = Device.DATABASE;
    /**
     * Set by tracksTab, or directly by a test, before playerTab reads it.
     */
    private MainActivity main;
    private File audio;

    @Before
    public void setUp() {
        Device.prepare();
        GuideServer.start();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).close();
        // The first-run download has made the audio folder.
        audio = new File(Environment.getExternalStorageDirectory(), "mytourtalk/audio");
        audio.mkdirs();
        // The directory was brought up to date at an earlier start.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", 0).edit()
                .putString("LastUpdatedDate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())).commit();
    }

    /** Z_PK, ZPRICE of the first tour's sections, the free one first. */
    private static List<String[]> sections() {
        // MIN(Z_PK) picks the tour that tracksTab opens by tapping the gallery's initial
        // selection, and ordering by key gives index 0 for the free section and 1 for the next.
        return rows("SELECT Z_PK, ZPRICE FROM ZTOURSECTION WHERE ZTOUR = (SELECT MIN(Z_PK) FROM ZTOUR) ORDER BY Z_PK");
    }

    private static void buy(String sectionPk) {
        // Writes straight to the database file, so it must run before tracksTab builds the screens
        // that show purchase state.
        DatabaseRows.execute("UPDATE ZTOURSECTION SET ZPURCHASED = 1 WHERE Z_PK = ?", sectionPk);
    }

    /** Z_PK, ZTRACKNUMBER, ZTRACKNAME, ZFILENAME of a section's tracks. */
    private static List<String[]> tracks(String sectionPk) {
        return rows("SELECT Z_PK, ZTRACKNUMBER, ZTRACKNAME, ZFILENAME FROM ZTOURTRACK WHERE ZTOURSECTION = ? ORDER BY ZTRACKNUMBER", sectionPk);
    }

    private static void idle(long millis) {
        // Runs posted work up to the given milliseconds ahead on the paused main looper's clock;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's start, the first tour tapped, then its third tab. */
    private TourTrackActivity tracksTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyToursGroup group = (MyToursGroup) main.getCurrentActivity();
        idle(0);
        Gallery gallery = group.getLocalActivityManager().getActivity("MyToursActivity").findViewById(R.id.toursCollectionGallery);
        gallery.getSelectedView().findViewById(R.id.tour_row_button).performClick();
        TourTabWidget tabs = (TourTabWidget) group.getLocalActivityManager().getActivity("TourInfo");
        // The third tab is tapped straight after the tour opens, with no idle in between.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        idle(0);
        return (TourTrackActivity) tabs.getCurrentActivity();
    }

    /** The Player tab of the main screen. */
    private AudioPlayer playerTab() {
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        idle(200);
        return (AudioPlayer) main.getCurrentActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tracksTabListsSectionsWithPricesAndPlayButtonsOnlyForFreeAndBoughtTracks() {
        List<String[]> sections = sections();
        buy(sections.get(1)[0]);
        TourTrackActivity tracks = tracksTab();
        // Track views use the track's Z_PK as their view id; the free section's first track must
        // be visible.
        assertEquals(View.VISIBLE, tracks.findViewById(Integer.parseInt(tracks(sections.get(0)[0]).get(0)[0])).getVisibility());
        for (int i = 1; i < sections.size(); i++) {
            // The bought section's button reads MAP, and the others show their price through
            // Float; for example, a ZPRICE of 2.49 gives £2.49 and a whole price of 2 gives £2.0.
            String label = i == 1 ? "MAP" : "£" + Float.valueOf(sections.get(i)[1]);
            // Section buttons use the section key times 1000 as their view id; for example,
            // section 12 is view 12000.
            Button section = tracks.findViewById(Integer.parseInt(sections.get(i)[0]) * 1000);
            assertEquals(label, section.getText().toString());
            for (String[] t : tracks(sections.get(i)[0]))
                assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, tracks.findViewById(Integer.parseInt(t[0])).getVisibility());
        }
        String tourPrice = rows("SELECT ZPRICE FROM ZTOUR WHERE Z_PK = (SELECT MIN(Z_PK) FROM ZTOUR)").get(0)[0];
        assertEquals("BUY ALL £" + tourPrice, text(tracks, R.id.buttonPlayAll));
        tracks.findViewById(Integer.parseInt(sections.get(1)[0]) * 1000).performClick();
        // Tapping the bought section's MAP button switches the tour's tabs to tab 1.
        assertEquals(1, tracks.tabWidget.getTabHost().getCurrentTab());
    }

    @Test
    public void missingTrackIsDownloadedDecryptedReportedAndPlayed() throws Exception {
        String[] track = tracks(sections().get(0)[0]).get(0);
        TourTrackActivity tracks = tracksTab();
        tracks.findViewById(Integer.parseInt(track[0])).performClick();
        idle(0);
        // By the time idle(0) returns, the file must already be written, as the asserts below
        // require without more idling.
        assertTrue(tracks.progressDialog.isShowing());
        byte[] plain;
        try (InputStream in = new URL("http://audio.guide.example/" + track[3] + ".mp3").openStream()) {
            plain = in.readAllBytes();
        }
        // The expected bytes are fetched again from the server and must equal the saved .mp3,
        // while the .mp3E file must be gone once it is decrypted.
        assertArrayEquals(plain, Files.readAllBytes(new File(audio, track[3] + ".mp3").toPath()));
        assertFalse(new File(audio, track[3] + ".mp3E").exists());
        AudioPlayerService service = tracks.audioPlayerService;
        assertTrue(service.isPlaying());
        assertEquals("Track " + track[1] + " - " + track[2], service.getTitle());
        idle(3000);
        // Three seconds later the dialog is not just hidden: the field holding it has been set to
        // null.
        assertNull(tracks.progressDialog);
    }

    @Test
    public void nextTrackInALockedSectionDoesNotPlay() {
        List<String[]> sections = sections();
        String[] free = tracks(sections.get(0)[0]).get(0);
        String[] locked = tracks(sections.get(1)[0]).get(0);
        TourTrackActivity tracks = tracksTab();
        tracks.findViewById(Integer.parseInt(free[0])).performClick();
        idle(3000);
        AudioPlayer player = playerTab();
        // In the test below, this button moves on to the next track. Here the next section is
        // locked, so playback stops, the title stays on the free track and nothing of the locked
        // track is fetched.
        player.findViewById(R.id.pauseButton).performClick();
        idle(200);
        assertFalse(player.service.isPlaying());
        assertEquals("Track " + free[1] + " - " + free[2], text(player, R.id.elapsedTextView));
        assertFalse(new File(audio, locked[3] + ".mp3").exists());
        assertFalse(new File(audio, locked[3] + ".mp3E").exists());
    }

    @Test
    public void playerTabShowsTrackAndTimesAndItsButtonsActOnTheService() {
        for (String[] s : sections()) buy(s[0]);
        String[] first = tracks(sections().get(0)[0]).get(0);
        String[] second = tracks(sections().get(1)[0]).get(0);
        TourTrackActivity tracks = tracksTab();
        // With every section bought, the button reads PLAY ALL instead of BUY ALL with the tour
        // price.
        assertEquals("PLAY ALL", text(tracks, R.id.buttonPlayAll));
        tracks.findViewById(R.id.buttonPlayAll).performClick();
        idle(3000);
        AudioPlayer player = playerTab();
        assertEquals("Track " + first[1] + " - " + first[2], text(player, R.id.elapsedTextView));
        // Three seconds of playback show as 00:03 against the track's reported length.
        assertEquals("00:03", text(player, R.id.currentTimeTextView));
        assertEquals("02:56", text(player, R.id.durationTextView));
        player.findViewById(R.id.pauseButton).performClick();
        idle(200);
        assertEquals("Track " + second[1] + " - " + second[2], text(player, R.id.elapsedTextView));
        player.findViewById(R.id.stopButton).performClick();
        idle(200);
        // Stop returns the title to the first track.
        assertEquals("Track " + first[1] + " - " + first[2], text(player, R.id.elapsedTextView));
        player.findViewById(R.id.playButton).performClick();
        // The first play tap after stop leaves the service not playing and the second tap starts
        // it, so each tap flips the state.
        assertFalse(player.service.isPlaying());
        player.findViewById(R.id.playButton).performClick();
        assertTrue(player.service.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.audioSeekBar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is driven by hand in the order a drag gives: start, change, stop. Progress
        // 50 must land at half of MEDIA_DURATION_MS.
        seek.onStartTrackingTouch(seekBar);
        seek.onProgressChanged(seekBar, 50, true);
        seek.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(Device.MEDIA_DURATION_MS / 2, player.service.mediaPlayer.getCurrentPosition());
        player.findViewById(R.id.nextButton).performClick();
        idle(0);
        assertTrue(player.service.isPlaying());
        // Next keeps playing and starts the following track from position 0.
        assertEquals(0, player.service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void nearTheEndTheTracksLastPlayedLocationIsStored() {
        String[] track = tracks(sections().get(0)[0]).get(0);
        tracksTab().findViewById(Integer.parseInt(track[0])).performClick();
        playerTab();
        String sql = "SELECT ZLASTPLAYEDLOCATION FROM ZTOURTRACK WHERE Z_PK = ?";
        // Nothing is stored at 85% of the track, and by 92% the stored value exceeds 90, so the
        // write happens once playback passes a point between the two.
        idle(Device.MEDIA_DURATION_MS * 85 / 100);
        assertEquals(0f, Float.parseFloat(rows(sql, track[0]).get(0)[0]), 0f);
        idle(Device.MEDIA_DURATION_MS * 7 / 100);
        assertTrue(Float.parseFloat(rows(sql, track[0]).get(0)[0]) > 90);
    }

    @Test
    public void sharedStorageAsksToRetryAndTheRetryDecryptsAndPlays() {
        String[] track = tracks(sections().get(0)[0]).get(0);
        TourTrackActivity tracks = tracksTab();
        // Shared storage is set after the screens are built, so only the tap sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        tracks.findViewById(Integer.parseInt(track[0])).performClick();
        idle(0);
        assertEquals("Please ensure your phone is not connected to your PC and then click the button to try again",
                shadowOf(tracks.progressDialog).getMessage().toString());
        idle(3000);
        // Waiting alone does not start playback while storage stays shared; the tap must be
        // repeated once storage is mounted.
        assertFalse(tracks.audioPlayerService.isPlaying());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tracks.findViewById(Integer.parseInt(track[0])).performClick();
        idle(0);
        assertTrue(new File(audio, track[3] + ".mp3").exists());
        assertTrue(tracks.audioPlayerService.isPlaying());
    }

    @Test
    public void aDatabaseInstalledAtVersion1IsUpdatedAndTheTracksTabOpens() throws Exception {
        new File(DB).delete();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("MyTourTalk.sqlite")) {
            Files.copy(in, new File(DB).toPath());
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
        // Marking the copied asset as version 1 forces the helper to upgrade it when tracksTab
        // opens the screens that use it.
        db.setVersion(1);
        db.close();
        TourTrackActivity tracks = tracksTab();
        assertEquals(View.VISIBLE, tracks.findViewById(Integer.parseInt(tracks(sections().get(0)[0]).get(0)[0])).getVisibility());
        // After the upgrade, the free first section has ZUNLOCKED set to 1.
        assertEquals("1", rows("SELECT ZUNLOCKED FROM ZTOURSECTION WHERE Z_PK = ?", sections().get(0)[0]).get(0)[0]);
    }

    @Test
    public void closingTheMainScreenReleasesItsPlayerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AudioPlayer player = playerTab();
        // Destroying MainActivity must remove the player's progress callback and leave no
        // AudioPlayerServiceConnection bound to the application.
        controller.destroy();
        assertFalse(player.handler.hasCallbacks(player.progressUpdater));
        for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())
            assertFalse(c instanceof AudioPlayerServiceConnection);
    }
}
