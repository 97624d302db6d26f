/*
 * Finishes the optical SNR test. On the event logged as OPT_SNRTEST_SCRIPT_END, it reads the SNR
 * log, parses it with the executor's generator and passes the list to onPass. Unlike
 * CapSnrEventListener, it writes no copy of the items to a log file. Other IDs are only logged.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

import egistec.optical.csa.client.api.Fingerprint;

import fingerprint.test.PassListener;

import java.util.List;

import parser.ItemParser;

public final class OpticalSnrEventListener implements Fingerprint.FingerprintEventListener {
    public final ItemParser parser;
    public final PassListener callback;

    public OpticalSnrEventListener(PassListener passListener, ItemParser itemParser) {
        this.callback = passListener;
        this.parser = itemParser;
    }

    @Override
    public void onFingerprintEvent(int eventID, Object bundle) {
        if (eventID != 285212688) {
            LogHelper.logFormattedWithInt("Event is : UNKNOWN_EVT_MESSAGE, event id : ", eventID, 0, "EgisOpticalSNREventListener", "onFingerprintEvent");
        } else {
            ModuleLog.logWithLevel(0, "EgisOpticalSNREventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_OPT_SNRTEST_SCRIPT_END");
            String rawData = SettingsStore.readFile("/data/vendor/fpSnrTest/fp_snr.log");
            
            // The result depends on the generator's conceptVersion, which must already hold the
            // value written by FingerprintTestManagerBase.
            List parsedList = this.parser.parseItems(rawData);
            this.callback.onPass(parsedList);
        }
    }
}
