package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;

import com.sec.android.app.hwmoduletest.service.ActivityTestItem;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;

/**
 * Offered when the config's camera entry of the menu (HwTestMenu action 500) is enabled.
 */
public class UIMegaCamTestItem extends ActivityTestItem {
    public UIMegaCamTestItem(Context context) { super("UIMegaCamTestItem", context); }

    public boolean isSupported() {
        // The newer config and the launcher name the camera entries by their menu ids (500 rear, 501 front).
        String enable = ConfigReader.getInstance(this.context).getAttribute("HwTestMenu", "action", String.valueOf(500), "enable");
        ModuleLog.logWithLevel(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    /**
     * This launches the same external activity as the front-camera item, but with "arg1" = "rear".
     * The reply message is not forwarded.
     */
    public void startExternalActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.sec.factory.camera", "com.sec.android.app.camera.CameraTestActivity");
        intent.putExtra("testtype", "HW");
        intent.putExtra("arg1", "rear");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
