/*
 * Keeps the lux from the latest event. Each update publishes it truncated to an integer, together
 * with the raw and calibrated readings taken from the settings store.
 */
package app.sensor;

import app.fingerprint.test2.SettingsStore;

public final class LightSensor extends SensorBase implements SensorListener {
    public float lux;
    public String rawAdc;
    public String calAdc;

    @Override
    public void setValues(float[] values) {
        this.lux = values[0];
    }

    @Override
    public void update() {
        this.rawAdc = SettingsStore.getString("LIGHT_SENSOR_RAW");
        this.calAdc = SettingsStore.getString("LIGHT_SENSOR_CAL");
        this.putValue("lux", String.valueOf((int)this.lux));
        this.putValue("adc", this.rawAdc);
        this.putValue("cal", this.calAdc);
    }
}
