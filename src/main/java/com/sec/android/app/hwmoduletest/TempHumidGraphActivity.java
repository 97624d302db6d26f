/*
 * Plots live ambient temperature and relative humidity on a TempHumidGraph, using the platform
 * SensorManager directly. onCreate looks up the default sensor of each type. onResume registers
 * one listener for both at UI rate and onPause unregisters it, so events arrive only while the
 * screen is visible. The listener sends each event to the graph method matching its sensor type.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import app.fingerprint.BaseActivity;
import com.sec.android.app.hwmoduletest.view.TempHumidGraph;

public class TempHumidGraphActivity extends BaseActivity {
	private TempHumidGraph mTempHumidGraph;
	private SensorManager mSensorManager;
	private Sensor mTempSensor;
	private Sensor mHumidSensor;
	private SensorTestListener mSensorListener = new SensorTestListener();

	public TempHumidGraphActivity() {
		super("TempHumidGraphActivity");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temphumid_graph_activity);
		mTempHumidGraph = (TempHumidGraph) findViewById(R.id.temphumid_sensor_graph);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mTempSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
		mHumidSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(mSensorListener, mTempSensor, SensorManager.SENSOR_DELAY_UI);
		mSensorManager.registerListener(mSensorListener, mHumidSensor, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		// Unregistering with only the listener removes it from both sensors at once.
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class SensorTestListener implements SensorEventListener {
		@Override
		public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

		}

		@Override
		public void onSensorChanged(final SensorEvent event) {
			// Event types other than these two are ignored.
			switch (event.sensor.getType()) {
				case Sensor.TYPE_AMBIENT_TEMPERATURE:
					// The first two values are passed to the graph unchanged; a sensor that
					// reports a single value gives it as both.
					mTempHumidGraph.addValueTemp(event.values[0], event.values[event.values.length > 1 ? 1 : 0]);
					break;
				case Sensor.TYPE_RELATIVE_HUMIDITY:
					mTempHumidGraph.addValueHumid(event.values[0], event.values[event.values.length > 1 ? 1 : 0]);
					break;
				default:
					break;
			}
		}

	}

}
