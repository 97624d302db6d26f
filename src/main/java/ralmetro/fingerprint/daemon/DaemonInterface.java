/*
 * Declares the binder descriptor of the daemon interface, turning each '$' into '.'.
 */
package ralmetro.fingerprint.daemon;

import android.os.IInterface;

public interface DaemonInterface extends IInterface {
    public static final String DESCRIPTOR =
            "vendor$ralmetro$hardware$biometrics$fingerprint$IRalmetroFingerprintDaemon".replace('$', '.');
}
