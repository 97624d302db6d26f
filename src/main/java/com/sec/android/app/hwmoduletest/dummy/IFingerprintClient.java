/*
 * Binder interface for a fingerprint client that declares no methods beyond asBinder. Stub is the
 * local side: its constructor attaches itself under DESCRIPTOR, so asInterface returns it directly
 * when the binder lives in the same process and otherwise wraps the binder in Proxy.
 * Stub.onTransact answers only the interface query with DESCRIPTOR and passes every other code to
 * Binder.
 */
package com.sec.android.app.hwmoduletest.dummy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFingerprintClient extends IInterface {

    public static abstract class Stub extends Binder implements IFingerprintClient {
        private static final String DESCRIPTOR = "com.sec.android.app.hwmoduletest.dummy.IFingerprintClient";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFingerprintClient asInterface(IBinder obj) {
            IFingerprintClient proxy = null;
            // A null binder gives null, not a Proxy around nothing.
            if (obj == null)
                return null;

            // This finds the object attached in the Stub constructor; the instanceof check makes
            // sure the cast below cannot fail.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFingerprintClient) {
                proxy = (IFingerprintClient) iin;
            } else
                proxy = new IFingerprintClient.Stub.Proxy(obj);
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IFingerprintClient {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Proxy hands back the binder it wraps, not itself.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean returned_val = true;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                default: {
                    returned_val = super.onTransact(code, data, reply, flags);
                    break;
                }
            }
            return returned_val;
        }
    }
}
