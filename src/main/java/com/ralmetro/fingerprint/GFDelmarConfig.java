/*
 * Holds sensor layout, colour, size and timing settings as public mutable fields, and carries them
 * across process boundaries with Android's Parcel mechanism. Each constructor first assigns the
 * same defaults. The copy constructor then overwrites them from another instance, and the Parcel
 * constructor overwrites them from a parcel that writeToParcel produced. The three array fields
 * are one-element arrays, and only element 0 is copied, written or read. Reads and writes must
 * keep the same field order, because a Parcel holds values by position and not by name.
 */
package com.ralmetro.fingerprint;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class GFDelmarConfig implements Parcelable {
    /**
     * Rebuilds an instance during Android unparcelling. newArray returns an array of the requested
     * size whose slots stay null until filled.
     */
    public static final Creator<GFDelmarConfig> CREATOR = new Creator<GFDelmarConfig>() {
        public GFDelmarConfig createFromParcel(Parcel parcel) {
            return new GFDelmarConfig(parcel);
        }

        public GFDelmarConfig[] newArray(int size) {
            return new GFDelmarConfig[size];
        }
    };
    public int mAuthMainBackgroundColor;
    public float mAuthSensorIndicatorHeight;
    public float mAuthSensorIndicatorWidth;
    public int mBindingSensorHeight;
    public int mBindingSensorWidth;
    public int mCfMark;
    public int mCfMaskType;
    public boolean mCountDirtyPartial;
    public float mEnrollSensorIndicatorHeight;
    public float mEnrollSensorIndicatorWidth;
    public float mFignerDownThreshold;
    public int mFakeFlag;
    public float mLightAreaRadius;
    public int mLightStableDelay;
    public int mMainBackgroundColor;
    public int mMorphotype;
    public float mShiftEnrollX;
    public float mShiftEnrollY;
    public int mSensorAreaBackgroundColor;
    public int mSensorAspectRatioHeight;
    public int mSensorAspectRatioWidth;
    /**
     * The copy constructor and the parcel code use only index 0 of mSensorCenterX, mSensorCenterY
     * and mSensorRotateAngle, so later elements are neither copied nor sent.
     */
    public int[] mSensorCenterX;
    public int[] mSensorCenterY;
    public int mSensorBindingMode;
    public int mSensorHeight;
    public int mSensorLightColor;
    public boolean mSensorLockAspectRatio;
    public int mSensorNum;
    public int mSensorPreviewScaleRatio;
    public int[] mSensorRotateAngle;
    public int mSensorWidth;
    public int mSensorX;
    public int mSensorY;
    public float mValidPressMargin;

    /**
     * Returns 0 because writeToParcel writes only ints and floats and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public GFDelmarConfig() {
        this.mSensorX = 311;
        this.mSensorY = 934;
        this.mSensorNum = 1;
        this.mMorphotype = 0;
        this.mCfMark = 0;
        this.mCfMaskType = 0;
        // One-element arrays so that index 0 exists for the copy constructor and writeToParcel. If
        // these arrays are replaced with empty ones, both of those throw
        // ArrayIndexOutOfBoundsException.
        this.mSensorCenterX = new int[1];
        this.mSensorCenterY = new int[1];
        this.mSensorWidth = 110;
        this.mSensorHeight = 110;
        this.mBindingSensorWidth = 40;
        this.mBindingSensorHeight = 20;
        this.mSensorLockAspectRatio = true;
        this.mSensorAspectRatioWidth = 10;
        this.mSensorAspectRatioHeight = 10;
        this.mSensorPreviewScaleRatio = 150;
        // Colour fields hold packed ARGB ints, the same form as the Color constants assigned here.
        this.mSensorLightColor = Color.CYAN;
        this.mSensorBindingMode = 1;
        this.mMainBackgroundColor = Color.BLACK;
        this.mAuthMainBackgroundColor = -16;
        this.mSensorAreaBackgroundColor = 0;
        this.mLightAreaRadius = 7.5f;
        this.mEnrollSensorIndicatorWidth = 40.0f;
        this.mEnrollSensorIndicatorHeight = 15.0f;
        this.mAuthSensorIndicatorWidth = 40.0f;
        this.mAuthSensorIndicatorHeight = 15.0f;
        this.mFignerDownThreshold = 0.05f;
        this.mLightStableDelay = 250;
        this.mShiftEnrollX = 2.0f;
        this.mShiftEnrollY = 3.0f;
        this.mValidPressMargin = 0.0f;
        this.mCountDirtyPartial = false;
        this.mSensorRotateAngle = new int[1];
        this.mFakeFlag = 0;
    }

    /**
     * Copies every scalar field from cfg, and element 0 of each array into freshly allocated
     * one-element arrays, so the copy shares no array with cfg. A null cfg throws
     * NullPointerException. Every default assigned first is overwritten; the defaults matter only
     * for allocating the arrays.
     */
    public GFDelmarConfig(GFDelmarConfig cfg) {
        this.mSensorX = 311;
        this.mSensorY = 934;
        this.mSensorNum = 1;
        this.mMorphotype = 0;
        this.mCfMark = 0;
        this.mCfMaskType = 0;
        this.mSensorCenterX = new int[1];
        this.mSensorCenterY = new int[1];
        this.mSensorWidth = 110;
        this.mSensorHeight = 110;
        this.mBindingSensorWidth = 40;
        this.mBindingSensorHeight = 20;
        this.mSensorLockAspectRatio = true;
        this.mSensorAspectRatioWidth = 10;
        this.mSensorAspectRatioHeight = 10;
        this.mSensorPreviewScaleRatio = 150;
        this.mSensorLightColor = Color.CYAN;
        this.mSensorBindingMode = 1;
        this.mMainBackgroundColor = Color.BLACK;
        this.mAuthMainBackgroundColor = -16;
        this.mSensorAreaBackgroundColor = 0;
        this.mLightAreaRadius = 7.5f;
        this.mEnrollSensorIndicatorWidth = 40.0f;
        this.mEnrollSensorIndicatorHeight = 15.0f;
        this.mAuthSensorIndicatorWidth = 40.0f;
        this.mAuthSensorIndicatorHeight = 15.0f;
        this.mFignerDownThreshold = 0.05f;
        this.mLightStableDelay = 250;
        this.mShiftEnrollX = 2.0f;
        this.mShiftEnrollY = 3.0f;
        this.mValidPressMargin = 0.0f;
        this.mCountDirtyPartial = false;
        this.mSensorRotateAngle = new int[1];
        this.mFakeFlag = 0;
        this.mSensorX = cfg.mSensorX;
        this.mSensorY = cfg.mSensorY;
        this.mSensorNum = cfg.mSensorNum;
        this.mMorphotype = cfg.mMorphotype;
        this.mCfMark = cfg.mCfMark;
        this.mCfMaskType = cfg.mCfMaskType;
        // If cfg's arrays have more than one element, only the first reaches the copy. If cfg
        // holds an empty array, this line throws.
        this.mSensorCenterX[0] = cfg.mSensorCenterX[0];
        this.mSensorCenterY[0] = cfg.mSensorCenterY[0];
        this.mSensorWidth = cfg.mSensorWidth;
        this.mSensorHeight = cfg.mSensorHeight;
        this.mBindingSensorWidth = cfg.mBindingSensorWidth;
        this.mBindingSensorHeight = cfg.mBindingSensorHeight;
        this.mSensorLockAspectRatio = cfg.mSensorLockAspectRatio;
        this.mSensorAspectRatioWidth = cfg.mSensorAspectRatioWidth;
        this.mSensorAspectRatioHeight = cfg.mSensorAspectRatioHeight;
        this.mSensorPreviewScaleRatio = cfg.mSensorPreviewScaleRatio;
        this.mSensorLightColor = cfg.mSensorLightColor;
        this.mSensorBindingMode = cfg.mSensorBindingMode;
        this.mMainBackgroundColor = cfg.mMainBackgroundColor;
        this.mAuthMainBackgroundColor = cfg.mAuthMainBackgroundColor;
        this.mSensorAreaBackgroundColor = cfg.mSensorAreaBackgroundColor;
        this.mEnrollSensorIndicatorWidth = cfg.mEnrollSensorIndicatorWidth;
        this.mEnrollSensorIndicatorHeight = cfg.mEnrollSensorIndicatorHeight;
        this.mAuthSensorIndicatorWidth = cfg.mAuthSensorIndicatorWidth;
        this.mAuthSensorIndicatorHeight = cfg.mAuthSensorIndicatorHeight;
        this.mLightAreaRadius = cfg.mLightAreaRadius;
        this.mFignerDownThreshold = cfg.mFignerDownThreshold;
        this.mLightStableDelay = cfg.mLightStableDelay;
        this.mShiftEnrollX = cfg.mShiftEnrollX;
        this.mShiftEnrollY = cfg.mShiftEnrollY;
        this.mValidPressMargin = cfg.mValidPressMargin;
        this.mCountDirtyPartial = cfg.mCountDirtyPartial;
        this.mSensorRotateAngle[0] = cfg.mSensorRotateAngle[0];
        this.mFakeFlag = cfg.mFakeFlag;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A parcel written in any other
     * order shifts every later field. mMorphotype, mCfMark and mCfMaskType are not in the parcel,
     * so they keep the defaults assigned below.
     */
    private GFDelmarConfig(Parcel parcel) {
        // Starts true and is cleared only when the flag read is 0, so any nonzero int yields true,
        // not just 1.
        boolean countDirtyPartial = true;
        this.mSensorX = 311;
        this.mSensorY = 934;
        this.mSensorNum = 1;
        this.mMorphotype = 0;
        this.mCfMark = 0;
        this.mCfMaskType = 0;
        this.mSensorCenterX = new int[1];
        this.mSensorCenterY = new int[1];
        this.mSensorWidth = 110;
        this.mSensorHeight = 110;
        this.mBindingSensorWidth = 40;
        this.mBindingSensorHeight = 20;
        this.mSensorLockAspectRatio = true;
        this.mSensorAspectRatioWidth = 10;
        this.mSensorAspectRatioHeight = 10;
        this.mSensorPreviewScaleRatio = 150;
        this.mSensorLightColor = Color.CYAN;
        this.mSensorBindingMode = 1;
        this.mMainBackgroundColor = Color.BLACK;
        this.mAuthMainBackgroundColor = -16;
        this.mSensorAreaBackgroundColor = 0;
        this.mLightAreaRadius = 7.5f;
        this.mEnrollSensorIndicatorWidth = 40.0f;
        this.mEnrollSensorIndicatorHeight = 15.0f;
        this.mAuthSensorIndicatorWidth = 40.0f;
        this.mAuthSensorIndicatorHeight = 15.0f;
        this.mFignerDownThreshold = 0.05f;
        this.mLightStableDelay = 250;
        this.mShiftEnrollX = 2.0f;
        this.mShiftEnrollY = 3.0f;
        this.mValidPressMargin = 0.0f;
        this.mCountDirtyPartial = false;
        this.mSensorRotateAngle = new int[1];
        this.mFakeFlag = 0;
        this.mSensorX = parcel.readInt();
        this.mSensorY = parcel.readInt();
        this.mSensorNum = parcel.readInt();
        this.mSensorCenterX[0] = parcel.readInt();
        this.mSensorCenterY[0] = parcel.readInt();
        this.mSensorWidth = parcel.readInt();
        this.mSensorHeight = parcel.readInt();
        this.mBindingSensorWidth = parcel.readInt();
        this.mBindingSensorHeight = parcel.readInt();
        // Booleans travel as ints: 0 means false and any other value means true. For example, a 2
        // read here becomes true and is written back as 1 by writeToParcel.
        this.mSensorLockAspectRatio = parcel.readInt() == 0 ? false : true;
        this.mSensorAspectRatioWidth = parcel.readInt();
        this.mSensorAspectRatioHeight = parcel.readInt();
        this.mSensorPreviewScaleRatio = parcel.readInt();
        this.mSensorLightColor = parcel.readInt();
        this.mSensorBindingMode = parcel.readInt();
        this.mMainBackgroundColor = parcel.readInt();
        this.mAuthMainBackgroundColor = parcel.readInt();
        this.mSensorAreaBackgroundColor = parcel.readInt();
        // From here floats and ints are interleaved. Each read must use the same type as the
        // matching write, or the bits of one type are reinterpreted as the other.
        this.mEnrollSensorIndicatorWidth = parcel.readFloat();
        this.mEnrollSensorIndicatorHeight = parcel.readFloat();
        this.mAuthSensorIndicatorWidth = parcel.readFloat();
        this.mAuthSensorIndicatorHeight = parcel.readFloat();
        this.mLightAreaRadius = parcel.readFloat();
        this.mFignerDownThreshold = parcel.readFloat();
        // mLightStableDelay is an int sitting between floats, so this read must stay readInt to
        // match the writeInt in writeToParcel.
        this.mLightStableDelay = parcel.readInt();
        this.mShiftEnrollX = parcel.readFloat();
        this.mShiftEnrollY = parcel.readFloat();
        this.mValidPressMargin = parcel.readFloat();
        if (parcel.readInt() == 0) {
            countDirtyPartial = false;
        }
        this.mCountDirtyPartial = countDirtyPartial;
        // Fills only index 0 of the one-element array allocated above.
        this.mSensorRotateAngle[0] = parcel.readInt();
        this.mFakeFlag = parcel.readInt();
    }

    /**
     * flags is not consulted, so the layout is the same whatever the caller passes. Any field
     * added here needs a matching read at the same position in the Parcel constructor, or every
     * later value lands in the wrong field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts at 1 and drops to 0 when the lock is off, giving the 1/0 encoding that the reader
        // compares against 0.
        int lockAspectRatio = 1;
        parcel.writeInt(this.mSensorX);
        parcel.writeInt(this.mSensorY);
        parcel.writeInt(this.mSensorNum);
        // Throws ArrayIndexOutOfBoundsException if mSensorCenterX or mSensorCenterY has been
        // replaced by an empty array.
        parcel.writeInt(this.mSensorCenterX[0]);
        parcel.writeInt(this.mSensorCenterY[0]);
        parcel.writeInt(this.mSensorWidth);
        parcel.writeInt(this.mSensorHeight);
        parcel.writeInt(this.mBindingSensorWidth);
        parcel.writeInt(this.mBindingSensorHeight);
        if (!this.mSensorLockAspectRatio) {
            lockAspectRatio = 0;
        }
        parcel.writeInt(lockAspectRatio);
        parcel.writeInt(this.mSensorAspectRatioWidth);
        parcel.writeInt(this.mSensorAspectRatioHeight);
        parcel.writeInt(this.mSensorPreviewScaleRatio);
        parcel.writeInt(this.mSensorLightColor);
        parcel.writeInt(this.mSensorBindingMode);
        parcel.writeInt(this.mMainBackgroundColor);
        parcel.writeInt(this.mAuthMainBackgroundColor);
        parcel.writeInt(this.mSensorAreaBackgroundColor);
        parcel.writeFloat(this.mEnrollSensorIndicatorWidth);
        parcel.writeFloat(this.mEnrollSensorIndicatorHeight);
        parcel.writeFloat(this.mAuthSensorIndicatorWidth);
        parcel.writeFloat(this.mAuthSensorIndicatorHeight);
        parcel.writeFloat(this.mLightAreaRadius);
        parcel.writeFloat(this.mFignerDownThreshold);
        // Written as an int, unlike its float neighbours, to match readInt on the reading side.
        parcel.writeInt(this.mLightStableDelay);
        parcel.writeFloat(this.mShiftEnrollX);
        parcel.writeFloat(this.mShiftEnrollY);
        parcel.writeFloat(this.mValidPressMargin);
        // The last three values the reader expects: the dirty-partial flag as 1 or 0, rotate angle
        // element 0, and mFakeFlag.
        parcel.writeInt(this.mCountDirtyPartial ? 1 : 0);
        parcel.writeInt(this.mSensorRotateAngle[0]);
        parcel.writeInt(this.mFakeFlag);
    }
}
