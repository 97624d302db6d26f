/*
 * Applies one change to the ProxyLightActivity held as owner.target, selected by kind: 0 turns the
 * button container green, 1 finishes the activity, and any other value restores the White color
 * resource.
 */
package app.fingerprint;

import android.graphics.Color;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;

public final class ProxyLightRunnable implements Runnable {
    public final TestMessageHandler owner;
    public final int kind;

    public ProxyLightRunnable(TestMessageHandler contextHolder, int i) {
        this.kind = i;
        this.owner = contextHolder;
    }

    @Override
    public final void run() {
        // kind is fixed at construction, so each instance performs the same action every time it
        // runs.
        switch (this.kind) {
            case 0: {
                // owner.target must be a ProxyLightActivity or this cast throws.
                ProxyLightActivity proxyLightActivity = (ProxyLightActivity) this.owner.target;
                proxyLightActivity.buttonContainer.setBackgroundColor(Color.GREEN);
                return;
            }
            case 1:
                ((ProxyLightActivity) this.owner.target).finish();
                return;
            // Every kind other than 0 and 1 lands here, resetting the container to the White
            // resource color.
            default: {
                ProxyLightActivity proxyLightActivity = (ProxyLightActivity) this.owner.target;
                proxyLightActivity.buttonContainer.setBackgroundColor(proxyLightActivity.getResources().getColor(R.color.White));
                return;
            }
        }
    }
}
