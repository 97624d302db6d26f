/*
 * Sends broadcasts for given actions, and schedules a device wake-up through WakeUpService before
 * putting the device to sleep. scheduleWakeUp first writes the SENSORHUB_MCU setting. It then sets
 * a real-time wake-up alarm 5 seconds ahead and finally calls PowerManager.goToSleep. Without the
 * alarm, nothing in this class wakes the device again.
 */
package app.fingerprint.test;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import com.sec.android.app.hwmoduletest.WakeUpService;

public final class WakeUpScheduler {
    public final Context context;
    public final MultiStateHolder state;
    public final PowerManager powerManager;

    public WakeUpScheduler(Context context) {
        this.context = context;
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.state = new MultiStateHolder();
        state.view = "";
        state.layout = "";
        state.titleView = "";
        state.statusView = "";
        state.owner = "";
    }

    /**
     * The intent carries only an action and no component, so every receiver registered for that
     * action gets it.
     */
    public final void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
        ModuleLog.logWithLevel(2, "SensorHubTestRunner", "sendIntentToAlarmManager", "action : ".concat(action));
    }

    // Schedules a wake-up alarm in 5 seconds, then puts the device to sleep
    public final void scheduleWakeUp() {
        SettingsStore.setSetting("SENSORHUB_MCU", "1");
        Intent intent = new Intent();
        intent.setClass(context, WakeUpService.class);
        intent.setAction("com.sec.factory.WakeUp");
        intent.putExtra("isAcquireWakelock", false);
        // Request code 0 with the same component and action gives the same PendingIntent on
        // repeated calls. FLAG_IMMUTABLE keeps its extras fixed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 5000, pendingIntent);
        // The alarm is already set when sleep begins, so the device still wakes about 5 seconds
        // later. goToSleep expects a time in the uptimeMillis base.
        powerManager.goToSleep(SystemClock.uptimeMillis());
    }
}
