/*
 * Background self-test for the "Sub2 Gyro" sensor, supported when
 * SensorFeatures.isSensorMenuItem102Enabled returns true for this context; the run and reply logic
 * is inherited from BgSelfTestItem.
 */
package com.sec.android.app.hwmoduletest.service.testitem.bg;

import android.content.Context;

import com.sec.android.app.hwmoduletest.service.testitem.base.BgSelfTestItem;

import app.fingerprint.test2.SensorFeatures;

public class BgSub2GyroSelfTestItem extends BgSelfTestItem
{
	public BgSub2GyroSelfTestItem(Context mContext)
	{
		super(mContext);
		sensorName = "Sub2 Gyro";
		testName = "BgSub2GyroSelfTestItem";
	}

	@Override
	public boolean isSupported()
	{
		return SensorFeatures.isSensorMenuItem102Enabled(context);
	}

}
