/*
 * Changes the map activity's showCategory6 field in place and gives refreshOverlays only the
 * activity, with no flag value. The listener keeps a final reference to the one activity it was
 * built with and no state of its own.
 */
package com.tellevan.mytourtalk;

import android.view.View;

/**
 * Each click flips showCategory6 and then refreshes the activity's overlays.
 */
final class MyMapCategory6ToggleListener implements View.OnClickListener
{
	final MyMapActivity mapActivity;
	MyMapCategory6ToggleListener(MyMapActivity mapActivity)
	{
		this.mapActivity = mapActivity;
	}

	public final void onClick(View view)
	{
		if (this.mapActivity.showCategory6)
			this.mapActivity.showCategory6 = false;
		else {
			this.mapActivity.showCategory6 = true;
		}
		// This call comes after the flip, so it sees the new showCategory6 value.
		MyMapActivity.refreshOverlays(this.mapActivity);
	}
}
