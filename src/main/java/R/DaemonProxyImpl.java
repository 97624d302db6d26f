package R;

import com.ralmetro.cap.fingerprint.proxy.DaemonProxyBase;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemonCallback;

import fingerprint.daemon.ipc.FingerprintDaemon;

public final class DaemonProxyImpl extends DaemonProxyBase {
    public static FingerprintDaemonProxy instance;

    @Override
    public Daemon getGFDaemonImp(IGFDaemonCallback callback) {
        FingerprintDaemonProxy obj = DaemonProxyImpl.instance;
        if (obj == null) {
            obj = new FingerprintDaemonProxy(this);
            obj.daemonCallback = null;
            obj.daemonService = null;
            // Must exist before getService, which registers it with the daemon.
            obj.callbackImpl = new DaemonCallbackImpl(obj);
            obj.daemonCallback = callback;
            FingerprintDaemon service = (FingerprintDaemon) obj.getService();
            obj.daemonService = service;
            DaemonProxyImpl.instance = obj;
        }

        return obj;
    }
}
