/*
 * Flips MyMapActivity's showCategory5 flag on each click and calls refreshOverlays so the markers
 * follow the new flag.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MyMapThirdToggleListener implements android.view.View.OnClickListener {
	final MyMapActivity activity;

	MyMapThirdToggleListener(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void onClick(View v) {
		// The fourth button flips showCategory5, then the overlays redraw.
		if (activity.showCategory5)
			activity.showCategory5 = false;
		else
			activity.showCategory5 = true;
		// refreshOverlays runs after the flip so it reads the updated showCategory5 value.
		MyMapActivity.refreshOverlays(activity);
	}
}
