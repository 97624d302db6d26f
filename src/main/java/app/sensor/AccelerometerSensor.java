/*
 * Reads a comma-separated three-axis raw sample from the settings store, derives tilt angles from
 * it and publishes both, along with the latest event values, as strings. While averaging is on,
 * each update also folds the sample into a running mean and a per-axis minimum and maximum, which
 * reset seeds. A read or parse failure is logged, and that update publishes nothing.
 */
package app.sensor;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

public final class AccelerometerSensor extends SensorBase implements SensorListener {
    public float[] eventValues;
    public final int[] raw = new int[3];
    public final int[] min = new int[3];
    public final int[] max = new int[3];
    public final double[] avg = new double[3];
    public final int[] angle = new int[3];
    /**
     * Turn this on only after reset; otherwise min and max start at zero.
     */
    public boolean averaging = false;
    public final String propertyKey;
    /** The sysfs switch of the sensor's low-pass filter ("" when it has none). */
    public final String controlPath;
    public final int sensorType;
    public int sampleCount;

    public AccelerometerSensor(int type, String name, String key, String controlPath) {
        this.eventValues = new float[3];
        this.putValue("sensorName", name);
        this.putValue("sensorType", String.valueOf(type));
        this.propertyKey = key;
        this.controlPath = controlPath;
        this.sensorType = type;
    }

    @Override
    public void setValues(float[] values) {
        this.eventValues = values;
    }

    @Override
    public void update() {
        try {
            this.readRaw();
            this.computeAngles();
            if (this.averaging) {
                this.accumulate();
            }
            this.report();
        } catch (Exception e) {
            ModuleLog.logException(e);
        }
    }

    // Updates the running average and the per-axis extremes with the latest raw sample.
    public void accumulate() {
        double[] ds = this.avg;
        double n = this.sampleCount;
        double n2 = this.raw[0];
        // Incremental mean: with n=3 and a mean of 10, a sample of 14 gives 3/4*10 + 14/4 = 11,
        // the mean of all four.
        ds[0] = n / (n + 1.0) * ds[0] + n2 / (n + 1.0);
        ds = this.avg;
        n = this.sampleCount;
        n2 = this.raw[1];
        ds[1] = n / (n + 1.0) * ds[1] + n2 / (n + 1.0);
        ds = this.avg;
        n = this.sampleCount;
        n2 = this.raw[2];
        ds[2] = n / (n + 1.0) * ds[2] + n2 / (n + 1.0);
        // The count rises once, after all three axes have used the old n.
        this.sampleCount++;
        int[] nArray = this.max;
        int n3 = 0;
        nArray[n3] = Math.max(nArray[n3], this.raw[n3]);
        nArray = this.max;
        n3 = 1;
        nArray[n3] = Math.max(nArray[n3], this.raw[n3]);
        nArray = this.max;
        n3 = 2;
        nArray[n3] = Math.max(nArray[n3], this.raw[n3]);
        nArray = this.min;
        n3 = 0;
        nArray[n3] = Math.min(nArray[n3], this.raw[n3]);
        nArray = this.min;
        n3 = 1;
        nArray[n3] = Math.min(nArray[n3], this.raw[n3]);
        nArray = this.min;
        n3 = 2;
        nArray[n3] = Math.min(nArray[n3], this.raw[n3]);
    }

    public void computeAngles() {
        int[] dataArr = this.raw;
        // An all-zero sample gives magnitude 0 and NaN ratios, which cast to 0, so the angles
        // become 0, 0 and -90.
        float magnitude = (float)Math.sqrt(dataArr[0] * dataArr[0] + dataArr[1] * dataArr[1] + dataArr[2] * dataArr[2]);
        // 57.29578 turns radians into degrees, and report flips the sign back. Example: raw
        // 0,0,100 gives magnitude 100, x and y angles 0, and a z angle of acos(1)=0 minus 90, so
        // -90, published as 90.
        this.angle[0] = -1 * (int)((float)Math.asin(dataArr[0] / magnitude) * 57.29578f);
        this.angle[1] = -1 * (int)((float)Math.asin(dataArr[1] / magnitude) * 57.29578f);
        // acos minus 90 degrees equals minus asin, so z takes the same form as x and y, apart from
        // int truncation.
        this.angle[2] = (int)((float)Math.acos(dataArr[2] / magnitude) * 57.29578f) - 90;
    }

    public void reset() {
        // Extremes start at the opposite limits so the first accumulated sample replaces both;
        // until then rawMax and rawMin publish these limits.
        this.min[2] = Integer.MAX_VALUE;
        this.min[1] = Integer.MAX_VALUE;
        this.min[0] = Integer.MAX_VALUE;
        this.max[2] = Integer.MIN_VALUE;
        this.max[1] = Integer.MIN_VALUE;
        this.max[0] = Integer.MIN_VALUE;
        // Seeds the mean with the current raw sample as sample 1, which is zeros if no read has
        // succeeded yet.
        this.avg[0] = this.raw[0];
        this.avg[1] = this.raw[1];
        this.avg[2] = this.raw[2];
        this.sampleCount = 1;
        this.putValue("rawAvg", (int)this.avg[0] + "," + (int)this.avg[1] + "," + (int)this.avg[2]);
        this.putValue("rawMax", this.max[0] + "," + this.max[1] + "," + this.max[2]);
        this.putValue("rawMin", this.min[0] + "," + this.min[1] + "," + this.min[2]);
    }

    public void report() {
        this.putValue("rawData", this.raw[0] + "," + this.raw[1] + "," + this.raw[2]);
        this.putValue("angle", this.angle[0] * -1 + "," + this.angle[1] * -1 + "," + this.angle[2] * -1);
        this.putValue("eventValues", this.eventValues[0] + "," + this.eventValues[1] + "," + this.eventValues[2]);
        if (this.averaging) {
            this.putValue("rawAvg", (int)this.avg[0] + "," + (int)this.avg[1] + "," + (int)this.avg[2]);
            this.putValue("rawMax", this.max[0] + "," + this.max[1] + "," + this.max[2]);
            this.putValue("rawMin", this.min[0] + "," + this.min[1] + "," + this.min[2]);
        }
    }

    public void readRaw() {
        String string = SettingsStore.getString(this.propertyKey);
        // Needs at least three integer fields, with spaces allowed around each; fewer fields or
        // non-numbers throw, and update catches the exception.
        String[] stringArr = string.trim().split(",");
        this.raw[0] = Integer.parseInt(stringArr[0].trim());
        this.raw[1] = Integer.parseInt(stringArr[1].trim());
        this.raw[2] = Integer.parseInt(stringArr[2].trim());
    }
}
