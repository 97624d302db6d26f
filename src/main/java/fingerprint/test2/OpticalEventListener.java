/*
 * Receives events from the optical client API for OpticalTestTask. Every event ID is logged first.
 * The script-end event makes it read the normal-scan log and hand the text to the task's
 * exportFingerData. The start event and other IDs only add a second log line.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

import egistec.optical.csa.client.api.Fingerprint;

public final class OpticalEventListener implements Fingerprint.FingerprintEventListener {
    public final OpticalTestTask manager;

    public OpticalEventListener(OpticalTestTask opticalTestTask) {
        this.manager = opticalTestTask;
    }

    @Override
    public void onFingerprintEvent(int eventID, Object bundle) {
        LogHelper.logFormattedWithInt("Event is : ", eventID, 0, "EgisOpticalFingerprintTestEventListener", "onFingerprintEvent");
        if (eventID == 285212675) {
            ModuleLog.logWithLevel(0, "EgisOpticalFingerprintTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_SCRIPT_START");
        } else if (eventID != 285212676) {
            LogHelper.logFormattedWithInt("Event is : UNKNOWN_EVT_MESSAGE, event id : ", eventID, 0, "EgisOpticalFingerprintTestEventListener", "onFingerprintEvent");
        } else {
            ModuleLog.logWithLevel(0, "EgisOpticalFingerprintTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_OPT_NORMALSCAN_SCRIPT_END");
            // This is the same log path that CapFingerprintEventListener reads. Only this end
            // event triggers the read.
            String rawData = SettingsStore.readFile("/data/vendor/fpSnrTest/fp_normalscan.log");
            this.manager.exportFingerData(rawData);
        }
    }
}
