/*
 * Loads one directory category row by primary key and, on request, the items of that category for
 * a given area, ordered by ZORDER. Unlike the area class, items are queried again on every call
 * and carry their primary key.
 */
package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class DirectoryCategory extends DatabaseObject {

	private int categoryId;
	private int order;
	private String icon;
	private String image;
	private String title;
	private Context context;
	protected String tableName = "ZDIRECTORYCATEGORY";
	private ArrayList items;
	
	/**
	 * Leaves context null and every field at its default.
	 */
	public DirectoryCategory() {
	}
	
	/**
	 * If several rows match, the last one's values are kept; a SQLiteException leaves fields at
	 * their defaults.
	 */
	public DirectoryCategory(Context context, int categoryId) {
		this.categoryId = categoryId;
		this.context = context;
		try {

			DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
			myDbHelper.openDatabase();
			String selection = "Z_PK=" + this.categoryId;
			Cursor cursor = myDbHelper.database.query(true, tableName, null,
					selection, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				do {
					this.order = cursor.getInt(cursor.getColumnIndex("ZORDER"));
					this.icon = cursor.getString(cursor.getColumnIndex("ZICON"));
					this.image = cursor.getString(cursor.getColumnIndex("ZIMAGE"));
					this.title = cursor.getString(cursor.getColumnIndex("ZTITLE"));

				} while (cursor.moveToNext());
				// The helper is closed inside this branch, only when a row was read.
				myDbHelper.close();
			}
			
		} catch (SQLiteException sqe) {
		}

	}

	/**
	 * Replaces any earlier list on each call; a category id of 0 returns an empty list without
	 * querying.
	 */
	public final ArrayList loadItems(int areaId) {
		
		this.items = new ArrayList();
			
		if (this.categoryId == 0) {
			// No category, so no items
			return this.items;
		}
			
		DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
		myDbHelper.openDatabase();
		// For category 5 and area 3 the filter is ZDIRECTORYCATEGORY=5 AND ZDELETEFLAG=0 AND (
		// ZDIRECTORYAREA=3 OR ZDIRECTORYAREA = 99 ), so rows flagged deleted are skipped and rows
		// with area 99 match any area.
		String selection = "ZDIRECTORYCATEGORY=" + this.categoryId +
		" AND ZDELETEFLAG=0 AND ( ZDIRECTORYAREA=" + areaId + " OR ZDIRECTORYAREA = 99 )  ";
		Cursor cursor = myDbHelper.database.query(true, "ZDIRECTORYITEM", null,
				selection, null, null, null, "ZORDER", null);
		if (cursor.moveToFirst()) {
			do {
				DirectoryItem item = new DirectoryItem();
				item.setPrimaryKey(cursor.getInt(cursor.getColumnIndex("Z_PK")));
				item.setListingStyle(cursor.getInt(cursor.getColumnIndex("ZLISTINGSTYLE")));
				item.setLatitude(cursor.getFloat(cursor.getColumnIndex("ZLATITUDE")));
				item.setLongitude(cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE")));
				item.setPriority(cursor.getInt(cursor.getColumnIndex("ZORDER")));
				item.setDirectoryAreaId(cursor.getInt(cursor.getColumnIndex("ZDIRECTORYAREA")));
				item.setDirectoryCategoryId(cursor.getInt(cursor.getColumnIndex("ZDIRECTORYCATEGORY")));
				item.setProximity(cursor.getInt(cursor.getColumnIndex("ZPROXIMITY")));
				item.setName(cursor.getString(cursor.getColumnIndex("ZNAME")));
				item.setLogoFileName(cursor.getString(cursor.getColumnIndex("ZLOGOFILENAME")));
				item.setImage(cursor.getString(cursor.getColumnIndex("ZIMAGE")));
				item.setAddress(cursor.getString(cursor.getColumnIndex("ZADDRESS")));
				item.setDescription(cursor.getString(cursor.getColumnIndex("ZDESCRIPTION")));
				item.setEmail(cursor.getString(cursor.getColumnIndex("ZEMAIL")));
				item.setPhoneNumber(cursor.getString(cursor.getColumnIndex("ZPHONENUMBER")));
				item.setType(cursor.getString(cursor.getColumnIndex("ZTYPE")));
				item.setWebsite(cursor.getString(cursor.getColumnIndex("ZWEBSITE")));
				item.setWebsite2(cursor.getString(cursor.getColumnIndex("ZWEBSITE2")));
				
				
				// Links each item back to this category and resets its category id to the one
				// queried.
				item.setCategory(this);
				item.setDirectoryCategoryId(this.categoryId);
				this.items.add(item);

			} while (cursor.moveToNext());

		}
		myDbHelper.close();

		return this.items;
	}

	/**
	 * These getters return null when no row was read.
	 */
	public final String getImage()
	{
		return this.image;
	}
	
	public final String getIcon()
	{
		return this.icon;
	}
	
	public final String getTitle()
	{
		return this.title;
	}
}
