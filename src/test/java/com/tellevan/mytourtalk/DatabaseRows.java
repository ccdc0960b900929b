/*
 * Opens the database file at Device.DATABASE afresh for each call and closes it afterwards, so
 * every read sees what the app has written so far. rows returns every column of every row as text.
 */
package com.tellevan.mytourtalk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellevan.mytourtalk.host.Device;

import java.util.ArrayList;
import java.util.List;

/** Reads rows of the app's database as text, for the tests to check what the app stored, and changes rows. */
final class DatabaseRows {
    private DatabaseRows() {
    }

    static List<String[]> rows(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Device.DATABASE, null, SQLiteDatabase.OPEN_READONLY);
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                String[] row = new String[c.getColumnCount()];
                // getString gives null for a SQL NULL, so BillingTest's value can return null, as
                // it does for ZUNLOCKED before a section is unlocked.
                for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
                rows.add(row);
            }
        }
        db.close();
        return rows;
    }

    /** Changes the app's database as a test's setting needs. */
    static void execute(String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Device.DATABASE, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }
}
