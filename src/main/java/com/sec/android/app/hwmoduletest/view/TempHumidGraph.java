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

import java.util.ArrayList;

/**
 * Live graph of the temperature and humidity sensors: the compensated and the raw value of each,
 * one point per reading, newest on the right. The temperature curves (degrees C) are drawn in the
 * upper half and the humidity curves (%) in the lower half; each half is scaled to 0..100 and
 * labelled with the latest values.
 */
public class TempHumidGraph extends View {
    private static final int INIT_COOR_X = 10;
    private static final int INCREASING_COOR = 2;
    private static final float FULL_SCALE = 100f;

    private final ArrayList<Float> mTempComp = new ArrayList<Float>();
    private final ArrayList<Float> mTempRaw = new ArrayList<Float>();
    private final ArrayList<Float> mHumidComp = new ArrayList<Float>();
    private final ArrayList<Float> mHumidRaw = new ArrayList<Float>();

    private Paint mTempCompPaint;
    private Paint mTempRawPaint;
    private Paint mHumidCompPaint;
    private Paint mHumidRawPaint;
    private Paint mAxisPaint;
    private Paint mTextPaint;

    public TempHumidGraph(Context context) {
        super(context);
        init();
    }

    public TempHumidGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempHumidGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        PathEffect effects = new CornerPathEffect(10);
        mTempCompPaint = linePaint(Color.RED, effects);
        mTempRawPaint = linePaint(Color.MAGENTA, effects);
        mHumidCompPaint = linePaint(Color.BLUE, effects);
        mHumidRawPaint = linePaint(Color.CYAN, effects);

        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(1);
        mAxisPaint.setColor(Color.WHITE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(25);
    }

    private static Paint linePaint(int color, PathEffect effects) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(color);
        paint.setPathEffect(effects);
        return paint;
    }

    public void addValueTemp(float comp, float raw) {
        add(mTempComp, comp);
        add(mTempRaw, raw);
        invalidate();
    }

    public void addValueHumid(float comp, float raw) {
        add(mHumidComp, comp);
        add(mHumidRaw, raw);
        invalidate();
    }

    /** Keeps as many points as fit across the view (at least one); the oldest goes first. */
    private void add(ArrayList<Float> list, float value) {
        list.add(value);
        int capacity = Math.max(1, (getWidth() - 2 * INIT_COOR_X) / INCREASING_COOR + 1);
        while (list.size() > capacity) {
            list.remove(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        int width = getWidth();
        float half = getHeight() / 2f;

        // Upper half: temperature. Lower half: humidity.
        canvas.drawLine(INIT_COOR_X, half - 10, width - INIT_COOR_X, half - 10, mAxisPaint);
        canvas.drawLine(INIT_COOR_X, getHeight() - 10, width - INIT_COOR_X, getHeight() - 10, mAxisPaint);
        canvas.drawText("Temp comp : " + last(mTempComp) + "  raw : " + last(mTempRaw), INIT_COOR_X + 10, 30, mTextPaint);
        canvas.drawText("Humid comp : " + last(mHumidComp) + "  raw : " + last(mHumidRaw), INIT_COOR_X + 10, half + 30, mTextPaint);

        canvas.drawPath(path(mTempComp, half - 10, half - 50), mTempCompPaint);
        canvas.drawPath(path(mTempRaw, half - 10, half - 50), mTempRawPaint);
        canvas.drawPath(path(mHumidComp, getHeight() - 10, half - 50), mHumidCompPaint);
        canvas.drawPath(path(mHumidRaw, getHeight() - 10, half - 50), mHumidRawPaint);
    }

    private static String last(ArrayList<Float> list) {
        return list.isEmpty() ? "-" : String.valueOf(list.get(list.size() - 1));
    }

    /** The curve of a list over a baseline; FULL_SCALE reaches the given height above it. */
    private static Path path(ArrayList<Float> list, float baseline, float height) {
        Path path = new Path();
        for (int i = 0; i < list.size(); i++) {
            float x = INIT_COOR_X + i * INCREASING_COOR;
            float y = baseline - list.get(i) * height / FULL_SCALE;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }
}
