/*
 * Base for a three-axis plot. setUp reads the display size, creates one value list per axis, lets
 * the subclass reset its paths, styles the paints and then calls onGraphReady. Samples come in
 * through addSample, which keeps the x, y and z lists in step. drawGraph paints a white
 * background, a colour legend, the axes around originX and originY, and then the three paths the
 * subclass has built.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import collection.ValueList;

public abstract class GraphView extends View {

    /**
     * Axis origin in view pixels. drawGraph draws the vertical axis through it and the horizontal
     * axis from it to the right edge.
     */
    public int originX;
    public int originY;
    public int screenWidth;
    public int screenHeight;
    public ValueList xValues;
    public ValueList yValues;
    public ValueList zValues;
    public float valueScale;
    public final CornerPathEffect cornerEffect = new CornerPathEffect(10);
    public final Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint zPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half-length of the vertical axis in pixels, measured above and below originY.
     */
    public int gridSize = 200;
    public final Path xPath = new Path();
    public final Path yPath = new Path();
    public final Path zPath = new Path();

    public GraphView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from setUp once the value lists exist but before any paint is styled.
     */
    public abstract void onPathsReset();
    /**
     * Called last in setUp, when the lists and all paints are ready.
     */
    public abstract void onGraphReady();

    public void setUp(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The usable width is 10 px less than the display width, and each value list is built with
        // this reduced width.
        screenWidth = windowManager.getDefaultDisplay().getWidth() - 10;
        xValues = new ValueList(screenWidth);
        yValues = new ValueList(screenWidth);
        zValues = new ValueList(screenWidth);
        // This runs after the lists are assigned, so the subclass can already use them here.
        onPathsReset();
        xPaint.setStyle(Paint.Style.STROKE);
        xPaint.setStrokeWidth(6);
        xPaint.setColor(Color.RED);
        xPaint.setPathEffect(cornerEffect);
        yPaint.setStyle(Paint.Style.STROKE);
        yPaint.setStrokeWidth(4);
        yPaint.setColor(Color.GREEN);
        yPaint.setPathEffect(cornerEffect);
        zPaint.setStyle(Paint.Style.STROKE);
        zPaint.setStrokeWidth(2);
        zPaint.setColor(Color.BLUE);
        zPaint.setPathEffect(cornerEffect);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1);
        axisPaint.setColor(Color.BLACK);
        axisPaint.setTextSize(30);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setStrokeWidth(1);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(15);
        onGraphReady();
    }

    /**
     * All three lists get one value on every call, so matching positions in the lists belong to
     * the same sample.
     */
    public final void addSample(final float xValue, final float yValue, final float zValue) {
        xValues.add(xValue);
        yValues.add(yValue);
        zValues.add(zValue);
    }

    public final void drawGraph(final Canvas canvas, String xLabel, String yLabel, String zLabel) {
        canvas.drawColor(Color.WHITE);
        // Legend: each axis label is followed by a short line drawn with that axis's paint, at x
        // 10, 160 and 310 along y 40.
        canvas.drawText("x :", 10, 50, axisPaint);
        canvas.drawLine(50, 40, 130, 40, xPaint);
        canvas.drawText("y :", 160, 50, axisPaint);
        canvas.drawLine(200, 40, 280, 40, yPaint);
        canvas.drawText("z :", 310, 50, axisPaint);
        canvas.drawLine(350, 40, 430, 40, zPaint);
        // The vertical axis runs from gridSize above the origin to gridSize below it. With the
        // default of 200 it is 400 px long.
        canvas.drawLine(originX, originY - gridSize, originX, originY + gridSize, axisPaint);
        canvas.drawLine(originX, originY, screenWidth, originY, axisPaint);
        canvas.drawText(xLabel, 50, 70, labelPaint);
        canvas.drawText(yLabel, 200, 70, labelPaint);
        canvas.drawText(zLabel, 350, 70, labelPaint);
        // The paths are drawn last, so the data lines sit on top of the axes and the legend.
        canvas.drawPath(xPath, xPaint);
        canvas.drawPath(yPath, yPaint);
        canvas.drawPath(zPath, zPaint);
    }
}
