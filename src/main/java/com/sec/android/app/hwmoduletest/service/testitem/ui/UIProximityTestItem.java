/*
 * Launches ProxyLightActivity with the request Message attached. Support holds if either
 * SensorFeatures check passes for this context, and the result is logged.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;

public class UIProximityTestItem extends UITestItem
{
	public UIProximityTestItem(Context mContext)
	{
		super("UIProximityTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		// The default-sensor check runs only when the proximity feature check returns false.
		boolean b = SensorFeatures.hasProximityFeature(context) || SensorFeatures.hasDefaultSensor(context);
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(ProxyLightActivity.class);
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(i);
	}

}
