/*
 * TimerTask that acts on a SensorTest only while active is true. When state is 0 it calls update()
 * on every sensor model and sets state to 1; in any other state it sends message 10 to the test's
 * handler.
 */
package app.fingerprint;

import app.sensor.SensorBase;
import com.sec.android.app.hwmoduletest.activity.SensorTest;

import java.util.ArrayList;
import java.util.TimerTask;

public final class SensorTimerTask extends TimerTask {
    public final SensorTest test;
    /**
     * Starts false, so scheduled runs do nothing until it is set.
     */
    public boolean active = false;

    public SensorTimerTask(SensorTest sensorTest) {
        this.test = sensorTest;
    }

    @Override
    public final void run() {
        if (this.active) {
            SensorTest sensorTest = this.test;
            if (sensorTest.state == 0) {
                for (SensorBase sensor : (ArrayList<SensorBase>) sensorTest.sensorModels) {
                    sensor.update();
                }
                // Moving to state 1 makes the next active run send the handler message instead of
                // updating again.
                this.test.state = 1;
                return;
            }
            synchronized (this) {
                this.test.handler.sendEmptyMessage(10);
            }
        }
    }
}
