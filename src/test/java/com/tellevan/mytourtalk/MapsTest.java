/*
 * Checks the three map screens: My Map inside MyMapGroupActivity, a tour's map tab inside
 * TourTabWidget, and a single place's map opened from its details. Helpers simulate a GPS fix
 * through the activity's own location manager, advance the main looper by 300 ms, and send down/up
 * touch pairs to the map or to a balloon. Most checks count MapView.getOverlays() to see what
 * toggles and buttons add or replace, use the projection to test where the map is centred, and
 * read ShadowLocationManager and the bound service connections to make sure old location overlays
 * and services are let go.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.tellevan.mytourtalk.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My Map tab, a tour's map tab and a place's map. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    @Before
    public void setUp() {
        Device.prepare();
        // Marks the audio as already downloaded, the state the download screen leaves behind after
        // a successful run.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", 0).edit()
                .putBoolean("AudioDownloaded", true).commit();
    }

    /** The device's GPS fix, seen by the activity's own location manager (one per context here). */
    private static void gpsFix(Activity activity, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        // The longitude stays fixed and only the latitude varies; -5.93° appears as -5930000 in
        // the E6 check on the place map.
        fix.setLongitude(-5.9300);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static void idle() {
        // Advances the looper clock by 300 ms, so delayed tasks as well as pending ones run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the map where the point is drawn, as a finger would. */
    private static void tap(MapView map, GeoPoint point) {
        Point p = map.getProjection().toPixels(point, null);
        long t = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later, so the map sees a quick
        // tap 5 px above the point's pixel.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    private static void tapBalloon(View balloon) {
        View touch = balloon.findViewById(R.id.mapTouch);
        long t = SystemClock.uptimeMillis();
        // Coordinates are local to the mapTouch view, so (5, 5) lies just inside its top-left
        // corner.
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void myMapShowsToursTogglesPlacesAndOpensBalloons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(1);
        idle();
        MyMapActivity map = (MyMapActivity) MyMapGroupActivity.instance.getLocalActivityManager()
                .getActivity("MyMapActivity");
        MapView mapView = (MapView) map.findViewById(R.id.mapview);
        List<Overlay> overlays = mapView.getOverlays();
        // At first the map holds a single overlay with three items, the tour markers.
        assertEquals(1, overlays.size());
        assertEquals(3, ((MyItemizedOverlay) overlays.get(0)).size());

        // Category 1 holds the ATM and the shopping centre.
        map.findViewById(R.id.firstToggle).performClick();
        // Each place appears to get its own overlay: category 1 adds two, the sixth category adds
        // three, and turning category 1 off removes its two again (1 + 2 + 3 − 2 = 4).
        assertEquals(3, overlays.size());
        map.findViewById(R.id.sixthToggle).performClick();
        assertEquals(3 + 3, overlays.size());
        map.findViewById(R.id.firstToggle).performClick();
        assertEquals(1 + 3, overlays.size());

        map.findViewById(R.id.homeButton).performClick();
        // The home point in E6 units, 54.5503° and -6.8123°, must land within one pixel of the
        // view's centre.
        Point home = mapView.getProjection().toPixels(new GeoPoint(54550300, -6812300), null);
        assertEquals(mapView.getWidth() / 2, home.x, 1);
        assertEquals(mapView.getHeight() / 2, home.y, 1);

        // Centred on my location, the bike hire's balloon opens its details.
        gpsFix(map, 54.5980);
        map.findViewById(R.id.directoryButton).performClick();
        MyItemizedOverlay bikes = (MyItemizedOverlay) overlays.get(0);
        // The snippet names the directory item, here item 19, which the balloon opens.
        assertEquals("DirectoryItem-19", bikes.createItem(0).getSnippet());
        tap(mapView, bikes.createItem(0).getPoint());
        assertEquals(View.VISIBLE, bikes.bubble.getVisibility());
        tapBalloon(bikes.bubble);
        idle();
        // Opening a place's balloon replaces the group's current screen with its details.
        assertTrue(MyMapGroupActivity.instance.getCurrentActivity() instanceof DirectoryListItemDetailsActivity);

        // A tour's balloon opens the tour.
        MyItemizedOverlay tours = (MyItemizedOverlay) overlays.get(overlays.size() - 2);
        tap(mapView, tours.createItem(0).getPoint());
        tapBalloon(tours.bubble);
        idle();
        assertTrue(MyMapGroupActivity.instance.getCurrentActivity() instanceof TourTabWidget);
    }

    @Test
    public void tourMapShowsTracksAddsPlacesAndLocatesMe() {
        TourTabWidget tour = Robolectric.buildActivity(TourTabWidget.class,
                new Intent().putExtra("TourID", 1)).setup().get();
        tour.getTabHost().setCurrentTab(1);
        idle();
        TourMapActivity map = (TourMapActivity) tour.getCurrentActivity();
        MapView mapView = (MapView) map.findViewById(R.id.tour_map);
        List<Overlay> overlays = mapView.getOverlays();
        // Tour 1 gives seven overlays, with each track in its own, so opening the fourth track's
        // balloon hides the first one's.
        assertEquals(7, overlays.size());

        // A track's balloon shows its name; opening another closes it.
        MyItemizedOverlay first = (MyItemizedOverlay) overlays.get(0), fourth = (MyItemizedOverlay) overlays.get(3);
        tap(mapView, first.createItem(0).getPoint());
        assertEquals("Welcome to the Waterfront",
                ((TextView) first.bubble.findViewById(R.id.balloon_item_title)).getText().toString());
        tap(mapView, fourth.createItem(0).getPoint());
        assertEquals(View.GONE, first.bubble.getVisibility());
        assertEquals(View.VISIBLE, fourth.bubble.getVisibility());

        // tour_map_map adds the two place overlays after the seven tracks.
        map.findViewById(R.id.tour_map_map).performClick();
        assertEquals(2 + 7, overlays.size());
        gpsFix(map, 54.5980);
        map.findViewById(R.id.mapListButton).performClick();
        // Locating adds one MyLocationOverlay at index 9, after the 2 + 7 overlays already there.
        assertEquals(2 + 7 + 1, overlays.size());
        GeoPoint me = ((MyLocationOverlay) overlays.get(9)).getMyLocation();
        // The fix at 54.5980° must come back as 54598000 in E6, give or take 1.
        assertEquals(54598000, me.getLatitudeE6(), 1);
    }

    @Test
    public void tourMapFollowsThePlayingTrack() throws Exception {
        TourTabWidget tour = Robolectric.buildActivity(TourTabWidget.class,
                new Intent().putExtra("TourID", 2)).setup().get();
        tour.getTabHost().setCurrentTab(1);
        idle();
        TourMapActivity map = (TourMapActivity) tour.getCurrentActivity();
        MapView mapView = (MapView) map.findViewById(R.id.tour_map);
        // An empty file at the audio path is created before playback so the track has a file to
        // open.
        File audio = new File(Environment.getExternalStorageDirectory(), "mytourtalk/audio/cqt_01_st_annes.mp3");
        audio.getParentFile().mkdirs();
        audio.createNewFile();
        map.audioService.playTrackById(9, null);
        idle();
        // Once track 9 plays, the map must be centred on its point, 54.6029° by -5.9286°.
        Point track = mapView.getProjection().toPixels(new GeoPoint(54602900, -5928600), null);
        assertEquals(mapView.getWidth() / 2, track.x, 1);
        assertEquals(mapView.getHeight() / 2, track.y, 1);
    }

    @Test
    public void placeMapShowsItsMarkerAndMyLocation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(3);
        idle();
        Intent details = new Intent(main, DirectoryListItemDetailsActivity.class).putExtra("DirectoryItemID", 6);
        // The details screen is started in the group's LocalActivityManager and its decor view
        // pushed, just as the group shows a screen, so the map link below acts within the group.
        DirectoryGroupActivity.instance.pushView(DirectoryGroupActivity.instance.getLocalActivityManager()
                .startActivity("DirectoryItemDetails6", details).getDecorView());
        DirectoryGroupActivity.instance.getCurrentActivity().findViewById(R.id.directory_item_details_maplink).performClick();
        idle();
        DirectoryListMapActivity map = (DirectoryListMapActivity) DirectoryGroupActivity.instance.getCurrentActivity();
        List<Overlay> overlays = ((MapView) map.findViewById(R.id.directory_item_map)).getOverlays();
        MapOverlay place = (MapOverlay) overlays.get(0);
        assertEquals(54596300, place.location.getLatitudeE6());
        // The place marker is drawn 32 px wide.
        assertEquals(32, place.marker.getWidth());
        gpsFix(map, 54.5980);
        // This button adds the location overlay as the second overlay.
        map.findViewById(R.id.directory_item_maproute_backbutton).performClick();
        assertEquals(2, overlays.size());
        assertEquals(-5930000, ((MyLocationOverlay) overlays.get(1)).getMyLocation().getLongitudeE6(), 1);
        // A new fix redraws the place and keeps showing me where I now am.
        gpsFix(map, 54.5990);
        idle();
        // A new fix redraws the overlays but still leaves just two, so the redraw replaces rather
        // than appends.
        assertEquals(2, overlays.size());
        assertEquals(54599000, ((MyLocationOverlay) overlays.get(1)).getMyLocation().getLatitudeE6(), 1);
    }

    @Test
    public void tourMapStopsItsReplacedLocationOverlayAndUnbindsWhenClosed() {
        ActivityController<TourTabWidget> controller = Robolectric.buildActivity(TourTabWidget.class,
                new Intent().putExtra("TourID", 1)).setup();
        controller.get().getTabHost().setCurrentTab(1);
        idle();
        TourMapActivity map = (TourMapActivity) controller.get().getCurrentActivity();
        gpsFix(map, 54.5980);
        map.findViewById(R.id.mapListButton).performClick();
        // Kept so it can be compared with the overlay the redraw puts in its place.
        MyLocationOverlay first = map.myLocationOverlay;
        // A redraw while locating puts a new location overlay in its place.
        map.findViewById(R.id.tour_map_map).performClick();
        ShadowLocationManager locations = shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE));
        // The replaced overlay must no longer listen for location updates, while its successor
        // must.
        assertFalse(locations.getLocationUpdateListeners().contains(first));
        assertTrue(locations.getLocationUpdateListeners().contains(map.myLocationOverlay));

        controller.destroy();
        for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // No connection of this map's kind may stay bound once the tour is destroyed.
            assertFalse(c instanceof TourMapServiceConnection && ((TourMapServiceConnection) c).activity == map);
        }
    }

    @Test
    public void myMapReleasesItsOldLocationOverlaysAndTheService() {
        ActivityController<MyMapActivity> controller = Robolectric.buildActivity(MyMapActivity.class).setup();
        MyMapActivity map = controller.get();
        idle();
        ShadowLocationManager gps = shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE));
        map.findViewById(R.id.directoryButton).performClick();
        // Baseline listener count once locating has started.
        int listening = gps.getLocationUpdateListeners().size();
        // Each toggle redraws the overlays, my location with them.
        map.findViewById(R.id.firstToggle).performClick();
        map.findViewById(R.id.firstToggle).performClick();
        // Two toggles redraw twice; an unchanged count shows each replaced overlay stopped
        // listening.
        assertEquals(listening, gps.getLocationUpdateListeners().size());

        // Nothing is unbound before destroy, and at least one connection is unbound by it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void aMarkerWithATitleAndNoSnippetOpensItsBalloon() {
        MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class).setup().get();
        idle();
        MapView mapView = (MapView) map.findViewById(R.id.mapview);
        // The map's centre pixel, converted back to a point, is certain to be on screen and
        // tappable.
        GeoPoint point = mapView.getProjection().fromPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        MyItemizedOverlay marker = new MyItemizedOverlay(map.defaultIcon, mapView);
        // A null snippet checks that a title alone is enough to open the balloon.
        marker.addItem(new OverlayItem(point, "City Hall", null));
        mapView.getOverlays().add(marker);
        tap(mapView, point);
        assertEquals(View.VISIBLE, marker.bubble.getVisibility());
    }
}
