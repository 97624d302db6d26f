/*
 * Offered when the HwTestMenu action "23" entry is enabled, read through c_2.c().a and
 * Boolean.parseBoolean. startTest opens SensorHubTest with the request message under
 * KEY_UI_REPLY_MSG and one flag value set, so the activity can answer the requester.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SensorHubTest;

import i0.c_2;
import i0.k_2;

public class UISensorHubTestItem extends UITestItem {
    public UISensorHubTestItem(Context context) {
        super("UISensorHubTestItem", context);
    }

    public boolean isSupported() {
        String isSupport = c_2.c().a("HwTestMenu", "action", String.valueOf(23), "enable");
        k_2.e(0, this.testName, "isSupported", isSupport);
        return Boolean.parseBoolean(isSupport);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(SensorHubTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
