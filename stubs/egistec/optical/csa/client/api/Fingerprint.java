package egistec.optical.csa.client.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import egistec.csa.client.api.EgisSensor;

/**
 * Stand-in for the Egistec optical sensor's client library
 * (egistec.optical.csa.client.api.Fingerprint). verifySensorState runs a factory test script on
 * the sensor (EgisSensor): 100103 normal scan (events script start 285212675, normal-scan script
 * end 285212676), 100108 SNR prepare (event 285212680, put the chart), 100111 SNR (SNR script end
 * 285212688). Events go to the listener set last, on the main thread.
 */
public class Fingerprint {
    public interface FingerprintEventListener {
        void onFingerprintEvent(int eventId, Object data);
    }

    private volatile FingerprintEventListener mListener;
    private volatile boolean mCanceled;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final EgisSensor.Events mEvents = eventId -> mMain.post(() -> {
        FingerprintEventListener listener = mListener;
        if (!mCanceled && listener != null) {
            listener.onFingerprintEvent(eventId, null);
        }
    });

    public static Fingerprint create(Context context) {
        return new Fingerprint();
    }

    public void setEventListener(FingerprintEventListener listener) {
        mListener = listener;
    }

    /** Returns 0 when the command is taken, -1 for one the library does not know. */
    public int verifySensorState(int cmd, int arg1, int arg2, int arg3, int arg4) {
        mCanceled = false;
        switch (cmd) {
            case 100103:
                EgisSensor.get().runNormalScan(mEvents, 285212675, 285212676);
                return 0;
            case 100108:
                EgisSensor.get().prepareSnr(mEvents, 285212680);
                return 0;
            case 100111:
                EgisSensor.get().runSnr(mEvents, 285212688);
                return 0;
            default:
                return -1;
        }
    }

    /** Events of the running script are no longer raised. */
    public void cancel() {
        mCanceled = true;
    }

    public String getSensorInfo() {
        return EgisSensor.get().sensorInfo();
    }

    public String getVersion() {
        return EgisSensor.get().version;
    }
}
