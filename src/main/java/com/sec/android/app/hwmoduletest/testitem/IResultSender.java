/*
 * Single callback by which a started test hands back its pass or fail outcome.
 */
package com.sec.android.app.hwmoduletest.testitem;

public interface IResultSender {
    void sendResultToCaller(boolean result);
}
