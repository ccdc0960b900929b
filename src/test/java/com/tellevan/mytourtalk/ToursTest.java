/*
 * Drives the Tours tab and the screens it opens through Robolectric, comparing them with rows read
 * straight from the bundled database by DatabaseRows, so expectations follow the data rather than
 * fixed names. toursTab builds MainActivity and finds the tours list inside MyToursGroup's local
 * activity manager. openTour selects a gallery item and taps its button to reach the TourTabWidget
 * kept as TourInfo, whose current activity is Details. Sensor tests add an accelerometer to
 * Robolectric's sensor manager, feed readings through sense, and move the system clock between
 * readings.
 */
package com.tellevan.mytourtalk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.mytourtalk.data.DatabaseHelper;
import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.host.Device;
import com.tellevan.mytourtalk.server.GuideServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.tellevan.mytourtalk.DatabaseRows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tours tab, a tour's tabs and Details, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ToursTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by toursTab, so openTour and the back-press tests may read it only after toursTab
     * has run.
     */
    private MyToursGroup group;

    @Before
    public void setUp() {
        Device.prepare();
        // The helper is built and closed at once, so no open handle is left while the tests query
        // the database file through DatabaseRows.
        new DatabaseHelper(app).close();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock, so work
        // posted with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start with the Tours tab selected. */
    private MyToursActivity toursTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab selected at start is the tours group, as StartTest also checks, so this cast
        // holds only while that tab stays first.
        group = (MyToursGroup) main.getCurrentActivity();
        // Posted work must run before the group's MyToursActivity child can be looked up by that
        // id.
        idle();
        return (MyToursActivity) group.getLocalActivityManager().getActivity("MyToursActivity");
    }

    private static List<String> names(Gallery gallery) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's Tour items rather than from views, because a Gallery only
        // inflates the children it shows.
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) names.add(((Tour) gallery.getAdapter().getItem(i)).getName());
        return names;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void toursTabListsEveryTourWithCounts() {
        MyToursActivity tours = toursTab();
        List<String> expected = new ArrayList<>();
        // No ORDER BY is used, so the gallery must list tours in the order the table returns them.
        for (String[] r : rows("SELECT ZNAME FROM ZTOUR")) expected.add(r[0]);
        Gallery gallery = tours.findViewById(R.id.toursCollectionGallery);
        assertEquals(expected, names(gallery));
        assertEquals(expected.get(0), ((TextView) gallery.getSelectedView().findViewById(R.id.tour_row_title)).getText().toString());
        assertEquals("ALL TOURS (" + expected.size() + ")", text(tours, R.id.allToursButton));
        // The mine count is fixed at 1 while the all count follows the table size, so changing
        // which sections are purchased in the bundled data breaks this line first.
        assertEquals("MY TOURS (1)", text(tours, R.id.purchasedToursButton));
    }

    @Test
    public void myToursShowsPurchasedAfterSyncCardAndLeavesOutOthers() {
        // Every tour's free first section is marked purchased; only a later purchased section counts.
        List<String> bought = new ArrayList<>(List.of("YOUR TOURS"));
        // Picks tours with a purchased section priced above zero; the leading YOUR TOURS entry is
        // the sync card the gallery shows ahead of them.
        for (String[] r : rows("SELECT ZNAME FROM ZTOUR WHERE Z_PK IN (SELECT ZTOUR FROM ZTOURSECTION WHERE ZPURCHASED = 1 AND ZPRICE > 0)"))
            bought.add(r[0]);
        // Guards the premise of the comment above: tour 1 has its free section marked purchased,
        // so the list must leave it out unless it also has a purchased priced section.
        assertEquals(1, rows("SELECT Z_PK FROM ZTOURSECTION WHERE ZPURCHASED = 1 AND ZPRICE = 0 AND ZTOUR = 1").size());
        MyToursActivity tours = toursTab();
        tours.findViewById(R.id.purchasedToursButton).performClick();
        idle();
        Gallery gallery = tours.findViewById(R.id.toursCollectionGallery);
        assertEquals(bought, names(gallery));
        // Position 1 is the first real tour, so the initial selection skips the card at position
        // 0.
        assertEquals(1, gallery.getSelectedItemPosition());
        assertEquals(bought.get(1), ((TextView) gallery.getSelectedView().findViewById(R.id.tour_row_title)).getText().toString());
        tours.findViewById(R.id.allToursButton).performClick();
        idle();
        // Switching back gives one item per ZTOUR row and no card.
        assertEquals(rows("SELECT Z_PK FROM ZTOUR").size(), gallery.getAdapter().getCount());
    }

    /** Brings the tour at this place in the Tours tab to the front, taps its button and returns its tab screen. */
    private TourTabWidget openTour(int index) {
        Gallery gallery = toursTab().findViewById(R.id.toursCollectionGallery);
        gallery.setSelection(index);
        // The selected child must be laid out before getSelectedView can return it and its button
        // can be tapped.
        idle();
        gallery.getSelectedView().findViewById(R.id.tour_row_button).performClick();
        idle();
        // TourInfo is the id under which the group's local activity manager keeps the tour's tab
        // screen.
        return (TourTabWidget) group.getLocalActivityManager().getActivity("TourInfo");
    }

    private static String tabLabel(TourTabWidget tabs, int i) {
        return ((TextView) tabs.getTabHost().getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString();
    }

    private static void assertThumbnails(TourDetailsActivity details, List<String[]> photos, int count) {
        GridView grid = details.findViewById(R.id.summary_tour_pictures);
        assertEquals(count, grid.getChildCount());
        for (int i = 0; i < count; i++) {
            // A thumbnail is the drawable named after the photo file without .jpg plus _thumb; for
            // example, x.jpg needs R.drawable.x_thumb.
            String thumb = photos.get(i)[0].replace(".jpg", "") + "_thumb";
            int resId = details.getResources().getIdentifier(thumb, "drawable", details.getPackageName());
            // getIdentifier gives 0 for a resource that does not exist, so a photo row with no
            // matching drawable fails here with its name as the message.
            assertTrue(thumb, resId != 0);
            // Each grid child must show the drawable created from that resource, in the same order
            // as the ZTOURPHOTO rows.
            assertEquals(resId, shadowOf(((ImageView) grid.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingATourOpensItsThreeTabsWithDetails() {
        // The first row is the tour that openTour(0) selects, because the gallery lists tours in
        // this same query order.
        String[] tour = rows("SELECT Z_PK, ZNAME, ZBRIEFDESCRIPTION, ZFULLDESCRIPTION FROM ZTOUR").get(0);
        TourTabWidget tabs = openTour(0);
        assertEquals(3, tabs.getTabHost().getTabWidget().getTabCount());
        assertEquals(List.of("DETAILS", "MAP", "BUY IT"), List.of(tabLabel(tabs, 0), tabLabel(tabs, 1), tabLabel(tabs, 2)));
        TourDetailsActivity details = (TourDetailsActivity) tabs.getCurrentActivity();
        assertEquals(tour[1], text(details, R.id.summary_title));
        assertEquals(tour[2], text(details, R.id.summary_tours));
        assertEquals(tour[3], text(details, R.id.body_summary_full_description));
        // Three sections: the free first one and two priced at 1.99 and 2.49.
        assertEquals("From £1.99", text(details, R.id.summary_tour_listing_cost));
        // An unbought tour offers BUY IT both on this button and as its third tab label.
        assertEquals("BUY IT", text(details, R.id.buy_full_button));
        assertThumbnails(details, rows("SELECT ZFILENAME FROM ZTOURPHOTO WHERE ZTOUR = ?", tour[0]), 4);
    }

    @Test
    public void boughtTourWithOnePricedSectionShowsListenAndPlainPriceAndBackReturns() {
        // The second tour counts as bought, so both its third tab and its Details button read
        // LISTEN instead of BUY IT.
        TourTabWidget tabs = openTour(1);
        assertEquals("LISTEN", tabLabel(tabs, 2));
        TourDetailsActivity details = (TourDetailsActivity) tabs.getCurrentActivity();
        assertEquals("LISTEN", text(details, R.id.buy_full_button));
        // With a single priced section, the cost is shown bare, without the From prefix seen when
        // there are several prices.
        assertEquals("£2.99", text(details, R.id.summary_tour_listing_cost));
        Gallery gallery = group.getLocalActivityManager().getActivity("MyToursActivity").findViewById(R.id.toursCollectionGallery);
        // Opening a tour hides the list. The back key sent to Details must then bring the same
        // gallery back rather than close the group.
        assertFalse(gallery.isShown());
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(gallery.isShown());
    }

    @Test
    public void thumbnailOpensViewerAtThatPhotoWithCaptionAndCloseReturns() {
        // The third tour has seven photos, of which Details shows the first six.
        List<String[]> photos = rows("SELECT ZFILENAME, ZDESCRIPTION FROM ZTOURPHOTO WHERE ZTOUR = 3");
        TourDetailsActivity details = (TourDetailsActivity) openTour(2).getCurrentActivity();
        assertThumbnails(details, photos, 6);
        ((GridView) details.findViewById(R.id.summary_tour_pictures)).getChildAt(1).performClick();
        // The intent is read from the application's shadow, where Robolectric records activities
        // started from any context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TourImageFlipperActivity.class.getName(), intent.getComponent().getClassName());
        TourImageFlipperActivity viewer = Robolectric.buildActivity(TourImageFlipperActivity.class, intent).setup().get();
        idle();
        Gallery gallery = viewer.findViewById(R.id.flipper_photo_gallery);
        // The viewer holds all seven photos, not just the six shown as thumbnails, and opens at
        // the tapped index 1.
        assertEquals(7, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getSelectedItemPosition());
        assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
        assertEquals(photos.get(1)[1], text(viewer, R.id.caption_text));
        viewer.findViewById(R.id.flipper_close).performClick();
        assertTrue(viewer.isFinishing());
        // Closing hands result code 1 back to the starter of the viewer.
        assertEquals(1, shadowOf(viewer).getResultCode());
    }

    /** The phone's accelerometer, and the audio folder that the first-run download made. */
    private ShadowSensorManager phoneSensors() {
        // Playback needs the audio server running and the audio folder present. The folder is made
        // here because these tests never run the download screen.
        GuideServer.start();
        new File(Environment.getExternalStorageDirectory(), "mytourtalk/audio").mkdirs();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Robolectric's sensor manager reports no accelerometer until one is added, so without
        // this no listener would get readings.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    /**
     * Sends one accelerometer reading to every registered listener, with only x and y varying and
     * z always 0.
     */
    private static void sense(ShadowSensorManager sensors, float x, float y) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, 0}).build());
    }

    @Test
    public void playButtonPlaysTheFreeFirstTrackOnceAndShakeThenAddsNothing() {
        ShadowSensorManager sensors = phoneSensors();
        TourDetailsActivity details = (TourDetailsActivity) openTour(0).getCurrentActivity();
        // The first tap plays the free first track. After a pause, a second tap and a full shake
        // must both leave it paused.
        details.findViewById(R.id.buy_section_button).performClick();
        idle();
        AudioPlayerService player = details.audioService;
        assertEquals("Track 0 - Welcome to the Waterfront", player.getTitle());
        assertTrue(player.isPlaying());
        player.pause();
        details.findViewById(R.id.buy_section_button).performClick();
        // A shake is a reading of 20 on y followed 700 ms later by a resting 9.8 on y; the next
        // test shows that this pair starts playback.
        sense(sensors, 0, 20);
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        sense(sensors, 0, 9.8f);
        idle();
        assertFalse(player.isPlaying());
    }

    @Test
    public void shakePlaysTheFirstTrackAndTurningSidewaysOpensPhotosUntilUpright() {
        ShadowSensorManager sensors = phoneSensors();
        TourDetailsActivity details = (TourDetailsActivity) openTour(1).getCurrentActivity();
        sense(sensors, 0, 20);
        idle();
        // The strong reading alone starts nothing; only the resting reading after the clock moves
        // completes the shake.
        assertFalse(details.audioService.isPlaying());
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        sense(sensors, 0, 9.8f);
        idle();
        assertTrue(details.audioService.isPlaying());
        assertEquals("Track 0 - Welcome to the Cathedral Quarter", details.audioService.getTitle());
        assertNull(shadowOf(app).getNextStartedActivity());
        // 9.8 on x with 0 on y means the phone is on its side, which opens the viewer at photo 0
        // with byClick false under the extra key TourPhotoPoistion.
        sense(sensors, 9.8f, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("TourPhotoPoistion", -1));
        assertFalse(intent.getBooleanExtra("byClick", true));
        TourImageFlipperActivity viewer = Robolectric.buildActivity(TourImageFlipperActivity.class, intent).setup().get();
        // Another sideways reading leaves the viewer open; only turning upright again finishes it.
        sense(sensors, 9.8f, 0);
        assertFalse(viewer.isFinishing());
        sense(sensors, 0, 9.8f);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backOnTheToursListClosesItAtOnce() {
        toursTab();
        // With only the list showing, one back press finishes the group, with no inner screen to
        // return to first.
        group.onBackPressed();
        assertTrue(group.isFinishing());
    }

    @Test
    public void backFromAnotherScreenTurningSidewaysOpensPhotosAgainAndClosingStopsTheSensors() {
        ShadowSensorManager sensors = phoneSensors();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        group = (MyToursGroup) main.get().getCurrentActivity();
        idle();
        ((Gallery) group.getLocalActivityManager().getActivity("MyToursActivity").findViewById(R.id.toursCollectionGallery))
                .getSelectedView().findViewById(R.id.tour_row_button).performClick();
        idle();
        // A full stop and restart of MainActivity, as when returning from another app screen,
        // after which a sideways reading must still open the viewer.
        main.pause().stop().restart().start().resume();
        sense(sensors, 9.8f, 0);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop().destroy();
        // After destroy, no listener may remain registered with the sensor manager.
        assertEquals(List.of(), sensors.getListeners());
    }

    @Test
    public void viewerGivenAnotherPhotoAfterStoppingShowsThatPhoto() {
        // Tour 3 is passed as a bind argument here, the same rows that the earlier viewer test
        // queries with a literal.
        List<String[]> photos = rows("SELECT ZFILENAME, ZDESCRIPTION FROM ZTOURPHOTO WHERE ZTOUR = ?", "3");
        GridView grid = openTour(2).getCurrentActivity().findViewById(R.id.summary_tour_pictures);
        grid.getChildAt(1).performClick();
        ActivityController<TourImageFlipperActivity> viewer =
                Robolectric.buildActivity(TourImageFlipperActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        grid.getChildAt(3).performClick();
        // The second tap's intent reaches the already running viewer through newIntent while it is
        // stopped, and after resuming it must move to photo 3 and its caption.
        viewer.pause().stop().newIntent(shadowOf(app).getNextStartedActivity()).restart().start().resume();
        idle();
        Gallery gallery = viewer.get().findViewById(R.id.flipper_photo_gallery);
        assertEquals(3, gallery.getSelectedItemPosition());
        assertEquals(photos.get(3)[1], text(viewer.get(), R.id.caption_text));
    }
}
