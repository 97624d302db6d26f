/*
 * Starts the fingerprint test through CompatHelper's fingerprint helper without waiting for it and
 * reports the outcome when the PassListener fires. The running flag is set before the start and
 * cleared in both callbacks before the result goes out through the stored TestResultHolder. A
 * request made while a test is pending is answered false at once through its own local sender.
 */
package com.sec.android.app.hwmoduletest.service.testitem.bg;

import app.invalidation.TestResultHolder;

import android.content.Context;
import android.os.Message;

import com.sec.android.app.hwmoduletest.service.TestItemMarker;
import com.sec.android.app.hwmoduletest.service.testitem.BgTestItem;

import app.compat.CompatHelper;

import fingerprint.test.PassListener;
import fingerprint.test.TestItem;

import java.util.List;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;

public class BgFingerprintNRSCTestItem extends BgTestItem
{
	/**
	 * Sender for the request now running; refused requests use a local sender and leave this field
	 * unchanged.
	 */
	protected TestItemMarker resultSender;

	public BgFingerprintNRSCTestItem(Context mContext)
	{
		super("BgFingerprintNRSCTestItem", mContext);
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
		TestResultHolder sender = new TestResultHolder(msg);

		if (isRunning())
		{
			ModuleLog.logWithLevel(0, testName, "startTest", "already running");
			sender.sendResult(false);
		}
		else
		{
			// Kept in the field so that the anonymous listener can reply to this request after
			// startTest has returned.
			resultSender = sender;
			setRunning(true);

			CompatHelper.getFingerprintHelper(context).startFingerprintTest(new PassListener()
			{
				@Override
				public void onPass(List<TestItem> items)
				{
					// The passed item list is ignored, and any pass yields true; because the flag
					// is cleared before the send, a request that the reply prompts is accepted.
					setRunning(false);
					((TestResultHolder) resultSender).sendResult(true);
				}

				@Override
				public void onFail()
				{
					setRunning(false);
					((TestResultHolder) resultSender).sendResult(false);
				}
			});
		}
	}

}
