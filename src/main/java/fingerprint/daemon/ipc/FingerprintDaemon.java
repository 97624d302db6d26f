/*
 * Defines the dotted descriptor written before every daemon call.
 */
package fingerprint.daemon.ipc;

import android.os.IInterface;

public interface FingerprintDaemon extends IInterface
{
    String DESCRIPTOR = "vendor$ralmetro$hardware$biometrics$fingerprint$cap$IRalmetroFingerprintDaemon".replace('$', '.');
}
