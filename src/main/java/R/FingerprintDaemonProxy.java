/*
 * Sends fingerprint commands to a vendor daemon over binder and turns its replies into CmdResult
 * objects. getService looks the daemon up, links this object for death notification and registers
 * callbackImpl. After that, each command method checks daemonService, writes the interface token
 * and any int or byte-array arguments, and issues a fixed transaction code. It then unparcels an
 * optional SizedPayload from the reply. When daemonService is null, commands skip the call and
 * return a default CmdResult, and getVersion returns null. binderDied in DaemonBase clears
 * daemonService, so commands stay inert until getService succeeds again.
 */
package R;

import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.ralmetro.fingerprint.CmdResult;
import com.ralmetro.cap.fingerprint.proxy.DaemonProxyBase;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemon;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemonCallback;

import fingerprint.daemon.ipc.DaemonProxy;
import fingerprint.daemon.ipc.DaemonStub;
import fingerprint.daemon.ipc.FingerprintDaemon;
import fingerprint.daemon.ipc.SizedPayload;

public final class FingerprintDaemonProxy extends DaemonBase implements IGFDaemon {
    /**
     * Null until getService succeeds. It is nulled again when setup throws a RemoteException and
     * when the daemon's binder dies.
     */
    public FingerprintDaemon daemonService;
    /**
     * getService passes this to the daemon, so it has to be set before that call.
     */
    public DaemonCallbackImpl callbackImpl;

    /**
     * Sends transaction 12 with no arguments. The daemon's code and data are copied into
     * mResultCode and mResultData; a missing service or payload leaves the CmdResult at its
     * defaults.
     */
    @Override
    public CmdResult closeHal() throws RemoteException {
        CmdResult res = new CmdResult();
        // The field is read once into a local, so if binderDied clears it during the call, this
        // call keeps the reference it started with.
        FingerprintDaemon service = daemonService;
        if (service != null) {
            // The cast gives access to the raw remote binder, so the request can be marshalled by
            // hand.
            DaemonProxy proxy = (DaemonProxy) service;
            // Both parcels come from the Parcel pool. The finally block returns them even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                // The token goes first so the receiving side can check which interface the call
                // targets before it reads any argument.
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                // Flags 0 makes this a synchronous call that blocks until the reply is filled. A
                // dead binder surfaces as a RemoteException to the caller.
                if (!proxy.remote.transact(12, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                // Throws if the daemon wrote an exception into the reply, before any payload is
                // read.
                reply.readException();
                // A nonzero presence int means a SizedPayload follows; zero means the daemon
                // returned no payload.
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            // Only a present payload overwrites the defaults of res. This runs after the parcels
            // are already recycled.
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }


    /**
     * Same exchange as closeHal but with transaction 7 and no arguments. The daemon's reply bytes
     * are handed back unparsed in mResultData.
     */
    @Override
    public CmdResult enumerate() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(7, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Answers locally with an empty array whatever value is passed; the daemon is never contacted.
     */
    @Override
    public int[] getIdList(int value) {
        return new int[0x0];
    }

    /**
     * Looks up the daemon by its registered name, links for death notification and registers
     * callbackImpl. Returns the connected service, or null when lookup or setup fails.
     */
    @Override
    public Object getService() {
        try {
            Log.d("BinderDaemonProxy", "getService by ServiceManager.getService directly.");
            // If the lookup yields null, daemonService stays null and the setup block below is
            // skipped.
            this.daemonService = DaemonStub.asInterface(ServiceManager.getService("vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon/default"));
            Log.e("BinderDaemonProxy", "getService success: " + this.daemonService);
        } catch (Exception e) {
            // A lookup failure is only logged. daemonService keeps whatever value it had before
            // this call.
            Log.e("BinderDaemonProxy", "getService Exception: ", e);
        }

        FingerprintDaemon service = this.daemonService;
        if (service != null) {
            // Linking first means binderDied in DaemonBase runs if the daemon process dies, even
            // if registration fails afterward.
            try {
                ((DaemonProxy) service).asBinder().linkToDeath(this, 0x0);
                Log.d("BinderDaemonProxy", "before set callback!");
                FingerprintDaemon service2 = this.daemonService;
                // callbackImpl must already be assigned; DaemonProxyImpl sets it before calling
                // getService.
                DaemonCallbackImpl callback = this.callbackImpl;
                ((DaemonProxy) service2).registerCallback(callback);
                Log.d("BinderDaemonProxy", "set callback success!");
            } catch (RemoteException e2) {
                Log.e("BinderDaemonProxy", "getService RemoteException: ", e2);
                // Clearing the field after a failed link or registration makes every command skip
                // the daemon and return default results.
                this.daemonService = null;
            }
        }

        // Returned as Object to match the overridden signature; DaemonProxyImpl casts it back to
        // FingerprintDaemon.
        return this.daemonService;
    }

    /**
     * Sends transaction 18 with no arguments. The payload bytes are decoded into a String using
     * the platform default charset; with no service or no payload the result is null.
     */
    @Override
    public String getVersion() throws RemoteException {
        String res = null;
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(18, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res = new String(payload.payload);
            }
            return res;
        }
        return null;
    }

    /**
     * Only replaces the callback that DaemonBase notifies on daemon death. No binder call is made,
     * and the returned CmdResult has default values.
     */
    @Override
    public CmdResult initCallback(IGFDaemonCallback callback) {
        CmdResult res = new CmdResult();
        this.daemonCallback = callback;
        return res;
    }

    /**
     * Sends transaction 3 with mode as a single int after the token; the reply is handled as in
     * closeHal.
     */
    @Override
    public CmdResult navigate(int mode) throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                // Arguments are read back in write order, so the int must come directly after the
                // token.
                data.writeInt(mode);
                if (!proxy.remote.transact(3, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 11 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult openHal() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(11, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 9 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult pauseEnroll() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(9, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 10 with no arguments. This proxy keeps no pause state, so the call goes
     * through whether or not pauseEnroll ran first.
     */
    @Override
    public CmdResult resumeEnroll() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(10, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 2 with safeClass as one int. The value is passed through without any range
     * check here.
     */
    @Override
    public CmdResult setSafeClass(int safeClass) throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                data.writeInt(safeClass);
                if (!proxy.remote.transact(2, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 16 with no arguments. The outcome reaches the caller only through the
     * reply's code and data fields.
     */
    @Override
    public CmdResult startOtpTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(16, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 17 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult startSensorInfoTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(17, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 20 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult startSublineTouchTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(20, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 19 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult startSublineUntouchTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(19, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 14 with no arguments. The proxy does not enforce any order among the test
     * commands.
     */
    @Override
    public CmdResult startTouchPrepareTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(14, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 15 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult startTouchTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(15, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 13 with no arguments; reply handling matches closeHal.
     */
    @Override
    public CmdResult startUntouchTest() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(13, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 4 with no arguments. It does not check whether navigate was called first.
     */
    @Override
    public CmdResult stopNavigation() throws RemoteException {
        CmdResult res = new CmdResult();
        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                data.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                if (!proxy.remote.transact(4, data, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Sends transaction 6 with cmd and a byte array, and copies any payload into the result as the
     * other commands do.
     */
    @Override
    public CmdResult testCmd(int cmd, byte[] data) throws RemoteException {
        CmdResult res = new CmdResult();
        byte[] defaultData = new byte[]{0x0};
        // A null array is replaced by the one-byte array {0}, so the daemon never receives a null
        // array. An empty array is still sent as is.
        byte[] parsedData = data == null ? defaultData : data;

        FingerprintDaemon service = daemonService;
        if (service != null) {
            DaemonProxy proxy = (DaemonProxy) service;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            SizedPayload payload;
            try {
                request.writeInterfaceToken(FingerprintDaemon.DESCRIPTOR);
                request.writeInt(cmd);
                // writeByteArray writes the length and then the bytes. With the default array,
                // that is length 1 followed by a single zero byte.
                request.writeByteArray(parsedData);
                if (!proxy.remote.transact(6, request, reply, 0)) {
                    int defaultFlags = DaemonStub.NO_FLAGS;
                }
                reply.readException();
                if (reply.readInt() != 0) {
                    payload = SizedPayload.CREATOR.createFromParcel(reply);
                } else {
                    payload = null;
                }
            } finally {
                reply.recycle();
                request.recycle();
            }
            if (payload != null) {
                res.mResultCode = payload.value;
                res.mResultData = payload.payload;
            }
        }

        return res;
    }

    /**
     * Works like initCallback: it stores the callback and returns a default CmdResult without
     * contacting the daemon.
     */
    @Override
    public CmdResult testInit(IGFDaemonCallback callback) {
        CmdResult res = new CmdResult();
        this.daemonCallback = callback;
        return res;
    }

    /**
     * The base is passed up so DaemonBase can construct the inner Daemon. The other fields start
     * null until DaemonProxyImpl fills them.
     */
    public FingerprintDaemonProxy(DaemonProxyBase base) {
        super(base);
    }
}
