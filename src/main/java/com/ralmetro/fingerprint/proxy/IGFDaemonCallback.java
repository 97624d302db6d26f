/*
 * Listener for raw daemon messages that also gets the daemon-died notice it inherits.
 */
package com.ralmetro.fingerprint.proxy;

public interface IGFDaemonCallback extends IDaemonDiedCallback {
    void onDaemonMessage(long devId, int msgId, int cmdId, byte[] data);
}
