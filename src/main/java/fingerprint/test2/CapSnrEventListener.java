/*
 * Finishes the SNR test when the script-end event arrives. It reads the SNR log, parses it into
 * items, writes those items to a log file and reports them to the pass callback. Every other event
 * ID is only logged.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

import egistec.csa.client.api.Fingerprint;

import fingerprint.test.FpUtil;
import fingerprint.test.PassListener;

import java.util.List;

import parser.ItemParser;

public final class CapSnrEventListener implements Fingerprint.FingerprintEventListener {
    public final ItemParser parser;
    public final PassListener callback;

    public CapSnrEventListener(PassListener passListener, ItemParser itemParser) {
        this.callback = passListener;
        this.parser = itemParser;
    }

    @Override
    public void onFingerprintEvent(int eventID, Object bundle) {
        if (eventID != 285212676) {
            LogHelper.logFormattedWithInt("Event is : UNKNOWN_EVT_MESSAGE, event id : ", eventID, 0, "EgisCapSNRTestEventListener", "onFingerprintEvent");
        } else {
            ModuleLog.logWithLevel(0, "EgisCapSNRTestEventListener", "onFingerprintEvent", "Event is : FACTORY_TEST_EVT_SNSR_TEST_SCRIPT_END");
            String rawData = SettingsStore.readFile("/data/vendor/fpSnrTest/fp_snr.log");
            // When built by CapSnrTestStep, the parser is the executor's FpTestItemGenerator, so
            // its conceptVersion must already be set when this event fires.
            List parsedItems = this.parser.parseItems(rawData);
            FpUtil.writeLogFile(parsedItems, "/data/log/FingerSNRData.log");
            // An empty log string makes FpTestItemGenerator return an empty list, and onPass is
            // still called with it.
            this.callback.onPass(parsedItems);
        }
    }
}
