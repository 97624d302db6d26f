/*
 * Four outcomes of reading two Hall IC poles; "CLOSE" or "0" reads as close.
 */
package app.hardware;

public enum DetectState {
    NONE_DETECT,
    BOTH_DETECT,
    N_DETECT,
    S_DETECT;

    public static boolean isCloseValue(String value) {
        return "CLOSE".equals(value) || "0".equals(value);
    }
}
