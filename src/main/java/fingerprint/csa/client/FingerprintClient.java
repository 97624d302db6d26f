package fingerprint.csa.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import egistec.csa.client.api.IFPAuthService;

/**
 * The Egistec client library's connection to the fingerprint auth service: it binds the service
 * on a worker thread, registers its callback once connected, and receives the service's events on
 * the main thread through handler.
 */
public final class FingerprintClient {
    /** The application context the service is bound from. */
    public static Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The bound service; null while not connected. */
    public IFPAuthService service;
    public final AuthServiceCallback callback = new AuthServiceCallback(this);
    public final ServiceBinding connection = new ServiceBinding(this);

    public FingerprintClient(Context ctx) {
        context = ctx.getApplicationContext();
        new WorkerThread(0, this).start();
    }
}
