/*
 * Parcelable creator that rebuilds Tour objects from a Parcel and allocates typed Tour arrays
 * during unparceling.
 */
package com.tellevan.mytourtalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TourCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Tour(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Tour[size];
	}

}
