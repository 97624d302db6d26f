/*
 * Binder interface that carries one call, onDump, across processes. Stub is the receiving side: a
 * subclass implements onDump, and onTransact unpacks incoming transactions into it. asInterface
 * gives the caller either the local Stub or a Proxy, which packs the same arguments into a Parcel
 * and sends them with a synchronous transact. Both sides must write and read the fields in the
 * same order under one descriptor and transaction code.
 */
package com.ralmetro.fingerprint.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRalmetroFingerprintDumpCallback extends IInterface {
    void onDump(int fid, int groupId, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IRalmetroFingerprintDumpCallback {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.ralmetro.fingerprint.service.IRalmetroFingerprintDumpCallback";
        /**
         * Proxy and onTransact must agree on this code.
         */
        static final int TRANSACTION_onDump = 1;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a Proxy that makes the call over Binder.
         */
        public static IRalmetroFingerprintDumpCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRalmetroFingerprintDumpCallback) {
                return (IRalmetroFingerprintDumpCallback) iin;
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
                // Answers the framework's descriptor query so a client can check which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDump: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads an int, an int and a byte array in the order Proxy.onDump writes them.
                    // The second int goes in as onDump's second argument.
                    int fid = data.readInt();
                    int isLighted = data.readInt();
                    byte[] d = data.createByteArray();
                    onDump(fid, isLighted, d);
                    // Marks success so the caller's readException returns normally. An exception
                    // thrown by onDump skips this line.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IRalmetroFingerprintDumpCallback {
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
            public void onDump(int fid, int isLighted, byte[] d) throws RemoteException {
                // Parcels come from a pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(fid);
                    _data.writeInt(isLighted);
                    _data.writeByteArray(d);
                    // Flags of 0 make this a synchronous call that waits for the remote onDump to
                    // finish.
                    mRemote.transact(Stub.TRANSACTION_onDump, _data, _reply, 0);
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
