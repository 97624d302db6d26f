package com.sec.android.app.hwmoduletest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.fingerprint.test2.ModuleLog;
import app.view.GraphView;

/**
 * Plots the accelerometer's raw x, y and z counts around a horizontal zero line at mid-height,
 * with the last value and the extremes seen so far of each axis as labels.
 */
public class AccGraph extends GraphView {
    /** How many samples each axis keeps: one per pixel of the graph's width. */
    public int listSize;
    /** The smallest value seen per axis (x, y, z) since the screen opened. */
    public final float[] minValues = {Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY};
    /** The largest value seen per axis (x, y, z) since the screen opened. */
    public final float[] maxValues = {Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY};

    public AccGraph(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.setUp(context);
        invalidate();
    }

    @Override
    public final void onPathsReset() {
        originX = 10;
        originY = screenHeight / 2;
        listSize = screenWidth;
    }

    @Override
    public final void onGraphReady() {
        // Pixels per raw count: a 1 g reading of 1024 counts rises about 51 px.
        valueScale = 0.05f;
        ModuleLog.logWithLevel(0, "AccSensorGraph", "initGraphScale", "graph scale : " + valueScale);
    }

    /** Appends one raw sample to the three axes. */
    public final void addValues(int x, int y, int z) {
        addSample(x, y, z);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until the first sample arrives.
        if (this.xValues.isEmpty()) {
            return;
        }
        drawGraph(canvas, label(0, this.xValues.get(this.xValues.size() - 1)),
                label(1, this.yValues.get(this.yValues.size() - 1)),
                label(2, this.zValues.get(this.zValues.size() - 1)));
    }

    private String label(int axis, float value) {
        return (int) value + " (" + (int) this.minValues[axis] + " ~ " + (int) this.maxValues[axis] + ")";
    }
}
