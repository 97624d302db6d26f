/*
 * Fold-state listener for PowerNoiseGraphSubActivity that logs every fold callback and finishes
 * the activity once the device reports unfolded. Folded reports and tabletop changes cause no
 * action.
 */
package app.fingerprint;

import app.fingerprint.test2.ModuleLog;
import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.hwmoduletest.activity.PowerNoiseGraphSubActivity;

public final class PowerNoiseGraphSubFoldListener implements SemWindowManager.FoldStateListener {
    public final PowerNoiseGraphSubActivity activity;
    public PowerNoiseGraphSubFoldListener(PowerNoiseGraphSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTableModeChanged(boolean isTabletop) {
    }

    @Override
    public final void onFoldStateChanged(boolean isFolded) {
        ModuleLog.logWithLevel(2, "PowerNoiseGraphSubActivity", "onFoldStateChanged", "isFolded : " + isFolded);
        // Only an unfolded report ends this screen.
        if (!isFolded) {
            ModuleLog.logWithLevel(2, "PowerNoiseGraphSubActivity", "onFoldStateChanged", "go to main display");
            this.activity.finish();
        }
    }
}
