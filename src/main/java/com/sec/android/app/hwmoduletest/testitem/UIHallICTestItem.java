/*
 * Offered when the HwTestMenu action "25" entry's enable value parses as true; an absent value, or
 * anything other than "true" ignoring case, leaves it off. startTest opens HallICTest, passing the
 * request message under KEY_UI_REPLY_MSG so that activity can reply.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.HallICTest;

import i0.c_2;
import i0.k_2;

public class UIHallICTestItem extends UITestItem {
    public UIHallICTestItem(Context context) {
        super("UIHallICTestItem", context);
    }

    public boolean isSupported() {
        String enable = c_2.c().a("HwTestMenu", "action", String.valueOf(25), "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(HallICTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
