/*
 * Starts sensor test 0 on the assigned SemFingerprintTest when a listener is set, keeping the
 * listener in tag; sensorTest must be assigned first, or setListener throws NullPointerException.
 */
package fingerprint.test;

import app.hardware.ModuleBase;

import com.samsung.android.bio.sdk.test.SemFingerprintTest;

public final class SensorTestRunner extends ModuleBase {

    public SensorTestRunner(Object boss) {
        super(boss);
    }
    public SemFingerprintTest sensorTest;

    @Override
    public final void setListener(PassListener listener) {
        tag = listener;
        sensorTest.runSensorTest(0, new SensorTestCallback(this));
    }
}
