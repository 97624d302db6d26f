/*
 * Decodes extended SHAP messages whose payload starts at byte 8, after a header parsed by
 * ShapCommon.ShapMsgHeader. The payloads are raw per-channel sample buffers, channel format
 * descriptors, wrapped extra messages, product information and extended alerts. Each nested class
 * parses its payload in its constructor, moving a running offset forward field by field. Most
 * constructors check each read with hasBytes and stop at the first field that does not fit, so
 * later fields keep their defaults. Raw channel buffers are looked up by channel ID and decoded as
 * little-endian 32-bit values. ShapExtMsgCommonExtraData passes its body to another message parser
 * chosen by device type.
 */
package com.sec.dmc.hsl.android.shap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class ShapExtendedMessage {
	/**
	 * Tests whether nLength bytes starting at nIdx lie inside arrData. The subtraction form keeps
	 * a large nLength from overflowing nIdx + nLength. With 10 bytes, nIdx 8 and nLength 3 it
	 * returns false, since only 2 bytes remain.
	 */
	private static boolean hasBytes(byte[] arrData, int nIdx, int nLength) {
		return nIdx >= 0 && nLength >= 0 && nIdx <= arrData.length && nLength <= arrData.length - nIdx;
	}

	static public class ShapExtMsgCommonRawData extends ShapCommon.ShapMsgHeader {
		/**
		 * Entry i holds the ID of the channel whose bytes are RawData.get(i); the constructor
		 * keeps both the same length even when the input is cut short.
		 */
		public byte[]	mChannelID = null;
		public short	mNumberOfChannel;	
		public ArrayList<byte[]> RawData = new ArrayList<byte[]>();

		public ShapExtMsgCommonRawData(byte[] arrData) {
			super(arrData);
			// The whole message, 8 header bytes plus mMessageLength, must be present, or every
			// field stays at its default.
			if(arrData == null || arrData.length < 8 + this.mMessageLength) return;
			
			int nIdx = 8;
			if(!hasBytes(arrData, nIdx, 1)) return;
			// The channel count is an unsigned byte, 0..255. Each channel then has an ID byte, a
			// 2-byte size and that many data bytes.
			mNumberOfChannel = (short) (arrData[nIdx++] & 0xFF);
			this.mChannelID = new byte[mNumberOfChannel];
			for(int i = 0; i < mNumberOfChannel; i++) {
				// On a truncated channel the ID array is cut to the i channels already read, so
				// its length still matches RawData.
				if(!hasBytes(arrData, nIdx, 3)) {
					this.mChannelID = Arrays.copyOf(this.mChannelID, i);
					break;
				}
				this.mChannelID[i] = arrData[nIdx++];
				final int nSize = ShapCommon.makeUint16(arrData[nIdx++], arrData[nIdx++]);
				if(!hasBytes(arrData, nIdx, nSize)) {
					this.mChannelID = Arrays.copyOf(this.mChannelID, i);
					break;
				}
				final byte[] arrTmp = new byte[nSize];
				System.arraycopy(arrData, nIdx, arrTmp, 0, arrTmp.length);
				nIdx += arrTmp.length;
				RawData.add(arrTmp);
			}
		}
		
		/**
		 * Finds the first channel whose ID equals the low byte of nChnId, so 255 and -1 both match
		 * ID 0xFF. Its buffer is read as little-endian signed 32-bit integers, each widened to
		 * float by value; bytes 01 00 00 00 give 1.0f. Trailing bytes past a multiple of 4 are
		 * skipped, and the method returns null when no channel matches.
		 */
		public ArrayList<Float> convertRawDataToIntFloatArray(int nChnId) {
			int nChnIdx = -1;
			for(int i = 0; mChannelID != null && i < mChannelID.length; i++) {
				if((byte) nChnId == mChannelID[i]) {
					nChnIdx = i; break;
				}
			}
			ArrayList<Float> arrRtn = null;
			if(nChnIdx >= 0) {
				ByteBuffer bbTmp = ByteBuffer.wrap(RawData.get(nChnIdx));
				bbTmp.order(ByteOrder.LITTLE_ENDIAN);
				IntBuffer ibTmp = bbTmp.asIntBuffer();
				final int nSize = ibTmp.capacity();
				arrRtn = new ArrayList<Float>(nSize);
				for(int i = 0; i < nSize; i++) {
					arrRtn.add((float)ibTmp.get(i));
				}
			}
			return arrRtn;
		}
		
		/**
		 * Uses the same lookup and little-endian decoding as convertRawDataToIntFloatArray but
		 * returns the ints directly. A 6-byte buffer yields one element, and an unknown ID yields
		 * null.
		 */
		public int[] convertRawDataToInt32(int nChnId) {
			int nChnIdx = -1;
			for(int i = 0; mChannelID != null && i < mChannelID.length; i++) {
				if((byte) nChnId == mChannelID[i]) {
					nChnIdx = i; break;
				}
			}
			int[] arrRtn = null;
			if(nChnIdx >= 0) {
				ByteBuffer bbTmp = ByteBuffer.wrap(RawData.get(nChnIdx));
				bbTmp.order(ByteOrder.LITTLE_ENDIAN);
				IntBuffer ibTmp = bbTmp.asIntBuffer();
				final int nSize = ibTmp.capacity();
				arrRtn = new int[nSize];
				ibTmp.get(arrRtn);
			}
			return arrRtn;
		}
	}

	static public class ShapExtMsgCommonRawDataFormat extends ShapCommon.ShapMsgHeader {
		static private int RESERVED_SIZE = 7;
		public byte[] mReserved = new byte[RESERVED_SIZE];
		/**
		 * Stays -1 when the payload is too short for the reserved block and the count byte.
		 */
		public short mNumOfChannel = -1;
		public ArrayList<RawDataChannelFormat> mRawDataChannelFormat;
		
		public ShapExtMsgCommonRawDataFormat(byte[] arrData) {
			super(arrData);
			mRawDataChannelFormat = new ArrayList<RawDataChannelFormat>();
			if(arrData == null || arrData.length < 8 + this.mMessageLength) return;
			
			int nIdx = 8;
			// Checks the 7 reserved bytes and the channel-count byte together.
			if(!hasBytes(arrData, nIdx, RESERVED_SIZE + 1)) return;
			System.arraycopy(arrData, nIdx, mReserved, 0, RESERVED_SIZE);
			nIdx += RESERVED_SIZE;
			mNumOfChannel = (short) (arrData[nIdx++] & 0xFF);
			// One scratch buffer is reused for every record; RawDataChannelFormat copies its
			// fields out and keeps no reference to the array.
			final byte[] arrTmp = new byte[RawDataChannelFormat.RAW_DATA_CHANNEL_FORMAT_SIZE];
			for(int i = 0; i < mNumOfChannel; i++) {
				// A short final record ends the loop, so the list can hold fewer entries than
				// mNumOfChannel.
				if(!hasBytes(arrData, nIdx, RawDataChannelFormat.RAW_DATA_CHANNEL_FORMAT_SIZE)) break;
				System.arraycopy(arrData, nIdx, arrTmp, 0, RawDataChannelFormat.RAW_DATA_CHANNEL_FORMAT_SIZE);
				nIdx += RawDataChannelFormat.RAW_DATA_CHANNEL_FORMAT_SIZE;
				mRawDataChannelFormat.add(new RawDataChannelFormat(arrTmp));
			}
		}
		
		/**
		 * ch_start is a position in mRawDataChannelFormat, not a channel ID, and is clamped to 0
		 * when negative. Returns the ID of the first entry at or after that position with the
		 * given type, or -1 if there is none.
		 */
		public int getChannelIDByType(int ch_start, short type) {
			int result = -1;
			
			for ( int i = Math.max(ch_start, 0); i< mRawDataChannelFormat.size(); i++ ) {
				if( mRawDataChannelFormat.get(i).mType == type ) {
					result = mRawDataChannelFormat.get(i).mChannelID;
					break;
				}
			}
			return result;
		}
		
		/**
		 * Compares against (short) nChnId, so 65541 matches ID 5, while 256 matches nothing
		 * because stored IDs are 0..255. Returns null when no entry matches.
		 */
		public RawDataChannelFormat getChannelFormatById(int nChnId) {
			RawDataChannelFormat rawDataChnFormat = null;
			for(int i = 0; i < mRawDataChannelFormat.size(); i++) {
				if(mRawDataChannelFormat.get(i).mChannelID == (short) nChnId) {
					rawDataChnFormat = mRawDataChannelFormat.get(i); break;
				}
			}
			return rawDataChnFormat;
		}
		
		static public class RawDataChannelFormat {
			static public int RAW_DATA_CHANNEL_FORMAT_SIZE = 32;
			static private int RESERVED_SIZE = 15;
			public byte[] mReserved = new byte[RESERVED_SIZE];
			public short mChannelID;
			public short mType;
			public short mSampleSize;
			public float mCoeff_a;
			public float mCoeff_b;
			public short mUnitPrefix;
			public short mUnit;
			public float mSamplingFreq;
			
			/**
			 * Decodes a 32-byte record: ID, type and sample size bytes at 0–2, coeff a at 3–6,
			 * coeff b at 7–10, unit prefix and unit at 11–12, sampling frequency at 13–16. The
			 * remaining 15 bytes equal the size of mReserved. Any other array length leaves every
			 * field zero.
			 */
			public RawDataChannelFormat(byte[] arrData) {
				if(arrData == null || arrData.length != RAW_DATA_CHANNEL_FORMAT_SIZE) return;
				int nIdx = 0;
				mChannelID = (short)(arrData[nIdx++] & 0xFF);
				mType = (short)(arrData[nIdx++] & 0xFF);
				mSampleSize = (short)(arrData[nIdx++] & 0xFF);
				mCoeff_a = ShapCommon.makeFloat(arrData[nIdx++],arrData[nIdx++],arrData[nIdx++],arrData[nIdx++]);
				mCoeff_b = ShapCommon.makeFloat(arrData[nIdx++],arrData[nIdx++],arrData[nIdx++],arrData[nIdx++]);
				mUnitPrefix = (short)(arrData[nIdx++] & 0xFF);
				mUnit = (short)(arrData[nIdx++] & 0xFF);
				mSamplingFreq = ShapCommon.makeFloat(arrData[nIdx++],arrData[nIdx++],arrData[nIdx++],arrData[nIdx++]);
			}
		}
	}

	static public class ShapExtMsgCommonExtraData extends ShapCommon.ShapMsgHeader {
		public short mExtraID;
		public int mDeviceType;
		public byte[] mExtraMessageBody = null;
		
		public ShapExtMsgCommonExtraData(byte[] arrData) {
			super(arrData);
			// mMessageLength covers the 1-byte extra ID and the 2-byte device type plus the body,
			// so a value under 3 leaves nothing to parse.
			if(arrData == null || arrData.length < 8 + this.mMessageLength || this.mMessageLength < 3) return;
			
			int nIdx = 8;
			final int nMsgBodySize = (int)this.mMessageLength - 3; // 3 : mExtraId(1 byte) + mDeviceType(2 bytes)
			// Read as a signed byte, so 0x80 becomes -128.
			mExtraID = (short) arrData[nIdx++];
			mDeviceType = ShapCommon.makeUint16(arrData[nIdx++], arrData[nIdx++]);
			mExtraMessageBody  = new byte[nMsgBodySize];
			// With mMessageLength 10 the body is 7 bytes starting at offset 11; the length check
			// at the top guarantees they are present.
			System.arraycopy(arrData, nIdx, mExtraMessageBody, 0, mExtraMessageBody.length);
		}	
		
		/**
		 * Treats the body as a complete message with its own header. Device type 6 goes to the
		 * body-composition parser and 3 to the heart-rate parser; any other type gives null.
		 */
		public ShapCommon.ShapMsgHeader parseExtraMessage() {
			ShapCommon.ShapMsgHeader shapHeader = null;
			switch(mDeviceType) {
			case 6 :
				shapHeader = ShapBodyCompositionAnalyzerMessage.parseMessage(mExtraMessageBody);
				break;
			case 3:
				shapHeader = ShapHeartRateMonitorMessage.parseMessage(mExtraMessageBody);
				break;
			}
			return shapHeader;
		}
	}
	
	static public class ShapExtMsgComonProductInfomation extends ShapCommon.ShapMsgHeader {
		public int 			mProductType;
		public Calendar 	mManufactureDate = Calendar.getInstance();
		public String 		mProductModelName;
		public String 		mProductSN;
		public String 		mProductHWVersion;
		public String 		mProductSWVersion;
		public String 		mManufacturer;
		public String 		mManufacturerURL;
		public byte[] 		Reserved = null;

		public ShapExtMsgComonProductInfomation(byte[] arrData) {
			super(arrData);
			if(arrData == null || arrData.length < 8+this.mMessageLength) return;
			
			int nIdx = 8;
			// Product type, year, month and day take 6 bytes.
			if(!hasBytes(arrData, nIdx, 6)) return;
			mProductType = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);

			int year = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			// Month and day are read as signed bytes, which is enough for 1..12 and 1..31.
			short month = arrData[nIdx++];
			short day = arrData[nIdx++];

			// Only the date fields are replaced; time-of-day keeps the value from when this object
			// was created. The message counts months from 1, Calendar from 0.
			mManufactureDate.set(year, month - 1, day);
			
			int nStrLength;
			// From here each field is a 2-byte length followed by that many bytes. The first field
			// that does not fit ends parsing, leaving it and every field after it null.
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mProductModelName = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mProductSN = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mProductHWVersion = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mProductSWVersion = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mManufacturer = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mManufacturerURL = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			// Reserved uses the same length-prefixed layout but is kept as raw bytes.
			Reserved = new byte[nStrLength];
			System.arraycopy(arrData, nIdx, Reserved, 0, nStrLength); nIdx+=nStrLength;
		}
	}
	
	static public class ShapExtMsgCommonAlertExtended extends ShapCommon.ShapMsgHeader {
		public short		mAlertLevel;
		public int			mAlertID;
		public String 		mAlertMessage;
		public byte[] 		mReserved = null;;

		public ShapExtMsgCommonAlertExtended(byte[] arrData) {
			super(arrData);
			if(arrData == null || arrData.length < 8+this.mMessageLength) return;
			
			int nIdx = 8;
			// These 5 bytes cover the level, the alert ID and the message length, so the length
			// prefix needs no separate check.
			if(!hasBytes(arrData, nIdx, 5)) return;
			mAlertLevel = (short) (arrData[nIdx++] & 0xFF);
			mAlertID = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);

			int nStrLength;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			mAlertMessage = ShapCommon.getStringFromByteArray(arrData, nIdx, nStrLength); nIdx+=nStrLength;
			
			if(!hasBytes(arrData, nIdx, 2)) return;
			nStrLength = ShapCommon.makeUint16(arrData[nIdx++],arrData[nIdx++]);
			if(!hasBytes(arrData, nIdx, nStrLength)) return;
			// A zero-length reserved block leaves mReserved null rather than empty.
			if(nStrLength > 0) {
				mReserved = new byte[nStrLength];
				System.arraycopy(arrData, nIdx, mReserved, 0, nStrLength); nIdx+=nStrLength;
			}
		}
	}
}
