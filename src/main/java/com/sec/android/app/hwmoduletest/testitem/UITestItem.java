/*
 * Base for test items that run as separate screens: it holds the test name and the Context used
 * both to build explicit intents and to start activities, and defines the extra key under which
 * subclasses pass the reply Message.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;

public abstract class UITestItem implements TestItem {

    public static final String KEY_UI_REPLY_MSG = "KEY_UI_REPLY_MSG";
    protected String testName;
    protected Context context;
    protected boolean isSupported;

    public UITestItem(String testName, Context context) {
        this.testName = testName;
        this.context = context;
        // Support defaults to false; the subclasses shown replace isSupported with a configuration
        // lookup.
        this.isSupported = false;
    }

    public Intent getTargetIntent(Class<?> name) {
        // Builds an explicit intent naming the given activity class in this context's package.
        return new Intent(context, name);
    }

    @Override
    public String getTestName() {
        return testName;
    }

    @Override
    public boolean isSupported() {
        return isSupported;
    }

}
