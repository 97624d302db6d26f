/*
 * Defines the dotted descriptor that every callback transaction is checked against.
 */
package fingerprint.daemon.ipc;

import android.os.IInterface;

public interface FingerprintCallback extends IInterface
{
    String DESCRIPTOR = "vendor$ralmetro$hardware$biometrics$fingerprint$cap$IRalmetroFingerprintDaemonCallback".replace('$', '.');
}
