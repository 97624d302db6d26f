/*
 * A plain holder of the optical sensor's settings with no logic beyond copying: 25 ints, two
 * booleans and two Strings, all public and mutable. The copy constructor copies each of the 29
 * fields; primitives are copied by value and the Strings by reference, and since Java Strings are
 * immutable, later writes to the source never reach the copy.
 */
package com.ralmetro.fingerprint;

/**
 * Sensor geometry, display and brightness settings of the optical (Shenzhen) sensor, loaded from
 * the saved preferences and updated from the daemon's Shenzhen config reply; the version strings
 * stay null until the daemon reports them.
 */
public class GFShenzhenConfig {
    public int mShortExposureTime;
    public int mRect_bmp_col;
    public int mRect_bmp_row;
    public int mSensorRow;
    public int mSensorCol;
    public int mSensorX;
    public int mSensorY;
    public int mSensorWidth;
    public int mSensorHeight;
    public int mSensorAspectRatioWidth;
    public int mSensorAspectRatioHeight;
    public int mSensorPreviewScaleRatio;
    public int mSensorAreaBackgroundColor;
    public int mTouchSensitive;
    public int mGradientColor;
    public int mCircleRadius;
    public int mCircleStokeWidth;
    public int mCircleColor;
    public int mAutoBackgroundColor;
    public int mCircleRate;
    public int mHighBrightness;
    public int mMiddleBrightness;
    public int mLowBrightness;
    public int mEnrollMinTemplateCount;
    public int mTestNum;
    /**
     * Both booleans are false until something assigns them.
     */
    public boolean mSensorLockAspectRatio;
    public boolean mIsSupportGradient;
    public String mLibaryVersion;
    public String mSDKVersion;

    public GFShenzhenConfig() {
    }

    /**
     * A null other throws NullPointerException on the first read, and a field added to the class
     * needs its own line here or copies keep its default.
     */
    public GFShenzhenConfig(GFShenzhenConfig other) {
        this.mShortExposureTime = other.mShortExposureTime;
        this.mRect_bmp_col = other.mRect_bmp_col;
        this.mRect_bmp_row = other.mRect_bmp_row;
        this.mSensorRow = other.mSensorRow;
        this.mSensorCol = other.mSensorCol;
        this.mSensorX = other.mSensorX;
        this.mSensorY = other.mSensorY;
        this.mSensorWidth = other.mSensorWidth;
        this.mSensorHeight = other.mSensorHeight;
        this.mSensorAspectRatioWidth = other.mSensorAspectRatioWidth;
        this.mSensorAspectRatioHeight = other.mSensorAspectRatioHeight;
        this.mSensorPreviewScaleRatio = other.mSensorPreviewScaleRatio;
        this.mSensorAreaBackgroundColor = other.mSensorAreaBackgroundColor;
        this.mTouchSensitive = other.mTouchSensitive;
        this.mGradientColor = other.mGradientColor;
        this.mCircleRadius = other.mCircleRadius;
        this.mCircleStokeWidth = other.mCircleStokeWidth;
        this.mCircleColor = other.mCircleColor;
        this.mAutoBackgroundColor = other.mAutoBackgroundColor;
        this.mCircleRate = other.mCircleRate;
        this.mHighBrightness = other.mHighBrightness;
        this.mMiddleBrightness = other.mMiddleBrightness;
        this.mLowBrightness = other.mLowBrightness;
        this.mEnrollMinTemplateCount = other.mEnrollMinTemplateCount;
        this.mTestNum = other.mTestNum;
        this.mSensorLockAspectRatio = other.mSensorLockAspectRatio;
        this.mIsSupportGradient = other.mIsSupportGradient;
        // Copies the String reference, so a version still null in the source stays null in the
        // copy.
        this.mLibaryVersion = other.mLibaryVersion;
        this.mSDKVersion = other.mSDKVersion;
    }
}
