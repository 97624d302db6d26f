package com.sec.android.app.hwmoduletest.modules;

import android.content.Context;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

/**
 * The sensor features of the device, read once per process. mFeature_Gesture is the gesture
 * sensor chip (e.g. "MAX88922" or "TMG3992"), the setting GESTURE_SENSOR_NAME; "" when the device
 * names none.
 */
public class ModuleSensor {
    private static final String CLASS_NAME = "ModuleSensor";
    private static ModuleSensor sInstance;

    public final String mFeature_Gesture;

    private ModuleSensor() {
        String gesture = SettingsStore.getString("GESTURE_SENSOR_NAME");
        mFeature_Gesture = gesture == null ? "" : gesture.trim();
        ModuleLog.logWithLevel(2, CLASS_NAME, "ModuleSensor", "Gesture : " + mFeature_Gesture);
    }

    /** The context is accepted for the callers' sake; the features do not depend on it. */
    public static synchronized ModuleSensor instance(Context context) {
        if (sInstance == null) {
            sInstance = new ModuleSensor();
        }
        return sInstance;
    }
}
