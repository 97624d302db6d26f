/*
 * Receives fingerprint test callbacks and saves barometer values, and each role reads the three
 * untyped fields as different types, so an instance works only in the role whose objects were put
 * there. saveValue stores one float and rewrites the whole array as a comma-separated private
 * file. onFingerprintEvent turns event 8888 into a pass with parsed items or a ready signal.
 * onGetSensorInfoCallback adds one TestItem to the list in source for each recognised command, and
 * command 924 passes that list on, so item commands must come first.
 */
package app.fingerprint.test

import app.fingerprint.test2.ModuleLog
import app.fingerprint.test2.SettingsStore
import app.util.LogHelper
import app.fingerprint.StringMap
import parser.ItemParser
import fingerprint.test.PassListener
import fingerprint.test.PrepareListener
import fingerprint.test.TestItem
import android.content.Context
import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback
import com.ralmetro.display.fingerprint.insystem.ScanTextUtils
import com.qualcomm.qti.biometrics.fingerprint.QFSScanListener
import java.nio.charset.Charset
import java.text.DecimalFormat

class TestResultListener : CapTestResultCallback, QFSScanListener {
    /**
     * Read as a Context when saving, a PrepareListener for fingerprint events and an ArrayList of
     * TestItem for sensor info.
     */
    @JvmField
    var source: Any? = null

    /**
     * Read as the FloatArray of saved values, a PassListener or the StringMap of item names,
     * depending on the method.
     */
    @JvmField
    var attributes: Any? = null

    /**
     * Read as the DecimalFormat for saved values, the ItemParser for stored results or the
     * PassListener for sensor info.
     */
    @JvmField
    var cache: Any? = null

    constructor()

    companion object {
        @JvmField
        var instance: TestResultListener? = null

    }

    fun saveValue(index: Int, value: Float) {
        ModuleLog.logWithLevel(0, "BarometerWaterProofPreferenceSaver", "SavePreference:write", "index[$index]=$value")
        // An index outside 0..22 is logged above but not stored or written.
        if (index >= 0 && index <= 22) {
            val values = attributes as FloatArray
            values[index] = value
            val builder = StringBuilder()
            for (item in values) {
                builder.append((cache as DecimalFormat).format(item.toDouble()))
                builder.append(",")
            }
            // This drops the trailing separator, so "a,b," becomes "a,b".
            val text: String? = builder.substring(0, builder.length - 1)
            val file = (source as Context).getFileStreamPath("barometerData")
            if (file != null && text != null) {
                val path = file.path
                ModuleLog.logWithLevel(0, "BarometerWaterProofPreferenceSaver", "SavePreference:saveToPrivateFiles", "path = $path")
                SettingsStore.writeFile(path, text.toByteArray(Charset.defaultCharset()))
            }
        }
    }

    override fun onCaptureCallback(cmdId: Int, data: Any?): Unit = Unit

    override fun onCaptureFingerLeaved(cmdId: Int, data: Any?): Unit = Unit

    override fun onFingerprintEvent(eventId: Int, eventData: Any?) {
        ModuleLog.logWithLevel(0, "QCSNRScanListener", "onFingerprintEvent", "eventId : $eventId, eventData : $eventData")
        // Only integer event data is handled. Other payload types are logged and then ignored.
        if (eventId == 8888 && eventData is Int) {
            val result = eventData.toString().toInt()
            if (result == 0) {
                // A result of 0 reads the stored result string and parses it into the items passed
                // to onPass.
                val listener = attributes as PassListener
                val snrResult = SettingsStore.getString("ULTRASONIC_FP_SNR_RESULT")
                listener.onPass((cache as ItemParser).parse(snrResult) as List<TestItem>)
            } else if (result == 2) {
                (source as PrepareListener).onReady()
            } else {
                ModuleLog.logWithLevel(0, "QCSNRScanListener", "onFingerprintEvent", "Unhandled events")
            }
        }
    }

    override fun onGetSensorInfoCallback(cmdId: Int, data: Any?) {
        // Commands 914, 927, 928 and 929 reach the append at the end. Command 924 hands this same
        // list to the pass listener.
        val list = source as ArrayList<Any?>?
        if (cmdId != 914) {
            if (cmdId == 933) {
                ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback",
                    "CMD_SENSOR_AVAILABLE_STATUS, " + data!!.toString())
                return
            }
            if (cmdId == 923) {
                ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback", "CMD_GET_SENSOR_INFO_START")
                return
            }
            if (cmdId == 924) {
                (cache as PassListener).onPass(list as List<TestItem>)
                return
            }
            when (cmdId) {
                927, 928, 929 -> {}
                else -> {
                    ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback",
                        ScanTextUtils.buildNumString(cmdId, "Unknown, TestCmdId : ", ", paramObject : ").append(data!!.toString()).toString())
                    return
                }
            }
        }
        LogHelper.logFormattedWithInt("TestCmdId : ", cmdId, 0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback")
        // The item name is looked up by command id and may be null if the map has no entry.
        val itemName = (attributes as StringMap).get(cmdId) as String?
        ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback", "item name : $itemName")
        list!!.add(TestItem(itemName, "", "", data!!.toString()))
    }

    override fun onIdentifyStatus(cmdId: Int, data: Any?): Unit = Unit

    override fun onTouchResultCallback(cmdId: Int, data: Any?): Unit = Unit

    override fun onUnTouchResultCallback(cmdId: Int, data: Any?): Unit = Unit
}
