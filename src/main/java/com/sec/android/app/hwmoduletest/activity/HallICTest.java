package com.sec.android.app.hwmoduletest.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestItemHolder;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test.HallIcPointView;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.hardware.FlipCoverChecker;
import app.hardware.HallIcChecker;
import app.hardware.HallIcState;
import app.hardware.StatusChecker;

import com.sec.android.app.hwmoduletest.R;

import java.util.ArrayList;

/**
 * Hall IC test. Every Hall IC the device has (detect-state nodes PATH_HALLIC_DETECT_STATE,
 * ..STATE2, ..STATE3; a bipolar IC with N and S pole nodes; a flip-cover detector) must be seen
 * closed by a magnet and opened again. The test passes once all were. Where the configuration
 * gives the IC's position (TestCase entry HALL_IC_POINT[N], "x,y" in mm), a mark shows where to
 * hold the magnet, green while the IC reads closed.
 */
public class HallICTest extends BaseActivity {
    public final TestMessageHandler checkHandler = new TestMessageHandler(this, Looper.getMainLooper(), 5);
    public final ArrayList<TestItemHolder> items = new ArrayList<>();
    public TextView statusText;
    public TextView resultText;
    public boolean passed = false;

    public HallICTest() {
        super("HallICTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hall_ic_test);
        this.statusText = (TextView) findViewById(R.id.hall_ic_status_text);
        this.resultText = (TextView) findViewById(R.id.hall_ic_result_text);
        FrameLayout pointContainer = (FrameLayout) findViewById(R.id.hall_ic_point_container);
        for (int i = 0; i < 3; i++) {
            String key = i == 0 ? "PATH_HALLIC_DETECT_STATE" : "PATH_HALLIC_DETECT_STATE" + (i + 1);
            if (SettingsStore.hasKey(key)) {
                addItem(new StatusChecker(i), i + 1, pointContainer);
            }
        }
        if (SettingsStore.hasKey("PATH_N_POLE_HALLIC_DETECT_STATE") && SettingsStore.hasKey("PATH_S_POLE_HALLIC_DETECT_STATE")) {
            addItem(new HallIcChecker(this.items.size()), 0, pointContainer);
        }
        if (SettingsStore.hasKey("FLIP_COVER_DETECTOR_STATUS")) {
            addItem(new FlipCoverChecker(this.items.size()), 0, pointContainer);
        }
        ModuleLog.logWithLevel(2, CLASS_NAME, "onCreate", "hall ic count : " + this.items.size());
    }

    /** slot is the detect-state slot the mark follows; 0 for a checker without one. */
    private void addItem(StatusChecker checker, int slot, FrameLayout pointContainer) {
        checker.resetStage();
        TestItemHolder item = new TestItemHolder();
        item.checker = checker;
        item.slot = slot;
        String pointKey = this.items.isEmpty() ? "HALL_IC_POINT" : "HALL_IC_POINT" + (this.items.size() + 1);
        String point = SettingsStore.getSettingFromTable("TestCase", pointKey, "point", false);
        if (slot != 0 && point != null && !point.isEmpty()) {
            HallIcPointView pointView = new HallIcPointView(this);
            pointView.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pointView.circlePaint.setStyle(Paint.Style.STROKE);
            pointView.circlePaint.setStrokeWidth(5);
            pointView.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pointView.linePaint.setStrokeWidth(3);
            pointView.setIsCircleVisible(true);
            pointView.setIsLineVisible(true);
            pointView.setXmlSetting(pointKey);
            pointView.setColor(Color.RED);
            pointContainer.addView(pointView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            item.pointView = pointView;
        }
        this.items.add(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.checkHandler.sendEmptyMessage(1);
        this.checkHandler.sendEmptyMessage(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.checkHandler.removeMessages(1);
        this.checkHandler.removeMessages(2);
    }

    @Override
    public void onDestroy() {
        // Leaving before every Hall IC was seen answers the test item with a fail.
        if (this.resultHolder != null && !this.resultHolder.notified) {
            setTestResult(false);
        }
        super.onDestroy();
    }

    /** Advances every checker by the state its IC reads now, and reports the pass once. */
    public void pollHallState() {
        StringBuilder status = new StringBuilder();
        boolean allDone = !this.items.isEmpty();
        for (int i = 0; i < this.items.size(); i++) {
            StatusChecker checker = this.items.get(i).checker;
            checker.getStatus();
            status.append("HALL IC ").append(i + 1).append(" : ")
                    .append(checker.closed ? "CLOSED" : "-").append(" / ")
                    .append(checker.opened ? "OPENED" : "-").append('\n');
            allDone &= checker.closed && checker.opened;
        }
        this.statusText.setText(this.items.isEmpty() ? "No Hall IC" : status.toString().trim());
        if (allDone && !this.passed) {
            this.passed = true;
            this.resultText.setText("PASS");
            this.resultText.setTextColor(Color.BLUE);
            ModuleLog.logWithLevel(2, CLASS_NAME, "pollHallState", "PASS");
            setTestResult(true);
        }
    }

    /**
     * Colours the marks from slot first on by the state of their IC: green while closed, red
     * otherwise.
     */
    public void pollSensorState(int first) {
        for (TestItemHolder item : this.items) {
            if (item.pointView != null && item.slot >= first) {
                item.pointView.setColor(HallIcState.fromIndex(item.slot) == HallIcState.CLOSED ? Color.GREEN : Color.RED);
            }
        }
    }
}
