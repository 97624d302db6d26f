/*
 * Launches the LightSensorReadTest screen with the request Message attached so that the screen can
 * reply. Support requires the platform light sensor feature, and each check is logged.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.LightSensorReadTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;

public class UILightLevelTestItem extends UITestItem
{

	public UILightLevelTestItem(Context mContext)
	{
		super("UILightLevelTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		PackageManager pm = context.getPackageManager();
		boolean b = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(LightSensorReadTest.class);
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Added on top of NEW_TASK so that a repeat request reaches an instance already on top.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(i);
	}

}
