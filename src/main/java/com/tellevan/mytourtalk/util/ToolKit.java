/*
 * Static helpers with no shared state: number rounding, the distance between two locations,
 * sorting a map by its values, debug logging, deleting and downloading files, a check on external
 * storage state, and a one-second busy wait. Each method works on its own, and none needs to be
 * called before another. File errors in the delete and download helpers are logged rather than
 * thrown.
 */
package com.tellevan.mytourtalk.util;

import android.location.Location;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class ToolKit {

	public static Double roundTwoDecimals(double d) {
		// US symbols keep '.' as the decimal separator that Double.valueOf needs; "#.##" keeps at
		// most two digits and drops trailing zeros, so 3.14159 gives 3.14 and 2.50 gives 2.5.
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(twoDForm.format(d));
	}

	/**
	 * A Distance calculator that uses the built-in Location class to get the distance in miles between
	 * two different points, which of course are valued as a latitude and longitude. 
	 * 
	 * @return - the distance between the two points given in miles
	**/
	public static double distanceInMiles(Location loc1, Location loc2){
		// A missing location yields a distance of 0.0 instead of an error.
		if((loc1 == null) || (loc2 == null))
			return 0.0;
		float result = loc1.distanceTo(loc2);
		// distanceTo returns meters, and 1600 meters are counted per mile, so 3200 m gives 2.0.
		double miles =  result/1600.0;
		return miles;
	}
	
	/**
	 * Builds a copy, collects the distinct values into a TreeSet in natural order, then for each
	 * value in turn inserts every key holding it; the LinkedHashMap keeps that insertion order, so
	 * {a=3, b=1, c=3} iterates as b=1 and then a and c with 3. Values must be non-null and
	 * comparable with each other, or the TreeSet throws. The nested loops cost values times keys
	 * comparisons.
	 */
	public static HashMap sortByValue(HashMap map) {  
		//First instantiate and build the map.
		Map newMap = new HashMap();
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {  
		  	Object key = it.next();  
		   	newMap.put(key, map.get(key));  
		}  
		
		List keys = new ArrayList(newMap.keySet());  
		List values = new ArrayList(newMap.values());  
	  
		HashMap sortedMap = new LinkedHashMap();  
		TreeSet sortedSet = new TreeSet(values);  
		Object[] sortedArray = sortedSet.toArray();  
		int size = sortedArray.length;  
		// Ascending sort  
		for (int i=0; i<size; i++)  
		{  
			for (Object key : keys)
				if (sortedArray[i].equals(newMap.get(key)))
					sortedMap.put(key, sortedArray[i]);
		}  
		return sortedMap;  
	}  

	/**
	 * Always returns true.
	 */
	public static boolean isEnabled() {
		return true;
	}

	public static void writeMessage(String tag, String message) {
		Log.d(tag, message);
	}

	public static void deleteFile(String filePath){
		// A null or empty path is ignored without logging.
		if((filePath == null) || (filePath.equals(""))){
			return;
		}
		else{
			try{
				File f = new File(filePath);
				if(f.exists()){
					f.delete();
				}
			}
			catch(Exception e){
				Log.e("AudioGuide", e.getMessage());
			}
		}
	}

	public static boolean isStorageShared() {
		String state = Environment.getExternalStorageState();
		// True only for the MEDIA_SHARED state; every other storage state gives false.
		if (state.equals(Environment.MEDIA_SHARED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Spins on the clock instead of sleeping, so the calling thread stays busy for at least one
	 * second.
	 */
	public static void waitOneSecond() {
		boolean solved = false;
		long start = System.currentTimeMillis();
		while (!solved) {
			long elapsed = System.currentTimeMillis() - start;
			if (elapsed >= 1000) {
				solved = true;
			}
		}
	}

	public static void downloadFile(String url, String dirPath, String fileName) {
		if((url == null) || (url.equals("")))
			return;
		
		InputStream is = null;
		
		try {
			URL myFileUrl = new URL(url);
			URLConnection hc = myFileUrl.openConnection();

		    is = hc.getInputStream();
		    /* File writer */
		    FileOutputStream os = new FileOutputStream(dirPath+fileName);
		    byte[] buf = new byte[1024];  // chunk size
		    int b = 0;
		    while (-1 != (b = is.read(buf))) {
		        os.write(buf, 0, b); 
		    }
		    /* clean up */
		    os.close();
		}
		catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null" before it is
			// logged.
			Log.e("AudioGuide", String.valueOf(e.getMessage()));
		} finally {
		      try{if (is != null) is.close();}catch(Exception squish){}
		}
	  }
}
