/*
 * Counterpart of EgisFingerprintTestManager for the optical client API. It creates one optical
 * handle before the base flow, then wires it into the scan task, a mode-1 sensor-info reader, the
 * version adapter and OpticalSnrTestStep. The concept version depends only on the vendor device
 * property, not on firmware or chip name.
 */
package fingerprint.test2;

import android.content.Context;
import android.os.SystemProperties;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;

import egistec.optical.csa.client.api.Fingerprint;

public final class OpticalFingerprintTestManager extends FingerprintTestManagerBase {
    public Fingerprint fingerprint;

    public OpticalFingerprintTestManager(Context context) {
        super(context);
    }

    @Override
    public void runAllTests() {
        this.fingerprint = Fingerprint.create(this.context);
        super.runAllTests();
    }

    @Override
    public void createScanTask() {
        this.scanTask = new OpticalTestTask(this.fingerprint, new FpTestItemGenerator(1));
    }

    @Override
    public void createSensorInfoTest() {
        SensorInfoReader reader = new SensorInfoReader(1);
        reader.handle = this.fingerprint;
        this.sensorInfoTest = reader;
    }

    @Override
    public void createVersionTest() {
        ResultDispatcher adapter = new ResultDispatcher(15, false);
        adapter.target = this.fingerprint;
        this.versionTest = adapter;
    }

    @Override
    public void initTest() {
        ModuleLog.logWithLevel(0, "EgisFingerprintTestManager", "cancelTest", "");
        this.fingerprint.cancel();
    }

    @Override
    public void runTest() {
        // This generator becomes the SNR parser; the base runAllTests later overwrites its
        // conceptVersion.
        this.executor = new OpticalSnrTestStep(this.fingerprint, new FpTestItemGenerator(4));
    }

    @Override
    public int getChipVersion() {
        int conceptVersion = 0;
        // An unset property gives "DEFAULT", which matches no substring, so the result is 11. A
        // name such as "a52q" gives 17, because matching is by contains.
        String deviceName = SystemProperties.get("ro.product.vendor.device", "DEFAULT");
        
        if (deviceName.contains("a52") || deviceName.contains("a72") || deviceName.contains("a32")) {
            conceptVersion = 17;
        } else {
            conceptVersion = 11;
        }
        ModuleLog.logDebug("EgisFingerprintTestManager", "loadConceptVersion", "concept ver : " + conceptVersion);
        return conceptVersion;
    }
}
