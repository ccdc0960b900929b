/*
 * Click handler that inverts TourMapActivity.showFilter6, true to false or false to true, and then
 * calls refreshOverlays so the map reflects the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class ToggleOptionFiveListener implements View.OnClickListener {
	final TourMapActivity activity;
	
	ToggleOptionFiveListener(TourMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showFilter6) {
			activity.showFilter6 = false;
		} else {
			activity.showFilter6 = true;
		}
	 	     	  
		activity.refreshOverlays();
	}
}
