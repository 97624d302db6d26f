/*
 * Stylus accuracy test screen built on the touch grid view. After the base constructor has drawn
 * the grid into the offscreen bitmap, it adds a red ring at the grid's centre and a colour-code
 * string read from a settings file. Touch handling is the reverse of the base: only stylus events
 * reach the shared motion handler, and the ring is redrawn after every event. The overrides of
 * createBitmap and initLinePaint run inside the base constructor, so they may use only base
 * fields, not circleRadius or circlePaint.
 */
package app.view;

import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.SettingsStore;
import app.hardware.GridParams;
import app.util.LogHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;

public final class CircleTouchView extends TouchTestView {
    public float circleRadius;
    public Paint circlePaint;

    public CircleTouchView(Context context, GridParams gridParams, TestMessageHandler testMessageHandler) {
        super(context, gridParams, testMessageHandler);
        setKeepScreenOn(true);
        setCirclePaint(context);
        // This runs after super, so the grid is already on the canvas; the ring is centred on the
        // grid and offset by the left and top margins.
        canvas.drawCircle((gridWidth / 2.0f) + leftMargin, (gridHeight / 2.0f) + topMargin, circleRadius, circlePaint);
        Paint paint = new Paint();
        setSpenColorTextPaint(paint);
        // The file's content is drawn as text only when it is non-null and non-empty; otherwise a
        // failure is logged and nothing is drawn.
        String readBleSpenColorCode = SettingsStore.readFile("/efs/spen/blespen_cmf", false);
        LogHelper.logFormattedTwo("colorCode : ", readBleSpenColorCode, 0, "SpenAccuracyTest.TouchView", "readBleSpenColorCode");
        if (readBleSpenColorCode != null && !"".equalsIgnoreCase(readBleSpenColorCode)) {
            canvas.drawText(readBleSpenColorCode, (gridWidth / 2.0f) + leftMargin, (gridHeight / 6.0f) + topMargin, paint);
        } else {
            LogHelper.logFormattedTwo("Fail - colorCode : ", readBleSpenColorCode, 1, "SpenAccuracyTest.TouchView", "setSpenColor");
        }
    }

    private void setCirclePaint(Context context) {
        // Unit 5 is TypedValue.COMPLEX_UNIT_MM, so the radius is 1 mm in pixels for this display;
        // the stroke is a quarter of that, and the colour is opaque red.
        circleRadius = TypedValue.applyDimension(5, 1.0f, context.getResources().getDisplayMetrics());
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(circleRadius / 4.0f);
        circlePaint.setColor(-65536);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    private void setSpenColorTextPaint(Paint paint) {
        paint.setColor(-16777216);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(80.0f);
    }

    @Override
    public final boolean isWirelessBattery() {
        // Because this is fixed to false, move events always draw through every batched historical
        // sample.
        return false;
    }

    @Override
    public final void createBitmap() {
        bitmap = Bitmap.createBitmap((int) ((leftMargin + rightMargin) + gridWidth), (int) ((topMargin + bottomMargin) + gridHeight), Bitmap.Config.RGB_565);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((leftMargin + rightMargin) + gridWidth), (int) ((topMargin + bottomMargin) + gridHeight), false);
        canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
    }

    @Override
    public final void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        // Solid 2 px black stroke, unlike the dashed 5 px line of the base class.
        linePaint.setColor(-16777216);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStrokeWidth(2.0f);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent touchEvent) {
        // Only stylus input is handled here
        if (touchEvent.getToolType(0) == 2) {
            handleMotionEvent(touchEvent);
        }
        // The ring is redrawn after every event, stylus or not, so ink that crosses it is painted
        // over.
        canvas.drawCircle((gridWidth / 2.0f) + leftMargin, (gridHeight / 2.0f) + topMargin, circleRadius, circlePaint);
        return true;
    }
}
