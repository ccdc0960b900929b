/*
 * Flips MyMapActivity's showCategory2 flag on each click, then redraws the overlays so the map
 * follows the new value.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MyMapSecondToggleListener implements android.view.View.OnClickListener {
	final MyMapActivity activity;

	MyMapSecondToggleListener(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showCategory2)
			activity.showCategory2 = false;
		else
			activity.showCategory2 = true;
		MyMapActivity.refreshOverlays(activity);
	}
}
