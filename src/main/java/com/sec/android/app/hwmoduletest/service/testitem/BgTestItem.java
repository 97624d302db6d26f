/*
 * Base for background test items that adds a volatile running flag. Subclasses set the flag while
 * a test is in progress so they can refuse overlapping start requests; startTest and isSupported
 * stay abstract.
 */
package com.sec.android.app.hwmoduletest.service.testitem;

import android.content.Context;
import android.os.Message;

import com.sec.android.app.hwmoduletest.service.BaseTestItem;

public abstract class BgTestItem extends BaseTestItem
{
	/**
	 * Volatile so that a value written by one thread, such as a test callback, is seen by
	 * startTest on another.
	 */
	protected volatile boolean isRunning = false;

	public BgTestItem(String testName, Context mContext)
	{
		super(testName, mContext);
	}

	@Override
	abstract public void startTest(Message msg);
	@Override
	abstract public boolean isSupported();

	public boolean isRunning()
	{
		return isRunning;
	}

	public void setRunning(boolean enabled)
	{
		isRunning = enabled;
	}

}
