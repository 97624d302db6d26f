/*
 * Launches HallICTest with the request Message attached in a new task. Support comes from the
 * HwTestMenu config entry whose action is 280, and the result is logged.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.HallICTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;

public class UIHallICTestItem extends UITestItem
{
	public UIHallICTestItem(Context mContext)
	{
		super("UIHallICTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		ConfigReader cr = ConfigReader.getInstance(context);
		// Any value other than the exact lowercase string "true" counts as unsupported.
		boolean b = cr.getAttribute("HwTestMenu", "action", String.valueOf(280), "enable").equals("true");
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(HallICTest.class);
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
