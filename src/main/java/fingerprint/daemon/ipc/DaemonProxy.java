/*
 * Client proxy for the fingerprint daemon. registerCallback writes the interface token and the
 * callback binder, sends transaction 1, then rethrows any exception in the reply.
 */
package fingerprint.daemon.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DaemonProxy implements FingerprintDaemon
{
    public IBinder remote;

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void registerCallback(FingerprintCallback callback)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
            data.writeStrongBinder(callback != null ? ((CallbackStub)callback) : null);
            IBinder binder = this.remote;
            if (!binder.transact(1, data, reply, 0)) {
                int unused = DaemonStub.NO_FLAGS;
            }
            reply.readException();
            return;
        } finally {
            // The finally block returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
