/*
 * Orders directory items for the search list. compare casts both arguments to DirectoryItem, so
 * any other type throws ClassCastException. The byte constructor only forwards to the private one,
 * and compare never reads the stored activity.
 */
package com.tellevan.mytourtalk;

import com.tellevan.mytourtalk.data.DirectoryItem;

import java.util.Comparator;

final class DirectoryItemComparator2 implements Comparator
{
	final SearchDirectoryActivity searchActivity;

	private DirectoryItemComparator2(SearchDirectoryActivity activity)
	{
		this.searchActivity = activity;
	}

	DirectoryItemComparator2(SearchDirectoryActivity activity, byte unused)
	{
		this(activity);
	}

	// Higher listing style first, then nearest first
	public final int compare(Object first, Object second)
	{
		DirectoryItem firstItem = (DirectoryItem)first;
		DirectoryItem secondItem = (DirectoryItem)second;
		// The operands are swapped here, so style 2 sorts before style 1. Ties on style then sort
		// by distance, ascending, so 0.4 comes before 1.3.
		int result = new Integer(secondItem.getListingStyle()).compareTo(Integer.valueOf(firstItem.getListingStyle()));
		if (result == 0) {
			result = new Double(firstItem.getDistance()).compareTo(Double.valueOf(secondItem.getDistance()));
		}
		return result;
	}
}
