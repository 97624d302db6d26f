/*
 * Plots three temperature series, body temperature, comp and Ta, as red, blue and green polylines
 * on a black background, with a legend that shows the latest value of each. Callers push one
 * reading triple at a time through addValueTemp. It appends to three parallel lists that stay the
 * same length, drops the oldest entry once the screen width is filled, rebuilds all three paths in
 * setPath and requests a redraw. onDraw only paints the prepared paths and the last values. Screen
 * size, baseline position and window length are fixed once in init.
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

import com.sec.android.app.hwmoduletest.R;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;
import java.util.Objects;

public class BodyTempGraph extends View {

    /**
     * Read once when the class loads and upper-cased, so onDraw compares against a fixed vendor
     * string; a change on the device is not seen until the process restarts. A missing value
     * reads as "".
     */
    private static final String vendor = Objects.toString(Support.Kernel.read("IR_THERMOMETER_SENSOR_VENDOR"), "").toUpperCase();
    private Context mContext;

    // screen width and height
    private int mScreenWidth;
    private int mScreenHeight;

    // the number of lists capable of containing data.
    private int LIST_SIZE;

    // initial coordinate
    private final int INIT_COOR_X = 10;
    /**
     * Baseline where a value of 0 is drawn, set in init to 200 px below the screen's vertical
     * centre; larger readings appear higher because screen y grows downward.
     */
    private int INIT_COOR_Y = 0;
    /**
     * Horizontal pixels per sample; with a step of 1, LIST_SIZE equals the usable width in pixels.
     */
    private final int INCREASING_COOR = 1;
    /**
     * Vertical pixels per degree, so a reading of 36.5 sits 36.5 * 8 = 292 px above the baseline.
     */
    private final float GRAPH_SCALING_COOR = 8;

    // for drawing graph
    private PathEffect mEffects;
    private Paint mTempPaint;
    private Paint mCompPaint;
    private Paint mTaPaint;
    private Paint mBaseLinePaint;
    private Paint mTextPaint;
    private Path mPathTemp = new Path();
    private Path mPathComp = new Path();
    private Path mPathTa = new Path();

    // for inputting data
    private final ArrayList<Float> mTemp = new ArrayList<Float>();
    /**
     * Kept index-aligned with mTemp: addValueTemp adds to and removes from all three lists
     * together, so checking the size of mTemp alone covers all of them.
     */
    private final ArrayList<Float> mComp = new ArrayList<Float>();
    private final ArrayList<Float> mTa   = new ArrayList<Float>();

    private final String CLASS_NAME = "BodyTempGraph";


    public BodyTempGraph(Context context) {
        super(context);
        init(context);
    }

    public BodyTempGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public BodyTempGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Geometry comes from the default display's full size, not from the view's laid-out size; for
     * a 1080x2220 display INIT_COOR_Y = 1110 + 200 = 1310 and LIST_SIZE = 1080 - 10 = 1070
     * samples.
     */
    private void init(Context context) {

        mContext = context;

        // get screen size
        WindowManager mWm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = mWm.getDefaultDisplay().getWidth();
        mScreenWidth = width;
        @SuppressWarnings("deprecation")
        int height = mWm.getDefaultDisplay().getHeight();
        mScreenHeight = height;

        // initial y-coordinate
        INIT_COOR_Y = (mScreenHeight / 2) + 200;

        // the number of lists capable of containing data
        LIST_SIZE = (mScreenWidth - INIT_COOR_X) / INCREASING_COOR;

        // to make path of graph smooth
        mEffects = new CornerPathEffect(10);

        // initialization of mTempPaint
        mTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTempPaint.setStyle(Paint.Style.STROKE);
        mTempPaint.setStrokeWidth(4);
        mTempPaint.setColor(Color.RED);
        mTempPaint.setPathEffect(mEffects);

        // initialization of mCompPaint
        mCompPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCompPaint.setStyle(Paint.Style.STROKE);
        mCompPaint.setStrokeWidth(4);
        mCompPaint.setColor(Color.BLUE);
        mCompPaint.setPathEffect(mEffects);

        // initialization of mTaPaint
        mTaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTaPaint.setStyle(Paint.Style.STROKE);
        mTaPaint.setStrokeWidth(4);
        mTaPaint.setColor(Color.GREEN); //0xFF00FF00
        mTaPaint.setPathEffect(mEffects);

        // for drawing scale text
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setStyle(Paint.Style.STROKE);
        mBaseLinePaint.setStrokeWidth(1);
        mBaseLinePaint.setColor(Color.WHITE);
        mBaseLinePaint.setTextSize(25);

        // for drawing values
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(20);

        invalidate();
    }


    /**
     * Before the first reading the lists are empty, so get(-1) throws; the catch logs the list
     * sizes and leaves all three legend values at 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float textTemp = 0;
        float textComp = 0;
        float textTa = 0;

        try{
            textTemp = (mTemp.get(mTemp.size() - 1)).floatValue();
            textComp = (mComp.get(mComp.size() - 1)).floatValue();
            textTa = (mTa.get(mTa.size() - 1)).floatValue();
        } catch (Exception e) {
            ModuleLog.logInfo(CLASS_NAME, "onDraw", "get value fail");
            ModuleLog.logInfo(CLASS_NAME, "onDraw", "Size of Temp, Comp, Ta : "+mTemp.size()+", "+mComp.size()+", "+mTa.size());
            ModuleLog.logInfo(CLASS_NAME, "onDraw", "LIST_SIZE value : "+LIST_SIZE);
        }

        // set background color
        canvas.drawColor(Color.BLACK);

        // draw Temp texts
        canvas.drawText("Body temp.("+mContext.getString(R.string.irthermometer_celius)+") :", 310, 150, mBaseLinePaint);
        // The legend swatch is drawn with the series paint, so its colour, width and corner
        // rounding match the plotted curve.
        canvas.drawLine(530, 150 - 10, 660, 150 - 10, mTempPaint);
        canvas.drawText(String.valueOf(textTemp), 550, 150 + 20, mTextPaint);

        // draw To texts
        if( "PARTRON".equals(vendor) ) {
            // Only the label text depends on the vendor read at class load; the series data and
            // its drawing are the same for every vendor.
            canvas.drawText("To.("+mContext.getString(R.string.irthermometer_celius)+") :", 310, 210, mBaseLinePaint);
        } else {
            canvas.drawText("To comp.("+mContext.getString(R.string.irthermometer_celius)+") :", 310, 210, mBaseLinePaint);
        }
        canvas.drawLine(530, 210 - 10, 660, 210 - 10, mCompPaint);
        canvas.drawText(String.valueOf(textComp), 550, 210 + 20, mTextPaint);

        // draw Ta texts
        canvas.drawText("Ta.("+mContext.getString(R.string.irthermometer_celius)+") :", 310, 270, mBaseLinePaint);
        canvas.drawLine(530, 270 - 10, 660, 270 - 10, mTaPaint);
        canvas.drawText(String.valueOf(textTa), 550, 270 + 20, mTextPaint);

        // draw y axis
        canvas.drawLine(INIT_COOR_X, INIT_COOR_Y - 500, INIT_COOR_X, INIT_COOR_Y + 200, mBaseLinePaint);

        // draw x axis
        canvas.drawLine(INIT_COOR_X, INIT_COOR_Y, mScreenWidth - INIT_COOR_X, INIT_COOR_Y, mBaseLinePaint);

        // draw each graph
        canvas.drawPath(mPathTemp, mTempPaint);
        canvas.drawPath(mPathComp, mCompPaint);
        canvas.drawPath(mPathTa,   mTaPaint);
    }


    /**
     * Arguments arrive as ta, tocomp, bodytemp, the reverse of the legend order. A negative body
     * temperature is stored as 0, so that curve never drops below the x axis; comp and Ta are
     * stored as given.
     */
    public void addValueTemp(float ta, float tocomp, float bodytemp) {

        if(bodytemp >= 0) {
            mTemp.add(bodytemp);
        } else {
            mTemp.add(0.0f);
        }
        mComp.add(tocomp);
        mTa.add(ta);

        // if the number of lists exceeds LIST_SIZE,
        // the old data(the first one) should be erased.
        if(mTemp.size() > LIST_SIZE) {
            // Removing index 0 shifts every later sample one pixel left, which keeps a scrolling
            // window of the newest LIST_SIZE readings; with 1070 slots, the 1071st call drops the
            // first reading.
            mTemp.remove(0);
            mComp.remove(0);
            mTa.remove(0);
        }

        setPath();
    }

    // set graph
    private void setPath() {

        // Each path is replaced by a new object and rebuilt over the whole window on every call,
        // so the work per sample grows with the number of stored samples.
        mPathTemp.close();
        mPathTemp = new Path();
        mPathComp.close();
        mPathComp = new Path();
        mPathTa.close();
        mPathTa   = new Path();

        // get(0) cannot fail here, because setPath is only reached from addValueTemp after an add,
        // so each list holds at least one sample.
        mPathTemp.moveTo(INIT_COOR_X, (INIT_COOR_Y - ((mTemp.get(0)).floatValue()) * GRAPH_SCALING_COOR));
        mPathComp.moveTo(INIT_COOR_X, (INIT_COOR_Y - ((mComp.get(0)).floatValue()) * GRAPH_SCALING_COOR));
        mPathTa.moveTo(INIT_COOR_X,   (INIT_COOR_Y - ((mTa.get(0)).floatValue())   * GRAPH_SCALING_COOR));

        // Sample i is drawn at x = 10 + i, so the newest sample of a full 1070-sample window lands
        // at x = 1079 on a 1080-wide screen.
        for(int i = 1; i < mTemp.size(); i++) {
            mPathTemp.lineTo((INIT_COOR_X + i * INCREASING_COOR), (INIT_COOR_Y - ((mTemp.get(i)).floatValue()) * GRAPH_SCALING_COOR));
            mPathComp.lineTo((INIT_COOR_X + i * INCREASING_COOR), (INIT_COOR_Y - ((mComp.get(i)).floatValue()) * GRAPH_SCALING_COOR));
            mPathTa.lineTo((INIT_COOR_X + i * INCREASING_COOR),   (INIT_COOR_Y - ((mTa.get(i)).floatValue())   * GRAPH_SCALING_COOR));
        }

        // Asks for onDraw to paint the new paths; onDraw itself never rebuilds them.
        invalidate();
    }

}
