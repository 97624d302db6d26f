package app.fingerprint.test2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.fingerprint.FoldStateManager;

/**
 * Message 1 is the fold-state poll of the proximity/light screen: while it runs, it is posted
 * again every lastEventTime ms of its manager, until the screen removes message 1 on pause.
 */
public final class FoldStateHandler extends Handler {
    public final FoldStateManager manager;

    public FoldStateHandler(FoldStateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ModuleLog.logWithLevel(2, "FoldStateManager", "handleMessage", "check fold state");
            sendEmptyMessageDelayed(1, this.manager.lastEventTime);
        }
    }
}
