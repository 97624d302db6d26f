/*
 * Shows the test menu that TestMenuUtils builds and turns a tap into startTest with that item's
 * id. Ids 0 to 3 fill the screen with a colour dialog, 500 and 501 open the camera test program
 * for the rear or front camera, and every other id goes through screenOf to a class name in this
 * app's activity package. The speaker buttons are kept in speakerButtons, whose receivers are
 * unregistered and whose speaker sound is stopped when the launcher is destroyed.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.dialog.LoggerManager;
import app.fingerprint.BaseActivity;
import app.fingerprint.DispatchClickListener;
import app.fingerprint.HwModuleClickListener;
import app.fingerprint.HwModuleKeyListener;
import app.fingerprint.test2.TestMenuItem;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.TestMenuUtils;
import app.hardware.AudioRouteController;
import app.view.SpeakerEntry;
import app.view.SpeakerTestButton;

import com.sec.android.app.hwmoduletest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the test menu from TestMenuUtils; a tap opens the test of that id. The
 * speaker buttons sit above the menu, and Back asks before the screen closes.
 */
public class HwModuleTest extends BaseActivity {
    public static final int NO_FLAG = 0;
    /**
     * Its state list holds the SPK button added in onCreate; onDestroy unregisters its receivers.
     */
    public LoggerManager speakerButtons;
    /**
     * Kept in the same order as the list rows, so a row position indexes it directly.
     */
    public List<TestMenuItem> menuItems;

    public HwModuleTest() {
        super("HwModuleTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hwmodule_test);
        findViewById(R.id.speaker_button).setOnClickListener(new DispatchClickListener(0, this));
        this.speakerButtons = new LoggerManager(this);
        SpeakerTestButton speakerTestButton = new SpeakerTestButton(this);
        speakerTestButton.initEntries(new SpeakerEntry("OFF", "SPK OFF"), new SpeakerEntry("SPK", "SPK ON"));
        ((LinearLayout) findViewById(R.id.speaker_buttons)).addView(speakerTestButton);
        ((ArrayList<SpeakerTestButton>) this.speakerButtons.state).add(speakerTestButton);

        // Fetched once per creation; ArrayAdapter with simple_list_item_1 shows each item by its
        // toString.
        this.menuItems = TestMenuUtils.getMenuItems(this);
        ListView menuList = (ListView) findViewById(R.id.menu_list);
        menuList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.menuItems));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this same list, so position is also the index into
                // menuItems.
                startTest(menuItems.get(position).id);
            }
        });
    }

    /** Opens the test of a menu id: a colour fill, the camera program, or the test screen. */
    public void startTest(int id) {
        ModuleLog.logWithLevel(0, CLASS_NAME, "startTest", "id : " + id);
        // Colour ids come first, then the two camera ids; only the remaining ids are looked up in
        // screenOf.
        switch (id) {
            case 0:
                showColor(Color.RED);
                return;
            case 1:
                showColor(Color.GREEN);
                return;
            case 2:
                showColor(Color.BLUE);
                return;
            case 3:
                showColor(Color.BLACK);
                return;
            case 500:
            case 501:
                Intent camera = new Intent();
                camera.setClassName("com.sec.factory.camera", "com.sec.android.app.camera.CameraTestActivity");
                camera.putExtra("testtype", "HW");
                // 500 sends arg1 "rear" and 501 sends "front"; both send testtype "HW".
                camera.putExtra("arg1", id == 500 ? "rear" : "front");
                camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                start(camera);
                return;
            default:
                // For example, id 280 gives "HallICTest" and opens packageName +
                // ".activity.HallICTest"; an id such as 999 gives null and only logs.
                String screen = screenOf(id);
                if (screen == null) {
                    ModuleLog.logWithLevel(1, CLASS_NAME, "startTest", "no screen for id " + id);
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(this, getPackageName() + ".activity." + screen);
                // Both ids open the same screen, so the id travels as the testID extra; no other
                // screen gets it.
                if (id == 200 || id == 201) {
                    intent.putExtra("testID", id);
                }
                start(intent);
        }
    }

    /** The screen (class name in the activity package) that a menu id opens, or null. */
    public static String screenOf(int id) {
        // Returns the bare class name; startTest adds the package and ".activity" in front of it.
        switch (id) {
            case 10: return "SubDisplay";
            case 100: return "ReceiverTest";
            case 103: return "LoopbackTest";
            case 200:
            case 201: return "TspPatternStyleX";
            case 202: return "SubTouchTest";
            case 220: return "SubKeyTest";
            case 250: return "SpenAccuracyTest";
            case 251: return "SpenHoveringDrawTest";
            case 280: return "HallICTest";
            case 300: return "VibrationTest";
            case 400: return "SensorTest";
            case 410: return "GripSensorWorkingTest";
            case 600: return "MSTTest";
            default: return null;
        }
    }

    /**
     * If no activity matches the intent, the exception is logged and the launcher stays open.
     */
    private void start(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ModuleLog.logException(e);
        }
    }

    /** Fills the screen with one colour; a touch closes it again. */
    private void showColor(int color) {
        // The full-screen theme without a title bar lets the colour cover the whole display.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View fill = new View(this);
        fill.setBackgroundColor(color);
        // A tap anywhere on the fill dismisses the dialog and returns to the menu.
        fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(fill);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back alone never closes the screen; closing is
        // left to the exit button's and key listeners.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_title)
                .setPositiveButton(R.string.exit, new HwModuleClickListener(this))
                .setOnKeyListener(new HwModuleKeyListener(this))
                .show();
    }

    @Override
    public void onDestroy() {
        // Done before super.onDestroy, while the activity's receivers are still registered.
        this.speakerButtons.unregisterReceivers();
        // The SPK button's looping sound ends with the launcher.
        AudioRouteController.getInstance(this).stopSpeakerTest(0);
        super.onDestroy();
    }
}
