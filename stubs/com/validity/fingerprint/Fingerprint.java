// Stand-in for the Validity fingerprint SDK's Fingerprint client and the fingerprint daemon behind
// it (no public library), with the swipe sensor that the daemon drives, modelled by SENSOR below.
// Requests: 12 sensor info (event 428 with the sensor's DeviceInfo), 11 a sensor test script
// (SensorTest). A scan script (any other known id) measures the normal scan: events 2001 script
// start, 2004 script end. A term-block script (2067, 2078, 2088) measures the no-term signal, asks
// for the term block (2023) and waits for notify(1), then measures the term signal (2004 at the
// end); notify(2) or cancel() ends it. Each script writes its data log to the daemon's
// /data/validity/ValiditySnsrTest.log, under the stand-in device root (system property
// hwmoduletest.device.root): "name, value, value..." rows, values x10 (an SNR x100). Events go to the
// registered listener on the main thread. A sensor that is not present is out of order and every
// request is refused (RESULT_FAILED, no events).
package com.validity.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellavio.fingerprint.DeviceInfo;
import com.vellavio.fingerprint.FingerprintEvent;
import com.vellavio.fingerprint.SensorTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fingerprint extends FingerprintCore {
    private static final String TAG = "Fingerprint";
    /** The result of a request the daemon cannot carry out. */
    public static final int RESULT_FAILED = -1;
    /** The sensor status of a missing sensor: out of order. */
    public static final int SENSOR_STATUS_OUT_OF_ORDER = 360;
    /** The sensor status of a working sensor. */
    public static final int SENSOR_STATUS_OK = 0;
    public static final String LOG = "/data/validity/ValiditySnsrTest.log";

    /** The swipe sensor as the daemon measures it. */
    public static final class Sensor {
        public boolean present = true;
        public int productId = 0x00d0;
        public int flexId = 0x0052;
        public String fwVersion = "04.52.13";
        public String serialNumber = "VS5265A0";
        /** Pixel columns of the swipe line. */
        public int pixels = 120;
        /** Normal scan: mean pixel level (0..255) and pixel noise (standard deviation). */
        public float level = 150.0f;
        public float stdev = 3.0f;
        /** Term-block test: signal without and with the term block, noise, failing pixels. */
        public float noTermSignal = 90.0f;
        public float termSignal = 70.0f;
        public float noise = 10.0f;
        public int failPixels = 0;
        /** The daemon's limits of the signal loss rate (percent): primary and secondary. */
        public int[] lossRateLimits = {130, 370, 120, 400};
    }

    public static final Sensor SENSOR = new Sensor();

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "validity-daemon");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** The term-block script waiting for notify; null when none waits. */
    private volatile Runnable mWaiting;

    public Fingerprint(Context context) {
    }

    /** The daemon's version; null while no daemon answers. */
    public String getVersion() {
        return SENSOR.present ? SENSOR.fwVersion : null;
    }

    public int getSensorStatus() {
        return SENSOR.present ? SENSOR_STATUS_OK : SENSOR_STATUS_OUT_OF_ORDER;
    }

    public int request(int command, Object data) {
        if (!SENSOR.present) {
            return refuse("request " + command);
        }
        if (command == 12) {
            DeviceInfo info = new DeviceInfo();
            info.productId = SENSOR.productId;
            info.flexId = SENSOR.flexId;
            info.fwVersion = SENSOR.fwVersion;
            WORKER.execute(() -> event(428, info));
            return 0;
        }
        if (command != 11 || !(data instanceof SensorTest) || ((SensorTest) data).scriptId == 0) {
            return refuse("request " + command);
        }
        int script = ((SensorTest) data).scriptId;
        mWaiting = null;
        if (script == 2067 || script == 2078 || script == 2088) {
            WORKER.execute(() -> {
                event(2001, null);
                mWaiting = () -> {
                    writeLog(termBlockLog());
                    event(2004, null);
                };
                event(2023, null);
            });
        } else {
            WORKER.execute(() -> {
                event(2001, null);
                writeLog(normalScanLog());
                event(2004, null);
            });
        }
        return 0;
    }

    /** 1: the term block is on the sensor, the script goes on; 2: the user left, the script ends. */
    public int notify(int code, Object data) {
        Runnable waiting = mWaiting;
        mWaiting = null;
        if (!SENSOR.present || waiting == null) {
            return refuse("notify " + code);
        }
        if (code == 1) {
            WORKER.execute(waiting);
        }
        return 0;
    }

    public int cancel() {
        mWaiting = null;
        return SENSOR.present ? 0 : refuse("cancel");
    }

    public int cleanUp() {
        mListener = null;
        return 0;
    }

    public int removeEnrolledFinger(String userId, int fingerIndex) {
        return refuse("removeEnrolledFinger");
    }

    public int enroll(String userId, String appData, int fingerIndex, int mode) {
        return refuse("enroll");
    }

    public int identify(String userId) {
        return refuse("identify");
    }

    private void event(int id, Object data) {
        mMain.post(() -> {
            EventListener listener = mListener;
            if (listener != null) {
                FingerprintEvent event = new FingerprintEvent();
                event.eventId = id;
                event.eventData = data;
                listener.onEvent(event);
            }
        });
    }

    private static String normalScanLog() {
        StringBuilder log = new StringBuilder("2230, ").append(SENSOR.serialNumber).append('\n');
        log.append("Start of Normal Scan Waveform Data , ").append(SENSOR.pixels).append('\n');
        row(log, "Pixel", 0, 1);
        row(log, "Average (x10)", SENSOR.level * 10, 0);
        row(log, "Stdev (x10)", SENSOR.stdev * 10, 0);
        log.append("Used Line Index , 1\n");
        row(log, "Stdev Section1 (x10)", SENSOR.stdev * 10, 0);
        log.append("Used Line Index , 2\n");
        row(log, "Stdev Section2 (x10)", SENSOR.stdev * 10, 0);
        return log.toString();
    }

    private static String termBlockLog() {
        float loss = SENSOR.noTermSignal - SENSOR.termSignal;
        float lossRate = SENSOR.noTermSignal == 0 ? 0 : loss / SENSOR.noTermSignal * 100;
        StringBuilder log = new StringBuilder();
        row(log, "No Term Signal (x10)", SENSOR.noTermSignal * 10, 0);
        row(log, "Term Signal (x10)", SENSOR.termSignal * 10, 0);
        row(log, "Term Percent Signal Loss (x10)", lossRate * 10, 0);
        String[] limits = {"USL (Id=1800)", "LSL (Id=1800)", "USL (Id=1801)", "LSL (Id=1801)"};
        int[] limitValues = {SENSOR.lossRateLimits[1], SENSOR.lossRateLimits[0], SENSOR.lossRateLimits[3], SENSOR.lossRateLimits[2]};
        for (int i = 0; i < limits.length; i++) {
            log.append(limits[i]).append(", ").append(limitValues[i]).append('\n');
        }
        float noise = SENSOR.noise == 0 ? 1 : SENSOR.noise;
        // Per pixel group (primary, secondary): no term signal, noise, SNR, failing pixels,
        // failing columns; term signal, noise, SNR; signal loss rate, failing pixels, failing
        // columns, calibrated SNR (loss over noise).
        int[] values = {Math.round(SENSOR.noTermSignal * 10), Math.round(SENSOR.noise * 10), Math.round(SENSOR.noTermSignal / noise * 100),
                SENSOR.failPixels, SENSOR.failPixels > 2 ? 1 : 0, Math.round(SENSOR.termSignal * 10), Math.round(SENSOR.noise * 10),
                Math.round(SENSOR.termSignal / noise * 100), Math.round(lossRate * 10), SENSOR.failPixels,
                SENSOR.failPixels > 2 ? 1 : 0, Math.round(loss / noise * 100)};
        int[][] addresses = {{13550, 13670, 13790, 13880, 13890, 14390, 14510, 14630, 14750, 14840, 14850, 14870},
                {15470, 15590, 15710, 15800, 15810, 16310, 16430, 16550, 16670, 16760, 16770, 16790}};
        for (int[] group : addresses) {
            for (int i = 0; i < group.length; i++) {
                log.append(group[i]).append(", ").append(values[i]).append('\n');
            }
        }
        return log.toString();
    }

    /** One value per pixel column: value + step * column. */
    private static void row(StringBuilder log, String name, float value, int step) {
        log.append(name);
        for (int column = 0; column < SENSOR.pixels; column++) {
            log.append(", ").append(Math.round(value + step * column));
        }
        log.append('\n');
    }

    private static void writeLog(String text) {
        File file = new File(System.getProperty("hwmoduletest.device.root", "") + LOG);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static int refuse(String what) {
        Log.d(TAG, what + " : refused");
        return RESULT_FAILED;
    }
}
