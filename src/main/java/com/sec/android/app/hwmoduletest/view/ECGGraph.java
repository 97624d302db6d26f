/*
 * Plots one scrolling ECG trace in red on a white background, and the legend shows the latest
 * value multiplied by 57.32484. addValue appends a sample, drops the oldest once the window is
 * full, and setPath rebuilds the whole polyline before requesting a redraw. onDraw only paints
 * that polyline. The vertical scale is fixed in init from the ECGSENSOR_DATA_RANGE test setting,
 * which every constructor applies before any sample can be added.
 */
package com.sec.android.app.hwmoduletest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;

public class ECGGraph extends View {
    private Context mContext;

    // screen width and height
    private int mScreenWidth;
    private int mScreenHeight;

    // the number of lists capable of containing data.
    private int LIST_SIZE;

    // initial coordinate
    private final int INIT_COOR_X = 10;
    private int INIT_COOR_Y = 0;
    /**
     * Samples are spaced 0.35 px apart, so several share each pixel column; a 1080-wide screen
     * gives LIST_SIZE = (int)(1070 / 0.35) = 3057 samples.
     */
    private final float INCREASING_COOR = 0.35F;
    /**
     * Pixels per sensor unit; the initial 15 is always replaced by setSpecGraphScale during init.
     */
    private float GRAPH_SCALING_COOR = 15.0F;

    // for drawing graph
    private PathEffect mEffects;
    private Paint mXPaint;
    private Paint mBaseLinePaint;
    private Paint mTextPaint;
    private Path mPathX = new Path();
    /**
     * Raw setting text, used only for logging and for the scale computation.
     */
    private String mDataRange;

    // for inputting data
    private final ArrayList<Float> mValueX = new ArrayList<Float>();

    // scale factor for the displayed value
    private final float TEXT_SCALING_COOR = 57.32484F;

    private String CLASS_NAME = "ECGGraph";

    public ECGGraph(Context context) {
        super(context);
        init(context);
    }

    public ECGGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ECGGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The baseline sits at the vertical centre of the full display, for example y = 1110 on a
     * 2220-high screen, and the drawn y axis spans 200 px on each side of it.
     */
    private void init(Context context) {
        mContext = context;

        // get screen size
        WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = mWm.getDefaultDisplay().getWidth();
        mScreenWidth = width;
        @SuppressWarnings("deprecation")
        int height = mWm.getDefaultDisplay().getHeight();
        mScreenHeight = height;

        // initial y-coordinate
        INIT_COOR_Y = mScreenHeight / 2;

        // the number of lists capable of containing data
        LIST_SIZE = (int) ((mScreenWidth - INIT_COOR_X) / INCREASING_COOR);

        // to make path of graph smooth
        mEffects = new CornerPathEffect(10.0F);

        // initialization of mXPaint
        mXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXPaint.setStyle(Paint.Style.STROKE);
        mXPaint.setStrokeWidth(6.0F);
        mXPaint.setColor(Color.RED);
        mXPaint.setPathEffect(mEffects);

        // for drawing scale text
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setStyle(Paint.Style.STROKE);
        mBaseLinePaint.setStrokeWidth(1.0F);
        mBaseLinePaint.setColor(Color.BLACK);
        mBaseLinePaint.setTextSize(30.0F);

        // for drawing number
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setStrokeWidth(1.0F);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(15.0F);

        // This must run before any sample is plotted, since setPath multiplies by
        // GRAPH_SCALING_COOR; a non-numeric range setting makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        setSpecGraphScale();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textx = 0.0f;

        try {
            // With no samples yet, get(-1) throws and the legend shows 0.0.
            textx = 57.32484F * ((mValueX.get(mValueX.size() - 1)).floatValue());
        } catch (Exception e) {
            ModuleLog.logInfo(CLASS_NAME, "onDraw", "get value fail");
        }

        // set background color
        canvas.drawColor(Color.WHITE);

        // draw x texts
        canvas.drawText("ECG :", 10, 50, mBaseLinePaint);
        canvas.drawLine(90, 50 - 10, 170, 50 - 10, mXPaint);
        canvas.drawText(String.valueOf(textx), 50, 50 + 20, mTextPaint);

        // draw y axis
        canvas.drawLine(INIT_COOR_X, INIT_COOR_Y - 200, INIT_COOR_X, INIT_COOR_Y + 200, mBaseLinePaint);

        // draw x axis
        canvas.drawLine(INIT_COOR_X, INIT_COOR_Y, mScreenWidth - INIT_COOR_X, INIT_COOR_Y, mBaseLinePaint);

        // draw each graph
        canvas.drawPath(mPathX, mXPaint);
    }

    /**
     * Each call rebuilds the full path, so a full window on a 1080-wide screen re-adds about 3057
     * segments for every new sample.
     */
    public void addValue(float x) {
        mValueX.add(Float.valueOf(x));

        // if the number of lists exceeds LIST_SIZE,
        // the old data(the first one) should be erased.
        if (mValueX.size() > LIST_SIZE) {
            // Dropping the head shifts every remaining sample 0.35 px left, which scrolls the
            // trace.
            mValueX.remove(0);
        }

        setPath();
    }

    private void setPath() {
        mPathX.close();
        mPathX = new Path();
        // get(0) cannot fail, because setPath is only reached from addValue after an add.
        mPathX.moveTo(INIT_COOR_X, INIT_COOR_Y - (((mValueX.get(0)).floatValue()) * GRAPH_SCALING_COOR));

        for (int i = 1; i < mValueX.size(); i++) {
            // Sample i lands at x = 10 + 0.35 * i; positive values are drawn above the baseline
            // because screen y grows downward.
            mPathX.lineTo(INIT_COOR_X + i * INCREASING_COOR, (INIT_COOR_Y - ((mValueX.get(i)).floatValue()) * GRAPH_SCALING_COOR));
        }

        invalidate();
    }

    /**
     * A range of 1000 gives 200 / 1000 = 0.2 px per unit, so a value equal to the range reaches
     * 200 px from the baseline, the end of the drawn y axis. A null or empty setting falls back to
     * 0.005.
     */
    private void setSpecGraphScale() {
        mDataRange = Support.TestCase.getString("ECGSENSOR_DATA_RANGE");
        ModuleLog.logInfo(CLASS_NAME, "setSpecGraphScale", "rmDataRange : " + mDataRange);
        if ((mDataRange == null) || (mDataRange.equals(""))) {
            GRAPH_SCALING_COOR = 0.005f;
        } else {
            GRAPH_SCALING_COOR = 200.0F / Integer.parseInt(mDataRange);
        }
    }
}
