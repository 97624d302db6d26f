package egistec.csa.client.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Egistec fingerprint auth service's AIDL interface
 * (egistec.csa.client.api.IFPAuthService), bound by its class name as the intent action. Only
 * callback registration is used. The stand-in device runs no such service.
 */
public interface IFPAuthService extends IInterface {
    void registerCallback(IFPAuthServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IFPAuthService {
        private static final String DESCRIPTOR = "egistec.csa.client.api.IFPAuthService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFPAuthService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFPAuthService ? (IFPAuthService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
