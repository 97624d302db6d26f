/*
 * A sensor listener whose callbacks, and its private per-sensor helpers, all have empty bodies, so
 * events and accuracy changes delivered to it change no state. The type given to the constructor
 * is kept in a final field.
 */
package app.fingerprint;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorEventHandler implements SensorEventListener {
    public final int type;

    public SensorEventHandler(int type) {
        this.type = type;
    }

    private final void onFirstSensorAccuracyChanged(Sensor sensor, int i) {
    }

    private final void onSecondSensorAccuracyChanged(Sensor sensor, int i) {
    }

    private final void onThirdSensorAccuracyChanged(Sensor sensor, int i) {
    }

    private final void onFirstSensorChanged(SensorEvent sensorEvent) {
    }

    private final void onSecondSensorChanged(SensorEvent sensorEvent) {
    }

    private final void onThirdSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
    }
}
