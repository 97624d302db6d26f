/*
 * Holds numeric limits as public Min/Max fields, with a second set of Subline-prefixed limits. The
 * constructor assigns 9999 to some Max fields and 0 to some Min fields; every field it skips keeps
 * Java's default of 0 or 0.0f. Many pairs mix types, such as float MinSignal with int MaxSignal,
 * so the int half of a pair can hold only whole numbers.
 */
package com.ralmetro.display.fingerprint.insystem;

public class Threshold {

    /**
     * Float ratio limits such as this one get no constructor value, so they read 0.0f until
     * assigned.
     */
    public float MaxScaleRatio;

    public float MinSNRScaleRatio;

    public float MinSignal;

    /**
     * An int upper bound beside the float MinSignal; the constructor sets it to 9999, and
     * assigning a fractional limit needs a cast that truncates, e.g. 12.7f becomes 12.
     */
    public int MaxSignal;

    public int MinStructRatio;
    public float MaxCenterOffset;
    public int MinCenterOffset;
    public float MaxSNoise;

    public float MinScaleRatio;

    public float MaxSNRScaleRatio;

    public float MaxStructRatio;
    public float MinSharpness;
    public int MaxSharpness;
    /**
     * MaxTNoise stays 0.0f while its int partner MinTNoise is set to 0, so both ends read 0 until
     * assigned.
     */
    public float MaxTNoise;
    public int MinTNoise;

    public float MinContrast;
    public int MaxContrast;

    public float MaxDarkTNoise;
    public int MinDarkTNoise;

    public float MaxDarkSNoise;
    public float MinDarkSNoise;

    public float MaxShelterRatio;

    /**
     * MinSNR is never assigned here and reads 0.0f, while MaxSNR gets 9999.
     */
    public float MinSNR;
    public int MaxSNR;

    /**
     * These float limits pair with the int MaxSNR_Signal and MaxSNR_SNR fields at the end of the
     * class, which the constructor sets to 9999.
     */
    public float MinSNR_Signal;
    public float MinSNR_SNR;

    public float MaxShelterArea;

    /**
     * MaxTiltLevel, MaxBadPixel and several other int upper bounds get no constructor value, so
     * unlike MaxSignal they read 0, not 9999.
     */
    public int MaxTiltLevel;

    public int MaxBadPixel;

    public float Max_COLUME_SNOISE;

    public float Max_DP_LIGHT_ON_RATIO;

    public float MinFleshTouchDiff;

    public int MinSNoise;

    public float Min_DP_LIGHT_ON_RATIO;

    public int MinClusterNumber;
    public float MaxLightLeakRatio;
    public int MinLightLeakRatio;

    public int MinFov;
    public int MaxFov;

    public int MaxLargestOrientBadCluster;
    public int MinLargestOrientBadCluster;

    /**
     * The Illuminace fields keep that spelling; each float Min in 1 to 4 pairs with an int Max
     * that the constructor sets to 9999.
     */
    public float MinIlluminace3;
    public int MaxClusterNumber;

    public int MaxIlluminace3;

    public int MaxLargestBadCluster;



    public float Min_DP_LIGHT_OFF_RATIO;
    public int MaxFleshTouchDiff;

    public float Max_DP_LIGHT_OFF_RATIO;

    public float MinIlluminace4;

    public int MaxLargestOrient;

    public int MinLensTiltLevel;


    public int MaxIlluminace4;

    /**
     * MaxExposure and MinExposure are both unassigned, so both read 0.
     */
    public int MaxExposure;
    public float MinIlluminace1;

    public int MaxBubble;

    public float MinIlluminace2;

    public int MaxIlluminace1;
    public int MaxIlluminace2;

    public int MinExposure;

    public int MinLargestBadCluster;

    public int MaxLensTiltLevel;

    public int MinBadPixel;

    public int MaxBadBubble;

    public int MaxLensTiltAngle;

    public int MinLensTiltAngle;

    public float MinShelterRatio;

    public float MinShelterArea;

    public int MinTiltLevel;

    public int MinStripeT;

    public int MaxStripeT;

    public int MinStripeSTD;

    public int MaxStripeSTD;

    public int MinChartDirty;

    public int MaxChartDirty;

    /**
     * Unlike MaxChartDirty, this limit is not assigned in the constructor and reads 0.
     */
    public int Max_CHART_DIRTY_CLUSTER;

    /*sub line specification*/
    public float MinSublineSignal;

    /**
     * Subline limits follow the same defaults as the main ones: the Max ints listed in the
     * constructor get 9999, the Min ints listed there get 0, and the rest stay 0 or 0.0f.
     */
    public float MaxSublineTNoise;

    public float MinSublineScaleRatio;

    public float MaxSublineScaleRatio;

    public float MaxSublineStructRatio;

    public float MaxSublineDarkTNoise;

    public float MaxSublineDarkSNoise;

    public float MaxSublineShelterRatio;

    public float MinSublineSNR;

    public int MaxSublineSNR;

    public float MaxSublineShelterArea;

    public int MaxSublineTiltLevel;

    public int MinSublineChartDirty;

    public int MaxSublineChartDirty;

    public int Max_CHART_DIRTY_CLUSTER_SUBLINE;

    public float Max_COLUME_SNOISE_SUBLINE;

    public float MinSublineFleshTouchDiff;

    public int MaxSublineSignal;

    public float MaxSublineLightLeakRatio;

    public int MinSublineTNoise;


    /**
     * These four float minimums stay 0.0f, while their int Max partners are set to 9999.
     */
    public float MinSublineRelativeIlluminace3;
    public float MinSublineRelativeIlluminace4;
    public float MinSublineRelativeIlluminace1;
    public float MinSublineRelativeIlluminace2;

    public int MaxSublineLargestBadClusterNumber;

    public int MinSublineClusterNumber;

    public int MaxSublineClusterNumber;

    public int MinSublineLargestBadClusterNumber;

    public int MinSublineDarkTNoise;

    public int MinSublineDarkSNoise;

    public int MaxSublineRelativeIlluminace3;

    public int MaxSublineRelativeIlluminace4;

    public int MaxSublineRelativeIlluminace1;

    public int MaxSublineRelativeIlluminace2;

    public int MinSublineTiltLevel;

    public int MinSublineLightLeakRatio;

    public int MaxSublineFleshTouchDiff;

    public int MaxSublineLargestOrient;

    public int MinSublineStructRatio;

    public int MaxSublineBadBubble;

    public int MinSublineBadPointNumber;

    public int MaxSublineBubble;

    public float MinSublineShelterRatio;

    public int MaxSublineBadPointNumber;

    public float MinSublineShelterArea;

    public int MaxSublineExposure;

    public int MinSublineExposure;

    public int MaxSNR_Signal;

    public int MaxSNR_SNR;


    /**
     * Only the 9999 values change anything at runtime; the zero assignments equal what Java
     * already gives int and float fields.
     */
    public Threshold() {
        MaxSignal = 9999;
        MinTNoise = 0;
        MinDarkTNoise = 0;
        MinDarkSNoise = 0;
        MaxSNR = 9999;
        MinStructRatio = 0;
        MaxIlluminace1 = 9999;
        MaxIlluminace2 = 9999;
        MaxIlluminace3 = 9999;
        MaxIlluminace4 = 9999;
        MinClusterNumber = 0;
        MinLargestBadCluster = 0;
        MinBadPixel = 0;
        MinLightLeakRatio = 0;
        MaxFleshTouchDiff = 9999;
        MinSNoise = 0;
        MaxFov = 9999;
        MaxSharpness = 9999;
        MaxContrast = 9999;
        MinCenterOffset = 0;
        MinLensTiltLevel = 0;
        MinLensTiltAngle = 0;
        MinLargestOrientBadCluster = 0;
        MinShelterRatio = 0;
        MinShelterArea = 0;
        MinTiltLevel = 0;
        MinStripeT = 0;
        MaxStripeT = 9999;
        MinStripeSTD = 0;
        MaxStripeSTD = 9999;
        MaxBubble = 9999;
        MaxLargestOrient = 9999;
        MaxBadBubble = 9999;
        MinChartDirty = 0;
        MaxChartDirty = 9999;

        MinSublineBadPointNumber = 0;
        MinSublineClusterNumber = 0;
        MinSublineLargestBadClusterNumber = 0;
        MinSublineTNoise = 0;
        MinSublineDarkTNoise = 0;
        MinSublineDarkSNoise = 0;
        MinSublineLightLeakRatio = 0;
        MaxSublineFleshTouchDiff = 9999;
        MinSublineStructRatio = 0;
        MaxSublineRelativeIlluminace1 = 9999;
        MaxSublineRelativeIlluminace2 = 9999;
        MaxSublineRelativeIlluminace3 = 9999;
        MaxSublineRelativeIlluminace4 = 9999;
        MaxSublineSignal = 9999;
        MaxSublineSNR = 9999;
        MinSublineShelterRatio = 0;
        MinSublineShelterArea = 0;
        MinSublineTiltLevel = 0;
        MaxSublineBubble = 9999;
        MaxSublineLargestOrient = 9999;
        MaxSublineBadBubble = 9999;

        MinSublineChartDirty = 0;
        MaxSublineChartDirty = 9999;

        // The SNR_Signal and SNR_SNR upper bounds are set last; their float Min partners stay
        // 0.0f.
        MaxSNR_Signal = 9999;
        MaxSNR_SNR = 9999;
    }
}
