package com.ralmetro.fingerprint.proxy;

import android.os.RemoteException;

import com.ralmetro.fingerprint.CmdResult;

import vendor.ralmetro.hardware.biometrics.fingerprint.IRalmetroFingerprintDaemon;
import vendor.ralmetro.hardware.biometrics.fingerprint.IRalmetroFingerprintDaemonCallback;

/**
 * Hands out the client of the optical fingerprint daemon: the daemon's HAL service, seen through
 * IGFDaemon. Null while the service is not there.
 */
public class DaemonManager {
    private static DaemonManager sInstance;
    private IGFDaemon mDaemon;

    public static synchronized DaemonManager getInstance() {
        if (sInstance == null) {
            sInstance = new DaemonManager();
        }
        return sInstance;
    }

    /**
     * The service keeps one callback, so the latest caller's callback receives the daemon's
     * messages.
     */
    public synchronized IGFDaemon getRalmetroFingerprintDaemon(IGFDaemonCallback callback) {
        if (mDaemon == null) {
            IRalmetroFingerprintDaemon service = IRalmetroFingerprintDaemon.getService();
            if (service == null) {
                return null;
            }
            mDaemon = new HalDaemon(service);
        }
        mDaemon.setNotify(callback);
        return mDaemon;
    }

    private synchronized void clearDaemon(IGFDaemon daemon) {
        if (mDaemon == daemon) {
            mDaemon = null;
        }
    }

    private static final class HalDaemon implements IGFDaemon {
        private final IRalmetroFingerprintDaemon mService;

        HalDaemon(IRalmetroFingerprintDaemon service) {
            mService = service;
        }

        /**
         * The result code says whether the daemon took the command; its result arrives later as a
         * message.
         */
        @Override
        public CmdResult sendCommand(int type, byte[] paramArray) throws RemoteException {
            CmdResult result = new CmdResult();
            try {
                result.mResultCode = mService.sendCommand(type, paramArray);
            } catch (RemoteException e) {
                getInstance().clearDaemon(this);
                throw e;
            }
            return result;
        }

        @Override
        public void setNotify(final IGFDaemonCallback callback) {
            mService.setNotify(callback == null ? null : new IRalmetroFingerprintDaemonCallback() {
                @Override
                public void onMessage(long devId, int msgId, int cmdId, byte[] data) {
                    callback.onDaemonMessage(devId, msgId, cmdId, data);
                }

                @Override
                public void onDied() {
                    getInstance().clearDaemon(HalDaemon.this);
                    callback.onDaemonDied();
                }
            });
        }
    }
}
