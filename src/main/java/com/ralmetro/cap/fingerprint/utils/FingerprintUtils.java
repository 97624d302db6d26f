package com.ralmetro.cap.fingerprint.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Haptic feedback for fingerprint results: one short pulse for a match or capture, a double pulse
 * for a failed match. Devices without a vibrator are skipped.
 */
public class FingerprintUtils {
    private static final long[] SUCCESS_PATTERN = {0, 30};
    private static final long[] ERROR_PATTERN = {0, 30, 100, 30};

    public static void vibrateFingerprintSuccess(Context context) {
        vibrate(context, SUCCESS_PATTERN);
    }

    public static void vibrateFingerprintError(Context context) {
        vibrate(context, ERROR_PATTERN);
    }

    private static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        }
    }
}
