/*
 * Check-change listener for an AccGraphActivity with two modes set by kind. Kind 0 starts or stops
 * motor vibration by sending message 11 or 12 to motorHandler; any other kind writes "1" or "0" to
 * the sensor control path, so the file mirrors the switch after each change.
 */
package app.fingerprint;

import android.widget.CompoundButton;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import com.sec.android.app.hwmoduletest.activity.AccGraphActivity;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AccGraphActivity activity;
    public final int kind;

    public ToggleCheckListener(AccGraphActivity accGraphActivity, int i) {
        this.kind = i;
        this.activity = accGraphActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AccGraphActivity activity = this.activity;
        switch (kind) {

            case 0:
                ModuleLog.logWithLevel(2, activity.CLASS_NAME, "onClick", "Motor Button on : " + isChecked);
                if (isChecked) {
                    // vibrateCount is reset before message 11 so each switch-on counts from zero.
                    activity.motorHandler.vibrateCount = 0;
                    activity.motorHandler.sendEmptyMessage(11);
                    return;
                } else {
                    // Switching off only sends message 12; vibrateCount keeps its last value.
                    activity.motorHandler.sendEmptyMessage(12);
                    return;
                }
            // Every kind except 0 lands here, and this branch writes without logging.
            default:
                if (isChecked) {
                    SettingsStore.writeFile(activity.sensorConfig.controlPath, "1", true);
                    return;
                } else {
                    SettingsStore.writeFile(activity.sensorConfig.controlPath, "0", true);
                    return;
                }
        }
    }
}
