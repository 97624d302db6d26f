/*
 * Sends factory-test audio parameters through AudioManager, holding music volume at maximum for a
 * speaker test and restoring it afterwards. One lazily created shared instance keeps the
 * route-name table, the saved volume and the loopbackEnabled flag that ties prepareAudioPath to
 * stopSpeakerTest. stopSpeakerTest does work only after a prepareAudioPath call, and then stops
 * and releases the player field, which must be non-null at that point.
 */
package app.hardware;

import app.fingerprint.StringMap;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.TimedSleeper;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

public final class AudioRouteController {
    public static AudioRouteController instance;
    public final AudioManager audioManager;
    public final Context context;
    public MediaPlayer player;
    /**
     * Maps route names to parameter values; LEFT and UP both give spk2, RIGHT and DOWN give spk1,
     * and BOTH and SPK give spk.
     */
    public final StringMap parameters;
    public final String tag = AudioRouteController.class.getSimpleName();
    /**
     * True from prepareAudioPath until stopSpeakerTest; it gates the stop path and decides when
     * the volume is saved.
     */
    public boolean loopbackEnabled = false;
    public int savedVolume = 0;

    public AudioRouteController(Context context) {
        StringMap map = new StringMap();
        map.put("RCV", "rcv");
        map.put("LEFT", "spk2");
        map.put("RIGHT", "spk1");
        map.put("UP", "spk2");
        map.put("DOWN", "spk1");
        map.put("BOTH", "spk");
        map.put("SPK", "spk");
        map.put("SPK1", "spk1");
        map.put("SPK2", "spk2");
        map.put("SPK3", "spk3");
        map.put("SPK4", "spk4");
        map.put("OFF", "off");
        this.parameters = map;

        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static AudioRouteController getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRouteController(context);
        }
        return instance;
    }

    public void prepareAudioPath(String route, String speakerPath) {
        String audioSetting = "";
        if (!TextUtils.isEmpty(route)) {
            audioSetting = ScanTextUtils.concatStrings("factory_test_route=", route, ";");
        }

        // With an empty route only this part remains, e.g. speakerPath spk2 gives
        // factory_test_spkpath=spk2; and with both arguments empty an empty string is passed to
        // setParameters.
        if (!TextUtils.isEmpty(speakerPath)) {
            audioSetting = audioSetting + "factory_test_spkpath=" + speakerPath + ";";
        }

        // Reading the flag before setting it tells a first prepare from a repeated one.
        boolean wasEnabled = loopbackEnabled;
        loopbackEnabled = true;
        String tag = this.tag;

        ModuleLog.logWithLevel(0, tag, "setLoopbackOff", "Loopback Off");
        audioManager.setParameters("factory_test_loopback=off;");
        
        // The volume is saved before it is first raised to the maximum in a test, so stopSpeakerTest
        // can put the earlier level back.
        if (!wasEnabled) {
            this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        
        audioManager.setParameters(audioSetting);
        ModuleLog.logWithLevel(2, tag, "prepareAudioSettingToPlay ", audioSetting);
    }

    /**
     * Releases the player, waits delay through TimedSleeper, then restores the saved volume; on
     * devices whose SPEAKER_COUNT feature is 4 the route is left as set, others get it reset to
     * off.
     */
    public void stopSpeakerTest(int delay) {
        if (loopbackEnabled) {
            player.stop();
            player.release();
            player = null;
            
            TimedSleeper.sleep(delay);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            
            int speakerCount = SettingsStore.getInt("Feature", "SPEAKER_COUNT");
            String tag = this.tag;
            if (speakerCount != 4) {
                audioManager.setParameters("factory_test_route=off;");
                ModuleLog.logWithLevel(2, tag, "stopSpeakerTest SetAudioPath", "factory_test_route=off");
            }
            
            loopbackEnabled = false;
            ModuleLog.logWithLevel(2, tag, "stopSpeakerTest", "isPlayingSound : " + loopbackEnabled);
        }
    }
}
