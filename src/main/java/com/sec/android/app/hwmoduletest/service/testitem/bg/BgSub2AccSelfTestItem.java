/*
 * Background self-test for the "Sub2 Acc" sensor. Support is read from the device config and is
 * true only when the SensorTestMenu entry whose action is 2 has enable set to exactly "true". The
 * run and reply are inherited.
 */
package com.sec.android.app.hwmoduletest.service.testitem.bg;

import android.content.Context;

import com.sec.android.app.hwmoduletest.service.testitem.base.BgSelfTestItem;

import app.fingerprint.test2.ConfigReader;

public class BgSub2AccSelfTestItem extends BgSelfTestItem
{
	public BgSub2AccSelfTestItem(Context mContext)
	{
		super(mContext);
		sensorName = "Sub2 Acc";
		testName = "BgSub2AccSelfTestItem";
	}

	@Override
	public boolean isSupported()
	{
		ConfigReader cr = ConfigReader.getInstance(context);
		return cr.getAttribute("SensorTestMenu", "action", String.valueOf(2), "enable")
		.equals("true");
	}

}
