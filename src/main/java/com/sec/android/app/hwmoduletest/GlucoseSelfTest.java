package com.sec.android.app.hwmoduletest;

import android.os.Bundle;
import android.widget.TextView;

import app.fingerprint.BaseActivity;

/**
 * The glucose self test of the health sensor test. The program has no interface to a glucose meter (the
 * health cover protocol serves ECG only), so the screen says that none is connected.
 */
public class GlucoseSelfTest extends BaseActivity {
	public GlucoseSelfTest() {
		super("GlucoseSelfTest");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setTextSize(20);
		text.setPadding(16, 16, 16, 16);
		text.setText("Glucose self test\n\nNo glucose meter connected");
		setContentView(text);
	}
}
