// Stand-in for the Validity fingerprint SDK's SensorTestSNRInfo (no public library): the SNR
// results of one pixel group, the data of the daemon's SNR test event.
package com.validity.fingerprint;

public class SensorTestSNRInfo {
    public String grpName;
    public float fixedPatNoise_baseAvgStdDev;
    public float fixedPatNoise_baseAvgRange;
    public int grpSnrMedianInfo_pxlCollPos;
    public float grpSnrMedianInfo_signal_level;
    public float grpSnrMedianInfo_noise_level;
    public float grpSnrMedianInfo_snr;
    public int grpSnrAvgInfo_pxlCollPos;
    public float grpSnrAvgInfo_sig_level;
    public float grpSnrAvgInfo_noise_level;
    public float grpSnrAvgInfo_snr;
    public int grpSnrCummInfo_pxlCollPos;
    public float grpSnrCummInfo_sig_level;
    public float grpSnrCummInfo_noise_level;
    public float grpSnrCummInfo_snr;
    public int nPxl;
    public int pxlSnrListResults_pxlCollPos;
    public float pxlSnrListResults_sig_level;
    public float pxlSnrListResults_noise_level;
    public float pxlSnrListResults_snr;
}
