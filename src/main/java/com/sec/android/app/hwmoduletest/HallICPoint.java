/*
 * Draws a marker at a caller-set center point: a filled circle of the given radius and an
 * eight-armed star of lines through it, each part with its own visibility flag. Callers write
 * centerX and centerY directly and use the setters for radius, color and visibility.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HallICPoint extends View
{
    public float centerX;
    public float centerY;
    public boolean circleVisible;
    public final Paint circlePaint;
    public final Paint linePaint;
    public boolean lineVisible;
    public float radius;

    /**
     * Both paints start anti-aliased (flag 1): the circle opaque black, the lines opaque dark gray
     * and 3 pixels wide.
     */
    public HallICPoint(final Context context, final AttributeSet set) {
        super(context, set);
        this.circlePaint = this.getPaintInstance();
        this.circlePaint.setColor(-16777216);
        this.circlePaint.setFlags(1);
        this.circleVisible = true;
        this.lineVisible = true;
        this.linePaint = this.getPaintInstance();
        this.linePaint.setColor(-12303292);
        this.linePaint.setStrokeWidth(3.0f);
        this.linePaint.setFlags(1);
    }

    public Paint getPaintInstance() {
        return new Paint();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (this.circleVisible) {
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.circlePaint);
        }
        if (this.lineVisible) {
            // Axis arms reach 4 radii; diagonal arms reach 2.8 radii on each axis, about 3.96
            // radii long, so all arms look equal. For radius 10 this vertical line spans
            // centerY-40 to centerY+40.
            canvas.drawLine(this.centerX, this.centerY + this.radius * 4.0f, this.centerX, this.centerY - this.radius * 4.0f, this.linePaint);
            canvas.drawLine(this.centerX + this.radius * 2.8f, this.centerY + this.radius * 2.8f, this.centerX - this.radius * 2.8f, this.centerY - this.radius * 2.8f, this.linePaint);
            canvas.drawLine(this.centerX + this.radius * 4.0f, this.centerY, this.centerX - this.radius * 4.0f, this.centerY, this.linePaint);
            canvas.drawLine(this.centerX + this.radius * 2.8f, this.centerY - this.radius * 2.8f, this.centerX - this.radius * 2.8f, this.centerY + this.radius * 2.8f, this.linePaint);
        }
    }

    public void setColor(final int color) {
        this.circlePaint.setColor(color);
        this.linePaint.setColor(color);
        this.invalidate();
    }

    /**
     * Unlike setColor, this and the next two setters do not call invalidate, so the change shows
     * at the next redraw.
     */
    public void setIsCircleVisible(final boolean circleVisible) {
        this.circleVisible = circleVisible;
    }

    public void setIsLineVisible(final boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setRadius(final float radius) {
        this.radius = radius;
    }
}
