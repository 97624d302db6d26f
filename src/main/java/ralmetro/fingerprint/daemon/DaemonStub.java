/*
 * Turns a raw binder into the daemon interface. A same-process implementation is returned
 * directly; otherwise the binder is wrapped in a DaemonProxy.
 */
package ralmetro.fingerprint.daemon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DaemonStub extends Binder implements DaemonInterface {
    public static final int NO_FLAGS = 0;

    public static DaemonInterface asInterface(IBinder binder) {
        // A null binder gives a null interface rather than a proxy.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder.queryLocalInterface(DaemonInterface.DESCRIPTOR);
        if (iface != null && iface instanceof DaemonInterface) {
            return (DaemonInterface) iface;
        }

        // Each call builds a new proxy, which sends every request through this binder.
        DaemonProxy proxy = new DaemonProxy();
        proxy.remote = binder;

        return proxy;
    }
}
