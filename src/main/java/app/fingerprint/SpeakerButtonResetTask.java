/*
 * Re-enables a SpeakerTest's fail button and one speaker button, resetting their text colors.
 * index picks the speaker button by comparing it with 0 and then with the test's speakerTwo,
 * speakerThree and speakerFour values.
 */
package app.fingerprint;

import com.sec.android.app.hwmoduletest.activity.SpeakerTest;

public final class SpeakerButtonResetTask implements Runnable {
    public final SpeakerTest test;
    public final int index;

    public SpeakerButtonResetTask(SpeakerTest speakerTest, int i) {
        this.test = speakerTest;
        this.index = i;
    }

    @Override
    public final void run() {
        SpeakerTest speakerTest = this.test;
        // The fail button is reset on every run, whatever the index.
        speakerTest.failButton.setEnabled(true);
        speakerTest.failButton.setTextColor(-65536);
        int index = this.index;
        // Checks run in order and stop at the first match, so if two speaker values are equal only
        // the earlier button is reset; an index matching none resets only the fail button.
        if (index == 0) {
            speakerTest.speakerOneButton.setEnabled(true);
            speakerTest.speakerOneButton.setTextColor(-16776961);
        } else if (index == speakerTest.speakerTwo) {
            speakerTest.speakerTwoButton.setEnabled(true);
            speakerTest.speakerTwoButton.setTextColor(-16776961);
        } else if (index == speakerTest.speakerThree) {
            speakerTest.speakerThreeButton.setEnabled(true);
            speakerTest.speakerThreeButton.setTextColor(-16776961);
        } else if (index == speakerTest.speakerFour) {
            speakerTest.speakerFourButton.setEnabled(true);
            speakerTest.speakerFourButton.setTextColor(-16776961);
        }
    }
}
