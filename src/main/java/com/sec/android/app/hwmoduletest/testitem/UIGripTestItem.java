/*
 * Offered when the HwTestMenu action "15" entry is enabled. startTest opens GripSensorWorkingTest
 * with the request message and sets a single flag value, without the second addFlags some other
 * items use.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.GripSensorWorkingTest;

import i0.c_2;
import i0.k_2;

public class UIGripTestItem extends UITestItem {
    public UIGripTestItem(Context context) {
        super("UIGripTestItem", context);
    }

    public boolean isSupported() {
        // String.valueOf(15) yields "15"; a key with a leading zero, like the receiver item's
        // "07", could not be built this way.
        String isSupport = c_2.c().a("HwTestMenu", "action", String.valueOf(15), "enable");
        k_2.e(0, this.testName, "isSupported", isSupport);
        return Boolean.parseBoolean(isSupport);
    }

    public void startTest(Message replyToMsg) {
        Intent toStart = getTargetIntent(GripSensorWorkingTest.class);
        toStart.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        toStart.setFlags(268435456);
        this.context.startActivity(toStart);
    }
}
