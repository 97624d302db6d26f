/*
 * Offered when the HwTestMenu action "07" entry is enabled. startTest opens ReceiverTest with the
 * request message under KEY_UI_REPLY_MSG.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.ReceiverTest;

import i0.c_2;
import i0.k_2;

public class UIReceiverTestItem extends UITestItem {
    public UIReceiverTestItem(Context context) {
        super("UIReceiverTestItem", context);
    }

    public boolean isSupported() {
        // The key is a literal so its leading zero stays; String.valueOf(7) would give "7", which
        // is a different key.
        String enable = c_2.c().a("HwTestMenu", "action", "07", "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(ReceiverTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
