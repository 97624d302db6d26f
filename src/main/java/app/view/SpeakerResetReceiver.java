/*
 * Receives the speaker reset broadcast. If the resetting flag is clear, it moves any "OFF" entries
 * at the head of the button's queue to the back. If the flag is set, it only clears it, which
 * skips exactly one broadcast.
 */
package app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;

import app.fingerprint.test2.ModuleLog;

public final class SpeakerResetReceiver extends BroadcastReceiver {

    /**
     * Set by SpeakerTestButton.playState just before it sends its broadcast.
     */
    public boolean resetting = false;
    public final SpeakerTestButton speakerTestButton;

    public SpeakerResetReceiver(final SpeakerTestButton speakerTestButton) {
        this.speakerTestButton = speakerTestButton;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ModuleLog.logWithLevel(0, speakerTestButton.tag, "onReceive", "receive ACTION_HMT_SPEAKER_RESET");
        if (!resetting) {
            // Rotate leading "OFF" entries to the back of the queue
            final LinkedList queue = speakerTestButton.queue;
            final int size = queue.size();
            // Limited to the queue size, so a queue that holds only "OFF" entries stops after one
            // full turn. For example, OFF, OFF, L, R becomes L, R, OFF, OFF.
            for (int i = 0; i < size; ++i) {
                final SpeakerEntry speakerEntry = (SpeakerEntry) queue.peek();
                ModuleLog.logWithLevel(0, speakerTestButton.tag, "resetTargetSpkQueue", speakerEntry.state);
                if (!speakerEntry.state.equals("OFF")) {
                    return;
                }
                queue.add((SpeakerEntry) queue.poll());
            }
        }
        else {
            resetting = false;
        }
    }
}
