/*
 * Holds the process-wide OQC test-mode flag that the tests and the broadcast receiver read, and
 * writes NV bytes to a file on the efs partition. setEnabled applies side effects for each state,
 * and writeNv does nothing unless the flag is on, then checks the mapped index and the efs mount
 * before writing.
 */
package factory.oqc;

import android.os.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;

import app.util.LogHelper;
import app.compat.CompatHelper;

public final class TestModeController {

	public final String tag = TestModeController.class.getSimpleName();
	public static TestModeController instance;
	public boolean enabled;

	public static synchronized TestModeController getInstance() {
		if (instance == null) {
			instance = new TestModeController();
		}
		return instance;
	}

	/**
	 * Turning on sets pen saving mode 0 and starts sec_diag_uart_log on Qualcomm chipsets if it is
	 * not running; turning off sets it to 1 and leaves the log service alone.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			if (SettingsStore.getBoolean("SUPPORT_EPEN")) {
				ResultDispatcher.getInstance().putSystemInt(0, "pen_detect_mode_disabled");
				SettingsStore.writeFile(
						"/sys/class/sec/sec_epen/epen_saving_mode",
						String.valueOf(0),
						true);
			}
			if ("Qualcomm"
					.equals(SettingsStore.getString("CHIPSET_MANUFACTURE"))) {
				if (!"running".equals(
						SystemProperties.get("init.svc.sec_diag_uart_log", "Unknown"))) {
					ModuleLog.logDebug(tag, "startSecDiaUartLog", "start sec_diag_uart_log");
					SystemProperties.set("ctl.start", "sec_diag_uart_log");
				}
			}
		} else {
			if (SettingsStore.getBoolean("SUPPORT_EPEN")) {
				ResultDispatcher.getInstance().putSystemInt(1, "pen_detect_mode_disabled");
				SettingsStore.writeFile(
						"/sys/class/sec/sec_epen/epen_saving_mode",
						String.valueOf(1),
						true);
			}
		}
	}

	public final void writeNv(int nvIndex, byte value) {
		String tag = "NVUtil";
		if (!this.enabled) {
			return;
		}

		int actualIndex = LogHelper.toHttpStatus(nvIndex);
		// Both bounds are inclusive: 1 and 500 pass, 0 and 501 fail.
		boolean validIndex = actualIndex >= 1 && actualIndex <= 500;
		if (!validIndex) {
			CompatHelper.logDebugMessage(tag, "isValidNVIndex", "index " + actualIndex + " is out of bound");
		}

		Boolean efsMounted = false;
		String mounts = CompatHelper.readFileText("/proc/mounts");
		String[] lines = mounts.split("\n");
		for (String line : lines) {
			// Each mounts line is lowercased before the check, and every line is scanned even
			// after a match.
			if (line.toLowerCase().contains("/sec_efs /efs")) {
				efsMounted = true;
			}
		}
		if (!efsMounted) {
			CompatHelper.logDebugMessage(tag, "isEFSMounted", "efs not mounted");
		}

		// Either failure records the attempt with a false flag and writes nothing.
		if (!validIndex || !efsMounted) {
			CompatHelper.recordNvHistory(actualIndex, value, false);
			return;
		}

		RandomAccessFile raf = null;
		try {
			File file = SettingsStore.deviceFile("/efs/FactoryApp/test_nv");
			raf = new RandomAccessFile(file, "rw");
			// Each index owns a four-byte slot and the value goes in its last byte, e.g.
			// actualIndex 9 gives offset 35.
			long offset = 4L * ((long) actualIndex) - 1L;
			raf.seek(offset);
			raf.write(value);
			raf.getFD().sync();
			CompatHelper.recordNvHistory(actualIndex, value, true);
			CompatHelper.logDebugMessage("NVAccessor", "setNV", actualIndex + " : " + value);
		} catch (Exception ex) {
			CompatHelper.logStackTrace(ex);
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ex) {
					CompatHelper.logStackTrace(ex);
				}
			}
		}
	}
}
