/*
 * Receives the value array of each new sensor reading.
 */
package app.sensor;

public interface SensorListener {
    void setValues(float[] values);
}
