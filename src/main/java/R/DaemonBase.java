/*
 * Reacts to the daemon process dying. As a binder death recipient, it clears the concrete proxy's
 * service field and then notifies the stored callback if one is set.
 */
package R;

import android.os.IBinder;

import com.ralmetro.cap.fingerprint.proxy.DaemonProxyBase;
import com.ralmetro.cap.fingerprint.proxy.IDaemonDiedCallback;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemonCallback;

public abstract class DaemonBase extends DaemonProxyBase.Daemon implements IBinder.DeathRecipient {
    public IGFDaemonCallback daemonCallback;

    @Override
    public final void binderDied() {
        ((FingerprintDaemonProxy) this).daemonService = null;
        IDaemonDiedCallback res = this.daemonCallback;
        if (res != null) {
            res.onDaemonDied();
        }
    }

    public DaemonBase(DaemonProxyBase base) {
        // This qualified super call is required because the base type is an inner class, which
        // needs an enclosing instance.
        base.super();
    }
}
