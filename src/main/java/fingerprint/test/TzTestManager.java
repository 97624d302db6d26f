/*
 * Manager for the TZ path: runAllTests creates the SemFingerprintTest and then fills the three
 * inherited test slots with concrete objects. These are a SensorTestRunner that shares that sensor
 * test, a SensorInfoTest and a TestTimeout built with 10.
 */
package fingerprint.test;

import android.content.Context;

import parser.ItemParser;
import app.timeout.TestTimeout;

import com.samsung.android.bio.sdk.test.SemFingerprintTest;

public final class TzTestManager extends FingerprintHelper {
    public TzTestManager(Context ctx) {
        super(ctx);
    }
    public SemFingerprintTest sensorTest;
    @Override
    public final void runAllTests() {
        // sensorTest must exist before createScanTask, which passes it to the runner; unlike the
        // non-TZ manager, no test is started here.
        sensorTest = new SemFingerprintTest(context);
        createScanTask();
        createSensorInfoTest();
        createVersionTest();
    }

    @Override
    public final void createScanTask() {
        // The runner gets a fresh ItemParser and the manager's current sensorTest; calling this
        // before runAllTests would hand it null.
        SensorTestRunner testRunner = new SensorTestRunner(new ItemParser());
        testRunner.sensorTest = sensorTest;
        scanTask = testRunner;
    }

    @Override
    public final void createSensorInfoTest() {
        sensorInfoTest = new SensorInfoTest();
    }

    @Override
    public final void createVersionTest() {
        versionTest = new TestTimeout(10);
    }
}
