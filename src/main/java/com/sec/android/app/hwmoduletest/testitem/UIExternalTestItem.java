/*
 * Base for tests run by another app: startTest calls startExternalActivity and then at once sends
 * a pass through ResultSender, whatever that activity later does. If the launch throws, no pass is
 * sent.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.os.Message;

public abstract class UIExternalTestItem extends UITestItem {
    public UIExternalTestItem(String testName, Context context) {
        super(testName, context);
    }

    public abstract void startExternalActivity();

    public void startTest(Message replyToMsg) {
        this.startExternalActivity();
        this.sendPassResult(replyToMsg);
    }

    public void sendPassResult(Message replyToMsg) {
        IResultSender resultSender = new ResultSender(replyToMsg);
        resultSender.sendResultToCaller(true);
    }
}
