/*
 * Reports isWorking as true only when the stored proxyAdc parses to a positive integer; when
 * absent it defaults to 0, so false.
 */
package app.sensor;

public final class ProximityAdcStatus extends SensorBase {
    @Override
    public void update() {
        boolean flag;
        int adcValue = Integer.parseInt(this.getValue("proxyAdc", "0"));
        if (adcValue > 0) {
            flag = true;
        } else {
            flag = false;
        }
        this.putValue("isWorking", String.valueOf(flag));
    }
}
