package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses a prebuilt SQLite file at a fixed path. The bundled asset is copied in when no database
 * opens, and a database below version 2 is upgraded to version 2 by script.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	 private static String databasePath = 
	 "/data/data/com.tellevan.mytourtalk/databases";
	
	private static String databaseName = "MyTourTalk.sqlite";
	public SQLiteDatabase database;

	private final Context context;

	public DatabaseHelper(Context context) {
		// Version 2 is what the constructor itself checks below; upgrading is driven from here,
		// not by SQLiteOpenHelper's lazy open.
		super(context, databaseName, null, 2);

		this.context = context;

		// If the database cannot be opened copy the bundled one
		if (!databaseExists()) {
			try {
				copyDatabase();
				SQLiteDatabase database = SQLiteDatabase.openDatabase(
						databasePath + databaseName, null,
						SQLiteDatabase.OPEN_READWRITE);
				// A fresh copy is marked version 1 so that the check below runs the update script
				// on it.
				database.setVersion(1);
				database.close();

			} catch (IOException e) {
				// A failed copy is thrown as an Error, which callers catching Exception or
				// SQLiteException do not intercept.
				throw new Error("Error Copying Database");
			}
		}

		SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath
				+ databaseName, null, SQLiteDatabase.OPEN_READWRITE);

		if ((database.getVersion() < 2)) {
			this.onUpgrade(database, database.getVersion(), 2);

		}
		database.close();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	                   
	private void copyDatabase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(databaseName);

		// Path to the just created empty database
		String outFileName = databasePath + databaseName;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read() returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Check if the database already exists.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private static boolean databaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName,
					null, SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Each call opens a new read-write handle into the public field; close() closes only the most
	 * recent one.
	 */
	public final void openDatabase() {

		database = SQLiteDatabase
				.openDatabase(databasePath + databaseName, null,
						SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		if (database != null)
			database.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/*
	 * Upgrade database method
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.i("MyTourTalk", "Upgrading MyTourTalk DB from version " + oldVersion + " to " + newVersion);
		// Equal or lower target versions are logged and leave the database untouched.
		if (newVersion <= oldVersion) {
			Log.i("MyTourTalk", "Unable to downgrade database MyTourTalk DB from version " + newVersion + " to " + oldVersion);
			return;
		}

		// Any failure reading or running the script is swallowed. The version is set only after
		// every statement has run, so a partial run stays at the old version.
		try {
			// Run the statements of the update script
			final String[] scripts = FileHelper.readStatements(context.getResources().getAssets().open("database_scripts/updateScript.sql"));

			
			for (String sql : scripts) {
				database.execSQL(sql);
			}

			database.setVersion(newVersion);

		} catch (Exception e) {
		}
	}
}
