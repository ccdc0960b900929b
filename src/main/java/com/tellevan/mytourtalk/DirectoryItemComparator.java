/*
 * Orders DirectoryItem objects for sorting the directory list. Listing style is compared in
 * reverse, then distance and priority ascending, so styles 2 and 1 give style 2 first; with equal
 * styles, distance 0.5 comes before 1.2; with equal distances, priority 1 comes before 3.
 */
package com.tellevan.mytourtalk;

import com.tellevan.mytourtalk.data.DirectoryItem;

import java.util.Comparator;

final class DirectoryItemComparator implements Comparator {
	final DirectoryListActivity activity;

	DirectoryItemComparator(DirectoryListActivity directorylistactivity) {
		super();
		activity = directorylistactivity;
	}
	
	// Higher listing style first, then nearer items, then by priority.
	@Override
	public final int compare(Object obj1, Object obj2) {
		int result = 0;
		// The Comparator is raw, so anything other than a DirectoryItem fails here with a
		// ClassCastException.
		DirectoryItem directoryItem1 = (DirectoryItem)obj1;
		DirectoryItem directoryItem2 = (DirectoryItem)obj2;
		int listingStyle1 = directoryItem1.getListingStyle();
		
		int listingStyle2 = directoryItem2.getListingStyle();
		double distance1 = directoryItem1.getDistance();
		double distance2 = directoryItem2.getDistance();
		int priority1 = directoryItem1.getPriority();
		int priority2 = directoryItem2.getPriority();
		result = Integer.valueOf(listingStyle2).compareTo(Integer.valueOf(listingStyle1));
		if (result == 0) {
			result = Double.valueOf(distance1).compareTo(Double.valueOf(distance2));
			if (result == 0) {
				result = Integer.valueOf(priority1).compareTo(Integer.valueOf(priority2));
			}
		}
		
		return result;
	
	}
	
	
}
