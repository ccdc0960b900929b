// Host stand-in: the device's part of a run under Robolectric (data folder, bound services, media info, tabs).
package com.tellevan.mytourtalk.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.Application;
import android.app.TabActivity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TabHost;

import com.android.vending.billing.MarketBillingService;
import com.tellevan.mytourtalk.AudioDownloadService;
import com.tellevan.mytourtalk.AudioPlayerService;
import com.tellevan.mytourtalk.BillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
    /** Where the app keeps its database (DatabaseHelper's fixed path). */
    public static final String DATABASE = "/data/data/com.tellevan.mytourtalk/databasesMyTourTalk.sqlite";

    /** Audio length the device reports for any data source. */
    public static final int MEDIA_DURATION_MS = 180000;

    /** The market's billing service the app binds to; a test adds paid orders through it. */
    public static MarketBillingService market;

    private Device() {
    }

    /** Gets the device ready for the app: call before starting any of its activities. */
    public static void prepare() {
        new File("/data/data/com.tellevan.mytourtalk").mkdirs();
        new File(DATABASE).delete(); // a new install
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
        ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
        ShadowApplication shadowApp = shadowOf(app);
        bind(shadowApp, new Intent(app, AudioPlayerService.class),
                Robolectric.buildService(AudioPlayerService.class).create().get());
        bind(shadowApp, new Intent(app, AudioDownloadService.class),
                Robolectric.buildService(AudioDownloadService.class).create().get());
        market = new MarketBillingService(app);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", MarketBillingService.class.getName()), market);
        // A new process: the app has not bound the market yet.
        ReflectionHelpers.setStaticField(BillingService.class, "marketService", null);
    }

    /** The device's fix, seen by every activity's LocationManager from its creation on. */
    public static void locateAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity a, Bundle b) {
                ShadowLocationManager lm = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
                lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        // Every data source, whatever file or URL it names, reports 180000 ms and no preparation
        // delay, unlike a real MediaPlayer, which takes the length from the audio itself.
        return new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0);
    }

    private static void bind(ShadowApplication shadowApp, Intent intent, Service service) {
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(service, service.getClass()), service.onBind(intent));
    }

    /** Lets the real TabHost add and show its tab content. */
    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ActivityShadow {
    }

    @Implements(ActivityGroup.class)
    public static class ActivityGroupShadow extends ActivityShadow {
    }

    /** An activity started inside a group or a tab host has that activity as its parent. */
    @Implements(Activity.class)
    public static class ActivityShadow extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /** A result sent to a receiver made with a handler is posted to that handler, as on a device. */
    @Implements(ResultReceiver.class)
    public static class ResultReceiverShadow {
    }

    /** No activity of this app runs in an SDK sandbox. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class SandboxAuthorityShadow {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Gives false for any intent, where the Android class looks at the intent to decide.
            return false;
        }
    }
}
