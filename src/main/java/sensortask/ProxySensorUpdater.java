package sensortask;

import app.fingerprint.test2.SettingsStore;
import app.hardware.ModuleBase;
import app.sensor.ProximityAdcStatus;
import app.sensor.ProximityVibrationController;

/**
 * Polls the proximity ADC node for the ADC working-state panel, and serves the proximity OQC test
 * while it runs.
 */
public final class ProxySensorUpdater extends PollingTask {
    public String name = "ProxySensorUpdater";
    public ProximityAdcStatus sensor;
    public ModuleBase oqcTest;
    public ProximityVibrationController controller;

    public ProxySensorUpdater(int periodMs, ProximityAdcStatus sensor) {
        super(periodMs);
        this.sensor = sensor;
    }

    @Override
    public void poll() {
        String adc = SettingsStore.getString("PROXI_SENSOR_ADC", true);
        // An unreadable node leaves the last value in place.
        if (adc != null) {
            this.sensor.putValue("proxyAdc", adc.trim());
        }
    }

    @Override
    public void start() {
        super.start();
        if (this.oqcTest != null) {
            this.oqcTest.stop();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (this.oqcTest != null) {
            this.oqcTest.release();
        }
        if (this.controller != null && this.controller.working) {
            this.controller.stop();
        }
    }
}
