package ralmetro;

import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback;
import com.ralmetro.cap.fingerprint.sec.mt.TestCmdId;

import fingerprint.test.PassListener;
import fingerprint.test.TestItem;

import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * Collects the capacitive sensor's info as it is reported: each reported id that has a name in
 * mKeyNameMapping becomes one item (name, reported text), and the end of the report hands the
 * items to mListener. All three fields must be set before the report starts.
 */
public final class GFTestResultAdapter implements CapTestResultCallback {
    public AbstractMap mKeyNameMapping;
    public ArrayList mProperties;
    public PassListener mListener;

    @Override
    public void onGetSensorInfoCallback(int cmdId, Object obj) {
        if (cmdId == TestCmdId.CMD_GET_SENSOR_INFO_END) {
            mListener.onPass(mProperties);
            return;
        }
        Object name = mKeyNameMapping.get(cmdId);
        if (name != null) {
            mProperties.add(new TestItem((String) name, "", "", String.valueOf(obj)));
        }
    }

    @Override
    public void onCaptureCallback(int cmdId, Object obj) {
    }

    @Override
    public void onCaptureFingerLeaved(int cmdId, Object obj) {
    }

    @Override
    public void onIdentifyStatus(int cmdId, Object obj) {
    }

    @Override
    public void onTouchResultCallback(int cmdId, Object obj) {
    }

    @Override
    public void onUnTouchResultCallback(int cmdId, Object obj) {
    }
}
