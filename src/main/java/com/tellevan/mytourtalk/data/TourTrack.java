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
		
		private java.math.BigDecimal trackNumber;
		private java.math.BigDecimal trackDecimal;
		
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
		public TourTrack(Context c, int trackPK){
			primaryKey = trackPK;
			context = c;
			try{
				// Connect to the database and create the sql query.
				DatabaseHelper dbHelper = new DatabaseHelper(context);
				String sql;
				dbHelper.openDatabase();
				
				sql = "Z_PK=" + primaryKey;
				Cursor c1 = dbHelper.database.query(true, tableName, null, sql,null, null, null, null, null);

				if(c1.moveToFirst()){
					do{				
						startLocation = c1.getInt(c1.getColumnIndex("ZSTARTLOCATION"));
						tourSectionId = c1.getInt(c1.getColumnIndex("ZTOURSECTION"));
						
						latitude = c1.getFloat(c1.getColumnIndex("ZLATITUDE"));
						longitude = c1.getFloat(c1.getColumnIndex("ZLONGITUDE"));
						lastPlayedLocation = c1.getFloat(c1.getColumnIndex("ZLASTPLAYEDLOCATION"));
						
						trackName = c1.getString(c1.getColumnIndex("ZTRACKNAME"));
						fileName = c1.getString(c1.getColumnIndex("ZFILENAME"));
						
						String s = c1.getString(c1.getColumnIndex("ZTRACKNUMBER"));
						trackNumber = new java.math.BigDecimal(s);
					
						if(tourSectionId>0)
							section = new TourSection(context, tourSectionId);
					}while(c1.moveToNext());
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

		public final java.math.BigDecimal getTrackNumber() {
			return trackNumber;
		}

		public final void setTrackNumber(java.math.BigDecimal decimal) {
			this.trackNumber = decimal;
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

		public final void setTrackDecimal(BigDecimal trackDecimal) {
			this.trackDecimal = trackDecimal;
		}

		public static boolean isAvailable() {
			return true;
		}


}
