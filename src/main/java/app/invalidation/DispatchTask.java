/*
 * Runnable that runs one of several jobs chosen by kind and casts target to the type that job
 * needs, so a kind paired with the wrong target fails with ClassCastException. Kind 1 watches grip
 * sensor states until the test's dataThread is interrupted. Kind 2 fills in the gyroscope OIS
 * results and judges them. Kind 3 starts the sensor hub test through its handler. Kind 9 polls an
 * executor at a fixed interval, and kind 10 takes a ServiceRequest. Any other kind returns at
 * once.
 */
package app.invalidation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;


import app.executor.PollingExecutor;
import app.fingerprint.GyroscopeOisDismissListener;
import app.fingerprint.test.GripSensorManager;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.activity.GripSensorWorkingTest;
import com.sec.android.app.hwmoduletest.activity.GyroscopeOIS;
import com.sec.android.app.hwmoduletest.activity.SensorHubTest;
import com.sec.android.app.hwmoduletest.service.ServiceRequest;

import java.util.Locale;


public final class DispatchTask implements Runnable {
  public final int kind;
  public final Object target;

  public DispatchTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Always sets kind to 10; the int argument is not stored.
   */
  public DispatchTask(ServiceRequest target, int ignored) {
    this.kind = 10;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 1:
        GripSensorWorkingTest gripTest = (GripSensorWorkingTest) this.target;
        // Repeats until gripTest.dataThread reports an interrupt; the flag is checked only at the
        // top of each pass.
        while (!gripTest.dataThread.isInterrupted()) {
          try {
            // The old thresholdHigh goes to baselines before states overwrites it. Reversing
            // the two copies would make every comparison equal.
            System.arraycopy(gripTest.gripManager.thresholdHigh, 0, gripTest.gripManager.baselines, 0, gripTest.gripManager.typeCount);
            GripSensorManager gripData = gripTest.gripManager;
            // After this copy, thresholdHigh holds the latest states and baselines holds the
            // values from the previous pass.
            System.arraycopy(gripData.states, 0, gripData.thresholdHigh, 0, gripData.states.length);
            // Only the first gripCount slots are compared. Example: baselines {0, 1} and a new
            // thresholdHigh {1, 1} post one message, with arg1 set to 0.
            for (int index = 0; index < gripTest.gripCount; index++) {
              if (gripTest.gripManager.baselines[index] != gripTest.gripManager.thresholdHigh[index]) {
                // Each changed slot posts its own message, with what set to 0 and the slot index
                // in arg1.
                Message message = new Message();
                message.arg1 = index;
                message.what = 0;
                gripTest.uiHandler.sendMessage(message);
              }
            }
          } catch (NumberFormatException e3) {
            // A NumberFormatException is logged and ends the task instead of continuing the loop.
            ModuleLog.logException(e3);
            return;
          }
        }
        return;
      case 2:
        {
          // Both arrays are indexed directly, so initialResult needs at least three entries and
          // measuredValues at least two, or the code throws ArrayIndexOutOfBoundsException.
          GyroscopeOIS gyroTest = (GyroscopeOIS) this.target;
          String[] initial = gyroTest.initialResult;
          String[] measured = gyroTest.measuredValues;
          gyroTest.initialValue1Text.setText(initial[1]);
          gyroTest.initialValue2Text.setText(initial[2]);
          // Only the exact string "0" counts as a pass; initialPassed is set to true here and is
          // never set to false in this method.
          if (initial[0].equals("0")) {
            gyroTest.initialResultText.setText("PASS");
            gyroTest.initialResultText.setTextColor(Color.BLUE);
            gyroTest.initialPassed = true;
          } else {
            gyroTest.initialResultText.setText("FAIL");
            gyroTest.initialResultText.setTextColor(Color.RED);
          }
          gyroTest.initialResultText.setVisibility(View.VISIBLE);
          gyroTest.measuredValue1Text.setText(measured[0]);
          gyroTest.measuredValue2Text.setText(measured[1]);
          // every measured value must lie within [-35, 35]
          specCheck: {
            // The range check runs only after an initial pass; otherwise control falls through to
            // the FAIL branch.
            if (gyroTest.initialPassed) {
              int length = measured.length;
              double[] values = new double[length];
              // Every measured entry is parsed, not only the two that are shown, so any entry that
              // can't be parsed throws NumberFormatException out of run.
              for (int index = 0; index < measured.length; index++) {
                values[index] = Double.parseDouble(measured[index]);
              }
              for (int index = 0; index < length; index++) {
                double value = values[index];
                // A single value outside the range, such as 35.5, skips the PASS branch and goes
                // to FAIL.
                if (value < -35.0 || value > 35.0) {
                  break specCheck;
                }
              }
              ModuleLog.logWithLevel(0, gyroTest.CLASS_NAME, "isSpecIn", "result : true");
              gyroTest.finalResultText.setText("PASS");
              gyroTest.finalResultText.setTextColor(Color.BLUE);
              gyroTest.finalResultText.setVisibility(View.VISIBLE);
              // Each difference is measured minus initial, printed to three decimals in the
              // default locale: measured[0] "1.5" and initial[1] "0.25" give "1.250".
              gyroTest.difference1Text.setText(String.format(Locale.getDefault(), "%.3f",
                  Double.valueOf(Double.parseDouble(measured[0]) - Double.parseDouble(initial[1]))));
              gyroTest.difference2Text.setText(String.format(Locale.getDefault(), "%.3f",
                  Double.valueOf(Double.parseDouble(measured[1]) - Double.parseDouble(initial[2]))));
              return;
            }
          }
          gyroTest.finalResultText.setText("FAIL");
          gyroTest.finalResultText.setTextColor(Color.RED);
          // The dialog uses the activity as its context, and its dismiss listener receives the
          // same activity.
          AlertDialog.Builder builder = new AlertDialog.Builder(gyroTest);
          builder.setTitle("Gyro Test Fail");
          builder.setMessage("Do not move & Re -test");
          GyroscopeOisDismissListener dismissListener = new GyroscopeOisDismissListener(gyroTest);
          Dialog dialog = builder.create();
          dialog.setOnDismissListener(dismissListener);
          dialog.show();
          // The FAIL branch still shows the same two differences as the PASS branch.
          gyroTest.finalResultText.setVisibility(View.VISIBLE);
          gyroTest.difference1Text.setText(String.format(Locale.getDefault(), "%.3f",
              Double.valueOf(Double.parseDouble(measured[0]) - Double.parseDouble(initial[1]))));
          gyroTest.difference2Text.setText(String.format(Locale.getDefault(), "%.3f",
              Double.valueOf(Double.parseDouble(measured[1]) - Double.parseDouble(initial[2]))));
          return;
        }
      case 3:
        {
          SensorHubTest hubTest = (SensorHubTest) this.target;
          ModuleLog.logWithLevel(0, hubTest.CLASS_NAME, "startSensorHubTest", null);
          // Message 1 is sent at once and message 2 after 5000 ms, so the handler receives them in
          // that order.
          Handler handler = hubTest.refreshTask;
          handler.sendEmptyMessage(1);
          handler.sendEmptyMessageDelayed(2, 5000L);
          break;
        }
      case 9:
        PollingExecutor executor = (PollingExecutor) this.target;
        // poll runs before the first sleep, so the first poll happens at once.
        while (true) {
          executor.poll();
          try {
            // An interrupt set during poll is not lost, because sleep throws InterruptedException
            // at once when the flag is already set, which ends the loop here.
            Thread.sleep(executor.intervalMillis);
          } catch (InterruptedException e5) {
            ModuleLog.logWithLevel(0, executor.tag, "isInterruptedWhileSleep", "terminate executor");
            return;
          }
        }
      case 10:
        {
          Object payload = ((ServiceRequest) this.target).payload;
          break;
        }
    }
  }

}
