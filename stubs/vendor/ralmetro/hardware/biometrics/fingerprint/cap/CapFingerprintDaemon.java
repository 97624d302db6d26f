/*
 * Answers transactions from the daemon's interface by replying at once with a result record, then
 * queuing any test on one worker thread, so the reply never waits for the test. Because there is a
 * single worker, the steps of tests queued one after another reach the callback in order.
 * Transaction 6 ignores its byte-array argument and queues work only for commands 26 and 27. Codes
 * above 20 go to the default Binder handling, and other unknown codes get an empty result. Test
 * steps go to the binder registered by transaction 1, and that registration is dropped once a call
 * to it fails.
 */
package vendor.ralmetro.hardware.biometrics.fingerprint.cap;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the capacitive Ralmetro fingerprint daemon (binder service
 * vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon/default). It takes
 * the daemon's transactions (1 register callback, 6 test command, 13 untouch test, 14 touch
 * prepare, 15 touch test, 16 OTP, 17 sensor info, 18 version, 19/20 subline tests ...), answers
 * each with a result record (exception header, presence flag, then size, value, byte array), and
 * runs the tests on its own thread against the sensor state in {@link #sensor}. A test reports its
 * steps to the registered callback as test commands (callback transaction 6: id, step id, data);
 * the data is text: a reading or status, and at the end of the touch and untouch tests their
 * report, one "name;min;max;value" line per item.
 */
public final class CapFingerprintDaemon extends Binder {
    private static final String CALLBACK_DESCRIPTOR =
            "vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemonCallback";

    /** The sensor as the daemon measures it. */
    public static final class Sensor {
        public boolean spiOk = true;
        public boolean interruptOk = true;
        public boolean resetOk = true;
        public int totalBadPixels = 4;
        public int maxTotalBadPixels = 30;
        public int localBadPixels = 1;
        public int maxLocalBadPixels = 5;
        public int shortPixels = 0;
        public float noise = 2.5f;
        public float maxNoise = 6.0f;
        public float signal = 80.0f;
        public float minSignal = 40.0f;
        public float minSnr = 12.0f;
        public String productId = "GF3208";
        public String uid = "47463332303801020304";
        public boolean calibrated = true;
        public String version = "GF_CAP_V2.04";
    }

    public final Sensor sensor = new Sensor();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ralmetro-cap-daemon");
        thread.setDaemon(true);
        return thread;
    });
    private volatile IBinder mCallback;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(IRalmetroFingerprintDaemon.DESCRIPTOR);
            return true;
        }
        data.enforceInterface(IRalmetroFingerprintDaemon.DESCRIPTOR);
        switch (code) {
            case 1:
                mCallback = data.readStrongBinder();
                reply.writeNoException();
                return true;
            case 6: {
                int cmd = data.readInt();
                data.createByteArray();
                if (cmd == 26 || cmd == 27) {
                    mWorker.execute(() -> testCmd(cmd, config()));
                }
                result(reply, 0, null);
                return true;
            }
            case 13:
                mWorker.execute(() -> untouchTest(0x396));
                break;
            case 19:
                mWorker.execute(() -> untouchTest(0x382));
                break;
            case 14:
                mWorker.execute(this::touchPrepare);
                break;
            case 15:
                mWorker.execute(() -> touchTest(0x398));
                break;
            case 20:
                mWorker.execute(() -> touchTest(0x383));
                break;
            case 16:
                mWorker.execute(this::otpTest);
                break;
            case 17:
                mWorker.execute(this::sensorInfo);
                break;
            case 18:
                result(reply, 0, sensor.version.getBytes(StandardCharsets.UTF_8));
                return true;
            default:
                if (code > 20) {
                    return super.onTransact(code, data, reply, flags);
                }
                break;
        }
        result(reply, 0, null);
        return true;
    }

    private void untouchTest(int endId) {
        testCmd(0x395, text(""));
        testCmd(0x08, text(sensor.spiOk ? "0" : "1"));
        String report = "Total Bad Pixel;0;" + sensor.maxTotalBadPixels + ";" + sensor.totalBadPixels + "\n"
                + "Local Bad Pixel;0;" + sensor.maxLocalBadPixels + ";" + sensor.localBadPixels + "\n"
                + "Pixel Short;0;0;" + sensor.shortPixels + "\n"
                + "SPI;0;0;" + (sensor.spiOk ? 0 : 1);
        testCmd(endId, text(report));
    }

    private void touchPrepare() {
        testCmd(0x18, text(sensor.interruptOk ? "0" : "1"));
        testCmd(0x17, text(sensor.resetOk ? "0" : "1"));
        testCmd(sensor.interruptOk && sensor.resetOk ? 0x386 : 0x387, text(""));
    }

    private void touchTest(int endId) {
        testCmd(0x397, text(""));
        float snr = sensor.noise == 0 ? 0 : sensor.signal / sensor.noise;
        String report = "Signal;" + sensor.minSignal + ";9999;" + sensor.signal + "\n"
                + "Noise;0;" + sensor.maxNoise + ";" + sensor.noise + "\n"
                + "SNR;" + sensor.minSnr + ";9999;" + snr;
        testCmd(endId, text(report));
    }

    private void otpTest() {
        testCmd(0x399, text(""));
        testCmd(0x20, text(sensor.calibrated ? "0" : "1"));
        testCmd(0x39A, text(""));
    }

    private void sensorInfo() {
        testCmd(0x39B, text(""));
        testCmd(0x39F, text(sensor.productId));
        testCmd(0x3A0, text(sensor.uid));
        testCmd(0x3A1, text(sensor.calibrated ? "1" : "0"));
        boolean modulePass = sensor.spiOk && sensor.interruptOk && sensor.resetOk;
        testCmd(0x392, text(modulePass ? "1" : "0"));
        testCmd(0x39C, text(""));
    }

    /** Config (test command 26): chip type, series and the finger limits, token/value ints. */
    private byte[] config() {
        int[] entries = {101, 2, 102, 8, 800, 5, 801, 5};
        byte[] out = new byte[entries.length * 4];
        for (int i = 0; i < entries.length; i++) {
            int v = entries[i];
            out[i * 4] = (byte) v;
            out[i * 4 + 1] = (byte) (v >> 8);
            out[i * 4 + 2] = (byte) (v >> 16);
            out[i * 4 + 3] = (byte) (v >>> 24);
        }
        return out;
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    private void testCmd(int cmdId, byte[] payload) {
        IBinder callback = mCallback;
        if (callback == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            data.writeLong(0);
            data.writeInt(cmdId);
            data.writeByteArray(payload);
            callback.transact(6, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            mCallback = null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** The daemon's result record. */
    private static void result(Parcel reply, int value, byte[] payload) {
        reply.writeNoException();
        reply.writeInt(1);
        int start = reply.dataPosition();
        reply.writeInt(0);
        reply.writeInt(value);
        reply.writeByteArray(payload);
        int end = reply.dataPosition();
        reply.setDataPosition(start);
        reply.writeInt(end - start);
        reply.setDataPosition(end);
    }
}
