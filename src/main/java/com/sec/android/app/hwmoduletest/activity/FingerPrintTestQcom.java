/*
 * Runs a Qualcomm fingerprint test screen in one of two modes, chosen by the intent's Action
 * extra. With no extra or NORMALDATA, it titles the screen for the NR report and posts a
 * TaskRunner one second later. With SNR, it places the sensor outline and a start button on screen
 * from millimetre settings. prepareTest wires snrListener to resultDispatcher, resultCallback1 and
 * a new ItemParser, and drawScanResults renders a TestItem list into the result table. The
 * handler, testRunning and keyEnabled are the shared state: onPause stops a running test, clears
 * pending tasks and finishes the activity.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.compat.CompatHelper;

import app.util.LogHelper;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestResultCallback;
import app.fingerprint.TouchHandler;

import factory.oqc.TestModeController;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.R;

import fingerprint.test.FingerprintHelper;
import fingerprint.test.NonTzTestManager;
import fingerprint.test.SpecResult;
import fingerprint.test.TestItem;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test.TestResultListener;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import java.util.List;

import parser.ItemParser;

public class FingerPrintTestQcom extends BaseActivity {

    private static final String MODULE_NAME = "FingerPrintTestQcom";
    private static final String ACTION_PARAM = "Action";
    private static final String NORMALDATA_PARAM = "NORMALDATA";
    private static final String SNR_PARAM = "SNR";
    /**
     * Used only as the one-second delay of the TaskRunner that onCreate posts on the NR path.
     */
    private static final int SNR_PARAM_DELAY = 1000;

    public ImageView cornerImage1;
    public ImageView cornerImage2;
    public FingerprintHelper fingerprintHelper;
    /**
     * When true, onPause logs results, resets a NonTzTestManager helper and clears the flag.
     */
    public boolean testRunning = false;
    /**
     * Starts false, so onKeyDown consumes every key without base handling until it is set.
     */
    public boolean keyEnabled = false;
    public final Handler handler = new Handler();
    public AbsoluteLayout fpLayout;
    public TextView titleText;
    public Button startButton;
    public ImageView fpRectImage;
    public ImageView fpInnerRectImage;
    public TextView statusText;
    public TableLayout resultTable;
    /**
     * Both values are fixed at 1 and are passed to ScanTextUtils.getResult only for the log line
     * in onPause.
     */
    public final int nrResult = 1;
    public final int snrResult = 1;

    public final TestResultCallback resultCallback0 = new TestResultCallback(this, 0);

    public final ResultDispatcher resultDispatcher = new ResultDispatcher(4, this);

    public final TestResultCallback resultCallback1 = new TestResultCallback(this, 1);

    /**
     * Listens to the SNR test on the Qualcomm service: its ready status goes to resultDispatcher,
     * which starts the capture, and its result, read as a report, to resultCallback1.
     */
    public TestResultListener snrListener;

    public FingerPrintTestQcom() {
        super(MODULE_NAME);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_activity_fp_qualcomm);
        fingerprintHelper = CompatHelper.getFingerprintHelper(this);
        resultTable = findViewById(R.id.fpresulttable);
        fpLayout = findViewById(R.id.fp_layout);
        titleText = findViewById(R.id.textTitle);
        statusText = findViewById(R.id.textStatus);
        cornerImage1 = findViewById(R.id.corner_buttom_right);
        cornerImage2 = findViewById(R.id.corner_top_right);
        fpRectImage = findViewById(R.id.fp_rect);
        fpInnerRectImage = findViewById(R.id.fp_inner_rect);
        startButton = findViewById(R.id.btnStart);
        // Push the title below the display cutout.
        View titleView = titleText;
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            titleView.setLayoutParams(marginParams);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
            absoluteParams.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            titleView.setLayoutParams(absoluteParams);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
        String action = getIntent().getStringExtra(ACTION_PARAM);
        // equalsIgnoreCase returns false for null, so a null Action fails the action != null check
        // and goes to the NR path below, as does NORMALDATA in any letter case. SNR builds its UI
        // and returns, and any other value is logged and ends the activity.
        if (!NORMALDATA_PARAM.equalsIgnoreCase(action) && action != null) {
            if (SNR_PARAM.equalsIgnoreCase(action)) {
                titleText.setText(R.string.spr_report);
                drawFpRect();
                drawSnrStartBtn();
                // The container is shown only after both rectangles and the button have their
                // final positions.
                fpLayout.setVisibility(View.VISIBLE);
                return;
            }
            ModuleLog.logWithLevel(1, MODULE_NAME, "onCreate", "Action Param Error: " + action);
            finish();
            return;
        }
        titleText.setText(R.string.nr_report);
        // The task runs one second later unless onPause removes it first.
        handler.postDelayed(new TaskRunner(3, this), SNR_PARAM_DELAY);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TestModeController.getInstance().writeNv(8, (byte) 69);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (testRunning) {
            ModuleLog.logWithLevel(0, MODULE_NAME, "onPause", "NR:" + ScanTextUtils.getResult(nrResult) + " ,SNR:" + ScanTextUtils.getResult(snrResult));
            ModuleLog.logWithLevel(0, MODULE_NAME, "stopTest", "stopTest");
            // Only a NonTzTestManager helper gets initTest; with any other helper the test is just
            // marked stopped.
            if (fingerprintHelper instanceof NonTzTestManager) {
                ((NonTzTestManager) fingerprintHelper).initTest();
            }
            testRunning = false;
        }
        // Clearing with null drops every pending task, including the NR TaskRunner, before the
        // activity finishes.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Positions fpRectImage from ULTRASONIC_FP_POSITION, a comma-separated millimetre list. Index
     * 0 is the distance from the bottom edge, 1 the horizontal offset of the sensor centre from
     * the screen centre, 2 the width and 3 the height. The string must hold at least four numbers
     * for the parsing below.
     */
    private void drawFpRect() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(this.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        LogHelper.appendAndLogInt(new StringBuilder("Screen Width:").append(point.x).append(" Height:"), point.y, 0,
                MODULE_NAME, "drawFpRect");
        String pos_mm = SettingsStore.getString("ULTRASONIC_FP_POSITION", true);
        LogHelper.logFormattedTwo(" raw value for pos(mm):", pos_mm, 0, MODULE_NAME, "drawFpRect");
        String[] div_vals;
        // With the setting missing, eight zeros make fpRectImage 0 by 0 at half the screen width
        // and full screen height, and fpInnerRectImage a 2 mm square around that point.
        if (pos_mm == null) {
            ModuleLog.logWithLevel(0, MODULE_NAME, "drawFpRect", "pos is null, set default values");
            div_vals = new String[8];
            div_vals[0] = "0.00";
            div_vals[1] = "0.00";
            div_vals[2] = "0.00";
            div_vals[3] = "0.00";
            div_vals[4] = "0.00";
            div_vals[5] = "0.00";
            div_vals[6] = "0.00";
            div_vals[7] = "0.00";
        } else {
            div_vals = pos_mm.split(",");
        }
    // applyDimension with MM computes mm × xdpi / 25.4. At an xdpi of 400, an 8 mm width gives
    // about 126 px.
    float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(div_vals[2]), getResources().getDisplayMetrics());
    float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(div_vals[3]), getResources().getDisplayMetrics());
    // On a 1080 px wide screen with a 126 px rectangle and a zero offset, the left edge is 540 −
    // 63 = 477 px.
    float marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(div_vals[1]), getResources().getDisplayMetrics()) + (((float) point.x) * 0.5f) - (width * 0.5f);
    float marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, Float.parseFloat(div_vals[0]), getResources().getDisplayMetrics());
    // The setting measures from the bottom, so the top is screen height minus bottom margin minus
    // height. For example, 2340 − 157.5 − 126 gives 2056.5.
    float marginTop = ((float) point.y) - marginBottom - height;
    float innerMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1.0f, getResources().getDisplayMetrics());

    ModuleLog.logWithLevel(0, MODULE_NAME, "drawFpRect", "width:" + width + " height:" + height
            + " marginLeft:" + marginLeft + " marginBottom:" + marginBottom + " marginTop:" + marginTop + " innerMargin:" + innerMargin);

    // The int casts truncate, so 2056.5 becomes a top of 2056.
    AbsoluteLayout.LayoutParams fpRectAbsLp = new AbsoluteLayout.LayoutParams((int) width, (int) height, (int) marginLeft, (int) marginTop);
    fpRectImage.setLayoutParams(fpRectAbsLp);

    // This rectangle extends one millimetre past fpRectImage on every side: it is wider and taller
    // by two margins and starts one margin further up and left.
    AbsoluteLayout.LayoutParams fpInnerRectAbsLp = new AbsoluteLayout.LayoutParams(
            (int) (width + (innerMargin * 2.0f)),
            (int) (height + (innerMargin * 2.0f)),
            (int) (marginLeft - innerMargin),
            (int) (marginTop - innerMargin));
    fpInnerRectImage.setLayoutParams(fpInnerRectAbsLp);

    }

    private void drawSnrStartBtn() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float snrBtnWidthMm = SettingsStore.getFloatSetting("ULTRASONIC_RIGHT_START_BTN_SIZE_WIDTH_MM");
        float snrBtnHeightMm = SettingsStore.getFloatSetting("ULTRASONIC_RIGHT_START_BTN_SIZE_HEIGHT_MM");
        // The settings give the button centre, so half the size is subtracted to get the top-left
        // corner in millimetres.
        float snrBtnPositionXMm = SettingsStore.getFloatSetting("ULTRASONIC_RIGHT_START_BTN_POSITION_X_MM") - (snrBtnWidthMm * 0.5f);
        float snrBtnPositionYMm = SettingsStore.getFloatSetting("ULTRASONIC_RIGHT_START_BTN_POSITION_Y_MM") - (snrBtnHeightMm * 0.5f);

        float btnWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, snrBtnWidthMm, displayMetrics);
        float btnHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, snrBtnHeightMm, displayMetrics);
        float btnPositionX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, snrBtnPositionXMm, displayMetrics);
        float btnPositionY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, snrBtnPositionYMm, displayMetrics);

        ModuleLog.logWithLevel(0, MODULE_NAME, "drawSnrStartBtn", "width : " + btnWidth + " height : " + btnHeight + " posX : " + btnPositionX + " posY : " + btnPositionY);

        Display display = ((WindowManager) getApplicationContext().getSystemService(this.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);

        ModuleLog.logWithLevel(0, MODULE_NAME, "drawSnrStartBtn", "width:" + point.x + " ,height:" + point.y);

        int screenWidth = point.x;
        int screenHeight = point.y;

        float marginLeft = btnPositionX;
        // Only overflow past the right or bottom edge is moved back. For example, x 1000 with
        // width 120 on a 1080 px screen overflows by 40, giving a left of 960, which puts the
        // right edge on the screen edge.
        if (marginLeft + btnWidth > screenWidth) {
            marginLeft = btnPositionX - ((btnPositionX + btnWidth) - screenWidth);
        }
        float marginTop = btnPositionY;
        if (marginTop + btnHeight > screenHeight) {
            marginTop = btnPositionY - ((btnPositionY + btnHeight) - screenHeight);
        }
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        startButton.setLayoutParams(new AbsoluteLayout.LayoutParams((int) btnWidth, (int) btnHeight, (int) marginLeft, (int) marginTop));
        // The touch listener is attached only on the SNR path, after the button has its size and
        // position.
        startButton.setOnTouchListener(new TouchHandler(0, this));

    }

    /** Sets up the listener of the SNR test that the start button starts. */
    public final void prepareTest() {
        snrListener = new TestResultListener();
        snrListener.source = resultDispatcher;
        snrListener.attributes = resultCallback1;
        // Each call builds a new listener and a new ItemParser, so nothing from an earlier run is
        // reused.
        snrListener.cache = new ItemParser();
        updateStatus();
    }

    public final void updateStatus() {
        ModuleLog.logWithLevel(0, MODULE_NAME, "updateStatus", " status:RUNNING");
        statusText.setTextColor(getResources().getColor(R.color.grey));
        statusText.setText(R.string.running);
    }

    public final void drawScanResults(List itemList) {
        // A null list returns before the status text is hidden, so the running status stays on
        // screen.
        if (itemList == null) {
            ModuleLog.logWithLevel(0, MODULE_NAME, "drawScanResultTable", "itemList is null");
            return;
        }
        ModuleLog.logWithLevel(0, MODULE_NAME, "drawScanResultTable", "itemList size: " + itemList.size());
        // The status text is hidden but still takes its space in the layout.
        statusText.setVisibility(View.INVISIBLE);
        // Each non-null item becomes one row of four inflated cells: name, spec, result and
        // verdict. Null items are skipped.
        for (TestItem item : (List<TestItem>) itemList) {
            if (item == null) {
                continue;
            }

            TableRow row = new TableRow(this);
            row.setBackgroundColor(Color.BLACK);
            final int columnCount = 4;
            for (int i = 0; i < columnCount; i++) {
                // Inflating with row as parent but not attaching applies the row's layout params;
                // the cell is added explicitly on the next line.
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.fingerprint_table_item_fp_qualcomm, row, false);
                row.addView(view);
            }

            ((TextView) row.getChildAt(0)).setText(item.name);
            SpecResult specResult = item.spec;
            // spec must be non-null here, because contains is called on it next.
            String spec = (String) specResult.spec;

            // A spec with an unknown or NA bound is shown as a single dash.
            if (spec.contains("Unknown") || spec.contains("NA ~ NA")) {
                spec = "-";
            }
            ((TextView) row.getChildAt(1)).setText(spec);

            ((TextView) row.getChildAt(2)).setText(item.result);
            // Results longer than 15 characters are shrunk to 60 percent, for example from 40 px
            // to 24 px.
            if (item.result != null && item.result.length() > 15) {
                ((TextView) row.getChildAt(2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ((TextView) row.getChildAt(2)).getTextSize() * 0.6f);
            }


            // FAIL is shown only when the spec did not pass and a result exists. An item with a
            // null result is shown as PASS.
            if (!specResult.pass && item.result != null) {
                ((TextView) row.getChildAt(3)).setText(R.string.fail);
                ((TextView) row.getChildAt(3)).setTextColor(Color.RED);
            } else {
                ((TextView) row.getChildAt(3)).setText(R.string.pass);
                ((TextView) row.getChildAt(3)).setTextColor(Color.BLUE);

            }


            ModuleLog.logWithLevel(2, MODULE_NAME, "drawScanResultTable", "ItemName: " + item.name + " ,Value: " + item.result + " ,Spec: " + spec);

            resultTable.addView(row);
        }
        // The table is made visible once, after all rows are added.
        resultTable.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is always reported as handled. The base handling runs only while keyEnabled is
        // true.
        if (keyEnabled) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return true;
    }
}
