package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.TspPatternStyleX;
import com.sec.android.app.hwmoduletest.service.UITestItem;

public class UITouchTestItem extends UITestItem {
    public UITouchTestItem(Context context) {
        super("UITouchTestItem", context);
    }

    @Override
    public void startTest(Message message) {
        Intent intent = getTargetIntent(TspPatternStyleX.class);
        // TspPatternStyleX reads testID; 200 is the value this item always sends.
        intent.putExtra("testID", 200);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        intent.addFlags(65536);
        intent.addFlags(268435456);
        this.context.startActivity(intent);
    }
}
