/*
 * Click handler that inverts TourMapActivity.showFilter2, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionTwoListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionTwoListener(TourMapActivity act) {

		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter2) {
			activity.showFilter2 = false;
		} else {
			activity.showFilter2 = true;
		}
		
		activity.refreshOverlays();
	}
	
}
