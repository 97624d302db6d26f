/*
 * Offers the SPen accuracy test only when TestMenuUtils.isSPenSupported returns true, and launches
 * SpenAccuracyTest with the caller's Message attached.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SpenAccuracyTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.TestMenuUtils;

public class UISpenAccuracyTestItem extends UITestItem {
    public UISpenAccuracyTestItem(Context context) {
        super("UISpenAccuracyTestItem", context);
    }

    @Override
    public boolean isSupported() {
        return TestMenuUtils.isSPenSupported();
    }

    @Override
    public void startTest(Message message) {
        // The explicit Intent is built directly from the context and the activity class here, not
        // through getTargetIntent as most other items do.
        Intent intent = new Intent(this.context, SpenAccuracyTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // NEW_TASK is required when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
