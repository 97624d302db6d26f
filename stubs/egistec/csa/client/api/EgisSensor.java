package egistec.csa.client.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Egistec fingerprint sensor behind the vendor's client library, used by the
 * stand-ins of egistec.csa.client.api.Fingerprint and egistec.optical.csa.client.api.Fingerprint.
 * A factory test runs its script on the library's worker thread: it measures the sensor state
 * below, writes the result log where the vendor's test service keeps it (/data/vendor/fpSnrTest,
 * under the stand-in device root, the system property hwmoduletest.device.root) and then raises
 * the script's events. A log is a header line, then one "name;min;max;value" line per item; the
 * older chips (ET5xx, ET713, ET715) write it as a comma-separated table instead, under the header
 * "Result,Min,Max,Value", one "name,min,max,value" line per item.
 */
public final class EgisSensor {
    public static final String NORMAL_SCAN_LOG = "/data/vendor/fpSnrTest/fp_normalscan.log";
    public static final String SNR_LOG = "/data/vendor/fpSnrTest/fp_snr.log";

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
    public String chipId = "EL721";
    public String sensorId = "0x7210";
    public String version = "1.0.203";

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
            item(log, "Chip ID", "NA", "NA", chipId);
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
            events.raise(endEvent);
        });
    }

    /** The older chips' firmware writes its logs as comma-separated tables. */
    private boolean legacyLog() {
        return chipId.startsWith("ET5") || chipId.startsWith("ET713") || chipId.startsWith("ET715");
    }

    private StringBuilder header() {
        return new StringBuilder(legacyLog() ? "Result,Min,Max,Value\n" : "Item;Min;Max;Value\n");
    }

    private void item(StringBuilder log, String name, Object min, Object max, Object value) {
        String separator = legacyLog() ? "," : ";";
        log.append(name).append(separator).append(min).append(separator).append(max).append(separator).append(value).append('\n');
    }

    public String sensorInfo() {
        return "Chip ID: " + chipId + "\nSensor ID: " + sensorId + "\nVersion: " + version;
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
