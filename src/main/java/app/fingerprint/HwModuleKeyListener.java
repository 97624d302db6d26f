/*
 * Any key event on the dialog, either key down or key up, finishes HwModuleTest. Returning true
 * consumes the event.
 */
package app.fingerprint;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sec.android.app.hwmoduletest.activity.HwModuleTest;

public final class HwModuleKeyListener implements DialogInterface.OnKeyListener {
    public final HwModuleTest activity;

    public HwModuleKeyListener(HwModuleTest hwModuleTest) {
        this.activity = hwModuleTest;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        this.activity.finish();
        return true;
    }
}
