package app.fingerprint.test2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.samsung.android.feature.SemFloatingFeature;

import sensors.SensorTypes;

/// Utility class for sensor feature checks.
public abstract class SensorFeatures {

  /**
   * Determines whether the fingerprint feature configuration is present.
   *
   * @return true if the fingerprint feature string is non-empty
   */
  public static boolean isFingerprintSupported() {
    String fingerprintFeatures =
        SemFloatingFeature.getInstance()
            .getString("SEC_FLOATING_FEATURE_BIOAUTH_CONFIG_FINGERPRINT_FEATURES");
    // Null or empty gives false. Any non-empty string counts as supported, whatever its content.
    return fingerprintFeatures != null && !fingerprintFeatures.equals("");
  }

  /**
   * Checks whether proximity sensor is available but not managed as hover proximity.
   *
   * @param context Application context.
   * @return true if proximity is present and not under the hover proximity sensor group.
   */
  public static boolean hasProximityFeature(Context context) {
    // The sensor check runs first. When a hover proximity sensor exists, the result is false even
    // if the proximity system feature is declared.
    return !hasDefaultSensor(context)
        && context.getPackageManager().hasSystemFeature("android.hardware.sensor.proximity");
  }

  /**
   * @param context Application context
   * @return true if sensor menu item 102 is enabled in configuration
   */
  public static boolean isSensorMenuItem102Enabled(Context context) {
    // Only the exact string "true" enables the item. A null attribute would throw here.
    return ConfigReader.getInstance(context)
        .getAttribute("SensorTestMenu", "action", String.valueOf(102), "enable")
        .equals("true");
  }

  /**
   * @param context Application context
   * @return true if sensor menu item 101 is enabled in configuration
   */
  public static boolean isSensorMenuItem101Enabled(Context context) {
    return ConfigReader.getInstance(context)
        .getAttribute("SensorTestMenu", "action", String.valueOf(101), "enable")
        .equals("true");
  }

  /**
   * Detect if HOVER_PROXIMITY_TYPE sensor exists.
   *
   * @param context Application context.
   * @return true if sensor exists.
   */
  public static boolean hasDefaultSensor(Context context) {
    SensorManager sensorManager =
        (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    // getDefaultSensor returns null when no sensor of this type is present.
    Sensor defaultSensor = sensorManager.getDefaultSensor(SensorTypes.HOVER_PROXIMITY_TYPE);
    return defaultSensor != null;
  }
}
