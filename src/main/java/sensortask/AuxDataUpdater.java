/*
 * Each poll reads the PROXI_SENSOR_ADC node on the PollingTask timer and stores its trimmed text
 * in the sensor model as "proxyAdc".
 */
package sensortask;

import app.fingerprint.test2.SettingsStore;
import app.sensor.SensorBase;

/**
 * Polls the proximity ADC node into the model's "proxyAdc".
 */
public final class AuxDataUpdater extends PollingTask {
    public final SensorBase sensor;

    public AuxDataUpdater(int periodMs, SensorBase sensor) {
        super(periodMs);
        this.sensor = sensor;
    }

    @Override
    public void poll() {
        String adc = SettingsStore.getString("PROXI_SENSOR_ADC", true);
        // A null read stores nothing, so the model keeps its previous value.
        if (adc != null) {
            this.sensor.putValue("proxyAdc", adc.trim());
        }
    }
}
