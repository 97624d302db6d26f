/*
 * Applies an FIR filter to float samples, keeping the last N inputs in a circular buffer, where N
 * is the number of coefficients. The buffer persists between calls and starts zeroed, so the first
 * N-1 outputs mix in zero history.
 */
package com.sec.dmc.hsl.android.healthcover;

public class DmcFirBaseFilter {

    private int FILTER_LENGTH = 0;
    private int mIndex = 0;
    private  int mFilteredCnt = 0;
    private float[] mArrInput = null;
    private float[] mFilterCoef = null;

    /**
     * This constructor is package-private and keeps the coefficient array by reference.
     */
    DmcFirBaseFilter(float[] FilterCoef){
        initFilter(FilterCoef);
    }
    private void initFilter(float[] arrFilterCoef) {

        FILTER_LENGTH = arrFilterCoef.length;
        mArrInput = new float[FILTER_LENGTH];
        mFilterCoef = arrFilterCoef;

        mIndex = 0;
        mFilteredCnt = 0;
        for (int i=0; i<FILTER_LENGTH; i++)
            mArrInput[i] = (float)0.0;
    }

    /**
     * Returns null for an empty input array.
     */
    public float[] filtering(float[] arrInput) {

        int nLen = arrInput.length;
        int nIdx;
        float fRtn[] = null;

        if (nLen > 0) {

            fRtn = new float[nLen];
            float fTmp;

            for(int j=0; j<nLen; j++) {
                // After the write and wrap, mIndex points at the oldest sample, so coefficient 0
                // weights the oldest input and the last coefficient weights the newest. With N = 3
                // and inputs a, b, c, the output is a*c0 + b*c1 + c*c2.
                mArrInput[mIndex++] = arrInput[j];

                if (mIndex >= FILTER_LENGTH)
                    mIndex = 0;

                fTmp = (float)0.0;
                nIdx = mIndex;

                for(int i=0; i<FILTER_LENGTH; i++) {
                    fTmp += mArrInput[nIdx++] * mFilterCoef[i];
                    if (nIdx >= FILTER_LENGTH)
                        nIdx = 0;
                }
                fRtn[j] = fTmp;
                // Counts every output produced since construction, across both filtering
                // overloads.
                mFilteredCnt++;
            }
        }

        return fRtn;
    }

    public float filtering(float fInput) {

        mArrInput[mIndex++] = fInput;

        if (mIndex >= FILTER_LENGTH)
            mIndex = 0;

        float fRtn = (float)0.0;
        int nIdx = mIndex;

        for (int i=0; i<FILTER_LENGTH; i++)
        {
            fRtn += mArrInput[nIdx] * mFilterCoef[i];
            if (++nIdx >= FILTER_LENGTH)
                nIdx = 0;
        }
        mFilteredCnt++;

        return fRtn;
    }

    public int getFilteredCnt() {
        return mFilteredCnt;
    }
}
