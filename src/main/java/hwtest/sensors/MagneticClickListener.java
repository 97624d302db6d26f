/*
 * Handles clicks from a MagneticSensorView. Action 0 opens the power noise graph, action 1 opens
 * the MagneticAsahi test, and any other action counts taps on the owner's shared tapCount.
 */
package hwtest.sensors;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sec.android.app.hwmoduletest.activity.MagneticAsahi;
import com.sec.android.app.hwmoduletest.activity.MagneticMainActivity;
import com.sec.android.app.hwmoduletest.activity.PowerNoiseGraphActivity;

public final class MagneticClickListener implements View.OnClickListener {
    public final int action;
    public final MagneticSensorView owner;

    public MagneticClickListener(MagneticSensorView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MagneticSensorView view2;
        Activity activity;
        switch (action) {
            case 0:
                activity = owner.activity;
                activity.startActivity(new Intent(activity, PowerNoiseGraphActivity.class));
                break;
            case 1:
                activity = owner.activity;
                activity.startActivity(new Intent(activity, MagneticAsahi.class));
                break;
            default:
                // The first tap starts the reset timer, the fifth opens the main magnetic test
                view2 = owner;
                // The count is kept on the owner, not on the listener, so every action-2 listener
                // on that view shares it. Taps two to four only raise it. The fifth tap opens
                // MagneticMainActivity and resets the count to 0, so a sixth tap counts as a first
                // and posts tapResetTask again.
                int count = view2.tapCount + 1;
                view2.tapCount = count;
                if (count == 1) {
                    new Handler(Looper.getMainLooper()).postDelayed(view2.tapResetTask, 1000L);
                } else if (count == 5) {
                    activity = view2.activity;
                    activity.startActivity(new Intent(activity, MagneticMainActivity.class));
                    view2.tapCount = 0;
                }
                break;
        }
    }
}
