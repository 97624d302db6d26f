/*
 * Launches LoopbackTest with the request Message attached in a new task; support is left to
 * UITestItem because isSupported is not overridden.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.LoopbackTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

public class UILoopbackTestItem extends UITestItem
{
	public UILoopbackTestItem(Context mContext)
	{
		super("UILoopbackTestItem", mContext);
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(LoopbackTest.class);
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
