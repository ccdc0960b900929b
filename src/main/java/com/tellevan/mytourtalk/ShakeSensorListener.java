/*
 * Feeds accelerometer readings to a Shaker. The squared magnitude x² + y² + z² is compared with
 * shaker.threshold, so the threshold must be a squared value; readings of (3, 4, 12) give 169.
 * Readings above the threshold report a shake, and other readings ask whether shaking has stopped.
 */
package com.tellevan.mytourtalk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeSensorListener implements SensorEventListener
{
	final Shaker shaker;

	ShakeSensorListener(Shaker mShaker)
	{
		this.shaker = mShaker;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	public final void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			double sensorValue = (double) (event.values[0] * event.values[0]) + event.values[1]
					* event.values[1] + event.values[2] * event.values[2];

			if (this.shaker.threshold < sensorValue)
				this.shaker.onShakeDetected();
			else
				this.shaker.checkShakeStopped();
		}
	}
}
