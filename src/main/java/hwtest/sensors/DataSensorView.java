/*
 * Adds a sensor data source and an updateData hook to the base view; sensorData is still null
 * while the base constructor runs createView and bindViews.
 */
package hwtest.sensors;

import android.app.Activity;

import app.sensor.SensorBase;

public abstract class DataSensorView extends BaseSensorView {
    public final SensorBase sensorData;

    public DataSensorView(Activity activity, SensorBase sensorData) {
        this(activity, sensorData, 0);
    }

    public DataSensorView(Activity activity, SensorBase sensorData, int kind) {
        super(activity, kind);
        this.sensorData = sensorData;
    }

    public abstract void updateData();
}
