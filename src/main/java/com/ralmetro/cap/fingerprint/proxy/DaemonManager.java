package com.ralmetro.cap.fingerprint.proxy;

import R.DaemonProxyImpl;

/**
 * Hands out the client of the capacitive fingerprint daemon (the binder service
 * vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon/default).
 */
public class DaemonManager {
    private static DaemonManager sInstance;
    private final DaemonProxyBase mDaemonProxy = new DaemonProxyImpl();

    public static synchronized DaemonManager getInstance() {
        if (sInstance == null) {
            sInstance = new DaemonManager();
        }
        return sInstance;
    }

    /**
     * The client is made once and keeps the callback it was made with, so each caller's callback
     * is set again here; daemon events then reach the latest caller.
     */
    public IGFDaemon getRalmetroFingerprintDaemon(IGFDaemonCallback callback) {
        DaemonProxyBase.Daemon daemon = mDaemonProxy.getGFDaemonImp(callback);
        daemon.initCallback(callback);
        return daemon;
    }
}
