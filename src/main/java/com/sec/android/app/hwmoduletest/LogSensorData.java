package com.sec.android.app.hwmoduletest;

import app.fingerprint.test2.ModuleLog;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes sensor readings to a text log in /storage/sdcard0/, the folder whose logs the gesture
 * screens list and delete. The file is named after the prefix and the time the log was opened,
 * e.g. GestureData_20240101_120000.txt; the no-argument log uses the prefix "AirMotion". Each line
 * is the time of the reading followed by the values, separated by commas. A log that cannot be
 * opened or written is reported in the log and drops the readings.
 */
public class LogSensorData {
	private static final String CLASS_NAME = "LogSensorData";
	private static final String LOG_DIR = "/storage/sdcard0/";

	private Writer mWriter;

	public LogSensorData() {
		this("AirMotion");
	}

	public LogSensorData(String prefix) {
		String name = prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
		try {
			mWriter = new FileWriter(app.fingerprint.test2.SettingsStore.deviceFile(LOG_DIR + name));
			ModuleLog.logInfo(CLASS_NAME, "LogSensorData", "log file : " + LOG_DIR + name);
		} catch (IOException e) {
			ModuleLog.logWithLevel(1, CLASS_NAME, "LogSensorData", "cannot open " + LOG_DIR + name + " : " + e.getMessage());
		}
	}

	/** AirMotion (MAX88922): the direction and the angle. */
	public void writeSensorData(String direction, int angle) {
		writeLine(direction, angle);
	}

	/** AirMotion and gesture data (TMG3992/AMS): direction, six gesture values, the count and the direction counters. */
	public void writeSensorData(String direction, int crossAngle, int count, int maxSumNswe, int enterAngle,
			int exitAngle, int enterMag, int exitMag, String directionCounts) {
		writeLine(direction, crossAngle, count, maxSumNswe, enterAngle, exitAngle, enterMag, exitMag, directionCounts);
	}

	/** Zmean of the gesture sensor. */
	public void writeSensorData(float zmean) {
		writeLine(zmean);
	}

	/** Gesture data (MAXIM): zdelta, peak to peak, valid count and angle. */
	public void writeSensorData(float zdelta, int peakToPeak, float validCount, int angle) {
		writeLine(zdelta, peakToPeak, validCount, angle);
	}

	/** Count delta: channels A to D. */
	public void writeSensorData(float chA, float chB, float chC, float chD) {
		writeLine(chA, chB, chC, chD);
	}

	/** Body temperature: the reading number and the values in the order given. */
	public void writeBodyTempSensorData(int count, String[] data) {
		Object[] values = new Object[data.length + 1];
		values[0] = count;
		System.arraycopy(data, 0, values, 1, data.length);
		writeLine(values);
	}

	public void stop() {
		if (mWriter != null) {
			try {
				mWriter.close();
			} catch (IOException e) {
				ModuleLog.logException(e);
			}
			mWriter = null;
		}
	}

	private synchronized void writeLine(Object... values) {
		if (mWriter == null) {
			return;
		}
		StringBuilder line = new StringBuilder(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()));
		for (Object value : values) {
			line.append(',').append(value);
		}
		try {
			mWriter.write(line.append('\n').toString());
			mWriter.flush();
		} catch (IOException e) {
			ModuleLog.logException(e);
		}
	}
}
