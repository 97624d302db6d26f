package com.sec.dmc.hsl.android.healthcover;

/**
 * State shared by the health cover measurements (ECG, BIA): the sampling frequency, the number of
 * samples a full measurement takes, the two coefficients of the conversion from raw counts (the
 * protocol scales ECG samples by coefA) and the samples received so far.
 */
public class HealthCoverBase {
    /** Sampling frequency in Hz. */
    protected int mFs;
    /** Samples received so far. */
    public int mPacketCount = 0;
    /** Samples of a full measurement; the raw buffer holds this many. */
    protected int mMaxMeasurementCount;
    /** The raw samples kept by addRawData, in arrival order. */
    protected int[] mReceivedRawData;

    private final float mCoefA;
    private final float mCoefB;

    public HealthCoverBase(int nFs, int nMaxMeasurementCount, float fCoefA, float fCoefB) {
        mFs = nFs;
        mMaxMeasurementCount = nMaxMeasurementCount;
        mCoefA = fCoefA;
        mCoefB = fCoefB;
        mReceivedRawData = new int[nMaxMeasurementCount];
    }

    /**
     * Appends the first nLength samples of arrData. Samples beyond a full measurement are dropped,
     * so mPacketCount stops at mMaxMeasurementCount.
     */
    protected void addRawData(int[] arrData, int nLength) {
        int nCopy = Math.min(nLength, mMaxMeasurementCount - mPacketCount);
        if (nCopy > 0) {
            System.arraycopy(arrData, 0, mReceivedRawData, mPacketCount, nCopy);
            mPacketCount += nCopy;
        }
    }

    public int getFs() {
        return mFs;
    }

    public float getCoefA() {
        return mCoefA;
    }

    public float getCoefB() {
        return mCoefB;
    }
}
