/*
 * Click handler that inverts TourMapActivity.showFilter5, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionThreeListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionThreeListener(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter5) {
			activity.showFilter5 = false;
		} else {
			activity.showFilter5 = true;
		}
	 	     	  
		activity.refreshOverlays();
	 }
}
