/*
 * Single-method listener taking an event code and an untyped payload.
 */
package com.ralmetro.cap.fingerprint.sec;

public interface RalmetroFpEventListener {
    void onFingerprintEvent(int event, Object obj);
}
