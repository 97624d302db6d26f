/*
 * Receives daemon messages over binder and forwards them to the IGFDaemonCallback held in the
 * subclass's state. The first call transaction carries a long, two ints and a byte array. A
 * descriptor query is answered directly, and any other code falls back to Binder's default
 * handling.
 */
package ralmetro.fingerprint.daemon;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.ralmetro.fingerprint.proxy.IGFDaemonCallback;

import proxy.CallbackState;
import proxy.DaemonCallbackHolder;

public abstract class DaemonCallbackStub extends Binder implements DaemonCallbackInterface {
    public DaemonCallbackStub() {
        // Marks the binder with VINTF stability before attaching it, so it can be handed to a
        // stable vendor interface.
        markVintfStability();
        this.attachInterface(this, DaemonCallbackInterface.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel out, final int flag) throws RemoteException {
        String descriptor = DaemonCallbackInterface.DESCRIPTOR;
        // Only FIRST_CALL_TRANSACTION carries a message. INTERFACE_TRANSACTION replies with the
        // descriptor string.
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                out.writeString(descriptor);
                return true;
            } else {
                return super.onTransact(code, in, out, flag);
            }
        } else {
            in.enforceInterface(descriptor);
            long callback1;
            int callback2;
            int callback3;
            byte[] callback4;
            callback1 = in.readLong();
            callback2 = in.readInt();
            callback3 = in.readInt();
            // createByteArray reads a length-prefixed array and returns null when the length is
            // -1.
            callback4 = in.createByteArray();
            // This cast works only when the concrete subclass is a DaemonCallbackHolder; otherwise
            // it throws ClassCastException.
            CallbackState backup = ((DaemonCallbackHolder) this).state;
            // A message of all -1 values marks this callback as superseded.
            if (callback1 == -1L && callback2 == -1 && callback3 == -1) {
                backup.valid = false;
                Log.d("BinderDaemonProxy", "callback has been replaced!!!!!");
            } else {
                // If the state holds no callback, the message is dropped, but the call still
                // completes.
                IGFDaemonCallback callback5 = backup.callback;
                if (callback5 != null) {
                    callback5.onDaemonMessage(callback1, callback2, callback3, callback4);
                }
            }

            // Writes the no-exception marker that the caller's readException expects. This happens
            // for sentinel messages and for dropped messages too.
            out.writeNoException();
            return true;
        }
    }
}
