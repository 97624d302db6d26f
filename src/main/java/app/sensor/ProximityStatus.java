/*
 * Stores each proximity reading as text and reports isWorking as true only when it truncates to 0,
 * so 0.5 counts as well; with no reading, the default -1 gives false.
 */
package app.sensor;

public final class ProximityStatus extends SensorBase implements SensorListener {
    @Override
    public void setValues(float[] values) {
        this.putValue("proxySensorValue", String.valueOf(values[0]));
    }

    @Override
    public void update() {
        String rawValue = this.getValue("proxySensorValue", "-1");
        int proximityValue = (int)Float.parseFloat(rawValue);
        boolean isWorking = proximityValue == 0;
        String valueStr = String.valueOf(isWorking);
        this.putValue("isWorking", valueStr);
    }
}
