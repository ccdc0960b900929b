/*
 * Calls centerOnDefaultLocation on the map activity on every click.
 */
package com.tellevan.mytourtalk;

import android.view.View;

final class MyMapClickListener implements android.view.View.OnClickListener {
	final MyMapActivity activity;

	MyMapClickListener(MyMapActivity mymapactivity) {
		super();
		activity = mymapactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.centerOnDefaultLocation();
	}
}
