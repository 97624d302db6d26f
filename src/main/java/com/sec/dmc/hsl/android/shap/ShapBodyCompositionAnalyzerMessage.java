/*
 * Parses body-composition-analyzer messages of the SHAP protocol on top of ShapCommon:
 * parseMessage first tries the common message IDs and falls back to the body-fat and
 * intermediate-data layouts only when that gives null. Each message class lets the header
 * constructor read bytes 0 to 3, then decodes its payload from offset 4, with multi-byte values
 * little-endian.
 */
package com.sec.dmc.hsl.android.shap;

/**
 * Message definition for Body Composition Analyzer
 */
public class ShapBodyCompositionAnalyzerMessage extends ShapCommon {
//Body Composition Analyzer Standard Message id
    public static final byte SHAP_MSG_BCA_SETTINGS                 = 0x03;
    public static final byte SHAP_MSG_BCA_BODYFAT                  = 0x50;
    public static final byte SHAP_MSG_BCA_INTERMEDIATE_DATA        = (byte)0x90;
    
    public static class ShapMsgBcaBodyfat extends ShapMsgHeader {
	
		/**
		 * Arrays shorter than 20 bytes leave every payload field zero. From offset 4 come weight
		 * and height (2 bytes each), BMI prime (1), body fat mass, body water, soft lean mass,
		 * skeletal muscle and RMR (2 each), then status (1), ending at offset 19.
		 */
		public ShapMsgBcaBodyfat(byte[] arrData) {
		    super(arrData);
		    if (arrData == null || arrData.length < 20) return;
	
		    int nIdx = 4;
		    mWeight = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    mHeight = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    // Masking reads the byte as unsigned, giving 0 to 255 instead of a negative value.
		    mBMIPrime = (short)(arrData[nIdx] & 0xFF);
		    nIdx += 1;
		    mBodyFatMass = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    mBodyWater = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    mSoftLeanMass = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    mSkeletalMuscle = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    mRMR = makeUint16(arrData[nIdx], arrData[nIdx+1]);
		    nIdx += 2;
		    mStatus = arrData[nIdx];
		    nIdx += 1;
		}
	    
	    public int  mWeight;
	    public int  mHeight;
	    public short mBMIPrime;
	    public int  mBodyFatMass;
	    public int  mBodyWater;
	    public int  mSoftLeanMass;
	    public int  mSkeletalMuscle;
	    public int  mRMR;
	    public byte mStatus;    
    }
    
    public static class ShapMsgBcaIntermediateData extends ShapMsgHeader {
		public ShapMsgBcaIntermediateData(byte[] arrData) {
		    super(arrData);
	
		    if (arrData == null || arrData.length < 20) return;
	
		    int nIdx = 4;
		    
		    mStatus = arrData[nIdx];
		    nIdx++;
		    mProgress = (short)(arrData[nIdx] & 0xFF);
		    nIdx++;
		    // Copies the 14 bytes at offsets 6 to 19, which the 20-byte length check guarantees
		    // are present.
		    System.arraycopy(arrData, nIdx, mReserved, 0, RESERVED_LENGTH);
		}
		
	    public byte mStatus;
	    public short mProgress;
	    
	    private static final int RESERVED_LENGTH = 14;
	    public byte[] mReserved = new byte[RESERVED_LENGTH];
    }


   /**
	* Parse a SHAP message.
	* 
	* @param arrMessage
	* @return parsed message object
	*/
    public static ShapMsgHeader parseMessage(byte[] arrMessage) {
    	ShapMsgHeader shapMsg = parseCommonMessage(arrMessage);
    	
    	if (shapMsg == null) {
    		// The 0x90 constant is cast to byte, so it matches the negative byte value read here;
    		// any other ID leaves shapMsg null.
    		switch (arrMessage[2]) {
    		case SHAP_MSG_BCA_BODYFAT:
    			shapMsg = new ShapMsgBcaBodyfat(arrMessage);
    			break;
    		case SHAP_MSG_BCA_INTERMEDIATE_DATA:
    			shapMsg = new ShapMsgBcaIntermediateData(arrMessage);
    			break;
    		}
    	}
    	
    	return shapMsg;
    }
}
