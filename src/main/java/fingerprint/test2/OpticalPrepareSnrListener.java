/*
 * Signals readiness for the optical SNR test. Every event is logged, and only the event logged as
 * PUT_CHART calls the prepare callback's onReady. Unlike CapSnrPrepareListener, it recognizes no
 * start event, so that event is logged as unknown.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;

import egistec.optical.csa.client.api.Fingerprint;

import fingerprint.test.PrepareListener;

public final class OpticalPrepareSnrListener implements Fingerprint.FingerprintEventListener {
    public final PrepareListener callback;

    public OpticalPrepareSnrListener(PrepareListener prepareListener) {
        this.callback = prepareListener;
    }

    @Override
    public void onFingerprintEvent(int eventID, Object bundle) {
        LogHelper.logFormattedWithInt("Event is : ", eventID, 0, "EgisOpticalPrepareSNREventListener", "onFingerprintEvent");
        
        if (eventID != 285212680) {
             LogHelper.logFormattedWithInt("Event is : UNKNOWN_EVT_MESSAGE, event id : ", eventID, 0, "EgisOpticalPrepareSNREventListener", "onFingerprintEvent");
        } else {
            ModuleLog.logWithLevel(0, "EgisOpticalPrepareSNREventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_PUT_CHART");
            // Each matching event calls onReady again, because nothing here guards against
            // repeats.
            this.callback.onReady();
        }
    }
}
