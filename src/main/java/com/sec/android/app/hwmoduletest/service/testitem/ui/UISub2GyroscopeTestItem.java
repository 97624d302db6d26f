/*
 * Offers a Sub2 gyroscope test when SensorFeatures.isSensorMenuItem102Enabled allows it. It reuses
 * the GyroscopeIcSTMicro screen, and the only difference from the Sub gyroscope item is the "name"
 * extra.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.SensorFeatures;

public class UISub2GyroscopeTestItem extends UITestItem {
    public UISub2GyroscopeTestItem(Context context) {
        super("UISub2GyroscopeTestItem", context);
    }

    @Override
    public boolean isSupported() {
        return SensorFeatures.isSensorMenuItem102Enabled(this.context);
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(GyroscopeIcSTMicro.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // addFlags has to come after setFlags, because setFlags replaces the whole flag set and
        // would drop SINGLE_TOP if called later. With SINGLE_TOP, an instance already on top is
        // reused and receives the Intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same activity class serves both sub gyroscope items, so this label is what
        // identifies which sensor the run is for.
        intent.putExtra("name", "Sub2 Gyro");
        this.context.startActivity(intent);
    }
}
