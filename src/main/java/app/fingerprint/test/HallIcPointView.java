/*
 * Custom view that draws a circle and/or a four-line crosshair at a point taken from the TestCase
 * settings table. setXmlSetting reads the point in millimetres and converts it to pixels with the
 * display's x and y dpi. It also sets the radius to 5 mm and can hide either shape through its
 * option string. onDraw then draws from centerX, centerY and radius. circlePaint and linePaint
 * must be assigned before setColor is called or a visible shape is drawn.
 */
package app.fingerprint.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

public final class HallIcPointView extends View {
    public String xmlSetting;

    public Paint circlePaint, linePaint;
    /**
     * Both flags start false as Java defaults. setXmlSetting can only clear them, so something
     * else must set them to true before anything is drawn.
     */
    public boolean circleVisible;
    public boolean linesVisible;

    public float centerX;
    public float centerY;
    public float radius;

    public HallIcPointView(Context context) {
        super(context);
    }

    /**
     * Returns a new Paint on every call rather than a shared one.
     */
    public Paint getPaintInstance() {
        return new Paint();
    }

    public final void onDraw(Canvas canvas) {
        if (circleVisible) {
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.circlePaint);
        }
        if (linesVisible) {
            // Four crosshair lines through the center: vertical, two diagonals and horizontal
            canvas.drawLine(this.centerX, this.centerY + this.radius * 4.0f,
                    this.centerX, this.centerY - this.radius * 4.0f, this.linePaint);
            // The diagonals use 2.8 × radius on each axis, so their half-length is about 2.8 ×
            // 1.414 ≈ 3.96 radii. This matches the 4-radius half-length of the straight lines.
            canvas.drawLine(this.centerX + this.radius * 2.8f, this.centerY + this.radius * 2.8f,
                    this.centerX - this.radius * 2.8f, this.centerY - this.radius * 2.8f, this.linePaint);
            canvas.drawLine(this.centerX + this.radius * 4.0f, this.centerY,
                    this.centerX - this.radius * 4.0f, this.centerY, this.linePaint);
            canvas.drawLine(this.centerX + this.radius * 2.8f, this.centerY - this.radius * 2.8f,
                    this.centerX - this.radius * 2.8f, this.centerY + this.radius * 2.8f, this.linePaint);
        }
    }

    /**
     * Recolours both shapes and forces a redraw. The visibility setters do not call invalidate, so
     * their changes show only on the next redraw.
     */
    public void setColor(int color) {
        this.circlePaint.setColor(color);
        this.linePaint.setColor(color);
        invalidate();
    }

    public void setIsCircleVisible(boolean visible) {
        this.circleVisible = visible;
    }

    public void setIsLineVisible(boolean visible) {
        this.linesVisible = visible;
    }

    public void setXmlSetting(String xmlSetting) {
        this.xmlSetting = xmlSetting;

        // The option is matched by substring, so one value such as
        // "circle_invisible,line_invisible" hides both shapes.
        String option = SettingsStore.getSettingFromTable("TestCase",
                xmlSetting, "option", true);
        ModuleLog.logWithLevel(2, "HallICPoint", "handleOption", "option : ".concat(option));
        if (option.contains("circle_invisible")) {
            setIsCircleVisible(false);
        }
        if (option.contains("line_invisible")) {
            setIsLineVisible(false);
        }

        float x;
        float y;
        String point = SettingsStore.getSettingFromTable("TestCase",
                this.xmlSetting, "point", true);
        PointF pointF = new PointF();

        // The point must be "x,y" with at least two numbers. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] str = point.split(",");
        pointF.x = Float.parseFloat(str[0]);
        pointF.y = Float.parseFloat(str[1]);

        // Point is given in millimetres; convert to pixels
        x = pointF.x * (getResources().getDisplayMetrics().xdpi / 25.4f);
        y = pointF.y * (getResources().getDisplayMetrics().ydpi / 25.4f);

        this.centerX = x;
        this.centerY = y;
        ModuleLog.logWithLevel(2, "HallICPoint", "setPointPosition", "x = " + x + ", y = " + y);

        // The radius is a fixed 5 mm whatever the point is. applyDimension uses xdpi, so at 254
        // dpi the radius is 50 px.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 5.0f, getResources().getDisplayMetrics());
        ModuleLog.logWithLevel(2, "HallICPoint", "setRadius", "radius = " + this.radius);
    }

}
