/*
 * Logs each reported call through ModuleLog as className$methodNameWithArgs, and a shared static
 * flag can turn every such call into an IllegalStateException.
 */
package com.sec.android.app.hwmoduletest.dummy;

import app.fingerprint.test2.ModuleLog;

public class GedDummyMonitor {
	public static boolean mOccursFatalIfUseDummy = false;
	
	public GedDummyMonitor(){
		// Constructing any instance clears the flag for all callers.
		mOccursFatalIfUseDummy = false;
	}
	
	public static void warnLog(String className, String methodNameWithArgs){
		warnLog(className,methodNameWithArgs,"");
	}
	
	public static void warnLog(String className, String methodNameWithArgs, String msg) throws IllegalStateException {
		ModuleLog.logDebug("GedDummyMonitor",className+"$"+methodNameWithArgs,msg);
		
		if(mOccursFatalIfUseDummy){
			throw new IllegalStateException(className+"$"+methodNameWithArgs+" "+msg);
		}
	}
}
