/*
 * Declares the operations one backend object exposes to its callers: per-user enroll, swipe
 * enroll, identify and abort, feature and key-value data handling, sensor enable, control,
 * accuracy and calibration, and reads of raw, good and bad image buffers, each paired with an
 * int-array info call. The interface fixes no call order or state; implementations decide both.
 */
package egis.optical.finger;

public interface ICS1Native
{
    int cleanup();

    boolean dataDelete(String s, String s1);
    String dataRead(String s, String s1);
    boolean dataSet(String s, String s1, String s2);

    boolean deleteFeature(String s);
    boolean doEnrollToDB(String s);
    boolean enroll(String userId);

    int eepromTest(int i1, int i2, int i3);

    int[] getBadImgInfo();
    byte[] getBadImg();

    int[] getGoodImgInfo();
    byte[] getGoodImg();

    byte[] getRawData();
    int[] getRawDataInfo();
    String getSensorInfo();
    int getSensorStatus();
    String getEnrollList(String s);
    int[] getEnrollStatus();
    String[] getUserIdList();
    String getVersion();
    boolean identify(String s);

    /**
     * Getter matching setisSaveDataSet below; nothing here fixes its default value.
     */
    boolean getisSaveDataSet();
    void triggerTouchEvent(final int param);
    int sensorControl(int value, int sensor);
    int setAccuracyLevel(int level);
    int sensorDeviceEnable(boolean bool);

    void setForCaptureFrame(int i1, int i2, int i3);
    void setisSaveDataSet(boolean isSave);
    void calibration();

    boolean swipeEnroll(String userId);
    boolean abort();
    boolean testEnrollmentAndVerification(boolean bool);

	int getOperationType();
	String getMatchedUserID();
	int[] getTestItemNumber();
}
