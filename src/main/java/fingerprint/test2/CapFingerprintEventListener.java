/*
 * Receives sensor events for CapSensorTest's scan. The start event and any unknown ID are only
 * logged. On the script-end event it reads the normal-scan log from the vendor path and passes
 * that text to the owning test's exportFingerData.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

import egistec.csa.client.api.Fingerprint;

public final class CapFingerprintEventListener implements Fingerprint.FingerprintEventListener {
    /**
     * The test that created this listener, and the only receiver of the exported log text.
     */
    public final CapSensorTest test;

    public CapFingerprintEventListener(CapSensorTest capSensorTest) {
        this.test = capSensorTest;
    }

    @Override
    public void onFingerprintEvent(int eventID, Object bundle) {
        if (eventID == 285212675) {
            ModuleLog.logWithLevel(0, "EgisCapFingerprintTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_SCRIPT_START");
        } else if (eventID != 285212676) {
            LogHelper.logFormattedWithInt("Event is : UNKNOWN_EVT_MESSAGE, event id : ", eventID, 0, "EgisCapFingerprintTestEventListener", "onFingerprintEvent");
        } else {
            ModuleLog.logWithLevel(0, "EgisCapFingerprintTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_SCRIPT_END");
            // The file is read only when the end event arrives, so a start or unknown event never
            // reaches the owning test.
            String rawData = SettingsStore.readFile("/data/vendor/fpSnrTest/fp_normalscan.log");
            this.test.exportFingerData(rawData);
        }
    }
}
