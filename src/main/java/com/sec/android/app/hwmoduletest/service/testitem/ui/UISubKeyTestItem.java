/*
 * Launches the SubKeyTest activity with the caller's Message. It inherits isSupported from
 * UITestItem without overriding it.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SubKeyTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

public class UISubKeyTestItem extends UITestItem {
    public UISubKeyTestItem(Context context) {
        super("UISubKeyTestItem", context);
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(SubKeyTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // NEW_TASK lets startActivity succeed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
