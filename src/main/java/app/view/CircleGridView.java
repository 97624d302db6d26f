/*
 * Draws a three-by-three grid of black outlined circles placed at the quarter lines of the
 * display. The constructor works out the positions once from the display size, and onDraw draws
 * the nine circles at a fixed physical radius.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public final class CircleGridView extends View {

    public final Paint paint = new Paint();
    public final float[] xs = new float[3];
    public final float[] ys = new float[3];

    public CircleGridView(final Context context) {
        super(context);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        for (int i = 1; i < 4; ++i) {
            // For i from 1 to 3 this gives the quarter lines of the width. On a 1080 px wide
            // display that is 270, 540 and 810, so the outer circles sit a quarter of the width in
            // from each edge.
            this.xs[i - 1] = screenWidth * i * 1.0f / 4;
            this.ys[i - 1] = screenHeight * i * 1.0f / 4;
        }
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        final Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // The radius is 5 mm turned into pixels using this display's density, so the circles have
        // the same physical size on any screen.
        final float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                // Row i uses ys[i] and column j uses xs[j], which gives all nine crossings of the
                // quarter lines.
                canvas.drawCircle(this.xs[j], this.ys[i], applyDimension, paint);
            }
        }
    }
}
