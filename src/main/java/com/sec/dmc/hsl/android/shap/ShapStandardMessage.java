package com.sec.dmc.hsl.android.shap;

/**
 * Groups the SHAP message types. Every message here is 20 bytes: a 4-byte header handled by
 * ShapMsgHeader, then a body starting at offset 4.
 */
public class ShapStandardMessage {
	
    public ShapStandardMessage() {}

    
    /** ***********************************************************************************
     * class : ShapMsgCommonProductInfo
     *
     * Description: The product should inform its product ID, manufacturer ID, protocol version
     *              to the master device.
     ********************************************************************************** */
    public static class ShapMsgCommonProductInfo extends ShapCommon.ShapMsgHeader {
        
    	public byte[]   mPreamble = new byte[4];	      // 4bytes		: The preamble of this message

    	/* protocol version of SHAP message */
    	public byte[]	mProtocolVersion = new byte[3];   // 3byte ascii	: The protocol version.
    	
    	public short	mProductType;					  // 2bytes		: The Product type
    	public int 	    mManufacturerID;				  // 4bytes		: The manufacturer ID.

    	/*
    	 * bit 0 : Supporting Extra data block message. 1: support, 0: not supported.
    	 * bit 1-7 : reserved
    	 */    	
    	public byte 	mReserved; 				      // 1byte		: reserved
    	public byte[]   mPostamble = new byte[2];     // 2bytes		: The Postamble of this message    	

    	/* Constructor
    	 * 1:1 mapping. 
    	 * the member variable of this class is 1:1 mapped with SHAP message.
    	 */
    	public ShapMsgCommonProductInfo(byte[] aMsg) {
    		super(aMsg);

    		// The layout fills exactly offsets 4..19: preamble 4, version 3, product type 2,
    		// manufacturer ID 4, reserved 1, postamble 2. A null or shorter array leaves every
    		// field at its default.
    		if(aMsg != null && aMsg.length >= 20)
    		{
    			int idx = 4;
    			System.arraycopy(aMsg, idx, mPreamble, 0, 4);
    			idx += mPreamble.length;
    			
    			System.arraycopy(aMsg, idx, mProtocolVersion, 0, 3);
    			idx += mProtocolVersion.length;

    			// Java evaluates arguments left to right, so the first argument is aMsg[idx] and
    			// the second is aMsg[idx + 1].
    			mProductType = ShapCommon.makeInt16(aMsg[idx++], aMsg[idx++]);
    			mManufacturerID = ShapCommon.makeInt32(aMsg[idx++], aMsg[idx++], aMsg[idx++], aMsg[idx++]);
    			mReserved = aMsg[idx++];                                     // 1byte
    			System.arraycopy(aMsg, idx, mPostamble, 0, 2);
    			idx += mPostamble.length;
    		}    		
    	}
    }

    /** ***********************************************************************************
     * class : ShapMsgCommonDataRequest
     * 
     * Function : 
     *         : This message is used to set the receive mode of Message type.
     *         : The receive mode can be setup for raw data, feature value, receiving interval, supplement data.
     * 
     * Direction : from master to product (tx)
     * 
     * Message name : MSGT_COMMON_DATA_REQUEST_STATUS
     ********************************************************************************** */
    public static class ShapMsgCommonDataRequest extends ShapCommon.ShapMsgHeader {

    	private static final int RESERVED_LENGTH = 5;
    	/* Constructor
    	 * 1:1 mapping. 
    	 * the member variable of this class is 1:1 mapped with SHAP message.
    	 */
    	public ShapMsgCommonDataRequest(byte[] aMsg) {
    		super(aMsg);
    		// Body offsets are 4 type, 5 message ID, 6-7 mode, 8-9 interval, 10 flag, 11-12 and
    		// 13-14 supplements, and 15-19 reserved. Without 20 bytes the fields keep their
    		// defaults, including the all-0xFF reserved bytes.
    		if(aMsg != null && aMsg.length >= 20)
    		{
    			int idx = 4;
    			mRequestType = aMsg[idx++];
    			mRequestMessageID = aMsg[idx++];
    			mTransmissionMode     = ShapCommon.makeInt16(aMsg[idx++], aMsg[idx++]);
    			mTransmissionInterval = ShapCommon.makeInt16(aMsg[idx++], aMsg[idx++]);
    			mRequestFlag = aMsg[idx++];    			
    			mSupplement1 = ShapCommon.makeInt16(aMsg[idx++], aMsg[idx++]);
    			mSupplement2 = ShapCommon.makeInt16(aMsg[idx++], aMsg[idx++]);
    			System.arraycopy(aMsg, idx, mReserved, 0, RESERVED_LENGTH);
    			idx += mReserved.length;
    		}
    	}
    	
    	public byte mRequestType;
    	public byte mRequestMessageID;
    	public short mTransmissionMode;     // 0: do not send periodically, others
    	                              		//      : bit0 - 0: do not send periodically, 1: send periodically
    	                                    //      : bit1 - 0: turn off rawdata, 1: turn on rawdata
    	                                    //      : bit2 - 0: turn off fragdata, 1: turn on fragdata
    	                                    //      : bit3 - 0: turn off autoAdjustable, 1: turn on autoAdjustable
    	                                    //      : bit4 - 0: turn off baseUpdate, 1: turn on baseUpdate
    	public short mTransmissionInterval; // in ms
    	/*
		 * bit 0 : motion state flag 
		 * bit 1 : Supporting Extra data block message. 1: support, 0: not supported.
		 * bit 2-7 : reserved
		 */
    	public byte mRequestFlag;           

    	public short mSupplement1;          // supplement data
    	public short mSupplement2;          // supplement data
    	/**
    	 * Field initializers run after super(aMsg) and before the constructor body, so parsed
    	 * bytes overwrite these 0xFF defaults. The array must stay five bytes long to fill the
    	 * 20-byte message.
    	 */
    	public byte[] mReserved = {-1, -1, -1, -1, -1};   // reserved
    	
    	/* make out-going SHAP message based on member variables.
    	 */
    	@Override
    	public byte[] makeMessage() {
    		byte[] msg = new byte[20];
    		int idx = 0;

    		// Only the first 4 bytes of the header's own encoding are used, so it must return at
    		// least 4 bytes.
    		System.arraycopy(super.makeMessage(), 0, msg, idx, 4);
    		idx += 4;

    		msg[idx++] = mRequestType;
    		msg[idx++] = mRequestMessageID;
    		// Masking keeps the value in 0..65535. For example, a short of -1 becomes 0xFFFF
    		// rather than a sign-extended int.
    		ShapCommon.fill16bitData(msg, idx, (mTransmissionMode & 0x0ffff));
    		idx += 2;
    		ShapCommon.fill16bitData(msg, idx, (mTransmissionInterval & 0x0ffff));
    		idx += 2;
    		msg[idx++] = mRequestFlag;
    		ShapCommon.fill16bitData(msg, idx, (mSupplement1 & 0x0ffff));
    		idx += 2;
    		ShapCommon.fill16bitData(msg, idx, (mSupplement2 & 0x0ffff));
    		idx += 2;
    		System.arraycopy(mReserved, 0, msg, idx, mReserved.length);
    		idx += mReserved.length;

    		return msg;
    	}
    }

    
    /** ***********************************************************************************
     * class : ShapCommonRawdataRequest
     *
     * Description: This message is used to request & set the rawdata category of sensor.
     *
     ********************************************************************************** */
    public static class ShapCommonRawdataRequest extends ShapCommon.ShapMsgHeader {

    	public static class ShapRequestChannelInfo {
    		public byte mChannelID;

    		/*
    		 * bit 0 : channel's direction. 0:X direction, 1:Y direction. Refer to ShapDirection
    		 * bit 1-3 : Type of rawdata data.  Refer to ShapChannelType
    		 * bit 6-7 : reserved
    		 */
    		public byte[] mReserved = {-1, -1};

    		/**
    		 * Needs at least three bytes: the channel ID, then the two reserved bytes.
    		 */
    		public void setChannelInfo(byte[] aChannelInfo)
    		{
    			mChannelID = aChannelInfo[0];
    			mReserved[0] = aChannelInfo[1];
    			mReserved[1] = aChannelInfo[2];
    		}

    		public void setChannelInfo(byte chnId, byte rsv0, byte rsv1)
    		{
    			mChannelID   = chnId;
    			mReserved[0] = rsv0;
    			mReserved[1] = rsv1;
    		}
    	}

    	/**
    	 * NUM_OF_REQ_CHN is a compile-time constant, so using it above its declaration is legal.
    	 */
    	public ShapRequestChannelInfo[] mRequestChannelInfo = new ShapRequestChannelInfo[NUM_OF_REQ_CHN];
        
    	static final int NUM_OF_REQ_CHN = 5;

    	public byte     mNumberOfChannel;
    	
    	/* Constructor
    	 * 1:1 mapping. 
    	 * the member variable of this class is 1:1 mapped with SHAP message.
    	 */
    	public ShapCommonRawdataRequest(byte[] aMsg) {
    		super(aMsg);

    		// initialize requested variable
    		for(int i = 0;i < NUM_OF_REQ_CHN;i++) {
    			// Every slot is filled before parsing, so the array never holds null, even when
    			// aMsg is null or short.
    			mRequestChannelInfo[i] = new ShapRequestChannelInfo();
    		}
    		
    		// One count byte sits at offset 4, then five 3-byte channel entries fill offsets
    		// 5..19. All five entries are read regardless of mNumberOfChannel.
    		if(aMsg != null  && aMsg.length >= 20)
    		{
    			int idx = 4;
    			mNumberOfChannel = aMsg[idx++];

    			// One buffer is reused for every entry. setChannelInfo copies its three bytes into
    			// fields, so later reads do not change earlier entries.
    			byte[] rxData = new byte[3];
    			for(int i = 0;i < NUM_OF_REQ_CHN;i++) 
    			{
    				System.arraycopy(aMsg, idx, rxData, 0, rxData.length);
    				idx += rxData.length;
    				mRequestChannelInfo[i].setChannelInfo(rxData);
    			}
    		}
    	}

    	/**
    	 * aChannelIndex must be 0..NUM_OF_REQ_CHN-1, otherwise the array access throws.
    	 */
    	public void setChannelInfo(int aChannelIndex, byte[] aChannelInfo)
    	{
    		mRequestChannelInfo[aChannelIndex].setChannelInfo(aChannelInfo);
    	}

    	public void setChannelInfo(int aChannelIndex, byte aChannelID, byte aRsv0, byte aRsv1)
    	{
    		mRequestChannelInfo[aChannelIndex].setChannelInfo(aChannelID, aRsv0, aRsv1);
    	}
    	
    	/* make out-going SHAP message based on member variables.
    	 */
    	@Override
    	public byte[] makeMessage() {
    		byte[] msg = new byte[20];
    		int idx = 0;

    		System.arraycopy(super.makeMessage(), 0, msg, idx, 4);
    		idx += 4;

    		// All five entries are written whatever mNumberOfChannel says: 4 + 1 + 5 * 3 = 20
    		// bytes.
    		msg[idx++] = mNumberOfChannel;
    		for (int i = 0; i < NUM_OF_REQ_CHN; i++) {
    			msg[idx++] = mRequestChannelInfo[i].mChannelID;
    			msg[idx++] = mRequestChannelInfo[i].mReserved[0];
    			msg[idx++] = mRequestChannelInfo[i].mReserved[1];
    		}

    		return msg;
    	}
    }
    
    /** ***********************************************************************************
     * class : ShapCtlMsgCommonChangeStatus
     * 
     * Function: 
     *          : This message is used to transmit the requested messages and corresponding
     *          : information. This class is used in control category.
     * 
     * Direction : in a direction of from master to product (Tx)
     * Message ID : MSGT_COMMON_CHANGE_STATUS
     ********************************************************************************** */
    public static class ShapCtlMsgCommonChangeStatus extends ShapCommon.ShapMsgHeader {

    	private static final int RESERVED_LENGTH = 5;
    	
    	public byte mPowerMode;
    	public byte mStatus;                  // whether run-time mode or boot-loader mode
    	public byte[] mManufacturer = new byte[8];  // the manufacturer name
    	/**
    	 * Defaults to zeros, unlike the 0xFF reserved bytes of the data request.
    	 */
    	public byte[] mReserved = new byte[5];
    	
    	/* Constructor
    	 * 1:1 mapping. 
    	 * the member variable of this class is 1:1 mapped with SHAP message.
    	 */
    	public ShapCtlMsgCommonChangeStatus(byte[] aMsg) {
    		super(aMsg);

    		// Reads offsets 4..18 only (1 + 1 + 8 + 5 = 15 bytes); offset 19 is ignored.
    		if(aMsg != null && aMsg.length >= 20)
    		{
    			int idx = 4;
    			mPowerMode = aMsg[idx++];
    			mStatus = aMsg[idx++];
    			System.arraycopy(aMsg, idx, mManufacturer, 0, mManufacturer.length);
    			idx += mManufacturer.length;
    			System.arraycopy(aMsg, idx, mReserved, 0, mReserved.length);
    			idx += mReserved.length;
    		}
    	}


    	/* make out-going SHAP message based on member variables.
    	 */
    	@Override
    	public byte[] makeMessage() {
    		// The new array is zero-filled, so offset 19, which no field covers, is always sent as
    		// 0.
    		byte[] msg = new byte[20];
    		int idx = 0;

    		System.arraycopy(super.makeMessage(), 0, msg, idx, 4);
    		idx += 4;

    		msg[idx++] = mPowerMode;
    		msg[idx++] = mStatus;
    		System.arraycopy(mManufacturer, 0, msg, idx, mManufacturer.length);
    		idx += mManufacturer.length;
    		System.arraycopy(mReserved, 0, msg, idx, mReserved.length);
    		idx += mReserved.length;

    		return msg;
    	}
    }

    
    /** ***********************************************************************************
     * class : ShapMsgCommonExtraList
     * 
     * Direction : from product to master (Extra ID_list)
     * 
     * Message name : MSGT_COMMON_EXTRA_TYPE
     ********************************************************************************** */
    public static class ShapMsgCommonExtraList extends ShapCommon.ShapMsgHeader {
        
    	/**
    	 * One 3-byte extra entry: ID, device type, support flag.
    	 */
    	public static class ShapExtraTypeInfo
    	{
    		public short mExtraID;
    		/*
    		 * mDeviceType
    		 *           0x01     = Key
    		 *           0x02     = Touch
    		 *           0x03     = Vector
    		 *           0x04     = Baro
    		 *           0x05     = Accel
    		 *           0x06     = Gyro
    		 *           0x07     = Mag
    		 *           0x08     = Proximity
    		 *           0x09     = Orientation 
    		 *           0x0A     = GRV 
    		 *           
    		 */
    		public short mDeviceType;      
    		public byte mSupportFlag;
    		
    		public ShapExtraTypeInfo()
    		{
    			// -1 marks an unset entry. Values parsed from bytes are always 0..255, so they
    			// never collide with it.
    			mExtraID = -1;
    			mDeviceType  = -1;
    			mSupportFlag = 0;
    		}
    		
    		public ShapExtraTypeInfo(byte[] aExtraTypeInfo)
    		{
    			setData(aExtraTypeInfo);
    		}

    		/**
    		 * Needs at least three bytes.
    		 */
    		public void setData(byte[] aExtraTypeInfo)
    		{
    			int idx = 0;
    			// Masked to 0..255, so a byte of 0xFF becomes 255, not -1.
    			mExtraID = (short)(aExtraTypeInfo[idx++] & 0x00ff);
    			mDeviceType = (short)(aExtraTypeInfo[idx++] & 0x00ff);
    			mSupportFlag = aExtraTypeInfo[idx++];
    		}
    		
    		public void setData(short aExtraID, short aDeviceType, byte aSupportFlag)
    		{
    			mExtraID = aExtraID;
    			mDeviceType = aDeviceType;
    			mSupportFlag = aSupportFlag;
    		}
    	}
    	
    	public short mNumberOfExtraType;
    	/**
    	 * Holds up to five entries. Slots beyond the received count stay null.
    	 */
    	public ShapExtraTypeInfo[] mExtraType = new ShapExtraTypeInfo[5];
    	
    	/* Constructor
    	 * 1:1 mapping. 
    	 * the member variable of this class is 1:1 mapped with SHAP message.
    	 */
    	public ShapMsgCommonExtraList(byte[] aMsg) {
    		super(aMsg);

    		if(aMsg != null && aMsg.length >= 20)
    		{
    			int idx = 4;

				byte[] rxData = new byte[3];
				// The loop stops at the smallest of the declared count, the five slots and the
				// bytes left. A count of 200 still reads at most five entries, from offsets 5..19.
				mNumberOfExtraType = (short)(aMsg[idx++] & 0x00ff);
				for(int i = 0;i < mNumberOfExtraType && i < mExtraType.length
						&& idx + rxData.length <= aMsg.length;i++) {
					System.arraycopy(aMsg, idx, rxData, 0, rxData.length);
					idx += rxData.length;
					// Slots start null, so each entry is created here.
					mExtraType[i] = new ShapExtraTypeInfo();
					mExtraType[i].setData(rxData);
				}
    		}
    	}

    	/**
    	 * Returns the ID of the first entry whose device type equals aType, or -1 if there is
    	 * none. Null slots are skipped.
    	 */
    	public int getExtraIDFromDeviceType(short aType)
    	{
    		int extraId = -1;
    		
    		for(int i = 0;i < mNumberOfExtraType && i < mExtraType.length;i++)
    		{
    			if(mExtraType[i] != null)
    			{
    				if(mExtraType[i].mDeviceType == aType)
    				{
    					// The mask keeps the result in 0..65535, so an entry whose ID is -1 yields
    					// 65535, and -1 only ever means not found.
    					extraId = mExtraType[i].mExtraID & 0x0ffff;
    					break;
    				}
    			}
    		}
    		
    		return extraId;
    	}
    }

    
    /** ***********************************************************************************
     * class : ShapMsgCommonRespond
     *
     * Description: Carries the respond code sent by the product.
     ********************************************************************************** */
    public static class ShapMsgCommonRespond extends ShapCommon.ShapMsgHeader {
    
    	private static final int RESERVED_LENGTH = 14;
    	
    	public short   mRespond;
		 
		public byte[] mReserved = new byte[RESERVED_LENGTH]; // reserved

    	/* Constructor
    	 * 1:1 mapping. 
    	 * the member variable of this class is 1:1 mapped with SHAP message.
    	 */
    	public ShapMsgCommonRespond(byte[] aMsg) {
    		super(aMsg);

    		// Offsets 4-5 hold the code and 6..19 the 14 reserved bytes: 4 + 2 + 14 = 20.
    		if(aMsg != null && aMsg.length >= 20)
    		{
        		int idx = 4;    			
        		mRespond = ShapCommon.makeInt16(aMsg[idx++], aMsg[idx++]);

    			System.arraycopy(aMsg, idx, mReserved, 0, RESERVED_LENGTH);
    			idx += RESERVED_LENGTH;
    		}    		
    	}
    }

}
