package com.tellevan.mytourtalk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Turns accelerometer events into shake start/stop callbacks.
 */
public class Shaker {
    private SensorManager sensorManager = null;
    long lastShakeTime = 0;
    double threshold = 10.0d;
    long minShakeInterval = 0;
    Shaker.Callback callback = null;
    private SensorEventListener sensorListener = new ShakeSensorListener(this);

    public Shaker(Context ctx, Shaker.Callback cb) {
        // threshold = 3.0625 × g² = (1.75 g)² ≈ 294.5, using g = 9.80665 m/s².
        this.threshold = 3.0625d;
        this.threshold *= SensorManager.GRAVITY_EARTH;
        this.threshold *= SensorManager.GRAVITY_EARTH;
        // A shake sequence ends after more than 600 ms without a shake.
        this.minShakeInterval = 600L;
        this.callback = cb;
        this.sensorManager = (SensorManager) ctx.getSystemService("sensor");
        this.sensorManager.registerListener(this.sensorListener,
                this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    // Stops listening to the accelerometer; the owner calls this when it is destroyed.
    public void close() {
        this.sensorManager.unregisterListener(this.sensorListener);
    }

    // Records a shake; the callback is told only when a new shake sequence begins.
    void onShakeDetected() {
        long now = SystemClock.uptimeMillis();
        // lastShakeTime 0 means idle; any other value means a sequence is in progress.
        if (this.lastShakeTime == 0) {
            this.lastShakeTime = now;
            if (this.callback != null) {
                this.callback.onShakeStart();
            }
        } else {
            this.lastShakeTime = now;
        }
    }

    // Ends the shake sequence once no shake was seen for longer than the minimum interval.
    void checkShakeStopped() {
        long now = SystemClock.uptimeMillis();
        if (this.lastShakeTime > 0 && now - this.lastShakeTime > this.minShakeInterval) {
            this.lastShakeTime = 0;
            if (this.callback != null) {
                this.callback.onShakeStop();
            }
        }
    }

    /**
     * Start fires once per sequence; stop fires after 600 ms of quiet.
     */
    public interface Callback {
        void onShakeStart();

        void onShakeStop();
    }
}
