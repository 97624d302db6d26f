package app.fingerprint;

import android.graphics.Color;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;

/**
 * Kind picks the action on the ProxyLightActivity held by owner: 0 paints the button area green, 1
 * finishes it, and anything else paints it white.
 */
public final class ProxyLightRunnable implements Runnable {
    public final ContextHolder owner;
    public final int kind;

    public ProxyLightRunnable(ContextHolder contextHolder, int i) {
        this.kind = i;
        this.owner = contextHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // owner.context must be a ProxyLightActivity or this cast throws.
                ProxyLightActivity proxyLightActivity = (ProxyLightActivity) this.owner.context;
                proxyLightActivity.buttonContainer.setBackgroundColor(Color.GREEN);
                return;
            }
            case 1:
                ((ProxyLightActivity) this.owner.context).finish();
                return;
            default: {
                ProxyLightActivity proxyLightActivity = (ProxyLightActivity) this.owner.context;
                proxyLightActivity.buttonContainer.setBackgroundColor(proxyLightActivity.getResources().getColor(R.color.White));
                return;
            }
        }
    }
}
