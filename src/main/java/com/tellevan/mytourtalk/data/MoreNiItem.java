package com.tellevan.mytourtalk.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * MoreNi items
 *
 */
public class MoreNiItem extends DatabaseObject {
	
	private String description;
	private String logo;
	private String title;
	private String website;
	protected String tableName = "ZMORENIITEM";
	private Context context;
	private ArrayList items;
	
	public MoreNiItem() {
	}
	
	public MoreNiItem(Context context) {
		this.context = context;
	}
	
	/**
	 * @return the description
	 */
	public final String getDescription() {
		return this.description;
	}

	/**
	 * @return the logo
	 */
	public final String getLogo() {
		return this.logo;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * @return the website
	 */
	public final String getWebsite() {
		return this.website;
	}

	/**
	 * Loads up to ten items ordered by ZORDER
	 * 
	 * @return list of MoreNi items
	 */
	public final ArrayList loadItems() {
		
		// initialise variables
		MoreNiItem moreNiItem;
		
		// Each call replaces the previous list rather than adding to it.
		this.items = new ArrayList();
		
		// load database
		DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
		
		// load database
		databaseHelper.openDatabase();
		
		// get cursor to loop through items in sqlite table
		Cursor dbMoreNiItemCursor = databaseHelper.database.query(true, 
				"ZMORENIITEM", null, "", null, null, null, 
				"ZORDER", "10");
		
		// The query returns distinct rows with no filter, ordered by ZORDER ascending, at most 10
		// of them; an empty table gives an empty list.
		if (dbMoreNiItemCursor.moveToFirst()) {
			
			// Each row becomes a new MoreNiItem holding only logo, description, title and website;
			// its context and items stay unset.
			do {
				
				// create new object
				moreNiItem = new MoreNiItem();
				
				// get and set item properties
				moreNiItem.logo = dbMoreNiItemCursor.getString(dbMoreNiItemCursor.getColumnIndex("ZLOGO"));
				moreNiItem.description = dbMoreNiItemCursor.getString(dbMoreNiItemCursor.getColumnIndex("ZDESCRIPTION"));
				moreNiItem.title = dbMoreNiItemCursor.getString(dbMoreNiItemCursor.getColumnIndex("ZTITLE"));
				moreNiItem.website = dbMoreNiItemCursor.getString(dbMoreNiItemCursor.getColumnIndex("ZWEBSITE"));
				
				// add to list
				this.items.add(moreNiItem);
			} while (dbMoreNiItemCursor.moveToNext()); // iterate through sqlite table
		}
		
		// close database
		dbMoreNiItemCursor.close();
		databaseHelper.close();
		
		// return list
		return this.items;
	}

}
