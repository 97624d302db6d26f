/*
 * Runs a touch test on the rightmost column of the display, which is split into rows, and passes
 * only after every row has been touched by both a stylus and a finger. onCreate sizes the grid
 * from the TSP channel counts in Support.Spec, or from 4 mm cells when those counts are negative,
 * allocates the per-row sidedraw flags and then installs MyView. MyView draws onto an off-screen
 * bitmap. Each touch point becomes line drawing plus a drawRect call, which maps the point to a
 * row, records pen or finger, paints the cell and, once isPassSide holds, finishes on the next
 * touch. Back must be pressed twice within two seconds to leave.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.hardware.ModuleDevice;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.Calendar;

/*
 * SecondLcdTest
 * Touch Matrix Test Class
 *
 */
public class SecondLcdTest extends BaseActivity {
    private final int REQUEST_GHOST_TEST = 0;

    /**
     * Counts passes handled in drawRect so that the pass result and finish run once, even though
     * later touches keep reaching drawRect.
     */
    private int passFlag = 0;

    private ModuleDevice mModuleDevice;

    /**
     * Edge length of a grid cell in millimetres, used only when the spec returns a negative
     * channel count.
     */
    private int SIZE_RECT = 4;
    /**
     * Row and column counts; setGridSizebyModel replaces these starting values before
     * initGridSettings sizes any array from them.
     */
    private int HEIGHT_BASIS = 24;
    private int WIDTH_BASIS = 17;

    private int HEIGHT_BASIS_CROSS = 0;
    private int WIDTH_BASIS_CROSS = 0;

    private String mTSPHover;
    private String mTestCase;

    private boolean[] drawCross; // Cross touch draw check
    private boolean[][] draw;

    /**
     * Per-row touch flags for the right column: index 0 is set by a stylus and index 1 by any
     * other tool, and a row is complete when both are set.
     */
    private boolean[][] sidedraw;

    /**
     * Time of the first back press; the second press is compared against it.
     */
    private long mCurrentTime = 0;

    protected int KEY_TIMER_EXPIRED = 1;
    protected int MILLIS_IN_SEC = 1000;
    /**
     * Back-press window in seconds, always multiplied by MILLIS_IN_SEC where it is used.
     */
    protected int KEY_TIMEOUT = 2;
    private static final String TAG = "2NDLCDTEST";

    private Handler mHandler = new Handler();
    /**
     * True when the activity was started with the RemoteCall extra; only then is RESULT_OK set on
     * a pass.
     */
    private boolean remoteCall = false;

    /**
     * Set by the first back press, and cleared by the second press or by the timer message after
     * KEY_TIMEOUT seconds.
     */
    private boolean mIsPressedBackkey = false;
    private boolean dialog_showing = false;

    private boolean isTouchAction_pass_hovering = true;
    private boolean isNotGhostCheck = false;
    /**
     * Becomes true once every row has both flags, and from then on drawRect stops painting and
     * finishes instead.
     */
    private boolean issideDrawDone = true;
    private int mOldHoveringSetting = 0;

    public SecondLcdTest() {
        super("SecondLcdTest");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decideRemote();
        ModuleLog.logDebug(CLASS_NAME, "onCreate", "UISpenAccuracyTest is created");
        mModuleDevice = ModuleDevice.getInstance(this);
        // Cleared here so that the field's initial true is not taken as an already passed test.
        issideDrawDone = false;

        // Sizing must run before initGridSettings, because the arrays there take their lengths
        // from HEIGHT_BASIS and WIDTH_BASIS.
        setGridSizebyModel();
        initGridSettings();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fillUpMatrix();
        // The matrix is built before the view, which draws the cells that need a touch.
        setContentView(new MyView(this));
    }

    // For fitting to board size by model name.
    private void setGridSizebyModel() {
        Resources r = this.getResources();
        // applyDimension turns the 4 mm cell edge into pixels from the display density; for
        // example, at 420 dpi 4 mm is about 66 px.
        float pxsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, SIZE_RECT, r.getDisplayMetrics());

        ModuleLog.logDebug(CLASS_NAME, "JYP LOG======before "
                + "WIDTH_BASIS=HEIGHT_BASIS====>," + WIDTH_BASIS + " ," + HEIGHT_BASIS, null);
        // A negative count from the spec falls back to one derived from the screen; for example,
        // 1080 px / 66 px = 16.3, which truncates to 16, plus 1 gives 17 columns.
        WIDTH_BASIS = Support.Spec.getInt("TSP_X_AXIS_CHANNEL");
        if (WIDTH_BASIS < 0) {
            int nScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
            WIDTH_BASIS = (int) (nScreenWidth / pxsize) + 1;
        }

        HEIGHT_BASIS = Support.Spec.getInt("TSP_Y_AXIS_CHANNEL");
        if (HEIGHT_BASIS < 0) {
            int nScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
            HEIGHT_BASIS = (int) (nScreenHeight / pxsize) + 1;
        }

        ModuleLog.logDebug(CLASS_NAME,
                "JYP LOG======after "
                        + "WIDTH_BASIS=HEIGHT_BASIS====>," + WIDTH_BASIS + " ," + HEIGHT_BASIS, null);
    }

    private void initGridSettings() {
        // These edge indices mark the outer ring of the grid for isNeededCheck, so they must
        // follow the final counts.
        draw = new boolean[HEIGHT_BASIS][WIDTH_BASIS];
        isDrawArea = new boolean[HEIGHT_BASIS][WIDTH_BASIS];

        mTopmostOfMatrix = 0;
        mBottommostOfMatrix = HEIGHT_BASIS - 1;
        mLeftmostOfMatrix = 0;
        mRightmostOfMatrix = WIDTH_BASIS - 1;

        // One flag row per input tool, each with one entry per grid row.
        sidedraw = new boolean[2][HEIGHT_BASIS];
    }

    private void decideRemote() {
        remoteCall = getIntent().getBooleanExtra("RemoteCall", false);
    }

    private int mTopmostOfMatrix;
    private int mBottommostOfMatrix;
    private int mLeftmostOfMatrix;
    private int mRightmostOfMatrix;

    private boolean[][] isDrawArea;

    /**
     * Marks only border cells as needing a touch; for example, in a 24 x 17 grid, rows 0 and 23
     * and columns 0 and 16 are true and every inner cell is false.
     */
    private void fillUpMatrix() {
        int row = HEIGHT_BASIS;
        int column = WIDTH_BASIS;

        for (int rowCounter = 0; rowCounter < row; rowCounter++) {
            for (int colCounter = 0; colCounter < column; colCounter++) {
                if (isNeededCheck(rowCounter, colCounter) == true) {
                    isDrawArea[rowCounter][colCounter] = true;
                } else {
                    isDrawArea[rowCounter][colCounter] = false;
                }
            }
        }
    }

    /**
     * True when the cell lies on the outermost row or column, using the bounds set in
     * initGridSettings.
     */
    private boolean isNeededCheck(int row, int column) {
        boolean result = false;

        if ((row == mTopmostOfMatrix) || (row == mBottommostOfMatrix)
                || (column == mLeftmostOfMatrix) || (column == mRightmostOfMatrix)) {
            result = true;
        }

        return result;
    }

    /**
     * Stopping ends the test so it never resumes half done; a new launch starts with fresh flags.
     */
    protected void onStop() {
        super.onStop();

        finish();
    }

    /**
     * Fails as soon as any row lacks either the stylus or the finger flag; with zero rows the loop
     * never runs and the result is true.
     */
    private boolean isPassSide() {
        boolean isPass = true;

        for (int i = 0; i < HEIGHT_BASIS; i++) {
            if (!(sidedraw[0][i] && sidedraw[1][i]))
                isPass = false;
        }

        return isPass;
    }

    /**
     * Home is consumed, Back closes the screen only on a second press within the window, and other
     * keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                ModuleLog.logWithLevel(1, CLASS_NAME, "onKeyDown", "This is back_key");
                // On the first press, the time is remembered and the timer is armed to clear the
                // flag again.
                if (!mIsPressedBackkey) {
                    Calendar rightNow = Calendar.getInstance();
                    mCurrentTime = rightNow.getTimeInMillis();

                    mIsPressedBackkey = true;
                    startTimer();
                } else {
                    mIsPressedBackkey = false;

                    Calendar rightNow = Calendar.getInstance();
                    ModuleLog.logInfo(CLASS_NAME, "onKeyDown", ("rightNow.getTimeInMillis() = "
                            + rightNow.getTimeInMillis() + "mCurrentTime = " + mCurrentTime));
                    // A second press that comes after the window only resets the flag and leaves
                    // the screen open.
                    if (rightNow.getTimeInMillis() > mCurrentTime + KEY_TIMEOUT * MILLIS_IN_SEC) {
                        return true;
                    } else {
                        this.finish();
                        return true;
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    protected void startTimer() {
        // Posts KEY_TIMER_EXPIRED after KEY_TIMEOUT * MILLIS_IN_SEC, which is 2000 ms with the
        // values set here.
        mTimerHandler.sendEmptyMessageDelayed(KEY_TIMER_EXPIRED, KEY_TIMEOUT * MILLIS_IN_SEC);
    }

    /**
     * The handler is created with the activity on the main thread, so it changes mIsPressedBackkey
     * on the same thread as onKeyDown.
     */
    protected Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == KEY_TIMER_EXPIRED) {
                mIsPressedBackkey = false;
                ModuleLog.logWithLevel(1, CLASS_NAME, "mTimerHandler", "KEY_TIMER_EXPIRED");
            }
        }
    };

    /**
     * Keeps all drawing on mMatrixBitmap through mMatrixCanvas, and each draw call invalidates
     * only the area it changed so that onDraw can copy the bitmap back.
     */
    public class MyView extends View {
        private Paint mLinePaint;
        private Paint mLinePaint_Fail;
        private Paint mClickPaint;
        private Paint mDualPaint;
        private Paint mEmptyPaint;
        private Paint mTouchPaint;

        private int m2ndScreenWidth = 0;
        private float mPreTouchedX = 0;
        private float mPreTouchedY = 0;
        private float mTouchedX = 0;
        private float mTouchedY = 0;
        private float col_height = 0;
        private float col_width = 0;
        private float mWidthCross = 0, mWidthBetween = 0, mHeightCross = 0;
        private boolean isTouchDown;
        private Paint mSPenLinePaint;

        private boolean isPen;

        private int mScreenWidth;
        private int mScreenHeight;
        private Bitmap mMatrixBitmap;
        private Canvas mMatrixCanvas;

        public MyView(Context context) {
            super(context);
            this.setKeepScreenOn(true);
            Display mDisplay = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point outpoint = new Point();
            mDisplay.getSize(outpoint);
            this.mScreenWidth = outpoint.x;
            this.mScreenHeight = outpoint.y;
            // The second screen is the strip at the right edge of the display.
            this.m2ndScreenWidth = outpoint.x;

            // The bitmap covers the whole display and starts white, which matters because the
            // touch paints draw only over white pixels.
            Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
            mMatrixBitmap = Bitmap.createScaledBitmap(bitmap, mScreenWidth, mScreenHeight, false);
            mMatrixCanvas = new Canvas(mMatrixBitmap);
            mMatrixCanvas.drawColor(Color.WHITE);

            col_height = (float) mScreenHeight / HEIGHT_BASIS;
            col_width = (float) mScreenWidth / WIDTH_BASIS;

            mWidthBetween = col_width;

            setPaint();
            initRect();
            isTouchDown = false;
        }

        /**
         * mTouchPaint colours stylus cells and mClickPaint colours other touches. Both use an
         * AvoidXfermode in TARGET mode keyed to white, so they fill only white pixels and leave
         * the black grid lines visible. mDualPaint's green marks a row that has been touched by
         * its second tool.
         */
        private void setPaint() {
            mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);
            mLinePaint.setDither(true);
            mLinePaint.setColor(Color.BLACK);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeJoin(Paint.Join.ROUND);
            mLinePaint.setStrokeCap(Paint.Cap.SQUARE);
            mLinePaint.setStrokeWidth(2f);
            mLinePaint.setColor(Color.BLACK);

            mSPenLinePaint = new Paint();
            mSPenLinePaint.setAntiAlias(true);
            mSPenLinePaint.setDither(true);
            mSPenLinePaint.setColor(Color.BLACK);
            mSPenLinePaint.setStyle(Paint.Style.STROKE);
            mSPenLinePaint.setStrokeJoin(Paint.Join.ROUND);
            mSPenLinePaint.setStrokeCap(Paint.Cap.SQUARE);
            // The stylus line is drawn wider than the finger line, at 5 px instead of 2 px.
            mSPenLinePaint.setStrokeWidth(5f);
            mSPenLinePaint.setColor(Color.BLACK);

            mDualPaint = new Paint();
            mDualPaint.setAntiAlias(false); // 안티알리아스 사용 하지 않음

            mDualPaint.setStyle(Paint.Style.FILL);
            mDualPaint.setColor(Color.GREEN);

            mEmptyPaint = new Paint();
            mEmptyPaint.setAntiAlias(false); // 안티알리아스 사용 하지 않음
            mEmptyPaint.setColor(Color.WHITE);

            mTouchPaint = new Paint();
            mTouchPaint.setAntiAlias(false); // 안티알리아스 사용 하지 않음
            mTouchPaint.setStyle(Paint.Style.FILL);
            mTouchPaint.setColor(Color.YELLOW);
            mTouchPaint.setXfermode(new AvoidXfermode(Color.WHITE, 255, AvoidXfermode.Mode.TARGET));

            mClickPaint = new Paint();
            mClickPaint.setAntiAlias(false); // 안티알리아스 사용 하지 않음
            mClickPaint.setStyle(Paint.Style.FILL);
            mClickPaint.setColor(0xFFFF00FF);
            mClickPaint.setXfermode(new AvoidXfermode(Color.WHITE, 255, AvoidXfermode.Mode.TARGET));
        }

        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mMatrixBitmap, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            isPen = false;

            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                isPen = true;

                drawByEvent(event);
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    draw_down(event);
                    break;
                case MotionEvent.ACTION_UP:
                    draw_up(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    draw_move(event);
                    break;
                default:
                    break;
            }
            // Always consumes the event so that the following moves and the up keep arriving.
            return true;
        }

        /**
         * Same down, move and up handling as draw_down, draw_move and draw_up, but with
         * mTouchPaint cells and the wider mSPenLinePaint line.
         */
        private void drawByEvent(MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mTouchedX = event.getX();
                    mTouchedY = event.getY();
                    drawRect(mTouchedX, mTouchedY, mTouchPaint);
                    isTouchDown = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isTouchDown) {
                        // Historical samples are replayed in order before the current point, so a
                        // fast stroke still marks every row it passes over and each sample is
                        // joined to the previous one.
                        for (int i = 0; i < event.getHistorySize(); i++) {
                            mPreTouchedX = mTouchedX;
                            mPreTouchedY = mTouchedY;
                            mTouchedX = event.getHistoricalX(i);
                            mTouchedY = event.getHistoricalY(i);
                            drawRect(mTouchedX, mTouchedY, mTouchPaint);
                            drawLine(mPreTouchedX, mPreTouchedY, mTouchedX, mTouchedY,
                                    mSPenLinePaint);

                        }
                        mPreTouchedX = mTouchedX;
                        mPreTouchedY = mTouchedY;

                        mTouchedX = event.getX();
                        mTouchedY = event.getY();
                        drawRect(mTouchedX, mTouchedY, mTouchPaint);
                        drawLine(mPreTouchedX, mPreTouchedY, mTouchedX, mTouchedY, mSPenLinePaint);
                        isTouchDown = true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (isTouchDown) {
                        mPreTouchedX = mTouchedX;
                        mPreTouchedY = mTouchedY;
                        mTouchedX = event.getX();
                        mTouchedY = event.getY();

                        if ((mPreTouchedX == mTouchedX) && (mPreTouchedY == mTouchedY)) {
                            drawPoint(mTouchedX, mTouchedY, mLinePaint);
                        }
                        isTouchDown = false;
                    }

                    break;
            }
        }

        /**
         * Starts a stroke: stores the point as the next line origin and marks its cell.
         */
        private void draw_down(MotionEvent event) {
            mTouchedX = event.getX();
            mTouchedY = event.getY();
            drawRect(mTouchedX, mTouchedY, mClickPaint);
            isTouchDown = true;
        }

        private void draw_move(MotionEvent event) {
            // Moves without a preceding down are ignored, because the stored origin would be
            // stale.
            if (isTouchDown) {
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mPreTouchedX = mTouchedX;
                    mPreTouchedY = mTouchedY;
                    mTouchedX = event.getHistoricalX(i);
                    mTouchedY = event.getHistoricalY(i);
                    drawRect(mTouchedX, mTouchedY, mClickPaint);
                    drawLine(mPreTouchedX, mPreTouchedY, mTouchedX, mTouchedY, mLinePaint);
                }
                mPreTouchedX = mTouchedX;
                mPreTouchedY = mTouchedY;

                mTouchedX = event.getX();
                mTouchedY = event.getY();
                drawRect(mTouchedX, mTouchedY, mClickPaint);
                drawLine(mPreTouchedX, mPreTouchedY, mTouchedX, mTouchedY, mLinePaint);
                isTouchDown = true;
            }
        }

        /**
         * A tap that ends exactly where it started leaves a dot, since no line segment was drawn
         * for it.
         */
        private void draw_up(MotionEvent event) {
            if (isTouchDown) {
                mPreTouchedX = mTouchedX;
                mPreTouchedY = mTouchedY;
                mTouchedX = event.getX();
                mTouchedY = event.getY();

                if ((mPreTouchedX == mTouchedX) && (mPreTouchedY == mTouchedY)) {
                    drawPoint(mTouchedX, mTouchedY, mLinePaint);
                }
                isTouchDown = false;
            }

        }

        /**
         * Draws the segment, then invalidates its bounding box grown by 6 px on each side to cover
         * stroke width and rounding; for example, (100,40) to (80,60) redraws Rect(74, 34, 106,
         * 66).
         */
        private void drawLine(float preX, float preY, float x, float y, Paint p) {
            int left, right, top, bottom;
            mMatrixCanvas.drawLine(preX, preY, x, y, p);

            if (preX >= x) {
                right = (int) preX;
                left = (int) x;
            } else {
                right = (int) x;
                left = (int) preX;
            }

            if (preY >= y) {
                bottom = (int) preY;
                top = (int) y;
            } else {
                bottom = (int) y;
                top = (int) preY;
            }

            invalidate(new Rect(left - 6, top - 6, right + 6, bottom + 6));
        }

        /**
         * Always draws with mLinePaint and redraws a 12 px square centred on the point.
         */
        private void drawPoint(float x, float y, Paint p) {
            mMatrixCanvas.drawPoint(x, y, mLinePaint);
            invalidate(new Rect((int) x - 6, (int) y - 6, (int) x + 6, (int) y + 6));
        }

        /**
         * Draws the grid for the rightmost column only: a horizontal line at each of the
         * HEIGHT_BASIS + 1 row boundaries from width - col_w to width, plus the column's left
         * edge. For example, with 2400 px and 24 rows the lines fall at y = 0, 100, ... 2400.
         */
        private void initRect() {

            float col_h = (float) mScreenHeight / HEIGHT_BASIS;
            float col_w = (float) mScreenWidth / WIDTH_BASIS;

            Paint mRectPaint = new Paint();
            mRectPaint.setColor(Color.BLACK);

            Paint mRectPaintCross = new Paint();
            mRectPaint.setColor(Color.BLACK);
            mRectPaintCross.setColor(Color.BLACK);
            mRectPaintCross.setStyle(Paint.Style.STROKE);
            int ColY;

            for (int i = 0; i <= HEIGHT_BASIS; i++) {
                ColY = (int) (i * col_h);
                mMatrixCanvas.drawLine(m2ndScreenWidth - col_w, ColY, m2ndScreenWidth, ColY,
                        mRectPaint);
            }
            mMatrixCanvas.drawLine(m2ndScreenWidth - col_w, 0, m2ndScreenWidth - col_w,
                    mScreenHeight + 0, mRectPaint);

        }

        private void drawRect(float x, float y, Paint p) {
            float col_h = (float) mScreenHeight / HEIGHT_BASIS;
            float col_w = (float) mScreenWidth / WIDTH_BASIS;

            // countX is 0 left of the strip and 1 inside it, because the divisor is the strip's
            // left edge; for example, width 1080 with 17 columns gives col_w 63.5 and an edge at
            // 1016.5, so x = 1050 gives 1 and x = 1000 gives 0.
            int countX = (int) (x / (m2ndScreenWidth - col_w));
            // For example, y = 250 with 100 px rows gives row 2, whose cell spans ColY 200 to 300.
            int countY = (int) (y / col_h);

            float ColY = col_h * countY;

            // Rejects points past the last row, such as a y equal to the screen height.
            if ((countY > HEIGHT_BASIS - 1) || (countX > WIDTH_BASIS - 1)) {
                ModuleLog.logWithLevel(1, CLASS_NAME, "drawRect", "You are out of bounds!,"
                        + countX + "," + countY);
                return;
            }

            // Once the test is done, any touch that reaches here ends it; before that, touches
            // left of the strip only draw lines.
            if (issideDrawDone || (countX <= 0)) {
                // passFlag makes the result and finish happen once, though a stylus event calls
                // drawRect twice.
                if (issideDrawDone && passFlag == 0) {
                    passFlag++;
                    if (remoteCall) {
                        setResult(RESULT_OK);
                        ModuleLog.logInfo(CLASS_NAME, "drawRect", "2ndScreen: Pass");
                    }
                    finish();
                }
            } else {

                // First tool on this row: it is flagged by tool and the cell is painted in the
                // caller's paint, so the cell colour shows which tool came first.
                if (!(sidedraw[0][countY] || sidedraw[1][countY])) {
                    if (isPen) {
                        sidedraw[0][countY] = true;
                        sidedraw[1][countY] = false;
                    } else {
                        sidedraw[0][countY] = false;
                        sidedraw[1][countY] = true;
                    }

                    if ((sidedraw[0][countY] || sidedraw[1][countY])
                            && !issideDrawDone) {
                        // The fill starts one pixel below the row line so that the black grid line
                        // stays visible.
                        mMatrixCanvas.drawRect(m2ndScreenWidth - col_w, (int) ColY + 1, m2ndScreenWidth, (int) (ColY + col_h), p);
                        invalidate(new Rect((int) (m2ndScreenWidth - col_w - 1), (int) (ColY - 1),
                                m2ndScreenWidth, (int) (ColY + col_h + 1)));
                    }
                } else {
                    if (sidedraw[0][countY] || sidedraw[1][countY]) {

                        // A finger on a row the stylus marked first sets the finger flag and
                        // switches to green; the AvoidXfermode key limits the green to pixels of
                        // that key colour.
                        if (!isPen && sidedraw[0][countY]) {
                            sidedraw[1][countY] = true;
                            p = mDualPaint;
                            p.setXfermode(new AvoidXfermode(0xFFFFFF00, 255, AvoidXfermode.Mode.TARGET));
                        } else if (isPen && sidedraw[1][countY]) {
                            sidedraw[0][countY] = true;
                            p = mDualPaint;
                            p.setXfermode(new AvoidXfermode(0xFFFF00FF, 255, AvoidXfermode.Mode.TARGET));
                        }

                        // Both pen and finger have touched this cell
                        if (sidedraw[0][countY] && sidedraw[1][countY]
                                && !issideDrawDone) {
                            mMatrixCanvas.drawRect(m2ndScreenWidth - col_w, (int) ColY + 1, m2ndScreenWidth, (int) (ColY + col_h), p);
                            invalidate(new Rect((int) (m2ndScreenWidth - col_w - 1), (int) (ColY - 1),
                                    m2ndScreenWidth, (int) (ColY + col_h + 1)));
                        }

                        // Checked after each point in the strip; when every row is complete,
                        // painting stops and the next drawRect call records the pass and finishes.
                        if (isPassSide())
                            issideDrawDone = true;
                    }
                }
            }
        }
    }
}
