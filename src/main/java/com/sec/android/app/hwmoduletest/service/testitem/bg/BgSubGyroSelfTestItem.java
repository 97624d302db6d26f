/*
 * Background self-test for the "Sub Gyro" sensor, supported when
 * SensorFeatures.isSensorMenuItem101Enabled returns true for this context; the run and reply logic
 * is inherited from BgSelfTestItem.
 */
package com.sec.android.app.hwmoduletest.service.testitem.bg;

import android.content.Context;

import com.sec.android.app.hwmoduletest.service.testitem.base.BgSelfTestItem;

import app.fingerprint.test2.SensorFeatures;

public class BgSubGyroSelfTestItem extends BgSelfTestItem
{
	public BgSubGyroSelfTestItem(Context mContext)
	{
		super(mContext);
		sensorName = "Sub Gyro";
		testName = "BgSubGyroSelfTestItem";
	}

	@Override
	public boolean isSupported()
	{
		return SensorFeatures.isSensorMenuItem101Enabled(context);
	}

}
