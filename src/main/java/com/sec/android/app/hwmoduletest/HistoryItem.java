/*
 * Holds one gesture history row as strings, which HistoryAdaptor reads through the getters.
 */
package com.sec.android.app.hwmoduletest;

import java.text.DecimalFormat;

class HistoryItem{
	private String countvalue;
	private String RawDataAValue;
	private String RawDataBValue;
	private String RawDataCValue;
	private String RawDataDValue;
	private String RawDataEValue;
	private String RawDataFValue;
	private String RawDataGValue;
	private String RawDataHValue;

	/**
	 * MAXIM-style row: A is formatted with four decimals, for example 1.5f gives "1.5000", using
	 * the default locale's separator. B and C use Float's toString, for example "1.5", D is an
	 * int, and E to H stay null.
	 */
	public HistoryItem(int count, float RawDataA, float RawDataB, float RawDataC, int RawDataD) {
		DecimalFormat df = new DecimalFormat("0.0000");
		countvalue = String.valueOf(count);
		RawDataAValue = df.format(RawDataA);
		RawDataBValue = String.valueOf(RawDataB);
		RawDataCValue = String.valueOf(RawDataC);
		RawDataDValue = String.valueOf(RawDataD);
	}

	/**
	 * AMS-style row: all nine ints become decimal strings, for example gesture code 3 becomes "3",
	 * which HistoryAdaptor shows as "L".
	 */
	public HistoryItem(int count, int RawDataA, int RawDataB, int RawDataC, int RawDataD, int RawDataE, int RawDataF, int RawDataG, int RawDataH) {
		countvalue = String.valueOf(count);
		RawDataAValue = String.valueOf(RawDataA);
		RawDataBValue = String.valueOf(RawDataB);
		RawDataCValue = String.valueOf(RawDataC);
		RawDataDValue = String.valueOf(RawDataD);
		RawDataEValue = String.valueOf(RawDataE);
		RawDataFValue = String.valueOf(RawDataF);
		RawDataGValue = String.valueOf(RawDataG);
		RawDataHValue = String.valueOf(RawDataH);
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

	public String getValueRawDataE(){
		return RawDataEValue;
	}

	public String getValueRawDataF(){
		return RawDataFValue;
	}

	public String getValueRawDataG(){
		return RawDataGValue;
	}

	public String getValueRawDataH(){
		return RawDataHValue;
	}
}
