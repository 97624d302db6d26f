/*
 * Four named colors, each packed into an int by Color.rgb with full opacity.
 */
package app.fingerprint;

import android.graphics.Color;

public enum ThemeColor {
    BLACK(Color.rgb(0, 0, 0)),
    GRAY(Color.rgb(63, 63, 63)),
    WHITE(Color.rgb(255, 255, 255)),
    SEMI_BLACK(Color.rgb(30, 30, 30));

    public int color;

    ThemeColor(int color) {
        this.color = color;
    }
}
