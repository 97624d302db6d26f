/*
 * Receives the fingerprint daemon's callback interface. onTransact reads each numbered transaction
 * in the exact field order the sender wrote it. It then passes the values to the daemon callback
 * held by the DaemonCallbackImpl that this object must be. Each handler checks the interface token
 * first. It drops the event without notice when no daemon callback is set. Unknown codes go to
 * Binder's default handling.
 */
package fingerprint.daemon.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralmetro.cap.fingerprint.proxy.IGFDaemonCallback;

import R.DaemonCallbackImpl;

public abstract class CallbackStub extends Binder implements FingerprintCallback
{
    /**
     * markVintfStability marks this binder as usable across the system and vendor interface
     * boundary. attachInterface registers the descriptor so that queryLocalInterface returns this
     * object in the same process.
     */
    public CallbackStub() {
        this.markVintfStability();
        this.attachInterface(this, FingerprintCallback.DESCRIPTOR);
    }

    public final IBinder asBinder() {
        return this;
    }

    /**
     * Each known code returns true even when no daemon callback is registered, so the sender sees
     * success though the event was dropped.
     */
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        String descriptor = FingerprintCallback.DESCRIPTOR;
        // INTERFACE_TRANSACTION: reply with the interface descriptor
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else {
            boolean handled = true;
            switch (code) {
                case 1:{
                    // enforceInterface throws SecurityException when the sender's token differs
                    // from DESCRIPTOR, so the reads below never run on a parcel meant for another
                    // interface.
                    data.enforceInterface(descriptor);
                    // Reads must follow the writer's order exactly: long id, then fingerId,
                    // groupId and remaining. Swapping any two shifts every later field.
                    long id = data.readLong();
                    int fingerId = data.readInt();
                    int groupId = data.readInt();
                    int remaining = data.readInt();
                    // The callback is looked up again on each transaction, so setting or clearing
                    // it between events takes effect on the next event.
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onEnrollResult(id, fingerId, groupId, remaining);
                    }
                    // writeNoException puts a zero status first, so the caller's readException
                    // returns normally.
                    reply.writeNoException();
                    return handled;
                }
                case 2:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int acquiredInfo = data.readInt();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onAcquired(id, acquiredInfo);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 3:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int fingerId = data.readInt();
                    int groupId = data.readInt();
                    // createByteArray returns null when the sender wrote a null array, so token
                    // may be null when it is passed on.
                    byte[] token = data.createByteArray();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onAuthenticated(id, fingerId, groupId, token);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 4:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int error = data.readInt();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onError(id, error);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 5:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int fingerId = data.readInt();
                    int groupId = data.readInt();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onRemoved(id, fingerId, groupId);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 6:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int cmdId = data.readInt();
                    // The result array may likewise be null.
                    byte[] result = data.createByteArray();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onTestCmd(id, cmdId, result);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 7:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    byte[] hbdData = data.createByteArray();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onHbdData(id, firstValue, secondValue, hbdData);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 8:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    int thirdValue = data.readInt();
                    int fourthValue = data.readInt();
                    int fifthValue = data.readInt();
                    // The five ints come before the byte array, and this order is the contract
                    // with the sender.
                    byte[] secData = data.createByteArray();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onEnrollSecResult(id, firstValue, secondValue, thirdValue, fourthValue, fifthValue, secData);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 9:{
                    data.enforceInterface(descriptor);
                    long id = data.readLong();
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    int thirdValue = data.readInt();
                    int fourthValue = data.readInt();
                    // Each array carries its own length prefix, so the second array starts right
                    // after the first array's padded bytes.
                    byte[] firstData = data.createByteArray();
                    byte[] secondData = data.createByteArray();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onCaptureInfo(id, firstValue, secondValue, thirdValue, fourthValue, firstData, secondData);
                    }
                    reply.writeNoException();
                    return handled;
                }
                case 10:{
                    data.enforceInterface(descriptor);
                    // Unlike the other events, this one has no leading long id, so the first read
                    // is the int event id.
                    int eventId = data.readInt();
                    byte[] eventData = data.createByteArray();
                    IGFDaemonCallback callback = ((DaemonCallbackImpl)(CallbackStub)this).daemon.daemonCallback;
                    if (callback != null) {
                        callback.onEventInfo(eventId, eventData);
                    }
                    reply.writeNoException();
                    return handled;
                }
                default:{
                    // Binder's own onTransact handles the framework's reserved codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
