package sensortask;

/**
 * A task that feeds a sensor model while its screen is resumed: start() in onResume, stop() in
 * onPause.
 */
public interface SensorTask {
    void start();

    void stop();
}
