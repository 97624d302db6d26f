/*
 * Maps one entry of the owner's gripTypes array to an Android sensor and turns that sensor's
 * events into a state code in the owner's shared states array. The constructor chooses the sensor
 * once, by name, and the CH1 and CH2 variants of a name share the same sensor. onSensorChanged
 * then writes 1, 2 or 0 into states[index]. It reads the second event value for CH2 names and the
 * first value otherwise.
 */
package app.fingerprint.test;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import java.util.List;

import sensors.SensorTypes;

public final class GripSensorListener implements SensorEventListener {
    public final String name;
    public final GripSensorManager owner;
    public final Sensor sensor;
    public final int index;

    public GripSensorListener(GripSensorManager owner, int index) {
        this.owner = owner;
        this.index = index;
        this.name = owner.gripTypes[index];
        int mainType = SensorTypes.GRIP_TYPE;
        SensorManager sensorManager = owner.sensorManager;
        List<Sensor> sensorList = sensorManager.getSensorList(mainType);
        Sensor sensor = null;
        switch (this.name) {
            case "SUB2_CH1":
            case "SUB2_CH2":
            case "SUB2":
                sensor = sensorManager.getDefaultSensor(SensorTypes.GRIP_SUB2_TYPE);
                break;
            case "SUB_CH1":
            case "SUB_CH2":
            case "SUB":
                // The sub sensor is the second entry of the main grip type's list when at least
                // two are listed; otherwise it is looked up by its own type.
                sensor = sensorList.size() >= 2 ? sensorList.get(1) : sensorManager.getDefaultSensor(SensorTypes.GRIP_SUB_TYPE);
                break;
            case "WIFI_CH1":
            case "WIFI_CH2":
            case "WIFI":
                sensor = sensorManager.getDefaultSensor(SensorTypes.GRIP_WIFI_TYPE);
                break;
            case "MAIN":
            case "MAIN_CH1":
            case "MAIN_CH2":
                // with several grip sensors the main one is the first of the list
                if (owner.typeCount >= 2) {
                    // With two or more types but an empty list the sensor stays null, and the
                    // default lookup is not tried.
                    if (!sensorList.isEmpty()) {
                        sensor = sensorList.get(0);
                    }
                    break;
                }
                sensor = sensorManager.getDefaultSensor(mainType);
                break;
            case "SUB3":
                sensor = sensorManager.getDefaultSensor(SensorTypes.GRIP_SUB3_TYPE);
                break;
            // Unknown names are logged and leave the sensor null.
            default:
                ModuleLog.logWithLevel(1, "GripSensorsManager", "mappingGripSensor",
                        ScanTextUtils.concatStrings("GripSensor", this.name, " is NULL"));
                break;
        }
        this.sensor = sensor;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        ModuleLog.logWithLevel(0, "GripSensorsManager", "onSensorChanged",
                "[" + this.name + "]: " + event.values[0] + "," + event.values[1] + "," + event.values[2]);
        float[] values = event.values;
        GripSensorManager owner = this.owner;
        int index = this.index;
        LogHelper.appendAndLogInt(new StringBuilder("index="), index, 0, "GripSensorsManager", "setSensorData");
        // states is the owner's array, shared by every listener of this class, and each listener
        // writes only its own index.
        int[] states = owner.states;
        // CH2 channels report their state in the second value: 5 -> 1, 0 -> 2, else 0
        if (owner.gripTypes[index].contains("CH2")) {
            float value = values[1];
            // Exact float comparison: only 5.0 gives 1 and only 0.0 gives 2, so a reading of 4.9
            // or 5.1 gives 0.
            if (value == 5.0f) {
                states[index] = 1;
            } else if (value == 0.0f) {
                states[index] = 2;
            } else {
                states[index] = 0;
            }
            LogHelper.appendAndLogInt(new StringBuilder("state[1]="), states[index], 0, "GripSensorsManager", "setSensorEventStates");
        } else {
            // Every other name, including CH1 and plain names, reads the first value with the same
            // mapping.
            float value = values[0];
            if (value == 5.0f) {
                states[index] = 1;
            } else if (value == 0.0f) {
                states[index] = 2;
            } else {
                states[index] = 0;
            }
            LogHelper.appendAndLogInt(new StringBuilder("state[0]="), states[index], 0, "GripSensorsManager", "setSensorEventStates");
        }
    }
}
