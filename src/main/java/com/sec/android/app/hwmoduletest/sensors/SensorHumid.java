package com.sec.android.app.hwmoduletest.sensors;

import android.hardware.Sensor;

/** The humidity manager sensor (id 10), fed by the relative humidity sensor. */
public class SensorHumid extends ManagerSensor {
    public SensorHumid(SensorListener listener) {
        super("SensorHumid", Sensor.TYPE_RELATIVE_HUMIDITY, listener);
    }
}
