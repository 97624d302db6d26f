package app.fingerprint;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.TimedSleeper;
import i.A0_2;
import qcom.FingerprintControl;

/**
 * Mode 0 starts the test from the start view. Any other mode tracks presses inside the PopupWindow
 * held in y.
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
                // Only ACTION_DOWN starts the test. Returning false leaves every event unconsumed.
                if (motionEvent.getAction() == 0) {
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onStartButtonTouched", "onStartButtonTouched");
                    FingerPrintTestQcom fingerPrintTestQcom = (FingerPrintTestQcom) target;
                    fingerPrintTestQcom.startView.setVisibility(8);
                    fingerPrintTestQcom.testStarted = true;
                    fingerPrintTestQcom.testFinished = false;
                    fingerPrintTestQcom.prepareTest();
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onStartButtonTouched", " SnrStartButtonDelayForManual:" + 1000);
                    // This sleep blocks the thread delivering the touch for 1000 ms before
                    // startTest is called.
                    TimedSleeper.sleep(1000L);
                    ((FingerprintControl) fingerPrintTestQcom.testManager).startTest(fingerPrintTestQcom.testOption);
                    return false;
                }
                return false;
            }
            default: {
                int action = motionEvent.getAction();
                A0_2 a_02 = (A0_2) target;
                if (action == 0) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    PopupWindow popupWindow = a_02.y;
                    // A touch inside the showing popup schedules its resize
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < a_02.y.getWidth() && y >= 0 && y < a_02.y.getHeight()) {
                        a_02.u.postDelayed(a_02.q, 250L);
                    }
                }
                // ACTION_UP cancels q, so q runs only for a press held inside the popup for at
                // least 250 ms.
                if (motionEvent.getAction() == 1) {
                    a_02.u.removeCallbacks(a_02.q);
                    return false;
                }
                return false;
            }
        }
    }
}
