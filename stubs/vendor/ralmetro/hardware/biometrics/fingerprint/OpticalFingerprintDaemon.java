package vendor.ralmetro.hardware.biometrics.fingerprint;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the optical (in-display) Ralmetro fingerprint daemon of the device. It runs each
 * command on its own thread against the sensor state in {@link #sensor} and answers as the daemon
 * does: a message with msgId 1001 (test-command result) or, for the Shenzhen config (1549), the
 * config data; the data is token/value entries, little-endian (int: token, value; float, string,
 * byte array: token, length, bytes). Raw readings are the sensor's fixed-point counters (scale and
 * temporal noise with 10 fractional bits, peak-to-peak signal with 12).
 */
public final class OpticalFingerprintDaemon implements IRalmetroFingerprintDaemon {
    public static final int MSG_TEST_CMD = 1001;

    /** The sensor as the daemon measures it; tests and the stand-in device change it. */
    public static final class Sensor {
        public boolean present = true;
        public boolean spiOk = true;
        public boolean mtCheckOk = true;
        public boolean resetPinOk = true;
        public int chipId = 0x95A1;
        public int vendorId = 2;
        public byte[] uid = {0x47, 0x57, 0x39, 0x35, 0x01, 0x02, 0x03, 0x04};
        public String productId = "GW9578";
        public boolean calibrated = true;
        public byte[] efsUid = {0x47, 0x57, 0x39, 0x35, 0x01, 0x02, 0x03, 0x04};
        /** SNR chart capture, in sensor units. */
        public float scale = 1.0f;
        public float signal = 20.0f;
        public float temporalNoise = 1.25f;
        /** The in-system spec the daemon sends with FT_INIT. */
        public float minSnrSignal = 10.0f;
        public float minSnrScale = 0.8f;
        public float maxSnrScale = 1.2f;
        public float minSnr = 8.0f;
        public String libraryVersion = "GF_ST_V1.3.06";
        public String sdkVersion = "1.3.06,20,1.3.06,17";
        public int highBrightness = 600;
        public int middleBrightness = 300;
        public int lowBrightness = 100;
    }

    private static OpticalFingerprintDaemon sInstance;

    public final Sensor sensor = new Sensor();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ralmetro-optical-daemon");
        thread.setDaemon(true);
        return thread;
    });
    private volatile IRalmetroFingerprintDaemonCallback mCallback;

    public static synchronized OpticalFingerprintDaemon getInstance() {
        if (sInstance == null) {
            sInstance = new OpticalFingerprintDaemon();
        }
        return sInstance.sensor.present ? sInstance : null;
    }

    /** The daemon whether or not its sensor is present, for setting the sensor up. */
    public static synchronized OpticalFingerprintDaemon device() {
        getInstance();
        return sInstance;
    }

    @Override
    public void setNotify(IRalmetroFingerprintDaemonCallback callback) {
        mCallback = callback;
    }

    @Override
    public int sendCommand(final int cmdId, byte[] param) {
        if (!sensor.present) {
            return -1;
        }
        mWorker.execute(() -> run(cmdId));
        return 0;
    }

    private void run(int cmdId) {
        Tlv out = new Tlv();
        switch (cmdId) {
            case 1549:
                out.putString(8056, sensor.libraryVersion);
                out.putString(200, sensor.sdkVersion);
                out.putInt(8057, sensor.highBrightness);
                out.putInt(8058, sensor.middleBrightness);
                out.putInt(8059, sensor.lowBrightness);
                send(MSG_TEST_CMD, cmdId, out);
                return;
            case 1569: // SPI: chip id and UID over SPI
                out.putInt(100, sensor.spiOk ? 0 : 1003);
                out.putInt(208, sensor.spiOk ? sensor.chipId : 0);
                if (sensor.spiOk) {
                    out.putBytes(206, sensor.uid);
                }
                out.putInt(5346, sensor.vendorId);
                break;
            case 1573: // MT check
                out.putInt(100, sensor.mtCheckOk ? 0 : 1);
                break;
            case 1568: // reset pin
                out.putInt(100, sensor.resetPinOk ? 0 : 1);
                break;
            case 1570: // factory test init, with the in-system spec
                out.putInt(100, 0);
                out.putFloat(1521, sensor.minSnrSignal);
                out.putFloat(1522, sensor.minSnrScale);
                out.putFloat(1523, sensor.maxSnrScale);
                out.putFloat(1524, sensor.minSnr);
                break;
            case 1840: // SNR chart capture
                out.putInt(100, 0);
                out.putInt(5332, Math.round(sensor.scale * 1024));
                out.putInt(5312, Math.round(sensor.signal * 4096));
                out.putInt(5322, Math.round(sensor.temporalNoise * 1024));
                break;
            case 1: // sensor info
                out.putString(8050, sensor.productId);
                out.putInt(8051, sensor.mtCheckOk ? 0 : 1);
                out.putInt(8052, sensor.calibrated ? 1 : 0);
                out.putBytes(8053, sensor.uid);
                out.putBytes(8054, sensor.efsUid);
                out.putBytes(8055, sensor.uid);
                break;
            default:
                out.putInt(100, 0);
                break;
        }
        send(MSG_TEST_CMD, cmdId, out);
    }

    private void send(int msgId, int cmdId, Tlv data) {
        IRalmetroFingerprintDaemonCallback callback = mCallback;
        if (callback != null) {
            callback.onMessage(0, msgId, cmdId, data.toByteArray());
        }
    }

    /** Token/value writer, little-endian. */
    private static final class Tlv {
        private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

        void putInt(int token, int value) {
            int32(token);
            int32(value);
        }

        void putFloat(int token, float value) {
            int32(token);
            int32(4);
            int32(Float.floatToIntBits(value));
        }

        void putString(int token, String value) {
            putBytes(token, value.getBytes(StandardCharsets.UTF_8));
        }

        void putBytes(int token, byte[] value) {
            int32(token);
            int32(value.length);
            mOut.write(value, 0, value.length);
        }

        private void int32(int value) {
            mOut.write(value);
            mOut.write(value >> 8);
            mOut.write(value >> 16);
            mOut.write(value >>> 24);
        }

        byte[] toByteArray() {
            return mOut.toByteArray();
        }
    }
}
