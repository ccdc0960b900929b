/*
 * Moves the map camera to the position reported by the activity's myLocationOverlay, skipping the
 * move when no MapController was given.
 */
package com.tellevan.mytourtalk;

import com.google.android.maps.MapController;

final class MyMapCenterRunnable implements Runnable {
	
	final MyMapActivity activity;
	private final MapController controller;

	MyMapCenterRunnable(MyMapActivity mymapactivity, MapController mc) {
		super();
		activity = mymapactivity;
		controller = mc;
	}

	@Override
	public final void run() {
		if (controller != null) {
			controller.animateTo(activity.myLocationOverlay.getMyLocation());
		}
	}
}
