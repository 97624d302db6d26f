/*
 * Works out a touch test grid's column and row counts, margins and maxNodes from a test case
 * string, falling back to hardware spec settings or the screen size. Type 250 reads margins first
 * and then the per-axis counts, measuring from the display when a count is not positive. Types 200
 * to 202 parse "NODE(...)" or use the TSP channel counts, then read margins.
 */
package app.hardware;

import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.TestMenuUtils;
import app.util.LogHelper;

public final class GridParams {
    /**
     * Margins stay 0 unless the test case has a MARGIN(...) part; they are in pixels after a mm
     * unit, otherwise as written.
     */
    public float marginLeft;
    public float marginRight;
    public float marginTop;
    public float marginBottom;
    public boolean hasCustomRows;
    public int columns;
    public int rows;
    /**
     * Set as (rows - 2) * 2 wherever rows is set, for example 32 rows give 60.
     */
    public int maxNodes;

    public GridParams(Context context, int type) {
        // Types other than 200, 201, 202 and 250 leave every field at 0 or false.
        if (type != 250) {
            switch (type) {
                case 200:
                case 201:
                    this.loadNodeLayout(context, type);
                    break;
                case 202:
                    this.loadNodeLayout(context, type);
                    this.hasCustomRows = true;
                    break;
                default:
                    break;
            }
            return;
        }
        // Margins must be loaded here because the fallback counts below subtract them.
        this.loadMargins(TestMenuUtils.getTestCase(250), context);
        // 4 mm node spacing in pixels
        float spacing = TypedValue.applyDimension(5, 4.0F, context.getResources().getDisplayMetrics());
        this.columns = SettingsStore.getInt("HardwareSpec", "SPEN_NODE_COUNT_WIDTH");
        // For a non-positive spec count, the count is how many nodes fit at this spacing: for
        // example a 1080 px wide screen, no margins and 25 px spacing give 1080 / 25 = 43.2,
        // truncated to 43, plus 1 for 44 columns.
        if (this.columns <= 0) {
            this.columns = (int)((((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth() - this.marginLeft - this.marginRight) / spacing) + 1;
        }

        this.rows = SettingsStore.getInt("HardwareSpec", "SPEN_NODE_COUNT_HEIGHT");
        if (this.rows <= 0) {
            this.rows = (int)((((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight() - this.marginTop - this.marginBottom) / spacing) + 1;
        }

        this.maxNodes = (this.rows - 2) * 2;
    }

    public final void loadNodeLayout(Context context, int type) {
        String testCase = TestMenuUtils.getTestCase(type);
        // Without a NODE entry the grid uses the TSP X and Y channel counts; a null test case also
        // logs under "setRowColnull".
        if (testCase == null || !testCase.contains("NODE")) {
            this.columns = SettingsStore.getInt("HardwareSpec", "TSP_X_AXIS_CHANNEL");
            this.rows = SettingsStore.getInt("HardwareSpec", "TSP_Y_AXIS_CHANNEL");
            this.maxNodes = (this.rows - 2) * 2;
            String method = (new StringBuilder()).append("setRowCol").append(testCase).toString();
            LogHelper.appendAndLogInt((new StringBuilder()).append("node").append("(X,Y) -> ").append(this.columns).append(","), this.rows, 0, "GridParams", method);
        } else {
            // A case such as "NODE(18,32)" gives columns 18 and rows 32.
            String nodePart = testCase.substring(testCase.indexOf("NODE(") + 5);
            String[] values = nodePart.substring(0, nodePart.indexOf(")")).trim().split(",");
            this.columns = Integer.parseInt(values[0]);
            this.rows = Integer.parseInt(values[1]);
            this.maxNodes = (this.rows - 2) * 2;
            LogHelper.appendAndLogInt((new StringBuilder()).append("node").append("(X,Y) -> ").append(this.columns).append(","), this.rows, 0, "GridParams", "setRowCol");
        }

        this.loadMargins(testCase, context);
    }

    public final void loadMargins(String testCase, Context context) {
        // Null or MARGIN-free cases leave the margins unchanged.
        if (testCase == null || !testCase.contains("MARGIN")) {
            return;
        }

        // The first value is the unit, then left, right, top and bottom, as in
        // "MARGIN(mm,2,2,3,3)", so five comma-separated values are required.
        String marginPart = testCase.substring(testCase.indexOf("MARGIN(") + 7);
        String inner = marginPart.substring(0, marginPart.indexOf(")"));
        String[] values = inner.trim().split(",");
        this.marginLeft = Float.parseFloat(values[1]);
        this.marginRight = Float.parseFloat(values[2]);
        this.marginTop = Float.parseFloat(values[3]);
        this.marginBottom = Float.parseFloat(values[4]);
        // Only a "mm" unit, in any letter case, is converted to pixels.
        if ("mm".equalsIgnoreCase(values[0])) {
            this.marginLeft = TypedValue.applyDimension(5, this.marginLeft, context.getResources().getDisplayMetrics());
            this.marginRight = TypedValue.applyDimension(5, this.marginRight, context.getResources().getDisplayMetrics());
            this.marginTop = TypedValue.applyDimension(5, this.marginTop, context.getResources().getDisplayMetrics());
            this.marginBottom = TypedValue.applyDimension(5, this.marginBottom, context.getResources().getDisplayMetrics());
        }

        ModuleLog.logWithLevel(0, "GridParams", "setMargin", "margin" + "(LEFT,RIGHT,TOP,BOTTOM) -> " + this.marginLeft + "," + this.marginRight + "," + this.marginTop + "," + this.marginBottom);
    }
}
