/*
 * Adds the receiver test to the module-test menu: it reports support from the enable attribute of
 * config action 100 and launches the ReceiverTest activity, passing along the caller's Message.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.ReceiverTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;

public class UIReceiverTestItem extends UITestItem {
    public UIReceiverTestItem(Context context) {
        super("UIReceiverTestItem", context);
    }

    @Override
    public boolean isSupported() {
        // Only the exact string "true" enables the item. Because equals is case-sensitive, "TRUE"
        // or "1" both give false. String.valueOf(100) supplies the key "100".
        boolean bEnable = ConfigReader.getInstance(this.context).getAttribute("HwTestMenu", "action", String.valueOf(100), "enable").equals("true");
        ModuleLog.logWithLevel(0, this.testName, "isSupported", bEnable + "");
        return bEnable;
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(ReceiverTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // NEW_TASK lets startActivity launch from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
