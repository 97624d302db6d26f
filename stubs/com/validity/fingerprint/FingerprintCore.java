// Stand-in for the Validity fingerprint SDK's FingerprintCore (no public library): the base of the
// SDK's client, which passes the daemon's events to one listener.
package com.validity.fingerprint;

import com.vellavio.fingerprint.FingerprintEvent;

public class FingerprintCore {
    public interface EventListener {
        void onEvent(FingerprintEvent event);
    }

    protected EventListener mListener;

    /** Returns 0; a later call replaces the listener. */
    public int registerListener(EventListener listener) {
        mListener = listener;
        return 0;
    }
}
