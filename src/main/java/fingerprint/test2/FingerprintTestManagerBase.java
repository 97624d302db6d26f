/*
 * Shared flow for both fingerprint test managers. After the inherited runAllTests, it asks the
 * subclass for the concept version. It then writes that version into its own generator and into
 * the generators held by the scan task and the SNR executor.
 */
package fingerprint.test2;

import android.content.Context;

import app.fingerprint.test2.SettingsStore;

import fingerprint.test.NonTzTestManager;

public abstract class FingerprintTestManagerBase extends NonTzTestManager {
    public FpTestItemGenerator itemGenerator;

    public abstract int getChipVersion();

    public FingerprintTestManagerBase(Context context) {
        super(context);
    }

    @Override
    public void runAllTests() {
        super.runAllTests();
        // This runs after super.runAllTests, so a handle that a subclass creates before calling
        // super is available to getChipVersion.
        int conceptVersion = getChipVersion();
        
        itemGenerator = new FpTestItemGenerator(1);
        
        String[] chipList = {"ET510", "ET516", "ET520", "ET523", "ET603", "ET5XX", "ET713", "ET715", "ET7XX"};
        String fingerprintChipName = SettingsStore.getString("FINGERPRINT_CHIP_NAME", true);
        boolean isMatch = false;
        
        if (fingerprintChipName != null) {
            for (int i = 0; i < chipList.length; i++) {
                if (fingerprintChipName.contains(chipList[i])) {
                    isMatch = true;
                    break;
                }
            }
        }
        
        // The casts need scanTask.context and executor.state to hold FpTestItemGenerator objects
        // and both tasks to be non-null here. Otherwise a ClassCastException or
        // NullPointerException is thrown.
        itemGenerator.conceptVersion = conceptVersion;
        // The scan and SNR parsers read the same version when they parse.
        ((FpTestItemGenerator) scanTask.context).conceptVersion = conceptVersion;
        ((FpTestItemGenerator) executor.state).conceptVersion = conceptVersion;
    }
}
