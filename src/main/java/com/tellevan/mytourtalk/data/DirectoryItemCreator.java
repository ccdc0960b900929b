/*
 * Parcelable creator that rebuilds DirectoryItem objects from a Parcel and allocates typed
 * DirectoryItem arrays during unparceling.
 */
package com.tellevan.mytourtalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DirectoryItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new DirectoryItem(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DirectoryItem[size];
	}
	
}
