package com.qualcomm.qti.biometrics.fingerprint;

/**
 * Stand-in for the Qualcomm fingerprint service's general event listener.
 */
public interface QFSEventListener {
    void onFingerprintEvent(int eventId, Object eventData);
}
