package vendor.ralmetro.hardware.biometrics.fingerprint;

import android.os.RemoteException;

/**
 * Stand-in for the HAL client of the optical Ralmetro fingerprint daemon
 * (vendor.ralmetro.hardware.biometrics.fingerprint.IRalmetroFingerprintDaemon/default). A command
 * is taken or refused at once (0 = taken); its result comes back later through the callback as a
 * message (msgId 1001 = test-command result) carrying the daemon's token/value data.
 */
public interface IRalmetroFingerprintDaemon {
    String SERVICE_NAME = "vendor.ralmetro.hardware.biometrics.fingerprint.IRalmetroFingerprintDaemon/default";

    /** The device's daemon; null where the device has none. */
    static IRalmetroFingerprintDaemon getService() {
        return OpticalFingerprintDaemon.getInstance();
    }

    int sendCommand(int cmdId, byte[] param) throws RemoteException;

    void setNotify(IRalmetroFingerprintDaemonCallback callback);
}
