/*
 * Callback receiving fingerprint events as an integer id with an untyped payload.
 */
package com.ralmetro.display.fingerprint.sec;

public interface RalmetroFpEventListener {
    void onFingerprintEvent(int eventId, Object obj);
}
