/*
 * Parcelable carrying a command's int result code and optional byte payload; fields are written
 * and read back in the same order, code first.
 */
package com.ralmetro.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdResult implements Parcelable {
	public int mResultCode = 0;
	public byte[] mResultData = null;

	public CmdResult() {

	}

	private CmdResult(Parcel in) {
		mResultCode = in.readInt();
		mResultData = in.createByteArray();
	}

	/**
	 * Deep-copies the payload; an empty source array leaves mResultData null.
	 */
	public CmdResult(CmdResult other) {
		mResultCode = other.mResultCode;
		if (other.mResultData != null && other.mResultData.length != 0) {
			mResultData = new byte[other.mResultData.length];
			System.arraycopy(other.mResultData, 0, mResultData, 0,
					other.mResultData.length);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mResultCode);
		// A null or empty payload is written as length 0, so readers get an empty array, not null.
		if (mResultData == null || mResultData.length <= 0) {
			dest.writeInt(0);
		} else {
			dest.writeByteArray(mResultData);
		}
	}

	public static final Creator<CmdResult> CREATOR = new Creator<CmdResult>() {

		@Override
		public CmdResult createFromParcel(Parcel source) {
			return new CmdResult(source);
		}

		@Override
		public CmdResult[] newArray(int size) {
			return new CmdResult[size];
		}

	};

}
