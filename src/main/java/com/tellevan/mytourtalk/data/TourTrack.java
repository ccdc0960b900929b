/*
 * Loads one audio track row from the ZTOURTRACK table by primary key and copies its columns into
 * fields. If the row names a positive section id, it also builds the linked TourSection, which
 * does its own lookup. The empty constructor leaves every field at its default (0, 0.0 or null),
 * so that form relies on the setters. After construction the object holds no open cursor, and the
 * fields are read and changed only through the getters and setters.
 */
package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.math.BigDecimal;

public class TourTrack extends DatabaseObject{
	
	// Table name defined.
		protected String tableName = "ZTOURTRACK";
		
		// Properties of the TourTrack object.
		private int primaryKey;
		private int startLocation;
		private int tourSectionId;
		
		private float latitude;
		private float longitude;
		private float lastPlayedLocation;
		
		private BigDecimal trackNumber;
		private BigDecimal trackLength;
		
		private String fileName;
		private String trackName;
		
		private TourSection section;
		
		// Context.
		private Context context;
		
		public TourTrack(){
			
		}
		
		/**
		 * Creates a complete TourTrack object from the sqlite database based on the 
		 * supplied primary key.
		 */
		public TourTrack(Context context, int trackPK){
			primaryKey = trackPK;
			this.context = context;
			try{
				// Connect to the database and create the sql query.
				DatabaseHelper dbHelper = new DatabaseHelper(context);
				String sql;
				dbHelper.openDatabase();
				
				// The key is an int, so it is concatenated unquoted into the selection; trackPK 7
				// gives "Z_PK=7".
				sql = "Z_PK=" + primaryKey;
				// The first argument asks for distinct rows, and the null column list returns
				// every column of the table.
				Cursor cursor = dbHelper.database.query(true, tableName, null, sql,null, null, null, null, null);

				if(cursor.moveToFirst()){
					// Each matching row overwrites the fields, so if more than one row matched,
					// the last one read would win.
					do{				
						startLocation = cursor.getInt(cursor.getColumnIndex("ZSTARTLOCATION"));
						tourSectionId = cursor.getInt(cursor.getColumnIndex("ZTOURSECTION"));
						
						latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
						longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));
						lastPlayedLocation = cursor.getFloat(cursor.getColumnIndex("ZLASTPLAYEDLOCATION"));
						
						trackName = cursor.getString(cursor.getColumnIndex("ZTRACKNAME"));
						fileName = cursor.getString(cursor.getColumnIndex("ZFILENAME"));
						
						// The track number is read as text and parsed exactly into a BigDecimal,
						// so a value such as "2.10" keeps its written scale.
						String s = cursor.getString(cursor.getColumnIndex("ZTRACKNUMBER"));
						trackNumber = new BigDecimal(s);
					
						// An id of 0 or below means no section, and section then stays null.
						if(tourSectionId>0)
							section = new TourSection(context, tourSectionId);
					}while(cursor.moveToNext());
					dbHelper.close();
				}
			}
			catch(SQLiteException e)
			{
			}
		}
		
		public final int getStartLocation() {
			return startLocation;
		}

		public final void setStartLocation(int startLocation) {
			this.startLocation = startLocation;
		}

		public final int getTourSectionId() {
			return tourSectionId;
		}

		public final void setTourSectionId(int tourSectionId) {
			this.tourSectionId = tourSectionId;
		}

		public final float getLatitude() {
			return latitude;
		}

		public final void setLatitude(float latitude) {
			this.latitude = latitude;
		}

		public final float getLongitude() {
			return longitude;
		}

		public final void setLongitude(float longitude) {
			this.longitude = longitude;
		}

		public final float getLastPlayedLocation() {
			return lastPlayedLocation;
		}

		public final void setLastPlayedLocation(float lastPlayedLocation) {
			this.lastPlayedLocation = lastPlayedLocation;
		}

		public final BigDecimal getTrackNumber() {
			return trackNumber;
		}

		public final void setTrackNumber(BigDecimal trackNumber) {
			this.trackNumber = trackNumber;
		}

		public final String getFileName() {
			return fileName;
		}

		public final void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public final String getTrackName() {
			return trackName;
		}

		public final void setTrackName(String trackName) {
			this.trackName = trackName;
		}

		public final TourSection getSection() {
			return section;
		}

		public final void setSection(TourSection section) {
			this.section = section;
		}

		public final int getPrimaryKey() {
			return primaryKey;
		}

		public final void setPrimaryKey(int primaryKey) {
			this.primaryKey = primaryKey;
		}

		public final void setTrackLength(BigDecimal trackLength) {
			this.trackLength = trackLength;
		}

		/**
		 * Always returns true; nothing in the class affects it.
		 */
		public static boolean isAvailable() {
			return true;
		}


}
