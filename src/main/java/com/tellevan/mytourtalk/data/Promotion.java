package com.tellevan.mytourtalk.data;

/**
 * Promotions
 *
 */
public class Promotion extends DatabaseObject {
	
	/**
	 * Each subclass declares its own table name.
	 */
	protected String tableName = "ZPOMOTIONS";

}
