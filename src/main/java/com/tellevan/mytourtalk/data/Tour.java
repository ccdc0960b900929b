/*
 * Loads tour records from the ZTOUR table of the local SQLite database through DatabaseHelper,
 * either one row by key or every row at once, and reads the tour's sections, tracks and photos
 * from the ZTOURSECTION, ZTOURTRACK and ZTOURPHOTO tables. The keyed constructor fills the scalar
 * fields and then eagerly pulls sections and photos, while the static loaders set fields directly
 * on objects made with the no-argument constructor. Track lookup goes through the section list:
 * section keys are gathered first and then used to select the tracks. Scalar fields travel between
 * Android components in a Parcel, and the write and read order must match.
 */
package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class Tour extends DatabaseObject implements Parcelable {
	/**
	 * Android's Parcelable mechanism looks up a static field named exactly CREATOR to rebuild Tour
	 * instances from a Parcel, so the name must not change.
	 */
	public static final Parcelable.Creator CREATOR = new TourCreator();
	
	@SuppressWarnings("unused")
	private Context context;
	/**
	 * Z_PK of the row this object mirrors; the default of 0 makes getSections, getTracks and
	 * getPhotos return empty lists without touching the database.
	 */
	private int primaryKey;
	private String productId;
	/**
	 * Table queried by the keyed constructor; it is also written to and read from the Parcel along
	 * with the other fields.
	 */
	protected String tableName = "ZTOUR";
	private String name;
	/**
	 * tracks and photos stay null until their getters first run and are then reused, while
	 * sections is replaced on every getSections call.
	 */
	private ArrayList tracks;
	private ArrayList photos;
	private ArrayList sections;
	private String tourTime;
	private String photoCard;
	private String photoBackground;
	private String briefDescription;
	private String fullDescription;
	private String photoMontage;
	private String highlights;
	private int defaultRadius;
	/**
	 * Raw integer from ZPURCHASED, kept as stored rather than turned into a boolean.
	 */
	private int purchased;
	private int order;
	private float latitude;
	private float longitude;
	/**
	 * Null when ZPRICE is null; otherwise parsed from the column's text, so "4.99" becomes the
	 * exact decimal 4.99 rather than a float approximation. It is not carried through the Parcel.
	 */
	private BigDecimal price;
	
	/**
	 * Leaves every field at its default, including primaryKey 0; loadAll and loadPurchasedTours
	 * use it and then assign fields directly.
	 */
	public Tour() {}
	
	public Tour(Context context, int pk) {
		super();
		
		primaryKey = pk;
		this.context = context;
		
		// Any SQLiteException from opening or querying is caught and dropped, leaving whichever
		// fields were already set.
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			dbHelper.openDatabase();
		
			//get the details about this tour
			String whereClause = "Z_PK=" + primaryKey;
			// If several rows matched the key, the loop would leave the last row's values in the
			// fields.
			Cursor cursor = dbHelper.database.query(true, tableName, null, whereClause, null, null, null, null, null);
			
			if(cursor.moveToFirst()) {
				do {
					name = cursor.getString(cursor.getColumnIndex("ZNAME"));
					productId = cursor.getString(cursor.getColumnIndex("ZPRODUCTID"));
					highlights = cursor.getString(cursor.getColumnIndex("ZHIGHLIGHTS"));
					tourTime = cursor.getString(cursor.getColumnIndex("ZTOURTIME"));
					photoCard = cursor.getString(cursor.getColumnIndex("ZPHOTOCARD"));
					fullDescription = cursor.getString(cursor.getColumnIndex("ZFULLDESCRIPTION"));
					briefDescription = cursor.getString(cursor.getColumnIndex("ZBRIEFDESCRIPTION"));
					photoMontage = cursor.getString(cursor.getColumnIndex("ZPHOTOMONTAGE"));
					defaultRadius = cursor.getInt(cursor.getColumnIndex("ZDEFAULTRADIUS"));
					purchased = cursor.getInt(cursor.getColumnIndex("ZPURCHASED"));
					order = cursor.getInt(cursor.getColumnIndex("ZORDER"));
					latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
					longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));
					photoBackground = cursor.getString(cursor.getColumnIndex("ZPHOTOBACKGROUND"));
					
					// A null ZPRICE leaves price null; non-numeric text would make BigDecimal
					// throw NumberFormatException, which the SQLiteException handler below does
					// not catch.
					String priceString = cursor.getString(cursor.getColumnIndex("ZPRICE"));
					if(priceString != null)
						price = new BigDecimal(priceString);
				}while(cursor.moveToNext());
			
				dbHelper.close();
			}
			
			// Sections and photos are loaded here, each through its own helper and query, so a
			// constructed tour already holds both lists; tracks wait until getTracks is called.
			getSections();
			getPhotos();
		} catch (SQLiteException e) {
		}
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later value. price, context and the section, track and photo lists are
	 * not carried, so they start null.
	 */
	public Tour(Parcel in) {
		super();
		
		productId = in.readString();
		name = in.readString();
		tourTime = in.readString();
		photoCard = in.readString();
		photoBackground = in.readString();
		briefDescription = in.readString();
		fullDescription = in.readString();
		photoMontage = in.readString();
		highlights = in.readString();
		tableName = in.readString();
		primaryKey = in.readInt();
		defaultRadius = in.readInt();
		purchased = in.readInt();
		order = in.readInt();
		latitude = in.readFloat();
		longitude = in.readFloat();
	}
	
	/**
	 * Returns one Tour per ZTOUR row with only the scalar columns filled; no section, track or
	 * photo rows are read, and an empty table yields an empty list.
	 */
	public static ArrayList loadAll(Context context) {
		ArrayList tours = new ArrayList();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
		
		Cursor cursor = dbHelper.database.query(true, "ZTOUR", null, null, null, null, null, null, null);
		
		//did we find any tours?
		if(cursor.moveToFirst()) {
			
			do {
				Tour t = new Tour();
				//we're creating new objects to save a query
				
				t.primaryKey = cursor.getInt(cursor.getColumnIndex("Z_PK"));
				t.name = cursor.getString(cursor.getColumnIndex("ZNAME"));
				t.productId = cursor.getString(cursor.getColumnIndex("ZPRODUCTID"));
				t.highlights = cursor.getString(cursor.getColumnIndex("ZHIGHLIGHTS"));
				t.tourTime = cursor.getString(cursor.getColumnIndex("ZTOURTIME"));
				t.photoCard = cursor.getString(cursor.getColumnIndex("ZPHOTOCARD"));
				t.fullDescription = cursor.getString(cursor.getColumnIndex("ZFULLDESCRIPTION"));
				t.briefDescription = cursor.getString(cursor.getColumnIndex("ZBRIEFDESCRIPTION"));
				t.photoMontage = cursor.getString(cursor.getColumnIndex("ZPHOTOMONTAGE"));
				t.defaultRadius = cursor.getInt(cursor.getColumnIndex("ZDEFAULTRADIUS"));
				t.purchased = cursor.getInt(cursor.getColumnIndex("ZPURCHASED"));
				t.order = cursor.getInt(cursor.getColumnIndex("ZORDER"));
				t.latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
				t.longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));
				t.photoBackground = cursor.getString(cursor.getColumnIndex("ZPHOTOBACKGROUND"));
				
				String priceString = cursor.getString(cursor.getColumnIndex("ZPRICE"));
				if(priceString != null)
					t.price = new BigDecimal(priceString);
				//add this obj to list
				tours.add(t);
			} while(cursor.moveToNext());
		}
		
		//close the database
		dbHelper.close();
		
		return tours;
	}
	
	/**
	 * Scans every ZTOUR row as loadAll does, but keeps a tour only when its section list contains
	 * a purchased entry, which costs one extra section query per tour row.
	 */
	public static ArrayList loadPurchasedTours(Context context) {
		ArrayList tours = new ArrayList();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
		
		Cursor cursor = dbHelper.database.query(true, "ZTOUR", null, null, null, null, null, null, null);
		
		//did we find any tours?
		if(cursor.moveToFirst()) {
			
			do {
				Tour t = new Tour();
				//we're creating new objects to save a query
				
				t.primaryKey = cursor.getInt(cursor.getColumnIndex("Z_PK"));
				t.name = cursor.getString(cursor.getColumnIndex("ZNAME"));
				t.productId = cursor.getString(cursor.getColumnIndex("ZPRODUCTID"));
				t.highlights = cursor.getString(cursor.getColumnIndex("ZHIGHLIGHTS"));
				t.tourTime = cursor.getString(cursor.getColumnIndex("ZTOURTIME"));
				t.photoCard = cursor.getString(cursor.getColumnIndex("ZPHOTOCARD"));
				t.fullDescription = cursor.getString(cursor.getColumnIndex("ZFULLDESCRIPTION"));
				t.briefDescription = cursor.getString(cursor.getColumnIndex("ZBRIEFDESCRIPTION"));
				t.photoMontage = cursor.getString(cursor.getColumnIndex("ZPHOTOMONTAGE"));
				t.defaultRadius = cursor.getInt(cursor.getColumnIndex("ZDEFAULTRADIUS"));
				t.purchased = cursor.getInt(cursor.getColumnIndex("ZPURCHASED"));
				t.order = cursor.getInt(cursor.getColumnIndex("ZORDER"));
				t.latitude = cursor.getFloat(cursor.getColumnIndex("ZLATITUDE"));
				t.longitude = cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE"));
				t.photoBackground = cursor.getString(cursor.getColumnIndex("ZPHOTOBACKGROUND"));
				
				String priceString = cursor.getString(cursor.getColumnIndex("ZPRICE"));
				if(priceString != null)
					t.price = new BigDecimal(priceString);
				
				//we have to determine if any of the sections were purchaed
				boolean hasARowBeenPurchased = false;
				ArrayList tourSections = t.getSections();
				for(int s = 1; s < tourSections.size(); s++) {
					TourSection tourSection = (TourSection) tourSections.get(s);
					if(tourSection.isPurchased())
						hasARowBeenPurchased = true;
				}
				
				if(hasARowBeenPurchased == true)
					tours.add(t);
			} while(cursor.moveToNext());
		}
		
		//close the database
		dbHelper.close();
		
		return tours;
	}
	
	/*
	 * Getter Methods
	 */
	public final float getLatitude() {
		return this.latitude;
	}
	
	public final float getLongitude() {
		return this.longitude;
	}
	
	public final BigDecimal getPrice() {
		return this.price;
	}
	
	public final String getProductId() {
		return this.productId;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final String getTourTime() {
		return this.tourTime;
	}
	
	public final String getPhotoCard() {
		return this.photoCard;
	}
	
	public final String getPhotoBackground() {
		return this.photoBackground;
	}
	
	public final String getBriefDescription() {
		return this.briefDescription;
	}
	
	public final String getFullDescription() {
		return this.fullDescription;
	}
	
	public final String getPhotoMontage() {
		return this.photoMontage;
	}
	
	public final String getHighlights() {
		return this.highlights;
	}
	
	public final int getDefaultRadius() {
		return this.defaultRadius;
	}
	
	/*
	 * Setter Methods
	 */
	public final void setName(String n) {
		name = n;
	}
	
	public final void setHighlights(String h) {
		highlights = h;
	}
	
	public final void setPhotoCard(String p) {
		photoCard = p;
	}
	
	public final int getPrimaryKey() {
		return primaryKey;
	}
	
	public final void clearPrimaryKey() {
		this.primaryKey = -1;
	}
	
	/**
	 * Get all the sections that have been assigned to this tour
	 */
	public final ArrayList getSections() {
		
		// A fresh list is assigned before the key check, so each call discards earlier section
		// objects and re-reads the table, unlike the cached getTracks and getPhotos.
		sections = new ArrayList();
		
		//check some stuff lets not waste our time
		if(primaryKey == 0) {
			return sections;
		}
		
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
	
		// Sections are matched on their ZTOUR foreign key and come back in whatever order SQLite
		// returns, since no ORDER BY is passed.
		String whereClause = "ZTOUR=" + primaryKey;
		Cursor cursor = dbHelper.database.query(true, "ZTOURSECTION", null, whereClause, null, null, null, null, null);

		if(cursor.moveToFirst()) {
			do {
				TourSection ts = new TourSection();
				ts.setPrimaryKey(cursor.getInt(cursor.getColumnIndex("Z_PK")));
				ts.setTitle(cursor.getString(cursor.getColumnIndex("ZTITLE")));
				ts.setOrder(cursor.getInt(cursor.getColumnIndex("ZORDER")));
				ts.setTourId(cursor.getInt(cursor.getColumnIndex("ZTOUR")));
				ts.setLatitude(cursor.getFloat(cursor.getColumnIndex("ZLATITUDE")));
				ts.setLongitude(cursor.getFloat(cursor.getColumnIndex("ZLONGITUDE")));
				ts.setProductId(cursor.getString(cursor.getColumnIndex("ZPRODUCTID")));
				ts.setTourDuration(cursor.getString(cursor.getColumnIndex("ZTOURDURATION")));
				ts.setPrice(cursor.getFloat(cursor.getColumnIndex("ZPRICE")));
				ts.setAudioDuration(cursor.getFloat(cursor.getColumnIndex("ZAUDIODURATION")));
				
				// A section counts as purchased only when the column's text is exactly "1"; any
				// other text, such as "0", leaves it unpurchased.
				if(cursor.getString(cursor.getColumnIndex("ZPURCHASED")).equals("1")) {
					ts.setPurchased(true);
				} else {
					ts.setPurchased(false);
				}
				
				// Each section keeps a back-reference to this Tour instance.
				ts.setTour(this);
				sections.add(ts);
			} while(cursor.moveToNext());
		}
		
		//close the database
		dbHelper.close();

		//return the ArrayList
		return sections;
	}
	
	/**
	 * Counts ZUNLOCKED values that are null or "0" among this tour's sections that have a nonzero
	 * price and ZPURCHASED = 1.
	 */
	public final int countLockedSections() {
		int listSize = 0;

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
	
		String whereClause = "ZTOUR=" + primaryKey + " AND ZPRICE != 0 AND ZPURCHASED = 1";
		String[] fields = {"ZUNLOCKED"};
		// The query is DISTINCT over the single ZUNLOCKED column, so each value comes back once:
		// five matching rows all holding "0" yield one row and a result of 1, and rows holding
		// null, "0" and "1" yield 2.
		Cursor cursor = dbHelper.database.query(true, "ZTOURSECTION", fields, whereClause, null, null, null, null, null);
		
		if(cursor.moveToFirst()) {
			do {
				String unlocked = cursor.getString(cursor.getColumnIndex("ZUNLOCKED"));
				if(unlocked == null || unlocked.equals("0"))
					listSize++;
			} while(cursor.moveToNext());
		}
		
		//close the database
		dbHelper.close();
		
		return listSize;
	}
	
	/**
	 * Get all the tracks that have been assigned to this tour
	 */
	@SuppressWarnings("unused")
	public final ArrayList getTracks() {
		
		// After the first call the same list is returned, even if the tables have changed since.
		if(tracks != null)
			return tracks;
		
		tracks = new ArrayList();
		
		//check some stuff lets not waste our time
		if(primaryKey == 0)
			return tracks;
		
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
	
		// The section list supplies the keys used to find tracks; calling it also replaces the
		// sections field.
		ArrayList tourSections = this.getSections();
		
		String sectionIds = "";
		for(int i = 0; i < tourSections.size(); i++) {
			TourSection section = (TourSection)tourSections.get(i);
			sectionIds += section.getPrimaryKey() + ",";
		}
		
		// Drops the trailing comma: with section keys 4 and 7 the string goes from "4,7," to
		// "4,7". With no sections, Math.max keeps the end index at 0, so the result is the empty
		// string.
		sectionIds = sectionIds.substring(0, Math.max(0, sectionIds.length() - 1));
		
		String whereClause = "ZTOURSECTION IN (" + sectionIds + ")";
		// Tracks from all of the tour's sections come back in one list ordered by ZTRACKNUMBER.
		Cursor cursor = dbHelper.database.query(true, "ZTOURTRACK", null, whereClause, null, null, null, "ZTRACKNUMBER", null);
		
		if(cursor.moveToFirst()) {
			do {
				TourTrack tt = new TourTrack();
				
				tt.setPrimaryKey(cursor.getInt(cursor.getColumnIndex("Z_PK")));
				tt.setStartLocation(cursor.getInt(cursor.getColumnIndex("ZSTARTLOCATION")));
				tt.setLastPlayedLocation(cursor.getInt(cursor.getColumnIndex("ZLASTPLAYEDLOCATION")));
				
				String trackNo = cursor.getString(cursor.getColumnIndex("ZTRACKNUMBER"));
				// The track number is kept as a BigDecimal parsed from the column's text.
				tt.setTrackNumber(new BigDecimal(trackNo));
				
				tt.setTrackName(cursor.getString(cursor.getColumnIndex("ZTRACKNAME")));
				tt.setFileName(cursor.getString(cursor.getColumnIndex("ZFILENAME")));
				
				tracks.add(tt);
			} while(cursor.moveToNext());
		}
		
		//close the database
		dbHelper.close();

		//return the ArrayList
		return tracks;
	}
	
	/**
	 * Get all the photos that have been assigned to this tour
	 */
	@SuppressWarnings("unused")
	public final ArrayList getPhotos() {
		
		// Photos loaded by the keyed constructor are cached, so later calls return them without
		// another query.
		if(photos != null)
			return photos;
		
		photos = new ArrayList();
		
		//check some stuff lets not waste our time
		if(primaryKey == 0)
			return photos;
		
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDatabase();
	
		String whereClause = "ZTOUR=" + primaryKey;
		Cursor cursor = dbHelper.database.query(true, "ZTOURPHOTO", null, whereClause, null, null, null, null, null);
		
		if(cursor.moveToFirst()) {
			do {
				TourPhoto tp = new TourPhoto();
				tp.setDescription(cursor.getString(cursor.getColumnIndex("ZDESCRIPTION")));
				tp.setTourId(cursor.getInt(cursor.getColumnIndex("ZTOUR")));
				tp.setOrder(cursor.getInt(cursor.getColumnIndex("ZORDER")));
				tp.setFileName(cursor.getString(cursor.getColumnIndex("ZFILENAME")));
				tp.setTitle(cursor.getString(cursor.getColumnIndex("ZTITLE")));
				
				// Each photo keeps a back-reference to this Tour instance.
				tp.setTour(this);
				photos.add(tp);
			} while(cursor.moveToNext());
		}
		
		//close the database
		dbHelper.close();

		//return the ArrayList
		return photos;
	}
	
	/**
	 * Reports whether the freshly re-read section list contains a purchased entry; the scan
	 * continues after a match, so each call queries and walks the list.
	 */
	public final boolean hasPurchasedSections() {
		boolean hasSectionsPurchased = false;
		
		ArrayList tourSections = this.getSections();
		
		for(int s = 1; s < tourSections.size(); s++) {
			TourSection section = (TourSection)tourSections.get(s);
			if(section.isPurchased()) {
				hasSectionsPurchased = true;
			}
		}
		
		return hasSectionsPurchased;
	}
	
	/**
	 * The first entry examined seeds the minimum and later entries replace it only when lower, so
	 * prices 3.0, 1.5 and 2.0 give 1.5; the result stays 0 when no entry is examined.
	 */
	public final float getMinSectionPrice() {
		ArrayList tourSections = this.getSections();
		float minSectionPrice = 0;
		for(int i = 1; i < tourSections.size(); i++) {
			TourSection ts = (TourSection)tourSections.get(i);
			
			if(i == 1) {
				minSectionPrice = ts.getPrice();
			} else {
				if(ts.getPrice() < minSectionPrice)
					minSectionPrice = ts.getPrice();
			}
		}
		
		return minSectionPrice;
	}

	/**
	 * No file descriptors are written, so the contents bitmask is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes strings, then ints, then floats; Tour(Parcel) must read them back in the same
	 * sequence.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(productId);
		out.writeString(name);
		out.writeString(tourTime);
		out.writeString(photoCard);
		out.writeString(photoBackground);
		out.writeString(briefDescription);
		out.writeString(fullDescription);
		out.writeString(photoMontage);
		out.writeString(highlights);
		out.writeString(tableName);
		out.writeInt(primaryKey);
		out.writeInt(defaultRadius);
		out.writeInt(purchased);
		out.writeInt(order);
		out.writeFloat(latitude);
		out.writeFloat(longitude);
	}
}
