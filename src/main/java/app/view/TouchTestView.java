/*
 * Full-screen touch coverage test. It outlines a border ring of cells and two diagonal tracks in
 * an offscreen bitmap, registers each cell in a HitGrid, and fills cells as a non-stylus pointer
 * passes through them. Events go from onTouchEvent into handleMotionEvent, which moves
 * currentPoint and previousPoint and calls drawLineTo and processInputByPosition. The last of
 * these colours hit cells and, once grid.checkGrid() reports completion, sends completion messages
 * to the supplied handler a single time. onDraw only copies the bitmap to the screen. The down
 * position is stored in shared preferences and reset to "-1" on lift.
 */
package app.view;

import app.hardware.GridParams;
import app.hardware.PointHolder;
import app.dialog.LoggerManager;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.invalidation.GridCell;
import app.invalidation.HitGrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class TouchTestView extends View {
    /**
     * Offscreen image that holds every outline, fill and stroke; canvas draws into it and onDraw
     * copies it to the screen.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * True between a down and an up. Up and move events that arrive while it is false only log.
     */
    public boolean touched;
    public final LoggerManager debugLogger;
    public final Paint pointPaint;
    public final Paint strokePaint;

    public final PointHolder currentPoint;
    public final PointHolder previousPoint;
    public final Context context;
    public final Handler handler;
    public final float screenHeight;
    public final float screenWidth;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Paint linePaint;

    public int rowCount;
    public int columnCount;
    public int crossCount;

    public float topMargin;
    public float rightMargin;
    public float bottomMargin;
    public float leftMargin;

    public final Paint fillPaint;
    public boolean useSubTouch;

    public float halfCellHeight;
    public final float gridHeight;
    public final float gridWidth;
    public HitGrid grid;
    public float diagStep;
    public float cellWidth;
    public float cellHeight;
    /**
     * Set once the completion messages are sent and never cleared in this class, so completion is
     * reported once per view.
     */
    public boolean messageSent;
    /**
     * Set only when useSubTouch is true. x holds the corner block's height and y its width, in
     * pixels.
     */
    public PointHolder subTouchParams;

    /**
     * Order matters here. setParams must run before sizing because it replaces the default
     * 19/11/19 counts and the margins, and createBitmap must run before any draw call. Example: a
     * 1080-wide screen with no margins and 11 columns gives cellWidth 98.18; with 19 crosses,
     * diagStep is (1080 - 98.18) / 22 = 44.63.
     */
    public TouchTestView(Context context, GridParams gridParams, Handler handler) {
        super(context);
        currentPoint = new PointHolder(1);
        previousPoint = new PointHolder(1);
        rowCount = 19;
        columnCount = 11;
        crossCount = 19;
        rightMargin = 0f;
        topMargin = 0f;
        bottomMargin = 0f;
        leftMargin = 0f;
        halfCellHeight = 0f;
        diagStep = 0f;
        cellHeight = 0f;
        cellWidth = 0f;
        this.context = context;
        this.handler = handler;
        setParams(gridParams);
        Point displaySize = getScreenSizedPoint();
        screenHeight = (float) displaySize.y;
        screenWidth = (float) displaySize.x;
        gridWidth = screenWidth - (leftMargin + rightMargin);
        gridHeight = screenHeight - (topMargin + bottomMargin);
        cellHeight = gridHeight / ((float) rowCount);
        cellWidth = gridWidth / ((float) columnCount);
        diagStep = (gridWidth - (1f * cellWidth)) / ((float) (crossCount + 3));
        halfCellHeight = cellHeight / 2f;
        // createBitmap and initLinePaint are overridable and called from this constructor, so a
        // subclass override runs before the subclass's own constructor body.
        createBitmap();
        prefs = context.getSharedPreferences("LAST_TOUCHED_POINT", 0);
        prefsEditor = prefs.edit();
        initLinePaint();
        pointPaint = new Paint();
        pointPaint.setAntiAlias(false);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.GREEN);
        pointPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // Draws the left and right columns of the border, one cell per row. The next loop also
        // adds the corner cells, so each corner is registered twice.
        int i = 0;
        while (i < rowCount) {
            float left = leftMargin;
            float top = (((float) i) * cellHeight) + topMargin;
            drawBoundRect(left, top);
            drawBoundRect(((((float) columnCount) - 1f) * cellWidth) + left, top);
            i++;
        }
        i = 0;
        while (i < columnCount) {
            float left = (((float) i) * cellWidth) + leftMargin;
            drawBoundRect(left, topMargin);
            drawBoundRect(left, ((((float) rowCount) - 1f) * cellHeight) + topMargin);
            i++;
        }
        i = 0;
        // Draws two mirrored diagonals of half-height cells, starting one cell below the top and
        // moving half a cell down per step. With the numbers above, i=0 puts the left track at x
        // 89.3 and the right at 892.6, and i=18 swaps them, so the tracks cross in an X. The last
        // top is cellHeight + 18 × halfCellHeight = 10 cell heights.
        while (i < crossCount) {
            float left = ((((float) i) + 2f) * diagStep) + leftMargin;
            float top = ((((float) i) * halfCellHeight) + cellHeight) + topMargin;
            drawCrossRect(left, top);
            drawCrossRect(((gridWidth - cellWidth) - (diagStep * (((float) i) + 2f))) + leftMargin, top);
            i++;
        }
        // Blackens a bottom-right block subTouchParams.y wide and subTouchParams.x tall; when
        // parsing failed both are 0 and the rectangle is empty.
        if (useSubTouch) {
            canvas.drawRect(this.screenWidth - this.subTouchParams.y, (float) this.screenHeight - this.subTouchParams.x, (float) this.screenWidth, (float) this.screenHeight, this.fillPaint);
        }
        String option = SettingsStore.getString("WIRELESS_BATTERY", true);
        boolean wirelessBattery = option != null && option.contains("1");
        debugLogger = new LoggerManager(wirelessBattery);
    }

    private Point getScreenSizedPoint() {
        // getRealSize includes system decoration areas, so the grid spans the whole physical
        // display.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return point;
    }

    private void setParams(GridParams params) {
        rowCount = params.rows;
        columnCount = params.columns;
        crossCount = params.maxNodes;
        leftMargin = params.marginLeft;
        rightMargin = params.marginRight;
        topMargin = params.marginTop;
        bottomMargin = params.marginBottom;
        useSubTouch = params.hasCustomRows;
        if (useSubTouch) {
            Context context = this.context;
            PointHolder subTouchMarginParams = new PointHolder(0);
            try {
                // The setting is split as height then width, each converted from millimetres (unit
                // 5). Any exception falls back to 0 for both: a missing setting, fewer than two
                // values, or non-numeric text.
                String[] split = SettingsStore.getString("SUB_TOUCH_UPPER_MARGIN_SIZE").split(",");
                subTouchMarginParams.x = TypedValue.applyDimension(5, Float.parseFloat(split[0]), context.getResources().getDisplayMetrics());
                subTouchMarginParams.y = TypedValue.applyDimension(5, Float.parseFloat(split[1]), context.getResources().getDisplayMetrics());
            } catch (Exception e) {
                ModuleLog.logException(e);
                subTouchMarginParams.x = 0.0f;
                subTouchMarginParams.y = 0.0f;
            }
            ModuleLog.logWithLevel(2, "SubTouchMarginParams", "height: " + subTouchMarginParams.x + ", width: " + subTouchMarginParams.y, "");
            subTouchParams = subTouchMarginParams;
        }
        // The first argument works out to 2 × (rows + columns + crosses), which equals the number
        // of addCell calls the constructor makes; for example, 19, 11 and 19 give 98.
        grid = new HitGrid(((((rowCount * 2) + (columnCount * 2)) + (crossCount * 2)) - 3) + 3, 2);
    }

    /**
     * Outlines a full cell at (left, top) and registers the same bounds for hit testing, so the
     * drawn cells and the hit cells match.
     */
    public final void drawBoundRect(float left, float top) {
        ModuleLog.logWithLevel(2, "TouchTestView", "drawBoundRect", "left: " + left + ", top: " + top);
        canvas.drawRect(left, top, left + cellWidth, top + cellHeight, strokePaint);
        grid.addCell(left, top, left + cellWidth, top + cellHeight);
        invalidate();
    }

    /**
     * Like drawBoundRect, but half a cell tall; this is used for the diagonal tracks.
     */
    public final void drawCrossRect(float left, float top) {
        ModuleLog.logWithLevel(2, "TouchTestView", "drawCrossRect", "left: " + left + ", top: " + top);
        canvas.drawRect(left, top, left + cellWidth, top + (cellHeight / 2f), strokePaint);
        grid.addCell(left, top, left + cellWidth, top + (cellHeight / 2f));
        invalidate();
    }

    public boolean isWirelessBattery() {
        // The setting is read again on every move event, so a change takes effect in the middle of
        // a stroke.
        String m = SettingsStore.getString("WIRELESS_BATTERY", false);
        return m != null && m.contains("1");
    }

    public final void handleMotionEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        PointHolder pointHolder = currentPoint;
        String str = "drawMove";
        // Action 0 is ACTION_DOWN. It records the point, stores its string form under
        // LAST_TOUCHED, and marks the cell under it.
        if (action == 0) {
            pointHolder.x = motionEvent.getX();
            pointHolder.y = motionEvent.getY();
            String pointHolder2 = pointHolder.toString();
            if (prefsEditor != null) {
                prefsEditor.putString("LAST_TOUCHED", pointHolder2);
                prefsEditor.apply();
            }
            processInputByPosition();
            touched = true;
        } else if (action == 1) {
            if (!touched) {
                ModuleLog.logWithLevel(1, "TouchTestView", "drawUp", "Not touched");
            } else {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                PointHolder pointHolder3 = previousPoint;
                pointHolder3.x = pointHolder.x;
                pointHolder3.y = pointHolder.y;
                pointHolder.x = x;
                pointHolder.y = y;
                // A tap without movement leaves a single dot
                if (pointHolder3.x == pointHolder.x && pointHolder3.y == pointHolder.y) {
                    canvas.drawPoint(pointHolder.x, pointHolder.y, linePaint);
                    // Repaints a 12 px square around the dot.
                    invalidate(new Rect(((int) pointHolder.x) - 6, ((int) pointHolder.y) - 6, ((int) pointHolder.x) + 6, ((int) pointHolder.y) + 6));
                }
                if (prefsEditor != null) {
                    prefsEditor.putString("LAST_TOUCHED", "-1");
                    prefsEditor.apply();
                }
            }
            touched = false;
        } else if (action == 2) {
            if (!touched) {
                ModuleLog.logWithLevel(1, "TouchTestView", str, "Not touched");
            } else {
                boolean wirelessBattery = isWirelessBattery();
                Boolean wirelessState = wirelessBattery;
                // Logs once for each change of the wireless state, which is tracked in
                // debugLogger.source.
                if (!wirelessState.equals(debugLogger.source)) {
                    debugLogger.source = wirelessState;
                    ModuleLog.logWithLevel(2, (String) debugLogger.state, "printLog", debugLogger.getDescription());
                }
                // When not wireless, each batched historical sample is joined before the current
                // position, which keeps fast strokes continuous; otherwise only the latest
                // position is joined.
                if (!wirelessBattery) {
                    for (int i = 0; i < motionEvent.getHistorySize(); i++) {
                        float x2 = motionEvent.getHistoricalX(i);
                        float y2 = motionEvent.getHistoricalY(i);
                        drawLineTo(x2, y2);
                    }
                }
                drawLineTo(motionEvent.getX(), motionEvent.getY());
            }
            touched = true;
        }
    }

    public final void processInputByPosition() {
        PointHolder pointHolder = currentPoint;
        // Only the left and top bounds are checked; points past the right or bottom margin still
        // reach grid.touchCells.
        if (!(pointHolder.x < leftMargin)) {
            if (!(pointHolder.y < topMargin)) {
                for (GridCell gridCell : (ArrayList<GridCell>) grid.touchCells(pointHolder.x, pointHolder.y)) {
                    // pointPaint multiplies opaque green into the white cell. The black outline
                    // stays black, and hitting the cell again leaves it green.
                    canvas.drawRect(gridCell.left, gridCell.top, gridCell.right, gridCell.bottom, pointPaint);
                    invalidate(new Rect((int) gridCell.left, (int) gridCell.top, (int) gridCell.right, (int) gridCell.bottom));
                }
                // Sends message 1 at once, then message 3 after 200 ms when the sub-touch block is
                // in use, otherwise message 2.
                if (grid.checkGrid() && !messageSent) {
                    messageSent = true;
                    handler.sendEmptyMessage(1);
                    if (useSubTouch) {
                        handler.sendEmptyMessageDelayed(3, 200);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
                return;
            }
        }
        ModuleLog.logWithLevel(1, "TouchTestView", "processInputByPosition", "Input is out of grid");
    }

    /**
     * currentPoint must be updated before processInputByPosition, which reads it. The dirty
     * rectangle is the segment's bounding box padded by 6 px.
     */
    public final void drawLineTo(float screenX, float screenY) {
        PointHolder pointHolder = previousPoint;
        pointHolder.x = currentPoint.x;
        pointHolder.y = currentPoint.y;
        currentPoint.x = screenX;
        currentPoint.y = screenY;
        processInputByPosition();
        canvas.drawLine(pointHolder.x, pointHolder.y, currentPoint.x, currentPoint.y, linePaint);
        invalidate(new Rect(((int) Math.min(pointHolder.x, currentPoint.x)) - 6, ((int) Math.min(pointHolder.y, currentPoint.y)) - 6, ((int) Math.max(pointHolder.x, currentPoint.x)) + 6, ((int) Math.max(pointHolder.y, currentPoint.y)) + 6));
    }

    public void createBitmap() {
        // RGB_565 has no alpha channel. The white fill lets the MULTIPLY paints show their own
        // colour.
        bitmap = Bitmap.createBitmap((int) (leftMargin + rightMargin + gridWidth), (int) (topMargin + bottomMargin + gridHeight), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
    }

    public String getLastTouched() {
        return prefs.getString("LAST_TOUCHED", "-1");
    }

    public void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStrokeWidth(5f);
        // Dashes are 5 px long with 5 px gaps, starting at phase 1.
        linePaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 1.0f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // This only copies the bitmap; the invalidate calls made while drawing decide which areas
        // get repainted.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Stylus input is ignored here
        if (motionEvent.getToolType(0) == 2) {
            // Returning true still consumes the ignored stylus stream.
            return true;
        }
        handleMotionEvent(motionEvent);
        return true;
    }

    public void setEditor(Context context) {
        // Rebinds the preferences to another context; mode 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences("LAST_TOUCHED_POINT", 0);
        prefsEditor = prefs.edit();
    }
}
