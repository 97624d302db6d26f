package egistec.csa.client.api;

import app.fingerprint.test2.SettingsStore;

import fingerprint.test2.FpTestItemGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Egistec fingerprint sensor behind the vendor's client library, used by the
 * stand-ins of egistec.csa.client.api.Fingerprint and egistec.optical.csa.client.api.Fingerprint.
 * A factory test runs its script on the library's worker thread: it measures the sensor state
 * below, writes the result log where the vendor's test service keeps it (/data/vendor/fpSnrTest,
 * under the stand-in device root, the system property hwmoduletest.device.root) and then raises
 * the script's events. The sensor is the chip that the device's settings name (FINGERPRINT_CHIP_NAME).
 * A log is a header line, then one "name;min;max;value" line per item; the older chips (the
 * program's list of them, FpTestItemGenerator) write it as a comma-separated table instead, under
 * the header "Result,Min,Max,Value", one "name,min,max,value" line per item. The SNR run also
 * leaves the sensor's image, fp_snr.bmp: the chart's stripes at the signal's contrast over the
 * noise, in grey, the bad pixels marked red.
 */
public final class EgisSensor {
    public static final String NORMAL_SCAN_LOG = "/data/vendor/fpSnrTest/fp_normalscan.log";
    public static final String SNR_LOG = "/data/vendor/fpSnrTest/fp_snr.log";
    public static final String SNR_IMAGE = "/data/vendor/fpSnrTest/fp_snr.bmp";

    /** Receives the script events of one client. */
    public interface Events {
        void raise(int eventId);
    }

    private static EgisSensor sInstance;

    public boolean spiOk = true;
    public boolean interruptOk = true;
    public int badPixels = 2;
    public int maxBadPixels = 10;
    public float signal = 180.0f;
    public float noise = 6.0f;
    public float minSignal = 100.0f;
    public float maxNoise = 10.0f;
    public float minSnr = 10.0f;
    public int imageSize = 64;
    public String sensorId = "0x7210";
    public String version = "1.0.203";
    private boolean mLegacyLog;

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "egis-test-service");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized EgisSensor get() {
        if (sInstance == null) {
            sInstance = new EgisSensor();
        }
        return sInstance;
    }

    /** Normal scan: SPI, interrupt pin and bad pixels. */
    public void runNormalScan(Events events, int startEvent, int endEvent) {
        mWorker.execute(() -> {
            events.raise(startEvent);
            StringBuilder log = header();
            item(log, "SPI", 0, 0, spiOk ? 0 : 1);
            item(log, "INT", 0, 0, interruptOk ? 0 : 1);
            item(log, "Bad Pixel", 0, maxBadPixels, badPixels);
            item(log, "Chip ID", "NA", "NA", chipId());
            write(NORMAL_SCAN_LOG, log.toString());
            events.raise(endEvent);
        });
    }

    /** The sensor is ready for the SNR stimulus. */
    public void prepareSnr(Events events, int readyEvent) {
        mWorker.execute(() -> events.raise(readyEvent));
    }

    /** SNR with the stimulus on the sensor: signal, noise and their ratio. */
    public void runSnr(Events events, int endEvent) {
        mWorker.execute(() -> {
            StringBuilder log = header();
            item(log, "Signal", minSignal, 9999, signal);
            item(log, "Noise", 0, maxNoise, noise);
            item(log, "SNR", minSnr, 9999, noise == 0 ? 0 : signal / noise);
            write(SNR_LOG, log.toString());
            write(SNR_IMAGE, bmp(snrPixels()));
            events.raise(endEvent);
        });
    }

    /** The chip that the device's settings name. */
    public String chipId() {
        return SettingsStore.getString("FINGERPRINT_CHIP_NAME", false);
    }

    /** The sensor's SNR image, one ARGB value per pixel, row by row: stripes of the signal over the noise. */
    private int[] snrPixels() {
        Random grain = new Random(sensorId.hashCode());
        float scale = 127f / Math.max(1f, signal + 3 * noise);
        int[] pixels = new int[imageSize * imageSize];
        for (int i = 0; i < pixels.length; i++) {
            double level = signal * Math.sin(i % imageSize * Math.PI / 4) + noise * grain.nextGaussian();
            int grey = (int) Math.max(0, Math.min(255, 128 + Math.round(level * scale)));
            pixels[i] = 0xFF000000 | grey * 0x010101;
        }
        grain.ints(0, pixels.length).distinct().limit(Math.min(badPixels, pixels.length)).forEach(i -> pixels[i] = 0xFFFF0000);
        return pixels;
    }

    /** A square image as a 24-bit BMP: file and info headers, then the rows bottom up, each padded to 4 bytes. */
    private byte[] bmp(int[] pixels) {
        int row = (imageSize * 3 + 3) & ~3;
        ByteBuffer bmp = ByteBuffer.allocate(54 + row * imageSize).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54)
                .putInt(40).putInt(imageSize).putInt(imageSize).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(row * imageSize).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = imageSize - 1; y >= 0; y--) {
            for (int x = 0; x < imageSize; x++) {
                int pixel = pixels[y * imageSize + x];
                bmp.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
            }
            bmp.position(bmp.position() + row - imageSize * 3);
        }
        return bmp.array();
    }

    /** The older chips' firmware writes its logs as comma-separated tables; a log's header tells its items' form. */
    private StringBuilder header() {
        mLegacyLog = new FpTestItemGenerator(1).isLegacyChip;
        return new StringBuilder(mLegacyLog ? "Result,Min,Max,Value\n" : "Item;Min;Max;Value\n");
    }

    private void item(StringBuilder log, String name, Object min, Object max, Object value) {
        String separator = mLegacyLog ? "," : ";";
        log.append(name).append(separator).append(min).append(separator).append(max).append(separator).append(value).append('\n');
    }

    public String sensorInfo() {
        return "Chip ID: " + chipId() + "\nSensor ID: " + sensorId + "\nVersion: " + version;
    }

    private static void write(String path, String text) {
        write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(String path, byte[] data) {
        File file = new File(System.getProperty("hwmoduletest.device.root", "") + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
