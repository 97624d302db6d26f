/*
 * Launches LcdFlameTest with the request Message attached in a new task; isSupported is not
 * overridden here, so support is decided by UITestItem.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.LcdFlameTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

public class UILcdFlameTestItem extends UITestItem
{
	public UILcdFlameTestItem(Context mContext)
	{
		super("UILcdFlameTestItem", mContext);
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(LcdFlameTest.class);
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
