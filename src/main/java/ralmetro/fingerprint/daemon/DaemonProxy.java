/*
 * The client side of the daemon interface, which forwards calls over the stored remote binder.
 */
package ralmetro.fingerprint.daemon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import proxy.DaemonCallbackHolder;

final public class DaemonProxy implements DaemonInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public void setCallback(DaemonCallbackHolder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(DaemonInterface.DESCRIPTOR);
            // A null callback is written as a null binder reference.
            data.writeStrongBinder(callback == null ? null : callback);
            boolean _status = this.remote.transact(1, data, reply, 0);

            if (!_status) {
                int defaultFlags = DaemonStub.NO_FLAGS;
            }

            // Rethrows any exception the daemon wrote into the reply. The finally block recycles
            // both parcels either way.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
