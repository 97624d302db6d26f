/*
 * Picks the fingerprint test activity from the FINGERPRINT_VENDOR value in SettingsStore and
 * launches it with the request Message attached. Support follows
 * SensorFeatures.isFingerprintSupported and is logged.
 */
package com.sec.android.app.hwmoduletest.service.testitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;
import com.sec.android.app.hwmoduletest.service.UITestItem;

import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;

public class UIFingerprintNRSCTestItem extends UITestItem
{
	public UIFingerprintNRSCTestItem(Context mContext)
	{
		super("UIFingerprintNRSCTestItem", mContext);
	}

	@Override
	public boolean isSupported()
	{
		boolean b = SensorFeatures.isFingerprintSupported();
		ModuleLog.logWithLevel(0, testName, "isSupported", "" + b);
		return b;
	}

	@Override
	public void startTest(Message msg)
	{
		Intent i = null;

		// A missing or unmatched vendor value leaves i null, so no activity starts and no reply is
		// sent from here.
		String vendor = SettingsStore.getString("FINGERPRINT_VENDOR", true);

		// Putting the constant first keeps a null setting from throwing.
		if ("RALMETRO".equals(vendor))
		{
			i = getTargetIntent(FingerprintTestRalmetro.class);
		}
		else if ("EGISTEC".equals(vendor))
		{
			i = getTargetIntent(FingerprintTestEgis.class);
		}
		else if ("QCOM".equals(vendor))
		{
			i = getTargetIntent(FingerPrintTestQcom.class);
			// Only this branch adds the Action extra, set to "NORMALDATA".
			i.putExtra("Action", "NORMALDATA");
		}

		// The reply message and launch flags are applied in one place for whichever branch
		// produced an intent.
		if (i != null)
		{
			i.putExtra("KEY_UI_REPLY_MSG", msg);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(i);
		}
	}

}
