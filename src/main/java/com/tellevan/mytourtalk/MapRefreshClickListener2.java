/*
 * Click handler that recenters the tour map on the device's current location through the activity.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MapRefreshClickListener2 implements View.OnClickListener {
	final TourMapActivity activity;
	
	MapRefreshClickListener2(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
        activity.centerOnCurrentLocation();
	}

}
