/*
 * Serves a Messenger request protocol for hardware tests. In handleMessage, what 10 replies with
 * what 14 carrying the names of supported UI tests under "RES", and 16 replies with what 19 for
 * background tests. What 11 or 17 reads a test name from "REQ" and starts the first matching
 * supported item from the UI or background list. Those two send no reply here; the started item is
 * handed the request message and answers later. Support is checked again on every listing and
 * again at start, so a listing reply does not promise that a later start succeeds.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import i0.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HwModuleTestHandler extends Handler {
    private final String CLASS_NAME = "HwModuleTestHandler";

    /**
     * Application context handed to every test item built in the constructor.
     */
    private Context applicationContext;
    /**
     * Used only in the text passed to k_2.e in handleMessage.
     */
    private String requestedPackageName;

    /**
     * Starts empty in the constructor, so until items are added a background listing is an empty
     * array and a background start finds no match.
     */
    List<TestItem> bgTestItemList;
    /**
     * Order here sets the order of names in a listing reply. When two items share a name,
     * startTest picks the earlier one that is supported.
     */
    List<TestItem> testItemList;

    public HwModuleTestHandler(Context context, String packageName) {
        requestedPackageName = packageName;
        this.applicationContext = context.getApplicationContext();
        testItemList = new ArrayList<>();
        this.testItemList.add(new UIMagneticTestItem(applicationContext));
        this.testItemList.add(new UIHallICTestItem(this.applicationContext));
        this.testItemList.add(new UIMSTTestItem(this.applicationContext));

        this.testItemList.add(new UILcdFlameTestItem(this.applicationContext));

        this.testItemList.add(new UIVibrationTestItem(applicationContext));
        this.testItemList.add(new UISubDisplayTestItem(applicationContext));
        this.testItemList.add(new UISubTouchTestItem(applicationContext));
        this.testItemList.add(new UISubKeyTestItem(applicationContext));

        this.testItemList.add(new UISensorHubTestItem(applicationContext));
        this.testItemList.add(new UIBarometerTestItem(applicationContext));
        this.testItemList.add(new UIGyroscopeTestItem(applicationContext));
        this.testItemList.add(new UISubGyroscopeTestItem(applicationContext));

        this.testItemList.add(new UIFingerprintNRSCTestItem(applicationContext));

        this.testItemList.add(new UISensorTestItem(applicationContext));
        this.testItemList.add(new UIReceiverTestItem(applicationContext));
        this.testItemList.add(new UIGripTestItem(applicationContext));
        this.testItemList.add(new UILoopbackTestItem(applicationContext));
        this.testItemList.add(new UIAccImageTestItem(applicationContext));
        this.testItemList.add(new UIProximityTestItem(applicationContext));
        this.testItemList.add(new UIMegaCamTestItem(applicationContext));
        this.testItemList.add(new UIFrontCamTestItem(applicationContext));

        bgTestItemList = new ArrayList<>();
    }

    /**
     * Calls isSupported on every item on each call and keeps list order. An empty list, or one
     * with no supported item, yields a zero-length array, never null.
     */
    private String[] getSupportedTestList(List<TestItem> testItems) {
        List<String> aList = new ArrayList<>();
        for(TestItem item : testItems) {
            if (item.isSupported()) {
                aList.add(item.getTestName());
            }
        }

        return aList.toArray(new String[0]);
    }

    public Bundle getBundleInstance() {
        return new Bundle();
    }

    public String[] getSupportedBGTestList() {
        return getSupportedTestList(bgTestItemList);
    }

    public String[] getSupportedUITestList() {
        return getSupportedTestList(testItemList);
    }

    public void handleMessage(Message message) {
        int msgId = message.what;
        k_2.e(0, CLASS_NAME, "handleMessage", "requester : " + requestedPackageName + ", msgId : " + msgId);
        // Example: if only the gyroscope and proximity items report support, a what 10 request
        // gets a what 14 reply whose "RES" holds their two test names in that order, following
        // testItemList. Any other what is ignored with no reply.
        if (msgId == 10) {
            Bundle responseData = getBundleInstance();
            responseData.putStringArray("RES", getSupportedUITestList());
            this.sendMessageToClient(message, 14, responseData);
        } else if (msgId == 16) {
            Bundle b = getBundleInstance();
            b.putStringArray("RES", getSupportedBGTestList());
            this.sendMessageToClient(message, 19, b);
        } else if (msgId == 11) {
            Bundle data = message.getData();
            // A missing "REQ" gives null, which equals no item's name, so startTest finds nothing.
            String testName = data.getString("REQ");
            this.startUITest(testName, message);
        } else if (msgId == 17) {
            Bundle data = message.getData();
            String testName = data.getString("REQ");
            this.startBGTest(testName, message);
        }
    }

    /**
     * Replies with a fresh message of the given what and bundle through the requester's replyTo
     * Messenger. If the client has gone, the RemoteException is printed and the reply is lost.
     */
    public void sendMessageToClient(Message message, int i, Bundle bundle) {
        Message newMessage = Message.obtain(null, i);
        newMessage.setData(bundle);
        try {
            message.replyTo.send(newMessage);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }

    public void startBGTest(String testName, Message replyToMsg) {
        startTest(testName, replyToMsg, this.bgTestItemList);
    }

    public void startUITest(String testName, Message replyToMsg) {
        startTest(testName, replyToMsg, this.testItemList);
    }

    /**
     * Picks the first item whose name matches and whose isSupported is true; a name match that is
     * unsupported is skipped and the search goes on. At most one item starts, and it receives
     * replyToMsg so it can answer the requester itself.
     */
    private void startTest(String testName, Message replyToMsg, List<TestItem> testList) {
        TestItem testItem = null;
        Iterator iterator = testList.iterator();
        while (iterator.hasNext()) {
            TestItem tm = (TestItem) iterator.next();
            if (tm.getTestName().equals(testName) && tm.isSupported()) {
                testItem = tm;
                k_2.e(0, CLASS_NAME, "startTest", testItem.getTestName());
                break;
            }
        }

        if (testItem == null) {
            k_2.e(0, CLASS_NAME, "startTest", "null");
        } else {
            k_2.e(0, CLASS_NAME, "startTest", "startTest");
            testItem.startTest(replyToMsg);
        }
    }
}
