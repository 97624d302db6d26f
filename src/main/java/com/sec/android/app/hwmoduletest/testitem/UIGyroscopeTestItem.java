/*
 * Offered when the SensorTestMenu Gyroscope entry is enabled. startTest opens GyroscopeIcSTMicro
 * with the request message, two flag values and the extra name set to Gyro.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;

import i0.c_2;
import i0.k_2;

public class UIGyroscopeTestItem extends UITestItem {
    public UIGyroscopeTestItem(Context context) {
        super("UIGyroscopeTestItem", context);
    }

    public boolean isSupported() {
        String enable = c_2.c().a("SensorTestMenu", "name", "Gyroscope", "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(GyroscopeIcSTMicro.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        intent.setFlags(268435456);
        intent.addFlags(536870912);
        // Extras added after the flags still travel with the intent, so their order relative to
        // the flag calls does not matter.
        intent.putExtra("name", "Gyro");
        this.context.startActivity(intent);
    }
}
