/*
 * Hands out one shared daemon proxy, building it on the first request and caching it in a static
 * field.
 */
package R;

import com.ralmetro.cap.fingerprint.proxy.DaemonProxyBase;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemonCallback;

import fingerprint.daemon.ipc.FingerprintDaemon;

public final class DaemonProxyImpl extends DaemonProxyBase {
    public static FingerprintDaemonProxy instance;

    @Override
    public Daemon getGFDaemonImp(IGFDaemonCallback callback) {
        FingerprintDaemonProxy proxy = DaemonProxyImpl.instance;
        // Later calls skip this block, so they return the cached proxy and ignore their callback
        // argument.
        if (proxy == null) {
            proxy = new FingerprintDaemonProxy(this);
            proxy.daemonCallback = null;
            proxy.daemonService = null;
            // This must be assigned before getService runs, because getService registers this
            // binder with the daemon.
            proxy.callbackImpl = new DaemonCallbackImpl(proxy);
            proxy.daemonCallback = callback;
            FingerprintDaemon service = (FingerprintDaemon) proxy.getService();
            proxy.daemonService = service;
            DaemonProxyImpl.instance = proxy;
        }

        return proxy;
    }
}
