package com.sec.android.app.hwmoduletest;

/**
 * Row model of the count delta list: the row number and the deltas of channels A to D, kept as
 * text (Float.toString, e.g. 12f gives "12.0").
 */
class HistoryItemCD{
	private String countvalue;
	private String RawDataAValue;
	private String RawDataBValue;
	private String RawDataCValue;
	private String RawDataDValue;

	public HistoryItemCD(int count, float RawDataA, float RawDataB, float RawDataC, float RawDataD) {
		countvalue = String.valueOf(count);
		RawDataAValue = String.valueOf(RawDataA);
		RawDataBValue = String.valueOf(RawDataB);
		RawDataCValue = String.valueOf(RawDataC);
		RawDataDValue = String.valueOf(RawDataD);
	}

	public String getCount(){
		return countvalue;
	}

	public String getValueRawDataA(){
		return RawDataAValue;
	}

	public String getValueRawDataB(){
		return RawDataBValue;
	}

	public String getValueRawDataC(){
		return RawDataCValue;
	}

	public String getValueRawDataD(){
		return RawDataDValue;
	}
}
