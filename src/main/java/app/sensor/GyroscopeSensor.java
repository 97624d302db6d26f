/*
 * Converts the latest three angular rates from radians to degrees and publishes them as a
 * comma-separated rawData string in #.## form.
 */
package app.sensor;

import java.text.NumberFormat;

public final class GyroscopeSensor extends SensorBase implements SensorListener {
    public float[] values3;
    public float rotationX;
    public float rotationY;
    public float rotationZ;

    public GyroscopeSensor(String name, int type) {
        this.values3 = new float[3];
        this.putValue("sensorName", name);
        this.putValue("sensorType", String.valueOf(type));
    }

    @Override
    public void setValues(float[] values) {
        // Keeps the caller's array itself, so update reads whatever that array holds at the time
        // it runs.
        this.values3 = values;
    }

    @Override
    public void update() {
        // Converts radians to degrees.
        this.rotationX = this.values3[0] * 57.295776f;
        this.rotationY = this.values3[1] * 57.295776f;
        this.rotationZ = this.values3[2] * 57.295776f;
        NumberFormat formatter = this.formatter;
        // Example: a rate of 1.0 becomes 57.295776 and formats as 57.3, since #.## rounds to two
        // places and drops trailing zeros.
        String formattedX = formatter.format(this.rotationX);
        StringBuilder rawData = new StringBuilder(formattedX);
        rawData.append(",");
        String formattedY = formatter.format(this.rotationY);
        rawData.append(formattedY);
        rawData.append(",");
        String formattedZ = formatter.format(this.rotationZ);
        rawData.append(formattedZ);
        this.putValue("rawData", rawData.toString());
    }
}
