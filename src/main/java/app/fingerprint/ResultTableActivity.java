/*
 * Base activity for fingerprint result screens. onCreate inflates the result layout, shows RUNNING
 * and moves the title below the display cutout. Later, showResults turns a list of TestItem into
 * table rows and reports the overall verdict through setTestResult. onCreate must run before
 * showResults, because showResults uses the views that onCreate finds.
 */
package app.fingerprint;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.R;

import app.fingerprint.test2.ModuleLog;
import fingerprint.test.TestItem;

import java.util.Iterator;
import java.util.List;

public abstract class ResultTableActivity extends BaseActivity {
    public TextView statusView;
    public TextView titleView;
    /**
     * Rows are only ever added and never cleared, so each showResults call adds to what is already
     * shown.
     */
    public TableLayout resultTable;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_finger_result);
        ModuleLog.logWithLevel(0, this.CLASS_NAME, "init", "");
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.statusView = (TextView) findViewById(R.id.status_textview);
        this.statusView.setTextColor(getResources().getColor(R.color.TextColorTitle));
        this.statusView.setText(R.string.RUNNING);
        this.resultTable = (TableLayout) findViewById(R.id.resultTable);
        // Push the title below the display cutout
        View view = this.titleView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cutout height goes into topMargin for margin-based params or into y for
        // AbsoluteLayout params. Any other params type is only logged, and the title keeps its
        // position.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(marginLayoutParams);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams) layoutParams).y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(layoutParams);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin", "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
    }

    /**
     * Calls setTestResult exactly once per call and returns the same verdict: false for an empty
     * list or any failing item, true only when every item passes. The table is filled before the
     * verdict is checked, so failing rows still show.
     */
    public final boolean showResults(List list) {
        ModuleLog.logWithLevel(0, this.CLASS_NAME, "showResult", "");
        if (list.isEmpty()) {
            this.statusView.setText(R.string.FAIL);
            setTestResult(false);
            return false;
        }
        // Hidden only when there are results; for an empty list the status view shows FAIL
        // instead.
        this.statusView.setVisibility(View.INVISIBLE);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TestItem testItem = (TestItem) it.next();
            ModuleLog.logWithLevel(2, this.CLASS_NAME, "fillResultView", "[UTOPIA_FINGERPRINT" + testItem.toString());
            TableRow tableRow = new TableRow(this);
            tableRow.setBackgroundColor(-16777216);
            // Each row gets four cells inflated from item_result: name, spec, result and verdict.
            for (int column = 0; column < 4; column++) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_result, tableRow, false);
                // The text is 10 dp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                tableRow.addView(textView);
            }
            ((TextView) tableRow.getChildAt(0)).setText(testItem.name);
            ((TextView) tableRow.getChildAt(1)).setText((String) testItem.spec.spec);
            // A UID result is split at half its length over two lines; for example, "ABCDEFG"
            // (length 7) gives "ABC" and "DEFG". The END gravity set after this branch applies to
            // every row and replaces the CENTER set here, and other values get six trailing
            // spaces.
            if (testItem.name.equals("UID")) {
                String result = testItem.result;
                String substring = result.substring(0, result.length() / 2);
                String substring2 = testItem.result.substring(testItem.result.length() / 2);
                ((TextView) tableRow.getChildAt(2)).setText(substring + "\n" + substring2);
                ((TextView) tableRow.getChildAt(2)).setGravity(Gravity.CENTER);
            } else {
                ((TextView) tableRow.getChildAt(2)).setText(testItem.result + "      ");
            }
            ((TextView) tableRow.getChildAt(2)).setGravity(Gravity.END);
            ((TextView) tableRow.getChildAt(3)).setText(testItem.spec.pass ? "PASS" : "FAIL");
            ((TextView) tableRow.getChildAt(3)).setTextColor(testItem.spec.pass ? -16776961 : -65536);
            ((TextView) tableRow.getChildAt(3)).setTextSize(12.0f);
            // Rows are added in list order, each with its PASS or FAIL cell coloured by the item's
            // own verdict.
            this.resultTable.addView(tableRow);
        }
        this.resultTable.setVisibility(View.VISIBLE);
        // A second pass over the list decides the verdict and returns at the first failing item.
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            TestItem testItem2 = (TestItem) it2.next();
            if (!testItem2.spec.pass) {
                setTestResult(false);
                return false;
            }
        }
        setTestResult(true);
        return true;
    }

    public ResultTableActivity(String tag) {
        super(tag);
    }
}
