/*
 * Binder interface that carries one call, onPreviewControlCmd, with an int and a byte array across
 * processes. Stub receives: a subclass implements the method, and onTransact unpacks each
 * transaction into it. asInterface hands back the local Stub when the binder is in this process,
 * or else a Proxy that writes the same arguments into a Parcel and transacts synchronously. Writer
 * and reader must agree on field order, descriptor and transaction code.
 */
package com.ralmetro.fingerprint.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRalmetroFingerprintPreviewCallback extends IInterface {
    void onPreviewControlCmd(int fid, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IRalmetroFingerprintPreviewCallback {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both sides depend on this exact string.
         */
        private static final String DESCRIPTOR = "com.ralmetro.fingerprint.service.IRalmetroFingerprintPreviewCallback";
        /**
         * Proxy and onTransact must agree on this code.
         */
        static final int TRANSACTION_onPreviewControlCmd = 1;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds one, and
         * otherwise a new Proxy wrapping the remote binder.
         */
        public static IRalmetroFingerprintPreviewCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRalmetroFingerprintPreviewCallback) {
                return (IRalmetroFingerprintPreviewCallback) iin;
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
                // Replies with the descriptor when the framework asks which interface this binder
                // implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPreviewControlCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int and then the byte array, in the order Proxy writes them.
                    int fid = data.readInt();
                    byte[] d = data.createByteArray();
                    onPreviewControlCmd(fid, d);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IRalmetroFingerprintPreviewCallback {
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
            public void onPreviewControlCmd(int fid, byte[] d) throws RemoteException {
                // Both pooled Parcels are recycled in the finally block, whether or not the call
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(fid);
                    _data.writeByteArray(d);
                    // Flags of 0 make the call synchronous, so it waits for the remote method to
                    // return.
                    mRemote.transact(Stub.TRANSACTION_onPreviewControlCmd, _data, _reply, 0);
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
