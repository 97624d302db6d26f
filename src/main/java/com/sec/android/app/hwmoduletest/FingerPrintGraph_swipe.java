/*
 * Plots two series of readings indexed by pixel number, an integer series and a float series
 * labelled Stdev, and grades them against limits on a white canvas. init measures the display to
 * lay out a line graph and a 14-by-7 text table, and loads a primary and a secondary pixel index
 * range and their limits from Support.Spec. Callers append one reading pair per pixel with
 * addValue, which updates running minimum and maximum values per range, and append section values
 * with addStdev1Value and addStdev2Value. showGraph then builds the plot paths and limit
 * envelopes, computes averages, fills the table with limits, measured values and PASS or FAIL, and
 * requests the redraw that onDraw renders.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds both the samples and the drawing state, so addValue and the section adders must be called
 * before showGraph, and showGraph before onDraw has anything but axes and legend to show.
 */
public class FingerPrintGraph_swipe extends View {
    private Context mContext;
    /**
     * Stroke paints for the series: X is the integer pixel series in blue, Y the float series in
     * green, Z cyan.
     */
    private Paint mXPaint, mYPaint, mZPaint;
    /**
     * Screen x of the graph origin in pixels; the X tick lines in onDraw use the literal 50, which
     * matches this value.
     */
    private final int INIT_COOR_X = 50;
    /**
     * Screen y of the graph baseline (value 0), computed in init from the display height.
     */
    private int INIT_COOR_Y = 0;
    /**
     * Top of the value axis in data units; init also uses it to seed the running minimums so the
     * first in-range sample below 255 replaces them.
     */
    private float GRAPH_MAX_VALUE = 255;
    /**
     * Screen pixels per sample index; sample i is drawn at INIT_COOR_X + i * GRAPH_X_SCALING, so
     * index 20 lands at 50 + 60 = 110.
     */
    private float GRAPH_X_SCALING = 3;
    /**
     * Screen pixels per data unit above the baseline; a value of 200 is drawn 200 * 0.15 = 30 px
     * above INIT_COOR_Y, and the axis top of 255 only 38.25 px above it.
     */
    private float GRAPH_Y_SCALING = (float)0.15;
    /**
     * Divides screen width for the text size and screen height for the table row height; on a 1080
     * by 2220 display that gives text size 30 and rows 61 px tall.
     */
    private final int TEXTSIZE_RATIO = 36;
    /**
     * Multiplier applied to the axis and grid positions and to the minimum seed; the sample paths
     * in showGraph do not apply it, so the two agree only while it stays 1.
     */
    private int SCLAING = 1;
    private Paint mBaseLinePaint, mTextPaint, mLinePaint, mDataPaint, mValuePaint, mSpecPaint;
    private Paint mResultPassPaint, mResultFailPaint; 
    private Paint mNumberPaint;
    private Paint mTextCenterPaint;
    /**
     * Reused for every table cell in onDraw, so drawing allocates no rectangle per cell.
     */
    private Rect mRect = new Rect();
    /**
     * Left inset of the table in pixels; init also takes twice this value off the usable screen
     * width.
     */
    private final int paddingWidth = 10;
    private final int paddingHeight = 10;
    /**
     * Rows below this index belong to the spec block drawn at the top of the view; rows from this
     * index on are the result block drawn under the graph.
     */
    private int mSpecRow = 6;
    /**
     * Table size; setTextData ignores rows or columns at or beyond these counts.
     */
    private int mRow = 14;
    private int mCol = 7;
    /**
     * Both row heights come from screen height / TEXTSIZE_RATIO in init, so the two blocks
     * currently use the same height.
     */
    private int mSpecRowHeight;
    private int mRowHeight;
    private int mColWidth;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Replaced in init by eight spec row heights, which is where the legend and graph are placed
     * below.
     */
    private int mScreenTitleHeight = 500;
    private int mScreenTitleHeight_Max = 400;
    private int mScreenHeight_Max = 550;
    /**
     * Cell texts; a null cell is empty and is swallowed by the nearest non-null cell to its left,
     * while an empty string still occupies its own cell.
     */
    private String[][] mTableTexts = new String[mRow][mCol];
    private Path mPathX = new Path();
    private Path mPathY = new Path();
    private Path mPathZ = new Path();
    /**
     * Stepped red outlines of the lower and upper limits, rebuilt by showGraph.
     */
    private Path mPathSpecMin = new Path();
    private Path mPathSpecMax = new Path();
    private PathEffect mEffects;
    
    /**
     * Shown in table row 5 by showGraph, so it must be set before that call to appear.
     */
    public String mSerialNumber = "";
    
    /**
     * Inclusive sample index ranges; a sample counts toward a range when its index lies from start
     * to end inclusive.
     */
    private int mPrimaryStartPixel, mPrimaryEndPixel, mSecondaryStartPixel, mSecondaryEndPixel;
    /**
     * Integer limits the running minimum and maximum are compared against.
     */
    private Spec<Integer> mPrimarySpec, mSecondarySpec; // lower and upper
    /**
     * Integer bounds the integer average of each range must lie strictly between.
     */
    private Spec<Integer> mPrimaryAvgSpec, mSecondaryAvgSpec;
    /**
     * Float bounds for the maximum and the average of the float series in each range.
     */
    private Spec<Float> mStdevPrimaryAvgSpec, mStdevPrimaryMaxSpec, mStdevSecondaryAvgSpec, mStdevSecondaryMaxSpec;
    /**
     * Float bounds for the maximum and the average of the values fed through addStdev1Value and
     * addStdev2Value.
     */
    private Spec<Float> mStdevSection1AvgSpec, mStdevSection1MaxSpec, mStdevSection2AvgSpec, mStdevSection2MaxSpec;

    /**
     * Parallel lists appended together by addValue; the list position of a sample is its pixel
     * index.
     */
    private ArrayList<Integer> mValueX = new ArrayList<>();
    private ArrayList<Float> mValueY = new ArrayList<>();
    private ArrayList<Integer> mValueZ = new ArrayList<>();
    /**
     * Values appended by addStdev1Value and addStdev2Value; only their counts are read later, to
     * average the running sums.
     */
    private ArrayList<Float> mValueSection1Stdev = new ArrayList<>();
    private ArrayList<Float> mValueSection2Stdev = new ArrayList<>();
    
    private String CLASS_NAME = "FingerPrintGraph_swipe";
    /**
     * Running extremes of the integer series per range, updated by calRawData as samples arrive
     * and never reset afterwards.
     */
    private int mMinDataPrimary = 0, mMaxDataPrimary = 0, mMinDataSecondary = 0, mMaxDataSecondary = 0;
    /**
     * Running maximum of the float series per range; it starts at 0, so negative values never
     * become the maximum.
     */
    private float mMaxStdevPrimary = 0, mMaxStdevSecondary = 0;
    /**
     * Range sums, cleared and recomputed on every showGraph so repeated calls do not double them.
     */
    private int mSumPrimaryData = 0, mSumSecondaryData = 0;
    private float mSumPrimaryStdev = 0, mSumSecondaryStdev = 0;
    /**
     * Running maximum and sum of the section values; unlike the range sums these accumulate for
     * the life of the view.
     */
    private float mMaxSection1Stdev = 0, mMaxSection2Stdev = 0;
    private float mSumSection1Stdev = 0, mSumSection2Stdev = 0;
    
    public FingerPrintGraph_swipe(Context context) {
        super(context);
        init(context);
    }

    public FingerPrintGraph_swipe(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FingerPrintGraph_swipe(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

	/**
	 * Sizes the layout from the physical display and loads every limit, so the constructors leave
	 * the view ready to take samples.
	 */
	private void init(Context context)  {
        mContext = context;
        // select width to draw 
		
		Display mDisplay = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// getRealSize reports the full display including system bars, so layout follows the panel
		// size rather than the view's own bounds.
		Point outpoint = new Point();
		mDisplay.getRealSize(outpoint);
		mScreenWidth = outpoint.x;
		mScreenHeight = outpoint.y;
		
        // Example on a 1080 by 2220 display: textSize 30, row heights 61.
        int textSize = mScreenWidth / TEXTSIZE_RATIO;
        mSpecRowHeight = mScreenHeight / TEXTSIZE_RATIO;
        mRowHeight = mScreenHeight / TEXTSIZE_RATIO;

        // Position to start draw
        mScreenTitleHeight = mSpecRowHeight * (mSpecRow +2);
        // Removes the left and right padding before splitting into columns: (1080 - 20) / 7 = 151
        // px per column.
        mScreenWidth = mScreenWidth - 2 * paddingWidth;
        mColWidth = mScreenWidth / mCol;
		// The baseline sits one third of the screen height below the spec block; with 61 px rows
		// that is 488 + 740 = 1228.
		INIT_COOR_Y = mScreenTitleHeight + mScreenHeight / 3;
		
        // To make line more beautiful  
        mEffects = new CornerPathEffect(10);

        // All three series paints share one CornerPathEffect, which rounds the joints between
        // consecutive samples.
        mXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXPaint.setStyle(Paint.Style.STROKE);
        mXPaint.setStrokeWidth(5);
        mXPaint.setColor(Color.BLUE);
        mXPaint.setPathEffect(mEffects);

        mYPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYPaint.setStyle(Paint.Style.STROKE);
        mYPaint.setStrokeWidth(4);
        mYPaint.setColor(Color.GREEN);
        mYPaint.setPathEffect(mEffects);

        mZPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZPaint.setStyle(Paint.Style.STROKE);
        mZPaint.setStrokeWidth(2);
        mZPaint.setColor(Color.CYAN);
        mZPaint.setPathEffect(mEffects);

        mSpecPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSpecPaint.setStyle(Paint.Style.STROKE);
        mSpecPaint.setStrokeWidth(2);
        mSpecPaint.setColor(Color.RED);
        mSpecPaint.setPathEffect(mEffects);

        // Used for the two axes with a thicker black stroke than the grid.
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setStyle(Paint.Style.STROKE);
        mBaseLinePaint.setStrokeWidth(3);
        mBaseLinePaint.setColor(Color.BLACK);
        mBaseLinePaint.setTextSize(textSize);

        mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDataPaint.setStrokeWidth(1);
        mDataPaint.setColor(Color.BLACK);
        mDataPaint.setTextSize(textSize);
        
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mValuePaint.setStrokeWidth(1);
        mValuePaint.setColor(Color.BLACK);
        // Fixed size 20, unlike the other text paints, so grid and tick labels do not scale with
        // the display.
        mValuePaint.setTextSize(20);
        
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setColor(Color.GRAY);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(textSize);
        
        mTextCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextCenterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextCenterPaint.setStrokeWidth(1);
        mTextCenterPaint.setColor(Color.BLACK);
        mTextCenterPaint.setTextAlign(Align.CENTER);
        mTextCenterPaint.setTextSize(textSize);
        
        // Right-aligned; onDraw places numeric cells at three quarters of the cell width so
        // numbers line up on their right edge.
        mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mNumberPaint.setStrokeWidth(1);
        mNumberPaint.setColor(Color.BLACK);
        mNumberPaint.setTextAlign(Align.RIGHT);
        mNumberPaint.setTextSize(textSize);
        
        // Ten units larger than the other text so PASS and FAIL stand out; FAIL uses the same
        // setup in red.
        mResultPassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mResultPassPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mResultPassPaint.setStrokeWidth(1);
        mResultPassPaint.setColor(Color.BLUE);
        mResultPassPaint.setTextSize(textSize+10);
        mResultPassPaint.setTextAlign(Align.CENTER);
        
        mResultFailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mResultFailPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mResultFailPaint.setStrokeWidth(1);
        mResultFailPaint.setColor(Color.RED);
        mResultFailPaint.setTextSize(textSize+10);
        mResultFailPaint.setTextAlign(Align.CENTER);

        // Seeded with the axis top so any in-range reading below 255 replaces it; if no reading
        // falls inside a range, its minimum stays 255 and its maximum 0.
        mMinDataPrimary = (int) GRAPH_MAX_VALUE * SCLAING;
        mMinDataSecondary = (int) GRAPH_MAX_VALUE * SCLAING;
        
        // Indexes into the sample lists; showGraph reads the samples at both start indexes
        // directly, so enough samples must be added before it runs.
        mPrimaryStartPixel    = Support.Spec.getInt("FINGERPRINT_PRIMARY_PIXEL_START");
        mPrimaryEndPixel      = Support.Spec.getInt("FINGERPRINT_PRIMARY_PIXEL_END");
        mSecondaryStartPixel  = Support.Spec.getInt("FINGERPRINT_SECONDARY_PIXEL_START");
        mSecondaryEndPixel    = Support.Spec.getInt("FINGERPRINT_SECONDARY_PIXEL_END");
        
        // Min and max are read as separate integer keys, unlike the averages below, which share
        // one comma-separated string key.
        mPrimarySpec    = new Spec<>(Support.Spec.getInt("FINGERPRINT_PRIMARY_SPEC_MIN"), 
                                           Support.Spec.getInt("FINGERPRINT_PRIMARY_SPEC_MAX"));
        mSecondarySpec  = new Spec<>(Support.Spec.getInt("FINGERPRINT_SECONDARY_SPEC_MIN"), 
                                           Support.Spec.getInt("FINGERPRINT_SECONDARY_SPEC_MAX"));
		// Each string spec must be exactly two comma-separated parts, such as 10,200; any other
		// count leaves the spec at 0,0, which no strict lower-and-upper check can pass, so that
		// row shows FAIL.
		String temp = "";
        temp = Support.Spec.getString("FINGERPRINT_PRIMARY_SPEC_AVG");
		if(temp.split(",").length == 2){
            // Integer.parseInt does not trim spaces, so a part written as " 200" throws
            // NumberFormatException here.
            mPrimaryAvgSpec = new Spec<>(Integer.parseInt(temp.split(",")[0]), Integer.parseInt(temp.split(",")[1]));
		} else {
            mPrimaryAvgSpec = new Spec<>(0, 0);
		}
		temp = Support.Spec.getString("FINGERPRINT_SECONDARY_SPEC_AVG");
		if(temp.split(",").length == 2){
            mSecondaryAvgSpec = new Spec<>(Integer.parseInt(temp.split(",")[0]), Integer.parseInt(temp.split(",")[1]));
		} else {
            mSecondaryAvgSpec = new Spec<>(0, 0);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_PRIMARY_SPEC_AVG");
        if(temp.split(",").length == 2){
            // Float limits use the same two-part rule with Float.parseFloat; a non-numeric part
            // throws NumberFormatException.
            mStdevPrimaryAvgSpec  = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevPrimaryAvgSpec = new Spec<>(0.0f, 0.0f);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_PRIMARY_SPEC_MAX");
        if(temp.split(",").length == 2){
            mStdevPrimaryMaxSpec  = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevPrimaryMaxSpec = new Spec<>(0.0f, 0.0f);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_SECONDARY_SPEC_AVG");
        if(temp.split(",").length == 2){
            mStdevSecondaryAvgSpec = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevSecondaryAvgSpec = new Spec<>(0.0f, 0.0f);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_SECONDARY_SPEC_MAX");
        if(temp.split(",").length == 2){
            mStdevSecondaryMaxSpec = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevSecondaryMaxSpec = new Spec<>(0.0f, 0.0f);
		}

		// Section limits follow the same parsing and the same 0,0 fallback.
		temp = Support.Spec.getString("FINGERPRINT_STDEV_SECTION1_SPEC_AVG");
		if(temp.split(",").length == 2){
            mStdevSection1AvgSpec = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevSection1AvgSpec = new Spec<>(0f, 0f);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_SECTION1_SPEC_MAX");
		if(temp.split(",").length == 2){
            mStdevSection1MaxSpec = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevSection1MaxSpec = new Spec<>(0f, 0f);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_SECTION2_SPEC_AVG");
		if(temp.split(",").length == 2){
            mStdevSection2AvgSpec = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevSection2AvgSpec = new Spec<>(0f, 0f);
		}
		temp = Support.Spec.getString("FINGERPRINT_STDEV_SECTION2_SPEC_MAX");
		if(temp.split(",").length == 2){
            mStdevSection2MaxSpec = new Spec<>(Float.parseFloat(temp.split(",")[0]), Float.parseFloat(temp.split(",")[1]));
		} else {
            mStdevSection2MaxSpec = new Spec<>(0f, 0f);
		}

        // Requests a first draw, which shows only legend and axes until showGraph has built the
        // paths and table.
        invalidate();
    }

    /**
     * Draws in a fixed order: background, legend, axes, grid, series paths, then table cells on
     * top.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(Color.WHITE);

        // Legend baseline 30 px above the top of the graph area, which starts after eight spec
        // rows.
        float temp = mScreenTitleHeight - 30;
        
        canvas.drawText("Pixel :", 10, temp, mDataPaint);

        // Each legend swatch is an 80 px stretch of line in the series paint.
        canvas.drawLine(120, temp - 10, 200,temp - 10,mXPaint);
        canvas.drawText("Stdev :", mScreenWidth / 2.0f, temp, mDataPaint);
        canvas.drawLine((mScreenWidth / 2.0f) + 130, temp - 10,(mScreenWidth / 2.0f) + 210,temp - 10, mYPaint);
        
        
        // Vertical axis from the baseline up to GRAPH_MAX_VALUE scaled, then the horizontal axis
        // across to 10 px short of the padded width.
        canvas.drawLine(INIT_COOR_X, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,
                        INIT_COOR_X, INIT_COOR_Y, mBaseLinePaint);
        canvas.drawLine(INIT_COOR_X, INIT_COOR_Y,
                        mScreenWidth - 10, INIT_COOR_Y,mBaseLinePaint);
        
        // Y value line
        canvas.drawText( " 50", 10, INIT_COOR_Y - 50 * GRAPH_Y_SCALING * SCLAING + 10, mValuePaint);
        // Grid lines every 50 units; each label sits 10 px below its line so the text centers on
        // it vertically.
        canvas.drawLine(INIT_COOR_X-10, INIT_COOR_Y - 50 * GRAPH_Y_SCALING * SCLAING,
                        mScreenWidth - 10, INIT_COOR_Y - 50 * GRAPH_Y_SCALING * SCLAING,mValuePaint);
        canvas.drawText( "100", 10, INIT_COOR_Y - 100 * GRAPH_Y_SCALING * SCLAING + 10, mValuePaint);
        canvas.drawLine(INIT_COOR_X-10, INIT_COOR_Y - 100 * GRAPH_Y_SCALING * SCLAING,
                        mScreenWidth - 10, INIT_COOR_Y - 100 * GRAPH_Y_SCALING * SCLAING,mValuePaint);
        canvas.drawText( "150", 10, INIT_COOR_Y - 150 * GRAPH_Y_SCALING*SCLAING + 10, mValuePaint);
        canvas.drawLine(INIT_COOR_X-10, INIT_COOR_Y - 150 * GRAPH_Y_SCALING * SCLAING,
                        mScreenWidth - 10, INIT_COOR_Y - 150 * GRAPH_Y_SCALING * SCLAING,mValuePaint);
        canvas.drawText( "200", 10, INIT_COOR_Y - 200 * GRAPH_Y_SCALING * SCLAING + 10, mValuePaint);
        canvas.drawLine(INIT_COOR_X-10, INIT_COOR_Y - 200 * GRAPH_Y_SCALING * SCLAING,
                        mScreenWidth - 10, INIT_COOR_Y - 200 * GRAPH_Y_SCALING * SCLAING,mValuePaint);
        canvas.drawText( "250", 10, INIT_COOR_Y - 250 * GRAPH_Y_SCALING * SCLAING + 10, mValuePaint);
        // The top grid line is drawn at GRAPH_MAX_VALUE (255) while its label reads 250.
        canvas.drawLine(INIT_COOR_X-10, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,
                        mScreenWidth - 10, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,mValuePaint);

        // X value line
        canvas.drawLine(50 + 50 * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,
                        50 + 50 * GRAPH_X_SCALING , INIT_COOR_Y + 10,mValuePaint);
        // Vertical ticks at sample indexes 50, 100, 150 and 200, labelled 20 px left of the tick
        // and 20 px below the baseline.
        canvas.drawText( " 50", 50 + 50 * GRAPH_X_SCALING - 20, INIT_COOR_Y + 20, mValuePaint);
        canvas.drawLine(50 + 100 * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,
                        50 + 100 * GRAPH_X_SCALING , INIT_COOR_Y + 10,mValuePaint);
        canvas.drawText( " 100", 50 + 100 * GRAPH_X_SCALING - 20, INIT_COOR_Y + 20 , mValuePaint);
        canvas.drawLine(50 + 150 * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,
                        50 + 150 * GRAPH_X_SCALING , INIT_COOR_Y + 10,mValuePaint);
        canvas.drawText( " 150", 50 + 150 * GRAPH_X_SCALING - 20, INIT_COOR_Y + 20 , mValuePaint);
        canvas.drawLine(50 + 200 * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING,
                        50 + 200 * GRAPH_X_SCALING , INIT_COOR_Y + 10,mValuePaint);
        canvas.drawText( " 200", 50 + 200 * GRAPH_X_SCALING - 20, INIT_COOR_Y + 20 , mValuePaint);

        temp = INIT_COOR_Y + 100;

        /* path draw */
        canvas.drawPath(mPathX, mXPaint);
        canvas.drawPath(mPathY, mYPaint);
        canvas.drawPath(mPathZ, mZPaint);
        // Both limit envelopes share the red spec paint; before showGraph every path is empty and
        // draws nothing.
        canvas.drawPath(mPathSpecMin, mSpecPaint);
        canvas.drawPath(mPathSpecMax, mSpecPaint);

        // Result rows start 30 px below the baseline, just under the X tick labels.
        temp = INIT_COOR_Y + 30;
        
        // Walks the table left to right; each non-null cell is drawn as one box that may cover
        // several columns.
        for ( int i = 0; i < mRow; i++ ) {
            for ( int j = 0; j < mCol; j++ ) {
                if ( mTableTexts[i][j] != null ) {
                    
                    // A cell spans the following empty cells of its row
                    int condition_col = j + 1; // Initial Condition
                    // Finds the next non-null cell in the row; the current cell spans up to it.
                    // Row 0 sets only column 0, so that text spans all seven columns.
                    while( condition_col < mCol ) {
                        if (mTableTexts[i][condition_col] != null) {
                            break;
                        }
                        condition_col++;
                    }

                    // Spec rows are placed from the top of the view; result rows are offset from
                    // the graph, with row 6 as the first result row.
                    if ( i < mSpecRow ) {
                        mRect.top    = mSpecRowHeight * i + paddingHeight;
                        mRect.bottom = mSpecRowHeight * (i + 1) + paddingHeight;
                    } else {
                        mRect.top    = (int) (temp) + paddingHeight + mRowHeight * (i - mSpecRow);
                        mRect.bottom = (int) (temp) + paddingHeight + mRowHeight * (i + 1 - mSpecRow);
                    }
                    
                    // Cell width is the merged column count times mColWidth; for a cell at column
                    // 1 spanning to the end, left is 151 + 10 and right 7 * 151 + 10.
                    mRect.left   = mColWidth * j + paddingWidth;
                    mRect.right  = mColWidth * condition_col + paddingWidth;
                    canvas.drawRect (mRect, mLinePaint);
                    int mHeight = 0;
                    if (i < mSpecRow) {
                        mHeight = mSpecRowHeight;
                    } else {
                        mHeight = mRowHeight;
                    }
                    
                    // The text baseline is three quarters down the row; integer division gives 61
                    // / 4 * 3 = 45 px below the top.
                    if ("PASS".equals(mTableTexts[i][j])) {
                        canvas.drawText(mTableTexts[i][j], 
                                        mRect.left + ((mRect.right - mRect.left)/2),
                                        mRect.top + mHeight / 4 * 3      , 
                                        mResultPassPaint);
                    } else if ("FAIL".equals(mTableTexts[i][j])) {
                        canvas.drawText(mTableTexts[i][j], 
                                        mRect.left + ((mRect.right - mRect.left)/2),
                                        mRect.top + mHeight / 4 * 3      , 
                                        mResultFailPaint);
                    } else if ( isNumeric(mTableTexts[i][j]) ) {
                        // Numbers are right-aligned at three quarters of the cell width; with a
                        // 151 px cell the right edge of the text is at left + 111.
                        canvas.drawText(mTableTexts[i][j], 
                                        mRect.left + (((mRect.right - mRect.left)/4)*3), 
                                        mRect.top + mHeight / 4 * 3      , 
                                        mNumberPaint);
                    } else {
                            // Any other text, including ranges such as 10~200 that the numeric
                            // test rejects, is centered.
                            canvas.drawText(mTableTexts[i][j], 
                                        mRect.left + ((mRect.right - mRect.left)/2),
                                        mRect.top + (mHeight / 4) * 3      , 
                                        mTextCenterPaint);
                    }
                    // Jumps past the merged columns; the loop increment then lands on the next
                    // non-null cell.
                    j = condition_col - 1;
                }
            }
        }
        
    }
    
    /**
     * Matches an optional minus, digits, and an optional dot with digits: 12 and -3.5 match, while
     * 1., .5 and 1e3 do not. A null argument throws.
     */
    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Only the upper bounds are checked, so out-of-range positive indexes are dropped and negative
     * ones throw ArrayIndexOutOfBoundsException. The view is not redrawn here.
     */
    public void setTextData(int row, int col, String txtData) {
        if ((row < mRow) && (col < mCol)) {
            mTableTexts[row][col] = txtData;
        }
    }

    /**
     * Appends one reading per list so all three stay the same length, then folds the new reading
     * into the running extremes.
     */
    public void addValue(int value_x, float value_y, int value_z ) {
        mValueX.add(value_x);
        mValueY.add(value_y);
        mValueZ.add(value_z);
        calRawData();
    }

    /**
     * Keeps the running maximum and sum as values arrive; the count for the average comes from the
     * list size in showGraph.
     */
    public void addStdev1Value(float value) {
        mValueSection1Stdev.add(value);
        if (value > mMaxSection1Stdev) mMaxSection1Stdev = value;
        mSumSection1Stdev += value;
    }

    public void addStdev2Value(float value) {
        mValueSection2Stdev.add(value);
        if (value > mMaxSection2Stdev) mMaxSection2Stdev = value;
        mSumSection2Stdev += value;
    }

    /**
     * Runs right after addValue appends, so x and y are both the new sample's index. Example:
     * primary range 10..20, sample 15 with value 120 and minimum still 255, so the primary minimum
     * becomes 120.
     */
    private void calRawData() {
        int x, y, sectionX = 0;
        float sectionY = 0;
        x = mValueX.size() - 1;
        y = mValueY.size() - 1;
        try {
            sectionX = mValueX.get(x);
            sectionY = mValueY.get(y);
        } catch ( java.lang.ArrayIndexOutOfBoundsException ex) {
            ModuleLog.logInfo(CLASS_NAME, "calRawData", "get value fail" );
            ModuleLog.logInfo(CLASS_NAME, "calRawData", "Size of X, Y, Z : " + mValueX.size() + ", "+ mValueY.size()+ ", " + mValueZ.size() );
        }

        // A sample can count for both ranges when they overlap; each range is tested
        // independently.
        if ( (sectionX < mMinDataPrimary) && (x >= mPrimaryStartPixel) && (x <= mPrimaryEndPixel))
            mMinDataPrimary = sectionX;
        if ( (sectionX < mMinDataSecondary) && (x >= mSecondaryStartPixel) && (x <= mSecondaryEndPixel))
            mMinDataSecondary = sectionX;

        if ( (sectionX > mMaxDataPrimary) && (x >= mPrimaryStartPixel) && (x <= mPrimaryEndPixel))
            mMaxDataPrimary = sectionX;
        if ( (sectionX > mMaxDataSecondary) && (x >= mSecondaryStartPixel) && (x <= mSecondaryEndPixel))
            mMaxDataSecondary = sectionX;

        // Only the maximum of the float series is tracked here; its sums are computed in
        // showGraph.
        if ( (sectionY > mMaxStdevPrimary) && (y >= mPrimaryStartPixel) && (y <= mPrimaryEndPixel))
            mMaxStdevPrimary = sectionY;
        if ( (sectionY > mMaxStdevSecondary) && (y >= mSecondaryStartPixel) && (y <= mSecondaryEndPixel))
            mMaxStdevSecondary = sectionY;
    }

    /**
     * Rebuilds everything from the stored samples and limits, fills the whole table and requests a
     * redraw, so it can be called again after more samples arrive.
     */
    public void showGraph() {

        // Fresh paths replace the old ones, so each call draws only the current samples.
        mPathX.close();
        mPathX = new Path();
        mPathY.close();
        mPathY = new Path();

        mSumPrimaryData = 0;
        mSumSecondaryData = 0;
        mSumPrimaryStdev = 0;
        mSumSecondaryStdev = 0;

        // Reads the sample at the primary start index directly, so this throws
        // IndexOutOfBoundsException when fewer samples than that index have been added.
        mPathX.moveTo(mPrimaryStartPixel * GRAPH_X_SCALING + INIT_COOR_X
                      ,INIT_COOR_Y - mValueX.get(mPrimaryStartPixel) * GRAPH_Y_SCALING);
        mPathY.moveTo(mPrimaryStartPixel * GRAPH_X_SCALING + INIT_COOR_X
                      ,INIT_COOR_Y - mValueY.get(mPrimaryStartPixel) * GRAPH_Y_SCALING);

        // Stops at the range end or the last sample, whichever comes first; the averages later
        // still divide by the full range width. Example: range 10..19 with 15 samples sums indexes
        // 10 to 14 and divides by 10.
        for (int i = mPrimaryStartPixel ; ( (i <= mPrimaryEndPixel) && (i < mValueX.size()) ) ; i++) {
           mPathX.lineTo(i * GRAPH_X_SCALING + INIT_COOR_X
                         ,INIT_COOR_Y - mValueX.get(i) * GRAPH_Y_SCALING);
           mPathY.lineTo(i * GRAPH_X_SCALING + INIT_COOR_X
                         ,INIT_COOR_Y - mValueY.get(i) * GRAPH_Y_SCALING);

           mSumPrimaryData += mValueX.get(i);
           mSumPrimaryStdev += mValueY.get(i);
        }

        // Secondary section
        mPathX.moveTo(mSecondaryStartPixel * GRAPH_X_SCALING + INIT_COOR_X
                      ,INIT_COOR_Y - mValueX.get(mSecondaryStartPixel) * GRAPH_Y_SCALING);
        // The moveTo calls for the secondary section start new contours, so no line joins the
        // primary end to the secondary start.
        mPathY.moveTo(mSecondaryStartPixel * GRAPH_X_SCALING + INIT_COOR_X
                      ,INIT_COOR_Y - mValueY.get(mSecondaryStartPixel) * GRAPH_Y_SCALING);

        for (int i = mSecondaryStartPixel ; ( (i <= mSecondaryEndPixel) && (i < mValueX.size()) ) ; i++) {
           mPathX.lineTo(i * GRAPH_X_SCALING + INIT_COOR_X
                         ,INIT_COOR_Y - mValueX.get(i) * GRAPH_Y_SCALING);
           mPathY.lineTo(i * GRAPH_X_SCALING + INIT_COOR_X
                         ,INIT_COOR_Y - mValueY.get(i) * GRAPH_Y_SCALING);

           mSumSecondaryData += mValueX.get(i);
           mSumSecondaryStdev += mValueY.get(i);
        }

        // The envelopes do not depend on the samples except for their right end, which reaches 10
        // indexes past the sample count.
        mPathSpecMin.close();
        mPathSpecMin = new Path();
        mPathSpecMax.close();
        mPathSpecMax = new Path();
        // The lower envelope runs along value 0 and rises to the lower limit over each range; with
        // primary 10..100 and lower limit 40 it steps up 6 px at x = 80 and drops back at x = 350.
        mPathSpecMin.moveTo(INIT_COOR_X , INIT_COOR_Y - 0 * GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - 0 * GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mPrimarySpec.lower* GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mPrimaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - mPrimarySpec.lower* GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mPrimaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - 0 * GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mSecondaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - 0 * GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mSecondaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mSecondarySpec.lower* GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mSecondaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - mSecondarySpec.lower* GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mSecondaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - 0 * GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + mValueX.size() * GRAPH_X_SCALING, INIT_COOR_Y - 0 * GRAPH_Y_SCALING);
        mPathSpecMin.lineTo(INIT_COOR_X + (mValueX.size() + 10) * GRAPH_X_SCALING, INIT_COOR_Y - 0 * GRAPH_Y_SCALING);

        // The upper envelope mirrors it along value 255, dipping to the upper limit over each
        // range.
        mPathSpecMax.moveTo(INIT_COOR_X , INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mPrimarySpec.upper* GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mPrimaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - mPrimarySpec.upper* GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mPrimaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mSecondaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mSecondaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mSecondarySpec.upper* GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mSecondaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - mSecondarySpec.upper* GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mSecondaryEndPixel * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + mValueX.size() * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);
        mPathSpecMax.lineTo(INIT_COOR_X + (mValueX.size() + 10) * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE* SCLAING * GRAPH_Y_SCALING);

        // Rows 0 to 5 hold limits; null columns merge, so this header spans the whole row.
        setTextData(0, 0, "Pixel Section "
                    + "Primary : " + mPrimaryStartPixel + " ~ " + mPrimaryEndPixel
                    + ", Secondary : " + mSecondaryStartPixel + " ~ " + mSecondaryEndPixel );
        
        // SPEC spans columns 0 and 1 because column 1 stays null; the empty string in column 4
        // keeps an empty cell between the two header groups.
        setTextData(1,0, "SPEC");
        setTextData(1,2, "Primary");
        setTextData(1,3, "Secondary");
        setTextData(1,4, "");
        setTextData(1,5, "Primary");
        setTextData(1,6, "Secondary");

        // Pixel SPEC Min/Max
        setTextData(2,0, "Pixel");
        setTextData(2,1, "Min/Max");
        setTextData(2,2, String.valueOf(mPrimarySpec.lower) + "~" + String.valueOf(mPrimarySpec.upper));
        setTextData(2,3, String.valueOf(mSecondarySpec.lower) + "~" + String.valueOf(mSecondarySpec.upper));
        setTextData(2,4, "Avg");
        setTextData(2,5, String.valueOf(mPrimaryAvgSpec.lower) + "~" + String.valueOf(mPrimaryAvgSpec.upper));
        setTextData(2,6, String.valueOf(mSecondaryAvgSpec.lower) + "~" + String.valueOf(mSecondaryAvgSpec.upper));

        // Stdev SPEC V Max / Vertical Avg
        setTextData(3,0, "Stdev");
        setTextData(3,1, "V Max");
        setTextData(3,2, String.valueOf(mStdevPrimaryMaxSpec.lower) + "~" + String.valueOf(mStdevPrimaryMaxSpec.upper));
        setTextData(3,3, String.valueOf(mStdevSecondaryMaxSpec.lower) + "~" + String.valueOf(mStdevSecondaryMaxSpec.upper));
        setTextData(3,4, "V Avg");
        setTextData(3,5, String.valueOf(mStdevPrimaryAvgSpec.lower) + "~" + String.valueOf(mStdevPrimaryAvgSpec.upper));
        setTextData(3,6, String.valueOf(mStdevSecondaryAvgSpec.lower) + "~" + String.valueOf(mStdevSecondaryAvgSpec.upper));

        // Stdev SPEC Section Max / Section Avg
        setTextData(4,0, "Stdev");
        setTextData(4,1, "S Max");
        setTextData(4,2, String.valueOf(mStdevSection1MaxSpec.lower) + "~" + String.valueOf(mStdevSection1MaxSpec.upper));
        setTextData(4,3, String.valueOf(mStdevSection2MaxSpec.lower) + "~" + String.valueOf(mStdevSection2MaxSpec.upper));
        setTextData(4,4, "S Avg");
        setTextData(4,5, String.valueOf(mStdevSection1AvgSpec.lower) + "~" + String.valueOf(mStdevSection1AvgSpec.upper));
        setTextData(4,6, String.valueOf(mStdevSection2AvgSpec.lower) + "~" + String.valueOf(mStdevSection2AvgSpec.upper));

        // With only columns 0 and 1 set, the serial number spans columns 1 through 6.
        setTextData(5, 0, "S/N");
        setTextData(5, 1, mSerialNumber);

        // RESULT
        setTextData(6,0, "");
        // The empty string in column 0 merges columns 0 to 3 into one blank cell; result labels
        // below merge the same way.
        setTextData(6,4, "Primary");
        setTextData(6,5, "Secondary");
        setTextData(6,6, "RESULT");

        setTextData(7,0, "Pixel Min");
        setTextData(7,4, String.valueOf(mMinDataPrimary));
        setTextData(7,5, String.valueOf(mMinDataSecondary));
        // Strict comparisons: a minimum equal to the lower limit fails. Example: limit 40 and
        // minimum 40 gives FAIL.
        if ((mMinDataPrimary > mPrimarySpec.lower) && (mMinDataSecondary >  mSecondarySpec.lower)) {
            setTextData(7,6, "PASS");
        } else {
            setTextData(7,6, "FAIL");
        }

        setTextData(8,0, "Pixel Max");
        setTextData(8,4, String.valueOf(mMaxDataPrimary));
        setTextData(8,5, String.valueOf(mMaxDataSecondary));
        // A maximum equal to the upper limit fails too.
        if ((mMaxDataPrimary < mPrimarySpec.upper) && (mMaxDataSecondary < mSecondarySpec.upper)) {
            setTextData(8,6, "PASS");
        } else {
            setTextData(8,6, "FAIL");
        }

        // Integer division by the inclusive sample count (end - start + 1). It throws
        // ArithmeticException if a section's end is one less than its start.
        int primary_avg = mSumPrimaryData /(mPrimaryEndPixel-mPrimaryStartPixel+1);
        int secondary_avg = mSumSecondaryData /(mSecondaryEndPixel-mSecondaryStartPixel+1);
        // Integer division truncates: a sum of 1234 over 10 samples reports 123.
        setTextData(9, 0, "Pixel Avg");
        setTextData(9, 4, String.valueOf(primary_avg));
        setTextData(9,5, String.valueOf(secondary_avg));
        // Each average must lie strictly inside its lower and upper bound in both ranges for PASS.
        if ( (primary_avg > mPrimaryAvgSpec.lower) && (primary_avg < mPrimaryAvgSpec.upper) && (secondary_avg > mSecondaryAvgSpec.lower) && (secondary_avg < mSecondaryAvgSpec.upper)) {
          setTextData(9,6, "PASS");
        } else {
          setTextData(9,6, "FAIL");
        }

        setTextData(10,0, "Stdev(V) Max");
        // Locale.ENGLISH fixes the dot as the decimal separator, so the formatted value matches
        // isNumeric and is right-aligned; a comma separator would fail the pattern and be
        // centered.
        setTextData(10,4, String.format(Locale.ENGLISH,"%.1f",mMaxStdevPrimary));
        setTextData(10,5, String.format(Locale.ENGLISH,"%.1f",mMaxStdevSecondary));
        if ( (mMaxStdevPrimary > mStdevPrimaryMaxSpec.lower) && (mMaxStdevPrimary < mStdevPrimaryMaxSpec.upper) && (mMaxStdevSecondary > mStdevSecondaryMaxSpec.lower) && (mMaxStdevSecondary < mStdevSecondaryMaxSpec.upper)) {
            setTextData(10,6, "PASS");
        } else {
            setTextData(10,6, "FAIL");
        }

        // Float division, so a zero sample count gives Infinity or NaN instead of throwing. Either
        // value makes the check below FAIL.
        float stdev1_avg = mSumPrimaryStdev / (mPrimaryEndPixel-mPrimaryStartPixel+1);
        float stdev2_avg = mSumSecondaryStdev / (mSecondaryEndPixel-mSecondaryStartPixel+1);
        setTextData(11, 0, "Stdev(V) Avg");
        setTextData(11, 4, String.format(Locale.ENGLISH,"%.1f",stdev1_avg));
        setTextData(11, 5, String.format(Locale.ENGLISH,"%.1f",stdev2_avg));
        if ( (stdev1_avg > mStdevPrimaryAvgSpec.lower) && (stdev1_avg < mStdevPrimaryAvgSpec.upper) && (stdev2_avg > mStdevSecondaryAvgSpec.lower) && (stdev2_avg < mStdevSecondaryAvgSpec.upper)) {
            setTextData(11,6, "PASS");
        } else {
            setTextData(11,6, "FAIL");
        }

        // Compares the running maxima from addStdev1Value and addStdev2Value, which keep growing
        // across showGraph calls.
        setTextData(12,0, "Stdev(S) Max");
        setTextData(12,4, String.format(Locale.ENGLISH,"%.1f",mMaxSection1Stdev));
        setTextData(12,5, String.format(Locale.ENGLISH,"%.1f",mMaxSection2Stdev));
        if ( (mMaxSection1Stdev > mStdevSection1MaxSpec.lower) && (mMaxSection1Stdev < mStdevSection1MaxSpec.upper) && (mMaxSection2Stdev > mStdevSection2MaxSpec.lower) && (mMaxSection2Stdev < mStdevSection2MaxSpec.upper)) {
          setTextData(12,6, "PASS");
        } else {
          setTextData(12,6, "FAIL");
        }

        // Divides by the number of values added; with none the result is 0 / 0 = NaN, shown as
        // NaN, and the row fails.
        float section1_avg = mSumSection1Stdev / mValueSection1Stdev.size();
        float section2_avg = mSumSection2Stdev / mValueSection2Stdev.size();
        setTextData(13, 0, "Stdev(S) Avg");
        setTextData(13, 4, String.format(Locale.ENGLISH,"%.1f",section1_avg));
        setTextData(13, 5, String.format(Locale.ENGLISH,"%.1f",section2_avg));
        if ( (section1_avg > mStdevSection1AvgSpec.lower) && (section1_avg < mStdevSection1AvgSpec.upper) && (section2_avg > mStdevSection2AvgSpec.lower) && (section2_avg < mStdevSection2AvgSpec.upper)) {
            setTextData(13,6, "PASS");
        } else {
            setTextData(13,6, "FAIL");
        }

        // Triggers onDraw to show the new paths and table.
        invalidate();
    }

    /**
     * Takes effect on the next draw for the tick positions but only on the next showGraph for the
     * sample paths and envelopes; neither setter requests a redraw.
     */
    public void setGraphXScale(float scale) {
        GRAPH_X_SCALING = scale;
    }
    public void setGraphYScale(float scale) {
        GRAPH_Y_SCALING = scale;
    }
    
    /**
     * Plain pair of bounds; the checks in showGraph treat both as exclusive.
     */
    private static class Spec<T> {
        T lower = null;
        T upper = null;
        public Spec(T l, T u) {
            lower = l;
            upper = u;
        }
    }
}
