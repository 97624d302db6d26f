/*
 * Performs one of two UI actions on a WorkingStateView, chosen by kind. Kind 0 clicks its toggle
 * button; any other kind marks it working and, on first use only, sets its texts and starts its
 * controller.
 */
package app.fingerprint;

import com.sec.android.app.hwmoduletest.R;
import hwtest.sensors.WorkingStateView;

public final class ProximityRunnable implements Runnable {
    public final WorkingStateView owner;
    public final int kind;

    public ProximityRunnable(WorkingStateView owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            WorkingStateView active = this.owner;
            active.working = true;
            // initialized guards the setup, so later runs only set working and never start the
            // controller again.
            if (!active.initialized) {
                active.toggleButton.setText("PROXIMITY ON");
                active.detailText.setText(R.string.proximity_is_working);
                active.statusText.setText("");
                active.initialized = true;
                active.controller.start();
                return;
            }
        } else {
            this.owner.toggleButton.performClick();
        }
    }
}
