/*
 * Declares the binder descriptor of the callback interface, turning each '$' into '.'.
 */
package ralmetro.fingerprint.daemon;

import android.os.IInterface;

public interface DaemonCallbackInterface extends IInterface {
    public static final String DESCRIPTOR =
            "vendor$ralmetro$hardware$biometrics$fingerprint$IRalmetroFingerprintDaemonCallback".replace('$', '.');
}
