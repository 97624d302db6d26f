/*
 * Fold-state listener that keeps MagneticMainActivity.folded in step with the device and, on a
 * fresh fold, queues message 10 to the activity's messageHandler after 1.5 seconds. Tabletop
 * changes are ignored.
 */
package app.fingerprint;

import app.fingerprint.test2.ModuleLog;
import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.hwmoduletest.activity.MagneticMainActivity;

public final class MagneticMainFoldListener implements SemWindowManager.FoldStateListener {
    public final MagneticMainActivity activity;
    public MagneticMainFoldListener(MagneticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTableModeChanged(boolean isTabletop) {
    }

    @Override
    public final void onFoldStateChanged(boolean isFolded) {
        ModuleLog.logWithLevel(2, "MagneticMainActivity", "onFoldStateChanged", "isFolded : " + isFolded + ", foldState : " + this.activity.folded);
        // Comparing with the stored flag makes duplicate callbacks no-ops, so a second folded
        // report cannot queue another delayed message.
        if (isFolded && !this.activity.folded) {
            ModuleLog.logWithLevel(2, "MagneticMainActivity", "onFoldStateChanged", "sub display");
            this.activity.folded = true;
            this.activity.messageHandler.sendEmptyMessageDelayed(10, 1500L);
        } else if (!isFolded && this.activity.folded) {
            this.activity.folded = false;
        }
    }
}
