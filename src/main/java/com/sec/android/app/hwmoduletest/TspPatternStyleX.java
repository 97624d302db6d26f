/*
 * Runs a full-screen touch-pattern test: every required grid cell around the screen edge and every
 * small rectangle on two diagonals must be touched. Panel sizes are read from Support.Spec into
 * the grids before MyView is built. MyView paints the grid and each stroke onto an offscreen
 * bitmap and marks cells in the shared draw and drawCross arrays. isDrawArea, filled by
 * fillUpMatrix, decides which cells count. After each in-bounds touch, isPass and isPassCross are
 * checked, and the activity finishes once both hold.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.content.Intent;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sec.android.app.hwmoduletest.modules.ModuleDevice;
import com.sec.android.app.hwmoduletest.support.BaseActivity;
import com.sec.android.app.hwmoduletest.support.LtUtil;
import com.sec.android.app.hwmoduletest.support.Support;

public class TspPatternStyleX extends BaseActivity {
	private static final String TAG = "TspPatternStyleX";

	/**
	 * Rows and columns of the touch grid; the spec overwrites these defaults in setTSP before any
	 * array is sized from them.
	 */
	private int HEIGHT_BASIS = 19;
	private int WIDTH_BASIS = 11;
	/**
	 * Pixel margins kept clear on each side of the screen; they stay 0 in hovering mode because
	 * setTSP only reads them when not hovering.
	 */
	private int DEADZONE_WIDTH = 0;
	private int DEADZONE_HEIGHT = 0;
	/**
	 * Number of half-row rectangles on each diagonal; both fields are recomputed from HEIGHT_BASIS
	 * in setTSP.
	 */
	private int HEIGHT_BASIS_CROSS = 19;
	private int WIDTH_BASIS_CROSS = 11;

	private ModuleDevice mModuleDevice;
	/**
	 * Written only when initRect clears it; cell completion is tracked in draw.
	 */
	private boolean[][] click;
	/**
	 * Set true the first time a touch lands in cell [row][col], whether or not that cell is
	 * required.
	 */
	private boolean[][] draw;

	/**
	 * Marks the cells that isPass requires, filled by fillUpMatrix according to the hovering mode.
	 */
	private boolean[][] isDrawArea;
	/**
	 * The first HEIGHT_BASIS_CROSS entries belong to the top-left to bottom-right diagonal; the
	 * rest belong to the bottom-left to top-right diagonal.
	 */
	private boolean[] drawCross;
	private boolean remoteCall = false;
	/**
	 * Cleared when the TEST_TSP_SELF extra is false, so a completed pattern then ends with
	 * RESULT_CANCELED.
	 */
	private boolean successTest = true;
	private boolean needFailPopupDispaly = false;
	private boolean dialog_showing = false;
	private boolean isHovering = false;

	// about needful area
	private int mTopmostOfMatrix;
	private int mBottommostOfMatrix;
	private int mCenterOfVerticalOfMatrix;
	private int mLeftmostOfMatrix;
	private int mRightmostOfMatrix;
	private int mCenterOfHorizontalOfMatrix;
	
	protected int KEY_TIMER_EXPIRED;
	protected int MILLIS_IN_SEC;
	protected int KEY_TIMEOUT;
	

	public TspPatternStyleX() {
		super(TAG);
	}

	/**
	 * Must run before MyView is built, since the view sizes its cells from these counts and clears
	 * the arrays allocated here.
	 */
	private void setTSP() {
		WIDTH_BASIS = Support.Spec.getInt("TSP_X_AXIS_CHANNEL");
		HEIGHT_BASIS = Support.Spec.getInt("TSP_Y_AXIS_CHANNEL");

		if (!isHovering) {
			DEADZONE_WIDTH = Support.Spec.getInt("TSP_DEADZONE_WIDTH");
			DEADZONE_HEIGHT = Support.Spec.getInt("TSP_DEADZONE_HEIGHT");
			LtUtil.log_d(CLASS_NAME, "SetTSP", "DEADZONE_WIDTH=" + DEADZONE_WIDTH + "DEADZONE_HEIGHT=" + DEADZONE_HEIGHT);
		}

		// Each interior row holds two half-height cross rectangles; with HEIGHT_BASIS = 19 this
		// gives (19 - 2) * 2 = 34 per diagonal and 68 drawCross entries.
		HEIGHT_BASIS_CROSS = (HEIGHT_BASIS - 2) * 2; // -2 is margin of both edges
		WIDTH_BASIS_CROSS = HEIGHT_BASIS_CROSS;

		click = new boolean[HEIGHT_BASIS][WIDTH_BASIS];
		draw = new boolean[HEIGHT_BASIS][WIDTH_BASIS];
		isDrawArea = new boolean[HEIGHT_BASIS][WIDTH_BASIS];
		drawCross = new boolean[HEIGHT_BASIS_CROSS * 2];

		mTopmostOfMatrix = 0;
		mBottommostOfMatrix = HEIGHT_BASIS - 1;
		mCenterOfVerticalOfMatrix = HEIGHT_BASIS / 2;
		mLeftmostOfMatrix = 0;
		mRightmostOfMatrix = WIDTH_BASIS - 1;
		mCenterOfHorizontalOfMatrix = WIDTH_BASIS / 2;
		
		KEY_TIMER_EXPIRED = 1;
		MILLIS_IN_SEC = 1000;
		KEY_TIMEOUT = 2;
	}

	/**
	 * The hovering flag is read first because setTSP skips the dead-zone sizes when it is set. The
	 * order setTSP, then MyView, then fillUpMatrix ensures the arrays exist before the view clears
	 * them. It also fills isDrawArea before any touch can reach drawRect.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mModuleDevice = ModuleDevice.instance(this);
		LtUtil.setRemoveSystemUI(getWindow(), true);
		Bundle bd = getIntent().getExtras();
		isHovering = bd.getBoolean("isHovering");
		
		try {
			LtUtil.log_i(CLASS_NAME, "onCreate", "TEST_TSP_SELF = " + getIntent().getBooleanExtra("TEST_TSP_SELF", false));
			// The default here is true, so a missing extra keeps successTest true; the logged
			// value above uses false as its default.
			if (!getIntent().getBooleanExtra("TEST_TSP_SELF", true)) {
				successTest = false;
				needFailPopupDispaly = true;
			}
		} catch (Exception e) {
			LtUtil.log_e(CLASS_NAME, "onCreate", "Exception");
		}
		setTSP();
		decideRemote();
		LtUtil.log_i(CLASS_NAME, "onCreate", "TouchTest is created");
		
		setContentView(new MyView(this));
		fillUpMatrix();
	}

	@Override
	protected void onStart() {

		LtUtil.log_d(CLASS_NAME, "onStart", "");
		
		// The dead_zone_enable command is sent after super.onStart(), and onStop sends the
		// matching value 1 so the setting is restored when the activity is no longer visible.
		super.onStart();
		
		// disable dead-zone
		ModuleDevice.instance(this).startTSPTest("dead_zone_enable,0");
	}

	@Override
	protected void onStop() {
		LtUtil.log_d(CLASS_NAME, "onStop", "");
		super.onStop();

		// enable dead-zone
		ModuleDevice.instance(this).startTSPTest("dead_zone_enable,1");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LtUtil.log_d(CLASS_NAME, "onResume", null);
		// Hovering is switched on through the module and the glove receiver is registered only
		// while resumed; onPause undoes both in the same mode.
		if (isHovering) {
			LtUtil.log_d(CLASS_NAME, "onResume", "EnableHovering");
			mModuleDevice.hoveringOnOFF("1");
			GloveReceiver.registerBroadcastReceiver(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LtUtil.log_d(CLASS_NAME, "onPause", null);
		if (isHovering) {
			LtUtil.log_d(CLASS_NAME, "onPause", "DisableHovering");
			mModuleDevice.hoveringOnOFF("0");
			GloveReceiver.unregisterBroadcastReceiver(this);
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Every key is consumed because the method always returns true. Volume up ends the test as
		// canceled only while the pattern is still incomplete; once it is complete the activity
		// has already finished.
		switch (keycode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (!isPass() || !isPassCross()) {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		}
		return true;
	}

	private void decideRemote() {
		Intent data = getIntent();
		remoteCall = data.getBooleanExtra("RemoteCall", false);
	}

	/**
	 * Owns the offscreen bitmap that holds the grid and strokes, and translates touch or hover
	 * events into cell and cross marks.
	 */
	public class MyView extends View implements GloveReceiver.IGloverEventHandler {
		private Paint mLinePaint;

		/**
		 * The previous and current stroke points; drawLine joins them, and draw_up compares them
		 * to detect a tap.
		 */
		private float mPreTouchedX = 0;
		private float mPreTouchedY = 0;
		private float mTouchedX = 0;
		private float mTouchedY = 0;

		/**
		 * Half of one row height and the horizontal step between consecutive cross rectangles.
		 */
		private float mHeightCross = 0;
		private float mWidthCross = 0;

		private float col_height = 0;
		private float col_width = 0;

		private Paint mClickPaint;
		private Paint mNonClickPaint;
		private Paint mEmptyPaint;
		private int mScreenWidth;
		private int mScreenHeight;
		private Bitmap mMatrixBitmap;
		private Canvas mMatrixCanvas;

		private boolean isTouchDown;

		public MyView(Context context) {
			super(context);

			setKeepScreenOn(true);

			Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point outpoint = new Point();
			mDisplay.getRealSize(outpoint);

			// On this test case the 160 pixels taken from the width shrink the grid horizontally.
			if ( Support.TestCase.getEnabled("IS_TSP_SECOND_LCD_TEST")){
				outpoint.x = outpoint.x - 160;
			}

			// The usable width and height exclude the dead zones on both sides, while the bitmap
			// below keeps the full display size.
			mScreenWidth = outpoint.x - DEADZONE_WIDTH*2;
			mScreenHeight = outpoint.y - DEADZONE_HEIGHT*2;
			LtUtil.log_i(CLASS_NAME, "onCreate", "Screen size: " + mScreenWidth + " x " + mScreenHeight);

			Bitmap bitmap = Bitmap.createBitmap((mScreenWidth+DEADZONE_WIDTH*2), (mScreenHeight+DEADZONE_HEIGHT*2),
					Bitmap.Config.RGB_565);
			this.mMatrixBitmap = Bitmap.createScaledBitmap(bitmap, mScreenWidth+DEADZONE_WIDTH*2, mScreenHeight+DEADZONE_HEIGHT*2, false);

			mMatrixCanvas = new Canvas(mMatrixBitmap);
			mMatrixCanvas.drawColor(Color.WHITE);

			// Example: 2220 px of height over 19 rows gives about 116.8 px per row, and 1080 px
			// over 11 columns gives about 98.2 px per column.
			col_height = ((float) mScreenHeight) / HEIGHT_BASIS;
			col_width = ((float) mScreenWidth) / WIDTH_BASIS;
			if (isHovering) {
				// The divisor HEIGHT_BASIS_CROSS + 3 makes both diagonals share the same x
				// positions. For example, with 34 rectangles, 1080 px width and 98.2 px columns,
				// the step is (1080 - 98.2) / 37 ≈ 26.5 px. Hovering reserves three columns
				// instead of one.
				mWidthCross = (mScreenWidth - col_width * 3) / (HEIGHT_BASIS_CROSS - 1 + 4);
			} else {
				mWidthCross = (mScreenWidth - col_width * 1) / (HEIGHT_BASIS_CROSS - 1 + 4);
			}
			

			// A listener that returns true consumes each touch before onTouchEvent runs, so only
			// hover events mark cells on this binary type.
			if (isHovering && !("factory".equalsIgnoreCase(Support.Properties.get("BINARY_TYPE")))) {
				setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});
			}

			// One cross rectangle is half a row tall, which is why HEIGHT_BASIS_CROSS counts two
			// per interior row.
			mHeightCross = col_height / 2;
			setPaint();
			initRect();

			isTouchDown = false;
		}

		private void setPaint() {
			// ----------------------------- Line Paint --------------------------------------------------------
			mLinePaint = new Paint();
			mLinePaint.setAntiAlias(true);
			mLinePaint.setDither(true);
			mLinePaint.setColor(Color.BLACK);
			mLinePaint.setStyle(Paint.Style.STROKE); // line
			mLinePaint.setStrokeJoin(Paint.Join.ROUND);
			mLinePaint.setStrokeCap(Paint.Cap.SQUARE);
			mLinePaint.setStrokeWidth(5);
			// The stroke is drawn as 5 px dashes separated by 5 px gaps.
			PathEffect e = new DashPathEffect(new float[] { 5, 5 }, 1);
			mLinePaint.setPathEffect(e);
			mLinePaint.setColor(Color.BLACK);

			// ------------- Click Paint, for draw rect overlay green ----------------------------------------
			mClickPaint = new Paint();
			mClickPaint.setAntiAlias(false);
			mClickPaint.setStyle(Paint.Style.FILL);
			mClickPaint.setColor(Color.GREEN);
			// AvoidXfermode with the white key color limits where the green fill lands, relative
			// to the existing pixels.
			mClickPaint.setXfermode(new AvoidXfermode(Color.WHITE, 255, AvoidXfermode.Mode.TARGET));

			mNonClickPaint = new Paint();
			mNonClickPaint.setAntiAlias(false);
			mNonClickPaint.setColor(Color.WHITE);

			mEmptyPaint = new Paint();
			mEmptyPaint.setAntiAlias(false);
			mEmptyPaint.setColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// All drawing happens on mMatrixBitmap; this only copies it to the screen, so partial
			// invalidations are enough to show new marks.
			canvas.drawBitmap(mMatrixBitmap, 0, 0, null);
		}
		
		@Override
		public boolean onHoverEvent(MotionEvent event) {
			int action = event.getAction();
			
			// Hover enter, move and exit are mapped onto the same down, move and up handlers as
			// touches, but only in hovering mode.
			if(isHovering) {
				TOOLTYPE.setToolType(TOOLTYPE.TOOLTYPE_FINGER_HOVER, mLinePaint);
				switch(action) {
				case MotionEvent.ACTION_HOVER_MOVE:
					draw_move(event);
					break;
				case MotionEvent.ACTION_HOVER_ENTER:
					draw_down(event);
					break;
				case MotionEvent.ACTION_HOVER_EXIT:
					draw_up(event);
					break;
				default:
					break;
				}
			}
			return true;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			// Stylus events are ignored but still consumed.
			if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {// exclude samsung pen
			} else {
				if (isHovering) {
					if (GloveReceiver.getEnable()) {
						TOOLTYPE.setToolType(TOOLTYPE.TOOLTYPE_GLOVE_TOUCH, mLinePaint);
					} else {
						TOOLTYPE.setToolType(TOOLTYPE.TOOLTYPE_FINGER_TOUCH, mLinePaint);
					}
				}	
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					draw_move(event);
					break;
				case MotionEvent.ACTION_DOWN:
					draw_down(event);
					break;
				case MotionEvent.ACTION_UP:
					draw_up(event);
					break;
				}
			}
			return true;
		}

		/**
		 * Sets isTouchDown, which draw_move and draw_up require before they act.
		 */
		private void draw_down(MotionEvent event) {
			mTouchedX = event.getX();
			mTouchedY = event.getY();
			drawRect(mTouchedX, mTouchedY, mClickPaint);

			isTouchDown = true;
		}

		private void draw_move(MotionEvent event) {
			if (isTouchDown) {
				// Historical samples are replayed first so a fast stroke marks each cell it
				// crossed, not only the last position of the batch.
				for (int i = 0; i < event.getHistorySize(); i++) {
					mPreTouchedX = mTouchedX;
					mPreTouchedY = mTouchedY;
					mTouchedX = event.getHistoricalX(i);
					mTouchedY = event.getHistoricalY(i);

					drawRect(mTouchedX, mTouchedY, mClickPaint);
					drawLine(mPreTouchedX, mPreTouchedY, mTouchedX, mTouchedY);
				}

				mPreTouchedX = mTouchedX;
				mPreTouchedY = mTouchedY;
				mTouchedX = event.getX();
				mTouchedY = event.getY();

				drawRect(mTouchedX, mTouchedY, mClickPaint);
				drawLine(mPreTouchedX, mPreTouchedY, mTouchedX, mTouchedY);

				isTouchDown = true;
			}
		}

		private void draw_up(MotionEvent event) {
			if (isTouchDown) {
				mPreTouchedX = mTouchedX;
				mPreTouchedY = mTouchedY;
				mTouchedX = event.getX();
				mTouchedY = event.getY();

				// An up event at the same spot as the last point leaves a dot, so a tap without
				// movement is still visible.
				if (((mPreTouchedX == mTouchedX) && (mPreTouchedY == mTouchedY))) {
					drawPoint(mTouchedX, mTouchedY);
				}

				isTouchDown = false;
			}
		}

		private void drawLine(float preX, float preY, float x, float y) {
			mMatrixCanvas.drawLine(preX, preY, x, y, mLinePaint);

			// The 6 px padding around the bounding box covers the 5 px stroke with its square
			// caps.
			final int myPaintOffset = 6;
			int maxPreXY_X = 0;
			int maxPreXY_Y = 0;
			int minPreXY_X = 0;
			int minPreXY_Y = 0;

			if (preX >= x) {
				maxPreXY_X = (int) preX;
				minPreXY_X = (int) x;
			} else {
				maxPreXY_X = (int) x;
				minPreXY_X = (int) preX;
			}

			if (preY >= y) {
				maxPreXY_Y = (int) preY;
				minPreXY_Y = (int) y;
			} else {
				maxPreXY_Y = (int) y;
				minPreXY_Y = (int) preY;
			}

			// Only the segment's bounding box is redrawn, not the whole view.
			invalidate(new Rect(minPreXY_X - myPaintOffset, minPreXY_Y - myPaintOffset, maxPreXY_X + myPaintOffset, maxPreXY_Y
					+ myPaintOffset));

		}

		private void drawPoint(float x, float y) {
			mMatrixCanvas.drawPoint(x, y, mLinePaint);

			final int myPaintOffset = 6;
			invalidate(new Rect((int) x - myPaintOffset, (int) y - myPaintOffset, (int) x + myPaintOffset, (int) y
					+ myPaintOffset));
		}

		private void initRect() {
			Paint mRectPaint = new Paint();
			Paint mRectPaintCross = new Paint();

			mRectPaint.setColor(Color.BLACK);
			mRectPaintCross.setColor(Color.BLACK);
			mRectPaintCross.setStyle(Paint.Style.STROKE);
			
			int ColY;
			// The loops use <= so that HEIGHT_BASIS + 1 horizontal and WIDTH_BASIS + 1 vertical
			// lines close the outer edges of the grid.
			for (int i = 0; i <= HEIGHT_BASIS; i++) {
				ColY = (int) (col_height * i) + DEADZONE_HEIGHT;
				mMatrixCanvas.drawLine(DEADZONE_WIDTH, ColY, (mScreenWidth+DEADZONE_WIDTH), ColY, mRectPaint);
			}
			int ColX;
			for (int i = 0; i <= WIDTH_BASIS; i++) {
				ColX = (int) (col_width * i) + DEADZONE_WIDTH;
				
				mMatrixCanvas.drawLine(ColX, DEADZONE_HEIGHT, ColX, (mScreenHeight+DEADZONE_HEIGHT), mRectPaint);
			}

			for (int i = 0; i < HEIGHT_BASIS; i++) {
				for (int j = 0; j < WIDTH_BASIS; j++) {
					draw[i][j] = false;
					click[i][j] = false;
				}
			}
			
			// The white rectangles, inset by 1 px, erase the grid lines where no cell is required.
			// In hovering mode no dead-zone offset is added because both dead zones are 0.
			if(isHovering) {// paint white the area without hovering test area
				mMatrixCanvas.drawRect(0, 0, col_width-1, (mScreenHeight), mEmptyPaint);
				mMatrixCanvas.drawRect((mScreenWidth-col_width), 0, (mScreenWidth), (mScreenHeight), mEmptyPaint);
				// Blanks columns 2 through WIDTH_BASIS - 3 between the first and last rows,
				// leaving columns 1 and WIDTH_BASIS - 2 plus the top and bottom rows visible.
				mMatrixCanvas.drawRect(col_width*2+1, col_height + 1, col_width*(WIDTH_BASIS-2) - 1, col_height*(HEIGHT_BASIS-1) - 1, mEmptyPaint);
			}else{// paint white the area without key input test area
				mMatrixCanvas.drawRect(col_width + DEADZONE_WIDTH + 1, col_height + DEADZONE_HEIGHT + 1, col_width*(WIDTH_BASIS-1) + DEADZONE_WIDTH - 1, col_height*(HEIGHT_BASIS-1) + DEADZONE_HEIGHT - 1, mEmptyPaint);
			}

			// Rectangle i sits i half-rows below row 1 and i steps to the right, forming the
			// descending diagonal.
			for (int i = 0; i < HEIGHT_BASIS_CROSS; i++) {
				if(isHovering)
					ColX = (int) (mWidthCross * (i + 2)) + (int) col_width;
				else
					ColX = (int) (mWidthCross * (i + 2) + DEADZONE_WIDTH);
				
				ColY = (int) (col_height + mHeightCross * i + DEADZONE_HEIGHT);
				
				mMatrixCanvas.drawRect(ColX, ColY, ColX + col_width, ColY + col_height / 2, mRectPaintCross);
				
				drawCross[i] = false;
			}
			for (int i = 0; i < HEIGHT_BASIS_CROSS; i++) {
				
				if(isHovering)
					ColX = (int) (mWidthCross * (i + 2)) + (int) col_width;
				else
					ColX = (int) (mWidthCross * (i + 2) + DEADZONE_WIDTH);
				
				// Rectangle i sits i + 1 half-rows above the bottom row, forming the ascending
				// diagonal, and is stored at index HEIGHT_BASIS_CROSS + i.
				ColY = (int) ((mScreenHeight) - (col_height + mHeightCross * (i + 1)) + DEADZONE_HEIGHT);
				
				mMatrixCanvas.drawRect(ColX, ColY, ColX + col_width, ColY + col_height / 2, mRectPaintCross);
				
				drawCross[HEIGHT_BASIS_CROSS + i] = false;
			}
			
		}

		private void drawRect(float x, float y, Paint paint) {
			// In hovering mode, cells are marked only when TOOLTYPE.getIsHoverToolType() returns
			// true.
			if (!isHovering || TOOLTYPE.getIsHoverToolType()) {
				float col_height = ((float) mScreenHeight) / HEIGHT_BASIS;
				float col_width = ((float) mScreenWidth) / WIDTH_BASIS;

				// Floor keeps points left of or above the grid negative so the bounds check
				// rejects them. Example: x = 250 with 98.2 px columns and no dead zone gives
				// column 2.
				int countX = (int) Math.floor((x - DEADZONE_WIDTH) / col_width); // number start zero
				int countY = (int) Math.floor((y - DEADZONE_HEIGHT) / col_height);// number start zero

				float ColX = countX * col_width + DEADZONE_WIDTH;
				float ColY = countY * col_height + DEADZONE_HEIGHT;

				if (countY <= HEIGHT_BASIS - 1 && countX <= WIDTH_BASIS - 1 && countX >= 0 && countY >= 0) {
					// Each cell is filled at most once, and only cells inside isDrawArea are
					// painted green.
					if (!draw[countY][countX]) {
						draw[countY][countX] = true;

						if (draw[countY][countX]) {
							if (isDrawArea[countY][countX]) {
								mMatrixCanvas.drawRect((int) ColX + 1, (int) ColY + 1, (int) (ColX + col_width),
										(int) (ColY + col_height), paint);

								invalidate(
										new Rect((int) (ColX - 1), (int) (ColY - 1), (int) (ColX + col_width + 1), (int) (ColY
												+ col_height + 1)));
							}
						}
					}

					// Both branches call the cross check, so it runs for every in-bounds touch,
					// including repeats over an already marked cell.
					if (draw[countY][countX]) {
						checkCrossRectRegion(x, y, countX, countY, paint);
					} else {
						checkCrossRectRegion(x, y, countX, countY, paint);
					}

					// The pass check runs after every in-bounds touch, so the activity finishes on
					// the touch that completes the last cell or cross rectangle.
					if (isPass() && isPassCross()) {
						if(successTest){
							successTest = false;						
							if (remoteCall) {
								setResult(RESULT_OK);
							}
							setResult(RESULT_OK);
							finish();
						}else{
							setResult(RESULT_CANCELED);
							finish();							
						}
					}
				} else {
					LtUtil.log_e(CLASS_NAME, "drawRect", "You are out of bounds!");
				}

			}
		}

		/**
		 * Maps a touch to the half-row it falls in and marks the rectangle on each diagonal whose
		 * horizontal span contains x. Both diagonals' rectangles share that half-row.
		 */
		private void checkCrossRectRegion(float x, float y, int countX, int countY, Paint paint) {
			int countCrossY;
			int startRectTopY;
			int startRectTopX;
			int startRectBottomX;
			int startRectBottomY;

			// The first and last rows hold no cross rectangles.
			if (countY > 0 && countY < HEIGHT_BASIS - 1) {
				// Example: y = 116.8 + 2.5 * 58.4 with no dead zone gives half-row 2 below the top
				// row.
				countCrossY = (int) ((y - col_height - DEADZONE_HEIGHT) / mHeightCross);

				startRectTopY = (int) (col_height + mHeightCross * countCrossY + DEADZONE_HEIGHT);
				startRectBottomY = startRectTopY;
				
				// startRectBottomX mirrors the top x from the right edge. With the step from the
				// constructor it equals the x that initRect used for index 2 * HEIGHT_BASIS_CROSS
				// - 1 - countCrossY.
				if(isHovering){
					startRectTopX = (int) (mWidthCross * (countCrossY + 2)) + (int) col_width;
					startRectBottomX = (int) ((mScreenWidth) - col_width * 2 - mWidthCross * (countCrossY + 2));
				}else{
					startRectTopX = (int) (mWidthCross * (countCrossY + 2) + DEADZONE_WIDTH);
					startRectBottomX = (int) ((mScreenWidth) - col_width * 1 - mWidthCross * (countCrossY + 2) + DEADZONE_WIDTH);
				}

				// The x range uses strict comparisons, so a touch exactly on a rectangle's left or
				// right edge does not count.
				if (x > startRectTopX && x < (startRectTopX + col_width)) {
					if (!drawCross[countCrossY]) {
						mMatrixCanvas.drawRect(startRectTopX + 1, startRectTopY + 1, (int) (startRectTopX + col_width),
								(int) (startRectTopY + col_height / 2), paint);
						invalidate(new Rect((int) (startRectTopX - 1), (int) (startRectTopY - 1), (int) (startRectTopX
								+ col_width + 1), (int) (startRectTopY + col_height + 1)));
					}
					if (countCrossY >= 0) {
						drawCross[countCrossY] = true;
					}
				}

				if (x > startRectBottomX && x < (startRectBottomX + col_width)) {
					// This index selects the ascending-diagonal rectangle on the same half-row,
					// matching the index initRect cleared for it.
					if (!drawCross[(HEIGHT_BASIS_CROSS * 2) - 1 - countCrossY]) {
						mMatrixCanvas.drawRect(startRectBottomX + 1, startRectBottomY + 1, (int) (startRectBottomX
								+ col_width), (int) (startRectBottomY + col_height / 2), paint);
						invalidate(new Rect((int) (startRectBottomX - 1), (int) (startRectBottomY - 1), (int) (startRectBottomX
								+ col_width + 1), (int) (startRectBottomY + col_height + 1)));
					}
					
					if (countCrossY >= 0) {
						drawCross[(HEIGHT_BASIS_CROSS * 2) - 1 - countCrossY] = true;
					}
					
				}
			}
		}

		@Override
		public void onGloveEnableChanged(boolean isEnable) {
			if (isEnable) {
				TOOLTYPE.setToolType(TOOLTYPE.TOOLTYPE_GLOVE_TOUCH);
			} else {
				TOOLTYPE.setToolType(TOOLTYPE.TOOLTYPE_FINGER_TOUCH);
			}
		}
	}

	/**
	 * For an 11 by 19 grid outside hovering mode, this requires the 56 border cells: two full rows
	 * of 11 and two columns of 17 interior cells.
	 */
	private void fillUpMatrix() {
		for (int height = 0; height < HEIGHT_BASIS; height++) {
			for (int width = 0; width < WIDTH_BASIS; width++) {
				if (isHovering && isNeededCheck_Hovering(height, width)) {
					isDrawArea[height][width] = true;
				} else if (!isHovering && isNeededCheck(height, width)) {
					isDrawArea[height][width] = true;
				} else {
					isDrawArea[height][width] = false;
				}
			}
		}
	}

	/**
	 * A cell is required when it lies on any edge row or column.
	 */
	private boolean isNeededCheck(int height, int width) {
		if (height == mTopmostOfMatrix
				|| height == mBottommostOfMatrix
				|| width == mLeftmostOfMatrix
				|| width == mRightmostOfMatrix) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requires the top and bottom rows except their corners, plus every row of the second and
	 * second-to-last columns.
	 */
	private boolean isNeededCheck_Hovering(int height, int width) {
		if(height == mTopmostOfMatrix && width != mLeftmostOfMatrix && width != mRightmostOfMatrix
				|| height == mBottommostOfMatrix && width != mLeftmostOfMatrix && width != mRightmostOfMatrix
				|| width == mLeftmostOfMatrix + 1
				|| width == mRightmostOfMatrix - 1)
			return true;
		else
			return false;
	}

	/**
	 * Returns true only when every required cell has been touched; one untouched cell keeps the
	 * result false for the rest of the loop.
	 */
	private boolean isPass() {
		boolean isPass = true;

		for (int i = 0; i < HEIGHT_BASIS; i++) {
			for (int j = 0; j < WIDTH_BASIS; j++) {
				if (isDrawArea[i][j]) {
					if (isPass && draw[i][j]) {
						isPass = true;
					} else {
						isPass = false;
					}
				}
			}
		}
		return isPass;
	}

	/**
	 * Returns true only when every rectangle on both diagonals has been marked.
	 */
	private boolean isPassCross() {
		boolean isPassCross = true;

		for (int i = 0; i < (HEIGHT_BASIS_CROSS * 2); i++) {
				if (isPassCross && drawCross[i]) {
					isPassCross = true;
				} else {
					isPassCross = false;
				}
			}
		return isPassCross;
	}

}
