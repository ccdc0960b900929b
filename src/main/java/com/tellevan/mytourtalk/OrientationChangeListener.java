/*
 * Watches device orientation at the normal sensor rate and calls the details activity's
 * startImageFlipper with index 0 when the phone is turned sideways and the viewer is not already
 * open. autoRotateTriggered limits this to one call per turn.
 */
package com.tellevan.mytourtalk;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class OrientationChangeListener extends OrientationEventListener
{
	final TourDetailsActivity detailsActivity;
	boolean autoRotateTriggered = false;

	OrientationChangeListener(TourDetailsActivity mDetailsActivity, Context context)
	{
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.detailsActivity = mDetailsActivity;
	}

	// Near upright resets the trigger; turned sideways opens the image flipper once
	public final void onOrientationChanged(int orientation) {
		// Angles from 10 to 79 and from 300 to 360 re-arm the trigger, and angles from 81 to 299
		// fire it. For example, 270 fires once, then nothing happens until the angle passes
		// through a value such as 320. Angles 0 to 9, exactly 80 and the unknown value -1 match
		// neither branch.
		if (((orientation >= 10) && (orientation < 80)) || ((orientation >= 300) && (orientation <= 360))) {
			if (autoRotateTriggered)
				autoRotateTriggered = false;
		}
		else if ((orientation > 80) && (orientation < 300) && (!this.detailsActivity.openedImageViewer)
				&& (!autoRotateTriggered)) {
			autoRotateTriggered = true;
			detailsActivity.startImageFlipper(0, false);
		}
	}

}
