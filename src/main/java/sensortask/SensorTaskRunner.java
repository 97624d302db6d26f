package sensortask;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.fingerprint.test2.ModuleLog;
import app.sensor.FlipSensor;
import app.sensor.SensorBase;
import app.sensor.SensorListener;

/**
 * Registers a listener for the default sensor of one type and hands every event's values to the
 * sensor model. The model keeps a copy of the event's array, and its update() computes from it later.
 */
public class SensorTaskRunner implements SensorTask, SensorEventListener {
    public final SensorManager sensorManager;
    public final SensorBase sensor;
    public final int sensorType;
    /** SensorManager.SENSOR_DELAY_FASTEST (0) .. SENSOR_DELAY_NORMAL (3). */
    public final int delay;
    /** The magnetometer model that receives the calibration accuracy of the sensor, if any. */
    public FlipSensor target;
    public String tag = "SensorTaskRunner";
    public boolean registered;

    public SensorTaskRunner(Context context, SensorBase sensor, int sensorType, int delay) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensor;
        this.sensorType = sensorType;
        this.delay = delay;
    }

    @Override
    public void start() {
        Sensor device = this.sensorManager.getDefaultSensor(this.sensorType);
        // A sensor the device lacks is only logged; its model keeps its initial values.
        if (device == null) {
            ModuleLog.logWithLevel(1, this.tag, "start", "no sensor of type " + this.sensorType);
            return;
        }
        this.registered = this.sensorManager.registerListener(this, device, this.delay);
        ModuleLog.logWithLevel(0, this.tag, "start", device.getName() + " registered : " + this.registered);
    }

    @Override
    public void stop() {
        if (this.registered) {
            this.sensorManager.unregisterListener(this);
            this.registered = false;
            ModuleLog.logWithLevel(0, this.tag, "stop", "type " + this.sensorType + " unregistered");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ((SensorListener) this.sensor).setValues(event.values.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor device, int accuracy) {
        // The magnetometer's calibration state (0 unreliable .. 3 high) is what the compass arrow
        // shows.
        if (this.target != null) {
            this.target.rawCount = accuracy;
        }
    }
}
