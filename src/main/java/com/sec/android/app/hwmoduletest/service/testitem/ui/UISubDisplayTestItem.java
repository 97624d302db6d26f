/*
 * Offers the sub display test when TestMenuUtils.isSubDisplaySupported returns true, logs that
 * answer, and launches the SubDisplay activity with the caller's Message.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SubDisplay;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.TestMenuUtils;

public class UISubDisplayTestItem extends UITestItem {
    public UISubDisplayTestItem(Context context) {
        super("UISubDisplayTestItem", context);
    }

    @Override
    public boolean isSupported() {
        boolean supported = TestMenuUtils.isSubDisplaySupported();
        // Logs the result at level 0 under this item's test name; appending "" turns the boolean
        // into "true" or "false".
        ModuleLog.logWithLevel(0, this.testName, "isSupported", supported + "");
        return supported;
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(SubDisplay.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // NEW_TASK lets the launch work from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
