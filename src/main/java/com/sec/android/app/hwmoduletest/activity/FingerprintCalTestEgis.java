/*
 * Runs a fingerprint calibration screen. Each resume raises the panel brightness to a test level,
 * places a colored circle and two indicator rings at the sensor position read from a stored
 * setting, and asks the fingerprint manager to prepare an SNR run. Each pause undoes the
 * brightness and mask changes and calls initTest. onResume must run before onPause can restore
 * anything, because it saves the previous backlight in savedBacklight before overwriting it. The
 * start button moves the screen to step 3 and posts a TaskRunner half a second later.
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
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;
import com.sec.android.app.hwmoduletest.view.FingerPrintResultView;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;

import app.compat.CompatHelper;

import devices.FingerprintBacklight;

import fingerprint.test2.FingerprintTestManagerBase;

import fingerprint.test.FpUtil;

import java.util.List;

import app.fingerprint.test.TaskRunner;

public class FingerprintCalTestEgis extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public ImageView circleImage, indicatorLarge, indicatorSmall;
    public Button startButton, exitButton;
    public TextView stepText, errorText;

    /**
     * Loaded from R.drawable.circle on every resume. It is tinted with circleColor only when
     * neither local HBM nor the hardware self mask is available.
     */
    public GradientDrawable circleDrawable;
    /**
     * Fill color for the drawn circle. It stays green unless the fourth comma-separated field of
     * FINGERPRINT_TEST_TARGET_NIT parses as a color.
     */
    public int circleColor = Color.GREEN;
    /**
     * Setting key chosen in onResume from Build.HARDWARE. The same key receives the test level on
     * resume and savedBacklight on pause.
     */
    public String backlightKey;
    /**
     * Brightness written in onResume. It is fixed at 2550 with local HBM; otherwise it is the
     * brightness the display reports for the configured nit, and it is left unchanged when no
     * value is found.
     */
    public String targetNit;
    /**
     * Backlight read just before onResume overwrites it. onPause writes it back only when it is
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
     * Set in onCreate. When true and local HBM is absent, the circle comes from writing
     * fp_green_circle instead of from positioning circleImage.
     */
    public boolean hwLightSupported;
    /**
     * Set in onCreate. When true, the test level is fixed, no circle is drawn, and LCD_LOCAL_HBM
     * is written on resume and pause.
     */
    public boolean localHbmSupported;
    public ImageView maskImage;
    /**
     * Real display size in pixels, filled in onResume, used as the reference for the absolute
     * positions of the circle and indicators.
     */
    public int screenWidth;
    public int screenHeight;
    public FingerPrintResultView resultView;
    public FingerprintTestManagerBase fingerprintService;
    public List items;

    /**
     * Handed to prepareSnr in onResume, but only after every position field has parsed.
     */
    public final ResultDispatcher stepCallback = new ResultDispatcher(5, this);
    public final TestCallbackAdapter scanCallback = new TestCallbackAdapter(4, this);

    public FingerprintCalTestEgis() {
        super("FingerprintCalTestEgis");
    }

    @Override
    public void onClick(View v) {
        // Only the exit and start buttons register this listener. Any other id does nothing.
        int id = v.getId();
        if (id == R.id.finger_exit) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "exit button");
            finish();
        } else if (id == R.id.finger_start) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "start button");
            // Step 3 hides the start button and both indicators; invisible views take no touches,
            // so the button is out of reach while the task is pending. The task is posted on a
            // Handler bound to this thread's looper with a 500 ms delay.
            updateStep(3);
            (new Handler()).postDelayed(new TaskRunner(5, this), 500L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_cal_test);
        resultView = findViewById(R.id.fp_test_result);
        ModuleLog.setRemoveSystemUI(getWindow());

        titleText =  findViewById(R.id.fp_text_view_title);
        // Push the title below the system bars
        ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
        // Margin-based params get a top margin and AbsoluteLayout params get a y position, both
        // equal to the cutout height read from the current window insets. Any other params type
        // only logs a warning, and the title stays where the layout put it.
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

        // Both capability flags are read once here. onResume later uses them to choose how
        // brightness and the circle are handled.
        hwLightSupported = FpUtil.hasSelfMaskVersion();
        localHbmSupported = FpUtil.hasLocalHbm();
        ModuleLog.logWithLevel(0, CLASS_NAME, "onCreate", "isSupportLocalHBM : " + localHbmSupported + "isHwLightSupported : " + hwLightSupported);
        // onPause and onResume call this helper, so they depend on onCreate having set it.
        fingerprintService = (FingerprintTestManagerBase) CompatHelper.getFingerprintHelper(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reverses onResume: the hardware circle is switched off, the monitoring broadcast is
        // restarted, and the saved backlight is restored.
        if (hwLightSupported) {
            SettingsStore.writeFile("/sys/class/lcd/panel/fp_green_circle", valueOff, true);
        }
        sendBroadcast(new Intent("com.samsung.android.aircommandmanager.START_MONITORING"));
        // savedBacklight is null if onResume never read a value. In that case the backlight and
        // local HBM settings are left as they are.
        if (savedBacklight != null) {
            SettingsStore.setSetting(backlightKey, savedBacklight);
            if (localHbmSupported) {
                // LCD_LOCAL_HBM passes through 1 before settling at 0, the same order of writes as
                // on resume, where 1 comes before 2.
                SettingsStore.setSetting("LCD_LOCAL_HBM", valueOn);
                SettingsStore.setSetting("LCD_LOCAL_HBM", valueOff);
            }
        }
        // Runs on every pause, whether or not the sensor position was read.
        fingerprintService.initTest();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ModuleLog.logWithLevel(0, CLASS_NAME, "initialize", "");
        // Views are looked up again on each resume. The circle shape is cast to GradientDrawable
        // so its fill can be recolored later.
        circleDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.circle, null);
        circleImage = findViewById(R.id.fp_maskImage);
        indicatorLarge = findViewById(R.id.finger_indicator_1);
        indicatorSmall = findViewById(R.id.finger_indicator_2);
        maskImage = findViewById(R.id.fp_test_mask);
        stepText = findViewById(R.id.finger_title);
        errorText = findViewById(R.id.fingerprint_error);
        startButton = findViewById(R.id.finger_start);
        exitButton = findViewById(R.id.finger_exit);
        startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // Build.HARDWARE is checked for null before contains. Any hardware name containing qcom
        // selects the first key; every other name selects the second.
        if (Build.HARDWARE != null && Build.HARDWARE.contains("qcom")) {
            backlightKey = "LCD_BACKLIGHT_BRIGHTNESS_QUALCOMM";
        } else {
            backlightKey = "LCD_BACKLIGHT_BRIGHTNESS_LSI";
        }
        if (localHbmSupported) {
            targetNit = "2550";
        } else {
            // Without local HBM the level comes from FINGERPRINT_TEST_TARGET_NIT. Its first
            // comma-separated field is a nit count, and its fourth field, if present, is a hex
            // color without the '#'.
            String backlightValue = SettingsStore.getString("FINGERPRINT_TEST_TARGET_NIT", true);
            if (backlightValue != null) {
                String[] split = backlightValue.split(",");
                String configuredNit = split[0];
                SemDisplaySolutionManager semDisplaySolutionManager = (SemDisplaySolutionManager) getSystemService("DisplaySolution");
                int testBrightness = -1;
                if (semDisplaySolutionManager != null) {
                    try {
                        // Example: with a first field of 600 and a display that answers only for
                        // 598, the loop tries 600 and 599, gets -1 for both, then stores the 598
                        // result cast to int. If nothing answers down to 1, testBrightness stays
                        // -1. A non-numeric field is logged and the search is skipped.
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
                                // Thrown when the called method is missing at run time. The search
                                // stops with testBrightness still -1.
                                e2.printStackTrace();
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        ModuleLog.logException(e);
                    }
                }
                // With no reported brightness, targetNit keeps its earlier value.
                if (testBrightness != -1) {
                    targetNit = Integer.toString(testBrightness);
                }
                try {
                    // '#' + split[3] concatenates to a string such as #00FF00. A list with fewer
                    // than four fields, or a bad color string, is logged and circleColor keeps its
                    // current value.
                    circleColor = Color.parseColor('#' + split[3]);
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    ModuleLog.logException(e);
                }
            }
        }
        // getRealSize gives the full display size, not reduced by system decorations, so y
        // positions below are measured from the physical bottom edge.
        Point p = new Point();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(p);
        screenWidth = p.x;
        screenHeight = p.y;

        // The current backlight is saved before the test level is written, so onPause can put it
        // back.
        savedBacklight = SettingsStore.getString(backlightKey, true);
        SettingsStore.setSetting(backlightKey, targetNit);
        if (localHbmSupported) {
            SettingsStore.setSetting("LCD_LOCAL_HBM", valueOn);
            SettingsStore.setSetting("LCD_LOCAL_HBM", valueMask);
        }

        ModuleLog.logWithLevel(0, CLASS_NAME, "drawFingerprintArea", "");
        // ULTRASONIC_FP_POSITION needs at least eight comma-separated millimetre values. Fields 0,
        // 1, 3, 6 and 7 are used; fewer fields or a non-number end in the catch below.
        String pos = SettingsStore.getString("ULTRASONIC_FP_POSITION", true);
        if (pos != null) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "drawFingerprintArea", " raw value for pos(mm):" + pos);
            String[] posArray = pos.split(",");
            DisplayMetrics dm = getResources().getDisplayMetrics();
            try {
                // COMPLEX_UNIT_MM scales by xdpi / 25.4. At xdpi 400, 22 mm becomes about 346 px
                // and 14 mm about 220 px.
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
                        // The circle is centered horizontally and shifted by left_offset, then
                        // raised from the bottom by left plus half of height and half of bottom.
                        // Example: on a 1080x2400 screen with a 200 px circle, left_offset 0, left
                        // 300 and bottom 100, x = 540 - 100 = 440 and y = 2400 - (300 + 100 + 50)
                        // = 1950.
                        AbsoluteLayout.LayoutParams cm = (AbsoluteLayout.LayoutParams) circleImage.getLayoutParams();
                        cm.width = (int) width;
                        cm.height = (int) height;
                        cm.x = (int) ((screenWidth * 0.5f) - (width * 0.5f) + left_offset);
                        cm.y = (int) (screenHeight - (left + (height * 0.5f) + (bottom * 0.5f)));
                        circleImage.setLayoutParams(cm);
                        circleImage.requestLayout();
                        circleImage.setImageDrawable(circleDrawable);
                        circleDrawable.setColor(circleColor);
                    }
                }

                // The indicators use the same formula with their fixed diameters, so all three
                // shapes share one center. Continuing the example with a 346 px ring, y = 2400 -
                // (300 + 173 + 50) = 1877. They are placed even when no circle is drawn.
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
                // Reached only when every position field has parsed. A parse or index failure
                // skips prepareSnr and shows the error text instead.
                fingerprintService.prepareSnr(stepCallback);
            } catch (NumberFormatException | IndexOutOfBoundsException e2) {
                ModuleLog.logException(e2);
                ModuleLog.logDebug(CLASS_NAME, "initialize", "Can not read fingerprint position");
                errorText.setText("Can not read fingerprint position");
            }
        } else {
            // A missing position setting shows the same message, and prepareSnr is not called.
            ModuleLog.logDebug(CLASS_NAME, "initialize", "Can not read fingerprint position");
            errorText.setText("Can not read fingerprint position");
        }
        // Paired with the START_MONITORING broadcast sent in onPause.
        sendBroadcast(new Intent("com.samsung.android.aircommandmanager.STOP_MONITORING"));
    }

    /**
     * Sets the text for step, then adjusts the controls. Step 2 shows the start button and both
     * indicators, step 3 hides them, step 4 hides the button and turns the text blue, and step 5
     * hides it and turns the text red. Any other step only changes the text.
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
                startButton.setVisibility(View.INVISIBLE);
                stepText.setTextColor(Color.BLUE);
                break;
            case 4:
                startButton.setVisibility(View.INVISIBLE);
                stepText.setTextColor(Color.RED);
                break;
            default:
                break;
        }
    }
}
