/*
 * Runs samples through a chain of second-order IIR sections in direct form II, where each section
 * has its own input gain and one extra gain scales the final output. The nested enum holds preset
 * coefficient tables. A constructor or initializeFilter loads a section count, coefficient rows
 * and gains, checks their shapes and allocates per-section delay state. Every filter overload
 * passes each sample through the sections in order and keeps two delay values per section between
 * calls, so output depends on all samples filtered since the last initialization.
 */
package com.sec.dmc.hsl.android.healthcover;

public class Df2SosFilter {
    
    boolean mInitialized = false;
    
    int mNumberOfSection = 0;
    /**
     * Each row is b0, b1, b2, a0, a1, a2 for one section; the filter reads indices 0, 1, 2, 4 and
     * 5, so a0 at index 3 is taken to be 1.
     */
    double mSosMatrix[][] = null;   // Filter coefficient matrix
    /**
     * Two delay values per section: [i][0] holds the latest intermediate value and [i][1] the one
     * before it.
     */
    double mZMatrix[][] = null; // Z matrix for filtering
    /**
     * One input gain per section plus a final output gain at index mNumberOfSection, so the length
     * is section count + 1.
     */
    double mScaleValues[] = null;   // Scale values for filtering 
    
    public enum SosFilterForm {
        FILTER_ECG(0),
        FILTER_BPF_BUTTER(1),
        FILTER_BPF_CHEBY1(2),
        FILTER_HPF_BUTTER(3),
        FILTER_LPF_CHEBY2(4);
        
        /**
         * Indexed by the constructor argument; each count must equal the row count of the matching
         * SOS_MATRIX entry and be one less than the SCALE_VALUES row length, e.g.
         * FILTER_LPF_CHEBY2 has 11 sections and 12 gains.
         */
        final static int SOS_FILTER_SECTION[] = { 2, 2, 2, 1, 11};
        final static double SCALE_VALUES[][] = 
            { { 0.99037, 0.96325, 1.00000 },                                                                // FILTER_ECG
              { 0.04318, 1.0, 1.0 },                                                                        // FILTER_BPF_BUTTER
              { 0.14331, 0.14331, 0.89125 },                                                                // FILTER_BPF_CHEBY1
              { 0.99733782, 1.0 },                                                                          // FILTER_HPF_BUTTER
              { 0.810532308, 0.77983297, 0.742852715,
                0.697590389, 0.641802266, 0.573307623,
                0.490878338, 0.396166069, 0.296824639,
                0.209283199, 0.156470793, 1.0 } };                                                          // FILTER_LPF_CHEBY2
        
        final static double SOS_MATRIX[][][] = 
            { { { 1.000000, -2.000000, 1.000000, 1.0000, -1.9800000, 0.981400 },
                { 1.000000, -1.000000, 0.000000, 1.0000, -0.9265000, 0.000000 } },
              { { 1.000000, 2.000000, 1.000000, 1.0000, -1.34271, 0.518550 },
                { 1.000000, -2.000000, 1.000000, 1.0000, -1.973470, 0.973850 } },
              { { 1.000000, 0.000000, -1.000000, 1.0000, -1.982050, 0.982390 },
                { 1.000000, 0.000000, -1.000000, 1.0000, -1.649990, 0.738040 } },
              { { 1.000000, -2.000000, 1.000000, 1.0000, -1.994668553, 0.994682727 } },
              { { 1.000000, -1.659606174, 1.000000, 1.0000, -1.6928524, 0.968752594 },
                { 1.000000, -1.646575274, 1.000000, 1.0000, -1.631378804, 0.906991058 },
                { 1.000000, -1.618553324, 1.000000, 1.0000, -1.559433878, 0.842792577 },
                { 1.000000, -1.571006536, 1.000000, 1.0000, -1.473047108, 0.772308825 },
                { 1.000000, -1.495284599, 1.000000, 1.0000, -1.367888767, 0.691816255 },
                { 1.000000, -1.375297204, 1.000000, 1.0000, -1.239803186, 0.597950061 },
                { 1.000000, -1.180467456, 1.000000, 1.0000, -1.086430628, 0.488721401 },
                { 1.000000, -0.851214551, 1.000000, 1.0000, -0.910749326, 0.365859141 },
                { 1.000000, -0.275636116, 1.000000, 1.0000, -0.72682572, 0.238659407 },
                { 1.000000, 0.68769812, 1.000000, 1.0000, -0.564923363, 0.127413423 },
                { 1.000000, 1.791486424, 1.000000, 1.0000, -0.467303918, 0.060560805 } } };
        
        private int mFilterIndex;
        
        /**
         * The index selects the same row in all three static tables.
         */
        SosFilterForm(int i) {
            mFilterIndex = i;
        }
        
        /**
         * The getters return the shared static arrays themselves, so writing into them changes
         * every filter built from that preset.
         */
        public int getFilterSection() {
            return SOS_FILTER_SECTION[mFilterIndex];
        }
        
        public double[][] getSosMatrix() {
            return SOS_MATRIX[mFilterIndex];
        }
        
        public double[] getScaleValueMatrix() {
            return SCALE_VALUES[mFilterIndex];
        }
    }
    
    public Df2SosFilter() {
        mInitialized = false;
    }
    
    public Df2SosFilter(SosFilterForm sosForm) {
        initializeFilter(sosForm.getFilterSection(), sosForm.getSosMatrix(), sosForm.getScaleValueMatrix());
    }
    
    /**
     * Stores the arrays by reference, and a fresh zeroed delay matrix clears any previous filter
     * history. Returns false when the shapes disagree.
     */
    public boolean initializeFilter(int nNumOfSection, double sosMatrix[][], double dbScaleValues[]) {
        mNumberOfSection = nNumOfSection;
        mSosMatrix = sosMatrix;
        mZMatrix = new double[mNumberOfSection][2];
        mScaleValues = dbScaleValues;
        return checkFilterMatrix();
    }

    private boolean checkFilterMatrix() {
        // Only the first row's width is checked, and an empty matrix throws
        // ArrayIndexOutOfBoundsException here.
        int nSize_0 = mSosMatrix[0].length;
        int nSize_1 = mSosMatrix.length;
        boolean bOK = false;
        // One row of 6 coefficients per section
        if( nSize_0 == 6 &&
            mNumberOfSection == nSize_1 ) {
            bOK = true;
        }
        // A gain array without the extra final gain fails the check.
        if( mScaleValues.length-1 != mNumberOfSection ) {
            bOK = false;
        }
        mInitialized = bOK;
        return bOK;
    }
    
    /**
     * Per section, w = g*x - a1*w1 - a2*w2 and y = b0*w + b1*w1 + b2*w2. For FILTER_HPF_BUTTER
     * with zero state, input 1 gives w = 0.99733782, y = 0.99733782, and a final gain of 1.0
     * returns 0.99733782. With zero sections it returns 0.
     */
    public double filter(double dbInput) {
        double dbTmp;
        double dbOutput = 0.0;
        
        for( int i=0 ; i<mNumberOfSection ; i++ ) {
            dbTmp = (mScaleValues[i] * dbInput) - 
                    mZMatrix[i][0] * mSosMatrix[i][4] - 
                    mZMatrix[i][1] * mSosMatrix[i][5];
            
            dbOutput = (mSosMatrix[i][0] * dbTmp) + 
                       mZMatrix[i][0] * mSosMatrix[i][1] + 
                       mZMatrix[i][1] * mSosMatrix[i][2];

            // The older value is shifted first; reversing these two lines would lose the previous
            // w before it is saved.
            mZMatrix[i][1] = mZMatrix[i][0];
            mZMatrix[i][0] = dbTmp;
            
            // Each section's output becomes the next section's input.
            dbInput = dbOutput;
        }
        
        dbOutput = mScaleValues[mNumberOfSection] * dbOutput;
        
        return dbOutput;
    }
    
    /**
     * Processes the elements in order as one continuous signal; an empty array returns an empty
     * array and leaves the state unchanged.
     */
    public double[] filter(double arrInput[]) {
        int nArrSize = arrInput.length;
        
        double dbOutput[] = new double[nArrSize];
        
        for( int i=0 ; i<nArrSize ; i++ ) {
            dbOutput[i] = filter(arrInput[i]);
        }
        
        return dbOutput;
    }
    
    /**
     * Only the first nSize samples are read, and each is widened to double. arrOutput must hold at
     * least nSize values. Uses the same per-sample arithmetic as filter(double).
     */
    public void filter(short arrInput[], double arrOutput[], int nSize) {
        int nArrSize = arrInput.length;
        
        double dbTmp;
        double dbOutput = 0.0;
        
        for( int idx=0 ; idx<nSize ; idx++ ) {
            
            double dbInput = (double)arrInput[idx];
            
            for( int i=0 ; i<mNumberOfSection ; i++ ) {
                dbTmp = (mScaleValues[i] * dbInput) - 
                        mZMatrix[i][0] * mSosMatrix[i][4] - 
                        mZMatrix[i][1] * mSosMatrix[i][5];
                
                dbOutput = (mSosMatrix[i][0] * dbTmp) + 
                           mZMatrix[i][0] * mSosMatrix[i][1] + 
                           mZMatrix[i][1] * mSosMatrix[i][2];

                mZMatrix[i][1] = mZMatrix[i][0];
                mZMatrix[i][0] = dbTmp;
                
                dbInput = dbOutput;
            }
            
            arrOutput[idx] = mScaleValues[mNumberOfSection] * dbOutput;
        }
    }
    
    /**
     * Each input is read before its output slot is written, so passing the same array for both
     * filters in place. arrOutput must be at least as long as arrInput.
     */
    public void filter(double arrInput[], double arrOutput[]) {
        int nArrSize = arrInput.length;
        
        double dbTmp;
        double dbOutput = 0.0;
        
        for( int idx=0 ; idx<nArrSize ; idx++ ) {
            
            double dbInput = arrInput[idx];
            
            for( int i=0 ; i<mNumberOfSection ; i++ ) {
                dbTmp = (mScaleValues[i] * dbInput) - 
                        mZMatrix[i][0] * mSosMatrix[i][4] - 
                        mZMatrix[i][1] * mSosMatrix[i][5];
                
                dbOutput = (mSosMatrix[i][0] * dbTmp) + 
                           mZMatrix[i][0] * mSosMatrix[i][1] + 
                           mZMatrix[i][1] * mSosMatrix[i][2];

                mZMatrix[i][1] = mZMatrix[i][0];
                mZMatrix[i][0] = dbTmp;
                
                dbInput = dbOutput;
            }
            
            arrOutput[idx] = mScaleValues[mNumberOfSection] * dbOutput;
        }
    }
}
