/*
 * Holds the latest event values and publishes them by mode. Mode 0 keeps the last non-negative
 * first value as awb and takes the second value as frequency only when the first is exactly -1.
 * Other modes publish the three values as azimuth, pitch and roll.
 */
package app.sensor;

import java.text.NumberFormat;

// Mode 0 reports white balance data, any other mode reports orientation angles.
public final class VersatileSensor extends SensorBase implements SensorListener {
    public float[] values2;
    public float awb;
    public float frequency;
    public final int mode;

    /**
     * Only mode 1 gets an initial array; in other modes, an update before any setValues call
     * throws on the null array.
     */
    public VersatileSensor(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1: {
                this.values2 = new float[3];
                break;
            }
        }
    }

    @Override
    public void setValues(float[] values) {
        switch (this.mode) {
            case 1: {
                this.values2 = values;
                break;
            }
        }
        // Every mode ends up storing the given array itself.
        this.values2 = values;
    }

    @Override
    public void update() {
        switch (this.mode) {
            default: {
                float[] fArray = this.values2;
                float str = fArray[0];
                this.awb = fArray[1];
                this.frequency = fArray[2];
                NumberFormat formatter = this.formatter;
                String formattedStr = formatter.format(str);
                this.putValue("azimuth", formattedStr);
                formattedStr = formatter.format(this.awb);
                this.putValue("pitch", formattedStr);
                String formattedFrequency = formatter.format(this.frequency);
                this.putValue("roll", formattedFrequency);
                break;
            }
            case 0: {
                float[] fArray = this.values2;
                float f = fArray[0];
                // A negative first value leaves awb unchanged: values -1, 60 keep awb and set
                // frequency to 60, while -2, 60 change nothing.
                if (f >= 0.0f) {
                    this.awb = f;
                } else {
                    if (f == -1.0f) {
                        this.frequency = fArray[1];
                    }
                }
                this.putValue("awbData", String.valueOf(this.awb));
                this.putValue("frequency", String.valueOf(this.frequency));
                break;
            }
        }
    }
}
