/*
 * Publishes the latest three event values as formatted rawData. Depending on flags read from the
 * settings store at construction, it also publishes the magnetometer id and an open or closed
 * state from two hall statuses.
 */
package app.sensor;

import app.fingerprint.test2.SettingsStore;

import java.text.NumberFormat;

public final class FlipSensor extends SensorBase implements SensorListener {
    public final boolean hasMagId;
    public final boolean hallFlip1;
    public final boolean hallFlip2;
    public float[] values4;
    public int rawCount;

    public FlipSensor() {
        this.values4 = new float[3];
        // These flags are read only once, so whether magId and openState get published is fixed at
        // construction.
        this.hasMagId = SettingsStore.getBoolean("SUB_GEOMAGNETIC_SENSOR_VMAG_ID");
        this.hallFlip1 = SettingsStore.getBoolean("HALL_IC_FLIP1_STATUS");
        this.hallFlip2 = SettingsStore.getBoolean("HALL_IC_FLIP2_STATUS");
    }

    @Override
    public void setValues(float[] values) {
        this.values4 = values;
    }

    @Override
    public void update() {
        NumberFormat formatter = this.formatter;
        String formattedFloat1 = formatter.format(this.values4[0]);
        StringBuilder rawData = new StringBuilder(formattedFloat1);
        rawData.append(",");
        String formattedFloat2 = formatter.format(this.values4[1]);
        rawData.append(formattedFloat2);
        rawData.append(",");
        String formattedFloat3 = formatter.format(this.values4[2]);
        rawData.append(formattedFloat3);
        this.putValue("rawData", rawData.toString());
        if (this.hasMagId) {
            this.putValue("magId", SettingsStore.getString("SUB_GEOMAGNETIC_SENSOR_VMAG_ID"));
        }
        if (this.hallFlip1 && this.hallFlip2) {
            // The state is open only when both hall statuses read exactly "1"; any other value,
            // including null, reads as closed.
            this.putValue("openState", "1".equals(SettingsStore.getString("HALL_IC_FLIP1_STATUS")) && "1".equals(SettingsStore.getString("HALL_IC_FLIP2_STATUS")) ? "open" : "closed");
        }
    }
}
