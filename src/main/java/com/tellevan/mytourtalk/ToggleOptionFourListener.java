/*
 * Click handler that inverts TourMapActivity.showFilter7, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionFourListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionFourListener(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter7) {
			activity.showFilter7 = false;
		} else {
			activity.showFilter7 = true;
		}
	 	     	  
		activity.refreshOverlays();
	}
}
