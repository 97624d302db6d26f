/*
 * Handles two broadcast actions: a start request, whose boolean start extra (false when absent)
 * sets the shared test-mode flag, and a read-data request; both answer with a RESPONSE broadcast
 * carrying the current flag.
 */
package factory.oqc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fingerprint.test2.ModuleLog;

/**
 * Broadcast receiver for OQC factory test communication.
 * Handles test mode activation/deactivation and sends response broadcasts.
 */
public final class OqcSbfBroadcastReceiver extends BroadcastReceiver {
    public final String tag = OqcSbfBroadcastReceiver.class.getSimpleName();

    public final void sendResponse(Context context) {
        boolean isEnabled = TestModeController.getInstance().enabled;
        ModuleLog.logWithLevel(0, this.tag, "responseIntentOQCSBFT", "start = " + isEnabled);
        
        Intent intent = new Intent();
        intent.setAction("com.sec.factory.OQCSBFTT.RESPONSE");
        intent.putExtra("OQCSBFTT", isEnabled);
        context.sendBroadcast(intent);
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ModuleLog.logWithLevel(0, tag, "onReceive", "action= = " + action);

        if ("com.sec.android.app.hwmoduletest.OQCSBFTT".equals(action)) {
            boolean startTest = intent.getBooleanExtra("start", false);
            ModuleLog.logWithLevel(0, tag, "processOQCSBFT", "start = " + startTest);
            
            // setEnabled also switches pen saving mode and may start a diag log service, and the
            // reply sent next carries the new value.
            TestModeController.getInstance().setEnabled(startTest);
            sendResponse(context);
        } else if ("com.sec.factory.OQCSBFTT.READ_DATA".equals(action)) {
            sendResponse(context);
        }
    }
}
