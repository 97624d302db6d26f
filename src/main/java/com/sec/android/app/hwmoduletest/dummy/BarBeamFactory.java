/*
 * Every constructor and method here only logs its name through GedDummyMonitor.warnLog; none of
 * the context, hop array or barcode arguments is read.
 */
package com.sec.android.app.hwmoduletest.dummy;

import android.app.Activity;

//dummy class
public class BarBeamFactory
{
	public BarBeamFactory(android.content.Context context) throws BarBeamException
	{
		GedDummyMonitor.warnLog("BarBeamFactory", "BarBeamFactory");
	}
	
	public BarBeamFactory(android.content.Context context, Hop[] HopSequencearray) throws BarBeamException
	{
		GedDummyMonitor.warnLog("BarBeamFactory", "BarBeamFactory");
	}
	
	public BarBeamFactory(Activity activity, Hop[] hopSequenceArray) throws BarBeamException
	{
		GedDummyMonitor.warnLog("BarBeamFactory", "BarBeamFactory");
		// The Activity overload always throws after logging, so no instance is ever built through
		// it.
		throw new BarBeamException("BarBeamException in getBarBeam");
	}
	
	public boolean StartBarBeamFactory(byte[] barcode) throws BarBeamException
	{
		GedDummyMonitor.warnLog("BarBeamFactory", "StartBarBeamFactory");
		// Both start and stop report failure with false.
		return false;
	}
	
	public boolean StopBarBeamFactory() throws BarBeamException
	{
		GedDummyMonitor.warnLog("BarBeamFactory", "StopBarBeamFactory");
		return false;
	}
}
