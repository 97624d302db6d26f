/*
 * Immutable row of an index and three float readings, kept as strings so the adapter can display
 * them directly.
 */
package app.fingerprint.test;

public final class ReadingRow {
    public final String index;
    public final String xValue;
    public final String yValue;
    public final String zValue;

    public ReadingRow(int index, float xValue, float yValue, float zValue) {
        this.index = String.valueOf(index);
        this.xValue = String.valueOf(xValue);
        this.yValue = String.valueOf(yValue);
        this.zValue = String.valueOf(zValue);
    }
}
