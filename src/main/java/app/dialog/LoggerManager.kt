/*
 * Logs hardware-module test activity, runs a geomagnetic sensor self-test and handles fingerprint
 * touch-test results, all through two untyped fields, state and source. Each constructor fills
 * these fields with different objects, and each method casts them to the types it expects. A
 * method therefore works only on an instance built by the matching constructor, or one whose
 * public fields were set to those types. Mode 5 of the Int constructor serves run and runSelfTest,
 * the Context constructor serves log, the HwModuleTest constructor serves unregisterReceivers, and
 * mode 4 serves closeAll and snapshot.
 */
package app.dialog

import app.fingerprint.DispatchTask
import app.fingerprint.test.TaskRunner
import app.fingerprint.test2.ModuleLog
import app.fingerprint.test2.SettingsStore
import app.hardware.SlotState
import app.logging.LogRecord
import app.logging.LogSaver
import app.util.LogHelper
import app.view.SpeakerTestButton
import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback
import com.sec.android.app.hwmoduletest.activity.HwModuleTest
import com.sec.android.app.hwmoduletest.logger.db.LogDatabase
import viewmodel.ViewModelFactory
import fingerprint.test.FpUtil
import fingerprint.test.PassListener
import fingerprint.test.TestItem
import magnetic.MagneticResultParser
import parser.ItemParser
import selftest.SelfTest

import android.content.Context
import android.view.KeyCharacterMap

import androidx.room.Room

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * One class serves as a self-test step through run and as a capacitive fingerprint result
 * callback; which role works depends on the objects placed in state and source.
 */
open class LoggerManager : SelfTest, CapTestResultCallback {

    /**
     * Holds the working object for the current role, such as a list, a LogSaver, a
     * ViewModelFactory or a tag string; callers may reassign it.
     */
    @JvmField
    var state: Any? = null
    /**
     * Holds the second object for the role, such as a map, a key-code list, a MagneticResultParser
     * or an HwModuleTest.
     */
    @JvmField
    var source: Any? = null

    /**
     * Picks a layout by mode: 4 gives an empty list and map, 5 gives the magnetic self-test
     * objects, and any other value builds the supported-key list.
     */
    constructor(i: Int) {
        when (i) {
            4 -> {
                state = ArrayList<Any>()
                source = HashMap<Any?, Any?>()
            }

            // The parser starts as passed with no raw results; runSelfTest fills both.
            5 -> {
                state = ViewModelFactory(9)
                val parser = MagneticResultParser()
                parser.rawResults = null
                parser.passed = true
                source = parser
            }

            else -> {
                // Here source lists the key codes that are always accepted, and state collects the
                // accepted entries in statusList order.
                state = ArrayList<SlotState>()
                source = listOf(3, 4, 187)
                // Key codes with their label resources; 3, 4 and 187 are listed even if the device lacks them
                val statusList = listOf(
                    SlotState(3, 2131034147),
                    SlotState(4, 2131034183),
                    SlotState(187, 2131034201),
                    SlotState(24, 2131034232),
                    SlotState(25, 2131034177),
                    SlotState(26, 2131034212),
                    SlotState(122, 2131034160),
                    SlotState(82, 2131034234),
                    SlotState(27, 2131034157),
                    SlotState(1015, 2131034161),
                    SlotState(1079, 2131034231),
                    SlotState(288, 2131034175),
                    SlotState(84, 2131034211),
                    SlotState(1082, 2131034180),
                    SlotState(7, 2131034154),
                    SlotState(8, 2131034158),
                    SlotState(9, 2131034159),
                    SlotState(10, 2131034160),
                    SlotState(11, 2131034163),
                    SlotState(12, 2131034168),
                    SlotState(13, 2131034174),
                    SlotState(14, 2131034180),
                    SlotState(15, 2131034182),
                    SlotState(16, 2131034197),
                    SlotState(17, 2131034200),
                    SlotState(18, 2131034216),
                    SlotState(5, 2131034154),
                    SlotState(28, 2131034221),
                    SlotState(19, 2131034222),
                    SlotState(20, 2131034202),
                    SlotState(21, 2131034233),
                    SlotState(22, 2131034234),
                    SlotState(66, 2131034157),
                    SlotState(23, 2131034174),
                    SlotState(67, 2131034200),
                    SlotState(6, 2131034197),
                    SlotState(273, 2131034202),
                    SlotState(207, 2131034163)
                )
                // For example, the entry with code 3 is kept because source contains 3, but the
                // entry with code 24 is kept only if KeyCharacterMap.deviceHasKey reports it. Each
                // kept entry is logged and marked active.
                for (entry in statusList) {
                    val keyCode = entry.slotId
                    if ((source as List<*>).contains(keyCode) || KeyCharacterMap.deviceHasKey(entry.slotId)) {
                        LogHelper.logFormattedWithInt("", entry.slotId, 2, "SubKeyList", "initSupportedSubKeyList")
                        entry.active = true
                        (state as ArrayList<SlotState>).add(entry)
                    }
                }
            }
        }
    }

    /**
     * Starts with an empty list, which unregisterReceivers later reads as SpeakerTestButton items.
     */
    constructor(source: HwModuleTest) {
        this.source = source
        state = arrayListOf<Any>()
    }

    constructor() {}

    /**
     * Works only when source is a HashMap, as in mode 4, and passes each value to
     * LogHelper.requireNullObject.
     */
    fun closeAll() {
        for (obj in (source as HashMap<*, *>).values) {
            LogHelper.requireNullObject(obj)
        }
    }

    /**
     * Checks the map values like closeAll, then returns a new list that this method never adds to.
     */
    fun closeAndCollect(): ArrayList<Any> {
        val result = arrayListOf<Any>()
        for (obj in (source as HashMap<*, *>).values) {
            LogHelper.requireNullObject(obj)
        }
        return result
    }

    /**
     * If source is null, Kotlin's toString on a null value yields "null" rather than throwing.
     */
    open fun getDescription(): String {
        return source.toString()
    }

    /**
     * The source is logged before it is assigned, and state is set to a fixed tag string.
     */
    constructor(source: Any?) : this() {
        this.state = "StatusChangedLogger"
        ModuleLog.logWithLevel(2, "StatusChangedLogger", "constructor", source.toString())
        this.source = source
    }

    /**
     * Builds the Room database "hmt_log_db" and a LogSaver that writes through its DAO on its own
     * single-thread executor. This constructor leaves source null, so log ignores calls until
     * source is assigned.
     */
    constructor(context: Context) {
        ModuleLog.logWithLevel(0, "LoggerManager", "constructor", "")
        ModuleLog.logWithLevel(2, "LoggerManager", "createAppLogger", "")
        val database = Room.databaseBuilder(
            context, LogDatabase::class.java, "hmt_log_db"
        ).build()
        val saver = LogSaver()
        saver.target = database.getTestLogDao()
        saver.data = Executors.newSingleThreadExecutor()
        state = saver
        val runnerExecutor = Executors.newSingleThreadExecutor()
        // TaskRunner gets this object on a separate thread; shutdown lets that task finish but
        // refuses new tasks.
        runnerExecutor.execute(TaskRunner(19, this as LoggerManager))
        runnerExecutor.shutdown()
    }

    fun snapshot(): List<Any> {
        // The empty check runs outside the lock, and an empty list yields an immutable empty list
        // instead of a copy.
        if ((state as ArrayList<*>).isEmpty()) return Collections.emptyList<ArrayList<Any>>()
        synchronized(state as ArrayList<*>) {
            // Copies under the list's own lock, so the caller can iterate without seeing later
            // changes; writers must lock the same list.
            return ArrayList<Any>(state as ArrayList<*>)
        }
    }

    /**
     * Needs source to be an AlertDialogBuilder, whose params map holds session ids and whose
     * themeResId is the counter, and state to be a LogSaver.
     */
    fun log(testPhase: Int, testId: String?, message: String?) {
        if (source == null) {
            ModuleLog.logWithLevel(0, "LoggerManager", "log", "session id manager is not init yet. so ignore " + testId + " " + LogHelper.toStateName(testPhase) + " " + message)
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        ModuleLog.logWithLevel(0, "LoggerManager", "log", "testId : " + testId + ", testPhase : " + LogHelper.toStateName(testPhase) + ", msg : " + message)
        // Each test id keeps the session number it was first given
        val number : Int? = synchronized(source as AlertDialogBuilder) {
            val sessionIdMap = (source as AlertDialogBuilder).params as HashMap<String?, Int>
            if (sessionIdMap.containsKey(testId)) {
                sessionIdMap[testId]
            } else {
                (source as AlertDialogBuilder).themeResId += 1
                val newId = (source as AlertDialogBuilder).themeResId
                sessionIdMap[testId] = newId
                newId
            }
        }
        val logRecord = LogRecord()
        logRecord.timestamp = currentTimeMillis
        logRecord.sessionId = number!!
        logRecord.tag = testId
        logRecord.statusCode = testPhase
        logRecord.message = message
        ((state as LogSaver).data as ExecutorService).execute(
            DispatchTask(state as LogSaver, 8, logRecord))
        // Phase 6 clears the mapping only after its record was queued with the old id, so the next
        // log for that test gets a new number, 3 in the example above.
        if (testPhase == 6) {
            synchronized(source as AlertDialogBuilder) {
                ((source as AlertDialogBuilder).params as HashMap<String?, Int>).remove(testId)
            }
        }

    }

    fun runSelfTest() {
        (state as ViewModelFactory).javaClass
        (source as MagneticResultParser).passed = true
        // If the SUB geomagnetic VMAG id key exists and equals "0", or is missing, the main
        // self-test key is read; otherwise the SUB key is read.
        val selfTestValue =
            (if (SettingsStore.hasKey("SUB_GEOMAGNETIC_SENSOR_VMAG_ID")) if ("0".equals(
                    SettingsStore.getString("SUB_GEOMAGNETIC_SENSOR_VMAG_ID", true)
                )
            ) "GEOMAGNETIC_SENSOR_SELFTEST" else "SUB_GEOMAGNETIC_SENSOR_SELFTEST"
            else "GEOMAGNETIC_SENSOR_SELFTEST").let {
                SettingsStore.getString(
                    it, true
                )
            }
        // Pattern.split drops trailing empty fields, so a value ending in commas gives a shorter
        // array.
        val splitString = selfTestValue?.let { Pattern.compile(",").split(it) }
        (source as MagneticResultParser).rawResults = splitString
        val defaultResult = MagneticResultParser.defaultResult
        // The first field is the init status: a missing value gives "NONE", "0" gives "1", and
        // anything else gives "-1". All but "0" clear passed.
        if (splitString == null) {
            (source as MagneticResultParser).passed = false
            (source as MagneticResultParser).initResult = "NONE"
        } else if ("0".equals(splitString[0])) {
            ModuleLog.logWithLevel(2, "MagneticResultParser", "getInitializedResult", "Pass Return : " + (source as MagneticResultParser).rawResults!![0])
            (source as MagneticResultParser).initResult = "1"
        } else {
            ModuleLog.logWithLevel(1, "MagneticResultParser", "getInitializedResult", "Fail Return : " + (source as MagneticResultParser).rawResults!![0])
            (source as MagneticResultParser).passed = false
            (source as MagneticResultParser).initResult =
                "-1"
        }
        // Fields 1 to 4 form the self-test result. copyOfRange throws when rawResults is null and
        // pads with nulls when the array is short.
        try {
            ModuleLog.logWithLevel(2, "MagneticResultParser", "getSelfTestResult", "")
            (source as MagneticResultParser).selfTestResult =
                (source as MagneticResultParser).parseResult(
                    Arrays.copyOfRange(
                        (source as MagneticResultParser).rawResults, 1, 5
                    )
                )
        } catch (e: Exception) {
            (source as MagneticResultParser).passed = false
            (source as MagneticResultParser).selfTestResult = defaultResult
            ModuleLog.logException(e)
        }
        // Fields 6 to 9 form the ADC result; any exception sets the default result and clears
        // passed.
        try {
            ModuleLog.logWithLevel(2, "MagneticResultParser", "getAdcResult", "")
            (source as MagneticResultParser).adcResult = (source as MagneticResultParser).parseResult(
                Arrays.copyOfRange(
                    (source as MagneticResultParser).rawResults, 6, 10
                )
            )
        } catch (e2: Exception) {
            (source as MagneticResultParser).adcResult = defaultResult
            (source as MagneticResultParser).passed = false
            ModuleLog.logException(e2)
        }
        // Field 5 is the DAC value. For "0,a,b,c,d,1,e,f,g,h" the parser gets ["1","-1","0","0"],
        // and a DAC value of "0" would give "1" as the second entry.
        try {
            ModuleLog.logWithLevel(2, "MagneticResultParser", "getDacResult", "")
            val str =
                (source as MagneticResultParser).rawResults!![5]
            (source as MagneticResultParser).dacResult =
                (source as MagneticResultParser).parseResult(
                    arrayOf<String>(
                        str, if (str.equals("0")) {
                            "1"
                        } else {
                            "-1"
                        }, "0", "0"
                    )
                )
        } catch (e3: Exception) {
            (source as MagneticResultParser).passed = false
            (source as MagneticResultParser).dacResult = defaultResult
            ModuleLog.logException(e3)
        }
    }

    /**
     * Context.unregisterReceiver throws for a receiver that is not registered, and that stops the
     * loop at that button.
     */
    fun unregisterReceivers() {
        ModuleLog.logWithLevel(
            0,
            (source as HwModuleTest).CLASS_NAME,
            "unregisterResetReceivers",
            ""
        )
        for (button in (state as ArrayList<SpeakerTestButton>)) {
            button.broadcastContext.unregisterReceiver(button.resetReceiver)
        }
    }

    override fun onCaptureCallback(
        cmdId: Int,
        data: Any?
    ) {
    }

    override fun onCaptureFingerLeaved(
        cmdId: Int,
        data: Any?
    ) {
    }

    override fun onGetSensorInfoCallback(
        cmdId: Int,
        data: Any?
    ) {
    }

    override fun onIdentifyStatus(
        cmdId: Int,
        data: Any?
    ) {
    }

    /**
     * Command 933 reports sensor availability; command 920 ends the touch test and hands parsed
     * results on.
     */
    override fun onTouchResultCallback(
        cmdId: Int,
        data: Any?
    ) {
        when (cmdId) {
            933 -> {
                // A null value becomes the text "null" and counts as fail.
                val string =
                    if ("1".equals(data.toString())) "pass" else "fail"
                ModuleLog.logWithLevel(
                    0,
                    "RalmetroCapSNRTestResultCallback",
                    "onTouchResultCallback",
                    " CMD_SENSOR_AVAILABLE_STATUS - $string"
                )
            }

            920 -> {
                ModuleLog.logWithLevel(
                    0,
                    "RalmetroCapSNRTestResultCallback",
                    "onTouchResultCallback",
                    "CMD_TOUCH_TEST_END"
                )
                ModuleLog.logWithLevel(
                    0,
                    "RalmetroCapSNRTestResultCallback",
                    "onTouchResultCallback",
                    "paramObject : $data"
                )
                // The source must be an ItemParser and the state a PassListener. The parsed data
                // is written to the SNR log file before the listener gets it.
                val snrData =
                    (source as ItemParser).parse(data.toString())
                FpUtil.writeLogFile(snrData, "/data/log/FingerSNRData.log")
                (state as PassListener).onPass(snrData as List<TestItem>)
            }

            else -> {
                ModuleLog.logWithLevel(
                    0,
                    "RalmetroCapSNRTestResultCallback",
                    "onTouchResultCallback",
                    "Unknown, TestCmdId : " +
                            cmdId +
                            ", paramObject : " +
                            data
                )

            }
        }
    }

    override fun onUnTouchResultCallback(
        cmdId: Int,
        data: Any?
    ) {
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        var instance: LoggerManager? = null
    }

    /**
     * Needs the mode 5 layout; the result is the passed flag after all four parsing steps.
     */
    override fun run(): Boolean {
        runSelfTest()
        return (source as MagneticResultParser).passed
    }
}
