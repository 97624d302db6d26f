/*
 * Sends a typed command with a byte payload and registers a callback for notifications.
 */
package com.ralmetro.fingerprint.proxy;

import android.os.RemoteException;

import com.ralmetro.fingerprint.CmdResult;

public interface IGFDaemon {
    CmdResult sendCommand(int type, byte[] paramArray)
            throws RemoteException;

    void setNotify(IGFDaemonCallback callback);
}
