/*
 * One BroadcastReceiver serving several screens: kind picks the behavior and target holds the
 * object acted on. Kind 0 recreates a SensorTest on TIME_SET, 1 recolors a SubScreen from a color
 * extra, 2 forwards item 401 reads to a TspPatternStyleX, 3 passes item and time extras to a
 * ReadDataListener, and any other kind starts a ModuleBase. target is cast to the type its kind
 * expects, so the kind and target given at construction must match or onReceive throws
 * ClassCastException.
 */
package app.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fingerprint.test2.ModuleLog;
import app.hardware.ModuleBase;
import app.util.LogHelper;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.activity.SensorTest;
import com.sec.android.app.hwmoduletest.activity.SubScreen;
import com.sec.android.app.hwmoduletest.activity.TspPatternStyleX;
import factory.oqc.ReadDataListener;

public final class SamsungTestReceiver extends BroadcastReceiver {
    /**
     * Final, so one instance keeps one behavior for its lifetime.
     */
    public final int kind;
    /**
     * Not final, so it may be assigned after construction; only the kind 3 branch checks it for
     * null.
     */
    public Object target;

    /**
     * Gives kind 3 with a null target, which onReceive treats as having no listener, so broadcasts
     * are only logged.
     */
    public SamsungTestReceiver() {
        this.kind = 3;
    }

    public SamsungTestReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                String action = intent.getAction();
                SensorTest c = (SensorTest) this.target;
                LogHelper.logFormattedTwo("Action :", action, 0, c.CLASS_NAME, "timeSetReceiver onReceive");
                // The action is dereferenced directly here, so a broadcast without an action
                // throws NullPointerException.
                if (intent.getAction().equals("android.intent.action.TIME_SET")) {
                    ModuleLog.logWithLevel(0, c.CLASS_NAME, "timeSetReceiver", "Received android.intent.action.TIME_SET");
                    // recreate() rebuilds the whole SensorTest, so its state starts over from
                    // onCreate.
                    c.recreate();
                    ModuleLog.logWithLevel(0, c.CLASS_NAME, "timeSetReceiver", "Timer restarted");
                    return;
                }
                return;
            case 1:
                // Only the SCREEN_BACKGROUND action is handled; the color extra is matched
                // case-insensitively, so "red" and "RED" both select red.
                if ("com.android.samsungtest.SCREEN_BACKGROUND".equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra("color");
                    // Calling equalsIgnoreCase on the constant means a missing color extra reaches
                    // the invalid-color branch instead of throwing.
                    if ("RED".equalsIgnoreCase(stringExtra)) {
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "change to RED");
                        SubScreen subScreen = (SubScreen) this.target;
                        subScreen.subBackground.setBackgroundColor(subScreen.getResources().getColor(R.color.RED));
                        return;
                    } else if ("GREEN".equalsIgnoreCase(stringExtra)) {
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "change to GREEN");
                        SubScreen subScreen = (SubScreen) this.target;
                        subScreen.subBackground.setBackgroundColor(subScreen.getResources().getColor(R.color.GREEN));
                        return;
                    } else if ("BLUE".equalsIgnoreCase(stringExtra)) {
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "change to BLUE");
                        SubScreen subScreen = (SubScreen) this.target;
                        subScreen.subBackground.setBackgroundColor(subScreen.getResources().getColor(R.color.BLUE));
                        return;
                    } else if ("BLACK".equalsIgnoreCase(stringExtra)) {
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "change to BLACK");
                        SubScreen subScreen = (SubScreen) this.target;
                        subScreen.subBackground.setBackgroundColor(subScreen.getResources().getColor(R.color.BLACK));
                        return;
                    } else if ("WHITE".equalsIgnoreCase(stringExtra)) {
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "change to WHITE");
                        SubScreen subScreen = (SubScreen) this.target;
                        subScreen.subBackground.setBackgroundColor(subScreen.getResources().getColor(R.color.White));
                        return;
                    } else if ("TILT".equalsIgnoreCase(stringExtra)) {
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "change to TILT Image");
                        ((SubScreen) this.target).subBackground.setBackgroundResource(R.drawable.level_main);
                        return;
                    } else {
                        // Unknown or missing values are logged and the background is left as it
                        // was.
                        ModuleLog.logWithLevel(0, ((SubScreen) this.target).CLASS_NAME, "onReceive", "Invalid color received!!");
                        return;
                    }
                }
                return;
            case 2:
                if ("com.sec.factory.OQCSBFTT.READ_DATA".equals(intent.getAction())) {
                    // A missing item extra defaults to 0, which never matches 401.
                    int intExtra = intent.getIntExtra("item", 0);
                    LogHelper.logFormattedWithInt("ITEM :", intExtra, 0, "TspPatternStyleX", "broadcastReceiver.onReceive");
                    // Only item 401 reaches handleReadData; every other item is dropped after
                    // logging.
                    if (intExtra == 401) {
                        ((TspPatternStyleX) this.target).handleReadData();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                String action2 = intent.getAction();
                LogHelper.logFormattedTwo("Action :", action2, 0, "OQCReadDataReceiver", "BroadcastReceiver onReceive");
                if (action2.equals("com.sec.factory.OQCSBFTT.READ_DATA")) {
                    // Missing extras default to 0, so an intent carrying item 5 and no time calls
                    // onReadData(5, 0).
                    int intExtra2 = intent.getIntExtra("item", 0);
                    int intExtra3 = intent.getIntExtra("time", 0);
                    ModuleLog.logWithLevel(0, "OQCReadDataReceiver", "onReceive", "item :" + intExtra2);
                    LogHelper.logFormattedWithInt("time : ", intExtra3, 0, "OQCReadDataReceiver", "onReceive");
                    ReadDataListener readDataListener = (ReadDataListener) this.target;
                    // A null target, as left by the no-argument constructor, turns the broadcast
                    // into logging only.
                    if (readDataListener != null) {
                        readDataListener.onReadData(intExtra2, intExtra3);
                        return;
                    }
                    return;
                }
                return;
            // Any kind outside 0 to 3 starts the target ModuleBase for every broadcast, without
            // checking the action.
            default:
                ((ModuleBase) this.target).start();
                return;
        }
    }
}
