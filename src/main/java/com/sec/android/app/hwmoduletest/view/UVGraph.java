/*
 * A custom view that plots two streams of integer readings as scrolling line graphs inside a
 * bordered area half the display's height. Callers push readings through addValue1 and addValue2.
 * Each call trims that list, recomputes one minimum and maximum across both lists, rebuilds the
 * non-empty paths against that range and requests a redraw. onDraw strokes the cached paths and
 * labels, plus a two-line legend when the sensor vendor matches. Because both series share one
 * vertical scale, a new extreme in either rescales the other.
 */
package com.sec.android.app.hwmoduletest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.sec.android.app.hwmoduletest.R;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;

public class UVGraph extends View {

	private Context mContext;

	private final int INIT_COOR_X = 10;
	private int INIT_COOR_Y = 0;
	private final int INCREASING_COOR = 5;
	private final float GRAPH_SCALING_VALUE = 0.8f;

	private int LIST_SIZE;

	private Paint mUV1_Paint;
	private Paint mUV2_Paint;
	private Paint mBaseLinePaint;
	private Paint mRectPaint;
	private Paint mTextPaint;

	private PathEffect mEffects;

	private String mVendor;

	private Path mPath1 = new Path();
	private Path mPath2 = new Path();
	private ArrayList<Integer> mValue1 = new ArrayList<Integer>();
	private ArrayList<Integer> mValue2 = new ArrayList<Integer>();

	private float MIN_VALUE_LIST;
	private float MAX_VALUE_LIST;

	private int mScreenWidth;
	private int mScreenHeight;

	private String CLASS_NAME = "UVGraph";

	public UVGraph(Context context) {
		super(context);
		init(context);
	}

	public UVGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UVGraph(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		WindowManager mWm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = mWm.getDefaultDisplay().getWidth();
		mScreenHeight = mWm.getDefaultDisplay().getHeight() / 2;
		// The baseline sits at 90% of the graph height; a 2000-pixel display gives mScreenHeight
		// 1000 and a baseline at y 900.
		INIT_COOR_Y = mScreenHeight * 9 / 10;
		// This is how many points fit across the width at 5-pixel steps; width 1080 gives (1080 -
		// 10) / 5 = 214.
		LIST_SIZE = (mScreenWidth - INIT_COOR_X) / INCREASING_COOR;
		mEffects = new CornerPathEffect(10);

		mUV1_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mUV1_Paint.setStyle(Paint.Style.STROKE);
		mUV1_Paint.setStrokeWidth(6);
		mUV1_Paint.setColor(getResources().getColor(R.color.purple));
		mUV1_Paint.setPathEffect(mEffects);

		mUV2_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mUV2_Paint.setStyle(Paint.Style.STROKE);
		mUV2_Paint.setStrokeWidth(6);
		mUV2_Paint.setColor(Color.RED);
		mUV2_Paint.setPathEffect(mEffects);

		mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBaseLinePaint.setStyle(Paint.Style.STROKE);
		mBaseLinePaint.setStrokeWidth(1);
		mBaseLinePaint.setColor(Color.BLACK);
		mBaseLinePaint.setTextSize(30);

		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(1);
		mRectPaint.setColor(Color.BLUE);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStyle(Paint.Style.STROKE);
		mTextPaint.setStrokeWidth(1);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(30);

		invalidate();

		// If no default sensor of this type exists, getDefaultSensor returns null and getVendor
		// throws, so the catch takes the vendor string from the UV test case instead.
		try {
			// 65565 is the vendor-specific UV sensor type
			mVendor = ((SensorManager) mContext
					.getSystemService(Context.SENSOR_SERVICE))
					.getDefaultSensor(65565)
					.getVendor();
		} catch (NullPointerException e) {
			ModuleLog.logException(e);
			mVendor = Support.SensorTestMenu.getTestCase("UV");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The legend is drawn only for this vendor, compared case-insensitively, at fixed pixel
		// positions.
		if ("ADI".equalsIgnoreCase(mVendor)) {
			canvas.drawText("UV A", 210, 50, mBaseLinePaint);
			canvas.drawLine(290, 40, 440, 40, mUV1_Paint);
			canvas.drawText("UV B", 470, 50, mBaseLinePaint);
			canvas.drawLine(550, 40, 690, 40, mUV2_Paint);
		}
		canvas.drawText("ADC", 30, 50, mTextPaint);
		canvas.drawText("Time", mScreenWidth - 100, mScreenHeight - 20,
				mTextPaint);
		canvas.drawPath(mPath1, mUV1_Paint);
		canvas.drawPath(mPath2, mUV2_Paint);
		canvas.drawRect(3, 3, mScreenWidth - 3, mScreenHeight - 3, mRectPaint);
	}

	public void addValue1(int value) {
		mValue1.add(value);
		// The oldest reading is dropped once the list exceeds LIST_SIZE, so the graph scrolls
		// left.
		if (mValue1.size() > LIST_SIZE)
			mValue1.remove(0);

		checkValue();
		setPath1();
		// The other series is rebuilt too because the shared range may have changed; it is skipped
		// when empty since setPath2 reads element 0.
		if (!mValue2.isEmpty())
			setPath2();
	}

	public void addValue2(int value) {
		mValue2.add(value);
		if (mValue2.size() > LIST_SIZE)
			mValue2.remove(0);

		checkValue();
		if (!mValue1.isEmpty())
			setPath1();
		setPath2();
	}

	private void checkValue() {
		// These seeds mean a reading of 20000 or more never lowers the minimum, and a reading of 0
		// or less never raises the maximum.
		MIN_VALUE_LIST = 20000;
		MAX_VALUE_LIST = 0;

		for (int i = 0; i < mValue1.size(); i++) {
			if (mValue1.get(i) < MIN_VALUE_LIST)
				MIN_VALUE_LIST = mValue1.get(i);
			if (mValue1.get(i) > MAX_VALUE_LIST)
				MAX_VALUE_LIST = mValue1.get(i);
		}

		for (int i = 0; i < mValue2.size(); i++) {
			if (mValue2.get(i) < MIN_VALUE_LIST)
				MIN_VALUE_LIST = mValue2.get(i);
			if (mValue2.get(i) > MAX_VALUE_LIST)
				MAX_VALUE_LIST = mValue2.get(i);
		}

		// When every reading is equal the range is forced to 1, so the path builders never divide
		// by zero.
		if (MAX_VALUE_LIST <= MIN_VALUE_LIST)
			MAX_VALUE_LIST = MIN_VALUE_LIST + 1;
	}

	private void setPath1() {
		mPath1.close();
		mPath1 = new Path();
		// The y value is baseline - (v - min) / (max - min) * height * 0.8. With height 1000 and
		// baseline 900, the minimum maps to 900 and the maximum to 100. Point i sits at x = 10 +
		// 5i.
		mPath1.moveTo(INIT_COOR_X, INIT_COOR_Y
				- (mValue1.get(0) - MIN_VALUE_LIST)
				/ (MAX_VALUE_LIST - MIN_VALUE_LIST) * mScreenHeight
				* GRAPH_SCALING_VALUE);

		for (int i = 1; i < mValue1.size(); i++)
			mPath1.lineTo(i * INCREASING_COOR + INIT_COOR_X, INIT_COOR_Y
					- (mValue1.get(i) - MIN_VALUE_LIST)
					/ (MAX_VALUE_LIST - MIN_VALUE_LIST) * mScreenHeight
					* GRAPH_SCALING_VALUE);
		// Requests onDraw so the rebuilt path appears.
		invalidate();
	}
	
	private void setPath2() {
		mPath2.close();
		mPath2 = new Path();
		// This uses the same mapping as setPath1, so both lines share one scale.
		mPath2.moveTo(INIT_COOR_X, INIT_COOR_Y
				- (mValue2.get(0) - MIN_VALUE_LIST)
				/ (MAX_VALUE_LIST - MIN_VALUE_LIST) * mScreenHeight
				* GRAPH_SCALING_VALUE);

		for (int i = 1; i < mValue2.size(); i++)
			mPath2.lineTo(i * INCREASING_COOR + INIT_COOR_X, INIT_COOR_Y
					- (mValue2.get(i) - MIN_VALUE_LIST)
					/ (MAX_VALUE_LIST - MIN_VALUE_LIST) * mScreenHeight
					* GRAPH_SCALING_VALUE);
		invalidate();
	}
}
