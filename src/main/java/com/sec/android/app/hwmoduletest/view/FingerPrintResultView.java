/*
 * Shows test results as a grid of text cells, each framed and colored by its content. Call resize
 * first, because setGridSize derives cell sizes from the view size. viewWidth starts at 0, so
 * setGridSize called before resize gives a cellWidth of 0. setGridSize also clears the grid.
 * setResult then fills cells, and onDraw reads the results array. A filled cell absorbs the empty
 * cells to its right in the same row. Text reading "PASS" is blue, "FAIL" is red, and numbers sit
 * toward the cell's right.
 */
package com.sec.android.app.hwmoduletest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FingerPrintResultView extends View {
    public final Rect cellRect = new Rect();

    public String[][] results = new String[3][3];

    public int columns = 3;
    public int rows = 3;

    public final Paint defaultTextPaint;
    public final Paint smallTextPaint;
    public final Paint passPaint;
    public final Paint failPaint;
    public final Paint numberPaint;
    public final Paint gridPaint;

    public int viewWidth;
    public int viewHeight = 550;

    public int cellHeight;
    public int cellWidth;

    public FingerPrintResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        numberPaint = this.getPaintInstance();
        numberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        numberPaint.setStrokeWidth(1);
        numberPaint.setColor(0xff000000);
        numberPaint.setTextAlign(Paint.Align.RIGHT);
        numberPaint.setTextSize(40);

        smallTextPaint = this.getPaintInstance();
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        smallTextPaint.setStrokeWidth(1);
        smallTextPaint.setColor(0xff000000);
        smallTextPaint.setTextSize(40);

        passPaint = this.getPaintInstance();
        passPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        passPaint.setStrokeWidth(1);
        passPaint.setColor(0xff0000ff);
        passPaint.setTextSize(50);
        passPaint.setTextAlign(Paint.Align.CENTER);

        failPaint = this.getPaintInstance();
        failPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        failPaint.setStrokeWidth(1);
        failPaint.setColor(0xffff0000);
        failPaint.setTextSize(50);
        failPaint.setTextAlign(Paint.Align.CENTER);

        gridPaint = this.getPaintInstance();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(0xff888888);

        defaultTextPaint = this.getPaintInstance();
        defaultTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        defaultTextPaint.setStrokeWidth(1);
        defaultTextPaint.setColor(0xff000000);
        defaultTextPaint.setTextAlign(Paint.Align.CENTER);
        defaultTextPaint.setTextSize(50);
    }

    /**
     * Takes 20 off each dimension to leave a 10-pixel margin on every side, matching the +10
     * offsets in onDraw. Text scales with width: for x = 1080, viewWidth is 1060, padding is 1060
     * / 40 = 26 (integer division), and PASS/FAIL text is 36.
     */
    public final void resize(final int x, final int y) {
        viewWidth = x - 20;
        viewHeight = y - 20;

        final int padding = (viewWidth / 40);

        this.smallTextPaint.setTextSize(padding);
        this.defaultTextPaint.setTextSize(padding);
        this.numberPaint.setTextSize(padding);
        this.passPaint.setTextSize(padding + 10);
        this.failPaint.setTextSize(padding + 10);
    }

    /**
     * Leaves defaultTextPaint alone, so plain text keeps the size set by the constructor or
     * resize.
     */
    public void setTextSize(final int size) {
        this.smallTextPaint.setTextSize(size);
        this.numberPaint.setTextSize(size);
        this.passPaint.setTextSize(size + 10);
        this.failPaint.setTextSize(size + 10);
    }

    /**
     * Throws ArithmeticException if row or col is 0. With the default viewHeight of 550 and 5
     * rows, cellHeight is 110.
     */
    public final void setGridSize(final int row, final int col) {
        rows = row;
        columns = col;

        results = new String[rows][columns];
        cellHeight = viewHeight / rows;
        cellWidth = viewWidth / columns;

        for (int eachRow = 0; eachRow < rows; eachRow++) {
            for (int eachColumn = 0; eachColumn < columns; eachColumn++) {
                results[eachRow][eachColumn] = null;
            }
        }
    }

    /**
     * Only indexes at or past the grid size are ignored. A negative index still reaches the array
     * and throws.
     */
    public final void setResult(final String val, final int row, final int col) {
        if (row >= rows || col >= columns) {
            return;
        }

        results[row][col] = val;
    }

    /**
     * Every paint in this view comes from here, so each one draws with anti-aliasing.
     */
    public Paint getPaintInstance() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int eachRow;
        int eachColumn;
        int nextColumn;

        for (eachRow = 0; eachRow < rows; eachRow++) {
            for (eachColumn = 0; eachColumn < columns; eachColumn++) {
                if (results[eachRow][eachColumn] == null) {
                    continue;
                }

                // empty cells to the right are merged into this one
                for (nextColumn = eachColumn + 1; nextColumn < columns
                        && results[eachRow][nextColumn] == null; nextColumn++) {
                }

                // The +10 matches the margin taken off in resize. For row 1 with cellHeight 110,
                // top is 120 and bottom is 230. The right edge uses nextColumn, so merged empty
                // cells widen the box.
                cellRect.top = cellHeight * eachRow + 10;
                cellRect.bottom = cellHeight * (eachRow + 1) + 10;
                cellRect.left = cellWidth * eachColumn + 10;
                cellRect.right = cellWidth * nextColumn + 10;
                canvas.drawRect(cellRect, gridPaint);

                // Each text baseline sits three quarters of the cell height below its top.
                if ("PASS".equals(results[eachRow][eachColumn])) {
                    canvas.drawText(results[eachRow][eachColumn],
                            (cellRect.right - cellRect.left) / 2 + cellRect.left,
                            (cellHeight / 4) * 3 + cellRect.top, passPaint);
                } else if ("FAIL".equals(results[eachRow][eachColumn])) {
                    canvas.drawText(results[eachRow][eachColumn],
                            (cellRect.right - cellRect.left) / 2 + cellRect.left,
                            (cellHeight / 4) * 3 + cellRect.top, failPaint);
                } else if (results[eachRow][eachColumn].matches("-?\\d+(\\.\\d+)?")) {
                    canvas.drawText(results[eachRow][eachColumn],
                            (cellRect.right - cellRect.left) / 4 * 3 + cellRect.left,
                            (cellHeight / 4) * 3 + cellRect.top, numberPaint);
                } else {
                    canvas.drawText(results[eachRow][eachColumn],
                            (cellRect.right - cellRect.left) / 2 + cellRect.left,
                            (cellHeight / 4) * 3 + cellRect.top, defaultTextPaint );
                }

                // Setting this to nextColumn - 1 lets the loop increment land on nextColumn, so
                // merged empty cells are not visited again.
                eachColumn = nextColumn - 1;
            }
        }
    }
}
