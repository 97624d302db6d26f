/*
 * Offers the Sub gyroscope test when SensorFeatures.isSensorMenuItem101Enabled allows it and logs
 * that answer. It launches the shared GyroscopeIcSTMicro screen labelled "Sub Gyro".
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;

public class UISubGyroscopeTestItem extends UITestItem {
    public UISubGyroscopeTestItem(Context context) {
        super("UISubGyroscopeTestItem", context);
    }

    @Override
    public boolean isSupported() {
        boolean supported = SensorFeatures.isSensorMenuItem101Enabled(this.context);
        // Logs the support result at level 0 before returning it, so the log shows the decision
        // for this item.
        ModuleLog.logWithLevel(0, this.testName, "isSupported", supported + "");
        return supported;
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(GyroscopeIcSTMicro.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Must follow setFlags, which would otherwise wipe SINGLE_TOP. SINGLE_TOP reuses an
        // instance already on top through onNewIntent instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The "name" extra is what tells this run apart from the Sub2 item, which opens the same
        // activity.
        intent.putExtra("name", "Sub Gyro");
        this.context.startActivity(intent);
    }
}
