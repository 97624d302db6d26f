/*
 * Wraps the SensorHubTest screen as a UI test item. isSupported returns false unconditionally, so
 * the item reports unsupported on every device, but startTest still launches the activity with the
 * caller's Message if it is called.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SensorHubTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

public class UISensorHubTestItem extends UITestItem {
    public UISensorHubTestItem(Context context) {
        super("UISensorHubTestItem", context);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(SensorHubTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
