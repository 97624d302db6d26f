/*
 * Shared click handler for the buttons of a SpeakerTest, with index telling which button it was
 * built for. Indexes 0, 1 and 3 play a speaker through playSpeaker and mark the clicked button, 2
 * shows PASS in blue, and any other index shows FAIL in red. For indexes 0 to 3 the clicked view
 * must be a Button, since it is cast.
 */
package app.fingerprint;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.sec.android.app.hwmoduletest.activity.SpeakerTest;

public final class SpeakerButtonClickListener implements View.OnClickListener {
    public final int index;
    public final SpeakerTest test;

    public SpeakerButtonClickListener(SpeakerTest speakerTest, int index) {
        this.index = index;
        this.test = speakerTest;
    }

    @Override
    public final void onClick(View view) {
        SpeakerTest activity = this.test;
        switch (index) {
            case 0:
                Button buttonFront = (Button)view;
                // Listener index 0 maps to speakerTwo, 1 to speakerThree and 3 to speakerFour;
                // index 2 is the PASS button.
                activity.playSpeaker(activity.speakerTwo);
                // The pressed button is marked white on blue.
                buttonFront.setTextColor(Color.WHITE);
                buttonFront.setBackgroundColor(Color.BLUE);
                return;
            case 1:
                Button buttonRight = (Button)view;
                activity.playSpeaker(activity.speakerThree);
                buttonRight.setTextColor(Color.WHITE);
                buttonRight.setBackgroundColor(Color.BLUE);
                return;
            case 2:
                // PASS is shown first, then the PASS button is marked like the speaker buttons.
                activity.showResult(Color.BLUE, "PASS");
                Button passBtn = (Button)view;
                passBtn.setTextColor(Color.WHITE);
                passBtn.setBackgroundColor(Color.BLUE);
                return;
            case 3:
                Button buttonBackLeft = (Button)view;
                activity.playSpeaker(activity.speakerFour);
                buttonBackLeft.setTextColor(Color.WHITE);
                buttonBackLeft.setBackgroundColor(Color.BLUE);
                return;
            // Every index outside 0 to 3 falls here, so the FAIL listener can be built with any
            // such value.
            default:
                // The FAIL button's own colors are left unchanged.
                activity.showResult(Color.RED, "FAIL");
        }
    }
}
