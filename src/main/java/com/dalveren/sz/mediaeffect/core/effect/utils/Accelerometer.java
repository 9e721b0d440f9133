package com.dalveren.sz.mediaeffect.core.effect.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Follows which way up the device is held, from the accelerometer, for the camera's effects. */
public class Accelerometer {
    public enum Rotation {
        Deg0, Deg90, Deg180, Deg270
    }

    public final SensorManager sensorManager;
    public volatile Rotation rotation = Rotation.Deg90;
    public boolean isListening;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            // Gravity's larger component tells the edge that points down.
            if (Math.abs(x) > Math.abs(y)) {
                rotation = x > 0 ? Rotation.Deg0 : Rotation.Deg180;
            } else {
                rotation = y > 0 ? Rotation.Deg90 : Rotation.Deg270;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
