/*
 * Offers the sub touch test when TestMenuUtils.isSubTouchSupported returns true, logs that answer,
 * and launches SubTouchTest with the caller's Message.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SubTouchTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.TestMenuUtils;

public class UISubTouchTestItem extends UITestItem {
    public UISubTouchTestItem(Context context) {
        super("UISubTouchTestItem", context);
    }

    @Override
    public boolean isSupported() {
        boolean supported = TestMenuUtils.isSubTouchSupported();
        // Logs the boolean as "true" or "false" at level 0 under this item's test name before
        // returning it.
        ModuleLog.logWithLevel(0, this.testName, "isSupported", supported + "");
        return supported;
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(SubTouchTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // NEW_TASK lets the launch work from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
