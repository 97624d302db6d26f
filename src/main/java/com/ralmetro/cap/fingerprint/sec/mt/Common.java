package com.ralmetro.cap.fingerprint.sec.mt;

import android.util.Log;

/**
 * Logging of the capacitive test classes.
 */
public class Common {
    public static void LOG_D(String tag, String msg) {
        Log.d(tag, msg);
    }
}
