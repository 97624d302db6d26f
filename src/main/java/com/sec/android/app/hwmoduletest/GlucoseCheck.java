package com.sec.android.app.hwmoduletest;

import android.os.Bundle;
import android.widget.TextView;

import app.fingerprint.BaseActivity;

/**
 * The glucose check of the health sensor test. The program has no interface to a glucose meter (the
 * health cover protocol serves ECG only), so the screen says that none is connected.
 */
public class GlucoseCheck extends BaseActivity {
	public GlucoseCheck() {
		super("GlucoseCheck");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setTextSize(20);
		text.setPadding(16, 16, 16, 16);
		text.setText("Glucose check\n\nNo glucose meter connected");
		setContentView(text);
	}
}
