/*
 * Runs a fingerprint calibration screen. Each resume sets a test brightness, places a circle and
 * two indicator rings at the sensor position from a stored setting, and hands stepTask to the
 * fingerprint manager's prepareSnr. Each pause restores the saved backlight and mask settings,
 * calls initTest and finishes the activity, so a paused screen is never resumed. The start button
 * moves to step 3 and posts a TaskRunner 500 ms later. updateStep maps step numbers to visible
 * controls.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.samsung.android.displaysolution.SemDisplaySolutionManager;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.FingerPrintResultView;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;

import app.compat.CompatHelper;

import devices.FingerprintBacklight;

import fingerprint.test.FpUtil;

import fingerprinttest.FingerprintTestFactory;

import java.util.List;

import app.fingerprint.test.TaskRunner;

import viewmodel.ViewModelFactory;

public class FingerprintCalTestRalmetro extends BaseActivity implements View.OnClickListener {
    public TextView titleText, stepText, errorText;
    public Button startButton;
    public ImageView circleImage, indicatorLarge, indicatorSmall;
    public Button exitButton;
    public GradientDrawable circleDrawable;
    /**
     * Fill color for the drawn circle. -1 as an ARGB int is opaque white, kept unless the fourth
     * field of FINGERPRINT_TEST_TARGET_NIT parses as a color.
     */
    public int circleColor = -1;
    /**
     * Chosen in onResume from Build.HARDWARE. It receives the test level on resume and
     * savedBacklight on pause.
     */
    public String backlightKey;
    /**
     * Fixed at 2550 with local HBM; otherwise the brightness the display reports for the
     * configured nit. It is unchanged when none is found.
     */
    public String targetNit;
    /**
     * Read just before onResume overwrites the backlight. It is restored in onPause only when
     * non-null.
     */
    public String savedBacklight;
    /**
     * valueOff is written on pause, valueOn on resume, and valueMask after valueOn on resume when
     * local HBM is present.
     */
    public final String valueOff = "0";
    public final String valueOn = "1";
    public final String valueMask = "2";
    /**
     * Set once in onCreate. Local HBM fixes the level and skips the circle; the self-mask flag
     * draws the circle through fp_green_circle instead of circleImage.
     */
    public boolean hwLightSupported, localHbmSupported;
    public ImageView maskImage;
    public int screenWidth, screenHeight;
    public FingerPrintResultView resultView;
    public FingerprintTestFactory fingerprintService;
    public List items;

    /**
     * Passed to prepareSnr at the end of every onResume, whether or not the position was read.
     */
    public final ViewModelFactory stepTask = new ViewModelFactory(5);
    public final ResultDispatcher pollTask = new ResultDispatcher(6, this);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the exit and start buttons register this listener. Other ids do nothing.
        if (id == R.id.finger_exit) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "exit button");
            finish();
        } else if (id == R.id.finger_start) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "start button");
            // Step 3 hides the start button and indicators before the TaskRunner is posted with a
            // 500 ms delay on a Handler bound to this thread's looper.
            updateStep(3);
            (new Handler()).postDelayed(new TaskRunner(7, this), 500L);
        }
    }

    public FingerprintCalTestRalmetro() {
        super("FingerprintCalTestRalmetro");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_cal_test);
        ModuleLog.setRemoveSystemUI(getWindow());

        titleText =  findViewById(R.id.fp_text_view_title);
        // Push the title below the system bars
        ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
        // Margin-based params get a top margin and AbsoluteLayout params a y position, both equal
        // to the cutout height from the current window insets. Any other type only logs a warning.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            titleText.setLayoutParams(params);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) layoutParams;
            params.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            titleText.setLayoutParams(params);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }

        // Read once here. onResume uses these flags to choose how brightness and the circle are
        // handled.
        hwLightSupported = FpUtil.hasSelfMaskVersion();
        localHbmSupported = FpUtil.hasLocalHbm();
        ModuleLog.logWithLevel(0, CLASS_NAME, "onCreate", "isSupportLocalHBM : " + localHbmSupported + "isHwLightSupported : " + hwLightSupported);
        fingerprintService = (FingerprintTestFactory) CompatHelper.getFingerprintHelper(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes onResume: the hardware circle is turned off, the monitoring broadcast is
        // restarted, and the backlight is restored.
        if (hwLightSupported) {
            SettingsStore.writeFile("/sys/class/lcd/panel/fp_green_circle", valueOff, true);
        }
        sendBroadcast(new Intent("com.samsung.android.aircommandmanager.START_MONITORING"));
        // A null savedBacklight means onResume read nothing, so the backlight and LCD_LOCAL_HBM
        // settings are left alone.
        if (savedBacklight != null) {
            SettingsStore.setSetting(backlightKey, savedBacklight);
            if (localHbmSupported) {
                // LCD_LOCAL_HBM goes 1 then 0 here, matching the 1-then-2 order used on resume.
                SettingsStore.setSetting("LCD_LOCAL_HBM", valueOn);
                SettingsStore.setSetting("LCD_LOCAL_HBM", valueOff);
            }
        }
        fingerprintService.initTest();
        // Finishing on every pause means a new instance repeats onCreate and onResume when the
        // test is opened again.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ModuleLog.logWithLevel(0, CLASS_NAME, "initialize", "");
        indicatorLarge = findViewById(R.id.finger_indicator_1);
        // Views, including resultView, are looked up on each resume. The circle shape is cast to
        // GradientDrawable so its fill can be recolored.
        circleDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.circle, null);
        indicatorSmall = findViewById(R.id.finger_indicator_2);
        maskImage = findViewById(R.id.fp_test_mask);
        startButton = findViewById(R.id.finger_start);
        exitButton = findViewById(R.id.finger_exit);
        stepText = findViewById(R.id.finger_title);
        errorText = findViewById(R.id.fingerprint_error);
        resultView = findViewById(R.id.fp_test_result);
        circleImage = findViewById(R.id.fp_maskImage);
        startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // A null Build.HARDWARE is checked before contains. Names containing qcom select the first
        // key; all others select the second.
        if (Build.HARDWARE != null && Build.HARDWARE.contains("qcom")) {
            backlightKey = "LCD_BACKLIGHT_BRIGHTNESS_QUALCOMM";
        } else {
            backlightKey = "LCD_BACKLIGHT_BRIGHTNESS_LSI";
        }
        if (localHbmSupported) {
            targetNit = "2550";
        } else {
            // FINGERPRINT_TEST_TARGET_NIT is comma-separated: field 0 is a nit count, and field 3,
            // if present, is a hex color without '#'.
            String backlightValue = SettingsStore.getString("FINGERPRINT_TEST_TARGET_NIT", true);
            if (backlightValue != null) {
                String[] split = backlightValue.split(",");
                String configuredNit = split[0];
                SemDisplaySolutionManager semDisplaySolutionManager = (SemDisplaySolutionManager) getSystemService("DisplaySolution");
                int testBrightness = -1;
                if (semDisplaySolutionManager != null) {
                    try {
                        // Example: with a first field of 600 and a display that answers only for
                        // 598, the loop gets -1 at 600 and 599, then stores the 598 result cast to
                        // int. If nothing answers down to 1, testBrightness stays -1. A
                        // non-numeric field is logged and the search is skipped.
                        int target_nit = Integer.parseInt(configuredNit.trim());
                        // Step down from the target nit until the display reports a brightness for it
                        while (target_nit > 0) {
                            try {
                                float b = FingerprintBacklight.getFingerprintBacklight(semDisplaySolutionManager, target_nit);
                                if (b != -1.0f) {
                                    ModuleLog.logDebug(CLASS_NAME, "findBrightness", "Target nit : " + target_nit + " / Test brightness : " + b);
                                    testBrightness = (int) b;
                                    break;
                                }
                                --target_nit;
                            } catch (NoSuchMethodError e2) {
                                // A method missing at run time ends the search with testBrightness
                                // still -1.
                                e2.printStackTrace();
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        ModuleLog.logException(e);
                    }
                }
                // Without a reported brightness, targetNit keeps its earlier value.
                if (testBrightness != -1) {
                    targetNit = Integer.toString(testBrightness);
                }
                try {
                    // '#' + split[3] builds a string such as #00FF00. Fewer than four fields or a
                    // bad color string is logged, and circleColor keeps its value.
                    circleColor = Color.parseColor('#' + split[3]);
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    ModuleLog.logException(e);
                }
            }
        }
        // The real size is not reduced by system decorations, so y positions count from the
        // physical bottom edge.
        Point p = new Point();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(p);
        screenWidth = p.x;
        screenHeight = p.y;
        // Saved before the test level is written, so onPause can restore it.
        savedBacklight = SettingsStore.getString(backlightKey, true);
        SettingsStore.setSetting(backlightKey, targetNit);
        if (localHbmSupported) {
            SettingsStore.setSetting("LCD_LOCAL_HBM", valueOn);
            SettingsStore.setSetting("LCD_LOCAL_HBM", valueMask);
        }

        ModuleLog.logWithLevel(0, CLASS_NAME, "drawFingerprintArea", "");
        // Needs at least eight comma-separated millimetre values. Fields 0, 1, 3, 6 and 7 are
        // used, and a short list or non-number lands in the catch below.
        String pos = SettingsStore.getString("ULTRASONIC_FP_POSITION", true);
        if (pos != null) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "drawFingerprintArea", " raw value for pos(mm):" + pos);
            String[] posArray = pos.split(",");
            DisplayMetrics dm = getResources().getDisplayMetrics();
            try {
                // COMPLEX_UNIT_MM scales by xdpi / 25.4. At xdpi 400, 22 mm is about 346 px and 14
                // mm about 220 px.
                float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(posArray[0]), dm);
                float left_offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(posArray[1]), dm);
                float bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(posArray[3]), dm);
                float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(posArray[6]), dm);
                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(posArray[7]), dm);
                float indicator_large_diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 22f, dm);
                float indicator_small_diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 14f, dm);

                // If device support local HBM, it doesn't need to set circle image
                if (!localHbmSupported) {
                    // If device support HW Light, it doesn't need to set circle image.
                    if (hwLightSupported) {
                        ModuleLog.logWithLevel(0, CLASS_NAME, "drawFingerprintArea", "Use Self Mask");
                        SettingsStore.writeFile("/sys/class/lcd/panel/fp_green_circle", valueOn, true);
                    } else {
                        // Centered horizontally plus left_offset, raised from the bottom by left,
                        // half of height and half of bottom. On a 1080x2400 screen with a 200 px
                        // circle, offset 0, left 300 and bottom 100, x = 440 and y = 2400 - 450 =
                        // 1950.
                        AbsoluteLayout.LayoutParams cm = (AbsoluteLayout.LayoutParams) circleImage.getLayoutParams();
                        cm.width = (int) width;
                        cm.height = (int) height;
                        cm.x = (int) ((screenWidth * 0.5f) - (width * 0.5f) + left_offset);
                        cm.y = (int) (screenHeight - (left + (height * 0.5f) + (bottom * 0.5f)));
                        circleImage.setLayoutParams(cm);
                        circleImage.requestLayout();
                        circleDrawable.setColor(circleColor);
                        circleImage.setImageDrawable(circleDrawable);
                    }
                }

                // Same formula with fixed diameters, so the rings share the circle's center. A 346
                // px ring in the example gets y = 2400 - (300 + 173 + 50) = 1877.
                AbsoluteLayout.LayoutParams im = (AbsoluteLayout.LayoutParams) indicatorLarge.getLayoutParams();
                im.width = (int) indicator_large_diameter;
                im.height = (int) indicator_large_diameter;
                im.x = (int) ((screenWidth * 0.5f) - (indicator_large_diameter * 0.5f) + left_offset);
                im.y = (int) (screenHeight - (left + (indicator_large_diameter * 0.5f) + (bottom * 0.5f)));
                indicatorLarge.setLayoutParams(im);
                indicatorLarge.requestLayout();

                im = (AbsoluteLayout.LayoutParams) indicatorSmall.getLayoutParams();
                im.width = (int) indicator_small_diameter;
                im.height = (int) indicator_small_diameter;
                im.x = (int) ((screenWidth * 0.5f) - (indicator_small_diameter * 0.5f) + left_offset);
                im.y = (int) (screenHeight - (left + (indicator_small_diameter * 0.5f) + (bottom * 0.5f)));
                indicatorSmall.setLayoutParams(im);
                indicatorSmall.requestLayout();
                ModuleLog.logWithLevel(0, CLASS_NAME, "updateStep", "");
                // Step 2 shows the start button and indicators, only after every position field
                // has parsed.
                updateStep(2);
            } catch (NumberFormatException | IndexOutOfBoundsException e2) {
                // On failure the start button stays as the layout left it, and prepareSnr below
                // still runs.
                ModuleLog.logException(e2);
                ModuleLog.logDebug(CLASS_NAME, "initialize", "Can not read fingerprint position");
                errorText.setText("Can not read fingerprint position");
            }
        } else {
            ModuleLog.logDebug(CLASS_NAME, "initialize", "Can not read fingerprint position");
            errorText.setText("Can not read fingerprint position");
        }
        // Runs on every resume, after the position handling, whether it succeeded or failed.
        fingerprintService.prepareSnr(stepTask);
        // Paired with START_MONITORING in onPause.
        sendBroadcast(new Intent("com.samsung.android.aircommandmanager.STOP_MONITORING"));
    }

    /**
     * Sets the text for step. Step 2 shows the start button and both indicators, step 3 hides
     * them, and steps 4 and 5 hide the button and remove stepText from the layout with GONE. Other
     * steps only change the text.
     */
    public final void updateStep(int step) {
        stepText.setText(ScanTextUtils.getState(step));
        // step numbers the states from 1 (see getState); the cases go by the state's position from 0.
        switch (step - 1) {
            case 1:
                startButton.setVisibility(View.VISIBLE);
                indicatorLarge.setVisibility(View.VISIBLE);
                indicatorSmall.setVisibility(View.VISIBLE);
                break;
            case 2:
                startButton.setVisibility(View.INVISIBLE);
                indicatorLarge.setVisibility(View.INVISIBLE);
                indicatorSmall.setVisibility(View.INVISIBLE);
                break;
            case 3:
            case 4:
                startButton.setVisibility(View.INVISIBLE);
                stepText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
