/*
 * Offers the SPen hovering draw test only when TestMenuUtils.isSPenSupported returns true, and
 * launches SpenHoveringDrawTest with the caller's Message attached.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.SpenHoveringDrawTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.TestMenuUtils;

public class UISpenHoveringTestItem extends UITestItem {
    public UISpenHoveringTestItem(Context context) {
        super("UISpenHoveringTestItem", context);
    }

    @Override
    public boolean isSupported() {
        return TestMenuUtils.isSPenSupported();
    }

    @Override
    public void startTest(Message message) {
        // The explicit Intent is built directly from the context and class, not through
        // getTargetIntent.
        Intent intent = new Intent(this.context, SpenHoveringDrawTest.class);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // setFlags replaces every existing flag with NEW_TASK, which lets startActivity run from a
        // non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
