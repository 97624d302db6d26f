/*
 * Adds the vibration test when the enable attribute of config action 300 is "true", logs that
 * decision, and launches VibrationTest with the caller's Message.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.VibrationTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;

public class UIVibrationTestItem extends UITestItem {
    public UIVibrationTestItem(Context context) {
        super("UIVibrationTestItem", context);
    }

    @Override
    public boolean isSupported() {
        // The check is case-sensitive: "true" enables the item, while "True" or "1" disables it.
        // String.valueOf(300) gives the action key "300".
        boolean bEnable = ConfigReader.getInstance(this.context).getAttribute("HwTestMenu", "action", String.valueOf(300), "enable").equals("true");
        // Appending "" turns the boolean into its text form for the log.
        ModuleLog.logWithLevel(0, this.testName, "isSupported", bEnable + "");
        return bEnable;
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(VibrationTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
