package com.samsung.android.bio.sdk.test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Samsung's TrustZone fingerprint sensor test (com.samsung.android.bio.sdk.test
 * .SemFingerprintTest). runSensorTest runs the sensor's self test in the secure world on a worker
 * thread and tells the callback, on the main thread, when it starts and finishes; the result is
 * then read from the framework's FingerprintManager. The stand-in device has no secure world, so
 * the test finishes at once.
 */
public class SemFingerprintTest {
    public interface Callback {
        void onStarted();

        void onFinished();
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public SemFingerprintTest(Context context) {
    }

    public void runSensorTest(int testId, Callback callback) {
        Thread thread = new Thread(() -> {
            mMain.post(callback::onStarted);
            mMain.post(callback::onFinished);
        }, "sem-fingerprint-test");
        thread.setDaemon(true);
        thread.start();
    }
}
