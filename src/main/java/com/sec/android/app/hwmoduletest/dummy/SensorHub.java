package com.sec.android.app.hwmoduletest.dummy;

/**
 * One sensor of the sensor hub, named by its type; SensorHubManager hands out one per type.
 */
public class SensorHub
{
	public static final int TYPE_GESTURE = 2; //dummy

	public final int type;

	SensorHub(int type)
	{
		this.type = type;
	}
}
