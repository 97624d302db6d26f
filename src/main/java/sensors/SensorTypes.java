/*
 * Resolves sensor type constants from android.hardware.Sensor by reflection when the class
 * initialises, each through ReflectUtils.getStaticIntField. A constant missing on the device
 * becomes -1 after a logged exception, so -1 in any field means the lookup failed rather than a
 * real type. The values are fixed for the process once initialisation runs, and each lookup is
 * attempted only then.
 */
package sensors;

import reflect.ReflectUtils;

public abstract class SensorTypes {
    /**
     * Runs before the static block, since static field initialisers and static blocks execute in
     * textual order.
     */
    public static final int PROXIMITY_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_TYPE_PHYSICAL_PROXIMITY");
    public static final int ACCELEROMETER_SUB_TYPE;
    public static final int GYROSCOPE_SUB_TYPE;
    public static final int BIO_ALC_TYPE;
    public static final int GRIP_TYPE;
    public static final int GRIP_SUB_TYPE;
    public static final int GRIP_SUB2_TYPE;
    public static final int GRIP_SUB3_TYPE;
    public static final int HOVER_PROXIMITY_TYPE;
    public static final int DEVICE_PRIVATE_BASE_TYPE;
    public static final int FLIP_COVER_TYPE;
    public static final int GRIP_WIFI_TYPE;

    static {
        ReflectUtils.getStaticIntField("android.hardware.Sensor", "TYPE_PROXIMITY_ALERT");
        // Each blank final must be assigned exactly once in this block for the class to compile;
        // the order among these lookups has no effect on their values.
        ACCELEROMETER_SUB_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_ACCELEROMETER_SUB");
        GYROSCOPE_SUB_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_GYROSCOPE_SUB");
        BIO_ALC_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "TYPE_BIO_ALC");
        ReflectUtils.getStaticIntField("android.hardware.Sensor", "TYPE_BIO");
        FLIP_COVER_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_TYPE_FLIP_COVER_DETECTOR");
        GRIP_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "TYPE_GRIP");
        GRIP_SUB_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_TYPE_GRIP_SUB");
        GRIP_SUB2_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_TYPE_GRIP_SUB2");
        GRIP_SUB3_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_TYPE_GRIP_SUB3");
        GRIP_WIFI_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "TYPE_GRIP_WIFI");
        HOVER_PROXIMITY_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SEM_TYPE_HOVER_PROXIMITY");
        DEVICE_PRIVATE_BASE_TYPE = ReflectUtils.getStaticIntField("android.hardware.Sensor", "SENSOR_TYPE_DEVICE_PRIVATE_BASE");
    }
}
