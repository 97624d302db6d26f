package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.ModuleLog;

public class UIFingerprintNRSCTestItem extends UITestItem {
    public UIFingerprintNRSCTestItem(Context context) {
        super("UIFingerprintNRSCTestItem", context);
    }

    public boolean isSupported() {
        String isSupport = ConfigReader.getInstance().getAttribute("SensorTestMenu", "name", "Fingerprint", "enable");
        ModuleLog.logWithLevel(0, this.testName, "isSupported", isSupport);
        return Boolean.parseBoolean(isSupport);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = null;
        // The vendor value picks the activity. Only the QCOM path also passes "Action" =
        // "NORMALDATA".
        String vendor_id = SettingsStore.getString("FINGERPRINT_VENDOR", true);

        if ("RALMETRO".equals(vendor_id)) {
            intent = getTargetIntent(FingerprintTestRalmetro.class);
        } else if ("EGISTEC".equals(vendor_id)) {
            intent = getTargetIntent(FingerprintTestEgis.class);
        } else if ("QCOM".equals(vendor_id)) {
            intent = getTargetIntent(FingerPrintTestQcom.class);
            intent.putExtra("Action", "NORMALDATA");
        }

        // Any other vendor value, including none, launches nothing and sends no reply.
        if (intent != null) {
            intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
            intent.setFlags(268435456);
            intent.addFlags(536870912);
            this.context.startActivity(intent);
        }
    }
}
