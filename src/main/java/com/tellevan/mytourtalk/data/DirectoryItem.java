/*
 * Represents one directory listing and moves it between a JSON payload, the ZDIRECTORYITEM SQLite
 * table and Android parcels. Items come from the JSON constructor, which remaps remote area and
 * category ids to local ones, from the database-loading constructor, or from the static listAll
 * and searchByName queries, and each of these fills a different set of fields. Each database path
 * opens its own DatabaseHelper, reads rows through a Cursor, and closes the cursor and helper
 * before it returns; refresh writes the item back as a newly inserted row. A parcel round trip
 * depends on writeToParcel and the Parcel constructor handling the same fields in the same order.
 * Linked DirectoryArea and DirectoryCategory objects are loaded only by the loading constructor
 * and searchByName, and only for positive ids.
 */
package com.tellevan.mytourtalk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class DirectoryItem extends DatabaseObject implements Parcelable {
    
    private String name;
    private String description;
    /**
     * Linked area object, set only by the loading constructor, by searchByName when
     * directoryAreaId is positive, or by setArea; neither parcels nor refresh carry it, so it is
     * null after a parcel round trip.
     */
    private DirectoryArea area;
    private DirectoryCategory category;
    private int listingStyle;
    private float latitude;
    private float longitude;
    /**
     * Stays 0 unless it is set from the JSON DeleteFlag key or from the ZDELETEFLAG column in
     * searchByName; refresh does not store it and parcels do not carry it.
     */
    private int deleteFlag = 0;
    /**
     * Local area id. The JSON constructor remaps remote ids before storing them here, and refresh
     * writes this value to ZDIRECTORYAREA.
     */
    private int directoryAreaId;
    private int directoryCategoryId;
    private String website;
    private String website2;
    private String type;
    private String phoneNumber;
    private String email;
    private String address;
    private int priority;
    private String image;
    private float proximity;
    /**
     * Held only in memory through setDistance and getDistance; no constructor, query, parcel or
     * refresh reads or writes it.
     */
    private double distance;
    /**
     * Needed by the loading constructor and by refresh to open the database. The JSON, no-argument
     * and parcel constructors leave it null, so such items need setContext before refresh.
     */
    private Context context;
    private String logoFileName;
    
    /**
     * Directory Item primary Key
     */
    private int primaryKey = 0;
    /**
     * Used for mapping sqlite data
     */
    protected String tableName = "ZDIRECTORYITEM";
    
    /**
     * Builds a directory item from its JSON representation; remote area and
     * category ids are mapped onto the local ones.
     */
    public DirectoryItem(JSONObject json) {
    	// Each JSON getter throws when its key is missing or holds the wrong type, and fields are
    	// assigned in this order. A failure at one key leaves the earlier fields set and the later
    	// ones at their defaults.
    	try {
    		website = json.getString("Website");
    		website2 = json.getString("Website2");
    		type = json.getString("Type");
    		phoneNumber = json.getString("PhoneNumber");
    		email = json.getString("Email");
    		address = json.getString("Address");
    		name = json.getString("Name");
    		description = json.getString("Description");
    		priority = json.getInt("Priority");
    		image = json.getString("Image");
    		deleteFlag = json.getInt("DeleteFlag");
    		// The remote DirectoryItemID is kept as the local primary key, so a later refresh
    		// inserts the row under that same Z_PK.
    		primaryKey = json.getInt("DirectoryItemID");
    		// Remote area ids 8 to 13 map to local ids 1 to 6, each lowered by 7; for example, 10
    		// becomes 3. Any other id, such as 2 or 20, is kept as it is.
    		switch(json.getInt("DirectoryAreaID")) {
    		case 8:
    			directoryAreaId = 1;
    			break;
    		case 9:
    			directoryAreaId = 2;
    			break;
    		case 10:
    			directoryAreaId = 3;
    			break;
    		case 11:
    			directoryAreaId = 4;
    			break;
    		case 12:
    			directoryAreaId = 5;
    			break;
    		case 13:
    			directoryAreaId = 6;
    			break;
    		default:
    			directoryAreaId = json.getInt("DirectoryAreaID");
    			break;
    		}
    		
    		// Remote category ids 9 to 16 map to local ids 1 to 8, each lowered by 8; for example,
    		// 14 becomes 6. Any other id passes through unchanged.
    		switch(json.getInt("DirectoryCategoryID")) {
    		case 9:
    			directoryCategoryId = 1;
    			break;
    		case 10:
    			directoryCategoryId = 2;
    			break;
    		case 11:
    			directoryCategoryId = 3;
    			break;
    		case 12:
    			directoryCategoryId = 4;
    			break;
    		case 13:
    			directoryCategoryId = 5;
    			break;
    		case 14:
    			directoryCategoryId = 6;
    			break;
    		case 15:
    			directoryCategoryId = 7;
    			break;
    		case 16:
    			directoryCategoryId = 8;
    			break;
    		default:
    			directoryCategoryId = json.getInt("DirectoryCategoryID");
    			break;
    		}
    		
    		listingStyle = json.getInt("ListingStyle");
    		// Coordinates are read as double and narrowed to float, which keeps about seven
    		// significant digits, so a two-digit degree value keeps roughly five decimal places.
    		latitude = (float)json.getDouble("Latitude");
    		longitude = (float)json.getDouble("Longitude");
    	} catch(Exception ex) {
    		// Exceptions are caught here and logged rather than rethrown, so the caller receives
    		// an object that may be only partly filled.
    		Log.e("MyTourTalk", ex.getMessage());
    	}
	}

    /**
     * Leaves every field at its default; listAll and searchByName use it and then assign fields
     * directly from cursor columns.
     */
    public DirectoryItem() {}
    
	

	/**
     * Loads data for the directory item based on the parameters passed through
     * 
     * @param context
     * @param primaryKey
     */
    public DirectoryItem(Context context, int primaryKey) {
        
        // initialise variables
        this.primaryKey = primaryKey;
        // Kept on the object so a later refresh can open the database with the same context.
        this.context = context;
        
        // Only SQLiteException is caught, and it is ignored. The object then keeps the primaryKey
        // and context set above, plus any fields read before the failure.
        try {
            
            // load database
            DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
            databaseHelper.openDatabase();
            
            // format query string
            String where = "Z_PK=" + this.primaryKey + " ORDER BY ZORDER ASC";
            
            // execute query
            Cursor dbDirectoryItemCursor = databaseHelper.database.query(true, this.tableName, null, where, null,
                    null, null, null, null);
            
            // check there is good data to work with
            if (dbDirectoryItemCursor.moveToFirst()) {
                
                // Each matching row overwrites every field below, so if more than one row matched,
                // the last row read would decide the values.
                do {
                    
                    // initialise variables from sqlite
                    this.listingStyle = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZLISTINGSTYLE"));
                    this.latitude = dbDirectoryItemCursor.getFloat(dbDirectoryItemCursor
                            .getColumnIndex("ZLATITUDE"));
                    this.longitude = dbDirectoryItemCursor.getFloat(dbDirectoryItemCursor
                            .getColumnIndex("ZLONGITUDE"));
                    // Priority lives in the ZORDER column, and refresh writes it back to that same
                    // column.
                    this.priority = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor.getColumnIndex("ZORDER"));
                    this.directoryAreaId = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZDIRECTORYAREA"));
                    this.directoryCategoryId = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZDIRECTORYCATEGORY"));
                    this.proximity = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor.getColumnIndex("ZPROXIMITY"));
                    this.name = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZNAME"));
                    this.logoFileName = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                    		.getColumnIndex("ZLOGOFILENAME"));
                    this.image = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZIMAGE"));
                    this.address = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZADDRESS"));
                    this.description = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZDESCRIPTION"));
                    this.email = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZEMAIL"));
                    this.phoneNumber = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZPHONENUMBER"));
                    this.type = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZTYPE"));
                    this.website = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZWEBSITE"));
                    this.website2 = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZWEBSITE2"));
                    
                    // A zero id, which getInt returns for a NULL column, leaves area or category
                    // null instead of loading a linked object.
                    if (this.directoryAreaId > 0) {
                        /**
                         * load connected data
                         */
                        this.area = new DirectoryArea(this.context, this.directoryAreaId);
                    }
                    if (this.directoryCategoryId > 0) {
                        /**
                         * load connected data
                         */
                        this.category = new DirectoryCategory(this.context, this.directoryCategoryId);
                    }
                } while (dbDirectoryItemCursor.moveToNext());
            }
            
            // close database
            dbDirectoryItemCursor.close();
            databaseHelper.close();
        } catch (SQLiteException e) {
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: nine strings, then tableName,
     * two ints, three floats, and finally the category id before the area id. Changing either side
     * alone shifts every later value. listingStyle, deleteFlag, logoFileName, distance, context,
     * area and category are not carried and come back at their defaults.
     */
    public DirectoryItem(Parcel in) {
        name = in.readString();
        address = in.readString();
        description = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        type = in.readString();
        website = in.readString();
        website2 = in.readString();
        image = in.readString();
        tableName = in.readString();
        primaryKey = in.readInt();
        priority = in.readInt();
        latitude = in.readFloat();
        longitude = in.readFloat();
        proximity = in.readFloat();
        directoryCategoryId = in.readInt();
        directoryAreaId = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a DirectoryItem from a
     * parcel, so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator CREATOR = new DirectoryItemCreator();

    /**
     * List all items with references to the category, area, lat, lng and name
     * 
     * @param context
     *            used to load database
     * @return list of Directory item objects
     */
    public static ArrayList listAll(Context context) {
        
        // initialise variables
        DirectoryItem directoryItem;
        // Items here carry only the key, coordinates, name, area and category ids and type. Their
        // area, category and context stay null, so these items cannot be passed to refresh without
        // setContext.
        ArrayList directoryItemList = new ArrayList();
        
        // load database
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // There is no try block here, so a database error propagates to the caller.
        databaseHelper.openDatabase();
        
        // execute query
        Cursor dbDirectoryItemCursor = databaseHelper.database.query(true, "ZDIRECTORYITEM ", null, null, null, null,
                null, "ZDIRECTORYCATEGORY,ZTYPE", null);
        
        // check data is good
        if (dbDirectoryItemCursor.moveToFirst()) {
            
            do {
                
                // create new object
                directoryItem = new DirectoryItem();
                
                // initialise variables
                directoryItem.primaryKey = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor.getColumnIndex("Z_PK"));
                
                directoryItem.latitude = dbDirectoryItemCursor.getFloat(dbDirectoryItemCursor
                        .getColumnIndex("ZLATITUDE"));
                
                directoryItem.longitude = dbDirectoryItemCursor.getFloat(dbDirectoryItemCursor
                        .getColumnIndex("ZLONGITUDE"));
                
                directoryItem.name = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZNAME"));
                
                directoryItem.directoryAreaId = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                        .getColumnIndex("ZDIRECTORYAREA"));
                
                directoryItem.directoryCategoryId = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                        .getColumnIndex("ZDIRECTORYCATEGORY"));
                
                directoryItem.type = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZTYPE"));
                // add object to list
                directoryItemList.add(directoryItem);
            } while (dbDirectoryItemCursor.moveToNext());
        }
        
        // close database
        dbDirectoryItemCursor.close();
        databaseHelper.close();
        // An empty table gives an empty list, never null.
        return directoryItemList;
    }

    /**
     * Check for existence of directory item
     * 
     * @param context
     * @param primaryKey
     * @return 0 = no directory item records, 1 or more = directory item record exists
     */
    public static int countByPrimaryKey(Context context, int primaryKey) {
        
        // initialise variables
        int result = 0;
        
        // On SQLiteException the method returns 0, the same result as when no row has that key.
        try {
            // load database
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            databaseHelper
                    .openDatabase();
            /**
             * build query
             */
            String query = "SELECT COUNT(*) FROM ZDIRECTORYITEM"
                    + " WHERE Z_PK =" + Integer.toString(primaryKey);
            
            // execute query
            Cursor dbDirectoryItemCursor =
                    databaseHelper.database.rawQuery(query, null);
            
            // set cursor to correct position
            dbDirectoryItemCursor.moveToFirst();
            // set number of records in cursor
            result = dbDirectoryItemCursor
                    .getInt(0);
            
            // close cursor
            dbDirectoryItemCursor.close();
            databaseHelper.close();
            
        } catch (SQLiteException e) {
        }
        // COUNT(*) always yields one row, even for an unknown key, so the value read is 0 or the
        // number of rows with that Z_PK.
        return result;
    }
    
    
    /**
     * Search directory for items by name
     * 
     * @param context
     * @param name
     * @return list of matching, not deleted directory items
     */
    public static ArrayList searchByName(Context context, String name) {
        
        // initialise variables
        DirectoryItem directoryItem;
        // The list is filled in cursor order, and the same list is returned from every exit path,
        // including the error paths.
        ArrayList<DirectoryItem> directoryItemList = new ArrayList<DirectoryItem>();
        
        // initialise database
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        
        try {
            // open database
            databaseHelper.openDatabase();
            
            // Rows whose ZDELETEFLAG is anything other than exactly 0 are excluded from the
            // search.
            String where = "ZNAME LIKE ? AND ZDELETEFLAG =0";
            // The search text is bound as an argument and wrapped in %, so it matches anywhere in
            // the name; for example, bar matches Barista, because SQLite LIKE ignores ASCII case
            // by default. A % or _ inside the text acts as a wildcard, and a null name becomes the
            // text null through string concatenation.
            String[] whereArgs = new String[] { "%" + name + "%" };
                    
            // This is a distinct query with no ORDER BY, so the order of results is whatever
            // SQLite produces.
            Cursor dbDirectoryItemCursor = databaseHelper.database.query(true, "ZDIRECTORYITEM", null, where, whereArgs,
                    null, null, null, null);
            
            if (dbDirectoryItemCursor.moveToFirst()) {
                
                do {
                    
                    // create new object
                    directoryItem = new DirectoryItem();
                    
                    // initialise variables
                    directoryItem.listingStyle = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZLISTINGSTYLE"));
                    
                    directoryItem.latitude = dbDirectoryItemCursor.getFloat(dbDirectoryItemCursor
                            .getColumnIndex("ZLATITUDE"));
                    
                    directoryItem.longitude = dbDirectoryItemCursor.getFloat(dbDirectoryItemCursor
                            .getColumnIndex("ZLONGITUDE"));
                    
                    directoryItem.priority = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZORDER"));
                    
                    directoryItem.directoryAreaId = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZDIRECTORYAREA"));
                    
                    directoryItem.directoryCategoryId = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZDIRECTORYCATEGORY"));
                    
                    directoryItem.proximity = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZPROXIMITY"));
                    
                    directoryItem.name = dbDirectoryItemCursor.getString(dbDirectoryItemCursor.getColumnIndex("ZNAME"));
                    
                    directoryItem.logoFileName = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                    		.getColumnIndex("ZLOGOFILENAME"));
                    
                    directoryItem.image = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZIMAGE"));
                    
                    directoryItem.address = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZADDRESS"));
                    
                    directoryItem.description = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZDESCRIPTION"));
                    
                    directoryItem.email = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZEMAIL"));
                    
                    directoryItem.phoneNumber = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZPHONENUMBER"));
                    
                    directoryItem.type = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZTYPE"));
                    
                    directoryItem.website = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZWEBSITE"));
                    
                    directoryItem.website2 = dbDirectoryItemCursor.getString(dbDirectoryItemCursor
                            .getColumnIndex("ZWEBSITE2"));
                    
                    directoryItem.primaryKey = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("Z_PK"));
                    
                    directoryItem.deleteFlag = dbDirectoryItemCursor.getInt(dbDirectoryItemCursor
                            .getColumnIndex("ZDELETEFLAG"));
                    
                    // Each result with a positive area or category id also loads its linked object
                    // through that class's context constructor.
                    if (directoryItem.directoryAreaId > 0) {
                        /**
                         * load connected data
                         */
                        directoryItem.area = new DirectoryArea(context, directoryItem.directoryAreaId);
                    }
                    if (directoryItem.directoryCategoryId > 0) {
                        /**
                         * load connected data
                         */
                        directoryItem.category = new DirectoryCategory(context, directoryItem.directoryCategoryId);
                    }
                    directoryItemList.add(directoryItem);
                    
                } while (dbDirectoryItemCursor.moveToNext());
            }
            // The cursor is closed here only after every row has been read.
            dbDirectoryItemCursor.close();
        } catch (SQLiteException ex) {
        	// On SQLiteException the items gathered so far are returned; the finally block still
        	// closes the helper.
        	return directoryItemList;
        } catch (Exception ex) {
        	
        } finally {
            // The helper is closed on every exit from the try block, whether normal or
            // exceptional.
            databaseHelper.close();
        }
        // Exceptions other than SQLiteException are swallowed in the empty catch and also end
        // here, returning the partial list.
        return directoryItemList;
    }
    
    /**
     * Stores this directory item in the database
     */
    @Override
    public final void refresh() {
        
        // load database
        DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
        
        // DatabaseHelper is created before this try, so a failure in its constructor is not caught
        // here and reaches the caller.
        try {
            
            // attempt to open database
            databaseHelper
                    .openDatabase();
            
            // initialise values to be stored (using variables from DirectoryItem) table
            ContentValues dbDirectoryItemValues = new ContentValues();
            // These column names mirror the ones the loading constructor reads. ZDELETEFLAG is not
            // written, so the deleteFlag field never reaches the table through this method.
            dbDirectoryItemValues.put("ZLISTINGSTYLE", this.listingStyle);
            dbDirectoryItemValues.put("ZWEBSITE2", this.website2);
            dbDirectoryItemValues.put("ZWEBSITE", this.website);
            dbDirectoryItemValues.put("ZTYPE", this.type);
            dbDirectoryItemValues.put("ZPHONENUMBER", this.phoneNumber);
            dbDirectoryItemValues.put("ZEMAIL", this.email);
            dbDirectoryItemValues.put("ZDESCRIPTION", this.description);
            dbDirectoryItemValues.put("ZADDRESS", this.address);
            dbDirectoryItemValues.put("ZIMAGE", this.image);
            dbDirectoryItemValues.put("ZLOGOFILENAME", this.logoFileName);
            dbDirectoryItemValues.put("ZNAME", this.name);
            dbDirectoryItemValues.put("ZLATITUDE", this.latitude);
            dbDirectoryItemValues.put("ZLONGITUDE", this.longitude);
            dbDirectoryItemValues.put("ZORDER", this.priority);
            dbDirectoryItemValues.put("ZDIRECTORYAREA", this.directoryAreaId);
            dbDirectoryItemValues.put("ZDIRECTORYCATEGORY", this.directoryCategoryId);
            // Proximity is stored from the float field, whereas the loading paths read it back
            // with getInt.
            dbDirectoryItemValues.put("ZPROXIMITY", this.proximity); 
            
            // if the primary key is set, add it to the stored values
            if (this.primaryKey != 0) {
                // With primaryKey 0, Z_PK is left out so SQLite assigns the key; a non-zero key is
                // stored as given. SQLiteDatabase.insert returns -1 instead of throwing on a
                // conflict, such as an existing Z_PK, and that result is not checked, so this
                // method inserts new rows and does not update existing ones.
                dbDirectoryItemValues.put("Z_PK", this.primaryKey);
            }
            // execute query
          
            databaseHelper.database.insert("ZDIRECTORYITEM ", null, dbDirectoryItemValues);
            
        } catch (Exception ex) {
        	// A failure to open the database or build the values is logged, and the method returns
        	// early; the finally block still closes the helper.
        	Log.e("MytourTalk", ex.getMessage());
        	return;
        } finally {
            // close database connection
            databaseHelper.close();
        }
    }

    /**
     * @param distance
     *            the distance to set
     */
    public final void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * @param proximity
     *            the proximity to set
     */
    public final void setProximity(float proximity) {
        this.proximity = proximity;
    }

    /**
     * @param directoryCategoryId
     *            the directoryCategoryId to set
     */
    public final void setDirectoryCategoryId(int directoryCategoryId) {
        this.directoryCategoryId = directoryCategoryId;
    }

    /**
     * @param context
     *            the context to set
     */
    public final void setContext(Context context) {
        // Required before refresh on items built from JSON, from a parcel or by the static
        // queries, since none of those set a context.
        this.context = context;
    }

    /**
     * @param area
     *            the area to set
     */
    public final void setArea(DirectoryArea area) {
        this.area = area;
    }

    /**
     * @param category
     *            the category to set
     */
    public final void setCategory(DirectoryCategory category) {
        this.category = category;
    }

    /**
     * @param name
     *            the name to set
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * @return the category
     */
    public final DirectoryCategory getCategory() {
        return this.category;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public final void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    /**
     * @param directoryAreaId
     *            the directoryAreaId to set
     */
    public final void setDirectoryAreaId(int directoryAreaId) {
        this.directoryAreaId = directoryAreaId;
    }

    /**
     * @param logoFileName
     *            the logoFileName to set
     */
    public final void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    /**
     * @return the directoryCategoryId
     */
    public final int getDirectoryCategoryId() {
        return this.directoryCategoryId;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public final void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * @param primaryKey
     *            the primaryKey to set
     */
    public final void setPrimaryKey(int primaryKey) {
        // A value of 0 tells refresh to leave Z_PK out so SQLite picks the key.
        this.primaryKey = primaryKey;
    }

    /**
     * @param image
     *            the image to set
     */
    public final void setImage(String image) {
        this.image = image;
    }

    /**
     * @return the deleteFlag
     */
    public final int getDeleteFlag() {
        // Returns 0 for items built by the loading constructor, by listAll or from a parcel,
        // because only the JSON constructor and searchByName set this field.
        return this.deleteFlag;
    }

    /**
     * @param listingStyle
     *            the listingStyle to set
     */
    public final void setListingStyle(int listingStyle) {
        this.listingStyle = listingStyle;
    }

    /**
     * @param address
     *            the address to set
     */
    public final void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * @return the distance
     */
    public final double getDistance() {
        // Returns 0.0 until setDistance is called, since no other path sets this field.
        return this.distance;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @param description
     *            the description to set
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the proximity
     */
    public final float getProximity() {
        // Values loaded from the database come from getInt, so they are whole numbers on those
        // paths.
        return this.proximity;
    }

    /**
     * @param email
     *            the email to set
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the latitude
     */
    public final float getLatitude() {
        return this.latitude;
    }

    /**
     * @param phoneNumber
     *            the phoneNumber to set
     */
    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the longitude
     */
    public final float getLongitude() {
        return this.longitude;
    }

    /**
     * @param type
     *            the type to set
     */
    public final void setType(String type) {
        this.type = type;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * @param website
     *            the website to set
     */
    public final void setWebsite(String website) {
        this.website = website;
    }

    /**
     * @return the logoFileName
     */
    public final String getLogoFileName() {
        return this.logoFileName;
    }

    /**
     * @param website2
     *            the website2 to set
     */
    public final void setWebsite2(String website2) {
        this.website2 = website2;
    }

    /**
     * @return the image
     */
    public final String getImage() {
        return this.image;
    }

    /**
     * @return the address
     */
    public final String getAddress() {
        return this.address;
    }

    /**
     * @return the description
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * @return the email
     */
    public final String getEmail() {
        return this.email;
    }

    /**
     * @return the primaryKey
     */
    public final int getPrimaryKey() {
        return this.primaryKey;
    }

    /**
     * @return the listingStyle
     */
    public final int getListingStyle() {
        return this.listingStyle;
    }

    /**
     * @return the priority
     */
    public final int getPriority() {
        return this.priority;
    }

    /**
     * @return the phoneNumber
     */
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * @return the type
     */
    public final String getType() {
        return this.type;
    }

    /**
     * @return the website
     */
    public final String getWebsite() {
        return this.website;
    }

    /**
     * @return the website2
     */
    public final String getWebsite2() {
        return this.website2;
    }

    /**
     * @return the tableName
     */
    public final String getTableName() {
        // Returns the table name field, which is also written into parcels and read back by the
        // Parcel constructor.
        return this.tableName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them, and any field added here
        // must be read at the same position there.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(type);
        dest.writeString(website);
        dest.writeString(website2);
        dest.writeString(image);
        dest.writeString(tableName);
        dest.writeInt(primaryKey);
        dest.writeInt(priority);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeFloat(proximity);
        dest.writeInt(directoryCategoryId);
        // The category id is written before the area id, and the Parcel constructor reads them in
        // that same order.
        dest.writeInt(directoryAreaId);
        
    }
    
}
