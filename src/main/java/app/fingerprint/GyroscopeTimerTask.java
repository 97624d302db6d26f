package app.fingerprint;

import app.fingerprint.test.TaskRunner;
import com.sec.android.app.hwmoduletest.activity.GyroscopeDisplay;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Type 0 hands work to the display's handler until counter reaches
 * 60, then does nothing; the timer is not cancelled here.
 */
public final class GyroscopeTimerTask extends TimerTask {
    public final int type;
    public final GyroscopeDisplay display;

    public GyroscopeTimerTask(GyroscopeDisplay gyroscopeDisplay, int i) {
        this.type = i;
        this.display = gyroscopeDisplay;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                GyroscopeDisplay gyroscopeDisplay = display;
                if (gyroscopeDisplay.counter < 60) {
                    gyroscopeDisplay.handler.post(new TaskRunner(13, this));
                    return;
                }
                return;
            default:
                // Any type other than 0 calls update directly on the Timer thread.
                display.sensorConfig.update();
                return;
        }
    }
}
