/*
 * Drives older hardware-test screens under Robolectric and checks the values they display: each
 * test opens a screen, feeds it input and reads its views. Input comes from three sources: files
 * written with node under the per-test device copy, sensor events pushed through the shadow
 * SensorManager with addSensor and send, and framed messages handed to HealthCoverDevice. Screens
 * opened with open are registered with the DeviceCopy rule and closed after each test. The rule
 * also sets the device root that SettingsStore resolves against, so node only works inside a test.
 * Screens that update from their own threads are polled with waitFor, which idles the main looper
 * between checks.
 */
package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.fingerprint.test2.SettingsStore;

import com.samsung.android.healthcover.HealthCoverDevice;
import com.sec.dmc.hsl.android.shap.ShapCommon;
import com.sec.dmc.hsl.android.shap.ShapExtendedMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Older screens show values computed from their stand-in device or from sensor events. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreenValuesTest {
    /**
     * Before each test the rule copies the device tree into a temporary folder and points
     * SettingsStore at it, so node writes never reach the shared stub files; after the test it
     * closes every controller passed to keep.
     */
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Before
    public void setUp() {
        // Every media source reports a 500 ms duration and no preparation delay, so screens that
        // play raw tones can prepare and start them in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Writes a keyed node of the device root (shared with OlderGestureScreensTest). */
    static void node(String key, String value) throws Exception {
        // The key is resolved to a node path and then to a file under the current device root, so
        // the write lands in this test's copy only while the rule is active.
        File file = SettingsStore.deviceFile(SettingsStore.getNodePath(key));
        // Some nodes sit in directories the copied tree lacks; mkdirs creates them and does
        // nothing if they already exist.
        file.getParentFile().mkdirs();
        // The value is written raw, with no trailing newline, and replaces any earlier content, so
        // a screen reads exactly the given text, such as 253.
        Files.write(file.toPath(), value.getBytes());
    }

    /** Opens a declared screen by its component name, as Android does. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Setting the class name gives the intent an explicit component, as a launch through the
        // manifest would. keep hands the controller to the rule, so the screen is closed even when
        // an assertion fails.
        return device.keep(Robolectric.buildActivity(screen, intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName())));
    }

    private static Sensor addSensor(int type) {
        // The shadow sensor is registered with the application's SensorManager, so a screen
        // created afterwards can look it up by type.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors().addSensor(sensor);
        return sensor;
    }

    private static ShadowSensorManager sensors() {
        // The shadow is looked up on each call rather than cached, so it always belongs to the
        // current test's application.
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    private static void send(Sensor sensor, float... values) {
        // Every event carries high accuracy and timestamp 1, so screens that gate on accuracy
        // accept it. Passing the sensor limits delivery to listeners registered for that sensor.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(1L).build(), sensor);
    }

    /** Waits for a screen whose own timer thread posts its updates. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // The deadline uses wall-clock time because the screen's timer thread runs in real time,
        // not on the looper's paused clock.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs whatever the timer thread has posted to the main looper so far; the
            // short sleep then gives that thread time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a value that appears right at the
        // deadline still passes; a timeout fails with this message.
        assertTrue("the screen did not show it", done.getAsBoolean());
    }

    static String text(View view, int id) {
        // The id must name a TextView under the given view; otherwise the cast or the null result
        // throws instead of returning empty text.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // The row view is built straight from the adapter with no recycled view, so a row can be
        // checked even if the list has not laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    /** A heart rate message of the health cover (message 0x50: status, mean HR, beat ticks), framed. */
    private static byte[] heartRateFrame(int meanHr) {
        // Only the message code at index 2 and the mean rate at index 5 are set, and every other
        // byte stays zero. The cast keeps the low 8 bits, so 72 stays 72 but rates above 255 would
        // wrap.
        byte[] message = new byte[20];
        message[2] = 0x50;
        message[5] = (byte) meanHr;
        // makeDataPacket adds the framing around the raw message, so HealthCoverDevice.send
        // receives a complete packet rather than the bare message.
        return ShapCommon.makeDataPacket(message);
    }

    @Test
    public void ecgGraphShowsTheHeartRateTheCoverSends() {
        // This screen is built without open, so the rule does not close it; the test closes it
        // itself at the end.
        ActivityController<ECGGraphActivity> controller = Robolectric.buildActivity(ECGGraphActivity.class).setup();
        ECGGraphActivity activity = controller.get();

        // The frame is sent only after the start button is clicked, the order in which the screen
        // is used.
        activity.findViewById(R.id.start_button).performClick();
        HealthCoverDevice.send(heartRateFrame(72));
        // Idling delivers whatever the cover callback posted to the main thread before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Heart rate : 72", ((TextView) activity.findViewById(R.id.hr_value_txt)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void theCoversProductInfoKeepsItsManufactureMonth() {
        // Extended product info of 6 bytes: product type, year 2026, month 12, day 17
        byte[] message = {ShapCommon.SHAP_MSGTYPE_EXTENDED, 0, ShapCommon.SHAP_EXTMSG_COMMON_PRODUCT_INFO, 0, 6, 0, 0, 0,
                3, 0, (byte) 0xEA, 0x07, 12, 17};
        // parseCommonMessage returns a base type; the cast fails if the message is not parsed as
        // product information.
        ShapExtendedMessage.ShapExtMsgComonProductInfomation info =
                (ShapExtendedMessage.ShapExtMsgComonProductInfomation) ShapCommon.parseCommonMessage(message);

        assertEquals(2026, info.mManufactureDate.get(Calendar.YEAR));
        // Calendar months count from zero, so the month byte 12 must come out as DECEMBER (11),
        // not as 12.
        assertEquals(Calendar.DECEMBER, info.mManufactureDate.get(Calendar.MONTH));
        assertEquals(17, info.mManufactureDate.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void tempHumidShowsTheCompensatedValueOnlyAtHighAccuracy() {
        // The lifecycle stops after create so that both sensors are in the activity's
        // SensorManager before start and resume run.
        ActivityController<TempHumidTest> controller = Robolectric.buildActivity(TempHumidTest.class).create();
        TempHumidTest activity = controller.get();
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        Sensor temperature = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Sensor humidity = ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY);
        shadowSensors.addSensor(temperature);
        shadowSensors.addSensor(humidity);
        controller.start().resume().visible();

        // Each event carries two values: the test expects the first as the compensated reading and
        // the second as the raw one, here 23.5 and 24.25.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(temperature)
                .setValues(new float[] {23.5f, 24.25f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setTimestamp(1L).build(), temperature);
        // Humidity is sent at medium accuracy, which the screen shows as 2, while temperature at
        // high accuracy shows as 3.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(humidity)
                .setValues(new float[] {41.0f, 40.5f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
                .setTimestamp(1L).build(), humidity);
        // Advancing the looper clock by one second lets any delayed refresh posted by the screen
        // run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("23.5", ((TextView) activity.findViewById(R.id.temp_comp)).getText().toString());
        assertEquals("24.25", ((TextView) activity.findViewById(R.id.temp_raw)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.temp_acc)).getText().toString());
        // Below the highest accuracy the compensated humidity is not trusted.
        assertEquals("- -", ((TextView) activity.findViewById(R.id.humid_comp)).getText().toString());
        assertEquals("40.5", ((TextView) activity.findViewById(R.id.humid_raw)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.humid_acc)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void gyroscopeSelfTestShowsTheRestingBiasAndPasses() throws Exception {
        Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
        // The sensor is added before the screen is created, and the controller stops after start
        // so the feeder is running before resume begins sampling.
        ActivityController<GyroscopeSelfTest> controller = open(GyroscopeSelfTest.class, new Intent()).create().start();
        // The factory test samples the gyroscope while the screen resumes.
        Thread feeder = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // A constant rate of 0.01, -0.02 and 0 rad/s gives fixed biases of 0.573,
                    // -1.146 and 0 dps and a zero RMS.
                    send(gyroscope, 0.01f, -0.02f, 0f);
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    // the listener list changed while sending; send again
                }
            }
        });
        feeder.start();
        controller.resume();
        // Interrupting after resume returns ends the feeder, and join waits for it, so no event
        // reaches the screen once the assertions start.
        feeder.interrupt();
        feeder.join();
        GyroscopeSelfTest screen = controller.get();

        // 0.01 rad/s is 0.573 dps; the RMS of a steady rate is 0
        assertEquals("\nX : 0.573\nY : -1.146\nZ : 0.0", text(screen.getWindow().getDecorView(), R.id.xyz_x_str));
        assertEquals("\nX : 0.0\nY : 0.0\nZ : 0.0", text(screen.getWindow().getDecorView(), R.id.prime_x_str));
        assertEquals(screen.getString(R.string.pass), text(screen.getWindow().getDecorView(), R.id.result));
        // The screen reports the pass through its activity result as well as through the result
        // text.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void dualReceiverOffersThePiezoReceiverWithTheFolderClosed() throws Exception {
        // The hall node reads 0 here, the state that the test name treats as the folder closed.
        node("PATH_HALLIC_STATE", "0");
        ReceiverTestDual screen = open(ReceiverTestDual.class, new Intent()).setup().get();
        ShadowAudioManager audio = shadowOf((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE));
        // Right after setup the route parameter is already rcv, and the normal receiver's button
        // is drawn at half alpha.
        assertEquals("rcv", audio.getParameter("factory_test_route"));
        assertEquals(0.5f, screen.findViewById(R.id.normal_receiver).getAlpha(), 0f);

        screen.findViewById(R.id.piezo_receiver).performClick();

        assertEquals("rcv_piezo", audio.getParameter("factory_test_route"));
    }

    @Test
    public void multiCountReceiverLoopsTheChosenLowTone() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records each shadow MediaPlayer the screen makes, so the test can
        // count the players and check their source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ReceiverTestMultiCnt screen = open(ReceiverTestMultiCnt.class, new Intent()).setup().get();

        screen.findViewById(R.id.freq_500).performClick();

        ShadowAudioManager audio = shadowOf((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE));
        assertEquals("rcv_lf", audio.getParameter("factory_test_route"));
        // After the 500 Hz click there is exactly one player, looping the matching low-tone
        // resource.
        assertEquals(1, players.size());
        assertEquals(R.raw.lf_500hz_0db, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
    }

    private static MotionEvent touch(int action, float x, float y, int toolType) {
        // Builds a single-pointer event with an explicit tool type, which the simpler obtain
        // overloads cannot set, so the screen can tell stylus from finger.
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = toolType;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        // Down and event time are 0, meta and button state 0, x and y precision 1, and device,
        // edge flags, source and flags 0.
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void tap(View view, float x, float y, int toolType) {
        // Each tap is a down followed by an up at the same point, dispatched through the view's
        // normal touch path.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y, toolType));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y, toolType));
    }

    @Test
    public void secondScreenPassesOnceEachRowOfTheEdgeStripHasPenAndFinger() {
        SecondLcdTest screen = open(SecondLcdTest.class, new Intent().putExtra("RemoteCall", true)).setup().get();
        View matrix = screen.getWindow().getDecorView(); // touched through the window, as a finger does
        Point size = new Point();
        // The display size gives the strip's extent. rows is the number of Y channels, so each row
        // is the display height divided by 35.
        screen.getWindowManager().getDefaultDisplay().getSize(size);
        int rows = 35; // TSP_Y_AXIS_CHANNEL
        // Tapping at (row + 0.5) times this height hits the middle of each row, away from the
        // boundaries where rounding could pick a neighbour.
        float rowHeight = (float) size.y / rows;

        for (int row = 0; row < rows; row++) {
            // x is the last pixel column, so every tap falls in the rightmost edge strip.
            tap(matrix, size.x - 1, (row + 0.5f) * rowHeight, MotionEvent.TOOL_TYPE_STYLUS);
            tap(matrix, size.x - 1, (row + 0.5f) * rowHeight, MotionEvent.TOOL_TYPE_FINGER);
        }
        // Once every row has had both a pen tap and a finger tap, the screen has still not
        // finished; the pass is taken only on the next touch.
        assertTrue(!screen.isFinishing());
        // One more finger tap in row 0 makes the screen finish with RESULT_OK.
        tap(matrix, size.x - 1, rowHeight / 2, MotionEvent.TOOL_TYPE_FINGER);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void tempHumidDisplayAddsARowOfTheManagerSensorsReadings() throws Exception {
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Sensor humidity = addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        TempHumidDisplay screen = open(TempHumidDisplay.class, new Intent()).setup().get();

        send(temperature, 23.5f, 24.25f);
        send(humidity, 41.0f, 40.5f);
        // The one-second idle lets delayed updates run, but the list is filled by the screen's own
        // timer, hence the wait of up to seven seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ListView list = (ListView) screen.findViewById(R.id.hist_nv_list);
        waitFor(() -> list.getAdapter().getCount() > 0, 7000);

        View first = row(screen, R.id.hist_nv_list, 0);
        assertEquals("1", text(first, R.id.measured_count));
        assertEquals("24.25", text(first, R.id.measured_value_temp_raw));
        // 41.0 is the first humidity value, the compensated one, while the temperature column
        // shows the raw 24.25.
        assertEquals("41.0", text(first, R.id.measured_value_humid_comp));
        // Both events carried high accuracy, so the check column reads 3.0 for temperature and 3.0
        // for humidity.
        assertEquals("3.0 / 3.0", text(first, R.id.measured_value_comp_check));
    }

    /**
     * Legacy graphics mode makes the shadow canvas record drawn text, which getDrawnTextEvent
     * reads back in drawing order.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void tempHumidGraphDrawsTheLatestSensorValues() {
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Sensor humidity = addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        TempHumidGraphActivity screen = open(TempHumidGraphActivity.class, new Intent()).setup().get();

        send(temperature, 23.5f, 24.25f);
        send(humidity, 41.0f, 40.5f);

        View graph = screen.findViewById(R.id.temphumid_sensor_graph);
        // The 400 by 400 bitmap is only a target for the draw; the assertions read the recorded
        // text, not pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        assertEquals("Temp comp : 23.5  raw : 24.25", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("Humid comp : 41.0  raw : 40.5", shadowOf(canvas).getDrawnTextEvent(1).text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void platformSensorsOfOneValueGiveItAsBothCompensatedAndRaw() throws Exception {
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Sensor humidity = addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        TempHumidGraphActivity graphScreen = open(TempHumidGraphActivity.class, new Intent()).setup().get();
        // Both screens are open at once, so the same single-value events reach the graph and the
        // values screen.
        TempHumidTest valuesScreen = open(TempHumidTest.class, new Intent()).setup().get();

        // Each event has only one value, and both screens then show it as both the compensated and
        // the raw reading.
        send(temperature, 23.5f);
        send(humidity, 41.0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        graphScreen.findViewById(R.id.temphumid_sensor_graph).draw(canvas);
        assertEquals("Temp comp : 23.5  raw : 23.5", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("Humid comp : 41.0  raw : 41.0", shadowOf(canvas).getDrawnTextEvent(1).text);
        assertEquals("23.5", ((TextView) valuesScreen.findViewById(R.id.temp_raw)).getText().toString());
        assertEquals("41.0", ((TextView) valuesScreen.findViewById(R.id.humid_raw)).getText().toString());
    }

    @Test
    public void thermistorsShowTheNodesInDegreesWithTheBatteryInItsColumn() throws Exception {
        // Node values are tenths of a degree: 253 reads as 25.3, -41 as -4.1 and 305 as 30.5.
        node("SEC_EXT_THERMISTER_TEMP", "253");
        node("HUMITEMP_THERMISTER_PAM", "-41");
        node("BATTERY_TEMP", "305");
        TempHumidThermistor screen = open(TempHumidThermistor.class, new Intent()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The list fills from the screen's own timer, so the test waits up to three seconds for
        // the first row.
        waitFor(() -> list.getAdapter().getCount() > 0, 3000);

        View first = row(screen, R.id.list, 0);
        assertEquals("25.3", text(first, R.id.measured_value_thermistor_ap));
        assertEquals("-4.1", text(first, R.id.measured_value_thermistor_pam));
        assertEquals("30.5", text(first, R.id.measured_value_thermistor_chg));
        // Without sensor hub thermistors their columns stay blank.
        assertEquals(" ", text(first, R.id.measured_value_thermistor_sensorhub_batt1));
    }

    @Test
    public void uvTestShowsTheChannelsAndTheScaledIndexInATableBuiltOnce() throws Exception {
        Sensor uv = addSensor(65565);
        ActivityController<UVTest> controller = open(UVTest.class, new Intent()).setup();
        // A pause and resume follow setup, yet the table must still hold one header and two rows,
        // not a second set.
        controller.pause().resume();
        UVTest screen = controller.get();
        send(uv, 0.3f, 120f, 45f);

        TableLayout table = (TableLayout) screen.findViewById(R.id.uv_table);
        // The sensor names no vendor; the sensor test menu's UV entry names ADI: a header and two rows.
        assertEquals(3, table.getChildCount());
        TableRow adc = (TableRow) table.getChildAt(1);
        TableRow calc = (TableRow) table.getChildAt(2);
        // The calc cell is updated later by the screen, so the test polls for 7.5 before reading
        // the ADC cells, 120 and 45.
        waitFor(() -> "7.5".equals(((TextView) calc.getChildAt(1)).getText().toString()), 3000);
        assertEquals("120", ((TextView) adc.getChildAt(1)).getText().toString());
        assertEquals("45", ((TextView) adc.getChildAt(2)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void uvDisplayAddsRowsInTheHeadersColumnOrder() throws Exception {
        Sensor uv = addSensor(65565);
        ActivityController<UVDisplay> controller = open(UVDisplay.class, new Intent()).setup();
        controller.pause().resume();
        UVDisplay screen = controller.get();
        send(uv, 0.5f, 200f, 80f);
        // Rows are recorded only after the display-on button is clicked; they then come from the
        // screen's timer.
        screen.findViewById(R.id.uv_display_on).performClick();
        ListView list = (ListView) screen.findViewById(R.id.uv_display_listview);
        waitFor(() -> list.getAdapter().getCount() > 0, 3000);

        ViewGroup header = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.uv_display_upper)).getChildAt(0);
        // The upper area holds a single header row, so the pause and resume did not add another.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.uv_display_upper)).getChildCount());
        ViewGroup first = (ViewGroup) row(screen, R.id.uv_display_listview, 0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < first.getChildCount(); i++) {
            // Hidden cells are skipped, so the comparison covers only the visible columns, in the
            // header's order.
            if (first.getChildAt(i).getVisibility() == View.VISIBLE) {
                cells.add(((TextView) first.getChildAt(i)).getText().toString());
            }
        }
        // A positive width shows that the header has been laid out, not just filled.
        assertTrue(header.getChildAt(1).getWidth() > 0);
        assertEquals("UV A", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("UV calc", ((TextView) header.getChildAt(3)).getText().toString());
        // Row number 1, then UV A 200.0, the next channel 80.0 and UV calc 12.5, matching the
        // header's columns.
        assertEquals(List.of("1", "200.0", "80.0", "12.5"), cells);
        controller.pause().stop().destroy();
    }

    @Test
    public void uvIcCheckPassesWhenTheProductIdMatchesTheSpec() throws Exception {
        // The node holds the id in upper case while the spec is shown in lower case, and the check
        // still passes.
        node("UV_PROD_ID", "0X91");
        UVICcheck screen = open(UVICcheck.class, new Intent()).setup().get();

        screen.findViewById(R.id.uv_ic_check_test).performClick();

        assertEquals("(Spec : 0x91)", text(screen.getWindow().getDecorView(), R.id.uv_ic_check_spec));
        assertEquals("0X91", text(screen.getWindow().getDecorView(), R.id.uv_ic_check_id));
        assertEquals("PASS", text(screen.getWindow().getDecorView(), R.id.uv_ic_check_result));
    }

    @Test
    public void irThermometerShowsTheBodyTempOfAVendorEventWithSpareValues() {
        Sensor thermometer = addSensor(65566);
        IRThermometerTest screen = open(IRThermometerTest.class, new Intent()).setup().get();
        screen.findViewById(R.id.btn_thermo_test_onoff).performClick();

        // values: rawTa, rawTo, taData, bodyTemp, toData, then the vendor type's spare slots
        for (int i = 0; i < 14; i++) {
            // Sixteen values in all: the five named readings, then eleven zero spare slots.
            send(thermometer, 2500f, 3600f, 25f, 36.5f, 36.2f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
        }

        assertEquals("36.5", text(screen.getWindow().getDecorView(), R.id.body_temp));
        assertEquals("36.2", text(screen.getWindow().getDecorView(), R.id.to_value));
    }

    @Test
    public void thermistorsSampleAgainAfterAPauseAndKeepTheSignBelowOneDegree() throws Exception {
        // -5 tenths is -0.5; the sign must survive even though the whole-degree part is 0.
        node("SEC_EXT_THERMISTER_TEMP", "-5");
        ActivityController<TempHumidThermistor> controller = open(TempHumidThermistor.class, new Intent()).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list);
        // Exactly one row appears after the first sampling.
        waitFor(() -> list.getAdapter().getCount() == 1, 3000);

        // Pausing and resuming must start the sampling again, which adds a second row; the new
        // reading is in row 1.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2, 3000);
        assertEquals("-0.5", text(row(controller.get(), R.id.list, 1), R.id.measured_value_thermistor_ap));
    }
}
