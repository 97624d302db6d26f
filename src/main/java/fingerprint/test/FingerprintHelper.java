package fingerprint.test;

import android.content.Context;

import app.compat.CompatHelper;
import app.hardware.ModuleBase;

/**
 * The fingerprint tests of one vendor's sensor, as the screens use them. runAllTests builds the
 * tests once: the normal scan (scanTask), the sensor info (sensorInfoTest) and the version
 * (versionTest); the vendor's manager decides what each one runs on.
 */
public abstract class FingerprintHelper {
    public final Context context;
    /** Normal scan; setListener starts it and it reports to that listener. */
    public ModuleBase scanTask;
    /** Sensor info; getSensorInfo reads it and reports to the listener given. */
    public CompatHelper sensorInfoTest;
    /** The sensor software's version. */
    public VersionProvider versionTest;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    /** Builds the tests; called once, before any test runs. */
    public abstract void runAllTests();

    public abstract void createScanTask();

    public abstract void createSensorInfoTest();

    public abstract void createVersionTest();

    /** Runs the normal scan, which reports its items to the listener. */
    public void startFingerprintTest(PassListener listener) {
        scanTask.setListener(listener);
    }
}
