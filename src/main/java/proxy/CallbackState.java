package proxy;

import com.ralmetro.fingerprint.proxy.IGFDaemonCallback;

/**
 * The receiver of one callback binder given to the optical daemon; valid turns false when the
 * daemon reports that a newer callback replaced it.
 */
public final class CallbackState {
    public boolean valid = true;
    public IGFDaemonCallback callback;

    public CallbackState(IGFDaemonCallback callback) {
        this.callback = callback;
    }
}
