/*
 * Checks where the splash screen sends the app. Each test runs the splash on Robolectric's paused
 * main looper, lets five seconds pass in two steps, and reads the activity it started. With no
 * AudioDownloaded flag in the AppSettings preferences, that activity is DownloadAudio. With the
 * flag set, it is MainActivity, which is then built from that same intent to check its tabs and
 * the tab selected first.
 */
package com.tellevan.mytourtalk;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.tellevan.mytourtalk.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen leads to the audio download on a first start, to the main tabs later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Device.prepare();
    }

    private static Intent afterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Idling 4900 ms and then 100 ms pins the hand-off to exactly five seconds: nothing may
        // have started before it, and the splash must be finishing once the last 100 ms pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensAudioDownload() {
        assertEquals(DownloadAudio.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void laterStartOpensMainActivityWithFiveTabs() {
        // The flag must be committed before the splash is built, because the splash reads it when
        // choosing the next screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", 0).edit()
                .putBoolean("AudioDownloaded", true).commit();
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabHost tabHost = main.getTabHost();
        assertEquals(5, tabHost.getTabWidget().getTabCount());
        assertEquals(MyToursGroup.class, main.getCurrentActivity().getClass());
    }
}
