/*
 * Collects impedance samples through the HealthCoverBase buffer, decides when the readings have
 * settled, then turns their mean resistance into a body-fat ratio and a category through
 * HealthSuiteJni. Callers pass batches to processBiaData and read results through the getters,
 * which return 0, 0 and HEALTHY until a batch meets the end condition. The end check and the mean
 * both read the first mPacketCount entries of mReceivedRawData.
 */
package com.sec.dmc.hsl.android.healthcover;

import android.util.Log;

import com.sec.android.service.health.sensor.protocol.HealthCoverProtocol;
import com.sec.dmc.hsl.android.healthsuite.HealthSuiteJni;

public class HealthCoverBia extends HealthCoverBase
{
		private static final String TAG = HealthCoverProtocol.class.getSimpleName();
		public static final int BIA_MEASUREMENT_DURATION = 5;

		
		// results
		public enum BodyFatResult  {
			RE_MEASUREMENT(-1),
			UNDERFAT(0),
			HEALTHY(1),
			OVERFAT(2),
			OBESE(3);
			
			private int mValue;

			BodyFatResult(int nValue) {
				mValue = nValue;
			}
			
			public String getResultString() {
				String strRtn="";
				switch(mValue) {
				case -1:
					strRtn = "Remeasurement required";
					break;
				case 0:
					strRtn = "Underfat";
					break;
				case 1:
					strRtn = "Healthy";
					break;
				case 2:
					strRtn = "Overfat";
					break;
				case 3:
					strRtn = "Obese";
					break;
				default:
					strRtn = "Not measured";
					break;						
				}
				return strRtn;
			}
		}
		
		// user information
		public static class HealthCoverUserInfo {
			public enum Gender  {
				MALE,
				FEMALE
			}
			/**
			 * Integer gender codes passed to HealthSuiteJni; the constructor maps MALE to 1 and
			 * FEMALE to 0.
			 */
			public static final int USER_INFO_GENDER_FEMALE = 0;
			public static final int USER_INFO_GENDER_MALE = 1;

			public int mGender;
			public int mAge;
			public float mHeight;
			public float mWeight;
			
			public HealthCoverUserInfo(Gender gender, int nAge, float fHeight, float fWeight)
			{
				mGender = (gender == Gender.MALE ? USER_INFO_GENDER_MALE : USER_INFO_GENDER_FEMALE) ;
				mAge = nAge;
				mHeight = fHeight;
				mWeight = fWeight;
			}
		}
		
		public HealthCoverUserInfo mUserInfo;		
		private float mBodyFatRatio = 0.0f;
		private float mBodyImpedance = 0.0f;
		private BodyFatResult mBodyFatResult = BodyFatResult.HEALTHY;
		
		public HealthCoverBia(HealthCoverUserInfo userInfo, int nFs, float fCoefA, float fCoefB)
		{
			// The second argument is nFs * BIA_MEASUREMENT_DURATION; for example, nFs = 50 gives
			// 250.
			super(nFs, nFs * BIA_MEASUREMENT_DURATION, fCoefA, fCoefB);
			mUserInfo = userInfo;			
		}
				
		public float getBodyFatRatio()
		{
			return mBodyFatRatio;
		}
		
		public BodyFatResult getBodyFatResult() 
		{
			return mBodyFatResult;
		}
		
		public String getBodyFatResultString()
		{
			return mBodyFatResult.getResultString();
		}
		
		/**
		 * Returns 1 while still collecting, 255 once the end condition holds and results are
		 * stored, and 2 when mPacketCount reaches mMaxMeasurementCount without settling; 255 wins
		 * if both hold. Data is added first, so both checks see this batch.
		 */
		public int processBiaData(int[] arrRawData)
		{
			int	nRtn= 1;
			addRawData(arrRawData, arrRawData.length);
			
			if(checkBiaMeasurementEndCondition()) {
				nRtn = 255;
								
				// get resistance and calculate bodyfat ratio
				float fAveRes = getMeanResistance();
				mBodyFatRatio = HealthSuiteJni.getBodyFatRatio(mUserInfo.mGender, mUserInfo.mAge, mUserInfo.mHeight, mUserInfo.mWeight, fAveRes);
				int nResult = HealthSuiteJni.getBiaResult(mUserInfo.mGender, mUserInfo.mAge, mBodyFatRatio);
				// If nResult matches no constant, mBodyFatResult keeps its earlier value.
				for(BodyFatResult result : BodyFatResult.values()) {
					if(result.mValue == nResult) mBodyFatResult = result;
				}
				
			} else if(mPacketCount >= mMaxMeasurementCount) {
				nRtn=2;
			}
			return nRtn;
		}
	
		public float getBodyImpedance()
		{
			return mBodyImpedance;
		}
				
		/**
		 * Averages the last mFs samples, or all of them if there are fewer: with mFs = 50 and 130
		 * samples it averages indices 80 to 129. It also stores the mean for getBodyImpedance.
		 */
		private float getMeanResistance()
		{
			int i;
			float fRtn;
			int nLength = mPacketCount;
			int nStartIdx = 0;
			int nLoop = mFs;
			if(nLength>mFs) nStartIdx = nLength-mFs;
			else nLoop=nLength;
			
			int nSumResist = 0;
			for(i=0;i<nLoop;i++) 
			{
				nSumResist += mReceivedRawData[nStartIdx++];
			}
			// With zero samples nLoop is 0 and the float division gives NaN; processBiaData calls
			// this only after at least 2 * mFs samples.
			fRtn = nSumResist/(float)nLoop;
			mBodyImpedance = fRtn;
			Log.d(TAG, "getMeanResistance(): " + fRtn );
			return fRtn;
		}
		
		/**
		 * Needs 2 * mFs samples, then compares two windows of floor(0.1 * mFs) samples: with mFs =
		 * 50 and 100 samples, indices 45 to 49 against 93 to 97. The readings count as settled
		 * when the window sums differ by at most 2 per window sample. Below mFs = 10 the window is
		 * empty, both sums are 0, and the check passes as soon as 2 * mFs samples exist.
		 */
		public boolean checkBiaMeasurementEndCondition()
		{
			boolean bRtn = false;
			if(mPacketCount>= 2 * mFs) {
				int i;
				int nWindowLength = (int)(0.1 * this.mFs);
				int nSumOfPreResist =0, nSumOfPostResist=0;
				int nIdxPre = mPacketCount - (mFs + nWindowLength);
				int nIdxPost = mPacketCount - (2 + nWindowLength);				
				for(i=0; i<nWindowLength; i++) {
					nSumOfPreResist += mReceivedRawData[nIdxPre++];
					nSumOfPostResist += mReceivedRawData[nIdxPost++];
				}
				if((Math.abs(nSumOfPreResist-nSumOfPostResist) <= 2*nWindowLength)) bRtn = true;
			}
			return bRtn;
		}
	
}
