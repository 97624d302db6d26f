/*
 * Runs a sensor self-test on the calling thread and sends pass or fail back to the requester's
 * Messenger. Subclass constructors choose the sensor by setting sensorName and rename the item
 * through testName. startTest sets the running flag, runs the self-test made by CompatHelper for
 * that sensor, sends a Bundle holding the boolean under "RES", and then clears the flag. A request
 * that arrives while the flag is set gets false and does not touch the test in progress.
 */
package com.sec.android.app.hwmoduletest.service.testitem.base;

import app.compat.CompatHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sec.android.app.hwmoduletest.service.testitem.BgTestItem;

import app.fingerprint.test2.ModuleLog;

public abstract class BgSelfTestItem extends BgTestItem
{
	/**
	 * Stays empty until a subclass constructor assigns it; the value is passed unchanged to
	 * CompatHelper.createSelfTestSensor.
	 */
	protected String sensorName = "";

	public BgSelfTestItem(Context mContext)
	{
		super("BgSelfTestItem", mContext);
	}

	@Override
	public abstract boolean isSupported();

	@Override
	public void startTest(Message msg)
	{
		Messenger msgr = null;
		// With no message or no replyTo, the test still runs, but nothing is sent back.
		if (msg != null && msg.replyTo != null)
		{
			msgr = msg.replyTo;
		}

		if (isRunning()) {
			ModuleLog.logWithLevel(0, testName, "startTest", "already running");
			// The refusal uses the same what code and "RES" key as a real result, so the requester
			// cannot tell a busy refusal from a failed test.
			if (msgr != null)
			{
				Message rmsg = Message.obtain(null, 15);
				Bundle results = new Bundle();
				results.putBoolean("RES", false);
				rmsg.setData(results);
				try {
					msgr.send(rmsg);
				} catch (RemoteException e) {
					ModuleLog.logException(e);
				}
			}
		}
		else
		{
			setRunning(true);

			boolean result = CompatHelper.createSelfTestSensor(sensorName).run();

			if (msgr != null)
			{
				Message rmsg = Message.obtain(null, 15);
				Bundle results = new Bundle();
				results.putBoolean("RES", result);
				rmsg.setData(results);
				try {
					msgr.send(rmsg);
				} catch (RemoteException e) {
					ModuleLog.logException(e);
				}
			}

			setRunning(false);
		}
	}
}
