package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.samsung.android.sensorhub.SensorHubService;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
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

/**
 * The README's start command: runs the program as Android would (App, then the manifest's
 * launcher activity), prints the screen's title and texts and saves target/start.png. With
 * -Dtap=LABEL it taps that menu entry and shows the screen that opens instead; with
 * -Dscreen=.ClassName (or a full class name) it opens that declared screen by its component name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartProgram {
    @Test
    public void start() throws Exception {
        // The device's nodes and settings come from the stand-in device unless told otherwise.
        if (System.getProperty("hwmoduletest.device.root") == null) {
            System.setProperty("hwmoduletest.device.root", "stubs/device");
        }
        // The framework's "sensorhub" service that the gesture screens use (stand-in, stubs/).
        SensorHubService.install(SensorHubManager.class, SensorHubManager::new);
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            // A screen opened by its component name, as Android opens a declared activity.
            String name = screen.startsWith(".") ? RuntimeEnvironment.getApplication().getPackageName() + screen : screen;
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
                    System.out.println("tapped " + tap + " -> " + (next == null ? "nothing started" : next.getComponent()));
                    if (next != null && next.getComponent() != null) {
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

    private static List<String> show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + activity.getClass().getName() + " title: " + activity.getTitle());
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
