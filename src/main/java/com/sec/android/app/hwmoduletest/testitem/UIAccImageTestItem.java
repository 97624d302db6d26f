/*
 * Offered when the package manager reports the accelerometer system feature. startTest opens
 * AccImageTest with the request message under KEY_UI_REPLY_MSG so that activity can answer.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.AccImageTest;

import i0.k_2;

public class UIAccImageTestItem extends UITestItem {
    public UIAccImageTestItem(Context context) { super("UIAccImageTestItem", context); }

    public boolean isSupported() {
        boolean support = this.context.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer");
        k_2.e(0, this.testName, "isSupported", support + "");
        return support;
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(AccImageTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        // setFlags replaces whatever flags the intent already held, so the addFlags call must stay
        // after it to keep both values.
        intent.setFlags(268435456);
        intent.addFlags(536870912);
        this.context.startActivity(intent);
    }
}
