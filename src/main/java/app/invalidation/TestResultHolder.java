package app.invalidation;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.service.TestItemMarker;

/**
 * Answers a test-item request: a Message with code 15 and the verdict under "RES", sent to the
 * request's replyTo. Without a request message nothing is sent.
 */
public class TestResultHolder implements TestItemMarker {
    /** Set by the caller once a verdict was sent, so it is sent only once. */
    public boolean notified = false;
    final Message request;

    public TestResultHolder(Message request) {
        // A copy: the Looper recycles the request once its handler returns, before a late reply.
        this.request = request == null ? null : Message.obtain(request);
    }

    public void sendResult(boolean passed) {
        if (this.request == null) {
            return;
        }
        Message reply = Message.obtain(null, 15);
        Bundle data = new Bundle();
        data.putBoolean("RES", passed);
        reply.setData(data);
        try {
            this.request.replyTo.send(reply);
        } catch (RemoteException e) {
            ModuleLog.logException(e);
        }
    }
}
