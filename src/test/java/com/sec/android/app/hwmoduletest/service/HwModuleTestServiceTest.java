package com.sec.android.app.hwmoduletest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.SettingsStore;

/** A client bound to the test-item service, talking to it through Messengers as another app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BinderCopyingApplication.class, shadows = ShadowAppDexFile.class)
public class HwModuleTestServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final List<Message> replies = new ArrayList<>();
    private Messenger service;
    private Messenger client;

    private final String deviceRoot = System.getProperty(SettingsStore.DEVICE_ROOT_PROPERTY);

    @After
    public void restoreDevice() {
        if (deviceRoot == null) {
            System.clearProperty(SettingsStore.DEVICE_ROOT_PROPERTY);
        } else {
            System.setProperty(SettingsStore.DEVICE_ROOT_PROPERTY, deviceRoot);
        }
    }

    @Before
    public void bind() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), HwModuleTestService.class);
        bind.putExtra("REQ_PACKAGE", "com.example.client");
        HwModuleTestService svc = Robolectric.buildService(HwModuleTestService.class, bind).create().get();
        service = new Messenger(svc.onBind(bind));
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                replies.add(copy);
            }
        });
    }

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
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Message carried = started.getParcelableExtra(UITestItem.KEY_UI_REPLY_MSG);
        assertEquals(11, carried.what);
        assertTrue(replies.isEmpty());

        // The screen the item named reports its verdict through its base.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        BaseActivity activity = (BaseActivity) Robolectric.buildActivity(screen, started).create().get();
        activity.setTestResult(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals(15, replies.get(0).what);
        assertFalse(replies.get(0).getData().getBoolean("RES", true));
    }

    @Test
    public void anExternalCameraItemStartsTheCameraAppAndPassesAtOnce() throws RemoteException {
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
        request(17, "BgGyroSelfTestItem");
        assertEquals(1, replies.size());
        assertFalse(replies.get(0).getData().getBoolean("RES", true));
    }

    @Test
    public void anUnsupportedOrUnknownItemStartsNothing() throws RemoteException {
        request(11, "UISensorHubTestItem");
        request(17, "NoSuchItem");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(replies.isEmpty());
    }
}
