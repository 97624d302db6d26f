/*
 * Adds cross-button resetting to SpeakerButton. Each instance registers a receiver for a reset
 * action, and after every playState it sets that receiver's skip flag and broadcasts the action
 * inside this package. Other registered receivers then move any "OFF" entries away from the head
 * of their own queues.
 */
package app.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.fingerprint.test2.ModuleLog;

public final class SpeakerTestButton extends SpeakerButton {
    public final Context broadcastContext;
    public final String tag = this.getClass().getSimpleName();
    public final SpeakerResetReceiver resetReceiver = new SpeakerResetReceiver(this);

    public SpeakerTestButton(final Context context) {
        super(context);
        this.broadcastContext = context;
        final IntentFilter intentFilterInstance = getIntentFilterInstance();
        intentFilterInstance.addAction("com.sec.android.app.hwmoduletest.view.ACTION_HMT_SPEAKER_RESET");
        // With RECEIVER_NOT_EXPORTED, broadcasts sent from other apps are not delivered to this
        // receiver.
        context.registerReceiver(resetReceiver, intentFilterInstance, Context.RECEIVER_NOT_EXPORTED);
    }
    
    @Override
    public final void playState(final String s) {
        super.playState(s);
        ModuleLog.logWithLevel(0, tag, "doSpeakerTest", "send ACTION_HMT_SPEAKER_RESET");
        // Makes this button's own receiver skip the broadcast sent below
        resetReceiver.resetting = true;
        final Intent intentInstance = getIntentInstance();
        intentInstance.setAction("com.sec.android.app.hwmoduletest.view.ACTION_HMT_SPEAKER_RESET");
        // Setting the package limits delivery to receivers in this app.
        intentInstance.setPackage(broadcastContext.getPackageName());
        broadcastContext.sendBroadcast(intentInstance);
    }

    /**
     * Gives a new Intent for each broadcast.
     */
    public Intent getIntentInstance() {
        return new Intent();
    }

    public IntentFilter getIntentFilterInstance() {
        return new IntentFilter();
    }
}
