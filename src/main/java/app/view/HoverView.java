/*
 * Runs a stylus hover test on a full-screen off-screen bitmap that onDraw copies to the view. The
 * constructor measures the display and lays out a diagonal row of cells in HitGrid, each 6 mm wide
 * and 2 mm tall, drawing their outlines on the bitmap. Hover events trace the pen path and fill
 * every cell the pen passes over. Once grid.checkGrid() reports success, the pass message is drawn
 * and what=1 is sent to the handler one time. Any stylus touch on the screen draws in red and
 * marks the test failed, after which hover input is ignored.
 */
package app.view;

import app.invalidation.HitGrid;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ModuleLog;
import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import app.invalidation.GridCell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class HoverView extends View {

    /**
     * updatePoint moves current into previous before setting the new position, so
     * drawStrokeSegment always joins the last two samples.
     */
    public final PointF previous;
    public final PointF current;
    public final Paint pointPaint;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Paint gridPaint;
    public final Paint circlePaint;
    /**
     * Number of pixels in one millimetre on this display. The margins, the cell sizes, the cursor
     * radius and the cursor stroke are all derived from it.
     */
    public final float pixelsPerMm;
    public final float gridHeight;
    public final float gridInterval;
    public final HitGrid grid;
    public final Handler handler;
    /**
     * Every drawing method writes to this bitmap through canvas, so all marks build up over time
     * and are shown only when invalidate leads to onDraw.
     */
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * True while the pen is hovering after an enter or move event. On exit it decides whether a
     * final dot is drawn.
     */
    public boolean drawing = false;
    /**
     * Makes sure the success message is sent to the handler only once, even though checkGrid runs
     * on every sample.
     */
    public boolean finished = false;
    /**
     * Set by the first stylus touch. onHoverEvent then ignores all hover input.
     */
    public boolean testFailed = false;
    public String message;

    public HoverView(final Context context, final TestMessageHandler handler) {
        super(context);

        setKeepScreenOn(true);
        this.handler = handler;
        this.current = new PointF();
        this.previous = new PointF();
        pixelsPerMm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, this.getResources().getDisplayMetrics());
        ModuleLog.logWithLevel(0, "SpenHoveringDrawTest.HoverView", "setTSP", "pixelsForOneMM = " + pixelsPerMm);
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        // getRealSize gives the full physical display size, so the bitmap and grid cover the whole
        // screen.
        display.getRealSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        ModuleLog.logWithLevel(0, "SpenHoveringDrawTest.HoverView", "setScreenSize", ScanTextUtils.buildStr(new StringBuilder("(WIDTH, HEIGHT) : (").append(screenWidth).append(", "), screenHeight, ")"));
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        this.bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
        this.canvas = new Canvas(this.bitmap);
        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Drawing with CLEAR makes every pixel of the bitmap transparent, so the background
        // resource shows through wherever nothing has been drawn.
        canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
        this.setBackgroundResource(2131034232);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.BLACK);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeWidth(5);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(20);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.GREEN);
        gridPaint = new Paint();
        gridPaint.setColor(Color.BLACK);
        gridPaint.setStyle(Paint.Style.STROKE);
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(pixelsPerMm / 4);
        circlePaint.setColor(0xffff0000);
        circlePaint.setStyle(Paint.Style.STROKE);
        // margin is 6 mm removed at the top and bottom. count is how many 2 mm bands fit in
        // the rest. At 10 px/mm and a 2000 px height: margin = 60, height = 1880, count = 94,
        // gridHeight = 20.
        final float margin = pixelsPerMm * 6;
        final float height = screenHeight - margin * 2;
        final int count = (int) (height / (pixelsPerMm * 2));
        // The horizontal step is chosen so the last cell starts exactly one margin from the right
        // edge. With width 1080, margin 60 and count 94 it is 1020 / 93, about 10.97, so cell 93
        // starts at 1020 and its 6 mm width ends at 1080.
        this.gridInterval = (screenWidth - margin) / (count - 1);
        // Dividing the height by count makes the cells stack to fill the height exactly. In the
        // example, 1880 / 94 = 20, so cell i starts at y = 60 + 20i.
        this.gridHeight = height / count;
        ModuleLog.logWithLevel(0, "SpenHoveringDrawTest.HoverView", "setGrid", "count = " + count);
        ModuleLog.logWithLevel(0, "SpenHoveringDrawTest.HoverView", "setGrid", "interval = " + gridInterval);
        ModuleLog.logWithLevel(0, "SpenHoveringDrawTest.HoverView", "setGrid", "height = " + gridHeight);
        final float topMargin = pixelsPerMm * 6;
        this.grid = new HitGrid(count, 2);
        // Diagonal row of cells, each 6 mm wide, from the top-left towards the bottom-right
        for (int i = 0; i < count; ++i) {
            final float startX = gridInterval * i;
            final float startY = i * gridHeight + topMargin;
            final float endX = startX + pixelsPerMm * 6;
            final float endY = startY + gridHeight;
            // The same rectangle goes into the hit grid and onto the bitmap, so the outline the
            // user sees matches the area that is tested.
            grid.addCell(startX, startY, endX, endY);
            canvas.drawRect(startX, startY, endX, endY, gridPaint);
            ModuleLog.logWithLevel(0, "SpenHoveringDrawTest.HoverView", "setRectInfo", "(x, y) = (" + startX + ", " + startY + ")");
        }
        // The cursor circle is drawn after the grid, so it sits on top of the cell outlines.
        drawCursor();
    }

    /**
     * A CLEAR fill erases whatever it covers back to transparent.
     */
    private void setTransparentHoverPaint(final Paint paint) {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.FILL);
    }

    private void setVisibleHoverPaint(final Paint paint) {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(80);
    }

    /**
     * Uses previous and current as they stand, so updatePoint must come first, or the line repeats
     * the earlier segment.
     */
    public final void drawStrokeSegment(final Paint paint) {
        canvas.drawLine(previous.x, previous.y, current.x, current.y, paint);
        invalidate();
    }

    public final void setMessage(final String message) {
        this.message = message;
        final Paint paint = new Paint();
        // Blue when the message equals the string that checkGrid shows on success, red for
        // anything else.
        paint.setColor(this.message.equals(getResources().getString(2131558417)) ? Color.BLUE : Color.RED);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(150);
        // Integer division comes first. On a 1080 by 2000 display the text is centred at x = 135 *
        // 2 = 270 and y = 250 * 6 = 1500.
        canvas.drawText(this.message, screenWidth / 8 * 2, screenHeight / 8 * 6, paint);
        invalidate();
    }

    public final void markTestFail() {
        // Only the first call sets the flag and draws the fail message. Later touches only add red
        // strokes.
        if (!testFailed) {
            testFailed = true;
            setMessage(getResources().getString(2131558406));
            ModuleLog.logWithLevel(2, "SpenHoveringDrawTest.HoverView", "markTestFail", "touched! - Test Failed");
        }
    }

    /**
     * When visible, it switches the background and writes the hover text near the top right. When
     * hidden, it restores the background and erases a block from x = width/8*2 + width/16 to the
     * right edge and from y 10 to a quarter of the height. On a 1080 px width the block starts at
     * x = 270 + 67 = 337.
     */
    public final void setHoverState(final boolean visible) {
        final Paint paint = new Paint();
        if (visible) {
            this.setBackgroundResource(2131034181);
            message = getResources().getString(2131558624);
            setVisibleHoverPaint(paint);
            canvas.drawText(message, screenWidth / 8 * 5, screenHeight / 8, paint);
        }
        else {
            this.setBackgroundResource(2131034232);
            setTransparentHoverPaint(paint);
            canvas.drawRect(screenWidth / 8 * 2 + screenWidth / 8 / 2, 10, screenWidth / 8 * 8, screenHeight / 8 * 2, paint);
        }
        invalidate();
    }

    public final void checkGrid() {
        // The cast requires touchCells to return an ArrayList. Each hit cell is filled green.
        final Iterator<GridCell> iterator = ((ArrayList<GridCell>) grid.touchCells(current.x, current.y)).iterator();
        while (iterator.hasNext()) {
            final GridCell next = iterator.next();
            canvas.drawRect(next.left, next.top, next.right, next.bottom, fillPaint);
        }
        // The success message is drawn again on every call while the grid is complete. The
        // finished flag makes sure the handler gets its message only once.
        if (grid.checkGrid()) {
            setMessage(getResources().getString(2131558417));
            if (handler != null && !finished) {
                finished = true;
                final Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    public final void updatePoint(final float x, final float y) {
        previous.set(current);
        current.set(x, y);
    }

    /**
     * A circle with a 1 mm radius at the screen centre. It is redrawn after each stroke so the
     * lines never cover it.
     */
    public final void drawCursor() {
        canvas.drawCircle(screenWidth / 2f, screenHeight / 2f, pixelsPerMm, circlePaint);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // The view only shows the bitmap. All real drawing has already happened on it.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public final boolean onHoverEvent(final MotionEvent event) {
        // Only events from the first pointer as a stylus are handled. It always returns true, so
        // hover events are consumed even when they are ignored.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !testFailed) {
            final int action = event.getAction();
            if (action != MotionEvent.ACTION_HOVER_MOVE) {
                if (action != MotionEvent.ACTION_HOVER_ENTER) {
                    if (action == MotionEvent.ACTION_HOVER_EXIT) {
                        if (drawing) {
                            updatePoint(event.getX(), event.getY());
                            // When the pen leaves where it last moved, the zero-length segment is
                            // shown as a single dot.
                            if (Float.compare(current.x, previous.x) == 0 && Float.compare(current.y, previous.y) == 0) {
                                canvas.drawPoint(current.x, current.y, pointPaint);
                                invalidate();
                            }
                        }
                        // Leaving hover erases the hover text area and stops the drawing state.
                        setHoverState(false);
                        drawing = false;
                    }
                }
                else {
                    // Sets current without moving it into previous, so the first move after
                    // entering draws from the entry point.
                    current.set(event.getX(), event.getY());
                    checkGrid();
                    canvas.drawPoint(current.x, current.y, pointPaint);
                    invalidate();
                    setHoverState(true);
                    drawCursor();
                    drawing = true;
                }
            }
            else {
                // Batched samples are replayed in order, so every point in between is checked
                // against the grid and joined to the one before it. Skipping them would leave gaps
                // in both the trace and the cell hits.
                for (int i = 0; i < event.getHistorySize(); ++i) {
                    updatePoint(event.getHistoricalX(i), event.getHistoricalY(i));
                    checkGrid();
                    drawStrokeSegment(pointPaint);
                    drawCursor();
                }
                updatePoint(event.getX(), event.getY());
                checkGrid();
                drawStrokeSegment(pointPaint);
                drawCursor();
                drawing = true;
            }
        }
        return true;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // This is not gated by testFailed, so red strokes keep being drawn after the test has
        // failed.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            final int action = event.getAction();
            // DOWN and UP each draw a single red dot. MOVE draws red segments through all samples.
            // Any other action does nothing here.
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    for (int i = 0; i < event.getHistorySize(); ++i) {
                        updatePoint(event.getHistoricalX(i), event.getHistoricalY(i));
                        drawStrokeSegment(strokePaint);
                    }
                    updatePoint(event.getX(), event.getY());
                    drawStrokeSegment(strokePaint);
                    // Any stylus contact that moves also fails the test, just like DOWN and UP.
                    markTestFail();
                }
            }
            else {
                current.set(event.getX(), event.getY());
                canvas.drawPoint(current.x, current.y, strokePaint);
                invalidate();
                markTestFail();
            }
        }
        return true;
    }
}
