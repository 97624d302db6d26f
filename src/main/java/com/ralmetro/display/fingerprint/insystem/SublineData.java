/*
 * Holds the same 30 field names as CalibrationData, without SimpleData's DarkBaseDiff, each
 * starting at -1 until assigned. Threshold keeps Subline-prefixed limits for many of these values.
 */
package com.ralmetro.display.fingerprint.insystem;

public class SublineData {
    public int BadPixel = -1;
    public int ClusterNum = -1;
    public int LargestBadCluster = -1;
    public float TNoise = -1;
    public float DarkTNoise = -1;
    public float DarkSNoise = -1;
    public float LightLeakRatio = -1;
    public float FleshTouchDiff = -1;
    public float ScreenStructRatio = -1;
    public float RelativeIlluminance1 = -1;
    public float RelativeIlluminance2 = -1;
    public float RelativeIlluminance3 = -1;
    public float RelativeIlluminance4 = -1;
    public float AETime = -1;
    public float Signal = -1;
    public float SNR = -1;
    public float Scale = -1;
    public float ShelterRatio = -1;
    public float ShelterArea = -1;
    public int TiltLevel = -1;
    public float StripeT = -1;
    public float StripeSTD = -1;
    public int BubbleNum = -1;
    public int LargestOrient = -1;
    public int LargestBadBubble = -1;
    public int ChartDirty = -1;
    public float DP_Light_ON_Ratio = -1;
    public float DP_Light_OFF_Ratio = -1;
    public float COLUME_SNOISE = -1;
    /**
     * A float here as in SimpleData but an int in CalibrationData, so copying it there truncates,
     * e.g. 2.9f to 2.
     */
    public float ChartDirtyCluster = -1;

}
