package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.LoopbackTest;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;

public class UILoopbackTestItem extends UITestItem {
    public UILoopbackTestItem(Context context) {
        super("UILoopbackTestItem", context);
    }

    public boolean isSupported() {
        // String.valueOf(45) gives the key "45". Only "true" enables this test.
        String isSupport = ConfigReader.getInstance().getAttribute("HwTestMenu", "action", String.valueOf(45), "enable");
        ModuleLog.logWithLevel(0, this.testName, "isSupported", isSupport);
        return Boolean.parseBoolean(isSupport);
    }

    public void startTest(Message replyToMsg) {
        Intent toStart = getTargetIntent(LoopbackTest.class);
        toStart.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        // NEW_TASK is needed because the context is not an activity.
        toStart.setFlags(268435456);
        this.context.startActivity(toStart);
    }
}
