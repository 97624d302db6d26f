/*
 * Base screen for the fingerprint SNR test, which subclasses complete by implementing
 * startSnrScan. onCreate builds the layout with the result table and OK button hidden, and moves
 * the header below the display cutout. Pressing OK, directly or through Power or Home while the
 * button is visible, hides the button and posts TaskRunner 9 after 700 ms. showSnrResult then
 * fills the screen: it sizes and loads the SNR image from a file on the device, and lays out the
 * result grid with a header row and one row per TestItem.
 */
package app.fingerprint;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.FingerPrintResultView;
import fingerprint.test.TestItem;

import java.util.List;

public abstract class SnrTestActivity extends BaseActivity implements View.OnClickListener {
    public abstract void startSnrScan();
    public Button okButton;
    public TextView statusText;
    public ImageView snrImage;
    public FingerPrintResultView resultView;
    public TextView headerText;

    public SnrTestActivity(String type) {
        super(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_module_test_snr);
        ModuleLog.logWithLevel(0, CLASS_NAME, "init", "");

        this.headerText = (TextView) findViewById(R.id.txt_fp_module_test_header);
        // The title view must exist in this layout, or the setText call below throws
        // NullPointerException.
        TextView titleText = (TextView) findViewById(2131230911);
        this.statusText = (TextView) findViewById(R.id.txt_fingerprint_snr);
        this.snrImage = (ImageView) findViewById(R.id.snr_image);
        this.resultView = (FingerPrintResultView) findViewById(R.id.layout_fingerPrint_table_widget);
        // The table and OK button stay hidden until the scan flow shows them.
        this.resultView.setVisibility(View.GONE);
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(this);
        this.okButton.setVisibility(View.GONE);
        titleText.setText("SNR test data scan");
        this.statusText.setText("No term data Scanning.....");

        // Move the header below the display cutout
        View header = this.headerText;
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        // Margin-based layouts get a topMargin and absolute layouts get a y offset. Any other
        // parameter type is logged and left unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            header.setLayoutParams(params);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) layoutParams;
            params.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            header.setLayoutParams(params);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ModuleLog.logWithLevel(0, CLASS_NAME, "onKeyDown", "keycode : " + keyCode + ", KeyEvent : " + event);
        // Power or Home acts as pressing OK, but only while OK is visible.
        if ((keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_HOME) && this.okButton.getVisibility() == View.VISIBLE) {
            this.okButton.performClick();
        }
        super.onKeyDown(keyCode, event);
        // super's result is ignored and true is returned, so every key press counts as handled
        // here.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "ok button");
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "run SNR test");
            this.okButton.setVisibility(View.GONE);
            this.statusText.setText("SIGNAL LOSS data scanning...");
            // new Handler() binds to the calling thread's looper, here the UI thread. TaskRunner 9
            // runs with this activity after 700 ms.
            new Handler().postDelayed(new TaskRunner(9, this), 700L);
        } else if (v.getId() == R.id.btn_exit) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "exit button");
            finish();
        }
    }

    public void showResultHeader() {
        // Header cells go in row 0 at columns 0, 3, 6 and 8. showResults fills the same columns
        // from row 1 on.
        this.resultView.setResult("Item", 0, 0);
        this.resultView.setResult("Spec", 0, 3);
        this.resultView.setResult("Value", 0, 6);
        this.resultView.setResult("Result", 0, 8);
    }

    /**
     * Data rows start at 1, beneath the header. spec.spec must be a String, or the cast throws.
     */
    public void showResults(List<TestItem> resultList) {
        for (int i = 0; i < resultList.size(); i++) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "showResult", "[UTOPIA_FINGERPRINT]" + resultList.get(i).toString());
            this.resultView.setResult(resultList.get(i).name, i + 1, 0);
            // Column 8 shows PASS or FAIL from spec.pass. The result text itself goes in column 6.
            this.resultView.setResult((String) resultList.get(i).spec.spec, i + 1, 3);
            this.resultView.setResult(resultList.get(i).result, i + 1, 6);
            this.resultView.setResult(resultList.get(i).spec.pass ? "PASS" : "FAIL", i + 1, 8);
        }
    }

    public final void showSnrResult(List<TestItem> resultList) {
        ModuleLog.logWithLevel(0, CLASS_NAME, "showResult", "");
        this.statusText.setText("SNR test data scan finished");
        Display defaultDisplay = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        ViewGroup.LayoutParams layoutParams = this.snrImage.getLayoutParams();
        // The image is a square one sixth of the real display height. For example, a 2400-pixel
        // height gives 400 by 400.
        layoutParams.width = point.y / 6;
        layoutParams.height = point.y / 6;
        this.snrImage.setLayoutParams(layoutParams);
        this.snrImage.setVisibility(View.VISIBLE);
        // decodeFile returns null if the file is missing or unreadable, and the image view is then
        // left empty.
        this.snrImage.setImageBitmap(BitmapFactory.decodeFile(app.fingerprint.test2.SettingsStore.deviceFile("/data/vendor/fpSnrTest/fp_snr.bmp").getPath()));
        this.resultView.setVisibility(View.VISIBLE);
        // The table spans the full display width and a quarter of its height.
        this.resultView.resize(point.x, point.y / 4);
        // One extra row holds the header. For example, three results make four rows, across ten
        // columns.
        this.resultView.setGridSize(resultList.size() + 1, 10);
        showResultHeader();
        showResults(resultList);
    }
}
