/*
 * Handles the two barometer buttons of a BarometerSensorView. Action 0 reads the typed sea-level
 * pressure, writes it to the sensor's sysfs file as an integer scaled by 100, stores it on the
 * PressureSensor and appends it to the altitude text. Any other action opens the self-test
 * activity.
 */
package hwtest.sensors;

import android.content.Intent;
import android.view.View;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.sensor.PressureSensor;
import app.util.LogHelper;

import com.sec.android.app.hwmoduletest.activity.BarometerSelfTest;

public final class BarometerClickListener implements View.OnClickListener
{

    public final int action;
    public final BarometerSensorView owner;

    public BarometerClickListener(BarometerSensorView screen, int whichButton) {
        this.action = whichButton;
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                BarometerSensorView screen = this.owner;
                String pressureInput = screen.inputField.getText().toString();
                PressureSensor sensorData = (PressureSensor) screen.sensorData;
                // Double.valueOf throws NumberFormatException on empty or non-numeric input before
                // anything is written; the later try block only guards parseFloat.
                double pressure = Double.valueOf(pressureInput);

                // The cast truncates toward zero, so 1013.25 becomes 101325 and 1013.257 also
                // becomes 101325.
                int scaledPressure = (int) (pressure * 100.0);
                LogHelper.logFormattedWithInt("setBarometerSensorPressure : ", scaledPressure, 0, "BarometerSensorTaskOperator", "setBarometerSensorPressure");

                SettingsStore.writeFile("/sys/class/sensors/barometer_sensor/sea_level_pressure", Integer.toString(scaledPressure), true);

                try {
                    sensorData.seaLevelPressure = Float.parseFloat(pressureInput);
                } catch (NumberFormatException exception) {
                    ModuleLog.logException(exception);
                }

                // The value is parsed a second time here, so "1013.2" is shown as 1013.2 after the
                // resource string.
                String altitudeMsg = screen.activity.getResources().getString(2131558473) + Double.valueOf(pressureInput);
                screen.altitudeText.setText(altitudeMsg);
                break;
            }
            default: {
                BaseSensorView screen = owner;
                Intent intent = screen.createIntent(BarometerSelfTest.class);
                screen.activity.startActivity(intent);
                break;
            }
        }

    }
}
