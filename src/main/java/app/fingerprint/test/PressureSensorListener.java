/*
 * One SensorEventListener serving two users, chosen by kind: kind 0 feeds a
 * BarometerSelfTestRunner, and any other kind drives the stage flow of a BarometerWaterProofTest
 * activity. Both act only on pressure events (type 6), and each casts target to the type its kind
 * implies, so kind and target must match.
 */
package app.fingerprint.test;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.fingerprint.MeasureStage;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import com.sec.android.app.hwmoduletest.activity.BarometerWaterProofTest;

public final class PressureSensorListener implements SensorEventListener {
    public final int kind;
    public final Object target;

    public PressureSensorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onSensorReady(android.hardware.Sensor sensor, int accuracy) {
    }

    @Override
    public final void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
        // Accuracy changes reach an empty hook for kind 0 and are dropped for every other kind.
        switch (kind) {
            case 0:
                this.onSensorReady(sensor, accuracy);
                break;
        }
    }

    private void onSensorStopped(android.hardware.Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent ev) {
        switch (kind) {
            case 0:
                if (ev.sensor.getType() == 6) {
                    float[] values = ev.values;
                    BarometerSelfTestRunner runner = (BarometerSelfTestRunner)target;
                    runner.pressure = values[0];
                    // Altitude in metres relative to standard sea-level pressure; e.g. a reading
                    // of 1013.25 hPa gives about 0.
                    runner.altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, runner.pressure);
                    // Only events with at least three values carry a temperature; otherwise the
                    // previous or initial temperature stays.
                    if (values.length >= 3) {
                        runner.temperature = values[2];
                    }
                    // A non-null setting replaces the sensor temperature outright and must parse
                    // as a float.
                    String override = SettingsStore.getString("BAROMETE_TEMPERATURE", true);
                    if (override != null) {
                        runner.temperature = Float.parseFloat(override);
                    }
                }
                return;
            default:
                if (ev.sensor.getType() == 6) {
                    BarometerWaterProofTest activity = (BarometerWaterProofTest)target;
                    // The release stage is marked finished once pressure has dropped more than 3
                    // below the first record's value, e.g. reference 1010 and reading 1006.5.
                    // After that, the stage advances on the first reading higher than the previous
                    // one.
                    if (activity.currentStage == MeasureStage.RELEASE_STAGE) {
                        if (!activity.currentStage.finished) {
                            activity.currentStage.finished =
                                    ((ResultRecord) activity.records.get(0)).value - ev.values[0]
                                            > 3.0f;
                        }
                        if (activity.currentStage.finished && activity.currentValues[0] < ev.values[0]) {
                            ModuleLog.logWithLevel(0, "BarometerWaterProofTest", "onSensorChanged", "Ref = " + ((ResultRecord) activity.records.get(0)).value + "Curr = " + ev.values[0] + ", Past = " + activity.currentValues[0]);
                            activity.moveToNextStage();
                            // The flag lives on the shared enum constant, so clearing it makes a
                            // later pass through the release stage start unfinished.
                            MeasureStage.RELEASE_STAGE.finished = false;
                        }
                    }
                    // Stored only after the comparison, so currentValues still holds the previous
                    // reading while it runs; message 1 then goes to the activity's handler.
                    activity.currentValues = ev.values.clone();
                    activity.handler.sendEmptyMessage(1);
                }
                return;
        }
    }
}
