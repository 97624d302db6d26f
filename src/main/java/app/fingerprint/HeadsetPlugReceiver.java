/*
 * Listens for headset plug broadcasts and turns them into a checked state on one loopback radio
 * button. Both the plug state and microphone presence are read from the broadcast extras and
 * logged. When the headset reports a microphone, LoopbackTest sets the chosen button from the plug
 * state.
 */
package app.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;
import com.sec.android.app.hwmoduletest.activity.LoopbackTest;

/**
 * Mirrors headset plug events onto the loopback button at buttonIndex. activity and buttonIndex
 * must be set before this receiver gets a broadcast; a null buttons array is logged and ignored.
 */
public final class HeadsetPlugReceiver extends BroadcastReceiver {
    public RadioButton[] buttons;
    public LoopbackTest activity;
    public int buttonIndex;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogHelper.logFormattedTwo("broadcastReceiver.onReceive action= ", action, 2, "LoopbackTest.LoopbackTestBroadcastReceiver", "onReceive");
        if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            // A missing state extra defaults to 0, which reads as unplugged. The microphone extra
            // is read the same way.
            boolean isPlugged = intent.getIntExtra("state", 0) == 1;
            ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestBroadcastReceiver", "onReceive", "ACTION_HEADSET_PLUG state : " + isPlugged);
            boolean isMicConnected = intent.getIntExtra("microphone", 0) == 1;
            ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestBroadcastReceiver", "onReceive", "ACTION_HEADSET_PLUG microphone : " + isMicConnected);
            RadioButton[] radioButtonArr = this.buttons;
            // Actions other than HEADSET_PLUG are logged above and then ignored.
            if (radioButtonArr == null || radioButtonArr.length < this.buttonIndex) {
                ModuleLog.logWithLevel(0, "LoopbackTest.LoopbackTestBroadcastReceiver", "Wrong LoopbackButton", null);
            } else if (isMicConnected) {
                LoopbackTest loopbackTest = this.activity;
                loopbackTest.setButtonState(this.buttons[this.buttonIndex], isPlugged);
            }
        }
    }
}
