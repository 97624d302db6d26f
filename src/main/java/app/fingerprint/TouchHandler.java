/*
 * Starts a FingerPrintTestQcom run from a touch: on a press it hides the start button, marks the
 * test running, prepares the screen, pauses, then calls startTest with the activity's SNR
 * listener.
 */
package app.fingerprint;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.TimedSleeper;
import fingerprintcontrol.FingerprintControl;

/**
 * Mode 0 starts the test from the start view; other modes leave the touch alone.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                // Only the press starts a run; move and release events fall through.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onStartButtonTouched", "onStartButtonTouched");
                    FingerPrintTestQcom fingerPrintTestQcom = (FingerPrintTestQcom) target;
                    fingerPrintTestQcom.startButton.setVisibility(View.GONE);
                    // Set before prepareTest; DispatchTask kinds 1 and 2 clear it when they show
                    // results.
                    fingerPrintTestQcom.testRunning = true;
                    fingerPrintTestQcom.prepareTest();
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onStartButtonTouched", " SnrStartButtonDelayForManual:" + 1000);
                    // A 1000 ms pause, matching the logged delay, comes before startTest.
                    TimedSleeper.sleep(1000L);
                    ((FingerprintControl) fingerPrintTestQcom.fingerprintHelper).startTest(fingerPrintTestQcom.snrListener);
                    // false is returned in every case, so the touch is never reported as consumed.
                    return false;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
