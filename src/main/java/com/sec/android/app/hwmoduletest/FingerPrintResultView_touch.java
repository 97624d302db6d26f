package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.util.AttributeSet;

import com.sec.android.app.hwmoduletest.view.FingerPrintResultView;

/**
 * The result grid of FingerPrintTest_comb (layout fingerprint_test_touch): view.FingerPrintResultView
 * under the names this screen calls. Set the canvas size before the grid size, as resize requires.
 */
public class FingerPrintResultView_touch extends FingerPrintResultView {
    public FingerPrintResultView_touch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasSize(int width, int height) {
        resize(width, height);
    }

    public void setRowCol(int rows, int cols) {
        setGridSize(rows, cols);
    }

    public void setTextData(int row, int col, String text) {
        setResult(text, row, col);
    }
}
