/*
 * Click handler that calls the map activity's showCurrentLocation on every press.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MapRefreshClickListener implements View.OnClickListener
{
	final MyMapActivity mapActivity;

	MapRefreshClickListener(MyMapActivity mapActivity)
	{
		this.mapActivity = mapActivity;
	}

	public final void onClick(View view)
	{
		this.mapActivity.showCurrentLocation();
	}
}
