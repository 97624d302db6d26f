/*
 * Offered when c_2.c().a for SensorTestMenu, name Barometer, enable returns a string that
 * Boolean.parseBoolean reads as true ("true" in any case; null or anything else means false).
 * startTest opens BarometerSelfTest with the request message under KEY_UI_REPLY_MSG.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.BarometerSelfTest;

import i0.c_2;
import i0.k_2;

public class UIBarometerTestItem extends UITestItem {
    public UIBarometerTestItem(Context context) {
        super("UIBarometerTestItem", context);
    }

    public boolean isSupported() {
        String enable = c_2.c().a("SensorTestMenu", "name", "Barometer", "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message reply) {
        Intent intent = getTargetIntent(BarometerSelfTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", reply);
        intent.setFlags(268435456);
        intent.addFlags(536870912);
        this.context.startActivity(intent);
    }
}
