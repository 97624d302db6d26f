/*
 * Parses heart-rate-monitor SHAP messages. parseMessage first tries the common parser from
 * ShapCommon and, only if that returns null, picks a settings or heart-rate class by the
 * message-type byte at offset 2. Both classes read their payload from offset 4 and need at least
 * 20 bytes; otherwise their fields stay at defaults.
 */
package com.sec.dmc.hsl.android.shap;

public class ShapHeartRateMonitorMessage extends ShapCommon {
	public static final byte SHAP_MSG_HRM_HEART_RATE		= (byte) 0x50;
	
	static public ShapMsgHeader parseMessage(byte[] arrMessage) {
		ShapMsgHeader shapMsg = parseCommonMessage(arrMessage);
		if (shapMsg == null && arrMessage != null && arrMessage.length > 2) {
			switch (arrMessage[2]) {
			case 3:
				shapMsg = new ShapMsgHrmSettings(arrMessage);
				break;
			case SHAP_MSG_HRM_HEART_RATE:
				shapMsg = new ShapMsgHrmHeartRate(arrMessage);
				break;
			}
		}
		return shapMsg;
	}
	
	static public class ShapMsgHrmSettings extends ShapMsgHeader {
		public short	mCommonSetting;
		public short	mTickInterval;
		public int		mRecordInterval;
		private static final int RESERVED_LENGTH = 12;
		public byte[]   mReserved                = new byte[RESERVED_LENGTH];

		public ShapMsgHrmSettings(byte[] arrData) {
			super(arrData);
			if (arrData == null || arrData.length < 20)
				return;
			// Layout: setting byte at 4, 2-byte tick interval at 5–6, 4-byte record interval at
			// 7–10, reserved bytes from 11. A 20-byte message supplies only 9 reserved bytes, so
			// the copy length is capped.
			int nIdx = 4;
			mCommonSetting = (short) arrData[nIdx++];
			mTickInterval = makeInt16(arrData[nIdx++], arrData[nIdx++]);
			mRecordInterval = makeInt32(arrData[nIdx++], arrData[nIdx++],
					arrData[nIdx++], arrData[nIdx++]);
			System.arraycopy(arrData, nIdx, mReserved, 0, Math.min(RESERVED_LENGTH, arrData.length - nIdx));
		}

		@Override
		public byte[] makeMessage() {
			// Writes a 20-byte frame: header bytes 0–3, setting at 4, the tick interval's low byte
			// at 5, the record interval's low 16 bits at 6–7 and the 12 reserved bytes at 8–19.
			byte[] arrMsg = new byte[20];
			System.arraycopy(super.makeMessage(), 0, arrMsg, 0, 4);
			int nIdx = 4;
			arrMsg[nIdx++] = (byte) mCommonSetting;
			arrMsg[nIdx++] = (byte) mTickInterval;
			fill16bitData(arrMsg, nIdx, mRecordInterval & 0xFFFF);
			nIdx += 2;
			System.arraycopy(mReserved, 0, arrMsg, nIdx, RESERVED_LENGTH);
			nIdx += RESERVED_LENGTH;
			return arrMsg;
		}
	}
	
	static public class ShapMsgHrmHeartRate extends ShapMsgHeader {
		public short	mStatus;
		public short	mMeanHR;
		public long		mPrevBeatTick;
		public long		mCurrentBeatTick;
		private static final int RESERVED_LENGTH = 6;
		public byte[]   mReserved                = new byte[RESERVED_LENGTH];

		public ShapMsgHrmHeartRate(byte[] arrData) {
			super(arrData);
			if (arrData == null || arrData.length < 20)
				return;
			// The status byte is signed, while the mean heart rate is unsigned 0..255. The two
			// 4-byte ticks end at offset 14, and the 6 reserved bytes fill exactly to 20.
			int nIdx = 4;
			mStatus = (short) arrData[nIdx++];
			mMeanHR = (short) (arrData[nIdx++] & 0xff);
			mPrevBeatTick = makeInt32(arrData[nIdx++], arrData[nIdx++],
					arrData[nIdx++], arrData[nIdx++]);
			mCurrentBeatTick = makeInt32(arrData[nIdx++], arrData[nIdx++],
					arrData[nIdx++], arrData[nIdx++]);
			System.arraycopy(arrData, nIdx, mReserved, 0, RESERVED_LENGTH);
			nIdx += RESERVED_LENGTH;
		}
	}
}
