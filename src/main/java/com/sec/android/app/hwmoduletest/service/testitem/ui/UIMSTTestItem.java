/*
 * Launches MSTTest with the request Message attached, supported when
 * TestMenuUtils.isMstTestEnabled returns true. The start repeats the support check before
 * launching.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.MSTTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.TestMenuUtils;
import app.fingerprint.test2.ModuleLog;

public class UIMSTTestItem extends UITestItem
{
	public UIMSTTestItem(Context mContext)
	{
		super("UIMSTTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		boolean b = TestMenuUtils.isMstTestEnabled(context);
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		// On an unsupported device the call does nothing and sends no reply; the re-check also
		// logs a second time.
		if (isSupported())
		{
			Intent i = getTargetIntent(MSTTest.class);
			i.putExtra("KEY_UI_REPLY_MSG", msg);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

}
