/*
 * Holds the state passed to playState together with the text the button shows for it.
 */
package app.view;

public final class SpeakerEntry {
    public final String state;
    public final String label;

    public SpeakerEntry(final String state, final String label) {
        this.state = state;
        this.label = label;
    }

    public static String getState(final SpeakerEntry speakerEntry) {
        return speakerEntry.state;
    }

    public static String getLabel(final SpeakerEntry speakerEntry) {
        return speakerEntry.label;
    }
}
