/*
 * Offered when the SensorTestMenu Magnetic entry is enabled. startTest builds its intent for
 * whatever class getTargetClass returns, so the target activity is chosen in that one method,
 * which returns MagneticAsahi.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.MagneticAsahi;

import i0.c_2;
import i0.k_2;

public class UIMagneticTestItem extends UITestItem {
    public UIMagneticTestItem(Context context) {
        super("UIMagneticTestItem", context);
    }

    private Class<?> getTargetClass(){
        return MagneticAsahi.class;
    }

    public boolean isSupported() {
        String enable = c_2.c().a("SensorTestMenu", "name", "Magnetic", "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(getTargetClass());
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        // Only setFlags is used here, with no second flag added.
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
