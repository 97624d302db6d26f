package vendor.ralmetro.hardware.biometrics.fingerprint.cap;

import android.os.IInterface;

/**
 * Stand-in for the AIDL interface of the capacitive Ralmetro fingerprint daemon; its name is the
 * daemon's interface descriptor. The daemon itself is CapFingerprintDaemon.
 */
public interface IRalmetroFingerprintDaemon extends IInterface {
    String DESCRIPTOR = "vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon";
    String SERVICE_NAME = DESCRIPTOR + "/default";
}
