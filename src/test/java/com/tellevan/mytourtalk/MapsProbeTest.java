package com.tellevan.mytourtalk;

import android.content.Intent;
import com.tellevan.mytourtalk.data.Tour;
import com.tellevan.mytourtalk.host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsProbeTest {
    @Test
    public void probe() {
        Device.prepare();
        Tour t = new Tour(RuntimeEnvironment.getApplication(), 1);
        System.out.println("PROBE A");
        TourMapActivity m = Robolectric.buildActivity(TourMapActivity.class, new Intent().putExtra("tour", t)).setup().get();
        System.out.println("PROBE B");
        m.findViewById(R.id.tour_map_map).performClick();
        System.out.println("PROBE C");
    }
}
