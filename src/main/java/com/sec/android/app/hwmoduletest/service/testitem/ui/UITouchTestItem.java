/*
 * Launches the TspPatternStyleX touch pattern screen with a fixed testID and the caller's Message.
 * It inherits isSupported from UITestItem.
 */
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
        // The fixed value 200 is passed under "testID" for TspPatternStyleX to read.
        intent.putExtra("testID", 200);
        intent.putExtra("KEY_UI_REPLY_MSG", message);
        // Both flags are added with addFlags, so neither clears the other. NO_ANIMATION suppresses
        // the transition when the screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
