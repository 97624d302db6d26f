/*
 * Checks the UV IC by comparing a product ID read through Support.Kernel with the expected ID from
 * Support.Spec, ignoring case, and shows PASS in blue or FAIL in red. onResume loads the spec
 * value and wires the Test and Exit buttons. Each Test press runs Start, which resets state, reads
 * the ID, compares and displays, in that order.
 */
package com.sec.android.app.hwmoduletest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

public class UVICcheck extends BaseActivity implements View.OnClickListener {
	private String mSpecID;
	private String readProdID;
	private Boolean mTestResult;
	
	private Button btn_Test;
	private Button btn_Exit;
	
	private TextView txt_Spec;
	private TextView txt_ProdID;
	private TextView txt_TestResult;
	
	public UVICcheck() {
		super("UVICcheck");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uv_ic_check);
		ModuleLog.logInfo(CLASS_NAME, "onCreate", "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ModuleLog.logInfo(CLASS_NAME,"onResume","");
		InitValues();
		InitWidgets();
	}
	
	@Override
	protected void onPause() {
		ModuleLog.logInfo(CLASS_NAME,"onPause","");
		super.onPause();
	}
	
	/**
	 * Also resets the read ID and result; isPass only ever sets the result to true, so this reset
	 * is what makes each test start from FAIL.
	 */
	private void InitValues() {
		//read UV IC Product ID spec
		mSpecID = Support.Spec.getString("UV_PROD_ID_SPEC");
		ModuleLog.logInfo(CLASS_NAME, "InitValues", "UV Prod ID Spec : "+mSpecID);
		
		readProdID = "";
		mTestResult = false;
	}
	
	private void InitWidgets() {
		ModuleLog.logInfo(CLASS_NAME, "InitWidgets", "");
		txt_ProdID = (TextView) findViewById(R.id.uv_ic_check_id);
		txt_TestResult = (TextView) findViewById(R.id.uv_ic_check_result);
		txt_Spec = (TextView) findViewById(R.id.uv_ic_check_spec);
		txt_Spec.setText("(Spec : "+mSpecID+")");
		btn_Test = (Button) findViewById(R.id.uv_ic_check_test);
		btn_Exit = (Button) findViewById(R.id.uv_ic_check_exit);
		
		btn_Test.setOnClickListener(this);
		btn_Exit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.uv_ic_check_test:
			ModuleLog.logInfo(CLASS_NAME, "onClick", "click start button");
			Start();
			break;
		case R.id.uv_ic_check_exit:
			ModuleLog.logInfo(CLASS_NAME, "onClick", "click exit button");
			finish();
			break;
		}
	}
	
	private void Start() {
		InitValues();
		// Clears the previous outcome so an earlier PASS is not left on screen while the new
		// reading is taken.
		txt_TestResult.setText("");
		txt_ProdID.setText("");
		
		readID();
		isPass();
		displayResult();
	}
	
	private void readID() {
		//read UV IC Product ID
		readProdID = Support.Kernel.read("UV_PROD_ID");
		txt_ProdID.setText(readProdID);
		ModuleLog.logInfo(CLASS_NAME, "readID", "read UV Prod ID : "+readProdID);
	}
	
	/**
	 * A null read compares unequal, since equalsIgnoreCase returns false for null, and leaves the
	 * result false.
	 */
	private void isPass() {
		if( mSpecID.equalsIgnoreCase(readProdID) ) {
			mTestResult = true;
			ModuleLog.logInfo(CLASS_NAME, "isPass", "test pass!");
		}
	}
	
	private void displayResult() {
		if(mTestResult) {
			txt_TestResult.setTextColor(Color.BLUE);
			txt_TestResult.setText("PASS");
		} else {
			txt_TestResult.setTextColor(Color.RED);
			txt_TestResult.setText("FAIL");
		}
	}
}
