/*
 * Implements SHAP byte framing and common message parsing. Incoming bytes are appended to
 * mReceivedBuffer by addDataToBuffer, and getMessage drops bytes up to a frame start, finds the
 * closing 0x7F, and unescapes what lies between; makeDataPacket does the reverse for outgoing
 * data. parseCommonMessage picks a message class from the ID in byte 2, and the ShapMsgHeader base
 * reads the four header bytes plus, for extended messages, a 32-bit length. The little-endian
 * helpers at the end convert between byte pairs or quads and numbers for the message classes.
 */
package com.sec.dmc.hsl.android.shap;

import java.util.ArrayList;

public class ShapCommon {
    // Protocol Constants
    public static final byte SHAP_MSGFLAG_CONFIRMED    = (byte) 0x80;
    
    // Message Types
    public static final byte SHAP_MSGTYPE_STANDARD = 0x00;
    public static final byte SHAP_MSGTYPE_EXTENDED = 0x10;

   // Request Types
    public static final byte SHAP_REQTYPE_EXTRAMSG      = (byte) 0x80;
    public static final byte SHAP_REQTYPE_SENDWITHRAW   = 0x40;

    // Standard Common Message
    public static final byte SHAP_MSG_COMMON_DATA_REQUEST	    = 0x00;
    public static final byte SHAP_MSG_COMMON_PRODUCT_INFO	    = 0x01;
    public static final byte SHAP_MSG_COMMON_SETTINGS	        = 0x03;
    public static final byte SHAP_MSG_COMMON_RAWDATA_REQUEST    = 0x07;
    public static final byte SHAP_MSG_COMMON_RESPOND            = 0x0A;
    public static final byte SHAP_MSG_COMMON_EXTRA_LIST         = 0x0C;

    // Extended Common Messages
    public static final byte SHAP_EXTMSG_COMMON_PRODUCT_INFO    = 0x30;
    public static final byte SHAP_EXTMSG_COMMON_RAWDATA_FORMAT  = 0x31;
    public static final byte SHAP_EXTMSG_COMMON_RAW_DATA        = 0x32;
    public static final byte SHAP_EXTMSG_COMMON_ALERT_EXTENDED  = 0x33;
    public static final byte SHAP_EXTMSG_COMMON_EXTRA_DATA      = 0x35;

    // Control Messages for Common Class
    public static final byte SHAP_CTLMSG_COMMON_CHANGE_STATUS   = 0x21;

    // SE Devices
    public static final short SHAP_DEV_BLOOD_PRESSURE_MONITOR   = 0x0002;
    public static final short SHAP_DEV_HEART_RATE_MONITOR       = 0x0003;
    public static final short SHAP_DEV_BODY_COMPOSITION_ANALYZER= 0x0006;

    // SE Waveform Types
    public static final short SHAP_WAVE_TYPE_ECG            = 0x0000;
    public static final short SHAP_WAVE_TYPE_PPG            = 0x0012;     
    public static final short SHAP_WAVE_TYPE_BEI            = 0x0016;     
    public static final short SHAP_WAVE_TYPE_GENERIC        = (short) 0x00FF;     
    
    /**
     * Base class for message structure
     */
    public static abstract class ShapMsgHeader {
    	/**
    	 * Arrays shorter than 4 bytes leave every field zero. Only an extended-type message of at
    	 * least 8 bytes gets a length, read little-endian from bytes 4 to 7; otherwise
    	 * mMessageLength stays 0.
    	 */
    	public ShapMsgHeader(byte[] arrData) {
	        if (arrData == null || arrData.length < 4) return;
	
	        mMessageType = arrData[0];
	        mInvokeID = arrData[1];
	        mMessageID = arrData[2];
	        mMessageFlag = arrData[3];
	        
	        if (mMessageType == SHAP_MSGTYPE_EXTENDED
	                && arrData.length >= 8) {
	            mMessageLength = makeUint32(arrData[4], arrData[5],
	                    arrData[6], arrData[7]);
	        }
        }
    	
    	/**
    	 * Writes only the four header bytes, in the order the constructor reads them;
    	 * mMessageLength is not emitted.
    	 */
    	public byte[] makeMessage() {
    		int nIdx = 0;
    		byte[] arrMsg = new byte[4];   
    		
    		arrMsg[nIdx++] = mMessageType;
    		arrMsg[nIdx++] = mInvokeID;
    		arrMsg[nIdx++] = mMessageID;
    		arrMsg[nIdx++] = mMessageFlag;
    		
    		return arrMsg;
    	}
    	
    	
	    public byte mMessageType;
	    public byte mInvokeID;
	    public byte mMessageID;
	    public byte mMessageFlag;
	    public long mMessageLength = 0;	    
    }
    
    
    /**
     * START_END_CHAR delimits a frame. Inside a frame, any data byte equal to either special value
     * is sent as ESCAPE_CHAR followed by that byte XORed with 0x7E.
     */
    public static final byte START_END_CHAR = (byte) 0x7F;
    public static final byte ESCAPE_CHAR = (byte) 0x7E;

    protected ArrayList<Byte> mReceivedBuffer = new ArrayList<Byte>();
    
    private static String CLASS_NAME = "ShapCommon_MSP";
    
    public void initBuffer() {
        mReceivedBuffer.clear();
    }

    /**
     * Add data to the received buffer
     * 
     * @param arrData
     * @return number of data in buffer
     */
    public int addDataToBuffer(byte[] arrData) {
        return addDataToBuffer(arrData, arrData.length);
    }
    
    /**
     * Appends the first nLength bytes while holding the list's own lock and returns the buffer
     * size afterwards; an nLength larger than the array throws ArrayIndexOutOfBoundsException.
     */
    public int addDataToBuffer(byte[] arrData, int nLength) {
        synchronized (mReceivedBuffer) {
            for (int n = 0; n < nLength; n++) {
                mReceivedBuffer.add(arrData[n]);
            }
        }
        
        return mReceivedBuffer.size();
    }

    public int getReceivedBufferSize() {
        return mReceivedBuffer.size();
    }

    /**
     * Get parsed message from received buffer
     * 
     * @return parsed message
     */
    public byte[] getMessage() {
        byte[] arrRtn = null;

        do {
            trimLeftInReceivedBuffer();

            int nEndPos = findStartEndCharPos(1);
            if (nEndPos > 20) {
                arrRtn = reconstructionMessage(1, nEndPos - 1);

                mReceivedBuffer.subList(0, nEndPos + 1).clear();
                break;
            } else if (nEndPos < 0) {
                break;
            } else {
                mReceivedBuffer.subList(0, nEndPos + 1).clear();
            }
        } while (mReceivedBuffer.size() > 20);

        return arrRtn;
    }

    /**
     * Removes leading bytes one at a time until the head is 0x7F and the next byte is not, so of
     * two adjacent 0x7F bytes the first is dropped and the second serves as the start. It removes
     * at most size - 1 bytes and returns whether a start was found.
     */
    private boolean trimLeftInReceivedBuffer() {
        boolean bRtn = false;

        int nLength = mReceivedBuffer.size();

        for (int n = 0; n < nLength - 1; n++) {
            byte cByte = mReceivedBuffer.get(0);
            if (cByte == START_END_CHAR
                    && mReceivedBuffer.get(1) != START_END_CHAR) {
                bRtn = true;
                break;
            } else {
                mReceivedBuffer.remove(0);
            }
        }

        return bRtn;
    }

    /**
     * Returns the index of the first 0x7F at or after nIdx, or -1 when there is none.
     */
    private int findStartEndCharPos(int nIdx) {
        int nRtn = -1;

        int nLength = mReceivedBuffer.size();

        for (int n = nIdx; n < nLength; n++) {
            if (mReceivedBuffer.get(n) == START_END_CHAR) {
                nRtn = n;
                break;
            }
        }

        return nRtn;
    }

    /**
     * Counts ESCAPE_CHAR bytes in the half-open range from nStartIdx up to, but not including,
     * nEndIdx.
     */
    private int getNumberOfEscape(int nStartIdx, int nEndIdx) {
        int nRtn = 0;

        for (int n = nStartIdx; n < nEndIdx; n++) {
            byte cByte = mReceivedBuffer.get(n);
            if (cByte == ESCAPE_CHAR) {
                nRtn += 1;
            }
        }

        return nRtn;
    }

    /**
     * Decodes the inclusive range; each 0x7E consumes the following byte too and yields that byte
     * XORed with 0x7E, so 0x7E 0x01 becomes 0x7F and 0x7E 0x00 becomes 0x7E. An escape as the last
     * byte ends decoding and is dropped. The result is cut to the decoded length, which is shorter
     * than the range whenever escapes occur.
     */
    private byte[] reconstructionMessage(int nStartIdx, int nEndIdx) {
        byte[] arrDecoded = new byte[nEndIdx - nStartIdx + 1];

        int nRtnIdx = 0;
        for (int n = nStartIdx; n <= nEndIdx; n++) {
            byte cByte = mReceivedBuffer.get(n);

            if (cByte == ESCAPE_CHAR) {
                if (n + 1 > nEndIdx) {
                    break;
                }
                cByte = (byte) (mReceivedBuffer.get(n + 1) ^ ESCAPE_CHAR);
                n++;
            }
            arrDecoded[nRtnIdx] = cByte;

            nRtnIdx += 1;
        }

        byte[] arrRtn = new byte[nRtnIdx];
        System.arraycopy(arrDecoded, 0, arrRtn, 0, nRtnIdx);

        return arrRtn;
    }

    /**
     * Each byte counted here costs one extra packet byte for its escape prefix.
     */
    private static int getNumberOfSpecialCharsInData(byte[] arrData) {
        int nRtn = 0;

        int nLoop = arrData.length;
        for (int n = 0; n < nLoop; n++) {
            if (arrData[n] == START_END_CHAR || arrData[n] == ESCAPE_CHAR) {
                nRtn += 1;
            }
        }
        return nRtn;
    }

    /**
     * Make message packet with head and tail characters, escaping special characters.
     * 
     * @param arrData
     * @return Packed data
     */
    public static byte[] makeDataPacket(byte[] arrData) {
        int nNumOfSpecialChars = getNumberOfSpecialCharsInData(arrData);

        int nPacketLength = arrData.length + nNumOfSpecialChars + 2;
        byte[] arrPacket = new byte[nPacketLength];

        arrPacket[0] = START_END_CHAR;
        int nIdxPacket = 1;
        int nLoop = arrData.length;
        for (int n = 0; n < nLoop; n++) {
            byte cPickData = arrData[n];
            if (cPickData == START_END_CHAR || cPickData == ESCAPE_CHAR) {
                arrPacket[nIdxPacket++] = ESCAPE_CHAR;
                // 0x7F becomes 0x01 and 0x7E becomes 0x00, neither of which is special, so the
                // receiver can XOR them back.
                cPickData = (byte) (cPickData ^ ESCAPE_CHAR);
            }
            arrPacket[nIdxPacket++] = cPickData;
        }
        arrPacket[nPacketLength - 1] = START_END_CHAR;

        return arrPacket;
    }

    /**
     * Dispatches on byte 2 only, without checking the type in byte 0, so standard and extended IDs
     * share one switch. Data request, settings, raw-data request and unknown IDs return null,
     * letting callers such as ShapBodyCompositionAnalyzerMessage.parseMessage try their own IDs.
     * An array shorter than 3 bytes throws.
     */
    public static ShapMsgHeader parseCommonMessage(byte[] arrMessage) {
    	ShapMsgHeader shapMsgHeader = null;
		switch (arrMessage[2]) {
		case SHAP_MSG_COMMON_DATA_REQUEST:
			break;
		case SHAP_MSG_COMMON_PRODUCT_INFO:
			shapMsgHeader = new ShapStandardMessage.ShapMsgCommonProductInfo(arrMessage);
			break;
		case SHAP_MSG_COMMON_SETTINGS:
			break;
		case SHAP_MSG_COMMON_RAWDATA_REQUEST:
			break;
		case SHAP_MSG_COMMON_RESPOND:
			shapMsgHeader = new ShapStandardMessage.ShapMsgCommonRespond(arrMessage);
			break;
		case SHAP_MSG_COMMON_EXTRA_LIST:
			shapMsgHeader = new ShapStandardMessage.ShapMsgCommonExtraList(arrMessage);
			break;
		case SHAP_EXTMSG_COMMON_PRODUCT_INFO:
			shapMsgHeader = new ShapExtendedMessage.ShapExtMsgComonProductInfomation(arrMessage);
			break;
		case SHAP_EXTMSG_COMMON_RAWDATA_FORMAT:
			shapMsgHeader = new ShapExtendedMessage.ShapExtMsgCommonRawDataFormat(arrMessage);
			break;
		case SHAP_EXTMSG_COMMON_RAW_DATA:
			shapMsgHeader = new ShapExtendedMessage.ShapExtMsgCommonRawData(arrMessage);
			break;
		case SHAP_EXTMSG_COMMON_ALERT_EXTENDED:
			shapMsgHeader = new ShapExtendedMessage.ShapExtMsgCommonAlertExtended(arrMessage);
			break;
		case SHAP_EXTMSG_COMMON_EXTRA_DATA:
			shapMsgHeader = new ShapExtendedMessage.ShapExtMsgCommonExtraData(arrMessage);
			break;
		default: 
			break;
		}
		
		return shapMsgHeader;
    }
    
    /**
     * Assembles the four bytes least significant first and reinterprets the bits as an IEEE 754
     * single-precision float.
     */
    protected static float makeFloat(byte nByte00, byte nByte01, byte nByte02, byte nByte03) {
        int nRtn = 0;
        nRtn |= (nByte00 & 0xFF);
        nRtn |= (nByte01 & 0xFF) << 8;
        nRtn |= (nByte02 & 0xFF) << 16;
        nRtn |= (nByte03 & 0xFF) << 24;
        
        return Float.intBitsToFloat(nRtn);
    }
    
    /**
     * Little-endian and unsigned: bytes 0x34, 0x12 give 0x1234 = 4660, and 0xFF, 0xFF give 65535,
     * because the result is held in an int.
     */
    protected static int makeUint16(byte nByte00, byte nByte01) {
        int nRtn = 0;
        nRtn |= (nByte01 & 0xFF) << 8;
        nRtn |= (nByte00 & 0xFF);
        nRtn &= 0xFFFF;

        return nRtn;
    }

    /**
     * Builds the value in a long from the high byte down, so the result is always 0 to 4294967295;
     * four 0xFF bytes give 4294967295, not -1.
     */
    protected static long makeUint32(byte nByte00, byte nByte01, byte nByte02, byte nByte03) {
        long nRtn = 0;
        nRtn |= (nByte03 & 0xFF);
        nRtn <<= 8;
        nRtn |= (nByte02 & 0xFF);
        nRtn <<= 8;
        nRtn |= (nByte01 & 0xFF);
        nRtn <<= 8;
        nRtn |= (nByte00 & 0xFF);
        nRtn &= 0xFFFFFFFF;

        return nRtn;
    }

    /**
     * Same byte order as makeUint16, but the result is narrowed to short, so 0xFF, 0xFF gives -1.
     */
    protected static short makeInt16(byte nByte00, byte nByte01) {
        short nRtn = 0;
        nRtn |= (nByte01 & 0xFF) << 8;
        nRtn |= (nByte00 & 0xFF);

        return nRtn;
    }

    /**
     * Signed little-endian 32-bit value; four 0xFF bytes give -1.
     */
    protected static int makeInt32(byte nByte00, byte nByte01, byte nByte02, byte nByte03) {
        int nRtn = 0;
        nRtn |= (nByte03 & 0xFF);
        nRtn <<= 8;
        nRtn |= (nByte02 & 0xFF);
        nRtn <<= 8;
        nRtn |= (nByte01 & 0xFF);
        nRtn <<= 8;
        nRtn |= (nByte00 & 0xFF);

        return nRtn;
    }
    
    /**
     * Inverse of makeUint16: low byte at nPos, high byte at nPos + 1, so both indexes must be
     * inside arrMsg.
     */
    protected static void fill16bitData(byte[] arrMsg, int nPos, int nData) {
        arrMsg[nPos + 1] = (byte)((nData >> 8) & 0x00FF);
        arrMsg[nPos] = (byte)(nData & 0xFF);
    }
    
    /**
     * Writes the low 32 bits little-endian at nPos to nPos + 3, the inverse of makeUint32.
     */
    protected static void fill32bitData(byte[] arrMsg, int nPos, long lData) {
        arrMsg[nPos + 3] = (byte)((lData >> 24) & 0x00FF);
        arrMsg[nPos + 2] = (byte)((lData >> 16) & 0x00FF);
        arrMsg[nPos + 1] = (byte)((lData >> 8) & 0x00FF);
        arrMsg[nPos] = (byte)(lData & 0xFF);
    }
    
    /**
     * Drops only one trailing zero byte, so earlier zero bytes stay in the string. The bytes are
     * decoded with the platform default charset, as new String(byte[]) does.
     */
    public static String getStringFromByteArray(byte[] arrByteArray, int nStartIdx, int nLength) { 
    	// remove null byte at the end of string. 
    	if (arrByteArray[nStartIdx + nLength - 1] == (byte) 0x00) {
    		--nLength;
    	}
    	
        byte[] arrSub = new byte[nLength];
        System.arraycopy(arrByteArray, nStartIdx, arrSub, 0, nLength);
               
        String strRtn = new String(arrSub);
       
        return strRtn;
    }
}
