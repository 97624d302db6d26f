/*
 * A test: a name matched against requests, a support check, and a start given the request message.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.os.Message;

public interface TestItem {
    String getTestName();

    boolean isSupported();

    void startTest(Message replyToMsg);
}
