/*
 * Handles the end of a SemFingerprintTest sensor run. It pulls the raw result bytes through the
 * hidden semGetSensorTestResult method, turns them into text line by line and hands that text to
 * the runner's exportFingerData. onStarted only logs; all the work happens in onFinished, which
 * reads into a fresh buffer of 30720 bytes.
 */
package fingerprint.test;

import android.hardware.fingerprint.FingerprintManager;

import app.compat.CompatHelper;
import app.fingerprint.test2.ModuleLog;

import com.samsung.android.bio.sdk.test.SemFingerprintTest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class SensorTestCallback implements SemFingerprintTest.Callback {
    public final SensorTestRunner runner;
    public SensorTestCallback(SensorTestRunner boss) {
        runner = boss;
    }

    @Override
    public final void onFinished() {
        String result;
        ModuleLog.logWithLevel(0, "NormalScanTZ", "onFinished", "");
        // The framework call fills this buffer, so its fixed size caps how much result data can
        // come back.
        byte[] resultCode = new byte[30720];
        Arrays.fill(resultCode, (byte) 0);
        result = getNRSCResultBuffer(resultCode);
        runner.exportFingerData(result);
    }

    @Override
    public final void onStarted() {
        ModuleLog.logWithLevel(0, "NormalScanTZ", "onStarted", "");
    }

    // Calls the hidden FingerprintManager API; returns -1 when it cannot be invoked.
    private static int semGetSensorTestResult(byte[] buffer) {
        ModuleLog.logWithLevel(0, "a", "semGetSensorTestResult", "");

        int nRet = -1;
        try {
            Method method = FingerprintManager.class.getMethod("semGetSensorTestResult", new Class[] {byte[].class});
            // A null manager raises NullPointerException, caught below, so nRet stays -1.
            nRet = (int) method.invoke(CompatHelper.fingerprintManager, buffer);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    private static String getNRSCResultBuffer(byte[] buffer) {
        int nRet = semGetSensorTestResult(buffer);
        if (nRet < 0) {
            ModuleLog.logWithLevel(1, "NormalScanTZ", "getNRSCResultBuffer", "FAIL - FingerprintManager.semGetSensorTestResult()");
            // On failure the buffer is swapped for an empty one, so the reader yields no lines and
            // the runner receives an empty string.
            buffer = new byte[0];
        }
        StringBuilder sb = new StringBuilder();
        try {
            try (
                    final BufferedReader readerTarget = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buffer), Charset.defaultCharset()));
            ) {
                // Each line gets the platform line separator in front, so the text starts with a
                // separator instead of ending with one, e.g. lines A and B give "\nA\nB" on
                // Android.
                for (String readLineTarget = readerTarget.readLine(); readLineTarget != null; readLineTarget = readerTarget.readLine()) {
                    sb.append(System.lineSeparator() + readLineTarget);
                }
            }
        } catch (IOException e) {
            // An IOException is only logged, and the lines read so far are still returned.
            ModuleLog.logException(e);
        }
        return sb.toString();
    }
}
