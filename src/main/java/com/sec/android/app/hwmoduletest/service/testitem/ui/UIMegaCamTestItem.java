package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;

import com.sec.android.app.hwmoduletest.service.ActivityTestItem;

/**
 * No isSupported override here: like the always-shown camera entries of the menu (500, 501),
 * support is whatever UITestItem decides.
 */
public class UIMegaCamTestItem extends ActivityTestItem {
    public UIMegaCamTestItem(Context context) { super("UIMegaCamTestItem", context); }

    /**
     * This launches the same external activity as the front-camera item, but with "arg1" = "rear".
     * The reply message is not forwarded.
     */
    public void startExternalActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.sec.factory.camera", "com.sec.android.app.camera.CameraTestActivity");
        intent.putExtra("testtype", "HW");
        intent.putExtra("arg1", "rear");
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
