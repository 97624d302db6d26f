package com.ralmetro.cap.fingerprint.proxy;

/**
 * A way of reaching the capacitive fingerprint daemon. An implementation hands out its client,
 * a Daemon, which looks the daemon service up and forwards the IGFDaemon calls to it.
 */
public abstract class DaemonProxyBase {

    public abstract Daemon getGFDaemonImp(IGFDaemonCallback callback);

    /**
     * The client of one daemon connection.
     */
    public abstract class Daemon implements IGFDaemon {
        /**
         * Connects to the daemon service and returns it, or null when it cannot be reached.
         */
        public abstract Object getService();
    }
}
