/*
 * Receiver that, on the FINISH_SUB action, closes the sub-display ProxyLightSubActivity and opens
 * ProxyLightActivity in its place; other actions are ignored.
 */
package app.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.activity.ProxyLightSubActivity;

public final class ProxyLightFinishReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant comes first, so a null action is treated as a mismatch.
        if (!"com.android.proxylight.FINISH_SUB".equals(intent.getAction())) {
            return;
        }
        // The receiving context must be the ProxyLightSubActivity itself, or the cast below throws
        // ClassCastException.
        ModuleLog.logWithLevel(0, "ProxyLightSubActivity.finishReceiver", "onReceive", "device unfolded - finish subDisplay Activity");
        ((ProxyLightSubActivity) context).finish();
        context.startActivity(new Intent(context, ProxyLightActivity.class));
    }
}
