// Stand-in for the health cover device (the ECG cover and the framework service that carries its
// bytes); no public library serves it. HealthCoverManager connects one listener to it and writes
// the host's bytes to it; send() is the cover sending bytes (SHAP frames) to the host.
package com.samsung.android.healthcover;

import android.os.Handler;
import android.util.Log;

public final class HealthCoverDevice {
    private static final String TAG = "HealthCoverDevice";
    private static HealthCoverListener sListener;
    private static Handler sHandler;

    private HealthCoverDevice() {
    }

    static synchronized void connect(HealthCoverListener listener, Handler handler) {
        sListener = listener;
        sHandler = handler;
    }

    static synchronized void disconnect(HealthCoverListener listener) {
        if (sListener == listener) {
            sListener = null;
            sHandler = null;
        }
    }

    /** The host writes bytes to the cover; the cover has no reply of its own to give. */
    static void write(byte[] data) {
        Log.d(TAG, "received " + (data == null ? 0 : data.length) + " bytes");
    }

    /** The cover sends bytes to the host; nothing happens while no listener is connected. */
    public static void send(final byte[] data) {
        final HealthCoverListener listener;
        final Handler handler;
        synchronized (HealthCoverDevice.class) {
            listener = sListener;
            handler = sHandler;
        }
        if (listener == null) {
            Log.d(TAG, "send: no listener");
            return;
        }
        if (handler == null) {
            listener.onDataReceived(data, data.length);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataReceived(data, data.length);
                }
            });
        }
    }
}
