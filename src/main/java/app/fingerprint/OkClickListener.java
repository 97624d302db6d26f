/*
 * Logs that OK was pressed under the MSTTest tag, and does nothing else.
 */
package app.fingerprint;

import android.content.DialogInterface;

import app.fingerprint.test2.ModuleLog;

public final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ModuleLog.logWithLevel(0, "MSTTest", "onClick", "OK");
    }
}
