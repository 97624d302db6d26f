/*
 * Receives pass and fail reports from a fingerprint test and reacts by mode. In mode 0, a pass
 * schedules DispatchTask kind 1 and a fail schedules a TaskRunner. In other modes, a pass is
 * logged and schedules DispatchTask kind 2, while a fail is only logged.
 */
package app.fingerprint;

import android.os.Handler;

import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ModuleLog;
import fingerprint.test.PassListener;

import java.util.List;

public final class TestResultCallback implements PassListener {
    public final int mode;
    public final FingerPrintTestQcom activity;

    public TestResultCallback(FingerPrintTestQcom fingerPrintTestQcom, int mode) {
        this.mode = mode;
        this.activity = fingerPrintTestQcom;
    }

    @Override
    public final void onFail() {
        switch (mode) {
            case 0: {
                // The no-argument Handler binds to the calling thread's Looper, so these callbacks
                // must arrive on a thread that has one; each posted task runs 500 ms later.
                new Handler().postDelayed(new TaskRunner(4, this), 500L);
                return;
            }
            default: {
                ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onFail", "");
                return;
            }
        }
    }

    @Override
    public final void onPass(List list) {
        switch (mode) {
            case 0: {
                new Handler().postDelayed(new DispatchTask(this, 1, list), 500L);
                return;
            }
            default: {
                ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onSuccess", "");
                new Handler().postDelayed(new DispatchTask(this, 2, list), 500L);
                return;
            }
        }
    }
}
