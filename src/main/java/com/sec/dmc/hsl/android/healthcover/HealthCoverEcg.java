/*
 * Tracks one ECG measurement: processEcgData adds up how many raw values arrive until the total
 * reaches the measurement limit, while addRRI and getMeanHR turn a stream of R-R intervals into a
 * mean heart rate in beats per minute. The first two intervals are counted but left out of the
 * sum, and the counters mHeartRateCnt and mRRISum are shared by those two methods. A separate
 * filter object exists only after initEcgFilter is called. The nested FIR_LPF_250Hz class is a
 * self-contained 141-tap low-pass FIR filter that keeps its own circular history.
 */
package com.sec.dmc.hsl.android.healthcover;

import com.sec.android.service.health.sensor.protocol.HealthCoverProtocol;

public class HealthCoverEcg extends HealthCoverBase {
    private static final String TAG = HealthCoverProtocol.class.getSimpleName();
    
    private static final boolean SAVE_ECG_RAW = false;
    
    private static final int SKIP_HEART_RATE_COUNT = 2;
    /**
     * Measurement length in seconds; the constructor multiplies it by the sampling rate, so at 250
     * Hz it passes 250 * 32 = 8000 to the base constructor as its second argument.
     */
    public static final int ECG_MEASUREMENT_DURATION = 32; // second
    
    /**
     * Counts every addRRI call, skipped ones included; getMeanHR subtracts SKIP_HEART_RATE_COUNT
     * from it to get the number of intervals actually summed.
     */
    private int mHeartRateCnt = 0;
    private double mRRISum = 0;
    /**
     * Stays null until initEcgFilter is called; each later call replaces it with a new filter,
     * dropping any state the old one held.
     */
    public DmcFirFilter.EcgBioTelemetryFilterFor250Hz mEcgFilter = null;


	public HealthCoverEcg(int nSamplingFreq, float fCoefA, float fCoefB) {
		super(nSamplingFreq, nSamplingFreq * ECG_MEASUREMENT_DURATION, fCoefA, fCoefB);
		mFs = nSamplingFreq;
		mRRISum = 0;
	}

	public void initEcgFilter(boolean useNotchFilter, int notchFreq) {
	    mEcgFilter = new DmcFirFilter.EcgBioTelemetryFilterFor250Hz(useNotchFilter, notchFreq);
	}

	/**
	 * Returns the running call count including skipped intervals, so the third call is the first
	 * whose value enters mRRISum.
	 */
	public int addRRI(double dbRRI) {
		mHeartRateCnt++;
		if (mHeartRateCnt > SKIP_HEART_RATE_COUNT) {
			mRRISum += dbRRI;
		}
		return mHeartRateCnt;
	}
	
	/**
	 * Averages the summed intervals and converts milliseconds to beats per minute: for inputs 900,
	 * 900, 800, 800, 800 the last three sum to 2400, the mean is 800 ms and the result is 60000 /
	 * 800 = 75. Fewer than three intervals or a non-positive sum gives 0.
	 */
	public double getMeanHR() {
	    double dbMeanHR = 0;
	    if (mHeartRateCnt > SKIP_HEART_RATE_COUNT && mRRISum > 0) {
	        dbMeanHR = mRRISum / (mHeartRateCnt - SKIP_HEART_RATE_COUNT);
	        if (dbMeanHR > 0) {
	            dbMeanHR = 1 / dbMeanHR * 1000 * 60;
	        } else {
	            dbMeanHR = 0;
	        }
	    }
	    
	    return dbMeanHR;
	}
	
	/**
	 * Only the number of values matters, not their content: lengths accumulate in the inherited
	 * mPacketCount, and once it reaches mMaxMeasurementCount this and every later call return 255,
	 * since nothing here resets the count; otherwise the result is 1.
	 */
	public int processEcgData(int[] arrRawDataEcg) {
		
		mPacketCount += arrRawDataEcg.length;
		
		if (mPacketCount >= mMaxMeasurementCount) {
		    return 255; // measurement finished
		}
		
		return 1; // still measuring
	}
	
    /**
     * Non-static inner class, so an instance needs an enclosing HealthCoverEcg. FS, Fpass and
     * Fstop are published values that filter never reads; its response comes from mFilterCoef
     * alone.
     */
    public class FIR_LPF_250Hz {
        
        public static final int FS          = 250;
        public static final int Fpass       = 40;
        public static final int Fstop       = 49;

        /**
         * Must equal the number of entries in mFilterCoef, 141. The taps are symmetric about the
         * middle one at index 70, so the output lags the input by 70 samples.
         */
        private static final int FILTER_LENGTH = 141;
        
        float[] mFilterCoef     = {
                3.022e-06F, 1.7978e-05F, 1.5801e-05F, -1.5821e-05F, -4.6441e-05F, 
                -2.5421e-05F, 4.7275e-05F, 9.1162e-05F, 2.5719e-05F, -0.000108226F, 
                -0.000151019F, -2.496e-06F, 0.000209745F, 0.000218566F, -6.4091e-05F, 
                -0.000360332F, -0.000277598F, 0.000198384F, 0.000562205F, 0.000301346F, 
                -0.000426564F, -0.000807053F, -0.000251871F, 0.000772438F, 0.001071811F, 
                8.1172e-05F, -0.001251849F, -0.001315153F, 0.000265692F, 0.001866203F, 
                0.001475365F, -0.000845428F, -0.002595784F, -0.001470141F, 0.001709617F, 
                0.003393618F, 0.001198463F, -0.002896803F, -0.004180555F, -0.000544229F, 
                0.004424532F, 0.004841778F, -0.000619499F, -0.006282536F, -0.005224136F, 
                0.002427867F, 0.00842823F, 0.00513209F, -0.005027344F, -0.010785512F, 
                -0.004316773F, 0.008592614F, 0.013247496F, 0.002445137F, -0.013375289F, 
                -0.015683275F, 0.000985044F, 0.019832956F, 0.017948247F, -0.006890438F, 
                -0.029000366F, -0.019896992F, 0.01742753F, 0.043816153F, 0.021397218F, 
                -0.039825443F, -0.076397054F, -0.022343095F, 0.12476512F, 0.2860702F, 
                0.3559937F, 0.2860702F, 0.12476512F, -0.022343095F, -0.076397054F, 
                -0.039825443F, 0.021397218F, 0.043816153F, 0.01742753F, -0.019896992F, 
                -0.029000366F, -0.006890438F, 0.017948247F, 0.019832956F, 0.000985044F, 
                -0.015683275F, -0.013375289F, 0.002445137F, 0.013247496F, 0.008592614F, 
                -0.004316773F, -0.010785512F, -0.005027344F, 0.00513209F, 0.00842823F, 
                0.002427867F, -0.005224136F, -0.006282536F, -0.000619499F, 0.004841778F, 
                0.004424532F, -0.000544229F, -0.004180555F, -0.002896803F, 0.001198463F, 
                0.003393618F, 0.001709617F, -0.001470141F, -0.002595784F, -0.000845428F, 
                0.001475365F, 0.001866203F, 0.000265692F, -0.001315153F, -0.001251849F, 
                8.1172e-05F, 0.001071811F, 0.000772438F, -0.000251871F, -0.000807053F, 
                -0.000426564F, 0.000301346F, 0.000562205F, 0.000198384F, -0.000277598F, 
                -0.000360332F, -6.4091e-05F, 0.000218566F, 0.000209745F, -2.496e-06F, 
                -0.000151019F, -0.000108226F, 2.5719e-05F, 9.1162e-05F, 4.7275e-05F, 
                -2.5421e-05F, -4.6441e-05F, -1.5821e-05F, 1.5801e-05F, 1.7978e-05F, 
                3.022e-06F
        };
        
        /**
         * Slot the next input is written to; once filter has advanced it, it also marks the oldest
         * stored sample.
         */
        private int mIndex = 0;
        private float[] mArrInput = new float[FILTER_LENGTH];
        
        public FIR_LPF_250Hz() {
            initFilter();
        }
        
        /**
         * Zeroes the history, so the first 140 outputs after a reset are computed partly from
         * zeros.
         */
        public void initFilter() {
            mIndex = 0;
            for (int i=0; i<FILTER_LENGTH; i++) {
                mArrInput[i] = 0;
            }
        }
        
        public float filter(float fInput) {
            
            mArrInput[mIndex++] = fInput;
            
            if (mIndex >= FILTER_LENGTH) {
                mIndex = 0;
            }
            
            float fRtn = 0;
            
            // Walks the circular buffer from oldest to newest sample, pairing mFilterCoef[0] with
            // the oldest and mFilterCoef[140] with the newest; right after a reset the first input
            // sits in slot 0 and meets the last coefficient.
            int nIdx = mIndex;
            for (int i=0; i<FILTER_LENGTH; i++) {
                fRtn += mArrInput[nIdx] * mFilterCoef[i];
                nIdx++;
                if (nIdx >= FILTER_LENGTH) {
                    nIdx = 0;
                }
            }
            
            return fRtn;
        }
    }
}
