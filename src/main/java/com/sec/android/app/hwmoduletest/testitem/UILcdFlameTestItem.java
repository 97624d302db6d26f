/*
 * Offered when the HwTestMenu action "24" entry's enable value parses as true through
 * Boolean.parseBoolean; null or any other text counts as false. startTest opens LcdFlameTest with
 * the request message under KEY_UI_REPLY_MSG and one flag value set.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.LcdFlameTest;

import i0.c_2;
import i0.k_2;

public class UILcdFlameTestItem extends UITestItem {
    public UILcdFlameTestItem(Context context) {
        super("UILcdFlameTestItem", context);
    }

    public boolean isSupported() {
        String enable = c_2.c().a("HwTestMenu", "action", String.valueOf(24), "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(LcdFlameTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
