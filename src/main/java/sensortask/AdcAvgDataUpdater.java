package sensortask;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.sensor.SensorBase;

/**
 * Polls the proximity ADC averages ("min,avg,max") into the model's "proxyAvg" and, with auto
 * calibration, the current offset into "offsetCheck".
 */
public final class AdcAvgDataUpdater extends PollingTask {
    public final SensorBase sensor;
    public String tag = "AdcAvgDataUpdater";
    public boolean autoCalibration;

    public AdcAvgDataUpdater(int periodMs, SensorBase sensor) {
        super(periodMs);
        this.sensor = sensor;
    }

    @Override
    public void poll() {
        String avg = SettingsStore.getString("PROXI_SENSOR_ADC_AVG", true);
        if (avg != null) {
            this.sensor.putValue("proxyAvg", avg.trim());
        }
        if (this.autoCalibration) {
            String offset = SettingsStore.getString("PROXI_SENSOR_OFFSET", true);
            // The node holds "offset,high,low"; the offset is its first field.
            if (offset != null) {
                this.sensor.putValue("offsetCheck", offset.split(",")[0].trim());
            } else {
                ModuleLog.logWithLevel(1, this.tag, "poll", "offset is null");
            }
        }
    }
}
