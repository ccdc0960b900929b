// Host stand-in: starts the app as a device would (launcher activity first) and shows each screen it reaches.
package com.tellevan.mytourtalk.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.tellevan.mytourtalk.SplashScreen;
import com.tellevan.mytourtalk.server.GuideServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceRun {
    private static final File SCREENS = new File(System.getProperty("screens", "target/screens"));

    @Test
    public void run() throws Exception {
        GuideServer.start();
        Device.prepare();
        SCREENS.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int screen = 1; activity != null; screen++) {
            show(screen, activity);
            Intent next = null;
            // Unlike on a device, main-looper time only moves here, 500 ms per round. A screen
            // gets at most 200 rounds, which is 100 s of app time, to start the next activity
            // before the run ends.
            for (int waited = 0; next == null && waited < 200; waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            activity = next == null ? null : (Activity) Robolectric
                    .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File(SCREENS, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
    }
}
