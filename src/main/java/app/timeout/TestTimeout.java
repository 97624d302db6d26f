package app.timeout;

import android.hardware.fingerprint.FingerprintManager;

import app.compat.CompatHelper;
import app.fingerprint.test2.ModuleLog;
import fingerprint.test.VersionProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The TrustZone sensor's version: the framework's sensor info (the hidden
 * FingerprintManager.semGetSensorInfo), which comes from the secure world and so is awaited at
 * most the given number of seconds. "" when the framework gives none in time.
 */
public final class TestTimeout implements VersionProvider {
    public final int seconds;

    public TestTimeout(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String getVersion() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<Object> info = executor.submit(() ->
                    FingerprintManager.class.getMethod("semGetSensorInfo").invoke(CompatHelper.fingerprintManager));
            Object version = info.get(seconds, TimeUnit.SECONDS);
            return version == null ? "" : version.toString();
        } catch (Exception e) {
            ModuleLog.logWithLevel(1, "TestTimeout", "getVersion", "no sensor info: " + e);
            return "";
        } finally {
            executor.shutdownNow();
        }
    }
}
