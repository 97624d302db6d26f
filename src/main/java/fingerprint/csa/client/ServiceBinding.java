/*
 * Handles binding to the fingerprint auth service. On connect it wraps the binder as
 * IFPAuthService, stores it on the owning client and registers that client's callback so service
 * events reach it. On disconnect it clears the stored service.
 */
package fingerprint.csa.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import egistec.csa.client.api.IFPAuthService;

public final class ServiceBinding implements ServiceConnection
{
    public final FingerprintClient owner;

    public ServiceBinding(FingerprintClient owner)
    {
        this.owner = owner;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        Log.d("FpCsaClientLib_VigisFingerprint", "onServiceConnected()");
        IFPAuthService service = IFPAuthService.Stub.asInterface(binder);
        FingerprintClient client = this.owner;
        // The service is stored before registering, so it stays set even when registerCallback
        // throws; that failure is only logged.
        client.service = service;
        try {
            service.registerCallback(client.callback);
        } catch (RemoteException e) {
            Log.d("FpCsaClientLib_VigisFingerprint", "registerCallback fail, e =" + e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        Log.d("FpCsaClientLib_VigisFingerprint", "onServiceDisConnected()");
        owner.service = null;
    }
}
