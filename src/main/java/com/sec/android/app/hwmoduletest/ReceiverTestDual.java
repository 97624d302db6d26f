/*
 * An activity that plays a looping 1 kHz tone through a receiver chosen with two toggle buttons,
 * one for the normal receiver and one for the piezo receiver. A click first updates the toggles so
 * that at most one stays checked, then stops any playing tone and, if the clicked toggle is now
 * on, sends the matching factory route to AudioManager and starts a new MediaPlayer. Each resume
 * sets music volume to maximum and routes to "rcv", and each pause stops playback and routes to
 * "off". A hall sensor value read from the kernel decides which button is highlighted.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

public class ReceiverTestDual extends BaseActivity implements View.OnClickListener
{
	/**
	 * Route names sent to AudioManager; the AUDIO_PATH_* constants below are indices into this
	 * array and must follow its order.
	 */
	private final String[] AUDIO_PATH = { "spk", "rcv", "rcv_piezo", "ear", "hdmi", "off" };
	public static final int AUDIO_PATH_SPK = 0;
	public static final int AUDIO_PATH_RCV = 1;
	public static final int AUDIO_PATH_RCV_PIEZO = 2;
	public static final int AUDIO_PATH_EAR = 3;
	public static final int AUDIO_PATH_HDMI = 4;
	public static final int AUDIO_PATH_OFF = 5;

	private AudioManager mAudioManager;
	private MediaPlayer mMediaPlayer;
	private ToggleButton mNormalRcvButton, mPiezoRcvButton;

	/**
	 * Route index last requested; onResume resets it to AUDIO_PATH_RCV.
	 */
	public int mAudioPath;

	public ReceiverTestDual()
	{
		super("LowFrequencyTest");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.receiver_dual);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mNormalRcvButton = (ToggleButton) findViewById(R.id.normal_receiver);
		mPiezoRcvButton = (ToggleButton) findViewById(R.id.piezo_receiver);

		mNormalRcvButton.setOnClickListener(this);
		mPiezoRcvButton.setOnClickListener(this);
		setButtonEnableAtHallIC();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ModuleLog.logDebug(CLASS_NAME, "onResume", "onResume");
		// Flags 0 sets the maximum music volume without showing any volume UI.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		mAudioPath = AUDIO_PATH_RCV;
		setAudioPath(mAudioPath);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Playback stops before the route is switched off, with a 200 ms blocking sleep in between
		// on the calling thread.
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

		setAudioPath(AUDIO_PATH_OFF);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		//refresh button 
		ModuleLog.logDebug(CLASS_NAME, "onConfigurationChanged", "set ButtonAlpa");
		// The hall state is read again so the highlighted button follows the current folder
		// position.
		setButtonEnableAtHallIC();
		
		super.onConfigurationChanged(newConfig);
	}

	public void setButtonEnableAtHallIC()
	{
		// Open folder highlights the normal receiver and dims the piezo one; closed does the
		// reverse. Dimming only sets alpha 0.5, so the dimmed button keeps whatever enabled state
		// it had.
		if (isFolderOpen())
		{
			mNormalRcvButton.setEnabled(true);
			mNormalRcvButton.setAlpha(1.0f);
			mPiezoRcvButton.setAlpha(0.5f);
		}
		else
		{
			mPiezoRcvButton.setEnabled(true);
			mPiezoRcvButton.setAlpha(1.0f);
			mNormalRcvButton.setAlpha(0.5f);
		}
	}
	
	public boolean isFolderOpen()
	{
		// Defaults to open, so a null or unexpected reading counts as open; only the exact string
		// "0" means closed.
		boolean bRet = true;

		String strVal = Support.Kernel.read("PATH_HALLIC_STATE");
		ModuleLog.logDebug(CLASS_NAME, "isFolderOpen", strVal);
		
		if(strVal != null)
		{
			if(strVal.equals("0"))
				bRet = false;
		}

		return bRet;
	}

	@Override
	public void onClick(View v)
	{
		updateToggle(v.getId());
		updateMedia(v);
	}

	private void updateToggle(int resID)
	{
		// The framework has already flipped the clicked toggle, so its state is kept and the other
		// is cleared; clicking normal while piezo is on leaves only normal checked.
		mNormalRcvButton.setChecked(resID == R.id.normal_receiver ? mNormalRcvButton.isChecked() : false);
		mPiezoRcvButton.setChecked(resID == R.id.piezo_receiver ? mPiezoRcvButton.isChecked() : false);
	}

	private void updateMedia(View v)
	{
		ToggleButton toggle = (ToggleButton) v;

		// Any running tone stops first, so unchecking a toggle simply leaves silence.
		stopMedia();

		if (toggle.isChecked())
		{
			switch (v.getId())
			{
				case R.id.normal_receiver:
					mAudioPath = AUDIO_PATH_RCV;
					break;
				case R.id.piezo_receiver:
					mAudioPath = AUDIO_PATH_RCV_PIEZO;
					break;
				default:
					break;
			}
			startMedia(mAudioPath);
		}

	}

	private void startMedia(int audioPath)
	{
		mAudioPath = audioPath;
		// The route is set before the new player is created and started.
		setAudioPath(mAudioPath);
		release();
		mMediaPlayer = MediaPlayer.create(this, R.raw.mp3_1khz);
		mMediaPlayer.setLooping(true);
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mMediaPlayer.start();
	}

	private void stopMedia()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.stop();
			release();
		}
	}

	private void release()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public void setAudioPath(int path)
	{
		// path must be 0 to 5; for example AUDIO_PATH_RCV_PIEZO (2) sends
		// "factory_test_route=rcv_piezo;".
		ModuleLog.logInfo(CLASS_NAME, "setMode", "setAudioPath : factory_test_route=" + AUDIO_PATH[path]);
		mAudioManager.setParameters("factory_test_route=" + AUDIO_PATH[path] + ";");
	}
}
