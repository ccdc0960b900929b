/*
 * Loads one directory area row by primary key and then every ZDIRECTORYITEM row in that area,
 * linking each item back to the area. The item list and the all-area list are built on first
 * request and cached on the instance, so later database changes are not seen through it. Each
 * query opens a fresh DatabaseHelper and closes it when done.
 */
package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class DirectoryArea extends DatabaseObject {

	private int areaId;

	private float latitude;
	private float longitude;
	private String backgroundImage;
	private Context context;
	private String areaName;
	protected String tableName = "ZDIRECTORYAREA";
	private ArrayList items;
	private ArrayList allAreas;

	/**
	 * Leaves context null; getAllAreas fills such instances field by field.
	 */
	public DirectoryArea() {
	}

	/**
	 * If several rows match, the last one's values are kept; a SQLiteException leaves the
	 * remaining fields at their defaults and skips loading items.
	 */
	public DirectoryArea(Context context, int areaId) {
		this.areaId = areaId;
		this.context = context;
		try {

			DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
			myDbHelper.openDatabase();
			// With areaId 4 the filter is Z_PK=4.
			String selection = "Z_PK=" + this.getAreaId();
			Cursor cursor = myDbHelper.database.query(true, tableName, null,
					selection, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				do {
					this.areaName = cursor.getString(cursor
							.getColumnIndex("ZAREANAME"));
					this.backgroundImage = cursor.getString(cursor.getColumnIndex("ZBACKGROUNDIMAGE"));
					this.latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
					this.longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));

				} while (cursor.moveToNext());
			}
			cursor.close();
			myDbHelper.close();
			
			// Called for its side effect of filling the cached item list.
			loadItems();
			
		} catch (SQLiteException sqe) {
		}

	}

	/**
	 * Returns the cached list if present; otherwise the list is created before any query, so an id
	 * of 0 caches an empty list and no query runs.
	 */
	private final ArrayList loadItems() {

		if (this.items != null)
			return this.items;
		else
			this.items = new ArrayList();
			
		if (this.getAreaId() == 0) {
			// No area, so no items
			return this.items;
		}
			
		DatabaseHelper myDbHelper = new DatabaseHelper(context);
		myDbHelper.openDatabase();
		String selection = "ZDIRECTORYAREA=" + this.getAreaId();
		Cursor cursor = myDbHelper.database.query(true, "ZDIRECTORYITEM", null,
				selection, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				DirectoryItem item = new DirectoryItem();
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
				
				item.setArea(this);
				// Sets the area id again to this area's id, equal to the filtered column value.
				item.setDirectoryAreaId(this.getAreaId());
				this.items.add(item);

			} while (cursor.moveToNext());

		}
		myDbHelper.close();

		return this.items;
	}

	public final int getAreaId() {
		return areaId;
	}

	/**
	 * Latitude, longitude and the background image keep their defaults of 0 or null when no row
	 * was read.
	 */
	public final float getLatitude() {
		return latitude;
	}

	public final float getLongitude() {
		return longitude;
	}

	/**
	 * The background image for the area
	 * 
	 * @return the backgroundImage
	 */
	public final String getBackgroundImage() {
		return this.backgroundImage;
	}

	public final String getName() {
		// Null when no row was found or the load failed.
		return this.areaName;
	}

	/**
	 * An empty selection adds no WHERE clause, so every area is returned, distinct and ordered by
	 * ZAREANAME. The built areas have no context and no items.
	 */
	public final ArrayList getAllAreas() {
		if (this.allAreas != null) return this.allAreas;
		else this.allAreas = new ArrayList();

		DatabaseHelper myDbHelper = new DatabaseHelper(context);
		myDbHelper.openDatabase();
				
		Cursor cursor = myDbHelper.database.query(true, "ZDIRECTORYAREA", null,
				"", null, null, null, "ZAREANAME", null);
		if (cursor.moveToFirst()) {
			do {
				// Fields are set directly, avoiding the keyed constructor's per-area query.
				DirectoryArea area = new DirectoryArea();
				area.areaId = cursor.getInt(cursor.getColumnIndex("Z_PK"));
				area.areaName = cursor.getString(cursor.getColumnIndex("ZAREANAME"));
				area.latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
				area.longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));
				area.backgroundImage=(cursor.getString(cursor.getColumnIndex("ZBACKGROUNDIMAGE")));
				this.allAreas.add(area);

			} while (cursor.moveToNext());

		}
		myDbHelper.close();

		return this.allAreas;

	}
	

}
