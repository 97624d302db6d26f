/*
 * Launches the BarometerSelfTest screen with the request Message attached so that the screen can
 * reply. Support requires the platform barometer feature, and the result of each check is logged.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.BarometerSelfTest;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.ModuleLog;

public class UIBarometerTestItem extends UITestItem
{

	public UIBarometerTestItem(Context mContext)
	{
		super("UIBarometerTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		PackageManager pm = context.getPackageManager();
		boolean b = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER);
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = getTargetIntent(BarometerSelfTest.class);
		// The Message itself travels as a Parcelable extra; a null msg is stored as null, and the
		// launch still happens.
		i.putExtra("KEY_UI_REPLY_MSG", msg);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(i);
	}

}
