package com.samsung.android.sdk.health.sensor._private;

/**
 * Class to get indication of s-health sensor internal settings
 *
 */
/** @hide */
public class ShealthState {

    /**
     * Built when the class loads, so getInstance never returns null; the flag starts false.
     */
    private static ShealthState sInstance = new ShealthState();

    private boolean mInitialized;

    public void setInitialized(boolean initalized) {
        mInitialized = initalized;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public static ShealthState getInstance() {
        return sInstance;
    }

}
