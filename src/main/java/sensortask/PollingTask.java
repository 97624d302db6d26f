package sensortask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A sensor task that reads device nodes on its own timer instead of listening to sensor events.
 */
public abstract class PollingTask implements SensorTask {
    public final int periodMs;
    public Timer timer;

    public PollingTask(int periodMs) {
        this.periodMs = periodMs;
    }

    /** Reads the nodes once and stores the values in the sensor model. */
    public abstract void poll();

    @Override
    public void start() {
        if (this.timer != null) {
            return;
        }
        this.timer = new Timer(getClass().getSimpleName());
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, 0, this.periodMs);
    }

    @Override
    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
