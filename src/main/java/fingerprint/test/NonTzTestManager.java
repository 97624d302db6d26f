/*
 * Template for a manager whose SNR steps run through a TestExecutor: runAllTests fills the
 * inherited tests and then hands over to the subclass's runTest, and prepareSnr and startSnr only
 * forward to the executor field.
 */
package fingerprint.test;

import android.content.Context;

import app.fingerprint.test2.ModuleLog;

public abstract class NonTzTestManager extends FingerprintHelper {
    public NonTzTestManager(Context ctx) {
        super(ctx);
    }
    public TestExecutor executor;
    @Override
    public void runAllTests() {
        // The scan, sensor-info and version tests are all created before runTest makes the executor.
        createScanTask();
        createSensorInfoTest();
        createVersionTest();
        runTest();
    }
    public abstract void initTest();
    public abstract void runTest();
    
    /**
     * The executor field must be set before this is called, otherwise it throws
     * NullPointerException; the same holds for startSnr.
     */
    public final void prepareSnr(PrepareListener listener) {
        ModuleLog.logWithLevel(2, "FingerprintTestManagerNonTz", "prepareSNR", "");
        executor.prepare(listener);
    }
    public final void startSnr(PassListener listener) {
        ModuleLog.logWithLevel(2, "FingerprintTestManagerNonTz", "startSNR", "");
        executor.start(listener);
    }
}
