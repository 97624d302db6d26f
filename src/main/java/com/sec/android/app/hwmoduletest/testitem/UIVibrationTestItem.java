/*
 * Offers the vibration test when the HwTestMenu entry with action 10 is enabled, and starts the
 * VibrationTest screen in a new task with the caller's Message for the reply.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.VibrationTest;

import i0.ConfigHelper;
import i0.LogUtil;

public class UIVibrationTestItem extends UITestItem {

    public UIVibrationTestItem(Context context) {
        super("UIVibrationTestItem", context);
    }

    @Override
    public boolean isSupported() {
        // String.valueOf(10) gives the key "10", so the configuration must store the action as
        // that text.
        String enable = ConfigHelper.getInstance().getValue("HwTestMenu", "action",
                String.valueOf(10), "enable");
        LogUtil.log(0, testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    @Override
    public void startTest(Message msg) {
        Intent intent = getTargetIntent(VibrationTest.class);
        intent.putExtra(KEY_UI_REPLY_MSG, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
