/*
 * Drives the audio factory loopback test. It sends "key=value;" parameter strings to AudioManager
 * and sets stream volumes. On devices that do not report voice capability, it also routes a
 * speaker path and runs an AudioLoopbackTask thread. context and audioManager must be set before
 * any instance method runs. startLoopback and stopLoopback work as a pair: start turns loopback on
 * and records the thread, and stop turns it off, interrupts the thread and clears running.
 */
package app.fingerprint;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.SystemPropertyUtils;

public final class LoopbackController {
    public int musicVolume;
    public int voiceVolume;
    public boolean running;
    public Context context;
    public AudioManager audioManager;
    public Thread loopbackThread;

    /**
     * The first match wins, checked in order spk1 to spk4. For example, "rcv_spk3" gives "spk3",
     * "spk2_spk1" gives "spk1", and a path with none of these gives "spk". A null path throws
     * NullPointerException.
     */
    public static String speakerFromPath(String path) {
        if (!path.contains("spk1")) {
            if (!path.contains("spk2")) {
                if (!path.contains("spk3")) {
                    if (!path.contains("spk4")) {
                        return "spk";
                    }
                    return "spk4";
                }
                return "spk3";
            }
            return "spk2";
        }
        return "spk1";
    }

    /**
     * The forced setting wins first. Next, a cpboot property of "disable" forces false. Otherwise
     * the framework's config_voice_capable resource decides.
     */
    public final boolean isVoiceCapable() {
        if ("true".equalsIgnoreCase(SettingsStore.getString("SUPPORT_VOICE_CALL_FORCIBLY"))) {
            ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestController", "isVoiceCapable", "SUPPORT_VOICE_CALL_FORCIBLY true return true");
            return true;
        } else if (SystemPropertyUtils.getSystemProperty("persist.sys.cpboot").equalsIgnoreCase("disable")) {
            ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestController", "isVoiceCapable", "forced return false");
            return false;
        } else {
            // Stays true when there is no application context.
            boolean voiceCapable = true;
            Context applicationContext = this.context.getApplicationContext();
            if (applicationContext != null) {
                // The framework bool is looked up by name because it is not a public constant of
                // this app.
                int identifier = Resources.getSystem().getIdentifier("config_voice_capable", "bool", "android");
                voiceCapable = applicationContext.getResources().getBoolean(identifier);
            }
            ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestController", "isVoiceCapable", "isVoiceCapable=" + voiceCapable);
            return voiceCapable;
        }
    }

    public final void setLoopbackPath(int type, String path) {
        ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestController", "setLoopbackPath", "setLoopbackPath path=" + path + ", type" + type);
        // Volume is set before the path so the new route starts at the right level.
        setLoopbackVolume(type);
        this.audioManager.setParameters("factory_test_path=" + path + ";");
        if (!isVoiceCapable()) {
            this.audioManager.setParameters("factory_test_spkpath=" + speakerFromPath(path) + ";");
        }
    }

    public final void setLoopbackVolume(int type) {
        if (type == 1) {
            int volumePercent = SettingsStore.getInt("HardwareSpec", "LOOPBACK_VOLUME");
            // The multiplication is done first to keep precision. For example, a maximum of 7 at
            // 50 percent gives 7*50/100 = 3, truncated. Every type other than 1 uses the music
            // stream at full volume.
            this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) * volumePercent / 100, 0);
            return;
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * type must be 0 (packet) or 1 (realtime); other values throw from the array lookup. A new thread
     * starts only while loopbackThread is null.
     */
    public final void startLoopback(int type, String path) {
        String[] loopbackTypes = {"packet;", "realtime;"};
        ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestController", "startLoopback", "startLoopback path=" + path + ", type" + type);
        setLoopbackVolume(type);
        // For example, type 0 with path "spk" sends
        // "factory_test_loopback=on;factory_test_path=spk;factory_test_type=packet;".
        this.audioManager.setParameters("factory_test_loopback=on;factory_test_path=" + path + ";factory_test_type=" + loopbackTypes[type]);
        if (!isVoiceCapable()) {
            this.audioManager.setParameters("factory_test_spkpath=" + speakerFromPath(path) + ";");
            // A repeated start while a thread exists reuses the same thread. Only stopLoopback
            // clears the field so that the next start creates a new one.
            if (this.loopbackThread == null) {
                AudioLoopbackTask audioLoopbackTask = new AudioLoopbackTask();
                audioLoopbackTask.bytesRead = 0;
                audioLoopbackTask.bytesWritten = 0;
                audioLoopbackTask.bufferSize = 0;
                audioLoopbackTask.buffer = null;
                Thread thread = new Thread(audioLoopbackTask);
                this.loopbackThread = thread;
                thread.start();
            }
        }
        // running becomes true even on voice-capable devices, where no thread is started.
        this.running = true;
    }

    public final void stopLoopback() {
        ModuleLog.logWithLevel(2, "LoopbackTest.LoopbackTestController", "stopLoopback", "stopLoopback");
        this.audioManager.setParameters("factory_test_loopback=off;");
        if (!isVoiceCapable()) {
            this.audioManager.setParameters("factory_test_spkpath=off;");
            Thread thread = this.loopbackThread;
            if (thread != null) {
                // The interrupt ends the task's loop after its current read. The thread is not
                // joined, so the audio objects may be released after this method returns.
                thread.interrupt();
                this.loopbackThread = null;
            }
        }
        this.running = false;
    }
}
