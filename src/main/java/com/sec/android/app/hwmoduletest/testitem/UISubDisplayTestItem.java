/*
 * Offers the sub display test when the HwTestMenu entry with action 48 has enable set to "true",
 * and launches the SubDisplay screen with the caller's reply Message attached. The lookup runs on
 * each isSupported call, not once at construction.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SubDisplay;

import i0.ConfigHelper;
import i0.LogUtil;

public class UISubDisplayTestItem extends UITestItem {

    public UISubDisplayTestItem(Context context) {
        super("UISubDisplayTestItem", context);
    }


    @Override
    public boolean isSupported() {
        String enable = ConfigHelper.getInstance().getValue("HwTestMenu", "action",
                String.valueOf(48), "enable");
        LogUtil.log(0, testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    @Override
    public void startTest(Message msg) {
        Intent intent = getTargetIntent(SubDisplay.class);
        intent.putExtra(KEY_UI_REPLY_MSG, msg);
        // The context need not be an Activity, and Android requires NEW_TASK to start an activity
        // from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
