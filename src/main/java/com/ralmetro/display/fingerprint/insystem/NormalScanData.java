/*
 * Holds check results as public fields; the int checks start at -1, UID at "N/A" and mVendorID at
 * 0.
 */
package com.ralmetro.display.fingerprint.insystem;

public class NormalScanData {
    public int MTCheck = -1;
    public String UID = "N/A";
    public int ChipIDCheck = -1;
    public int UIDCheck = -1;
    public int SPICheck = -1;
    public int ResetPinCheck = -1;
    public int mVendorID = 0;
}
