/*
 * Fold-state listener for a MagneticAsahiSub screen. Tabletop changes are ignored and every fold
 * callback is logged; an unfolded report finishes the activity, while a folded one leaves it
 * running.
 */
package app.fingerprint;

import app.fingerprint.test2.ModuleLog;
import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.hwmoduletest.activity.MagneticAsahiSub;

public final class MagneticAsahiSubFoldListener implements SemWindowManager.FoldStateListener {
    public final MagneticAsahiSub activity;
    public MagneticAsahiSubFoldListener(MagneticAsahiSub activity) {
        this.activity = activity;
    }

    @Override
    public final void onTableModeChanged(boolean isTabletop) {
    }

    @Override
    public final void onFoldStateChanged(boolean isFolded) {
        ModuleLog.logWithLevel(2, "MagneticAsahiSub", "onFoldStateChanged", "isFolded : " + isFolded);
        // Only unfolding ends the screen; repeated folded reports do nothing beyond logging.
        if (!isFolded) {
            ModuleLog.logWithLevel(2, "MagneticAsahiSub", "onFoldStateChanged", "go to main display");
            this.activity.finish();
        }
    }
}
