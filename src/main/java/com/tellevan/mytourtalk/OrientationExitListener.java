/*
 * Sensor listener that closes the image flipper once the device comes back to portrait after
 * having been turned away from it.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class OrientationExitListener extends OrientationEventListener {
	final TourImageFlipperActivity activity;
	/**
	 * Starts false, so a flipper opened while upright stays open until the device has turned at
	 * least once.
	 */
	boolean exitArmed = false;
	
	OrientationExitListener(TourImageFlipperActivity act, Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		activity = act;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// Back in portrait after having left it closes the flipper
		if ((orientation >= 0 && orientation < 80)
				|| (orientation >= 300 && orientation <= 360)) {
				
			// Readings 0 to 79 and 300 to 360 count as upright: 90 arms the exit and a later 20
			// then finishes the activity.
			if (exitArmed) {
				activity.finish();
			}
		} else {
			// A reading of -1, which the platform sends when the orientation is unknown, also arms
			// the exit.
			exitArmed = true;
		}
	}
	
}
