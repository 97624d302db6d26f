/*
 * Plots gyroscope samples on the shared GraphView base, which is set up through the inherited
 * setUp in the constructor. The base class calls the two hooks: one sets the value scale, the
 * other sets the origin. The draw step labels the graph with the newest x, y and z samples.
 */
package com.sec.android.app.hwmoduletest.view;

import app.util.LogHelper;

import collection.ValueList;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.fingerprint.test2.ModuleLog;

import app.view.GraphView;

public class GyroscopeGraph extends GraphView {
    public GyroscopeGraph(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.setUp(context);
        invalidate();
    }

    @Override
    public final void onGraphReady() {
        valueScale = 0.2617994F; // 15 degrees
        ModuleLog.logWithLevel(0, "GyroscopeGraph", "initGraphScale", "graph scale : " + valueScale);
    }

    @Override
    public final void onPathsReset() {
        // Places the origin 10 pixels from the left edge and halfway down, so positive and
        // negative rates plot above and below the middle.
        originX = 10;
        originY = screenHeight / 2;
        LogHelper.appendAndLogInt(new StringBuilder("x : ").append(originX).append(", y : "), originY, 0,
                "GyroscopeGraph", "initXY");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ValueList lastXVal;
        ValueList lastYVal;
        ValueList lastZVal;
        String strXval;
        String strYval;
        String strZval;
        // Returning here skips get(size() - 1) on an empty list. Only xValues is checked, so y and
        // z are expected to fill in step with it.
        if (this.xValues.isEmpty()) {
            return;
        } else {
            lastXVal = this.xValues;
            // Concatenating with "" turns the latest sample into a string for drawGraph.
            strXval = "" + lastXVal.get(lastXVal.size() - 1);
            lastYVal = this.yValues;
            strYval = "" + lastYVal.get(lastYVal.size() - 1);
            lastZVal = this.zValues;
            strZval = "" + lastZVal.get(lastZVal.size() - 1);
            drawGraph(canvas, strXval, strYval, strZval);
        }
    }
}
