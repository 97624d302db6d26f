package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.samsung.android.sensorhub.SensorHubService;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import fingerprint.daemon.ipc.DaemonProxy;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import vendor.ralmetro.hardware.biometrics.fingerprint.cap.CapFingerprintDaemon;
import vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon;

/**
 * The README's start command: runs the program as Android would (App, then the manifest's
 * launcher activity), prints the screen's title and texts and saves target/start.png. With
 * -Dtap=LABEL it taps that menu entry and shows the screen or dialog that opens instead (an intent
 * for another program is only printed); with -Dscreen=NAME (a declared activity's full, ".relative"
 * or simple class name) it opens that declared screen. The host plays the stand-in phone
 * (stubs/device/phone.txt, see StandInPhone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartProgram {
    @Test
    public void start() throws Exception {
        // The device's nodes and settings come from a copy of the stand-in device (target/device, so that
        // a run's writes stay out of stubs/) unless told otherwise.
        if (System.getProperty("hwmoduletest.device.root") == null) {
            System.setProperty("hwmoduletest.device.root", StandInPhone.copyDevice(java.nio.file.Paths.get("target")).toString());
        }
        // The framework's "sensorhub" service that the gesture screens use (stand-in, stubs/).
        SensorHubService.install(SensorHubManager.class, SensorHubManager::new);
        // The capacitive Ralmetro fingerprint daemon (stand-in, stubs/) as the device's binder service.
        DaemonProxy capDaemon = new DaemonProxy();
        capDaemon.remote = new CapFingerprintDaemon();
        ShadowServiceManager.addBinderService(IRalmetroFingerprintDaemon.SERVICE_NAME, IRalmetroFingerprintDaemon.class, capDaemon);
        // The stand-in phone's features and sensors.
        StandInPhone.install(RuntimeEnvironment.getApplication());
        // The phone's media player knows the raw tones: each is 4000 samples at 8 kHz, 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            // A screen opened by its component name, as Android opens a declared activity.
            String name = declaredScreen(screen);
            if (name == null) {
                return;
            }
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            show(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get());
            return;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertTrue("no launcher activity in the manifest", !launchers.isEmpty());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), main).setup().get();
        List<String> texts = show(activity);
        String tap = System.getProperty("tap");
        if (tap != null && !tap.isEmpty()) {
            ListView menu = findList(activity.getWindow().getDecorView());
            for (int i = 0; menu != null && i < menu.getCount(); i++) {
                if (tap.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                    menu.performItemClick(menu.getChildAt(i), i, i);
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (next == null && dialog != null && dialog.isShowing()) {
                        System.out.println("tapped " + tap + " -> a dialog");
                        shadowOf(Looper.getMainLooper()).idle();
                        show(dialog.getClass().getName(), dialog.getWindow().getAttributes().getTitle(), dialog.getWindow().getDecorView());
                        return;
                    }
                    System.out.println("tapped " + tap + " -> " + (next == null ? "nothing started" : next.getComponent()));
                    if (next != null && next.getComponent() != null
                            && !activity.getPackageName().equals(next.getComponent().getPackageName())) {
                        // Another program's screen: the host does not hold it, so only the intent shows.
                        System.out.println("  another program's screen, extras: " + next.getExtras());
                    } else if (next != null && next.getComponent() != null) {
                        Activity opened = Robolectric.buildActivity(
                                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                        show(opened);
                    }
                    return;
                }
            }
            System.out.println("no menu entry " + tap);
            return;
        }
        assertTrue("the launcher shows its menu: " + texts, texts.contains("Sensor"));
    }

    /** The declared activity that a name means (full, ".relative" or simple class name), or null. */
    private static String declaredScreen(String screen) throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
        String simple = screen.startsWith(".") ? screen.substring(1) : screen;
        for (ActivityInfo info : declared) {
            if (info.name.equals(screen) || info.name.equals(packageName + "." + simple)) {
                return info.name;
            }
        }
        for (ActivityInfo info : declared) {
            if (info.name.endsWith("." + simple)) {
                return info.name;
            }
        }
        System.out.println("no declared screen " + screen + "; the manifest declares:");
        for (ActivityInfo info : declared) {
            System.out.println("  " + info.name);
        }
        return null;
    }

    private static List<String> show(Activity activity) throws Exception {
        return show(activity.getClass().getName(), activity.getTitle(), activity.getWindow().getDecorView());
    }

    private static List<String> show(String name, CharSequence title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + name + " title: " + title);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
