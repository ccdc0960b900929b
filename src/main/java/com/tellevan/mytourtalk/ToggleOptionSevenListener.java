/*
 * Click handler that inverts TourMapActivity.showFilter8, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionSevenListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionSevenListener(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter8) {
			activity.showFilter8 = false;
		} else {
			activity.showFilter8 = true;
		}
	 	     	  
	 	activity.refreshOverlays();
	}
}
