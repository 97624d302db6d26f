/*
 * Drives a vibration test from proximity readings: 0 starts a repeating vibration and sends
 * message 3 to the handler, and any other value stops it and sends message 4. The working flag
 * makes the change handler act only on transitions. When SUPPORT_DUAL_LCD_FOLDER is anything but
 * "false", vibration starts only if the hall state at index 3 is closed, but the message is sent
 * either way.
 */
package app.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.hardware.HallIcState;

public final class ProximityVibrationController {
    public final VibrationEffect vibration;
    public final Handler handler;
    public final Vibrator vibrator;
    public boolean working;

    public ProximityVibrationController(Context context, TestMessageHandler handler) {
        this.vibrator = (Vibrator)context.getSystemService("vibrator");
        // Waveform of 0 ms delay and 5000 ms on at full amplitude (255), repeating from index 0, so
        // it keeps vibrating until cancel.
        this.vibration = VibrationEffect.createWaveform(new long[]{0, 5000}, new int[]{0, 255}, 0);
        this.working = false;
        this.handler = handler;
    }

    public void onProximityChanged(int value) {
        // Example: readings 0, 0, 5 start on the first 0, ignore the second and stop on 5.
        if (value == 0 && !this.working) {
            ModuleLog.logWithLevel(0, "ProximityWorkingController", "needToStartWorking", "");
            this.start();
        } else if (value != 0 && this.working) {
            ModuleLog.logWithLevel(0, "ProximityWorkingController", "needToStopWorking", "");
            this.stop();
        }
    }

    /**
     * Also callable directly, then it vibrates and sends message 3 even when already working.
     */
    public void start() {
        this.working = true;
        ModuleLog.logWithLevel(0, "ProximityWorkingController", "startVibrate", "");
        if ("false".equals(SettingsStore.getString("SUPPORT_DUAL_LCD_FOLDER"))) {
            this.vibrator.vibrate(this.vibration);
        } else if (HallIcState.fromIndex(3) == HallIcState.CLOSED) {
            this.vibrator.vibrate(this.vibration);
        }
        this.handler.sendEmptyMessage(3);
    }

    public void stop() {
        this.working = false;
        ModuleLog.logWithLevel(0, "ProximityWorkingController", "stopWorking", "");
        // Cancel runs even when start skipped the vibration.
        this.vibrator.cancel();
        this.handler.sendEmptyMessage(4);
    }
}
