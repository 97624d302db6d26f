/*
 * Test item that counts as passed as soon as it has started an external activity. startTest
 * launches the activity first and then replies to the requester with message 15 whose bundle holds
 * RES=true, whatever the activity later does.
 */
package com.sec.android.app.hwmoduletest.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.fingerprint.test2.ModuleLog;

public abstract class ActivityTestItem extends UITestItem {
    public abstract void startExternalActivity();

    public void sendPassResult(Message msg) {
        Messenger sender = null;
        if (msg != null) {
            // Without a message or a replyTo Messenger no reply is sent.
            sender = msg.replyTo;
        }
        if (sender != null) {
            Message reply = Message.obtain(null, 15);

            Bundle result = new Bundle();
            result.putBoolean("RES", true);
            reply.setData(result);

            try {
                sender.send(reply);
            } catch (RemoteException e) {
                // A failed send is only logged; the activity has already been started.
                ModuleLog.logException(e);
            }
        }
    }

    @Override
    public void startTest(Message msg) {
        startExternalActivity();
        sendPassResult(msg);
    }

    public ActivityTestItem(String testName, Context context) {
        super(testName, context);
    }
}
