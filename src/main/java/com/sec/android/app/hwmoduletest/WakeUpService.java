package com.sec.android.app.hwmoduletest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.fingerprint.test2.ModuleLog;

/**
 * Wakes the device when the alarm that a sensor-hub test set before putting the device to sleep
 * goes off (action com.sec.factory.WakeUp). With the extra isAcquireWakelock the screen is kept
 * on until a later wake-up without it; otherwise it turns on and then follows the usual timeout.
 */
public class WakeUpService extends BroadcastReceiver {
    public static final String ACTION_WAKE_UP = "com.sec.factory.WakeUp";
    private static PowerManager.WakeLock heldLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_WAKE_UP.equals(intent.getAction())) {
            return;
        }
        boolean hold = intent.getBooleanExtra("isAcquireWakelock", false);
        ModuleLog.logWithLevel(0, "WakeUpService", "onReceive", "isAcquireWakelock : " + hold);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "HwModuleTest:WakeUp");
        wakeLock.acquire();
        synchronized (WakeUpService.class) {
            if (heldLock != null && heldLock.isHeld()) {
                heldLock.release();
            }
            heldLock = null;
            if (hold) {
                heldLock = wakeLock;
                return;
            }
        }
        wakeLock.release();
    }
}
