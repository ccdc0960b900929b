package com.tellevan.mytourtalk.data;

/**
 * Promotions
 *
 */
public class Promotion extends DatabaseObject {
	
	/**
	 * A field hides rather than overrides, so only code in this class sees this value.
	 */
	protected String tableName = "ZPOMOTIONS";

}
