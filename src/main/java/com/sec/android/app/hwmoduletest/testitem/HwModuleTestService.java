/*
 * Bound service that gives every binding a new HwModuleTestHandler, wrapped in a Messenger, and
 * carries the intent's REQ_PACKAGE extra (null if absent) into that handler. onBind returns the
 * Messenger's binder; onDestroy calls super and then k_2.e.
 */
package com.sec.android.app.hwmoduletest.testitem;

import C0.f;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import i0.k_2;

public class HwModuleTestService extends Service {
    private final String CLASS_NAME = "HwModuleTestService";
    private final String KEY_REQ_PACKAGE = "REQ_PACKAGE";

    public Messenger getMessengerInstance(String packageName) {
        return new Messenger(new HwModuleTestHandler(this, packageName));
    }

    public IBinder onBind(Intent intent) {
        String packageName = intent.getStringExtra(KEY_REQ_PACKAGE);
        f.s("req package name : ", packageName, 0, CLASS_NAME, "onBind");
        return getMessengerInstance(packageName).getBinder();
    }

    public void onDestroy() {
        super.onDestroy();
        k_2.e(0, CLASS_NAME, "onDestroy", "");
    }
}
