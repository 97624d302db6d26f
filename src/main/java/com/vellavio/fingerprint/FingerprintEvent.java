/*
 * Pairs an integer event ID with untyped data that callers must cast.
 */
package com.vellavio.fingerprint;

public class FingerprintEvent {

    public int eventId;
    public Object eventData;
}
