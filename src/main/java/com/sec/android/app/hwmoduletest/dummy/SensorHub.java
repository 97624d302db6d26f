package com.sec.android.app.hwmoduletest.dummy;

/**
 * This class holds only a type constant, and SensorHubManager returns null rather than an
 * instance.
 */
public class SensorHub
{
	public static final int TYPE_GESTURE = 2; //dummy
}
