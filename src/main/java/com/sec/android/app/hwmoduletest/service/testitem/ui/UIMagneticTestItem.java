/*
 * Launches a magnetic sensor test screen chosen by getTargetClass with the request Message
 * attached. Support requires the platform compass feature, and the check is logged.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.MagneticAsahi;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;

public class UIMagneticTestItem extends UITestItem
{

	public UIMagneticTestItem(Context mContext)
	{
		super("UIMagneticTestItem", mContext);
	}

	/**
	 * Returns the same activity class on every call; startTest takes its launch target only from
	 * here.
	 */
	private Class<?> getTargetClass()
	{
		return MagneticAsahi.class;
	}

	@Override
	public boolean isSupported()
	{
		PackageManager pm = context.getPackageManager();
		boolean b = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(getTargetClass());
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
