package com.sec.android.app.hwmoduletest.dummy;

public class SensorHubEvent
{
	public byte[] buffer; //dummy
	public float[] values; //dummy
	public SensorHub sensorhub; //dummy
	public long timestamp; //dummy
	public int length; //dummy
	
	SensorHubEvent(int dataLength) //dummy
	{
		buffer = new byte[dataLength];
		// The array always has nine entries, whatever dataLength is; length stays zero until
		// SensorHubManager fills in the reported values.
		values = new float[9];
		
		GedDummyMonitor.warnLog("SensorHubEvent", "SensorHubEvent");
	}
}
