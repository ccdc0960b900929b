package com.tellevan.mytourtalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import com.google.android.maps.MapView;
import com.tellevan.mytourtalk.host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsShotTest {
    static void shot(View v, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        v = v.getRootView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/maps_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void gps(Activity a) {
        Location fix = new Location("gps"); fix.setLatitude(54.5980); fix.setLongitude(-5.9300);
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
    @Test
    public void shots() throws Exception {
        Device.prepare();
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", 0).edit().putBoolean("AudioDownloaded", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MyMapActivity map = (MyMapActivity) MyMapGroupActivity.instance.getLocalActivityManager().getActivity("MyMapActivity");
        gps(map);
        map.findViewById(R.id.firstToggle).performClick();
        map.findViewById(R.id.secondToggle).performClick();
        map.findViewById(R.id.directoryButton).performClick();
        shot(main.getWindow().getDecorView(), "mymap");
        MapsTest.class.getName();
        MyItemizedOverlay tours = (MyItemizedOverlay) ((MapView) map.findViewById(R.id.mapview)).getOverlays().get(8);
        java.lang.reflect.Method m = MapsTest.class.getDeclaredMethod("tap", MapView.class, com.google.android.maps.GeoPoint.class);
        m.setAccessible(true);
        m.invoke(null, map.findViewById(R.id.mapview), tours.createItem(1).getPoint());
        shot(main.getWindow().getDecorView(), "mymap_bubble");

        main.getTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent details = new Intent(main, DirectoryListItemDetailsActivity.class).putExtra("DirectoryItemID", 3);
        DirectoryGroupActivity.instance.pushView(DirectoryGroupActivity.instance.getLocalActivityManager()
                .startActivity("DirectoryItemDetails3", details).getDecorView());
        DirectoryGroupActivity.instance.getCurrentActivity().findViewById(R.id.directory_item_details_maplink).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity pm = DirectoryGroupActivity.instance.getCurrentActivity();
        gps(pm);
        pm.findViewById(R.id.directory_item_maproute_backbutton).performClick();
        shot(main.getWindow().getDecorView(), "placemap");
        TourTabWidget tour = Robolectric.buildActivity(TourTabWidget.class, new Intent().putExtra("TourID", 3)).setup().get();
        tour.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shot(tour.getWindow().getDecorView(), "tourmap");
    }
}
