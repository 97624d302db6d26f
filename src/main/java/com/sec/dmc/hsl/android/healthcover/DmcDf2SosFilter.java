/*
 * Runs samples through a cascade of second-order IIR sections in direct form II, one sample at a
 * time or in arrays. Each section keeps its delay state in mZMatrix between calls, so consecutive
 * blocks are filtered as one continuous stream. Coefficients come from a preset SosFilterForm or
 * are passed to initializeFilter. The no-argument constructor leaves every matrix null, so
 * initializeFilter must run before any filter call, because the filter methods read the matrices
 * without checking mInitialized.
 */
package com.sec.dmc.hsl.android.healthcover;

public class DmcDf2SosFilter {

    double mSosMatrix[][];
    double mZMatrix[][];
    double mScaleValues[];
    boolean mInitialized;
    int mNumberOfSection;

    public enum SosFilterForm {
        ECG_NOTCH60_250HZ(0),
        ECG_NOTCH60_500HZ(1),
        ECG_NOTCH50_250HZ(2),
        ECG_NOTCH50_500HZ(3),
        ECG_HPF_BT_250HZ(4);

        /**
         * Entry k in each of these tables belongs to the form with index k. Each SCALE_VALUES row
         * holds one input scale per section plus a trailing output gain, so a row has sections + 1
         * entries: three for two sections, two for one.
         */
        static final int[] SOS_FILTER_SECTION = {
                2, 2, 2, 2, 1
        };
        static final double[][] SCALE_VALUES = {
                {1.0, 1.0, 0.837090015411377},
                {1.0, 1.0, 0.9149699807167053},
                {1.0, 1.0, 0.837090015411377},
                {1.0, 1.0, 0.9149699807167053},
                {1.0, 0.998740017414093}
        };
        /**
         * Each section row is {b0, b1, b2, a0, a1, a2}. Filtering reads a1 and a2 from columns 4
         * and 5 and never reads a0, so the recurrence assumes a0 is 1.
         */
        static final double[][][] SOS_MATRIX = {
                {
                        {1.0, -0.1267700046300888, 1.002990961074829, 1.0, 0.04834099858999252, 0.8363519906997681},
                        {1.0, -0.12639200687408447, 0.9970179796218872, 1.0, -0.2791909873485565, 0.8380439877510071}
                },
                {
                        {1.0, -1.4676539897918701, 1.00941002368927, 1.0, -1.3350629806518555, 0.9115300178527832},
                        {1.0, -1.4539719820022583, 0.990676999092102, 1.0, -1.4570369720458984, 0.9184340238571167}
                },
                {
                        {1.0, -0.6198790073394775, 1.0, 1.0, -0.41057100892066956, 0.8327850103378296},
                        {1.0, -0.6259840130805969, 1.0, 1.0, -0.7255290150642395, 0.8416339755058289}
                },
                {
                        {1.0, -1.6102819442749023, 1.0, 1.0, -1.495898962020874, 0.9106220006942749},
                        {1.0, -1.632228970527649, 1.0, 1.0, -1.602800965309143, 0.9193500280380249}
                },
                {
                        {1.0, -1.0, 0.0, 1.0, -0.998740017414093, 0.0}
                }
        };

        /**
         * Selects the row used in every table, taken from the value passed to the constant's
         * constructor.
         */
        private int mFilterIndex = 0;

        SosFilterForm(int nIndex) {
            mFilterIndex = nIndex;
        }

        public int getFilterSection() {
            return SOS_FILTER_SECTION[mFilterIndex];
        }

        public double[][] getSosMatrix() {
            return SOS_MATRIX[mFilterIndex];
        }

        public double[] getScaleValueMatrix() {
            return SCALE_VALUES[mFilterIndex];
        }

    };

    public DmcDf2SosFilter() {

        mNumberOfSection=0;
        mSosMatrix=null;
        mZMatrix=null;
        mScaleValues=null;
        mInitialized=false;
    }
    /**
     * The boolean returned by initializeFilter is dropped here, so mInitialized is the only record
     * of whether the preset passed the check.
     */
    public DmcDf2SosFilter(SosFilterForm filter) {
        initializeFilter(filter.getFilterSection(), filter.getSosMatrix(), filter.getScaleValueMatrix());
    }

    /**
     * Stores the caller's arrays by reference and allocates fresh zeroed delay state, so calling
     * this again also clears the filter's history.
     */
    public boolean initializeFilter(int nNumOfSection, double[][] sosMatrix, double[] scaleValues) {
        mNumberOfSection = nNumOfSection;
        mSosMatrix = sosMatrix;

        mZMatrix = new double[mNumberOfSection][2];
        mScaleValues = scaleValues;

        return checkFilterMatrix();
    }


    /**
     * Checks that the row count equals the section count, that the first row has 6 columns and
     * that there is one more scale value than there are sections. Only the first row's width is
     * checked, and an empty matrix throws when row 0 is read. For example, form 4 has 1 section,
     * one 6-wide row and 2 scale values, so the check passes.
     */
    private boolean checkFilterMatrix() {
        boolean bOK = true;
        int nSize_0 = mSosMatrix[0].length;
        int nSize_1 = mSosMatrix.length;

        if (mNumberOfSection != nSize_1) bOK = false;
        if (6 != nSize_0) bOK = false;
        if ((mScaleValues.length - 1) != mNumberOfSection) bOK = false;

        mInitialized = bOK;

        return bOK;
    }

    /**
     * For each section, w = x*g - a1*z0 - a2*z1 and y = b0*w + b1*z0 + b2*z1, then the delays
     * shift and y becomes the next section's input. For form 4 with zero state and x = 1: w = 1, y
     * = 1, and the output is 0.99874.
     */
    public double filter(double dbInput) {

        double dbTmp;
        double dbOutput;
        dbOutput = 0.0;

        for (int i = 0; i < mNumberOfSection; i++) {

            dbTmp = dbInput * mScaleValues[i] - mZMatrix[i][0] * mSosMatrix[i][4] - mZMatrix[i][1] * mSosMatrix[i][5];
            dbOutput = mSosMatrix[i][0] * dbTmp + mZMatrix[i][0] * mSosMatrix[i][1] + mZMatrix[i][1] * mSosMatrix[i][2];

            mZMatrix[i][1] = mZMatrix[i][0];
            mZMatrix[i][0] = dbTmp;

            dbInput = dbOutput;
        }

        // The trailing scale entry is a final gain applied after the last section.
        dbOutput = mScaleValues[mNumberOfSection] * dbOutput;

        return dbOutput;
    }

    /**
     * Returns a new array of the same length, and the delay state carries over into later calls.
     */
    public double[] filter(double[] arrInput) {

        int nArrSize = arrInput.length;
        double[] arrOutput = new double[nArrSize];

        for (int i = 0; i < nArrSize; i++) {
            arrOutput[i] = filter(arrInput[i]);
        }
        return arrOutput;
    }

    /**
     * Converts the first nSize shorts to double using the same per-section recurrence. arrOutput
     * must hold at least nSize elements.
     */
    public void filter(short[] arrInput, double[] arrOutput, int nSize) {

        double tmp, dbInput, output;
        output = 0.0;

        for( int j=0; j<nSize; j++) {
            dbInput = (double)arrInput[j];
            for (int i = 0; i < mNumberOfSection; i++) {

                tmp = dbInput * mScaleValues[i] - mZMatrix[i][0] * mSosMatrix[i][4] - mZMatrix[i][1] * mSosMatrix[i][5];
                output = mSosMatrix[i][0] * tmp + mZMatrix[i][0] * mSosMatrix[i][1] + mZMatrix[i][1] * mSosMatrix[i][2];
                mZMatrix[i][1] = mZMatrix[i][0];
                mZMatrix[i][0] = tmp;

                dbInput = output;
            }
            arrOutput[j] = mScaleValues[mNumberOfSection] * output;
        }
    }

    /**
     * Writes into the caller's array, which must be at least as long as arrInput.
     */
    public void filter(double[] arrInput, double[] arrOutput) {

        int nArrSize = arrInput.length;
        double tmp, dbInput, output;
        output = 0;

        for( int j=0; j<nArrSize; j++) {
            dbInput = arrInput[j];
            for (int i = 0; i < mNumberOfSection; i++) {

                tmp = dbInput * mScaleValues[i] - mZMatrix[i][0] * mSosMatrix[i][4] - mZMatrix[i][1] * mSosMatrix[i][5];
                output = mSosMatrix[i][0] * tmp + mZMatrix[i][0] * mSosMatrix[i][1] + mZMatrix[i][1] * mSosMatrix[i][2];
                mZMatrix[i][1] = mZMatrix[i][0];
                mZMatrix[i][0] = tmp;

                dbInput = output;
            }
            arrOutput[j] = mScaleValues[mNumberOfSection] * output;
        }
    }
};
