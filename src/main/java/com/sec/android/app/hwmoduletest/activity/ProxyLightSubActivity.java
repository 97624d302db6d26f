/*
 * Hosts the sub-display proximity and light test. Each resume starts the ActivityLauncher and
 * launches ProxyLightActivity through it. Each pause stops and releases the launcher. On devices
 * where isNoFingerprint holds, a non-exported receiver for the FINISH_SUB action lives from
 * onCreate to onDestroy.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.DispatchClickListener;
import app.fingerprint.ProxyLightFinishReceiver;
import app.fingerprint.test2.ActivityLauncher;
import app.fingerprint.test2.ModuleLog;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;

import com.sec.android.app.hwmoduletest.R;

public class ProxyLightSubActivity extends BaseActivity {
    public static final int NO_FLAG = 0;
    public ActivityLauncher activityRouter;
    public ProxyLightFinishReceiver finishReceiver;

    public ProxyLightSubActivity() {
        super("ProxyLightSubActivity");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mydevice_sensor_sub_layout);
        ModuleLog.setRemoveSystemUI(getWindow());
        ((Button) findViewById(R.id.button_back)).setOnClickListener(new DispatchClickListener(4, this));
        // The receiver is registered and unregistered under the same isNoFingerprint check, so
        // onDestroy never unregisters a receiver that was not registered.
        if (ModuleLog.isNoFingerprint()) {
            this.finishReceiver = new ProxyLightFinishReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.android.proxylight.FINISH_SUB");
            // Only broadcasts from this app reach the receiver.
            registerReceiver(this.finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        // Fetched in onCreate, so it is set before the first onResume uses it.
        this.activityRouter = ActivityLauncher.getInstance(this);
    }

    @Override
    public final void onDestroy() {
        if (ModuleLog.isNoFingerprint()) {
            unregisterReceiver(this.finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // stop comes before release, the reverse of onResume's start-then-launch order.
        this.activityRouter.stop();
        this.activityRouter.release();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.activityRouter.start();
        this.activityRouter.launch(ProxyLightActivity.class);
    }
}
