/*
 * Flips MyMapActivity's showCategory7 flag on each click and calls refreshOverlays so the markers
 * follow the new flag.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MyMapFourthToggleListener implements android.view.View.OnClickListener {
	final MyMapActivity activity;

	MyMapFourthToggleListener(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void onClick(View v) {
		// The sixth button flips showCategory7, then the overlays redraw.
		if (activity.showCategory7)
			activity.showCategory7 = false;
		else
			activity.showCategory7 = true;
		// refreshOverlays runs after the flip so it reads the updated showCategory7 value.
		MyMapActivity.refreshOverlays(activity);
	}
}
