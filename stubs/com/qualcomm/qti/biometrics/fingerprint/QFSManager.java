package com.qualcomm.qti.biometrics.fingerprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.fingerprint.test2.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Qualcomm (ultrasonic) fingerprint service client
 * (com.qualcomm.qti.biometrics.fingerprint.QFSManager). Tests run on the service's thread against
 * the sensor state below; a finished test leaves its report where the service keeps it, under the
 * stand-in device root (system property hwmoduletest.device.root), one "name;min;max;value" line
 * per item, and raises event 8888 with its status: 0 done, 1 failed, 2 ready for the stimulus
 * (SNR), delivered on the main thread. The normal-scan report is NRSC_RESULT, the SNR report
 * SNR_RESULT. With the SNR report the service leaves two PNG images of the sensor where the
 * device's settings ULTRASONIC_FP_SNR_IMAGE and ULTRASONIC_FP_DEAD_MASK_IMAGE name: the stimulus'
 * stripes at the signal's contrast over the noise in grey, the dead pixels red; and the dead
 * pixels black on white.
 */
public class QFSManager {
    public static final int SENSOR_OK = 3001;
    public static final int SENSOR_ERROR = 3002;
    public static final int EVENT_TEST_STATUS = 8888;
    public static final String NRSC_RESULT = "/data/vendor/fpSnrTest/fp_nrsc_result";
    public static final String SNR_RESULT = "/data/vendor/fpSnrTest/fp_snr_result";

    /** The sensor as the service measures it. */
    public static final class Sensor {
        public boolean ok = true;
        public int deadPixels = 3;
        public int maxDeadPixels = 20;
        public float noise = 4.0f;
        public float maxNoise = 8.0f;
        public float signal = 120.0f;
        public float minSnr = 15.0f;
        public String version = "QFS_4.2.10";
        public String sensorId = "0x3F2A";
        public int imageSize = 64;
    }

    public static final Sensor SENSOR = new Sensor();

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "qfs-service");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile QFSEventListener mEventListener;
    private volatile boolean mCanceled;

    public QFSManager(Context context) {
    }

    public int getSensorStatus() {
        return SENSOR.ok ? SENSOR_OK : SENSOR_ERROR;
    }

    /** One "key=value" line per property. */
    public String getSensorInfo() {
        return "SensorID=" + SENSOR.sensorId + "\nFWVersion=" + SENSOR.version + "\nDeadPixels=" + SENSOR.deadPixels;
    }

    public String getFpVersion() {
        return SENSOR.version;
    }

    public void setEventListener(QFSEventListener listener) {
        mEventListener = listener;
    }

    public void cancelTest() {
        mCanceled = true;
    }

    /** Normal scan without touch: dead pixels and noise. */
    public void startNormalScan(QFSScanListener listener) {
        mCanceled = false;
        WORKER.execute(() -> {
            if (!SENSOR.ok) {
                status(listener, 1);
                return;
            }
            write(NRSC_RESULT, "Dead Pixel;0;" + SENSOR.maxDeadPixels + ";" + SENSOR.deadPixels + "\n"
                    + "Noise;0;" + SENSOR.maxNoise + ";" + SENSOR.noise + "\n");
            status(listener, 0);
        });
    }

    /** SNR, first step: the noise floor; then the sensor waits for the stimulus (status 2). */
    public void startSnrTest(QFSScanListener listener) {
        mCanceled = false;
        WORKER.execute(() -> status(listener, SENSOR.ok ? 2 : 1));
    }

    /** SNR, second step with the stimulus on the sensor. */
    public void continueSnrTest(QFSScanListener listener) {
        WORKER.execute(() -> {
            write(SNR_RESULT, "Signal;0;9999;" + SENSOR.signal + "\n"
                    + "Noise;0;" + SENSOR.maxNoise + ";" + SENSOR.noise + "\n"
                    + "SNR;" + SENSOR.minSnr + ";9999;" + (SENSOR.noise == 0 ? 0 : SENSOR.signal / SENSOR.noise) + "\n");
            int[] image = new int[SENSOR.imageSize * SENSOR.imageSize];
            int[] mask = new int[image.length];
            Random grain = new Random(SENSOR.sensorId.hashCode());
            float scale = 127f / Math.max(1f, SENSOR.signal + 3 * SENSOR.noise);
            for (int i = 0; i < image.length; i++) {
                double level = SENSOR.signal * Math.sin(i % SENSOR.imageSize * Math.PI / 4) + SENSOR.noise * grain.nextGaussian();
                image[i] = 0xFF000000 | 0x010101 * (int) Math.max(0, Math.min(255, 128 + Math.round(level * scale)));
                mask[i] = 0xFFFFFFFF;
            }
            grain.ints(0, image.length).distinct().limit(Math.min(SENSOR.deadPixels, image.length)).forEach(i -> {
                image[i] = 0xFFFF0000;
                mask[i] = 0xFF000000;
            });
            image("ULTRASONIC_FP_SNR_IMAGE", image);
            image("ULTRASONIC_FP_DEAD_MASK_IMAGE", mask);
            status(listener, 0);
        });
    }

    private void status(QFSScanListener listener, int status) {
        mMain.post(() -> {
            if (mCanceled) {
                return;
            }
            QFSEventListener events = mEventListener;
            if (events != null) {
                events.onFingerprintEvent(EVENT_TEST_STATUS, status);
            }
            listener.onFingerprintEvent(EVENT_TEST_STATUS, status);
        });
    }

    /** A square image of the sensor as PNG at the path that a setting names; none when the setting is missing. */
    private static void image(String key, int[] pixels) {
        String path = SettingsStore.getString(key, false);
        if (path == null) {
            return;
        }
        File file = SettingsStore.deviceFile(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, SENSOR.imageSize, SENSOR.imageSize, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static void write(String path, String text) {
        File file = new File(System.getProperty("hwmoduletest.device.root", "") + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
