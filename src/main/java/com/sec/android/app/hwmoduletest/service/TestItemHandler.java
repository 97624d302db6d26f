/*
 * Message handler behind the service's Messenger. Both item lists are filled once in the
 * constructor. Message 10 replies with code 14 listing the supported UI test names, and 16 replies
 * with code 19 listing the background ones. Messages 11 and 17 start the test named by the REQ
 * string in the matching list.
 */
package com.sec.android.app.hwmoduletest.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import app.fingerprint.test2.ModuleLog;

public final class TestItemHandler extends Handler {

    public final String tag = TestItemHandler.class.getSimpleName();
    public final String requester;
    /**
     * Taken from the target of a TestItemGetter built for "testitem.ui"; bgTestItems below comes
     * the same way from "testitem.bg".
     */
    public final ArrayList uiTestItems;
    public final ArrayList bgTestItems;

    public TestItemHandler(String requester, Context context) {
        this.requester = requester;
        Context appContext = context.getApplicationContext();

        uiTestItems = (ArrayList) new TestItemGetter("testitem.ui", appContext).target;
        bgTestItems = (ArrayList) new TestItemGetter("testitem.bg", appContext).target;
    }

    /**
     * Keeps list order and drops unsupported items; an empty list gives an empty array.
     */
    public static String[] getTestNames(ArrayList items) {
        ArrayList names = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            TestItem testItem = (TestItem) it.next();
            if (testItem.isSupported()) {
                names.add(testItem.getTestName());
            }
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * Starts the first item that both has the requested name and is supported. With [A
     * unsupported, A supported], the second A is started.
     */
    public final void startTestByName(String testName, Message incomingMsg, ArrayList testItemList) {
        TestItem testItem = null;
        Iterator iterator = testItemList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            TestItem candidate = (TestItem) iterator.next();
            if (candidate.getTestName().equals(testName) && candidate.isSupported()) {
                StringBuilder sb = new StringBuilder();
                sb.append(candidate.getTestName());
                ModuleLog.logWithLevel(0, this.tag, "startTest", sb.toString());
                testItem = candidate;
                break;
            }
        }
        // When nothing matches, the miss is only logged and no reply is sent, so the requester
        // hears nothing.
        if (testItem == null) {
            ModuleLog.logWithLevel(0, this.tag, "startTest", "null");
            return;
        }
        ModuleLog.logWithLevel(0, this.tag, "startTest", "startTest");
        // The original message is passed on so the test item can answer through its replyTo.
        testItem.startTest(incomingMsg);
    }

    @Override
    public final void handleMessage(Message msg) {
        int msgId = msg.what;
        StringBuilder sb = new StringBuilder();

        sb.append("requester : ");
        sb.append(requester);
        sb.append(", msgId : ");
        sb.append(msgId);

        ModuleLog.logWithLevel(0, tag, "handleMessage", sb.toString());
        ArrayList uiItems = this.uiTestItems;
        if (msgId == 10) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("RES", getTestNames(uiItems));
            Message reply = Message.obtain(null, 14);
            reply.setData(bundle);
            try {
                // List requests need replyTo set; only RemoteException is caught, and it is
                // printed rather than logged.
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            ArrayList bgItems = this.bgTestItems;
            if (msgId == 16) {
                Bundle bundle = new Bundle();
                bundle.putStringArray("RES", getTestNames(bgItems));
                Message reply = Message.obtain(null, 19);
                reply.setData(bundle);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (msgId == 11) {
                startTestByName(msg.getData().getString("REQ"), msg, uiItems);
            } else if (msgId == 17) {
                // Message ids other than 10, 11, 16 and 17 are logged above and otherwise ignored.
                startTestByName(msg.getData().getString("REQ"), msg, bgItems);
            }
        }
    }
}
