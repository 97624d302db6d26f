/*
 * Draws a test screen with a line graph of per-pixel integer samples and, beneath it, a 15-by-7
 * results table that checks primary and secondary readings against fixed inclusive ranges and
 * shows PASS or FAIL. init measures the display and builds the paints, the pixel ranges and the
 * fixed ranges. Callers then feed samples through addValue or setPixelResult, set the graph
 * boundaries with setSignalLossBoundary, and call showGraph to turn the samples into scaled paths.
 * setDataResult fills the table, and onDraw renders the graph and table from this shared state.
 * showGraph needs setSignalLossBoundary and enough samples first, or it throws.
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

import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;

/**
 * A custom View. All layout sizes come from the real display size read in init, so the drawing
 * does not depend on the size the view is measured to.
 */
public class FingerPrintMethod4Graph_swipe extends View {
	private Context mContext;

	private Paint mXPaint;
	private Paint mYPaint;
	private Paint mZPaint;
	private Paint mSpecPaint;
	private Paint mBaseLinePaint;
	private Paint mDataPaint;
	private Paint mValuePaint;

	private Paint mLinePaint;
	private Paint mTextPaint;
	private Paint mTextCenterPaint;
	private Paint mNumberPaint;
	private Paint mResultPassPaint;
	private Paint mResultFailPaint;

	private PathEffect mEffects;
	/**
	 * Left edge of the graph in pixels. Sample index i is drawn at INIT_COOR_X + i *
	 * GRAPH_X_SCALING, so pixel 15 at scale 3 lands at x = 95.
	 */
	private final int INIT_COOR_X = 50;
	/**
	 * Baseline of the graph, which is the y for a value of 0. init sets it to two fifths of the
	 * screen height, for example 888 on a 2220-pixel-tall display. Larger values are drawn higher
	 * by subtracting value * GRAPH_Y_SCALING.
	 */
	private int INIT_COOR_Y = 0;

	/**
	 * Top of the vertical axis in data units. At the default scale of 0.15 the axis rises 1520 *
	 * 0.15 = 228 pixels above the baseline, just above the 1500 grid line at 225.
	 */
	private float GRAPH_MAX_VALUE = 1520;
	private float GRAPH_X_SCALING = 3;
	/**
	 * Pixels per data unit on the y axis. The paths built in showGraph already hold the scaled
	 * coordinates, so a change only shows once showGraph runs again.
	 */
	private float GRAPH_Y_SCALING = (float) 0.15;
	private final int TEXTSIZE_RATIO = 36;
	private int SCLAING = 1;
	private Rect mRect = new Rect();

	//For Screen
	private final int paddingWidth = 10;
	private final int paddingHeight = 10;

	private int mColWidth;
	/**
	 * Rows with an index below this value use mSpecRowHeight for the text baseline in onDraw. init
	 * sets both heights to the same value.
	 */
	private int mSpecRow = 6;
	private int mRow = 15;
	private int mCol = 7;

	private int mScreenWidth;
	private int mScreenHeight;
	private int mScreenTitleHeight = 500;
	private int mScreenTitleHeight_Max = 400;
	private int mScreenHeight_Max = 500;

	/**
	 * Table cell texts, indexed [row][column]. A null cell draws nothing and lets the nearest
	 * non-null cell to its left extend over it. An empty string still draws a bordered cell and
	 * stops that extension.
	 */
	private String mTableTexts[][] = new String[mRow][mCol];
	/**
	 * These initial heights (500 / 9 = 55 and 400 / 6 = 66) are replaced in init by
	 * screen-height-based values.
	 */
	private int mRowHeight = mScreenHeight_Max / (mRow - mSpecRow);
	private int mSpecRowHeight = mScreenTitleHeight_Max / mSpecRow;

	private Path mPathX = new Path();
	private Path mPathY = new Path();
	private Path mPathZ = new Path();
	private Path mPathSpecMin = new Path();
	private Path mPathSpecMax = new Path();

	/**
	 * Sample series indexed by pixel position. X and Y can be filled by setPixelResult or
	 * addValue, but Z only by addValue. Every series is read by index up to mSecondaryEndPixel in
	 * showGraph.
	 */
	private ArrayList<Integer> mValueX = new ArrayList<>();
	private ArrayList<Integer> mValueY = new ArrayList<>();
	private ArrayList<Integer> mValueZ = new ArrayList<>();

	//Check Items
	private Spec<Integer> mNoTermSignalPrimarySpec;
	private Spec<Integer> mNoTermNoisePrimarySpec;
	private Spec<Integer> mNoTermSNRPrimarySpec;
	private Spec<Integer> mNoTermPixelFailPrimarySpec;
	private Spec<Integer> mNoTermCSTVFailPrimarySpec;

	private Spec<Integer> mNoTermSignalSecondarySpec;
	private Spec<Integer> mNoTermNoiseSecondarySpec;
	private Spec<Integer> mNoTermSNRSecondarySpec;
	private Spec<Integer> mNoTermPixelFailSecondarySpec;
	private Spec<Integer> mNoTermCSTVFailSecondarySpec;

	private Spec<Integer> mTermSignalPrimarySpec;
	private Spec<Integer> mTermNoisePrimarySpec;
	private Spec<Integer> mTermSNRPrimarySpec;

	private Spec<Integer> mSignalLossRatePrimarySpec;
	private Spec<Integer> mSignalLossPixenlFailPrimarySpec;
	private Spec<Integer> mSignalLossCSTVFailPrimarySpec;
	private Spec<Integer> mSignalLossCalSNRPrimarySpec;

	private Spec<Integer> mTermSignalSecondarySpec;
	private Spec<Integer> mTermNoiseSecondarySpec;
	private Spec<Integer> mTermSNRSecondarySpec;

	private Spec<Integer> mSignalLossRateSecondarySpec;
	private Spec<Integer> mSignalLossPixenlFailSecondarySpec;
	private Spec<Integer> mSignalLossCSTVFailSecondarySpec;
	private Spec<Integer> mSignalLossCalSNRSecondarySpec;

	/**
	 * Stay null until setSignalLossBoundary runs. showGraph reads them to draw the two red
	 * boundary lines.
	 */
	private Spec<Integer> mSignalLossBoundaryPrimarySpec;
	private Spec<Integer> mSignalLossBoundarySecondarySpec;

	private String CLASS_NAME = "FingerPrintMethod4Graph_swipe";
	//Pixel Section
	private int mPrimaryStartPixel = 15;
	private int mPrimaryEndPixel = 122;
	private int mSecondaryStartPixel = 123;
	private int mSecondaryEndPixel = 191;

	private String mDataResult = "Fail";

	public FingerPrintMethod4Graph_swipe(Context context) {
		super(context);
		init(context);
	}

	public FingerPrintMethod4Graph_swipe(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FingerPrintMethod4Graph_swipe(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Shared by all three constructors. It must run before any drawing, because onDraw and
	 * showGraph depend on the sizes, paints and ranges it sets.
	 */
	private void init(Context context) {
		Display mDisplay;
		int paddingLabelWidth;
		//Get Screen Info
		mContext = context;
		mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point outpoint = new Point();
		mDisplay.getRealSize(outpoint);
		mScreenWidth = outpoint.x;
		mScreenHeight = outpoint.y;
		// On a 1080 x 2220 display this gives a 30-pixel label text size, and both row heights
		// become 2220 / 36 = 61.
		paddingLabelWidth = mScreenWidth / TEXTSIZE_RATIO;
		mSpecRowHeight = mScreenHeight / TEXTSIZE_RATIO;
		mRowHeight = mScreenHeight / TEXTSIZE_RATIO;

		// Removes 10 pixels of padding on each side before dividing into 7 columns, so 1080
		// becomes 1060 and each column is 1060 / 7 = 151 pixels wide. Later drawing treats
		// mScreenWidth as this reduced width.
		mScreenWidth = mScreenWidth - paddingWidth * 2;
		mColWidth = mScreenWidth / mCol;

		INIT_COOR_Y = mScreenHeight * 2 / 5;

		//Graph
		mEffects = new CornerPathEffect(10);

		mXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mXPaint.setStyle(Paint.Style.STROKE);
		mXPaint.setStrokeWidth(6);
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

		mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBaseLinePaint.setStyle(Paint.Style.STROKE);
		mBaseLinePaint.setStrokeWidth(3);
		mBaseLinePaint.setColor(Color.BLACK);
		mBaseLinePaint.setTextSize(paddingLabelWidth);

		mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mDataPaint.setStrokeWidth(1);
		mDataPaint.setColor(Color.BLACK);
		mDataPaint.setTextSize(paddingLabelWidth);

		mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mValuePaint.setStrokeWidth(1);
		mValuePaint.setColor(Color.BLACK);
		mValuePaint.setTextSize(20L);

		//Table
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(1);
		mLinePaint.setColor(Color.GRAY);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mTextPaint.setStrokeWidth(1);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(paddingLabelWidth);

		mTextCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextCenterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mTextCenterPaint.setStrokeWidth(1);
		mTextCenterPaint.setColor(Color.BLACK);
		mTextCenterPaint.setTextAlign(Align.CENTER);
		mTextCenterPaint.setTextSize(paddingLabelWidth);

		mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mNumberPaint.setStrokeWidth(1);
		mNumberPaint.setColor(Color.BLACK);
		mNumberPaint.setTextAlign(Align.RIGHT);
		mNumberPaint.setTextSize(paddingLabelWidth);

		mResultPassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mResultPassPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mResultPassPaint.setStrokeWidth(1);
		mResultPassPaint.setColor(Color.BLUE);
		mResultPassPaint.setTextSize(paddingLabelWidth + 10);
		mResultPassPaint.setTextAlign(Align.CENTER);

		mResultFailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mResultFailPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mResultFailPaint.setStrokeWidth(1);
		mResultFailPaint.setColor(Color.RED);
		mResultFailPaint.setTextSize(paddingLabelWidth + 10);
		mResultFailPaint.setTextAlign(Align.CENTER);

		// Reads the pixel ranges that showGraph walks and that row 0 of the table shows.
		mPrimaryStartPixel = Support.Spec.getInt("FINGERPRINT_PRIMARY_PIXEL_START");
		mPrimaryEndPixel = Support.Spec.getInt("FINGERPRINT_PRIMARY_PIXEL_END");
		mSecondaryStartPixel = Support.Spec.getInt("FINGERPRINT_SECONDARY_PIXEL_START");
		mSecondaryEndPixel = Support.Spec.getInt("FINGERPRINT_SECONDARY_PIXEL_END");

		// Each pair is an inclusive lower and upper bound. setDataResult prints it as
		// "lower~upper" and tests the reported values against it.
		mNoTermSignalPrimarySpec = new Spec<Integer>(450, 1300);
		mNoTermNoisePrimarySpec = new Spec<Integer>(40, 170);
		mNoTermSNRPrimarySpec = new Spec<Integer>(400, 1100);
		// For the pixel-fail and CSTV-fail items only the upper bound is checked in setDataResult.
		// The lower bound of 0 is only displayed.
		mNoTermPixelFailPrimarySpec = new Spec<Integer>(0, 2);
		mNoTermCSTVFailPrimarySpec = new Spec<Integer>(0, 1);

		mTermSignalPrimarySpec = new Spec<Integer>(320, 900);
		mTermNoisePrimarySpec = new Spec<Integer>(40, 170);
		mTermSNRPrimarySpec = new Spec<Integer>(300, 750);

		mSignalLossRatePrimarySpec = new Spec<Integer>(130, 370);
		mSignalLossPixenlFailPrimarySpec = new Spec<Integer>(0, 2);
		mSignalLossCSTVFailPrimarySpec = new Spec<Integer>(0, 1);
		mSignalLossCalSNRPrimarySpec = new Spec<Integer>(100, 225);

		mNoTermSignalSecondarySpec = new Spec<Integer>(500, 1400);
		mNoTermNoiseSecondarySpec = new Spec<Integer>(40, 170);
		mNoTermSNRSecondarySpec = new Spec<Integer>(450, 1050);
		mNoTermPixelFailSecondarySpec = new Spec<Integer>(0, 2);
		mNoTermCSTVFailSecondarySpec = new Spec<Integer>(0, 1);

		mTermSignalSecondarySpec = new Spec<Integer>(300, 1000);
		mTermNoiseSecondarySpec = new Spec<Integer>(40, 170);
		mTermSNRSecondarySpec = new Spec<Integer>(300, 800);

		mSignalLossRateSecondarySpec = new Spec<Integer>(120, 400);
		mSignalLossPixenlFailSecondarySpec = new Spec<Integer>(0, 2);
		mSignalLossCSTVFailSecondarySpec = new Spec<Integer>(0, 1);
		mSignalLossCalSNRSecondarySpec = new Spec<Integer>(110, 300);
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// The legend row sits one thirtieth of the screen down. Each label is followed by a short
		// stroke in the paint used for that series, at fixed pixel offsets.
		float baseY = mScreenHeight / 30.0F;
		canvas.drawText("No Term Signal :", paddingWidth, baseY, mDataPaint);
		canvas.drawLine(250, baseY - 10, 300, baseY - 10, mXPaint);
		canvas.drawText("Term Signal :", mScreenWidth / 2 - 150, baseY, mDataPaint);
		canvas.drawLine(mScreenWidth / 2 + 50, baseY - 10, mScreenWidth / 2 + 100, baseY - 10, mYPaint);
		canvas.drawText("Signal Loss Rate :", mScreenWidth / 2 + 180, baseY, mDataPaint);
		canvas.drawLine(mScreenWidth / 2 + 430, baseY - 10, mScreenWidth / 2 + 480, baseY - 10, mZPaint);

		// Vertical axis from the baseline up to GRAPH_MAX_VALUE, then the horizontal axis across
		// to the right padding.
		canvas.drawLine(INIT_COOR_X, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING * SCLAING, INIT_COOR_X,
				INIT_COOR_Y, mBaseLinePaint);
		canvas.drawLine(INIT_COOR_X, INIT_COOR_Y, mScreenWidth - paddingWidth, INIT_COOR_Y, mBaseLinePaint);
		// Each grid label sits 10 pixels below its line, level with the line's text. At scale 0.15
		// the lines for 300, 600, 900, 1200 and 1500 fall 45, 90, 135, 180 and 225 pixels above
		// the baseline.
		canvas.drawText(String.valueOf(300), paddingWidth, INIT_COOR_Y - 300 * GRAPH_Y_SCALING * SCLAING + 10,
				mValuePaint);
		canvas.drawLine(40, INIT_COOR_Y - 300 * GRAPH_Y_SCALING * SCLAING, mScreenWidth - paddingWidth,
				INIT_COOR_Y - 300 * GRAPH_Y_SCALING * SCLAING, mValuePaint);

		canvas.drawText(String.valueOf(600), paddingWidth, INIT_COOR_Y - 600 * GRAPH_Y_SCALING * SCLAING + 10,
				mValuePaint);
		canvas.drawLine(40, INIT_COOR_Y - 600 * GRAPH_Y_SCALING * SCLAING, mScreenWidth - paddingWidth,
				INIT_COOR_Y - 600 * GRAPH_Y_SCALING * SCLAING, mValuePaint);

		canvas.drawText(String.valueOf(900), paddingWidth, INIT_COOR_Y - 900 * GRAPH_Y_SCALING * SCLAING + 10,
				mValuePaint);
		canvas.drawLine(40, INIT_COOR_Y - 900 * GRAPH_Y_SCALING * SCLAING, mScreenWidth - paddingWidth,
				INIT_COOR_Y - 900 * GRAPH_Y_SCALING * SCLAING, mValuePaint);
		canvas.drawText(String.valueOf(1200), paddingWidth, INIT_COOR_Y - 1200 * GRAPH_Y_SCALING * SCLAING + 10,
				mValuePaint);
		canvas.drawLine(40, INIT_COOR_Y - 1200 * GRAPH_Y_SCALING * SCLAING, mScreenWidth - paddingWidth,
				INIT_COOR_Y - 1200 * GRAPH_Y_SCALING * SCLAING, mValuePaint);
		canvas.drawText(String.valueOf(1500), paddingWidth, INIT_COOR_Y - 1500 * GRAPH_Y_SCALING * SCLAING + 10,
				mValuePaint);
		canvas.drawLine(40, INIT_COOR_Y - 1500 * GRAPH_Y_SCALING * SCLAING, mScreenWidth - paddingWidth,
				INIT_COOR_Y - 1500 * GRAPH_Y_SCALING * SCLAING, mValuePaint);

		// Vertical ticks every 20 samples, labelled with the sample index. They stop before
		// mValueX.size(), so with 192 samples the last tick is at 180, and with fewer than 21
		// samples no tick is drawn.
		for (int i = 20; i < mValueX.size(); ) {
			canvas.drawLine(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - GRAPH_MAX_VALUE * GRAPH_Y_SCALING
					* SCLAING, INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y + 10, mValuePaint);
			canvas.drawText(String.valueOf(i), INIT_COOR_X + i * GRAPH_X_SCALING - 20, INIT_COOR_Y + 20,
					mValuePaint);
			i = i + 20;
		}
		// The table starts 30 pixels below the graph baseline, which leaves room for the tick
		// labels at baseline + 20.
		baseY = INIT_COOR_Y + 30;
		canvas.drawPath(mPathX, mXPaint);
		canvas.drawPath(mPathY, mYPaint);
		canvas.drawPath(mPathZ, mZPaint);
		canvas.drawPath(mPathSpecMin, mSpecPaint);
		canvas.drawPath(mPathSpecMax, mSpecPaint);
		// Each row's cells are laid out left to right. A non-null cell's rectangle extends over
		// every null cell after it in that row.
		for (int i = 0; i < mRow; i++) {
			for (int j = 0; j < mCol; j++) {
				if (mTableTexts[i][j] != null) {
					// A cell spans the following empty columns of its row
					int temp_l = j + 1;
					while (temp_l < mCol && mTableTexts[i][temp_l] == null) {
						temp_l++;
					}
					// Rectangles use mRowHeight for every row, while the text baseline picks
					// mSpecRowHeight for rows below mSpecRow. init sets both to the same value, so
					// they line up.
					mRect.top = (int) baseY + paddingHeight + mRowHeight * i;
					mRect.bottom = (int) baseY + paddingHeight + mRowHeight * (i + 1);
					mRect.left = mColWidth * j + paddingWidth;
					mRect.right = mColWidth * temp_l + paddingWidth;
					canvas.drawRect(mRect, mLinePaint);
					int mRectHeight;
					// The baseline is placed three quarters down the row. Integer division gives
					// 61 / 4 * 3 = 45 pixels below the top.
					if (i < mSpecRow) {
						mRectHeight = mSpecRowHeight;
					}
					else {
						mRectHeight = mRowHeight;
					}
					// PASS is drawn centered in blue and FAIL centered in red, both slightly
					// larger than other text. Values that look like plain numbers are drawn
					// right-aligned at three quarters of the width. Anything else, such as a
					// "450~1300" range, is centered.
					if ("PASS".equals(mTableTexts[i][j])) {
						canvas.drawText(mTableTexts[i][j], mRect.left + (mRect.right - mRect.left) / 2, mRect.top
								+ mRectHeight / 4 * 3, mResultPassPaint);
					}
					else if ("FAIL".equals(mTableTexts[i][j])) {
						canvas.drawText(mTableTexts[i][j], mRect.left + (mRect.right - mRect.left) / 2, mRect.top
								+ mRectHeight / 4 * 3, mResultFailPaint);
					}
					else if (isNumeric(mTableTexts[i][j])) {
						// The right alignment puts the number's end at three quarters of the span,
						// for example at left + 113 in a 151-pixel cell.
						canvas.drawText(mTableTexts[i][j], mRect.left + (mRect.right - mRect.left) / 4 * 3, mRect.top
								+ mRectHeight / 4 * 3, mNumberPaint);
					}
					else {
						canvas.drawText(mTableTexts[i][j], mRect.left + (mRect.right - mRect.left) / 2, mRect.top
								+ mRectHeight / 4 * 3, mTextCenterPaint);
					}
					// Moves j to the last column this cell covered, so the loop's j++ resumes at
					// the next non-null cell. For "Primary" at column 2 with column 3 null, temp_l
					// is 4 and scanning resumes at column 4.
					j = temp_l - 1;
				}
			}
		}
	}

	/**
	 * Both arrays must hold at least 12 integer strings in the order read below. A shorter array
	 * throws ArrayIndexOutOfBoundsException, and a non-integer string throws NumberFormatException
	 * before any cell is written. Each item's row gets its label, both ranges, both values and a
	 * PASS only when both values meet their ranges.
	 */
	public void setDataResult(String[] primaryResult, String[] secondayResult) {
		int m_NoTermSignal1 = Integer.valueOf(primaryResult[0]);
		int m_NoTermNoise1 = Integer.valueOf(primaryResult[1]);
		int m_NoTermSNR1 = Integer.valueOf(primaryResult[2]);
		int m_NoTermPixelFail1 = Integer.valueOf(primaryResult[3]);
		int m_NoTermCSTVFail1 = Integer.valueOf(primaryResult[4]);
		int m_TermSignal1 = Integer.valueOf(primaryResult[5]);
		int m_TermNoise1 = Integer.valueOf(primaryResult[6]);
		int m_TermSNR1 = Integer.valueOf(primaryResult[7]);
		int m_SignalLossRate1 = Integer.valueOf(primaryResult[8]);
		int m_SignalLossPixelFail1 = Integer.valueOf(primaryResult[9]);
		int m_SignalLossCSTCFail1 = Integer.valueOf(primaryResult[10]);
		int m_SignalLossSNR1 = Integer.valueOf(primaryResult[11]);

		int m_NoTermSignal2 = Integer.valueOf(secondayResult[0]);
		int m_NoTermNoise2 = Integer.valueOf(secondayResult[1]);
		int m_NoTermSNR2 = Integer.valueOf(secondayResult[2]);
		int m_NoTermPixelFail2 = Integer.valueOf(secondayResult[3]);
		int m_NoTermCSTVFail2 = Integer.valueOf(secondayResult[4]);
		int m_TermSignal2 = Integer.valueOf(secondayResult[5]);
		int m_TermNoise2 = Integer.valueOf(secondayResult[6]);
		int m_TermSNR2 = Integer.valueOf(secondayResult[7]);
		int m_SignalLossRate2 = Integer.valueOf(secondayResult[8]);
		int m_SignalLossPixelFail2 = Integer.valueOf(secondayResult[9]);
		int m_SignalLossCSTCFail2 = Integer.valueOf(secondayResult[10]);
		int m_SignalLossSNR2 = Integer.valueOf(secondayResult[11]);

		// Row 0 has only column 0 set, so this text spans all 7 columns. In row 1, each heading
		// spans to the next set column: "Test Items" covers 0–1, "Primary" 2–3, "Secondary" 4–5
		// and "Result" 6.
		setTextData(0, 0, "Pixel Section Primary : " + mPrimaryStartPixel + " ~ " + mPrimaryEndPixel + ", "
				+ "Secondary : " + mSecondaryStartPixel + " ~ " + mSecondaryEndPixel);
		setTextData(1, 0, "Test Items");
		setTextData(1, 2, "Primary");
		setTextData(1, 4, "Secondary");
		setTextData(1, 6, "Result");
		// The empty strings at (2,0) and (2,6) are non-null, so they still draw bordered cells.
		// The one at (2,0) spans columns 0–1 because column 1 of row 2 is never set.
		setTextData(2, 0, "");
		setTextData(3, 0, "No Term");
		setTextData(8, 0, "Term");
		setTextData(11, 0, "Signal Loss");
		setTextData(2, 2, "Spec");
		setTextData(2, 3, "Data");
		setTextData(2, 4, "Spec");
		setTextData(2, 5, "Data");
		setTextData(2, 6, "");

		//No Term Signal
		setTextData(3, 1, "Signal");
		setTextData(3, 2, String.valueOf(mNoTermSignalPrimarySpec.lower) + "~"
				+ String.valueOf(mNoTermSignalPrimarySpec.upper));
		setTextData(3, 3, String.valueOf(m_NoTermSignal1));
		setTextData(3, 4, String.valueOf(mNoTermSignalSecondarySpec.lower) + "~"
				+ String.valueOf(mNoTermSignalSecondarySpec.upper));
		setTextData(3, 5, String.valueOf(m_NoTermSignal2));
		// Bounds are inclusive on both sides. For example, a primary value of 1300 against
		// 450~1300 passes, but a secondary value of 1401 against 500~1400 makes the row FAIL.
		if (m_NoTermSignal1 >= mNoTermSignalPrimarySpec.lower && m_NoTermSignal1 <= mNoTermSignalPrimarySpec.upper
				&& m_NoTermSignal2 >= mNoTermSignalSecondarySpec.lower
				&& m_NoTermSignal2 <= mNoTermSignalSecondarySpec.upper) {
			setTextData(3, 6, "PASS");
		}
		else {
			setTextData(3, 6, "FAIL");
		}

		//No Term Noise
		setTextData(4, 1, "Noise");
		setTextData(4, 2, String.valueOf(mNoTermNoisePrimarySpec.lower) + "~"
				+ String.valueOf(mNoTermNoisePrimarySpec.upper));
		setTextData(4, 3, String.valueOf(m_NoTermNoise1));
		setTextData(4, 4, String.valueOf(mNoTermNoiseSecondarySpec.lower) + "~"
				+ String.valueOf(mNoTermNoiseSecondarySpec.upper));
		setTextData(4, 5, String.valueOf(m_NoTermNoise2));
		if (m_NoTermNoise1 >= mNoTermNoisePrimarySpec.lower && m_NoTermNoise1 <= mNoTermNoisePrimarySpec.upper
				&& m_NoTermNoise2 >= mNoTermNoiseSecondarySpec.lower
				&& m_NoTermNoise2 <= mNoTermNoiseSecondarySpec.upper) {
			setTextData(4, 6, "PASS");
		}
		else {
			setTextData(4, 6, "FAIL");
		}

		//No Term SNR
		setTextData(5, 1, "SNR");
		setTextData(5, 2, String.valueOf(mNoTermSNRPrimarySpec.lower) + "~"
				+ String.valueOf(mNoTermSNRPrimarySpec.upper));
		setTextData(5, 3, String.valueOf(m_NoTermSNR1));
		setTextData(5, 4, String.valueOf(mNoTermSNRSecondarySpec.lower) + "~"
				+ String.valueOf(mNoTermSNRSecondarySpec.upper));
		setTextData(5, 5, String.valueOf(m_NoTermSNR2));
		if (m_NoTermSNR1 >= mNoTermSNRPrimarySpec.lower && m_NoTermSNR1 <= mNoTermSNRPrimarySpec.upper
				&& m_NoTermSNR2 >= mNoTermSNRSecondarySpec.lower
				&& m_NoTermSNR2 <= mNoTermSNRSecondarySpec.upper) {
			setTextData(5, 6, "PASS");
		}
		else {
			setTextData(5, 6, "FAIL");
		}
		//No Term Pixel Fail
		setTextData(6, 1, "Pixel Fail");
		setTextData(6, 2, String.valueOf(mNoTermPixelFailPrimarySpec.lower) + "~"
				+ String.valueOf(mNoTermPixelFailPrimarySpec.upper));
		setTextData(6, 3, String.valueOf(m_NoTermPixelFail1));
		setTextData(6, 4, String.valueOf(mNoTermPixelFailSecondarySpec.lower) + "~"
				+ String.valueOf(mNoTermPixelFailSecondarySpec.upper));
		setTextData(6, 5, String.valueOf(m_NoTermPixelFail2));
		// Only the upper bound is tested, so any count up to 2 passes, including a negative one.
		if (m_NoTermPixelFail1 <= mNoTermPixelFailPrimarySpec.upper
				&& m_NoTermPixelFail2 <= mNoTermPixelFailSecondarySpec.upper) {
			setTextData(6, 6, "PASS");
		}
		else {
			setTextData(6, 6, "FAIL");
		}
		//No Term CSTV Fail
		setTextData(7, 1, "CSTV Fail");
		setTextData(7, 2, String.valueOf(mNoTermCSTVFailPrimarySpec.lower) + "~"
				+ String.valueOf(mNoTermCSTVFailPrimarySpec.upper));
		setTextData(7, 3, String.valueOf(m_NoTermCSTVFail1));
		setTextData(7, 4, String.valueOf(mNoTermCSTVFailSecondarySpec.lower) + "~"
				+ String.valueOf(mNoTermCSTVFailSecondarySpec.upper));
		setTextData(7, 5, String.valueOf(m_NoTermCSTVFail2));
		if (m_NoTermCSTVFail1 <= mNoTermCSTVFailPrimarySpec.upper
				&& m_NoTermCSTVFail2 <= mNoTermCSTVFailSecondarySpec.upper) {
			setTextData(7, 6, "PASS");
		}
		else {
			setTextData(7, 6, "FAIL");
		}

		//Term Signal
		setTextData(8, 1, "Signal");
		setTextData(8, 2, String.valueOf(mTermSignalPrimarySpec.lower) + "~"
				+ String.valueOf(mTermSignalPrimarySpec.upper));
		setTextData(8, 3, String.valueOf(m_TermSignal1));
		setTextData(8, 4, String.valueOf(mTermSignalSecondarySpec.lower) + "~"
				+ String.valueOf(mTermSignalSecondarySpec.upper));
		setTextData(8, 5, String.valueOf(m_TermSignal2));
		if (m_TermSignal1 >= mTermSignalPrimarySpec.lower && m_TermSignal1 <= mTermSignalPrimarySpec.upper
				&& m_TermSignal2 >= mTermSignalSecondarySpec.lower
				&& m_TermSignal2 <= mTermSignalSecondarySpec.upper) {
			setTextData(8, 6, "PASS");
		}
		else {
			setTextData(8, 6, "FAIL");
		}

		//Term Noise
		setTextData(9, 1, "Noise");
		setTextData(9, 2, String.valueOf(mTermNoisePrimarySpec.lower) + "~"
				+ String.valueOf(mTermNoisePrimarySpec.upper));
		setTextData(9, 3, String.valueOf(m_TermNoise1));
		setTextData(9, 4, String.valueOf(mTermNoiseSecondarySpec.lower) + "~"
				+ String.valueOf(mTermNoiseSecondarySpec.upper));
		setTextData(9, 5, String.valueOf(m_TermNoise2));
		if (m_TermNoise1 >= mTermNoisePrimarySpec.lower && m_TermNoise1 <= mTermNoisePrimarySpec.upper
				&& m_TermNoise2 >= mTermNoiseSecondarySpec.lower && m_TermNoise2 <= mTermNoiseSecondarySpec.upper) {
			setTextData(9, 6, "PASS");
		}
		else {
			setTextData(9, 6, "FAIL");
		}

		//Term SNR
		setTextData(10, 1, "SNR");
		setTextData(10, 2, String.valueOf(mTermSNRPrimarySpec.lower) + "~"
				+ String.valueOf(mTermSNRPrimarySpec.upper));
		setTextData(10, 3, String.valueOf(m_TermSNR1));
		setTextData(10, 4, String.valueOf(mTermSNRSecondarySpec.lower) + "~"
				+ String.valueOf(mTermSNRSecondarySpec.upper));
		setTextData(10, 5, String.valueOf(m_TermSNR2));
		if (m_TermSNR1 >= mTermSNRPrimarySpec.lower && m_TermSNR1 <= mTermSNRPrimarySpec.upper
				&& m_TermSNR2 >= mTermSNRSecondarySpec.lower && m_TermSNR2 <= mTermSNRSecondarySpec.upper) {
			setTextData(10, 6, "PASS");
		}
		else {
			setTextData(10, 6, "FAIL");
		}

		//Signal Loss Rate
		setTextData(11, 1, "Rate");
		setTextData(11, 2, String.valueOf(mSignalLossRatePrimarySpec.lower) + "~"
				+ String.valueOf(mSignalLossRatePrimarySpec.upper));
		setTextData(11, 3, String.valueOf(m_SignalLossRate1));
		setTextData(11, 4, String.valueOf(mSignalLossRateSecondarySpec.lower) + "~"
				+ String.valueOf(mSignalLossRateSecondarySpec.upper));
		setTextData(11, 5, String.valueOf(m_SignalLossRate2));
		if (m_SignalLossRate1 >= mSignalLossRatePrimarySpec.lower
				&& m_SignalLossRate1 <= mSignalLossRatePrimarySpec.upper
				&& m_SignalLossRate2 >= mSignalLossRateSecondarySpec.lower
				&& m_SignalLossRate2 <= mSignalLossRateSecondarySpec.upper) {
			setTextData(11, 6, "PASS");
		}
		else {
			setTextData(11, 6, "FAIL");
		}

		//Signal Loss Pixel Fail
		setTextData(12, 1, "Pixel Fail");
		setTextData(12, 2, String.valueOf(mSignalLossPixenlFailPrimarySpec.lower) + "~"
				+ String.valueOf(mSignalLossPixenlFailPrimarySpec.upper));
		setTextData(12, 3, String.valueOf(m_SignalLossPixelFail1));
		setTextData(12, 4, String.valueOf(mSignalLossPixenlFailSecondarySpec.lower) + "~"
				+ String.valueOf(mSignalLossPixenlFailSecondarySpec.upper));
		setTextData(12, 5, String.valueOf(m_SignalLossPixelFail2));
		if (m_SignalLossPixelFail1 <= mSignalLossPixenlFailPrimarySpec.upper
				&& m_SignalLossPixelFail2 <= mSignalLossPixenlFailSecondarySpec.upper) {
			setTextData(12, 6, "PASS");
		}
		else {
			setTextData(12, 6, "FAIL");
		}

		//Signal Loss CSTV Fail
		setTextData(13, 1, "CSTV Fail");
		setTextData(13, 2, String.valueOf(mSignalLossCSTVFailPrimarySpec.lower) + "~"
				+ String.valueOf(mSignalLossCSTVFailPrimarySpec.upper));
		setTextData(13, 3, String.valueOf(m_SignalLossCSTCFail1));
		setTextData(13, 4, String.valueOf(mSignalLossCSTVFailSecondarySpec.lower) + "~"
				+ String.valueOf(mSignalLossCSTVFailSecondarySpec.upper));
		setTextData(13, 5, String.valueOf(m_SignalLossCSTCFail2));
		if (m_SignalLossCSTCFail1 <= mSignalLossCSTVFailPrimarySpec.upper
				&& m_SignalLossCSTCFail2 <= mSignalLossCSTVFailSecondarySpec.upper) {
			setTextData(13, 6, "PASS");
		}
		else {
			setTextData(13, 6, "FAIL");
		}

		//Signal Loss Cal SNR
		setTextData(14, 1, "Cal SNR");
		setTextData(14, 2, String.valueOf(mSignalLossCalSNRPrimarySpec.lower) + "~"
				+ String.valueOf(mSignalLossCalSNRPrimarySpec.upper));
		setTextData(14, 3, String.valueOf(m_SignalLossSNR1));
		setTextData(14, 4, String.valueOf(mSignalLossCalSNRSecondarySpec.lower) + "~"
				+ String.valueOf(mSignalLossCalSNRSecondarySpec.upper));
		setTextData(14, 5, String.valueOf(m_SignalLossSNR2));
		if (m_SignalLossSNR1 >= mSignalLossCalSNRPrimarySpec.lower
				&& m_SignalLossSNR1 <= mSignalLossCalSNRPrimarySpec.upper
				&& m_SignalLossSNR2 >= mSignalLossCalSNRSecondarySpec.lower
				&& m_SignalLossSNR2 <= mSignalLossCalSNRSecondarySpec.upper) {
			setTextData(14, 6, "PASS");
		}
		else {
			setTextData(14, 6, "FAIL");
		}
	}

	/**
	 * Accepts an optional minus sign, digits and an optional fraction: "123" and "-4.5" match,
	 * while "1,000", ".5" and "450~1300" do not. A null argument throws NullPointerException.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * A row or column at or past the table size is silently ignored. A negative index still
	 * reaches the array and throws ArrayIndexOutOfBoundsException.
	 */
	public void setTextData(int row, int col, String text) {
		if (row < mRow && col < mCol) {
			mTableTexts[row][col] = text;
		}
	}

	/**
	 * Appends one sample to each series, so the nth call sets index n - 1 in all three lists.
	 */
	public void addValue(int x, int y, int z) {
		mValueX.add(x);
		mValueY.add(y);
		mValueZ.add(z);
	}

	/**
	 * Each argument is a comma-separated list whose first element is skipped. Every other element
	 * has all whitespace removed, is parsed as an int and divided by 10 with integer division. For
	 * example, "id, 1234, 567" appends 123 and 56. Values are appended after any existing samples,
	 * and the Z series is not touched.
	 */
	public void setPixelResult(String primaryPixel, String secondaryPixel) {
		String[] temp_primary = primaryPixel.split(",");
		String[] temp_secondary = secondaryPixel.split(",");
		for (int i = 1; i < temp_primary.length; i++) {
			// Integer.parseInt throws NumberFormatException on an empty or non-numeric element,
			// for example from a trailing comma.
			mValueX.add(Integer.parseInt(temp_primary[i].replaceAll("\\s", "")) / 10);
		}
		for (int i = 1; i < temp_secondary.length; i++) {
			mValueY.add(Integer.parseInt(temp_secondary[i].replaceAll("\\s", "")) / 10);
		}
	}

	/**
	 * Rebuilds all five paths from the current samples and boundaries, then requests a redraw.
	 * Each series must hold an entry at every index through mSecondaryEndPixel, or get throws
	 * IndexOutOfBoundsException. The boundary ranges must already be set, or reading them throws
	 * NullPointerException.
	 */
	public void showGraph() {
		mPathX.close();
		// Fresh Path objects replace the old ones, so repeated calls redraw the curves instead of
		// adding to them.
		mPathX = new Path();
		mPathY.close();
		mPathY = new Path();
		mPathZ.close();
		mPathZ = new Path();
		mPathSpecMin.close();
		mPathSpecMin = new Path();
		mPathSpecMax.close();
		mPathSpecMax = new Path();
		// Each path starts at the first primary pixel. A value of 1000 there at the default scales
		// maps to x = 50 + 15 * 3 = 95 and y = baseline - 150.
		mPathX.moveTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mValueX.get(mPrimaryStartPixel)
				* GRAPH_Y_SCALING);
		mPathY.moveTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mValueY.get(mPrimaryStartPixel)
				* GRAPH_Y_SCALING);
		mPathZ.moveTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y - mValueZ.get(mPrimaryStartPixel)
				* GRAPH_Y_SCALING);
		mPathSpecMin.moveTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y
				- mSignalLossBoundaryPrimarySpec.lower * GRAPH_Y_SCALING);
		mPathSpecMax.moveTo(INIT_COOR_X + mPrimaryStartPixel * GRAPH_X_SCALING, INIT_COOR_Y
				- mSignalLossBoundaryPrimarySpec.upper * GRAPH_Y_SCALING);
		// The primary segment's boundary lines sit at the primary limits. Each series value is
		// scaled by GRAPH_Y_SCALING only, without SCLAING.
		for (int i = mPrimaryStartPixel; i <= mPrimaryEndPixel; i++) {
			mPathX.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - mValueX.get(i) * GRAPH_Y_SCALING);
			mPathY.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - mValueY.get(i) * GRAPH_Y_SCALING);
			mPathZ.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - mValueZ.get(i) * GRAPH_Y_SCALING);
			mPathSpecMin.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y
					- mSignalLossBoundaryPrimarySpec.lower * GRAPH_Y_SCALING);
			mPathSpecMax.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y
					- mSignalLossBoundaryPrimarySpec.upper * GRAPH_Y_SCALING);
		}
		// lineTo continues from the last primary point, so the curves join straight across any gap
		// between the two ranges. The boundary lines step from the primary limits to the secondary
		// limits at that join.
		for (int i = mSecondaryStartPixel; i <= mSecondaryEndPixel; i++) {
			mPathX.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - mValueX.get(i) * GRAPH_Y_SCALING);
			mPathY.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - mValueY.get(i) * GRAPH_Y_SCALING);
			mPathZ.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y - mValueZ.get(i) * GRAPH_Y_SCALING);
			mPathSpecMin.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y
					- mSignalLossBoundarySecondarySpec.lower * GRAPH_Y_SCALING);
			mPathSpecMax.lineTo(INIT_COOR_X + i * GRAPH_X_SCALING, INIT_COOR_Y
					- mSignalLossBoundarySecondarySpec.upper * GRAPH_Y_SCALING);
		}
		// Schedules onDraw, which draws the new paths.
		invalidate();
	}

	/**
	 * Takes effect on the next showGraph and the next onDraw. No redraw is requested here.
	 */
	public void setGraphXScale(float xScale) {
		GRAPH_X_SCALING = xScale;
	}

	/**
	 * Same as the x scale: the grid lines move on the next draw, but the curves only move once
	 * showGraph rebuilds them.
	 */
	public void setGraphYScale(float yScale) {
		GRAPH_Y_SCALING = yScale;
	}

	/**
	 * Rounds to n decimal places by scaling, rounding to the nearest whole number and scaling
	 * back. For example, round(3.14159f, 2) gives Math.round(314.159) = 314, then 314 / 100 =
	 * 3.14.
	 */
	private float round(float t, int n) {
		return (float) Math.round(t * Math.pow(10, (double) n)) / (float) Math.pow(10, (double) n);
	}

	/**
	 * Expects at least four integer strings. Index 0 is the primary upper limit and index 1 the
	 * primary lower limit, and indexes 2 and 3 are the secondary upper and lower limits. showGraph
	 * draws these as the red lines.
	 */
	public void setSignalLossBoundary(String[] mValue) {
		mSignalLossBoundaryPrimarySpec = new Spec<Integer>(Integer.valueOf(mValue[1]), Integer.valueOf(mValue[0]));
		mSignalLossBoundarySecondarySpec = new Spec<Integer>(Integer.valueOf(mValue[3]), Integer.valueOf(mValue[2]));
	}

	/**
	 * Holds an inclusive lower and upper bound. The fields are read directly by setDataResult and
	 * showGraph.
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
