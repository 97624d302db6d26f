/*
 * Starts an accelerometer test activity for the SensorDetailView that owns this listener. Action 0
 * logs and opens the image test; any other action logs and opens the graph activity, passing the
 * screen's sensor name as the "name" extra. The owning screen supplies the logging title, the
 * intent factory and the activity that launches the intent.
 */
package hwtest.sensors;

import android.content.Intent;
import android.view.View;

import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.activity.AccGraphActivity;
import com.sec.android.app.hwmoduletest.activity.AccImageTest;

public final class AccelerometerClickListener implements View.OnClickListener
{

    public final int action;
    public final SensorDetailView owner;

    public AccelerometerClickListener(SensorDetailView screen, int whichSensor) {
        this.action = whichSensor;
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                BaseSensorView screen = this.owner;
                ModuleLog.logWithLevel(2, screen.title, "onClick", "AccImageTest");
                Intent intent = screen.createIntent(AccImageTest.class);
                screen.activity.startActivity(intent);
                break;
            }
            default: {
                SensorDetailView screen2 = this.owner;
                ModuleLog.logWithLevel(2, screen2.title, "onClick", "Acc Graph");

                Intent intent = screen2.createIntent(AccGraphActivity.class);
                // sensorName is declared as Object, so the String cast is needed to pick the
                // String overload of putExtra.
                intent.putExtra("name", (String) screen2.sensorName);
                screen2.activity.startActivity(intent);
                break;
            }
        }
    }
}
