/*
 * Barometer self-test that reports through a TestResultHolder built from the request Message, not
 * through the inherited Messenger reply. While the running flag is set, a request gets false at
 * once. Otherwise the flag is set, a BarometerSelfTestRunner runs with the holder, and a task is
 * posted to the main looper 600 ms later. clearRunning is the static route by which code outside
 * the class reaches the private resetRunning.
 */
package com.sec.android.app.hwmoduletest.service.testitem.bg;

import app.invalidation.TestResultHolder;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test.BarometerSelfTestRunner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.android.app.hwmoduletest.service.TestItemMarker;
import com.sec.android.app.hwmoduletest.service.testitem.base.BgSelfTestItem;

import app.fingerprint.test2.ModuleLog;

public class BgBarometerSelfTestItem extends BgSelfTestItem
{
	protected TestItemMarker resultSender;

	public BgBarometerSelfTestItem(Context mContext)
	{
		super(mContext);
		testName = "BgBarometerSelfTestItem";
		sensorName = "Barometer";
	}

	@Override
	public boolean isSupported()
	{
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER);
	}

	@Override
	public void startTest(Message msg)
	{
		// Replaced on every call, refused ones included, so the field holds the sender of the
		// latest request.
		resultSender = new TestResultHolder(msg);

		if (isRunning())
		{
			ModuleLog.logWithLevel(0, testName, "startTest", "already running");
			((TestResultHolder) resultSender).sendResult(false);
		}
		else
		{
			setRunning(true);

			BarometerSelfTestRunner runner = new BarometerSelfTestRunner(context, resultSender);
			// After run() returns, the flag stays set until the posted task fires, so a request
			// that arrives in that 600 ms window is refused.
			runner.run();

			// the delayed task clears the running flag
			new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(23, this), 600L);
		}
	}

	private void resetRunning()
	{
		setRunning(false);
	}

	public static void clearRunning(BgBarometerSelfTestItem i)
	{
		i.resetRunning();
	}
}
