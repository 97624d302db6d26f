/*
 * Contract the handler uses to list supported tests by name and start one.
 */
package com.sec.android.app.hwmoduletest.service;

import android.os.Message;

public interface TestItem {
    String getTestName();

    boolean isSupported();

    void startTest(Message request);
}
