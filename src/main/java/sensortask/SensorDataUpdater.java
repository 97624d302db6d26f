package sensortask;

import android.content.Context;

import app.hardware.ModuleBase;
import app.sensor.ProximityStatus;
import app.sensor.ProximityVibrationController;

/**
 * The proximity sensor's task: events feed the proximity model, and when the task stops the
 * vibration that a covered sensor started is stopped too.
 */
public final class SensorDataUpdater extends LightSensorUpdater {
    public ProximityVibrationController listener;

    public SensorDataUpdater(Context context, ProximityStatus sensor, int sensorType, int delay, ModuleBase oqcTest) {
        super(context, sensor, sensorType, delay, oqcTest);
    }

    @Override
    public void stop() {
        super.stop();
        if (this.listener != null && this.listener.working) {
            this.listener.stop();
        }
    }
}
