/*
 * Base for the daemon's binder service. asInterface returns the local object when it lives in this
 * process, otherwise a DaemonProxy that sends calls over the binder; null maps to null.
 */
package fingerprint.daemon.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DaemonStub extends Binder implements FingerprintDaemon
{
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public DaemonStub() {
    }

    public static FingerprintDaemon asInterface(IBinder binder)
    {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(FingerprintDaemon.DESCRIPTOR);
        if ((local != null) && (local instanceof FingerprintDaemon)) {
            return ((FingerprintDaemon)local);
        }
        DaemonProxy proxy = new DaemonProxy();
        ((DaemonProxy)proxy).remote = binder;
        return ((FingerprintDaemon)proxy);
    }
}
