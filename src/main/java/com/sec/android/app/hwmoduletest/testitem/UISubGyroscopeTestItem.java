/*
 * Gates and launches the sub gyroscope test, which reuses the GyroscopeIcSTMicro screen. Support
 * is looked up in SensorTestMenu by the entry name "Sub Gyroscope" rather than by an action key,
 * and the intent carries "Sub Gyro" under "name" to the shared screen.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;

import i0.ConfigHelper;
import i0.LogUtil;

public class UISubGyroscopeTestItem extends UITestItem {
    public UISubGyroscopeTestItem(Context context) {
        super("UISubGyroscopeTestItem", context);
    }


    @Override
    public boolean isSupported() {
        String enable = ConfigHelper.getInstance().getValue("SensorTestMenu", "name", "Sub Gyroscope", "enable");
        LogUtil.log(0, testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    @Override
    public void startTest(Message msg) {
        Intent intent = getTargetIntent(GyroscopeIcSTMicro.class);
        intent.putExtra("name", "Sub Gyro");
        intent.putExtra(KEY_UI_REPLY_MSG, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SINGLE_TOP makes Android hand the intent to an instance already on top through
        // onNewIntent instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }
}
