/*
 * Base for records carrying a name and description, with static helpers that update table rows,
 * each opening and closing its own DatabaseHelper.
 */
package com.tellevan.mytourtalk.data;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

public abstract class DatabaseObject {


	protected String name = "";
	protected String description = "";

	
	public static void update(Context context,String table, ContentValues values, String where){
		
		// Any exception is only logged, so the caller cannot tell whether rows changed.
		try {
		DatabaseHelper myDbHelper = new DatabaseHelper(context);
		myDbHelper.openDatabase();
		myDbHelper.database.update(table, values,where, null);
		myDbHelper.close();
	} catch (Exception e) 
	{
		Log.e("MytourTalk", e.toString());
	}
	}
	/**
	 * Same as the other update, with whereArgs filling the ? placeholders of where in order.
	 */
	public static void update(Context context,String table, ContentValues values, String where,String [] whereArgs){
		
		try {
		DatabaseHelper myDbHelper = new DatabaseHelper(context);
		myDbHelper.openDatabase();
		myDbHelper.database.update(table, values,where,whereArgs);
		myDbHelper.close();
	} catch (Exception e) 
	{
		Log.e("MytourTalk", e.toString());
	}
	}
	public void refresh() {
	}	


}
