/*
 * Sets up process-wide singletons once when the application starts. It logs startup, touches
 * ConfigReader, creates a ResultDispatcher tied to the content resolver, stores the fingerprint
 * service in CompatHelper when the device has that feature, and creates the LoggerManager. Each
 * singleton is created only if its static instance is still null.
 */
package com.sec.android.app.hwmoduletest.support;

import app.compat.CompatHelper;
import app.dialog.LoggerManager;

import android.app.Application;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        ModuleLog.logWithLevel(0, "App", "onCreate", "HwModuleTest start");
        ModuleLog.logWithLevel(0, "App", "onCreate", "ver : 1.3.26");
        // The returned instance is not kept; the call is made here for getInstance's own effect,
        // with the application context, before the rest of startup.
        ConfigReader.getInstance(this);
        // Locking on the class object makes the null check and the assignment one step for any
        // other code that locks the same object, so at most one dispatcher is stored.
        synchronized (ResultDispatcher.class) {
            if (ResultDispatcher.instance == null) {
                ResultDispatcher dispatcher = new ResultDispatcher(0, false);
                // target is set before the dispatcher is published in instance, so readers under
                // the same lock never see it without a resolver.
                dispatcher.target = getContentResolver();
                ResultDispatcher.instance = dispatcher;
            }
        }
        // Without this feature, CompatHelper.fingerprintManager is not touched here and keeps
        // whatever value it already had.
        if (getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            ModuleLog.logWithLevel(0, "App", "setFingerprintManager", "");
            CompatHelper.fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        }
        // This uses the same check-then-create pattern under a class lock, passing the application
        // context.
        synchronized (LoggerManager.class) {
            if (LoggerManager.instance == null) {
                LoggerManager.instance = new LoggerManager(this);
            }
        }
    }
}
