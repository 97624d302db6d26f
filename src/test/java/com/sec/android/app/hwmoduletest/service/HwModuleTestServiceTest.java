/*
 * Binds a client to HwModuleTestService through Messengers and checks its message protocol. A
 * request's what selects the action: 10 and 16 list item names (answered with 14 and 19), 11
 * starts a screen and 17 runs a background item. Its "REQ" string names the item, and verdicts
 * come back with what 15 and a boolean "RES". bind() creates the service before each test, and
 * every request idles the main looper, so most replies are already recorded when request returns;
 * items that work on their own threads are waited for with await. Some tests point
 * SettingsStore.DEVICE_ROOT_PROPERTY at a temporary device folder; QFSManager.SENSOR.ok is shared
 * static state.
 */
package com.sec.android.app.hwmoduletest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sec.android.app.hwmoduletest.StandInPhone;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.SettingsStore;
import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.sec.android.app.hwmoduletest.activity.HallICTest;
import com.sec.android.app.hwmoduletest.activity.LightSensorReadTest;

/** A client bound to the test-item service, talking to it through Messengers as another app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BinderCopyingApplication.class, shadows = ShadowAppDexFile.class)
public class HwModuleTestServiceTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final List<Message> replies = new ArrayList<>();
    private Messenger service;
    private Messenger client;

    @Before
    public void bind() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), HwModuleTestService.class);
        bind.putExtra("REQ_PACKAGE", "com.example.client");
        // Only create() runs, and onBind is called directly; the returned binder, wrapped in a
        // Messenger, is the client's way to send to the service.
        HwModuleTestService svc = Robolectric.buildService(HwModuleTestService.class, bind).create().get();
        service = new Messenger(svc.onBind(bind));
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The delivered Message is recycled by the looper after handleMessage returns, so
                // a copy is stored instead.
                Message copy = Message.obtain(msg);
                replies.add(copy);
            }
        });
    }

    /**
     * Sets "REQ" only when req is non-null, so the listing requests carry no data bundle. It then
     * sends with replyTo set to client and idles once, so replies sent synchronously by the
     * service are already recorded.
     */
    private Message request(int what, String req) throws RemoteException {
        Message msg = Message.obtain(null, what);
        if (req != null) {
            Bundle data = new Bundle();
            data.putString("REQ", req);
            msg.setData(data);
        }
        msg.replyTo = client;
        service.send(msg);
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    /** Runs the main looper while the job's own threads work, until done holds (10 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms give the 10 s bound. On timeout it returns quietly and the
        // caller's assertions fail instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clears replies first so the single-reply check ignores earlier answers, then reads the names
     * from the string array under "RES".
     */
    private List<String> names(int what, int expectedReply) throws RemoteException {
        replies.clear();
        request(what, null);
        assertEquals(1, replies.size());
        assertEquals(expectedReply, replies.get(0).what);
        return Arrays.asList(replies.get(0).getData().getStringArray("RES"));
    }

    @Test
    public void listsTheSupportedItemsFoundInTheAppsOwnCode() throws RemoteException {
        List<String> ui = names(10, 14);
        // The camera items that the config enables are listed, the never-supported sensor hub item
        // is not, and feature-gated items follow the device's features.
        assertTrue(ui.toString(), ui.containsAll(Arrays.asList("UIMegaCamTestItem", "UIFrontCamTestItem")));
        assertFalse(ui.contains("UISensorHubTestItem"));
        assertFalse(ui.contains("UIGyroscopeTestItem"));
        assertFalse(names(16, 19).contains("BgGyroSelfTestItem"));

        // After the gyroscope feature is turned on, both listings must include the gyro items, so
        // the test expects the lists to be worked out again for each request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        assertTrue(names(10, 14).contains("UIGyroscopeTestItem"));
        assertTrue(names(16, 19).contains("BgGyroSelfTestItem"));
    }

    @Test
    public void aStartedScreenAnswersTheRequestWithItsResult() throws Exception {
        Message req = request(11, "UISensorTestItem");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.sec.android.app.hwmoduletest.activity.SensorTest", started.getComponent().getClassName());
        // The screen is started from the service, not from an activity, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The request Message travels as an extra and keeps its what of 11 through the Parcel copy
        // the test application makes.
        Message carried = started.getParcelableExtra(UITestItem.KEY_UI_REPLY_MSG);
        assertEquals(11, carried.what);
        assertTrue(replies.isEmpty());

        // The screen the item named reports its verdict through its base, once: the grid's pass
        // when it resumes, and the grid recreated on a time change, answer nothing more.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create() runs, so the verdict below is reported before the screen resumes.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started).create();
        BaseActivity activity = (BaseActivity) controller.get();
        activity.setTestResult(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals(15, replies.get(0).what);
        // The default of true makes a missing "RES" fail the assertion rather than pass as false.
        assertFalse(replies.get(0).getData().getBoolean("RES", true));

        controller.start().resume();
        // The time-change broadcast must recreate the activity, as assertNotSame checks, and the
        // new instance must not send a second reply.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
        assertEquals(1, replies.size());
        controller.pause().stop().destroy();
    }

    @Test
    public void theLightLevelScreenPassesOnlyWhenTheLevelChanges() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The light feature and sensor are registered before the request so the started screen can
        // find the sensor.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);

        request(11, "UILightLevelTestItem");
        ActivityController<LightSensorReadTest> controller =
                Robolectric.buildActivity(LightSensorReadTest.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LightSensorReadTest screen = controller.get();
        try {
            // In the dark the readings stay at level 1 and answer nothing.
            await(() -> screen.levelText.length() > 0);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("LEVEL 1", screen.levelText.getText().toString());
            assertTrue(replies.isEmpty());

            // 100 lux is over level 1's upper bound (15 lux): level 2, and the test passes.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
                    .setValues(new float[]{100f}).setTimestamp(1L).build(), light);
            // The reading is handled off the main thread, so the test polls until the pass
            // arrives.
            await(() -> !replies.isEmpty());
            assertEquals("LEVEL 2", screen.levelText.getText().toString());
            assertEquals(1, replies.size());
            assertTrue(replies.get(0).getData().getBoolean("RES"));
        } finally {
            // The screen is torn down in finally so that it is destroyed even when an assertion
            // fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theHallIcScreenAnswersAFailWhenLeftBeforePassing() throws Exception {
        request(11, "UIHallICTestItem");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<HallICTest> controller = Robolectric.buildActivity(HallICTest.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The Hall IC screen answers nothing while it stays open.
        assertTrue(replies.isEmpty());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertFalse(replies.get(0).getData().getBoolean("RES", true));
    }

    @Test
    public void anExternalCameraItemStartsTheCameraAppAndPassesAtOnce() throws RemoteException {
        // An external camera item starts the camera package with "front" as arg1 and replies with
        // a pass at once, without waiting for that app.
        request(11, "UIFrontCamTestItem");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.sec.factory.camera", started.getComponent().getPackageName());
        assertEquals("front", started.getStringExtra("arg1"));
        assertEquals(1, replies.size());
        assertEquals(15, replies.get(0).what);
        assertTrue(replies.get(0).getData().getBoolean("RES"));
    }

    @Test
    public void aBackgroundSelfTestRepliesWhatTheSensorDriverReports() throws Exception {
        // The gyroscope self-test node of a device copy: the stand-in's reading passes; with the
        // zero-rate flag (field 12) cleared it fails.
        File device = temp.newFolder("device");
        // The node sits under the temporary root at the same relative path as on a device, copied
        // from the repository's stubs folder.
        File node = new File(device, "sys/class/sensors/gyro_sensor/selftest");
        node.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/device/sys/class/sensors/gyro_sensor/selftest"), node.toPath());
        System.setProperty(SettingsStore.DEVICE_ROOT_PROPERTY, device.getPath());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);

        request(17, "BgGyroSelfTestItem");
        assertEquals(1, replies.size());
        assertEquals(15, replies.get(0).what);
        assertTrue(replies.get(0).getData().getBoolean("RES"));

        Files.write(node.toPath(), "0,0,0,2,-3,1,4,-1,2,12,-8,5,0,1".getBytes());
        replies.clear();
        // Repeating the same request must read the rewritten node again, so the second answer is
        // false.
        request(17, "BgGyroSelfTestItem");
        assertEquals(1, replies.size());
        assertFalse(replies.get(0).getData().getBoolean("RES", true));
    }

    @Test
    public void theBarometerSelfTestRepliesOnceWithWhatTheSensorReads() throws Exception {
        // A device without the temperature node: the sensor's own temperature (third value) counts.
        System.setProperty(SettingsStore.DEVICE_ROOT_PROPERTY, temp.newFolder("device").getPath());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(barometer);

        // 1013 hPa at 25 degrees passes; 200 hPa is below the 300 hPa of the range and fails.
        for (float pressure : new float[]{1013f, 200f}) {
            replies.clear();
            // The sensor event alone answers nothing; the verdict comes only after the main
            // looper's clock moves on.
            request(17, "BgBarometerSelfTestItem");
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(barometer)
                    .setValues(new float[]{pressure, 0f, 25f}).setTimestamp(1L).build(), barometer);
            assertTrue(replies.isEmpty());
            // Advancing 600 ms runs the delayed reply for the reading sent above.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(1, replies.size());
            assertEquals(15, replies.get(0).what);
            // The first round, at 1013 hPa, expects true; the second, at 200 hPa, expects false.
            assertEquals(pressure == 1013f, replies.get(0).getData().getBoolean("RES"));
        }
    }

    @Test
    public void theFingerprintNrscTestRepliesOnceWithTheSensorsVerdict() throws Exception {
        // The device lists its ultrasonic sensor; the fingerprint service writes its report there.
        try {
            for (boolean sensorOk : new boolean[]{true, false}) {
                // The flag is static and shared by every test, so finally restores true after both
                // rounds.
                QFSManager.SENSOR.ok = sensorOk;
                replies.clear();
                request(17, "BgFingerprintNRSCTestItem");
                // The fingerprint test replies from its own work, so the test polls until an
                // answer arrives.
                await(() -> !replies.isEmpty());
                assertEquals(1, replies.size());
                assertEquals(15, replies.get(0).what);
                assertEquals(sensorOk, replies.get(0).getData().getBoolean("RES"));
            }
        } finally {
            QFSManager.SENSOR.ok = true;
        }
    }

    @Test
    public void aFingerprintNrscRequestWhileOneRunsLeavesTheVerdictToTheFirstRequester() throws Exception {
        // Collects the verdicts sent to the second requester apart from the client's replies.
        List<Boolean> rejected = new ArrayList<>();
        Message second = Message.obtain(null, 17);
        second.setData(new Bundle());
        second.getData().putString("REQ", "BgFingerprintNRSCTestItem");
        second.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                rejected.add(msg.getData().getBoolean("RES"));
            }
        });
        // Message.obtain copies what and data from second; only replyTo is switched to the client.
        Message first = Message.obtain(second);
        first.replyTo = client;
        // Both requests are sent before any idle, so the second arrives while the first is still
        // running.
        service.send(first);
        service.send(second);
        await(() -> !replies.isEmpty());
        // The second requester gets a false at once, and the first still gets the single true
        // verdict.
        assertEquals(List.of(false), rejected);
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getData().getBoolean("RES"));
    }

    @Test
    public void anUnsupportedOrUnknownItemStartsNothing() throws RemoteException {
        // An unsupported item and an unknown name must both start nothing and send no reply.
        request(11, "UISensorHubTestItem");
        request(17, "NoSuchItem");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(replies.isEmpty());
    }
}
