/*
 * Callback with a single notice that the daemon has died.
 */
package com.ralmetro.fingerprint.proxy;

public interface IDaemonDiedCallback {
    void onDaemonDied();
}
