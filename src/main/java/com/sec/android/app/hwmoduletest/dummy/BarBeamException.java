/*
 * A checked exception whose four constructors each build the Exception as usual, then log through
 * GedDummyMonitor.warnLog, which throws IllegalStateException instead of returning when
 * mOccursFatalIfUseDummy is set.
 */
package com.sec.android.app.hwmoduletest.dummy;

//dummy class
public class BarBeamException extends Exception
{
    private static final long serialVersionUID = 1L;
    
	public BarBeamException()
	{
		super();
		
		GedDummyMonitor.warnLog("BarBeamException", "BarBeamException");
	}
	
	public BarBeamException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
		
		GedDummyMonitor.warnLog("BarBeamException", "BarBeamException");
	}
	
	public BarBeamException(String detailMessage)
	{
		super(detailMessage);
		
		GedDummyMonitor.warnLog("BarBeamException", "BarBeamException");
	}
	
	public BarBeamException(Throwable throwable)
	{
		super(throwable);
		
		GedDummyMonitor.warnLog("BarBeamException", "BarBeamException");
	}
}
