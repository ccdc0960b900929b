/*
 * Click handler that inverts TourMapActivity.showFilter3, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionSixListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionSixListener(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter3) {
			activity.showFilter3 = false;
		} else {
			activity.showFilter3 = true;
		}
	 	     	  
	 	activity.refreshOverlays();
	}
}
