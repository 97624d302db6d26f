/*
 * Launches the SensorTest activity with the caller's Message. Support is decided by UITestItem's
 * isSupported, which this class does not override.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SensorTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

public class UISensorTestItem extends UITestItem {
    public UISensorTestItem(Context context) {
        super("UISensorTestItem", context);
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(SensorTest.class);
        // Message is Parcelable, so it travels in the Intent extras and the activity can read it
        // back under KEY_UI_REPLY_MSG.
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
