/*
 * Starts sensor screens under Robolectric with the DeviceCopy rule. Readings are either written
 * into node files under the rule's root or pushed as SensorEvents through the ShadowSensorManager.
 * The main looper and the screens' own threads then run before the shown text is read. node and
 * read address files relative to device.getRoot(), sensor adds a shadow sensor that callers create
 * before opening the screen, send delivers one event, and until polls a condition while advancing
 * the looper. A node is written before the screen opens when the screen reads it on start, and
 * afterwards when the screen keeps reading it.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.fingerprint.MeasureStage;
import app.fingerprint.test.ReadingRow;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.service.BinderCopyingApplication;
import com.sec.android.app.hwmoduletest.service.HwModuleTestService;
import com.sec.android.app.hwmoduletest.service.ShadowAppDexFile;

import hwtest.sensors.AwbSensorView;
import hwtest.sensors.BarometerSensorView;
import hwtest.sensors.FingerprintSensorView;
import hwtest.sensors.MagneticSensorView;
import hwtest.sensors.OisGyroSensorView;
import hwtest.sensors.SensorDetailView;

import com.sec.android.app.hwmoduletest.StandInPhone;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import sensors.SensorTypes;

/**
 * The sensor screens on a copy of the stand-in phone: each is started as the program starts it,
 * fed made-up sensor events and node readings, and shows what it computed.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Fields are set up per test instance, so app and sensorManager belong to the application of
     * the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    /**
     * Every controller goes through device.keep. Tests that need pause, resume or destroy keep the
     * controller, and the others use open.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return device.keep(Robolectric.buildActivity(screen, intent).setup());
    }

    /**
     * A null name leaves out the "name" extra for screens that take none.
     */
    private <T extends Activity> T open(Class<T> screen, String name) {
        Intent intent = new Intent(app, screen);
        if (name != null) {
            intent.putExtra("name", name);
        }
        return start(screen, intent).get();
    }

    /**
     * Overwrites the node with UTF-8 text; Files.write does not create parent directories, so the
     * directory must already exist under the root.
     */
    private void node(String path, String reading) throws IOException {
        Files.write(new File(device.getRoot(), path).toPath(), reading.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Trimmed so that a trailing newline in the node does not break the string comparisons.
     */
    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(device.getRoot(), path).toPath()), StandardCharsets.UTF_8).trim();
    }

    /**
     * Callers create the sensor before opening the screen that registers a listener for it.
     */
    private Sensor sensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one event, always with timestamp 1, to the listeners registered for that sensor.
     */
    private void send(Sensor sensor, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build(), sensor);
    }

    /** Lets the screens' own threads and timers run until the condition holds. */
    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each sleeping 20 ms for background threads and advancing the looper
        // clock by 20 ms, about six seconds of each. The final assertion fails with the given
        // message if the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void accImageTestShowsTheRawCountsAndTiltAngles() throws Exception {
        // Tilted about 30.5 degrees about y: the angles are whole degrees, cut toward zero.
        node("sys/class/sensors/accelerometer_sensor/raw_data", "508,0,862");
        List<Boolean> replies = new ArrayList<>();
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.getData().getBoolean("RES"))));
        // This controller is not passed to keep: the test drives it through pause, stop and
        // destroy itself, and the single true reply is checked only after that and an idle.
        ActivityController<AccImageTest> controller = Robolectric.buildActivity(AccImageTest.class,
                new Intent(app, AccImageTest.class).putExtra("KEY_UI_REPLY_MSG", request)).setup();
        AccImageTest screen = controller.get();
        until("a reading is shown", () -> text(screen.angleText).startsWith("Angle"));
        assertEquals("ACC Raw Data - x: 508, y: 0, z: 862", text(screen.rawDataText));
        assertEquals("Angle - x: 30, y: 0, z: 60", text(screen.angleText));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a reading passes", List.of(true), replies);
    }

    @Test
    public void accGraphActivityPlotsTheRawCountsOfItsSensor() throws Exception {
        // The node never changes, so both bounds of each axis equal its reading, for example -120
        // for x and 1010 for z.
        node("sys/class/sensors/accelerometer_sensor/raw_data", "-120,64,1010");
        AccGraphActivity screen = open(AccGraphActivity.class, "Acc");
        until("a sample is plotted", () -> screen.graph.xValues != null && !screen.graph.xValues.isEmpty());
        assertEquals(-120f, screen.graph.maxValues[0], 0f);
        assertEquals(64f, screen.graph.maxValues[1], 0f);
        assertEquals(1010f, screen.graph.minValues[2], 0f);
    }

    @Test
    public void gyroscopeIcSTMicroShowsTheDriversSelfTestVerdicts() throws Exception {
        // zero-rate x, y, z; two rows; differences 12, -8, 5; zero-rate and calibration flags set
        node("sys/class/sensors/gyro_sensor/selftest", "5,-3,2,20,30,50,4,-1,2,12,-8,5,1,1");
        GyroscopeIcSTMicro screen = open(GyroscopeIcSTMicro.class, "Gyro");
        // Waits on the note text, then checks the rest. In the node, 5 is the first field, 50 the
        // sixth and 12 the tenth.
        until("the self test is shown", () -> text(screen.noteText).length() > 0);
        assertEquals("Gyro Selftest", text(screen.titleView));
        assertEquals("5", text(screen.xValueText));
        assertEquals("PASS", text(screen.resultText));
        assertEquals("50", text(screen.totalRowText));
        assertEquals("12", text(screen.xMinText));
        assertEquals("PASS", text(screen.minResultText));
        assertEquals("PASS", text(screen.noteText));
    }

    @Test
    public void gyroscopeDisplayListsTheRatesInDegreesPerSecond() throws Exception {
        Sensor gyroscope = sensor(Sensor.TYPE_GYROSCOPE);
        GyroscopeDisplay screen = open(GyroscopeDisplay.class, "Gyro");
        // Each rate in radians per second is shown times 57.3, so 1.0, 0.5 and -1.0 become 57.3,
        // 28.65 and -57.3. The row is found by its x value because the list may hold earlier rows.
        send(gyroscope, 1.0f, 0.5f, -1.0f);
        until("a row with the event is listed", () -> screen.entries.stream().anyMatch(row -> "57.3".equals(((ReadingRow) row).xValue)));
        ReadingRow row = (ReadingRow) screen.entries.get(screen.entries.size() - 1);
        assertEquals("28.65", row.yValue);
        assertEquals("-57.3", row.zValue);
    }

    @Test
    public void gyroscopeGraphActivityPlotsTheRatesInDegreesPerSecond() {
        Sensor gyroscope = sensor(Sensor.TYPE_GYROSCOPE);
        GyroscopeGraphActivity screen = open(GyroscopeGraphActivity.class, "Gyro");
        send(gyroscope, 1.0f, 0.5f, -1.0f);
        // Forty milliseconds of looper time lets the event reach the graph lists, where the last
        // entry is the newest and is compared exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        int last = screen.graph.xValues.size() - 1;
        assertEquals(57.3f, (Float) screen.graph.xValues.get(last), 0f);
        assertEquals(28.65f, (Float) screen.graph.yValues.get(last), 0f);
        assertEquals(-57.3f, (Float) screen.graph.zValues.get(last), 0f);
    }

    @Test
    public void gyroscopeOisPassesWhenTheSelfTestPassesAndTheRawDataIsInSpec() throws Exception {
        // self test: status 0 (pass), offsets 0.125 and -0.250; raw data 1.5, -2.0
        ActivityController<GyroscopeOIS> controller = start(GyroscopeOIS.class, new Intent(app, GyroscopeOIS.class));
        GyroscopeOIS screen = controller.get();
        // The OIS power node reads 1 as soon as setup ends, before the delayed measurement, and
        // destroy sets it back to 0.
        assertEquals("powered while measuring", "1", read("sys/class/camera/ois/ois_power"));
        // Advancing exactly MEASURE_DELAY_MS runs the measurement; the differences are 1.5 - 0.125
        // = 1.375 and -2.0 - (-0.250) = -1.750, shown with three decimals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GyroscopeOIS.MEASURE_DELAY_MS));
        assertEquals("PASS", text(screen.initialResultText));
        assertEquals("PASS", text(screen.finalResultText));
        assertEquals("1.375", text(screen.difference1Text));
        assertEquals("-1.750", text(screen.difference2Text));
        controller.pause().stop().destroy();
        assertEquals("0", read("sys/class/camera/ois/ois_power"));
    }

    @Test
    public void barometerWaterProofTestComputesTheLeakRatios() {
        Sensor barometer = sensor(Sensor.TYPE_PRESSURE);
        BarometerWaterProofTest screen = open(BarometerWaterProofTest.class, null);
        // Stage 1: the reference, three readings a second apart.
        send(barometer, 1010f);
        // Three seconds of looper time lets the three reference reads complete, and the screen
        // moves to RELEASE_STAGE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MeasureStage.RELEASE_STAGE, screen.currentStage);
        // Stage 2: pressed more than 3 hPa below the reference, then the first rise.
        send(barometer, 1005f);
        // 1005 is more than 3 hPa below 1010, and the rise to 1006 moves the stage to
        // MEASURING_STAGE without any looper time.
        send(barometer, 1006f);
        assertEquals(MeasureStage.MEASURING_STAGE, screen.currentStage);
        // Stage 3: read 1 (1006), reads 10 and 11 (1008), read 20 (1009).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        send(barometer, 1008f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        send(barometer, 1009f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // L leak (1008 - 1006) / (1010 - 1006), S leak (1009 - 1008) / (1010 - 1006)
        assertEquals("50.0%", text(screen.lLeakText));
        assertEquals("25.0%", text(screen.sLeakText));
        assertEquals(21, screen.records.size());
    }

    @Test
    public void lightSensorReadTestStepsTheLevelWithTheLuxAndStartsProxyLightOnOneDisplay() throws Exception {
        Sensor light = sensor(Sensor.TYPE_LIGHT);
        LightSensorReadTest screen = open(LightSensorReadTest.class, null);
        // Level 1 above 15 lux, level 2 above 150 lux while rising.
        send(light, 20f);
        until("level 1", () -> text(screen.levelText).equals("LEVEL 1"));
        send(light, 200f);
        until("level 2", () -> text(screen.levelText).equals("LEVEL 2"));
        // Level 2 is drawn in yellow, and the lux line has two decimals. The R, G, B and W lines
        // are not sent by this test, and CCT reads 0.0.
        assertEquals(Color.YELLOW, screen.levelText.getCurrentTextColor());
        assertEquals("200.00 lux(from manager)", text(screen.luxText));
        assertEquals("R: 210\nG: 260\nB: 180\nW: 650\nCCT: 0.0", text(screen.rgbText));

        // The phone has one display: the proximity/light screen starts there and this one ends.
        screen.findViewById(R.id.light_read_proximity_button).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProxyLightActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void proxyLightActivityShowsTheLuxAndTheLightSensorsChannels() throws Exception {
        // The light feature and the sensor are both set before the screen opens; the loop keeps
        // the last SensorDetailView among the screen's views.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        Sensor light = sensor(Sensor.TYPE_LIGHT);
        ProxyLightActivity screen = open(ProxyLightActivity.class, null);
        SensorDetailView lightView = null;
        for (Object view : screen.views) {
            if (view instanceof SensorDetailView) {
                lightView = (SensorDetailView) view;
            }
        }
        assertNotNull(lightView);
        send(light, 123.7f);
        SensorDetailView shown = lightView;
        // A reading of 123.7 is shown as 123 with the fraction dropped, and the name line lists
        // the four channels in R, G, B, W order.
        until("the lux is shown", () -> text(shown.dataText).equals("Light Sensor: 123 lux"));
        assertEquals("Light Sensor: 210,260,180,650 (R,G,B,W)", text((TextView) shown.sensorName));
    }

    @Test
    public void proxyLightSubActivityStartsProxyLightOnTheSubDisplayAndClosesItWhenLeft() {
        // Adds a second display with these qualifiers; the launch options below must carry its id.
        int subDisplay = ShadowDisplayManager.addDisplay("w300dp-h600dp");
        // The task that the launch creates, as the system lists it for this app.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // The task's base activity is ProxyLightActivity, matching the screen the sub screen
        // launches.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new ComponentName(app, ProxyLightActivity.class);
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(task));

        ActivityController<ProxyLightSubActivity> controller = start(ProxyLightSubActivity.class, new Intent(app, ProxyLightSubActivity.class));
        // The launch is for a result, and its ActivityOptions must name the added display.
        ShadowActivity.IntentForResult launched = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(ProxyLightActivity.class.getName(), launched.intent.getComponent().getClassName());
        assertEquals(subDisplay, ActivityOptions.fromBundle(launched.options).getLaunchDisplayId());
        assertFalse(shadowOf(task).isFinishedAndRemoved());
        // The task is still open while the sub screen runs and is finished and removed once it is
        // destroyed.
        controller.pause().stop().destroy();
        assertTrue("the screen launched on the sub display is closed", shadowOf(task).isFinishedAndRemoved());
    }

    @Test
    public void gripSensorWorkingTestMarksTheGripWorkingWhenTouched() throws Exception {
        // The stand-in phone has one grip sensor, MAIN; a touched grip reports 0.
        Sensor grip = sensor(SensorTypes.GRIP_TYPE);
        ActivityController<GripSensorWorkingTest> controller = start(GripSensorWorkingTest.class, new Intent(app, GripSensorWorkingTest.class));
        GripSensorWorkingTest screen = controller.get();
        // until waits on enabled[0]; after that the row reads Working and the vibrator is running.
        send(grip, 0f, 0f, 0f);
        until("the grip works", () -> screen.gripManager.enabled[0]);
        assertEquals("Working", text((TextView) screen.gripViews[0].statusView));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Every grip works: the test ends a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sensorHubTestShowsTheFirmwareAndPassesOnTheMcuSelfTest() throws Exception {
        SensorHubTest screen = open(SensorHubTest.class, null);
        until("the firmware is shown", () -> text(screen.fourthValueView).startsWith("MCU Firm Version"));
        // The firmware line shows the first comma field of the mcu_rev node, and opening the
        // screen has written 1 to mcu_test.
        assertEquals("MCU Firm Version : " + read("sys/class/sensors/ssp_sensor/mcu_rev").split(",")[0], text(screen.fourthValueView));
        assertEquals("the self test was started", "1", read("sys/class/sensors/ssp_sensor/mcu_test"));
        // The driver's answer; the phone is awake again five seconds later.
        node("sys/class/sensors/ssp_sensor/mcu_test", "STM32F,OK,OK");
        // After five seconds of looper time the rewritten node has been read: STM32F as the name,
        // OK as the INT check, and PASS as the verdict.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("INT Check : OK", text(screen.firstValueView));
        assertEquals("MCU name : STM32F", text(screen.secondValueView));
        assertEquals("PASS", text(screen.fifthValueView));
    }

    @Test
    public void hallIcTestPassesOnceTheHallIcWasClosedAndOpened() throws Exception {
        HallICTest screen = open(HallICTest.class, null);
        // Each 500 ms advance gives the screen time to read hall_detect again. CLOSE is recorded
        // first, then OPEN completes the pair and the result turns to PASS.
        node("sys/class/sec/sec_key/hall_detect", "CLOSE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("HALL IC 1 : CLOSED / -", text(screen.statusText));
        node("sys/class/sec/sec_key/hall_detect", "OPEN");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("HALL IC 1 : CLOSED / OPENED", text(screen.statusText));
        assertEquals("PASS", text(screen.resultText));
    }

    @Test
    public void theSensorGridOnTheStandInPhoneShowsItsPanelsAndTheirButtonsOpenWhatTheySay() throws Exception {
        // The barometer feature is set before opening so the grid can offer that panel. The loop
        // keeps the last panel of each type found in allViews.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER, true);
        SensorTest grid = open(SensorTest.class, null);
        AwbSensorView flicker = null;
        OisGyroSensorView ois = null;
        FingerprintSensorView fingerprint = null;
        BarometerSensorView barometer = null;
        for (Object panel : grid.allViews) {
            flicker = panel instanceof AwbSensorView ? (AwbSensorView) panel : flicker;
            ois = panel instanceof OisGyroSensorView ? (OisGyroSensorView) panel : ois;
            fingerprint = panel instanceof FingerprintSensorView ? (FingerprintSensorView) panel : fingerprint;
            barometer = panel instanceof BarometerSensorView ? (BarometerSensorView) panel : barometer;
        }
        assertNotNull("the HAL list names the flicker sensor", flicker);
        // The OIS panel shows the raw X and Y values with three decimals.
        assertEquals("OIS GYRO : X: 1.500 Y: -2.000", text(ois.statusText));

        assertEquals("SNR", fingerprint.snrButton.getText().toString());
        // SNR opens FingerPrintTestQcom with the Action extra SNR, and Sensor info opens
        // FingerPrintSensorInfoQcom.
        fingerprint.snrButton.performClick();
        Intent snr = shadowOf(grid).getNextStartedActivity();
        assertEquals(FingerPrintTestQcom.class.getName(), snr.getComponent().getClassName());
        assertEquals("SNR", snr.getStringExtra("Action"));
        assertEquals("Sensor info", fingerprint.sensorInfoButton.getText().toString());
        fingerprint.sensorInfoButton.performClick();
        assertEquals(FingerPrintSensorInfoQcom.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        // A value of 1000.5 hPa is written to sea_level_pressure as 100050, that is, 1000.5 times
        // 100.
        barometer.inputField.setText("1000.5");
        barometer.setButton.performClick();
        assertEquals("Sea level pressure set to 1000.5", text(barometer.altitudeText));
        assertEquals("in hundredths of hPa", "100050", read("sys/class/sensors/barometer_sensor/sea_level_pressure"));
    }

    @Test
    public void magneticAsahiShowsTheSelfTestRowsAndPasses() {
        // The stand-in's node: init 0, self test -21,13,-165, DAC 0, ADC 12,-7,38.
        MagneticAsahi screen = open(MagneticAsahi.class, null);
        // -21 and -165 are the first and third self-test values and 12 the first ADC value. The
        // title and valueText8 both read 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1", text(screen.titleText));
        assertEquals("-21", text(screen.valueText1));
        assertEquals("-165", text(screen.valueText3));
        assertEquals("12", text(screen.valueText4));
        assertEquals("1", text(screen.valueText8));
        assertEquals("PASS", text(screen.footerText));
    }

    @Test
    public void magneticAsahiPassesOnResumeAfterAFailedSelfTest() throws Exception {
        String passing = read("sys/class/sensors/magnetic_sensor/selftest");
        // Replaces the first field with 1, which fails; writing the passing text back and resuming
        // runs the self test again.
        node("sys/class/sensors/magnetic_sensor/selftest", "1" + passing.substring(1));
        ActivityController<MagneticAsahi> controller = start(MagneticAsahi.class, new Intent(app, MagneticAsahi.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("FAIL", text(controller.get().footerText));
        node("sys/class/sensors/magnetic_sensor/selftest", passing);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("PASS", text(controller.get().footerText));
    }

    @Test
    public void magneticAsahiSubShowsTheSelfTestRowsInTableOrder() {
        // Shows the same node values as MagneticAsahi, placed in textview01, 03, 11 and 22.
        MagneticAsahiSub screen = open(MagneticAsahiSub.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("-21", text(screen.findViewById(R.id.textview01)));
        assertEquals("-165", text(screen.findViewById(R.id.textview03)));
        assertEquals("12", text(screen.findViewById(R.id.textview11)));
        assertEquals("1", text(screen.findViewById(R.id.textview22)));
        assertEquals("PASS", text(screen.footerText));
    }

    @Test
    public void magneticMainActivityClosesOnTwoBackPressesWithinTwoSeconds() {
        MagneticMainActivity screen = open(MagneticMainActivity.class, null);
        // Key times of 10000, 12500 and 14000 ms give a first gap of 2500 ms, too long to close,
        // and a second of 1500 ms, which finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(10000, 10000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(12500, 12500, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertFalse("2.5 s apart", screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(14000, 14000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue("1.5 s apart", screen.isFinishing());
    }

    @Test
    public void magneticSubActivityShowsTheFieldAndTheOrientation() throws Exception {
        Sensor magnetometer = sensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor orientation = sensor(Sensor.TYPE_ORIENTATION);
        MagneticSubActivity screen = open(MagneticSubActivity.class, null);
        // Whole-number readings print without decimals, 10 rather than 10.0, while -20.5 keeps its
        // fraction.
        send(magnetometer, 10f, -20.5f, 30f);
        send(orientation, 45.5f, -3f, 2f);
        MagneticSensorView panel = (MagneticSensorView) screen.views.get(0);
        until("the field is shown", () -> text(panel.dataText).equals("MAGNETIC: 2, x: 10, y: -20.5, z: 30"));
        until("the orientation is shown", () -> text(panel.azimuthText).equals("AZIMUTH: 45.5"));
        assertEquals("PITCH: -3", text(panel.pitchText));
    }

    @Test
    public void powerNoiseGraphSubActivityComputesTheNoiseOfTheRawNode() throws Exception {
        PowerNoiseGraphSubActivity screen = open(PowerNoiseGraphSubActivity.class, null);
        // The first batch alternates x between 10 and 12, y at 20 and z between 0.5 and 6.5. That
        // gives deviations 1, 0 and 3, so selectedAxis moves from 2 to 1. The second batch, with z
        // between 0.5 and 20.5, gives 10 and moves it to 0.
        powerNoiseBatch(screen, "12,20,6.5", 2);
        assertEquals("1.000", screen.labels[0]);
        assertEquals("0.000", screen.labels[1]);
        assertEquals("3.000", screen.labels[2]);
        assertEquals("at most 7 on every axis passes", 1, screen.selectedAxis);
        powerNoiseBatch(screen, "12,20,20.5", 1);
        assertEquals("10 on z fails", 0, screen.selectedAxis);
    }

    /**
     * Feeds the raw node one batch: the driver's readings alternate between "10,20,0.5" and high,
     * one per sample, until the verdict (selectedAxis: 1 pass, 0 fail), set after the labels, leaves its value before.
     */
    private void powerNoiseBatch(PowerNoiseGraphSubActivity screen, String high, int before) throws Exception {
        int last = -1;
        // A new reading is written only when sampleIndex moves: even samples get the low line and
        // odd samples the high one. The loop stops after 6000 rounds of 2 ms, about twelve
        // seconds, without failing.
        for (int i = 0; i < 6000 && screen.selectedAxis == before; i++) {
            if (screen.sampleIndex != last) {
                last = screen.sampleIndex;
                node("sys/class/sensors/magnetic_sensor/raw_data", last % 2 == 0 ? "10,20,0.5" : high);
            }
            Thread.sleep(2);
        }
    }

    @Test
    @Config(application = BinderCopyingApplication.class, shadows = ShadowAppDexFile.class)
    public void theBackgroundMagneticSelfTestRepliesTheDriversVerdict() throws Exception {
        // The compass feature is set before the service is bound. The node first holds a passing
        // self test, and rewriting it with init status 1 makes the same request reply false.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        assertEquals(List.of(true), requestThroughTheService("BgMagneticSelfTestItem"));
        node("sys/class/sensors/magnetic_sensor/selftest", "1,-21,13,-165,0,0,12,-7,38,0");
        assertEquals("init status 1 fails", List.of(false), requestThroughTheService("BgMagneticSelfTestItem"));
    }

    /** Binds the test-item service as another program does and asks for one background item. */
    private List<Boolean> requestThroughTheService(String item) throws RemoteException {
        // REQ_PACKAGE names the caller. The service is only created and then bound through onBind,
        // and the request, with what 17, carries the item name under REQ.
        Intent bind = new Intent(app, HwModuleTestService.class).putExtra("REQ_PACKAGE", "com.example.client");
        HwModuleTestService service = Robolectric.buildService(HwModuleTestService.class, bind).create().get();
        List<Boolean> replies = new ArrayList<>();
        Message request = Message.obtain(null, 17);
        Bundle data = new Bundle();
        data.putString("REQ", item);
        request.setData(data);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only replies with what 15 are collected, and their RES boolean is the verdict.
                if (msg.what == 15) {
                    replies.add(msg.getData().getBoolean("RES"));
                }
            }
        });
        new Messenger(service.onBind(bind)).send(request);
        // Idling delivers the service's replies to the handler before the list is returned; a
        // reply posted after this idle is not counted.
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }
}
