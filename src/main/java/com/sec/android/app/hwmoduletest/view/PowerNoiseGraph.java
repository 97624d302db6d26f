package com.sec.android.app.hwmoduletest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The magnetometer's power-noise graph: one band per axis (x, y, z), each plotting the axis value
 * at every position of a 360-step time axis around the band's mean, with the axis' noise (standard
 * deviation) and the verdict as text.
 */
public class PowerNoiseGraph extends View {
    public static final int POSITIONS = 360;
    private static final int[] AXIS_COLORS = {Color.RED, Color.rgb(0, 160, 0), Color.BLUE};
    private static final String[] AXIS_NAMES = {"X", "Y", "Z"};

    /** The position the next values are plotted at, 1..360. */
    public int plotIndex = 1;
    public int frameHeight = 150;
    public int valueMargin = 175;
    /** Pixels per value unit away from the band's mean. */
    public float valueScale = 4.0f;
    private final float[][] plotted = new float[POSITIONS + 1][3];
    private final boolean[] filled = new boolean[POSITIONS + 1];
    private String[] deviations = new String[3];
    private int result = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PowerNoiseGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(3);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setColor(Color.GRAY);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(30);
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
        invalidate();
    }

    public void setValueMargin(int valueMargin) {
        this.valueMargin = valueMargin;
        invalidate();
    }

    /**
     * Plots x, y and z at the current position and shows the noise of each axis (null until the
     * first batch is evaluated) and the verdict (1 pass, 0 fail, other values none yet).
     * values is the array the caller keeps its latest reading in.
     */
    public void updateGraph(float x, float y, float z, String[] deviations, float[] values, int result) {
        int index = Math.max(1, Math.min(POSITIONS, this.plotIndex));
        this.plotted[index][0] = x;
        this.plotted[index][1] = y;
        this.plotted[index][2] = z;
        this.filled[index] = true;
        this.deviations = deviations;
        this.result = result;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float step = (getWidth() - this.valueMargin - 10) / (float) POSITIONS;
        for (int axis = 0; axis < 3; axis++) {
            float top = 10 + axis * (this.frameHeight + 20);
            float center = top + this.frameHeight / 2f;
            canvas.drawRect(this.valueMargin, top, getWidth() - 10, top + this.frameHeight, this.framePaint);
            String deviation = this.deviations != null && this.deviations[axis] != null ? this.deviations[axis] : "-";
            canvas.drawText(AXIS_NAMES[axis] + " : " + deviation, 10, center + 10, this.textPaint);
            float mean = mean(axis);
            this.linePaint.setColor(AXIS_COLORS[axis]);
            float lastX = Float.NaN;
            float lastY = Float.NaN;
            for (int i = 1; i <= POSITIONS; i++) {
                if (!this.filled[i]) {
                    lastX = Float.NaN;
                    continue;
                }
                float px = this.valueMargin + (i - 1) * step;
                float offset = (this.plotted[i][axis] - mean) * this.valueScale;
                float py = center - Math.max(-this.frameHeight / 2f, Math.min(this.frameHeight / 2f, offset));
                if (!Float.isNaN(lastX)) {
                    canvas.drawLine(lastX, lastY, px, py, this.linePaint);
                } else {
                    canvas.drawPoint(px, py, this.linePaint);
                }
                lastX = px;
                lastY = py;
            }
        }
        if (this.result == 0 || this.result == 1) {
            Paint resultPaint = new Paint(this.textPaint);
            resultPaint.setTextSize(60);
            resultPaint.setColor(this.result == 1 ? Color.BLUE : Color.RED);
            canvas.drawText(this.result == 1 ? "PASS" : "FAIL", this.valueMargin, 10 + 3 * (this.frameHeight + 20) + 60, resultPaint);
        }
    }

    private float mean(int axis) {
        float sum = 0;
        int count = 0;
        for (int i = 1; i <= POSITIONS; i++) {
            if (this.filled[i]) {
                sum += this.plotted[i][axis];
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }
}
