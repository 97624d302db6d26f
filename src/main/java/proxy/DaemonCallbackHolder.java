package proxy;

import com.ralmetro.fingerprint.proxy.IGFDaemonCallback;

import ralmetro.fingerprint.daemon.DaemonCallbackStub;

/**
 * The callback binder given to the optical daemon (setCallback); its messages go to the callback
 * in state.
 */
public final class DaemonCallbackHolder extends DaemonCallbackStub {
    public final CallbackState state;

    public DaemonCallbackHolder(IGFDaemonCallback callback) {
        this.state = new CallbackState(callback);
    }
}
