/*
 * Draws a direction arrow over a black circle, with the calibration state written underneath.
 * setDirection adds the display rotation to the angle, then redraws. The rotation is read once,
 * when the view is built. setCurrentCal stores the state and does not redraw, so a new state shows
 * on the next draw. The arrow color and the warning message both depend on that state.
 */
package com.sec.android.app.hwmoduletest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

public class SensorArrow extends View {

    public float arrowAngle = 45;
    public final Context context;
    public final int centerX = 90;
    public final Paint arrowPaint;
    public final Paint circlePaint;
    public final Paint messagePaint;
    public final Paint statePaint;
    public final int rotatedDegree;
    public final String calibrationMessage;
    public int calibrationState;

    public SensorArrow(final Context c, final AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
        // Read only here, so rotating the display after the view exists does not change the
        // offset.
        rotatedDegree = getRotatedDegree();
        calibrationMessage = "Need for calibration";

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(0xFFFF00FF);
        arrowPaint.setColor(Color.RED);
        arrowPaint.setStrokeWidth(4);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);

        messagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        messagePaint.setColor(Color.WHITE);
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setTextSize(15);

        statePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        statePaint.setColor(Color.WHITE);
        statePaint.setTextAlign(Paint.Align.CENTER);
        statePaint.setTextSize(20);

        // Starting at state 0 shows the red arrow and the calibration message until a caller
        // reports a higher state.
        setCurrentCal(0);

        invalidate();
    }

    private int getRotatedDegree(){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // ROTATION_180 falls through to 0, just like ROTATION_0, so only the two landscape
        // rotations add an offset.
        switch (display.getRotation()) {
        case Surface.ROTATION_90:
            return 90;
        case Surface.ROTATION_270:
            return 270;
        case Surface.ROTATION_180:
        case Surface.ROTATION_0:
        default:
            return 0;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, 70, 70, circlePaint);

        // States 0 and 1 give red, exactly 2 gives green, and anything above 2 gives blue.
        if (calibrationState < 2) {
            arrowPaint.setColor(Color.RED);
        } else if (calibrationState == 2) {
            arrowPaint.setColor(Color.GREEN);
        } else {
            arrowPaint.setColor(Color.BLUE);
        }

        // Rotates about the circle's center (90, 70). The angle is negated, so a positive angle
        // turns counterclockwise. The line then runs from the top of the circle to its center. The
        // rotation also applies to the text drawn after it.
        canvas.rotate(-arrowAngle, centerX, 70);
        canvas.drawLine(centerX, 0, centerX, 70, arrowPaint);

        if (calibrationState < 2) {
            canvas.drawText(calibrationMessage, centerX, centerX, messagePaint);
        }
        canvas.drawText(String.valueOf(calibrationState), centerX, centerX + 30, statePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly 170 pixels whatever the parent offers, while the width
        // keeps the parent's spec.
        int heightMode = MeasureSpec.EXACTLY;
        int heightSize;

        heightSize = 170;

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentCal(final int calState) {
        calibrationState = calState;
    }

    /**
     * For example, 30 degrees on a display at ROTATION_90 gives arrowAngle 120.
     */
    public void setDirection(final float degree) {
        arrowAngle = degree + rotatedDegree;
        invalidate();
    }
}
