/*
 * Holds sensor identity fields; strings start at "N/A" and ints at -1 until assigned.
 */
package com.ralmetro.display.fingerprint.insystem;

public class SensorInfo {
    public String mProductId = "N/A";

    public int mMTCheck = -1;

    public String mSensorUid = "N/A";

    public String mUid = "N/A";

    public int mCalibration = -1;

    public String mEFSUid = "N/A";
}
