/*
 * Fold-state listener for MagneticSubActivity: each fold report is logged, and an unfolded one
 * finishes the activity. Folded reports and tabletop changes leave it running.
 */
package app.fingerprint;

import app.fingerprint.test2.ModuleLog;
import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.hwmoduletest.activity.MagneticSubActivity;

public final class MagneticSubFoldListener implements SemWindowManager.FoldStateListener {
    public final MagneticSubActivity activity;
    public MagneticSubFoldListener(MagneticSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTableModeChanged(boolean isTabletop) {
    }

    @Override
    public final void onFoldStateChanged(boolean isFolded) {
        ModuleLog.logWithLevel(2, "MagneticSubActivity", "onFoldStateChanged", "isFolded : " + isFolded);
        // Finishing is the only reaction; the listener itself opens no other screen.
        if (!isFolded) {
            ModuleLog.logWithLevel(2, "MagneticSubActivity", "onFoldStateChanged", "go to main display");
            this.activity.finish();
        }
    }
}
