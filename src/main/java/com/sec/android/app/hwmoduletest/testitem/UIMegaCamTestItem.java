package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;

import i0.c_2;
import i0.k_2;

public class UIMegaCamTestItem extends UIExternalTestItem {
    public UIMegaCamTestItem(Context context) { super("UIMegaCamTestItem", context); }

    public boolean isSupported() {
        // "0" + 5 gives the key "05"; the leading zero is part of the compared text.
        String enable = c_2.c().a("HwTestMenu", "action", "0" + 5, "enable");
        k_2.e(0, this.testName, "isSupported", enable);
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
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
