/*
 * Stores the test name and context shared by test items; subclasses still supply isSupported and
 * startTest.
 */
package com.sec.android.app.hwmoduletest.service;

import android.content.Context;

public abstract class BaseTestItem implements TestItem {

    protected Context context;
    protected String testName;

    public BaseTestItem(String testName, Context context) {
        this.testName = testName;
        this.context = context;
    }

    @Override
    public String getTestName() {
        return testName;
    }
}
