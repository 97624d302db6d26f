package app.invalidation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.s_2;
import androidx.lifecycle.x_2;

import app.executor.PollingExecutor;
import app.fingerprint.GyroscopeOisDismissListener;
import app.fingerprint.test.GripSensorManager;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.activity.GripSensorWorkingTest;
import com.sec.android.app.hwmoduletest.activity.GyroscopeOIS;
import com.sec.android.app.hwmoduletest.activity.SensorHubTest;
import com.sec.android.app.hwmoduletest.service.ServiceRequest;

import H.j_2;

import i.p0_2;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import x.B_2;

/**
 * kind chooses the action, and target must have the type that case casts to, or a
 * ClassCastException follows.
 */
public final class DispatchTask implements Runnable {
  public final int kind;
  public final Object target;

  public DispatchTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Always creates kind 10. The int argument is not used.
   */
  public DispatchTask(ServiceRequest target, int ignored) {
    this.kind = 10;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          // The read lock covers the whole check and query. The finally block releases it on every
          // path.
          Lock lock = ((j_2) this.target).a.h.readLock();
          lock.lock();
          Set set;
          query: {
            try {
              // Runs only when the compareAndSet changes the flag from true to false, so one set
              // flag leads to at most one query.
              if (((j_2) this.target).a() && ((j_2) this.target).e.compareAndSet(true, false)
                  && !((j_2) this.target).a.f().f().l()) {
                L.c_2 db = ((j_2) this.target).a.f().f();
                db.g();
                try {
                  set = this.queryInvalidatedIds();
                  // db.r runs only when the query returned normally. db.j runs in every case.
                  db.r();
                } finally {
                  db.j();
                }
                break query;
              }
            } catch (IllegalStateException e) {
              Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
              // When the database is closed or fails, w0.n_2.b is used as the result instead of
              // failing the run.
              set = w0.n_2.b;
              break query;
            } catch (SQLiteException e2) {
              Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
              set = w0.n_2.b;
              break query;
            } finally {
              lock.unlock();
            }
            // nothing to refresh
            return;
          }
          if (!set.isEmpty()) {
            j_2 tracker = (j_2) this.target;
            // Handlers run while tracker.i is locked, and they are not called at all when the set
            // is empty.
            synchronized (tracker.i) {
              Iterator entries = tracker.i.iterator();
              while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                ((InvalidationHandler) entry.getValue()).onTablesInvalidated(set);
              }
            }
          }
          return;
        }
      case 1:
        GripSensorWorkingTest gripTest = (GripSensorWorkingTest) this.target;
        while (!gripTest.dataThread.isInterrupted()) {
          try {
            // The old thresholdHigh goes to baselines before thresholdLow overwrites it. Reversing
            // the two copies would make every comparison equal.
            System.arraycopy(gripTest.gripManager.thresholdHigh, 0, gripTest.gripManager.baselines, 0, gripTest.gripManager.typeCount);
            GripSensorManager gripData = gripTest.gripManager;
            System.arraycopy(gripData.thresholdLow, 0, gripData.thresholdHigh, 0, gripData.thresholdLow.length);
            for (int index = 0; index < gripTest.gripCount; index++) {
              if (gripTest.gripManager.baselines[index] != gripTest.gripManager.thresholdHigh[index]) {
                Message message = new Message();
                message.arg1 = index;
                message.what = 0;
                // One message per changed index, with what = 0 and arg1 = index.
                gripTest.uiHandler.sendMessage(message);
              }
            }
          } catch (NumberFormatException e3) {
            // A parse failure ends the polling loop for good.
            ModuleLog.logException(e3);
            return;
          }
        }
        return;
      case 2:
        {
          GyroscopeOIS gyroTest = (GyroscopeOIS) this.target;
          String[] initial = gyroTest.initialResult;
          String[] measured = gyroTest.measuredValues;
          gyroTest.initialValue1Text.setText(initial[1]);
          gyroTest.initialValue2Text.setText(initial[2]);
          // The initial stage passes only when initial[0] is exactly "0".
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
            if (gyroTest.initialPassed) {
              int length = measured.length;
              double[] values = new double[length];
              // Every value is parsed before any range check, so a value that cannot be parsed
              // throws before any result is shown.
              for (int index = 0; index < measured.length; index++) {
                values[index] = Double.parseDouble(measured[index]);
              }
              for (int index = 0; index < length; index++) {
                double value = values[index];
                if (value < -35.0 || value > 35.0) {
                  break specCheck;
                }
              }
              ModuleLog.logWithLevel(0, gyroTest.CLASS_NAME, "isSpecIn", "result : true");
              gyroTest.finalResultText.setText("PASS");
              gyroTest.finalResultText.setTextColor(Color.BLUE);
              gyroTest.finalResultText.setVisibility(View.VISIBLE);
              // Shows measured minus initial to three decimals in the default locale. For example,
              // 1.5 − 0.25 gives "1.250".
              gyroTest.difference1Text.setText(String.format(Locale.getDefault(), "%.3f",
                  Double.valueOf(Double.parseDouble(measured[0]) - Double.parseDouble(initial[1]))));
              gyroTest.difference2Text.setText(String.format(Locale.getDefault(), "%.3f",
                  Double.valueOf(Double.parseDouble(measured[1]) - Double.parseDouble(initial[2]))));
              return;
            }
          }
          gyroTest.finalResultText.setText("FAIL");
          gyroTest.finalResultText.setTextColor(Color.RED);
          AlertDialog.Builder builder = new AlertDialog.Builder(gyroTest);
          builder.setTitle("Gyro Test Fail");
          builder.setMessage("Do not move & Re -test");
          GyroscopeOisDismissListener dismissListener = new GyroscopeOisDismissListener(gyroTest);
          Dialog dialog = builder.create();
          dialog.setOnDismissListener(dismissListener);
          dialog.show();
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
          Handler handler = hubTest.refreshTask;
          handler.sendEmptyMessage(1);
          // Message 1 is sent now and message 2 after 5000 ms.
          handler.sendEmptyMessageDelayed(2, 5000L);
          break;
        }
      case 4:
        try {
          androidx.activity.g_2.c((androidx.activity.g_2) this.target);
        } catch (IllegalStateException e4) {
          // Only the after-onSaveInstanceState error is ignored. Any other IllegalStateException
          // is thrown again.
          if (!TextUtils.equals(e4.getMessage(), "Can not perform this action after onSaveInstanceState")) {
            throw e4;
          }
        }
        break;
      case 5:
        ((androidx.fragment.app.o_2) this.target).e(true);
        break;
      case 6:
        {
          x_2 owner = (x_2) this.target;
          int counter = owner.b;
          s_2 registry = owner.f;
          if (counter == 0) {
            owner.c = true;
            registry.d(androidx.lifecycle.k_2.ON_PAUSE);
          }
          // ON_STOP needs c to be set, so it can never be sent before the pause branch has run.
          if (owner.a == 0 && owner.c) {
            registry.d(androidx.lifecycle.k_2.ON_STOP);
            owner.d = true;
          }
          break;
        }
      case 7:
        {
          p0_2 view = (p0_2) this.target;
          view.l = null;
          view.drawableStateChanged();
          break;
        }
      case 8:
        {
          ActionMenuView actionMenuView = ((Toolbar) this.target).a;
          // Either level may still be null; in that case nothing happens.
          if (actionMenuView != null) {
            i.j_2 actionMenuPresenter = actionMenuView.t;
            if (actionMenuPresenter != null) {
              actionMenuPresenter.l();
            }
          }
          break;
        }
      case 9:
        PollingExecutor executor = (PollingExecutor) this.target;
        while (true) {
          // Polls first and then sleeps. An interrupt that arrives during poll leaves the flag
          // set, so the next sleep throws at once and the loop ends.
          executor.poll();
          try {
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
      default:
        {
          // one auto-scroll animation step
          z.f autoScroller = (z.f) this.target;
          if (autoScroller.o) {
            boolean needsReset = autoScroller.m;
            z.a_2 scroller = autoScroller.a;
            // A restart sets g to -1, so the end-time check below cannot stop the scroll until g
            // is set again.
            if (needsReset) {
              autoScroller.m = false;
              long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
              scroller.g = -1L;
              scroller.f_2 = startTime;
              scroller.h = 0.5F;
            }
            // Stops once g is set and g + i has passed, or when e() reports it cannot scroll.
            if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !autoScroller.e()) {
              autoScroller.o = false;
            } else {
              boolean needsCancel = autoScroller.n;
              View targetView = autoScroller.c;
              if (needsCancel) {
                autoScroller.n = false;
                long time = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL. It cancels the view's current touch handling once,
                // before scrolling starts.
                MotionEvent event = MotionEvent.obtain(time, time, 3, 0f, 0f, 0);
                targetView.onTouchEvent(event);
                event.recycle();
              }
              if (scroller.f_2 == 0L) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
              }
              long now = AnimationUtils.currentAnimationTimeMillis();
              float value = scroller.a(now);
              long elapsed = now - scroller.f_2;
              scroller.f_2 = now;
              // The factor 4v(1 − v) is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5. For
              // example, 16 ms at v = 0.5 with d = 2 gives 32.
              int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d);
              z.g_2.b(autoScroller.q, delta);
              WeakHashMap animatorMap = B_2.a;
              x.p_2.m(targetView, this);
            }
          }
          return;
        }
    }
  }

  public x0.h_2 queryInvalidatedIds() {
    j_2 tracker = (j_2) this.target;
    x0.h_2 invalidatedIds = new x0.h_2();
    // Reads column 0 of every row marked invalidated = 1.
    Cursor cursor = tracker.a.k(new K.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0), null);
    try {
      while (cursor.moveToNext()) {
        invalidatedIds.add(cursor.getInt(0));
      }
    } catch (Throwable failure) {
      try {
        throw failure;
      } finally {
        // The cursor is closed with the failure attached, and then the failure propagates.
        C0.a_2.c(cursor, failure);
      }
    }
    C0.a_2.c(cursor, null);
    o.d_2.e(invalidatedIds);
    // g must be set whenever any id was found. Otherwise this throws IllegalStateException.
    if (!invalidatedIds.b.isEmpty()) {
      if (((j_2) this.target).g == null) {
        throw new IllegalStateException("Required value was null.".toString());
      }
      L.j_2 statement = ((j_2) this.target).g;
      if (statement == null) {
        throw new IllegalArgumentException("Required value was null.".toString());
      }
      statement.g();
    }
    return invalidatedIds;
  }
}
