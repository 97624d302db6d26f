/*
 * Offered when m_2.b or m_2.c returns true for the context; the || skips m_2.c when m_2.b is
 * already true. startTest opens ProxyLightActivity with the request message and two flag values.
 */
package com.sec.android.app.hwmoduletest.testitem;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;

import i0.k_2;
import i0.m_2;

public class UIProximityTestItem extends UITestItem {
    public UIProximityTestItem(Context context) { super("UIProximityTestItem", context); }

    public boolean isSupported() {
        boolean prox = m_2.b(this.context) || m_2.c(this.context);
        k_2.e(0, this.testName, "isSupported", prox + "");
        return prox;
    }

    public void startTest(Message replyToMsg) {
        Intent intent = getTargetIntent(ProxyLightActivity.class);
        intent.putExtra("KEY_UI_REPLY_MSG", replyToMsg);
        intent.setFlags(268435456);
        intent.addFlags(536870912);
        this.context.startActivity(intent);
    }
}
