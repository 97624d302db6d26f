/*
 * Runs one of two jobs chosen by mode. Mode 0 binds the target FingerprintClient to the
 * fingerprint auth service, first resolving the service through the package manager into an
 * explicit intent. Any other mode runs one gyroscope self test on the target, logs the result and
 * posts a TaskRunner to run again after one second. The target's type depends on mode, so each
 * branch's cast needs the matching target.
 */
package fingerprint.csa.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;

import egistec.csa.client.api.IFPAuthService;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ModuleLog;

import java.util.List;

public final class WorkerThread extends Thread
{
    public final int mode;
    public final Object target;

    public WorkerThread(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    public final void run()
    {
        switch (this.mode) {
            case 0:
                Context context = FingerprintClient.context;
                Intent intent = explicitIntent(context, new Intent(IFPAuthService.class.getName()));
                FingerprintClient client = (FingerprintClient) this.target;
                // The bind fails, and is only logged, when no service matches the intent or when
                // bindService returns false; flag 1 is Context.BIND_AUTO_CREATE.
                if (intent == null || !context.bindService(intent, client.connection, 1)) {
                    Log.e("FpCsaClientLib_VigisFingerprint", "bindService fail");
                }
                return;
            default:
                // Gyroscope self test, rescheduled every second
                GyroscopeIcSTMicro gyroscope = (GyroscopeIcSTMicro) this.target;
                try {
                    gyroscope.sensorTest.run();
                    ModuleLog.logWithLevel(0, "GyroscopeSensorTest", "SelfTest", " ZeroRatePass : " + gyroscope.sensorTest.zeroRatePass() + ", length : " + gyroscope.sensorTest.samples.length);
                    gyroscope.handler.postDelayed(new TaskRunner(14, this), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    /**
     * Uses only the first matching service and returns null when none match, which run then treats
     * as a bind failure.
     */
    private static Intent explicitIntent(Context context, Intent implicit)
    {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicit, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        ServiceInfo info = services.get(0).serviceInfo;
        Intent explicit = new Intent(implicit);
        explicit.setComponent(new ComponentName(info.packageName, info.name));
        return explicit;
    }
}
