package com.tellevan.mytourtalk;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: directory places changed since the last start are fetched and applied when MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryUpdateTest {
    private static final String DB = Device.DATABASE;
    private static final String LAST_UPDATE = "2012/06/01 12:00:00";
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences settings;

    @Before
    public void setUp() {
        Device.prepare();
        GuideServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings = app.getSharedPreferences("AppSettings", 0);
        settings.edit().putString("LastUpdatedDate", LAST_UPDATE).commit();
    }

    /** ZNAME, ZDIRECTORYCATEGORY and ZDELETEFLAG of a place, or null if it has no row. */
    private static String place(int pk) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT ZNAME, ZDIRECTORYCATEGORY, ZDELETEFLAG FROM ZDIRECTORYITEM WHERE Z_PK = ?",
                new String[] {String.valueOf(pk)});
        String row = c.moveToFirst() ? c.getString(0) + "|" + c.getInt(1) + "|" + c.getInt(2) : null;
        c.close();
        db.close();
        return row;
    }

    @Test
    public void appliesChangesSinceTwoHoursBeforeLastUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 30000; main.progressDialog.isShowing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
        }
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
        assertNotEquals(LAST_UPDATE, settings.getString("LastUpdatedDate", ""));
    }

    @Test
    public void withoutNetworkNothingIsFetched() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.progressDialog);
        assertNull(place(22));
        assertEquals(LAST_UPDATE, settings.getString("LastUpdatedDate", ""));
    }
}
