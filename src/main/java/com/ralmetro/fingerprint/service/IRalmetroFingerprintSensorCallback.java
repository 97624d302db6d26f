/*
 * Binder interface that carries one call, onSensorControlCmd, with an int and a byte array across
 * processes. Stub is the receiving side: a subclass implements the method, and onTransact unpacks
 * each transaction into it. asInterface returns the local Stub when the binder is in this process,
 * or else a Proxy that packs the same arguments into a Parcel and transacts synchronously. Both
 * sides must match field order, descriptor and transaction code.
 */
package com.ralmetro.fingerprint.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRalmetroFingerprintSensorCallback extends IInterface {
    void onSensorControlCmd(int fid, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IRalmetroFingerprintSensorCallback {
        /**
         * Proxy sends this as the interface token and onTransact enforces it, so both must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.ralmetro.fingerprint.service.IRalmetroFingerprintSensorCallback";
        /**
         * Proxy and onTransact must agree on this code.
         */
        static final int TRANSACTION_onSensorControlCmd = 1;

        public Stub() {
            // Registers this object under the descriptor so a same-process queryLocalInterface
            // returns it without a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is registered here, and
         * otherwise a Proxy over the remote binder.
         */
        public static IRalmetroFingerprintSensorCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRalmetroFingerprintSensorCallback) {
                return (IRalmetroFingerprintSensorCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query for this binder.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSensorControlCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int and then the byte array, in the order Proxy writes them.
                    int fid = data.readInt();
                    byte[] d = data.createByteArray();
                    onSensorControlCmd(fid, d);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IRalmetroFingerprintSensorCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSensorControlCmd(int fid, byte[] d) throws RemoteException {
                // The pooled Parcels are recycled in the finally block, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(fid);
                    _data.writeByteArray(d);
                    // Flags of 0 make this a synchronous call that waits for the remote method to
                    // finish.
                    mRemote.transact(Stub.TRANSACTION_onSensorControlCmd, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
