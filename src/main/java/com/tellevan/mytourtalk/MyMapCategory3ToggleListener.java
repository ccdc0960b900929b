/*
 * Changes the map activity's showCategory3 field in place and gives refreshOverlays only the
 * activity, with no flag value. The listener keeps a final reference to the one activity it was
 * built with and no state of its own.
 */
package com.tellevan.mytourtalk;

import android.view.View;

/**
 * Each click flips showCategory3 and then refreshes the activity's overlays.
 */
final class MyMapCategory3ToggleListener implements View.OnClickListener
{
	final MyMapActivity mapActivity;
	MyMapCategory3ToggleListener(MyMapActivity mapActivity)
	{
		this.mapActivity = mapActivity;
	}

	public final void onClick(View view)
	{
		if (this.mapActivity.showCategory3)
			this.mapActivity.showCategory3 = false;
		else {
			this.mapActivity.showCategory3 = true;
		}
		// This call comes after the flip, so it sees the new showCategory3 value.
		MyMapActivity.refreshOverlays(this.mapActivity);
	}
}
