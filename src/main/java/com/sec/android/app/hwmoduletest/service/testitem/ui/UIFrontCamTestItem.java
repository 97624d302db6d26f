package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;

import com.sec.android.app.hwmoduletest.service.ActivityTestItem;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;

/**
 * Offered when the config's camera entry of the menu (HwTestMenu action 501) is enabled.
 */
public class UIFrontCamTestItem extends ActivityTestItem {
    public UIFrontCamTestItem(Context context) { super("UIFrontCamTestItem", context); }

    public boolean isSupported() {
        // The newer config and the launcher name the camera entries by their menu ids (500 rear, 501 front).
        String enable = ConfigReader.getInstance(this.context).getAttribute("HwTestMenu", "action", String.valueOf(501), "enable");
        ModuleLog.logWithLevel(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    /**
     * The reply message is not passed to the external app, so the caller's only result is the pass
     * sent by ActivityTestItem.
     */
    public void startExternalActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.sec.factory.camera", "com.sec.android.app.camera.CameraTestActivity");
        intent.putExtra("testtype", "HW");
        intent.putExtra("arg1", "front");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
