/*
 * Waits for the SNR test's ready point. The event logged as SNSR_TEST_PUT calls the prepare
 * callback's onReady. The script-start event and any other ID are only logged.
 * CapSnrTestStep.prepare installs this listener, and start replaces it.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;

import egistec.csa.client.api.Fingerprint;

import fingerprint.test.PrepareListener;

public final class CapSnrPrepareListener implements Fingerprint.FingerprintEventListener {
    public final PrepareListener callback;

    public CapSnrPrepareListener(PrepareListener prepareListener) {
        this.callback = prepareListener;
    }

    @Override
    public void onFingerprintEvent(int eventID, Object bundle) {
        if (eventID == 285212675) {
            ModuleLog.logWithLevel(0, "EgisCapPrepareSNRTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_SCRIPT_START");
        } else if (eventID != 285212677) {
            LogHelper.logFormattedWithInt("Event is : UNKNOWN_EVT_MESSAGE, event id : ", eventID, 0, "EgisCapPrepareSNRTestEventListener", "onFingerprintEvent");
        } else {
            ModuleLog.logWithLevel(0, "EgisCapPrepareSNRTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_PUT");
            // No guard exists here, so each matching event calls onReady again.
            this.callback.onReady();
        }
    }
}
