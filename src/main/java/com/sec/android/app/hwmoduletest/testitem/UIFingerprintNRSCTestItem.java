/*
 * Offered when the SensorTestMenu Fingerprint entry's enable value parses as true. startTest picks
 * the test activity from the FINGERPRINT_VENDOR value given by g_2.o and passes the request
 * message on to it.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;

import i0.c_2;
import i0.g_2;
import i0.k_2;

public class UIFingerprintNRSCTestItem extends UITestItem {
    public UIFingerprintNRSCTestItem(Context context) {
        super("UIFingerprintNRSCTestItem", context);
    }

    public boolean isSupported() {
        String isSupport = c_2.c().a("SensorTestMenu", "name", "Fingerprint", "enable");
        k_2.e(0, this.testName, "isSupported", isSupport);
        return Boolean.parseBoolean(isSupport);
    }

    public void startTest(Message replyToMsg) {
        Intent intent = null;
        String vendor_id = g_2.o("FINGERPRINT_VENDOR");

        // Putting the constant first in equals keeps a null vendor from throwing. QCOM also gets
        // the Action extra NORMALDATA.
        if ("RALMETRO".equals(vendor_id)) {
            intent = getTargetIntent(FingerprintTestRalmetro.class);
        } else if ("EGISTEC".equals(vendor_id)) {
            intent = getTargetIntent(FingerprintTestEgis.class);
        } else if ("QCOM".equals(vendor_id)) {
            intent = getTargetIntent(FingerPrintTestQcom.class);
            intent.putExtra("Action", "NORMALDATA");
        }

        // An unknown or null vendor leaves intent null, so nothing starts and the requester never
        // gets a result.
        if (intent != null) {
            intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
            intent.setFlags(268435456);
            intent.addFlags(536870912);
            this.context.startActivity(intent);
        }
    }
}
