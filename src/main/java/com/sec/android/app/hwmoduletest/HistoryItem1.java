/*
 * Stores one mode 1 history row, a count plus one float, as strings for HistoryAdaptor1.
 */
package com.sec.android.app.hwmoduletest;

class HistoryItem1{
	private String countvalue;
	private String RawDataAValue;
	
	/**
	 * Uses Float's toString, for example 0.25f gives "0.25".
	 */
	public HistoryItem1(int count, float RawDataA) {
		countvalue = String.valueOf(count);
		RawDataAValue = String.valueOf(RawDataA);
	}

	public String getCount(){
		return countvalue;
	}

	public String getValueRawDataA(){
		return RawDataAValue;
	}
}
