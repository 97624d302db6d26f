/*
 * Exposes three static native functions from the "_bodyfat_v02_jni" library, which is loaded once
 * when the class is initialized.
 */
package com.sec.dmc.hsl.android.healthsuite;

public class HealthSuiteJni {
	static {
	    System.loadLibrary("_bodyfat_v02_jni");
	}
	
    public static native float getBodyFatRatio (int ThreeBia, int age, float Height, float Weight, float Impedance);
    public static native int getBiaResult (int ThreeBia, int age, float height);
    public static native double getImpedanceAdjustment();
    
}
