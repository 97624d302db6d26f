/*
 * One Runnable with two modes chosen by its constructor: kind 1 applies a typeface and style to a
 * TextView, and kind 0 runs an MSTTest transmit loop. The fields target, what and data are reused
 * by both modes, so their real types depend on kind.
 */
package app.fingerprint;

import android.graphics.Typeface;
import android.widget.TextView;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import com.sec.android.app.hwmoduletest.activity.MSTTest;

public final class MstTransmitTask implements Runnable {
    public final Object target;
    public final int what;
    public final Object data;
    public final int kind;

    /**
     * Typeface mode: what becomes the style argument of setTypeface.
     */
    public MstTransmitTask(TextView textView, Typeface typeface, int i) {
        this.kind = 1;
        this.data = textView;
        this.target = typeface;
        this.what = i;
    }

    /**
     * Loop mode: what is the message code posted to the test's handler, and strArr holds the
     * values written in turn.
     */
    public MstTransmitTask(MSTTest mSTTest, int i, String[] strArr) {
        this.kind = 0;
        this.target = mSTTest;
        this.what = i;
        this.data = strArr;
    }

    @Override
    public final void run() {
        int index = this.kind;
        int what = this.what;
        if (index != 0) {
            ((TextView) this.data).setTypeface((Typeface) this.target, what);
            return;
        }
        MSTTest mSTTest = (MSTTest) this.target;
        // The handler is told once, before the loop starts, with the same code that the logs
        // carry.
        mSTTest.handler.sendEmptyMessage(what);
        ModuleLog.logWithLevel(0, "MSTTest", "run", "what : " + what);
        try {
            // Keeps transmitting the data set until stopped or interrupted
            while (!Thread.currentThread().isInterrupted() && !mSTTest.stopRequested) {
                if (mSTTest.transmitting) {
                    // Each value is written to the MST_DATA_TRANSMIT_PATH setting and held for one
                    // second, so three values take about three seconds per pass; stopRequested and
                    // transmitting are checked only between passes.
                    for (String str : (String[]) this.data) {
                        SettingsStore.setSetting("MST_DATA_TRANSMIT_PATH", str);
                        Thread.sleep(1000L);
                    }
                }
            }
        } catch (InterruptedException unused) {
        } finally {
            // Runs on normal exit, interrupt or any exception, logging that the loop for this code
            // ended.
            ModuleLog.logWithLevel(0, "MSTTest", "run", "what : " + what + "terminated");
        }
    }
}
