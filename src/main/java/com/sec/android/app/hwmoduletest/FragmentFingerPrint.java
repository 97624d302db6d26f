/*
 * Defines a placeholder fragment that keeps no state; it only writes debug log lines, from the
 * Context constructor and from onCreate before calling the superclass.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import app.fingerprint.test2.ModuleLog;

public class FragmentFingerPrint extends Fragment {
	private final String CLASS_NAME = "FragmentFingerPrint";
	/**
	 * Public no-argument constructor that Android uses when it re-creates the fragment.
	 */
	public FragmentFingerPrint(){
		
	
	}
	public FragmentFingerPrint(Context context) {

		ModuleLog.logDebug(CLASS_NAME, "FragmentFingerPrint", "constructor");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ModuleLog.logDebug(CLASS_NAME, "onCreate", "Dummy FragmentFingerPrint");
		
		super.onCreate(savedInstanceState);
	}
	
	
}
