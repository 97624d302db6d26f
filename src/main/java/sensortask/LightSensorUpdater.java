package sensortask;

import android.content.Context;

import app.hardware.ModuleBase;
import app.sensor.SensorBase;

/**
 * A sensor task that also serves the OQC test of its sensor: while the task runs, the OQC test is
 * prepared to answer read-data requests with the model's values.
 */
public class LightSensorUpdater extends SensorTaskRunner {
    public final ModuleBase oqcTest;

    public LightSensorUpdater(Context context, SensorBase sensor, int sensorType, int delay, ModuleBase oqcTest) {
        super(context, sensor, sensorType, delay);
        this.oqcTest = oqcTest;
    }

    @Override
    public void start() {
        super.start();
        // The OQC tests prepare their read-data receiver in stop() ("prepareOqcSetting").
        this.oqcTest.stop();
    }

    @Override
    public void stop() {
        super.stop();
        this.oqcTest.release();
    }
}
