/*
 * An activity that plays a looping low-frequency tone of 300 Hz or 500 Hz through the receiver,
 * chosen with two toggle buttons. A click first leaves at most one toggle checked, then stops any
 * current tone and, if the clicked toggle is now on, routes audio to "rcv_lf" and loops the
 * matching raw sound. Resume sets music volume to maximum and routes to the receiver, and pause
 * stops playback before switching the route to "off".
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;

public class ReceiverTestMultiCnt extends BaseActivity implements View.OnClickListener 
{
	/**
	 * The indices differ from ReceiverTestDual; here AUDIO_PATH_RCV (1) maps to "rcv_lf" and
	 * AUDIO_PATH_OFF is 4.
	 */
	private final String[] AUDIO_PATH = { "spk", "rcv_lf", "ear", "hdmi", "off" };
	public static final int AUDIO_PATH_SPK		= 0;
	public static final int AUDIO_PATH_RCV		= 1;
	public static final int AUDIO_PATH_EAR		= 2;
	public static final int AUDIO_PATH_HDMI 	= 3;
	public static final int AUDIO_PATH_OFF 		= 4;
		
	private AudioManager mAudioManager;
	private MediaPlayer mMediaPlayer;
	private ToggleButton m300Hz, m500Hz;

	public ReceiverTestMultiCnt() 
	{
		super("LowFrequencyTest");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.receiver_multicnt);
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		m300Hz = (ToggleButton) findViewById(R.id.freq_300);
		m500Hz = (ToggleButton) findViewById(R.id.freq_500);

		// Turns off the system click sound for these buttons.
		m300Hz.setSoundEffectsEnabled(false);
		m500Hz.setSoundEffectsEnabled(false);
		
		m300Hz.setOnClickListener(this);
		m500Hz.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		setAudioPath(AUDIO_PATH_RCV);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		stopMedia();

		try 
		{
			ModuleLog.logDebug(CLASS_NAME, "onPause", "wait 200ms... release media player");
			Thread.sleep(200);
		} 
		catch (InterruptedException ie) 
		{
			ModuleLog.logException(ie);
		}
		
		// Runs after stopMedia and the 200 ms sleep, so the player is already released when the
		// route goes off.
		setAudioPath(AUDIO_PATH_OFF);
	}

	@Override
	public void onClick(View v) 
	{
		updateToggle(v.getId());
		updateMedia(v);
	}

	private void updateToggle(int resID) 
	{
		// Keeps the clicked toggle's new state and unchecks the other, so the two tones never stay
		// selected together.
		m300Hz.setChecked(resID == R.id.freq_300 ? m300Hz.isChecked() : false);
		m500Hz.setChecked(resID == R.id.freq_500 ? m500Hz.isChecked() : false);
	}

	private void updateMedia(View v) 
	{
		ToggleButton toggle = (ToggleButton) v;
		int resID = 0;
		
		stopMedia();
		
		if (toggle.isChecked()) 
		{				
			switch (v.getId()) 
			{
				case R.id.freq_300:
					resID = R.raw.lf_300hz_0db;
					break;
				case R.id.freq_500:
					resID = R.raw.lf_500hz_0db;
					break;
				default:
					break;
			}
			// Reached only when the toggle is checked; R.id.freq_300 selects lf_300hz_0db and
			// R.id.freq_500 selects lf_500hz_0db.
			startMedia(resID);
		}
	}
	
	private void startMedia(int resID)
	{
		// Each start routes to "rcv_lf" whatever the tone, and release() drops any leftover player
		// before a new one is made.
		setAudioPath(AUDIO_PATH_RCV);
		release();
		mMediaPlayer = MediaPlayer.create(this, resID);
		mMediaPlayer.setLooping(true);
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mMediaPlayer.start();
	}
	
	private void stopMedia()
	{
		if(mMediaPlayer != null)
		{
			mMediaPlayer.stop();
			release();
		}
	}
	
	private void release()
	{
		if(mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}	
	}	
	
	public void setAudioPath(int path)
	{
		// path must be 0 to 4; AUDIO_PATH_OFF (4) sends "factory_test_route=off;".
		ModuleLog.logInfo(CLASS_NAME, "setMode", "setAudioPath : factory_test_route=" + AUDIO_PATH[path]);
		mAudioManager.setParameters("factory_test_route=" + AUDIO_PATH[path] + ";");		
	}		
}
