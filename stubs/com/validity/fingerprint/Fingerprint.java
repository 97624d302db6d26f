// Stand-in for the Validity fingerprint SDK's Fingerprint client and the fingerprint daemon behind
// it (no public library). The host has no swipe sensor: the daemon reports its sensor out of order,
// refuses every request with RESULT_FAILED and sends no events.
package com.validity.fingerprint;

import android.content.Context;
import android.util.Log;

public class Fingerprint extends FingerprintCore {
    private static final String TAG = "Fingerprint";
    /** The result of a request the daemon cannot carry out. */
    public static final int RESULT_FAILED = -1;
    /** The sensor status of a missing sensor: out of order. */
    public static final int SENSOR_STATUS_OUT_OF_ORDER = 360;

    public Fingerprint(Context context) {
    }

    /** The daemon's version; null while no daemon answers. */
    public String getVersion() {
        return null;
    }

    public int getSensorStatus() {
        return SENSOR_STATUS_OUT_OF_ORDER;
    }

    public int request(int command, Object data) {
        return refuse("request " + command);
    }

    public int notify(int code, Object data) {
        return refuse("notify " + code);
    }

    public int cancel() {
        return refuse("cancel");
    }

    public int cleanUp() {
        mListener = null;
        return 0;
    }

    public int removeEnrolledFinger(String userId, int fingerIndex) {
        return refuse("removeEnrolledFinger");
    }

    public int enroll(String userId, String appData, int fingerIndex, int mode) {
        return refuse("enroll");
    }

    public int identify(String userId) {
        return refuse("identify");
    }

    private static int refuse(String what) {
        Log.d(TAG, what + " : no sensor");
        return RESULT_FAILED;
    }
}
