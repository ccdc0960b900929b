/*
 * Flips MyMapActivity's showCategory1 flag on each click, then redraws the overlays so the map
 * follows the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MyMapFirstToggleListener implements android.view.View.OnClickListener {
	final MyMapActivity activity;

	MyMapFirstToggleListener(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showCategory1)
			activity.showCategory1 = false;
		else
			activity.showCategory1 = true;
		MyMapActivity.refreshOverlays(activity);
	}
}
