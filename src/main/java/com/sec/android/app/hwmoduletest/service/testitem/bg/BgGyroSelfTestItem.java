/*
 * Background self-test for the sensor named "Gyro", supported when the device reports the platform
 * gyroscope feature; running and replying are inherited from BgSelfTestItem.
 */
package com.sec.android.app.hwmoduletest.service.testitem.bg;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sec.android.app.hwmoduletest.service.testitem.base.BgSelfTestItem;

public class BgGyroSelfTestItem extends BgSelfTestItem
{

	public BgGyroSelfTestItem(Context mContext)
	{
		super(mContext);
		sensorName = "Gyro";
		testName = "BgGyroSelfTestItem";
	}

	@Override
	public boolean isSupported()
	{
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
	}

}
