/*
 * A plain holder of daemon-reported configuration values with no logic beyond copying. All 42
 * fields are public, mutable ints, and the copy constructor copies each one by one. A copy is a
 * separate object, and later writes to the source never reach it.
 */
package com.ralmetro.fingerprint;

/**
 * The sensor configuration the daemon reports (config test command); every field is an int as
 * received, 0 until the first report. The copy constructor gives callers a snapshot.
 */
public class GFConfig {
    /**
     * Nothing here validates or range-checks a field; any int that is assigned is kept as it is,
     * negatives included.
     */
    public int mAuthenticateOrder;
    public int mBadPointTestMaxFrameNumber;
    public int mBrokenPixelThresholdForDisableSensor;
    public int mBrokenPixelThresholdForDisableStudy;
    public int mChipSeries;
    public int mChipType;
    public int mDuplicateFingerOverlayScore;
    public int mEnrollingMinTemplates;
    public int mForbiddenEnrollDuplicateFingers;
    public int mForbiddenUntrustedEnroll;
    public int mImageQualityThresholdForMistakeTouch;
    public int mIncreaseRateBetweenStitchInfo;
    public int mMaxFingers;
    public int mMaxFingersPerUser;
    public int mNavDoubleClickTime;
    public int mNavLongPressTime;
    public int mReissueKeyDownWhenEntryFfMode;
    public int mReissueKeyDownWhenEntryImageMode;
    public int mReportKeyEventOnlyEnrollAuthenticate;
    public int mRequireDownAndUpInPairsForFFMode;
    public int mRequireDownAndUpInPairsForImageMode;
    public int mRequireDownAndUpInPairsForKeyMode;
    public int mRequireDownAndUpInPairsForNavMode;
    public int mScreenOffAuthenticateFailRetryCount;
    public int mScreenOffValidTouchFrameThreshold;
    public int mScreenOnAuthenticateFailRetryCount;
    public int mScreenOnValidTouchFrameThreshold;
    /**
     * Like the rest these stay ints; nothing in this class turns them into booleans.
     */
    public int mSupportBioAssay;
    public int mSupportFFMode;
    public int mSupportFrrAnalysis;
    public int mSupportKeyMode;
    public int mSupportNavMode;
    public int mSupportPerformanceDump;
    public int mSupportPowerKeyFeature;
    public int mSupportSensorBrokenCheck;
    public int mSupportSetSpiSpeedInTEE;
    public int mTemplateUpateSaveThreshold;
    public int mValidImageAreaThreshold;
    public int mValidImageQualityThreshold;
    /**
     * These last three sit outside the alphabetical run of the fields above; the copy constructor
     * copies them last, in the same order.
     */
    public int mContinuousSamplingNumber;
    public int mSupportBaikalContinuousSampling;
    public int mSupportImageSegment;

    /**
     * Sets nothing, so each field keeps Java's default int 0; the class has no loader of its own,
     * and values come from whoever writes the public fields.
     */
    public GFConfig() {
    }

    /**
     * Reads every field of other, so a null other throws NullPointerException on the first read.
     * Every field is a primitive, so the copy shares nothing with the source. A field added to the
     * class must also be added here, or copies will hold 0 for it.
     */
    public GFConfig(GFConfig other) {
        // Assignments follow the declaration order, so a field left out shows when the two lists
        // are compared.
        this.mAuthenticateOrder = other.mAuthenticateOrder;
        this.mBadPointTestMaxFrameNumber = other.mBadPointTestMaxFrameNumber;
        this.mBrokenPixelThresholdForDisableSensor = other.mBrokenPixelThresholdForDisableSensor;
        this.mBrokenPixelThresholdForDisableStudy = other.mBrokenPixelThresholdForDisableStudy;
        this.mChipSeries = other.mChipSeries;
        this.mChipType = other.mChipType;
        this.mDuplicateFingerOverlayScore = other.mDuplicateFingerOverlayScore;
        this.mEnrollingMinTemplates = other.mEnrollingMinTemplates;
        this.mForbiddenEnrollDuplicateFingers = other.mForbiddenEnrollDuplicateFingers;
        this.mForbiddenUntrustedEnroll = other.mForbiddenUntrustedEnroll;
        this.mImageQualityThresholdForMistakeTouch = other.mImageQualityThresholdForMistakeTouch;
        this.mIncreaseRateBetweenStitchInfo = other.mIncreaseRateBetweenStitchInfo;
        this.mMaxFingers = other.mMaxFingers;
        this.mMaxFingersPerUser = other.mMaxFingersPerUser;
        this.mNavDoubleClickTime = other.mNavDoubleClickTime;
        this.mNavLongPressTime = other.mNavLongPressTime;
        this.mReissueKeyDownWhenEntryFfMode = other.mReissueKeyDownWhenEntryFfMode;
        this.mReissueKeyDownWhenEntryImageMode = other.mReissueKeyDownWhenEntryImageMode;
        this.mReportKeyEventOnlyEnrollAuthenticate = other.mReportKeyEventOnlyEnrollAuthenticate;
        this.mRequireDownAndUpInPairsForFFMode = other.mRequireDownAndUpInPairsForFFMode;
        this.mRequireDownAndUpInPairsForImageMode = other.mRequireDownAndUpInPairsForImageMode;
        this.mRequireDownAndUpInPairsForKeyMode = other.mRequireDownAndUpInPairsForKeyMode;
        this.mRequireDownAndUpInPairsForNavMode = other.mRequireDownAndUpInPairsForNavMode;
        this.mScreenOffAuthenticateFailRetryCount = other.mScreenOffAuthenticateFailRetryCount;
        this.mScreenOffValidTouchFrameThreshold = other.mScreenOffValidTouchFrameThreshold;
        this.mScreenOnAuthenticateFailRetryCount = other.mScreenOnAuthenticateFailRetryCount;
        this.mScreenOnValidTouchFrameThreshold = other.mScreenOnValidTouchFrameThreshold;
        this.mSupportBioAssay = other.mSupportBioAssay;
        this.mSupportFFMode = other.mSupportFFMode;
        this.mSupportFrrAnalysis = other.mSupportFrrAnalysis;
        this.mSupportKeyMode = other.mSupportKeyMode;
        this.mSupportNavMode = other.mSupportNavMode;
        this.mSupportPerformanceDump = other.mSupportPerformanceDump;
        this.mSupportPowerKeyFeature = other.mSupportPowerKeyFeature;
        this.mSupportSensorBrokenCheck = other.mSupportSensorBrokenCheck;
        this.mSupportSetSpiSpeedInTEE = other.mSupportSetSpiSpeedInTEE;
        this.mTemplateUpateSaveThreshold = other.mTemplateUpateSaveThreshold;
        this.mValidImageAreaThreshold = other.mValidImageAreaThreshold;
        this.mValidImageQualityThreshold = other.mValidImageQualityThreshold;
        this.mContinuousSamplingNumber = other.mContinuousSamplingNumber;
        this.mSupportBaikalContinuousSampling = other.mSupportBaikalContinuousSampling;
        this.mSupportImageSegment = other.mSupportImageSegment;
    }
}
