/*
 * Bound service that hands each binding client a Messenger. Every onBind builds a new
 * TestItemHandler for the package named in the REQ_PACKAGE extra, so all requests then arrive as
 * messages to that handler.
 */
package com.sec.android.app.hwmoduletest.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import app.fingerprint.test2.ModuleLog;

public class HwModuleTestService extends Service {

    public final String tag = "HwModuleTestService";

    @Override
    public final IBinder onBind(Intent intent) {
        String reqPackage = intent.getStringExtra("REQ_PACKAGE");

        StringBuilder sb = new StringBuilder();
        sb.append("req package name : ");
        sb.append(reqPackage);

        ModuleLog.logWithLevel(0, tag, "onBind", sb.toString());

        // A fresh handler, and with it fresh test item lists, is created on each bind.
        return new Messenger(new TestItemHandler(reqPackage, this)).getBinder();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ModuleLog.logWithLevel(0, tag, "onDestroy", "");
    }
}
