/*
 * Base for UI test items: it always reports itself as supported and builds explicit intents for
 * activity classes from the stored context.
 */
package com.sec.android.app.hwmoduletest.service;

import android.content.Context;
import android.content.Intent;

public abstract class UITestItem extends BaseTestItem {

    public static final String KEY_UI_REPLY_MSG = "KEY_UI_REPLY_MSG";

    public Intent getTargetIntent(Class<?> cls) {
        return new Intent(this.context, cls);
    }

    @Override
    public boolean isSupported() {
        // No device check is made, so every UI item appears in the name list and can be started.
        return true;
    }

    public UITestItem(String testName, Context context) {
        super(testName, context);
    }
}
