/*
 * Launches gyroscope activities for a GyroscopeSensorView, and every launch passes the screen's
 * sensor name as the "name" extra. Action 0 logs and opens the self-test with SINGLE_TOP and
 * CLEAR_TOP set, action 1 opens the display activity, and any other value opens the graph
 * activity.
 */
package hwtest.sensors;

import android.content.Intent;
import android.view.View;

import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.activity.GyroscopeDisplay;
import com.sec.android.app.hwmoduletest.activity.GyroscopeGraphActivity;
import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;

public final class GyroscopeClickListener implements View.OnClickListener
{

    public final int action;
    public final GyroscopeSensorView owner;

    public GyroscopeClickListener(GyroscopeSensorView screen, int whichButton) {
        this.action = whichButton;
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                GyroscopeSensorView screen = this.owner;
                ModuleLog.logWithLevel(0, screen.title, "startGyroscopeSelfTest", "");
                Intent intent = screen.createIntent(GyroscopeIcSTMicro.class);
                // If the self-test activity is already on the back stack, CLEAR_TOP finishes the
                // activities above it and SINGLE_TOP passes this intent to the existing instance
                // instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("name", screen.sensorName);
                screen.activity.startActivity(intent);
                break;
            }
            case 1: {
                GyroscopeSensorView screen2 = this.owner;
                Intent intent2 = screen2.createIntent(GyroscopeDisplay.class);
                intent2.putExtra("name", screen2.sensorName);
                screen2.activity.startActivity(intent2);
                break;
            }
            default: {
                GyroscopeSensorView screen3 = this.owner;
                Intent intent3 = screen3.createIntent(GyroscopeGraphActivity.class);
                intent3.putExtra("name", screen3.sensorName);
                screen3.activity.startActivity(intent3);
            }
        }
    }
}
