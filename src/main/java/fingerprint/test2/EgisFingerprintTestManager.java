/*
 * Builds the scan, sensor-info, version and SNR tasks around one client-API Fingerprint handle. It
 * derives the concept version from the firmware version string and the configured chip name. The
 * factory methods and getChipVersion all read the fingerprint field. FingerprintTestManagerBase
 * copies the version result into the item generators.
 */
package fingerprint.test2;

import android.content.Context;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import egistec.csa.client.api.Fingerprint;

public final class EgisFingerprintTestManager extends FingerprintTestManagerBase {
    public Fingerprint fingerprint;

    public EgisFingerprintTestManager(Context context) {
        super(context);
    }

    @Override
    public void runAllTests() {
        // The handle is created before super.runAllTests, because the code reached from there
        // reads this field and would otherwise see null.
        this.fingerprint = Fingerprint.create(this.context);
        super.runAllTests();
    }

    @Override
    public void createScanTask() {
        this.scanTask = new CapSensorTest(this.fingerprint, new FpTestItemGenerator(1));
    }

    @Override
    public void createSensorInfoTest() {
        // Initialize SensorInfoReader with Fingerprint instance
        SensorInfoReader reader = new SensorInfoReader(0);
        // The mode-0 branch of SensorInfoReader casts handle to this Fingerprint type, so the mode
        // and the handle type must match.
        reader.handle = this.fingerprint;
        this.sensorInfoTest = reader;
    }

    @Override
    public void createVersionTest() {
        TestCallbackAdapter adapter = new TestCallbackAdapter(11, false);
        adapter.target = this.fingerprint;
        this.versionTest = adapter;
    }

    @Override
    public void initTest() {
        ModuleLog.logWithLevel(0, "EgisFingerprintTestManager", "cancelTest", "");
        // Despite the log text "cancelTest", initTest does nothing but cancel any pending
        // operation on the handle.
        this.fingerprint.cancel();
    }

    @Override
    public void runTest() {
        // Argument 4 is stored as the generator's sensorType and reaches RangeTable for legacy
        // chips; the scan task uses 1.
        this.executor = new CapSnrTestStep(this.fingerprint, new FpTestItemGenerator(4));
    }

    @Override
    public int getChipVersion() {
        ModuleLog.logWithLevel(2, "FingerprintTestManager", "getVersion", "");
        String fpVersion = this.versionTest.getVersion();
        LogHelper.logFormattedTwo("fp ver : ", fpVersion, 0, "EgisFingerprintTestManager", "getFactoryVersion");

        // itemVersion 3 survives only for a chip in the ET510/ET516/ET520 group whose factory
        // version is below 202.
        int itemVersion = 3;
        int factoryVer = 0;
        if (fpVersion != null) {
            // The third dot-separated field is the factory version: "1.2.205" yields 205. A null
            // string, fewer than three fields or a non-numeric field leave factoryVer at 0.
            String[] versionParts = fpVersion.split("\\.");
            if (versionParts.length >= 3) {
                try {
                    factoryVer = Integer.parseInt(versionParts[2]);
                    ModuleLog.logWithLevel(0, "EgisFingerprintTestManager", "getFactoryVersion", "factory fp ver : " + factoryVer);
                } catch (NumberFormatException e) {
                    ModuleLog.logException(e);
                }
            }
        }

        String chipName = SettingsStore.getString("FINGERPRINT_CHIP_NAME", true);

        // Names match exactly, ignoring case. For example, ET528 with factory version 205 gives 14
        // and with 150 gives 10. A null or unlisted name falls to the last branch and gives 0.
        if ("ET528".equalsIgnoreCase(chipName) || "ET523".equalsIgnoreCase(chipName) || "ET603".equalsIgnoreCase(chipName)) {
            if (factoryVer >= 202) {
                itemVersion = 14;
            } else {
                itemVersion = 10;
            }
        } else if ("ET510".equalsIgnoreCase(chipName) || "ET516".equalsIgnoreCase(chipName) || "ET520".equalsIgnoreCase(chipName)) {
            if (factoryVer >= 202) {
                itemVersion = 15;
            }
        } else {
            itemVersion = 0;
        }

        LogHelper.logFormattedWithInt("concept ver : ", itemVersion, 0, "EgisFingerprintTestManager", "loadConceptVersion");
        return itemVersion;
    }
}
