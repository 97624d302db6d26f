package egistec.csa.client.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the callback AIDL interface of the Egistec fingerprint auth service
 * (egistec.csa.client.api.IFPAuthServiceCallback): the service posts its events as
 * (what, arg1, arg2).
 */
public interface IFPAuthServiceCallback extends IInterface {
    void postMessage(int what, int arg1, int arg2) throws RemoteException;

    abstract class Stub extends Binder implements IFPAuthServiceCallback {
        public Stub() {
            attachInterface(this, "egistec.csa.client.api.IFPAuthServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
