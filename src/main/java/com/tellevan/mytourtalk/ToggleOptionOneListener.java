/*
 * Click handler that inverts TourMapActivity.showFilter1, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionOneListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionOneListener(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter1) {
			activity.showFilter1 = false;
		} else {
			activity.showFilter1 = true;
		}
	
		activity.refreshOverlays();
	}
	
}
