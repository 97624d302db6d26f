package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;

import i0.c_2;
import i0.k_2;

public class UIFrontCamTestItem extends UIExternalTestItem {
    public UIFrontCamTestItem(Context context) { super("UIFrontCamTestItem", context); }

    public boolean isSupported() {
        // "0" + 6 gives the key "06"; the leading zero is part of the compared text.
        String enable = c_2.c().a("HwTestMenu", "action", "0" + 6, "enable");
        k_2.e(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    /**
     * The reply message is not passed to the external app, so the caller's only result is the pass
     * sent by UIExternalTestItem.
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
