/*
 * Lets the hardware test menu offer and launch the sensor test screen: isSupported reads an enable
 * flag from the HwTestMenu configuration, and startTest opens SensorTest with the caller's Message
 * attached for the reply.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SensorTest;

import i0.ConfigHelper;
import i0.LogUtil;

public class UISensorTestItem extends UITestItem{

    public UISensorTestItem(Context context) {
        super("UISensorTestItem", context);
    }

    @Override
    public boolean isSupported() {
        // The action key is the literal text "09", so the configuration entry must match those two
        // characters exactly.
        String enable = ConfigHelper.getInstance().getValue("HwTestMenu", "action", "09", "enable");
        LogUtil.log(0, testName, "isSupported", enable);
        // parseBoolean yields true only for "true" in any letter case; null or any other text
        // disables the item.
        return Boolean.parseBoolean(enable);
    }
    @Override
    public void startTest(Message msg) {
        Intent intent = getTargetIntent(SensorTest.class);
        intent.putExtra(KEY_UI_REPLY_MSG, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
