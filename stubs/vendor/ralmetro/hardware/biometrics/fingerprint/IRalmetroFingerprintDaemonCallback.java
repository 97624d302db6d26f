package vendor.ralmetro.hardware.biometrics.fingerprint;

/**
 * Stand-in for the callback of the optical Ralmetro fingerprint daemon's HAL: one message per
 * result, and the daemon's death.
 */
public interface IRalmetroFingerprintDaemonCallback {
    void onMessage(long devId, int msgId, int cmdId, byte[] data);

    void onDied();
}
