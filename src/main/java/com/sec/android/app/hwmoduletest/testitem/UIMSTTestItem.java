/*
 * Offered only behind two gates: g_2.m must be true for SUPPORT_MST_GPIO and g_2.o must give
 * exactly "1" for it. Only then is the HwTestMenu action "34" enable value read; otherwise enable
 * stays "false".
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.MSTTest;

import i0.c_2;
import i0.g_2;
import i0.k_2;

public class UIMSTTestItem extends UITestItem {
    public UIMSTTestItem(Context context) {
        super("UIMSTTestItem", context);
    }

    public boolean isSupported() {
        String enable = "false";
        if (g_2.m("SUPPORT_MST_GPIO") && "1".equals(g_2.o("SUPPORT_MST_GPIO"))) {
            enable = c_2.c().a("HwTestMenu", "action", String.valueOf(34), "enable");
        }

        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        // isSupported runs again here, so if support was lost after listing, MSTTest is not
        // started and no result goes back.
        if (this.isSupported()) {
            Intent startMstTest = getTargetIntent(MSTTest.class);
            startMstTest.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
            startMstTest.setFlags(268435456);
            this.context.startActivity(startMstTest);
        }
    }
}
