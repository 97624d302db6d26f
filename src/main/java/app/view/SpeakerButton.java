/*
 * Button that steps through a fixed cycle of speaker settings. initEntries fills a queue with
 * SpeakerEntry items, shows the first label, and gets the AudioRouteController, so it must run
 * before any click. Each click while the Activity is resumed takes the head of the queue, puts it
 * back at the tail, shows its label and passes its state to playState. "OFF" stops the speaker
 * test, and any other state routes audio to "spk" with that state's parameters and plays a looping
 * clip.
 */
package app.view;

import app.hardware.AudioRouteController;
import app.fingerprint.test2.ModuleLog;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import java.util.LinkedList;

public class SpeakerButton extends Button implements View.OnClickListener {

    public final Context context;
    /**
     * Rotating queue of SpeakerEntry. Its head is always the entry the next click will use.
     */
    public final LinkedList queue = new LinkedList();
    public AudioRouteController player;

    public SpeakerButton(final Context context) {
        super(context);
        this.context = context;
    }

    public void playState(final String s) {
        if ("OFF".equals(s)) {
            ModuleLog.logWithLevel(0, "SpeakerButton", "speakerTest", "stop");
            this.player.stopSpeakerTest(0);
        }
        else {
            final AudioRouteController player = this.player;
            player.stopSpeakerTest(0);
            // The state is the key used to look up the routing parameter in the player's
            // parameters map.
            player.prepareAudioPath("spk", (String) player.parameters.get(s));
            // The new MediaPlayer is stored on the controller, so a later stopSpeakerTest call
            // works on this one.
            player.player = MediaPlayer.create(player.context, 2131492870);
            player.player.setLooping(true);
            player.player.start();
        }
    }

    public final void initEntries(final SpeakerEntry... speakerEntries) {
        ModuleLog.logWithLevel(0, "SpeakerButton", "init", "");
        for (final SpeakerEntry speakerEntry : speakerEntries) {
            ModuleLog.logWithLevel(0, "SpeakerButton", "init", "add " + speakerEntry.state + ", " + speakerEntry.label);
            this.queue.add(speakerEntry);
        }
        final LinkedList queue = this.queue;
        // Needs at least one entry, because with none, poll returns null and reading label fails.
        // The first entry is only shown, not played, and it moves to the tail. With entries A, B,
        // C the button shows A, the queue becomes B, C, A, and the first click plays B.
        final SpeakerEntry speakerEntry2 = (SpeakerEntry) queue.poll();
        queue.add(speakerEntry2);
        this.setText(speakerEntry2.label);
        this.setOnClickListener(this);
        this.player = AudioRouteController.getInstance(this.getContext());
    }

    public void setSpeakerText(final String text) {
        this.setText(text);
    }

    @Override
    public final void onClick(final View view) {
        // context is cast to Activity, so this button must be created with an Activity. Clicks
        // while the Activity is not resumed do nothing.
        if (((Activity) context).isResumed()) {
            final LinkedList queue = this.queue;
            final SpeakerEntry speakerEntry = (SpeakerEntry) queue.poll();
            queue.add(speakerEntry);
            setSpeakerText(SpeakerEntry.getLabel(speakerEntry));
            this.playState(SpeakerEntry.getState(speakerEntry));
        }
    }
}
