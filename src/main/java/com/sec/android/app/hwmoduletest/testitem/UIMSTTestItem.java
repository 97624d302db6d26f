package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.MSTTest;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.ModuleLog;

public class UIMSTTestItem extends UITestItem {
    public UIMSTTestItem(Context context) {
        super("UIMSTTestItem", context);
    }

    public boolean isSupported() {
        String enable = "false";
        // The property must both exist and equal "1". Otherwise the result stays "false" and the
        // menu entry "34" is never read.
        if (SettingsStore.hasKey("SUPPORT_MST_GPIO") && "1".equals(SettingsStore.getString("SUPPORT_MST_GPIO", true))) {
            enable = ConfigReader.getInstance().getAttribute("HwTestMenu", "action", String.valueOf(34), "enable");
        }

        ModuleLog.logWithLevel(0, this.testName, "isSupported", enable);
        return Boolean.parseBoolean(enable);
    }

    public void startTest(Message replyToMsg) {
        // Support is checked again here, so a direct call also launches nothing when unsupported,
        // and it sends no reply.
        if (this.isSupported()) {
            Intent startMstTest = getTargetIntent(MSTTest.class);
            startMstTest.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
            startMstTest.setFlags(268435456);
            this.context.startActivity(startMstTest);
        }
    }
}
