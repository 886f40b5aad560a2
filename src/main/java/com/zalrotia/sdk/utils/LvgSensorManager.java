/*
 * Turns accelerometer readings into a pitch angle in degrees and passes each one to the
 * sensorUtilEvents listener. getInstance keeps one instance per context and rebuilds it when a
 * different context is passed. onResume registers for the accelerometer and onPause unregisters,
 * so the caller must pair the two.
 */
package com.zalrotia.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LvgSensorManager implements SensorEventListener {
    private static LvgSensorManager instance;

    /**
     * While this is null, readings are dropped.
     */
    public SensorUtilEvents sensorUtilEvents;
    private final Context context;
    private final SensorManager sensorManager;

    private LvgSensorManager(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized LvgSensorManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new LvgSensorManager(context);
        }
        return instance;
    }

    public void onResume() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Devices without an accelerometer register nothing and never report pitch.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onPause() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorUtilEvents != null) {
            // atan2 of the y and z axes gives an angle in -180..180. A device lying flat face up
            // reads about 0, and one held upright reads about 90.
            sensorUtilEvents.onPitchChanged((float) Math.toDegrees(Math.atan2(event.values[1], event.values[2])));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface SensorUtilEvents {
        void onPitchChanged(float pitchDegree);
    }
}
