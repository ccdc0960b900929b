/*
 * Changes the map activity's showCategory8 field in place and gives refreshOverlays only the
 * activity, with no flag value. The listener keeps a final reference to the one activity it was
 * built with and no state of its own.
 */
package com.tellevan.mytourtalk;

import android.view.View;

/**
 * Each click flips showCategory8 and then refreshes the activity's overlays.
 */
final class MyMapCategory8ToggleListener implements View.OnClickListener
{
	final MyMapActivity mapActivity;
	MyMapCategory8ToggleListener(MyMapActivity mapActivity)
	{
		this.mapActivity = mapActivity;
	}

	public final void onClick(View view)
	{
		if (this.mapActivity.showCategory8)
			this.mapActivity.showCategory8 = false;
		else {
			this.mapActivity.showCategory8 = true;
		}
		// This call comes after the flip, so it sees the new showCategory8 value.
		MyMapActivity.refreshOverlays(mapActivity);
	}
}
