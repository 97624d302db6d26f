package com.qualcomm.qti.biometrics.fingerprint;

/**
 * Stand-in for the Qualcomm fingerprint service's scan listener: the scan's events, 8888 being
 * the test status (an Integer: 0 done, 1 failed, 2 ready for the stimulus).
 */
public interface QFSScanListener {
    void onFingerprintEvent(int eventId, Object eventData);
}
