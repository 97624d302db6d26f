/*
 * Converts the latest pressure reading into an altitude with the platform's barometric formula and
 * publishes both values.
 */
package app.sensor;

import android.hardware.SensorManager;

public final class PressureSensor extends SensorBase implements SensorListener {
    public float pressure;
    public float altitude;
    public float seaLevelPressure;

    @Override
    public void setValues(float[] values) {
        this.pressure = values[0];
    }

    @Override
    public void update() {
        // A sea-level pressure of zero or less, including the default 0, falls back to the
        // standard 1013.25 hPa.
        if (this.seaLevelPressure <= 0.0f) {
            this.altitude = SensorManager.getAltitude(1013.25f, this.pressure);
        } else {
            this.altitude = SensorManager.getAltitude(this.seaLevelPressure, this.pressure);
        }
        this.putValue("altitude", this.formatter.format(this.altitude));
        this.putValue("pressure", String.valueOf(this.pressure));
    }
}
