/*
 * Handles the two button clicks of MagneticSubSensorView through ActivityLauncher: action 0
 * launches the power noise graph sub activity, and any other action launches the MagneticAsahiSub
 * test.
 */
package hwtest.sensors;

import android.app.Activity;
import android.view.View;

import app.fingerprint.test2.ActivityLauncher;

import com.sec.android.app.hwmoduletest.activity.MagneticAsahiSub;
import com.sec.android.app.hwmoduletest.activity.PowerNoiseGraphSubActivity;

public final class MagneticSubClickListener implements View.OnClickListener {
    public final int action;
    public final MagneticSubSensorView owner;

    public MagneticSubClickListener(MagneticSubSensorView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = owner.activity;
        switch (action) {
            case 0:
                ActivityLauncher.getInstance(activity).launch(PowerNoiseGraphSubActivity.class);
                // In both branches the current activity is finished right after the launch
                // request, so back navigation does not return to this sensor screen.
                activity.finish();
                break;
            default:
                ActivityLauncher.getInstance(activity).launch(MagneticAsahiSub.class);
                activity.finish();
                break;
        }
    }
}
