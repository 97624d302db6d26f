package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;

import com.sec.android.app.hwmoduletest.service.ActivityTestItem;

/**
 * No isSupported override here: like the always-shown camera entries of the menu (500, 501),
 * support is whatever UITestItem decides.
 */
public class UIFrontCamTestItem extends ActivityTestItem {
    public UIFrontCamTestItem(Context context) { super("UIFrontCamTestItem", context); }

    /**
     * The reply message is not passed to the external app, so the caller's only result is the pass
     * sent by ActivityTestItem.
     */
    public void startExternalActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.sec.factory.camera", "com.sec.android.app.camera.CameraTestActivity");
        intent.putExtra("testtype", "HW");
        intent.putExtra("arg1", "front");
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
