/*
 * Copies microphone input straight to audio output on its own thread until the thread is
 * interrupted. run sizes one shared buffer, opens an AudioRecord and an AudioTrack that joins the
 * recorder's audio session, then loops: it reads a block, writes it to the track, and starts
 * playback once enough audio is queued. When interrupted it stops and releases both objects. The
 * public fields hold the state run builds, and LoopbackController zeroes them before handing the
 * task to a thread.
 */
package app.fingerprint;

import android.media.AudioRecord;
import android.media.AudioTrack;

import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;

public final class AudioLoopbackTask implements Runnable {
    public int bytesRead;
    public int bytesWritten;
    public int bufferSize;
    public byte[] buffer;
    public AudioRecord recorder;
    public AudioTrack track;

    @Override
    public final void run() {
        this.bufferSize = AudioTrack.getMinBufferSize(44100, 12, 2);
        // getMinBufferSize reports failure as -2 (ERROR_BAD_VALUE) or -1 (ERROR). Nothing has been
        // allocated yet, so there is nothing to release.
        if (this.bufferSize == -2 || this.bufferSize == -1) {
            ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "isBufferCreated", "Buffer create failed!!");
            return;
        }
        // The buffer is five times the minimum. For example, a minimum of 3528 bytes gives 17640
        // bytes, and that size is used for the recorder, the track and every read.
        this.bufferSize *= 5;
        this.buffer = new byte[this.bufferSize];
        try {
            this.recorder = new AudioRecord(7, 44100, 12, 2, this.bufferSize);
            // 1 is STATE_INITIALIZED. A recorder that failed to initialize is released before
            // returning so its native resources are not held.
            if (this.recorder.getState() != 1) {
                ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "isAudioRecorderCreated", "AudioRecorder create failed!!");
                this.recorder.release();
                return;
            }
        } catch (IllegalArgumentException e2) {
            ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "isAudioRecorderCreated", "AudioRecorder generated Exception : " + e2.getMessage());
            return;
        }
        try {
            // The track takes the recorder's audio session id, so playback is tied to the capture
            // session.
            this.track = new AudioTrack(0, 44100, 12, 2, this.bufferSize, 1, this.recorder.getAudioSessionId());
            if (this.track.getState() != 1) {
                ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "isAudioTrackerCreated", "AudioTracker create failed!!");
                this.track.release();
                this.recorder.release();
                return;
            }
        } catch (IllegalArgumentException e) {
            ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "isAudioTrackerCreated", "AudioTracker generated Exception : " + e.getMessage());
            // The recorder already exists at this point, so a track failure must release it as
            // well.
            this.recorder.release();
            return;
        }
        this.recorder.startRecording();
        ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "run", "ModuleAudio Loopback started");
        do {
            // The blocking read fills up to bufferSize bytes. Interruption is only seen after the
            // read returns, so stopping waits for the block in progress.
            this.bytesRead = this.recorder.read(this.buffer, 0, this.bufferSize);
            ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "recordAudio", "AudioRecorder read bytes=" + this.bytesRead);
            // Thread.interrupted clears the flag. It is checked both here and in the loop
            // condition, so an interrupt that arrives during the write is still caught.
            if (Thread.interrupted()) {
                break;
            }
            // -3 is ERROR_INVALID_OPERATION. That block is logged and skipped, and the loop keeps
            // running.
            if (this.bytesRead == -3) {
                ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "recordAudio", "Audio recording failed!!!");
            }
            if (this.bytesRead != -3) {
                int i = this.bytesWritten;
                AudioTrack audioTrack = this.track;
                byte[] bArr = this.buffer;
                // bytesWritten is a running total for the whole session, not the size of this
                // block.
                this.bytesWritten = i + audioTrack.write(bArr, 0, this.bytesRead);
                LogHelper.appendAndLogInt(new StringBuilder("AudioTracker written bytes="), this.bytesWritten, 2, "LoopbackTest.ModuleAudioTask", "playAudio");
            }
            // With a 17640-byte buffer, play starts once the total passes 8820 bytes, so some
            // audio is queued first. The check that the play state is not 3 (PLAYSTATE_PLAYING)
            // keeps play from being called again.
            if (this.track.getPlayState() != 3 && this.bytesWritten > this.bufferSize / 2) {
                ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "playAudio", "AudioTracker start playing...");
                this.track.play();
            }
        } while (!Thread.interrupted());
        AudioRecord audioRecord = this.recorder;
        if (audioRecord != null) {
            // stop is called only while the recorder is recording (state 3). Release and clearing
            // the field happen in every case.
            if (audioRecord.getRecordingState() == 3) {
                this.recorder.stop();
                ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "releaseAudioRecorder", "AudioRecorder stopped");
            }
            this.recorder.release();
            this.recorder = null;
            ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "releaseAudioRecorder", "AudioRecorder released");
        }
        AudioTrack audioTrack2 = this.track;
        if (audioTrack2 != null) {
            // pause and flush drop audio that is still queued before stop, so the loopback ends
            // without playing leftover data.
            if (audioTrack2.getPlayState() == 3) {
                this.track.pause();
                this.track.flush();
                this.track.stop();
                ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "releaseAudioTracker", "AudioTracker stopped");
            }
            this.track.release();
            this.track = null;
            ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "releaseAudioTracker", "AudioTracker released");
        }
        ModuleLog.logWithLevel(2, "LoopbackTest.ModuleAudioTask", "run", "ModuleAudio Loopback finished");
    }
}
