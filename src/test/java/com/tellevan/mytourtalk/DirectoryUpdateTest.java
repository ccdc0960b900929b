/*
 * Drives MainActivity under Robolectric against the local GuideServer and checks the directory
 * sync it starts on launch, through three results: the ZDIRECTORYITEM rows in the device database,
 * the image files on external storage and the "LastUpdatedDate" preference. setUp gives every test
 * the same start: a prepared device, a running server, mounted storage and a fixed last-update
 * time. place() reads a row back with plain SQLite, so the checks see exactly what was stored. The
 * three tests cover which changes are applied, that nothing is fetched without a network, and that
 * building the activity does not block on a slow server.
 */
package com.tellevan.mytourtalk;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tellevan.mytourtalk.host.Device;
import com.tellevan.mytourtalk.server.GuideServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Directory places changed since the last start are fetched and applied when MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryUpdateTest {
    private static final String DB = Device.DATABASE;
    /**
     * The seeded last-sync time: the first test expects changes from two hours earlier (10:00)
     * onward to be sent, so edits stamped 11:00 and 09:00 fall on either side of the cutoff.
     */
    private static final String LAST_UPDATE = "2012/06/01 12:00:00";
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences settings;

    @Before
    public void setUp() {
        Device.prepare();
        GuideServer.start();
        // Mounted storage is needed for the place images the first test expects to find on disk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings = app.getSharedPreferences("AppSettings", 0);
        // commit() writes synchronously, so the value is in place before any activity is built and
        // reads it.
        settings.edit().putString("LastUpdatedDate", LAST_UPDATE).commit();
    }

    /** ZNAME, ZDIRECTORYCATEGORY and ZDELETEFLAG of a place, or null if it has no row. */
    private static String place(int pk) {
        // A fresh read-only handle is opened and closed on every call, so each check sees what the
        // activity has written by then and leaves nothing open between tests.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT ZNAME, ZDIRECTORYCATEGORY, ZDELETEFLAG FROM ZDIRECTORYITEM WHERE Z_PK = ?",
                new String[] {String.valueOf(pk)});
        // The row is flattened to "name|category|deleteFlag", for example "Cornmarket Sandwich
        // Bar|2|1" for a deleted place; null means the row does not exist, which the no-network
        // test relies on for place 22.
        String row = c.moveToFirst() ? c.getString(0) + "|" + c.getInt(1) + "|" + c.getInt(2) : null;
        c.close();
        db.close();
        return row;
    }

    @Test
    public void appliesChangesSinceTwoHoursBeforeLastUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog comes once the fetch, on a thread of its own, has found changes.
        for (long end = System.currentTimeMillis() + 30000; (main.progressDialog == null || main.progressDialog.isShowing()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
        }
        // Confirms that the loop ended because the dialog closed and not because time ran out.
        assertFalse(main.progressDialog.isShowing());
        // new, sent with category 27
        assertEquals("Titanic Quarter Hotel|3|0", place(22));
        // changed at 11:00, after 10:00
        assertEquals("Dry Dock Diner & Grill|2|0", place(9));
        // deleted
        assertEquals("Cornmarket Sandwich Bar|2|1", place(4));
        // changed at 09:00, before 10:00: not sent
        assertEquals("Stranmillis Bakehouse|2|0", place(11));
        File images = new File(Environment.getExternalStorageDirectory(), "mytourtalk/directory_items");
        assertTrue(new File(images, "titanic-quarter-hotel.png").length() > 0);
        assertTrue(new File(images, "dry-dock-diner.png").length() > 0);
        // Only checks that the stored time moved on, not what it became.
        assertNotEquals(LAST_UPDATE, settings.getString("LastUpdatedDate", ""));
    }

    @Test
    public void withoutNetworkNothingIsFetched() {
        // A null active network is how the absence of a connection is simulated.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No dialog object at all means the fetch was never started, not merely that it finished.
        assertNull(main.progressDialog);
        assertNull(place(22));
        assertEquals(LAST_UPDATE, settings.getString("LastUpdatedDate", ""));
    }

    @Test
    public void startDoesNotWaitForTheServersAnswer() throws Exception {
        // A server that takes its time: it answers when the test lets it, or after 20 s.
        GuideServer.stop();
        // Holds the handler back until the finally block releases it, so no answer can arrive
        // during setup().
        CountDownLatch letAnswer = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        slow.createContext("/", exchange -> {
            try {
                letAnswer.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            answered.set(true);
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        slow.start();
        try {
            // setup() runs the activity's create, start and resume synchronously; if any of them
            // waited for the answer, the call would block until the 20 s timeout and answered
            // would then be true.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertFalse(answered.get());
        } finally {
            // Releasing the latch in finally frees the handler thread even when the assertion
            // fails; stop(1) then waits at most one second for exchanges in progress.
            letAnswer.countDown();
            slow.stop(1);
        }
    }
}
