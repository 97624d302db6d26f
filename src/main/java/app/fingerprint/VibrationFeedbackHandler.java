/*
 * A Handler that drives repeated vibration. Message 11 plays the waveform and posts itself again
 * after 3500 ms until it has played 100 times, then unchecks the activity's vibrateToggle. Message
 * 12 cancels the vibration and drops any pending 11.
 */
package app.fingerprint;

import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.activity.AccGraphActivity;

public final class VibrationFeedbackHandler extends Handler {

    public final AccGraphActivity activity;
    public final Vibrator vibrator;
    public final VibrationEffect effect;
    public int vibrateCount = 0;

    public VibrationFeedbackHandler(AccGraphActivity activity, Vibrator vibrator) {
        this.activity = activity;
        this.vibrator = vibrator;
        // 1500 ms at full amplitude (255), then 2000 ms at 0, with no repeat (-1). The 3500 ms total
        // matches the reschedule delay below.
        effect = VibrationEffect.createWaveform(new long[] {1500, 2000}, new int[] {255, 0}, -1);

    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 11:
                vibrator.vibrate(effect);
                vibrateCount++;
                // vibrateCount starts at 0, so the hundredth play makes it 100 and ends the chain;
                // nothing in this class resets it.
                if (vibrateCount < 100) {
                    sendEmptyMessageDelayed(11, 3500);
                } else {
                    ModuleLog.logWithLevel(2, activity.CLASS_NAME, "MSG_VIBRATE_FEED_BACK_START", "Vibrate Over 100 times");
                    activity.vibrateToggle.setChecked(false);
                }
                break;
            case 12:
                // The current vibration stops first, then the queued 11 is removed so that no new
                // play starts.
                vibrator.cancel();
                if (hasMessages(11)) {
                    removeMessages(11);
                }
                break;
        }
    }
}
