/*
 * Binder callback stub that turns each service event into a Message with what, arg1 and arg2 and
 * sends it to the owning client's handler.
 */
package fingerprint.csa.client;

import egistec.csa.client.api.IFPAuthServiceCallback;

public final class AuthServiceCallback extends IFPAuthServiceCallback.Stub
{
    public final FingerprintClient owner;

    public AuthServiceCallback(FingerprintClient owner) {
        this.owner = owner;
    }

    public final void postMessage(int what, int arg1, int arg2)
    {
        this.owner.handler.obtainMessage(what, arg1, arg2).sendToTarget();
    }
}
