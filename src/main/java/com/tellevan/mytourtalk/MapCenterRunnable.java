/*
 * Task that animates the map to the location currently reported by the activity's my-location
 * overlay.
 */
package com.tellevan.mytourtalk;

import com.google.android.maps.MapController;

final class MapCenterRunnable implements Runnable {
	final TourMapActivity activity;
	
	private final MapController controller;
	
	MapCenterRunnable(TourMapActivity act, MapController con) {
		activity = act;
		controller = con;
	}

	@Override
	public final void run() {
		// A null controller turns the task into a no-op.
		if (controller != null) {
			controller.animateTo(activity.myLocationOverlay.getMyLocation());
		}
	}

}
