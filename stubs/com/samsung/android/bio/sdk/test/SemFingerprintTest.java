package com.samsung.android.bio.sdk.test;

import android.content.Context;

/**
 * Stand-in for Samsung's TrustZone fingerprint sensor test (com.samsung.android.bio.sdk.test
 * .SemFingerprintTest). runSensorTest runs the sensor's self test in the secure world on a worker
 * thread and tells the callback when it starts and finishes; the result is then read from the
 * framework's FingerprintManager. The stand-in device has no secure world, so the test finishes
 * at once.
 */
public class SemFingerprintTest {
    public interface Callback {
        void onStarted();

        void onFinished();
    }

    public SemFingerprintTest(Context context) {
    }

    public void runSensorTest(int testId, Callback callback) {
        Thread thread = new Thread(() -> {
            callback.onStarted();
            callback.onFinished();
        }, "sem-fingerprint-test");
        thread.setDaemon(true);
        thread.start();
    }
}
