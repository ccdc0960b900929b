/*
 * Represents one row of the ZTOURSECTION table and reads its tracks from ZTOURTRACK through
 * DatabaseHelper. A section built by key loads its own row, then builds its parent Tour, which
 * loads that tour's sections and photos, and finally loads its own tracks. Sections created by
 * Tour.getSections instead use the no-argument constructor and setters. The static loadAllTracks
 * returns every track row without linking it to a section object, while getTracks caches this
 * section's tracks and links each one back to it.
 */
package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TourSection extends DatabaseObject
{
	/**
	 * Parent tour, either built from ZTOUR by the keyed constructor or set by Tour.getSections to
	 * the tour that listed this section.
	 */
	private Tour tour;
	
	@SuppressWarnings("unused")
	private Context context;
	
	private int primaryKey;
	private int tourId;
	private String title;
	protected String tableName = "ZTOURSECTION";
	private int order;
	private float latitude;
	private float longitude;
	/**
	 * Null until getTracks first runs, then reused.
	 */
	private ArrayList tracks;
	/**
	 * Derived from the ZPURCHASED column's text, true only for "1".
	 */
	private boolean purchased;
	private float price;
	private String productId;
	private String tourDuration;
	private float audioDuration;

	
	/**
	 * Used by Tour.getSections, which fills fields through setters; context stays unset, and
	 * primaryKey stays 0 until setPrimaryKey is called.
	 */
	public TourSection() {}
	
	public TourSection(Context context, int pk) {
		super();
		
		primaryKey = pk;
		this.context = context;
		
		// Any SQLiteException from opening or querying is caught and dropped, leaving whichever
		// fields were already set.
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			dbHelper.openDatabase();
		
			//get the details about this section
			String whereClause = "Z_PK=" + primaryKey;
			Cursor cursor = dbHelper.database.query(true, tableName, null, whereClause, null, null, null, null, null);
			
			if(cursor.moveToFirst()) {
				do {
					title = cursor.getString(cursor.getColumnIndex("ZTITLE"));
					order = cursor.getInt(cursor.getColumnIndex("ZORDER"));
					tourId = cursor.getInt(cursor.getColumnIndex("ZTOUR"));
					
					// A zero or negative ZTOUR leaves tour null. Tour's constructor builds its
					// sections with the no-argument constructor, so this does not recurse back
					// into the keyed one, and those sections are separate objects from this one.
					if(tourId > 0)
						this.tour = new Tour(context, tourId);
					
					latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
					longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));
					productId = cursor.getString(cursor.getColumnIndex("ZPRODUCTID"));
					tourDuration = cursor.getString(cursor.getColumnIndex("ZTOURDURATION"));
					price = cursor.getFloat(cursor.getColumnIndex("ZPRICE"));
					audioDuration = cursor.getFloat(cursor.getColumnIndex("ZAUDIODURATION"));
					
					// Only the exact text "1" marks the section as purchased.
					if(cursor.getString(cursor.getColumnIndex("ZPURCHASED")).equals("1")) {
						purchased = true;
					} else {
						purchased = false;
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
			dbHelper.close();
			
			// Tracks are fetched after this cursor and helper are closed, through a new helper
			// opened inside getTracks.
			getTracks();
		} catch (SQLiteException e) {
		}
	}
	
	/**
	 * Returns every ZTOURTRACK row as a TourTrack that carries only the section id, not a section
	 * reference; an empty table gives an empty list.
	 */
	public static ArrayList loadAllTracks(Context context) {
		ArrayList tracks = new ArrayList();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
	
		Cursor cursor = dbHelper.database.query(true, "ZTOURTRACK", null, null, null, null, null, null, null);
		
		if(cursor.moveToFirst()) {
			do {
				TourTrack tt = new TourTrack();
				tt.setPrimaryKey(cursor.getInt(cursor.getColumnIndex("Z_PK")));
				tt.setStartLocation(cursor.getInt(cursor.getColumnIndex("ZSTARTLOCATION")));
				tt.setTourSectionId(cursor.getInt(cursor.getColumnIndex("ZTOURSECTION")));
				tt.setLatitude(cursor.getFloat(cursor.getColumnIndex("ZLATITUDE")));
				tt.setLongitude(cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE")));
				tt.setLastPlayedLocation(cursor.getFloat(cursor.getColumnIndex("ZLASTPLAYEDLOCATION")));
				tt.setTrackName(cursor.getString(cursor.getColumnIndex("ZTRACKNAME")));
				tt.setFileName(cursor.getString(cursor.getColumnIndex("ZFILENAME")));
				
				// A null length or number leaves that field unset; non-null text is parsed
				// exactly, so "125.5" becomes BigDecimal 125.5.
				String trackLength = cursor.getString(cursor.getColumnIndex("ZTRACKLENGTH"));
				if(trackLength != null)
					tt.setTrackLength(new BigDecimal(trackLength));
				
				String trackNumber = cursor.getString(cursor.getColumnIndex("ZTRACKNUMBER"));
				if(trackNumber != null)
					tt.setTrackNumber(new BigDecimal(trackNumber));
				
				tracks.add(tt);
			} while(cursor.moveToNext());
		}
		
		cursor.close();
		dbHelper.close();
		
		return tracks;
	}
	
	public final void setPurchased(boolean p) {
		this.purchased = p;
	}
	
	public final void setAudioDuration(float d) {
		this.audioDuration = d;
	}
	
	public final void setTourDuration(String d) {
		this.tourDuration = d;
	}
	
	public final void setProductId(String id) {
		this.productId = id;
	}
	
	public final boolean isPurchased() {
		return this.purchased;
	}
	
	public final int getTourId() {
		return this.tourId;
	}
	
	public final void setTourId(int id) {
		this.tourId = id;
	}
	
	public final void setPrice(float p) {
		this.price = p;
	}
	
	public final float getPrice() {
		return this.price;
	}
	
	public final float getLatitude() {
		return this.latitude;
	}
	
	public final void setLatitude(float lat) {
		this.latitude = lat;
	}
	
	public final float getLongitude() {
		return this.longitude;
	}
	
	public final void setLongitude(float lng) {
		this.longitude = lng;
	}
	
	public final Tour getTour() {
		return this.tour;
	}
	
	public final void setOrder(int order) {
		this.order = order;
	}
	
	public final void setTour(Tour t) {
		this.tour = t;
	}
	
	public final void setTitle(String t) {
		this.title = t;
	}
	
	public final String getTitle() {
		return this.title;
	}
	
	public final String getProductId() {
		return this.productId;
	}
	
	public final int getPrimaryKey() {
		return this.primaryKey;
	}
	
	public final void setPrimaryKey(int pk) {
		this.primaryKey = pk;
	}
	
	/**
	 * Get all the tracks that have been assigned to this section
	 */
	@SuppressWarnings("unused")
	public final ArrayList getTracks() {
		
		// After the first call the same list is returned, so tracks loaded by the keyed
		// constructor are not queried again.
		if(tracks != null)
			return tracks;
		
		tracks = new ArrayList();
		
		//check some stuff lets not waste our time
		if(primaryKey == 0)
			return tracks;
		
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
	
		// Tracks are matched on their ZTOURSECTION foreign key and come back in whatever order
		// SQLite returns, since no ORDER BY is passed.
		String whereClause = "ZTOURSECTION=" + primaryKey;
		Cursor cursor = dbHelper.database.query(true, "ZTOURTRACK", null, whereClause, null, null, null, null, null);
		
		if(cursor.moveToFirst()) {
			do {
				TourTrack tt = new TourTrack();
				tt.setPrimaryKey(cursor.getInt(cursor.getColumnIndex("Z_PK")));
				tt.setStartLocation(cursor.getInt(cursor.getColumnIndex("ZSTARTLOCATION")));
				tt.setTourSectionId(cursor.getInt(cursor.getColumnIndex("ZTOURSECTION")));
				tt.setLatitude(cursor.getFloat(cursor.getColumnIndex("ZLATITUDE")));
				tt.setLongitude(cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE")));
				tt.setLastPlayedLocation(cursor.getFloat(cursor.getColumnIndex("ZLASTPLAYEDLOCATION")));
				tt.setTrackName(cursor.getString(cursor.getColumnIndex("ZTRACKNAME")));
				tt.setFileName(cursor.getString(cursor.getColumnIndex("ZFILENAME")));
				
				String trackLength = cursor.getString(cursor.getColumnIndex("ZTRACKLENGTH"));
				if(trackLength != null) {
					tt.setTrackLength(new BigDecimal(trackLength));
				}
				
				String trackNumber = cursor.getString(cursor.getColumnIndex("ZTRACKNUMBER"));
				if(trackNumber != null) {
					tt.setTrackNumber(new BigDecimal(trackNumber));
				}
				
				// Links each track back to this section, which loadAllTracks does not do.
				tt.setSection(this);
				tracks.add(tt);
			} while(cursor.moveToNext());
		}
		
		//close the database
		cursor.close();
		dbHelper.close();
		
		//return the ArrayList
		return tracks;
	}
}
