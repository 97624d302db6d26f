package com.sec.android.app.hwmoduletest.sensors;

import android.hardware.Sensor;

/** The temperature manager sensor (id 9), fed by the ambient temperature sensor. */
public class SensorTemp extends ManagerSensor {
    public SensorTemp(SensorListener listener) {
        super("SensorTemp", Sensor.TYPE_AMBIENT_TEMPERATURE, listener);
    }
}
