package sensortask;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

/**
 * Powers the camera OIS gyroscope while the sensor grid is resumed, so its raw data node
 * (GYRO_OIS_RAWDATA) can be read.
 */
public final class OisTask implements SensorTask {
    @Override
    public void start() {
        ModuleLog.logWithLevel(0, "OisTask", "start", "GYRO_OIS_POWER 1");
        SettingsStore.setSetting("GYRO_OIS_POWER", "1");
    }

    @Override
    public void stop() {
        ModuleLog.logWithLevel(0, "OisTask", "stop", "GYRO_OIS_POWER 0");
        SettingsStore.setSetting("GYRO_OIS_POWER", "0");
    }
}
