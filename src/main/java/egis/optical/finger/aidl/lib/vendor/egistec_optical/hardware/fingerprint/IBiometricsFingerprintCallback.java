/*
 * Binder callback interface with one oneway call, ipc_callback, that carries three ints, a byte
 * array and a trailing int, plus version and hash queries. On the receiving side Stub.onTransact
 * checks the interface token, unpacks the parcel and dispatches to the abstract methods. On the
 * calling side Proxy packs the same fields in the same order and sends them through the remote
 * IBinder. asInterface chooses between the local object and a new Proxy. Default answers every
 * call with a no-op or a fixed value.
 */
package egis.optical.finger.aidl.lib.vendor.egistec_optical.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBiometricsFingerprintCallback extends IInterface
{
    int VERSION = 1;
    String HASH =  "notfrozen";

    /**
     * Replacing '$' with '.' gives the dotted name; Proxy writes it as the interface token and
     * Stub enforces it, so both sides must build the same string.
     */
    public static final String DESCRIPTOR = "vendor$egistec_optical$hardware$fingerprint$IBiometricsFingerprintCallback".replace('$', '.');

    public String getInterfaceHash() throws RemoteException;
    public int getInterfaceVersion() throws RemoteException;
    public void ipc_callback(int arg0, int arg1, int arg2, byte[] arg3, int arg4) throws RemoteException;

    abstract class Stub extends Binder implements IBiometricsFingerprintCallback
    {
        /**
         * These two codes are the top of the user range: (1 << 24) - 1 = 16777215, which equals
         * IBinder.LAST_CALL_TRANSACTION, and the hash code sits one below it.
         */
        static final int TRANSACTION_getInterfaceHash = (1 << 24) - 2;
        static final int TRANSACTION_getInterfaceVersion = (1 << 24) - 1;
        static final int TRANSACTION_ipc_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub()
        {
            // Marks the binder VINTF-stable before it is attached, so it can be handed across the
            // system/vendor boundary.
            this.markVintfStability();
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBiometricsFingerprintCallback asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return (IBiometricsFingerprintCallback)null;
            }

            // A binder living in the same process returns this object itself, so calls skip
            // parceling; a binder from another process yields null here and falls through to a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IBiometricsFingerprintCallback)))
            {
                return (IBiometricsFingerprintCallback)iin;
            }

            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int arg0, Parcel arg1, Parcel arg2, int arg3)
            throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // The range from FIRST_CALL_TRANSACTION (1) to 16777215 covers all three defined
            // codes, so each of them must carry the token; INTERFACE_TRANSACTION lies outside the
            // range and is answered without the check.
            if (arg0 >= TRANSACTION_ipc_callback && arg0 <= TRANSACTION_getInterfaceVersion)
            {
                arg1.enforceInterface(descriptor);
            }
            switch (arg0) {
            case TRANSACTION_getInterfaceHash:
                arg2.writeNoException();
                arg2.writeString(getInterfaceHash());
                return true;
            case TRANSACTION_getInterfaceVersion:
                arg2.writeNoException();
                arg2.writeInt(getInterfaceVersion());
                return true;
            case INTERFACE_TRANSACTION:
                arg2.writeString(descriptor);
                return true;
            }

            switch (arg0)
            {
                case TRANSACTION_ipc_callback:
                    {
                        // Reads must mirror Proxy.ipc_callback's writes exactly (int, int, int,
                        // byte array, int); any reordering would shift every field after it.
                        int arg00 = arg1.readInt();
                        int arg10 = arg1.readInt();
                        int arg20 = arg1.readInt();

                        byte[] buf90 = arg1.createByteArray();
                        int arg50 = arg1.readInt();

                        // No reply is written, because callers send this call oneway and pass no
                        // reply parcel.
                        ipc_callback(arg00, arg10, arg20, buf90, arg50);

                        return true;
                    }
                default:
                    {
                        // Unknown codes go to Binder's own handling.
                        return super.onTransact(arg0, arg1, arg2, arg3);
                    }
            }
        }

        public static class Proxy implements IBiometricsFingerprintCallback
        {
            private IBinder mRemote;

            /**
             * The sentinels -1 and "-1" mean "not fetched yet"; a remote that genuinely returned
             * them would be asked again on every call.
             */
            private int mCachedVersion = -1;
            private String mCachedHash = "-1";

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            // Get hash of the interface
            public synchronized String getInterfaceHash() throws RemoteException
            {
                if ("-1".equals(mCachedHash))
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        // The token goes first so that the Stub's enforceInterface check accepts
                        // the parcel.
                        data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(TRANSACTION_getInterfaceHash, data, reply, 0);
                        // readException rethrows any exception the remote wrote before the payload
                        // is read, which leaves the cache unset.
                        reply.readException();
                        mCachedHash = reply.readString();
                    }
                    finally
                    {
                        // The finally block returns both parcels to the pool even when transact or
                        // readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                }
                return mCachedHash;
            }

            // Get version of the remote interface, cached after the first call
            public int getInterfaceVersion() throws RemoteException
            {
                if (mCachedVersion == -1)
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(TRANSACTION_getInterfaceVersion, data, reply, 0);
                        reply.readException();
                        mCachedVersion = reply.readInt();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return mCachedVersion;
            }

            public void ipc_callback(int arg0, int arg1, int arg2, byte[] arg3, int arg4) throws RemoteException
            {
                Parcel data = Parcel.obtain();

                try
                {
                    // The write order fixes the wire layout that Stub.onTransact reads back field
                    // by field.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(arg0);
                    data.writeInt(arg1);
                    data.writeInt(arg2);
                    data.writeByteArray(arg3);
                    data.writeInt(arg4);

                    // Oneway call: the flags parameter is set to 1 (FLAG_ONEWAY)
                    if (this.mRemote.transact(TRANSACTION_ipc_callback, data, null, 1) == false)
                    {
                        // The remote side did not handle the transaction
                        throw new RemoteException("Method ipc_callback is unimplemented.");
                    }
                }
                finally
                {
                    // Only the request parcel needs recycling, since a oneway call has no reply
                    // parcel.
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation with no behavior: it drops every callback, reports an empty hash and version
     * 0, and has no binder, so it cannot be sent to another process.
     */
    public static class Default implements IBiometricsFingerprintCallback
    {
        public void ipc_callback(int arg0, int arg1, int arg2, byte[] arg3, int arg4)
        {
            // No-op
        }

        public String getInterfaceHash()
        {
            return "";
        }

        public int getInterfaceVersion()
        {
            return 0;
        }

        public IBinder asBinder()
        {
            return null;
        }
    };
}
