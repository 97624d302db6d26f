/*
 * A callback binder for the daemon that keeps a reference to the proxy that created it.
 */
package R;

import fingerprint.daemon.ipc.CallbackStub;

public final class DaemonCallbackImpl extends CallbackStub {
    public final FingerprintDaemonProxy daemon;

    public DaemonCallbackImpl(FingerprintDaemonProxy proxy) {
        super();
        this.daemon = proxy;
    }
}
