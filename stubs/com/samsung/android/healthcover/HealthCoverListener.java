// Stand-in for the Samsung framework's HealthCoverListener (no public library): receives the bytes
// that the health cover sends.
package com.samsung.android.healthcover;

public interface HealthCoverListener {
    void onDataReceived(byte[] buffer, int size);
}
