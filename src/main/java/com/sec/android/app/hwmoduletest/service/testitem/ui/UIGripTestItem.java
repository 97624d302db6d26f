/*
 * Launches GripSensorWorkingTest with the request Message attached, supported when
 * TestMenuUtils.isGripMounted returns true for this context. Unlike some sibling items, it sets
 * NEW_TASK without SINGLE_TOP.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.GripSensorWorkingTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.TestMenuUtils;
import app.fingerprint.test2.ModuleLog;

public class UIGripTestItem extends UITestItem
{

	public UIGripTestItem(Context mContext)
	{
		super("UIGripTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		boolean b = TestMenuUtils.isGripMounted(context);
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(GripSensorWorkingTest.class);
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		// setFlags overwrites any flags the target intent already carried.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
