/*
 * Answers the requester of one test by sending a message with what 15 and the boolean under "RES"
 * to replyTo of the stored request message. A null request message sends nothing, and a
 * RemoteException goes to k_2.g and is otherwise dropped.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import i0.k_2;

public class ResultSender implements IResultSender {
    Message replyToMsg;
    public ResultSender(Message replyToMsg) {
        this.replyToMsg = replyToMsg;
    }

    public void sendResultToCaller(boolean result) {
        if (this.replyToMsg != null) {
            Message responseMsg = Message.obtain(null, 15);
            Bundle b = new Bundle();
            b.putBoolean("RES", result);
            responseMsg.setData(b);
            try {
                this.replyToMsg.replyTo.send(responseMsg);
            } catch (RemoteException e) {
                k_2.g(e);
            }
        }
    }
}
