/*
 * Exposes the sub touch test: isSupported is true only when the HwTestMenu entry with action 49
 * has enable parsed as true, and startTest opens SubTouchTest in a new task carrying the caller's
 * reply Message.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SubTouchTest;

import i0.ConfigHelper;
import i0.LogUtil;

public class UISubTouchTestItem extends UITestItem {


    public UISubTouchTestItem(Context context) {
        super("UISubTouchTestItem", context);
    }

    @Override
    public boolean isSupported() {
        String enable = ConfigHelper.getInstance().getValue("HwTestMenu", "action",
                String.valueOf(49), "enable");
        LogUtil.log(0, testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    @Override
    public void startTest(Message msg) {
        // Extras and flags must be set before startActivity, which sends the intent as it stands
        // then.
        Intent intent = getTargetIntent(SubTouchTest.class);
        intent.putExtra(KEY_UI_REPLY_MSG, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
