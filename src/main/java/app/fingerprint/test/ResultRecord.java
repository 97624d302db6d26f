/*
 * Immutable row of a measurement log: keeps the value both as a float and as text, and writes the
 * row out as one comma-separated line.
 */
package app.fingerprint.test;

import app.util.LogHelper;

public final
class ResultRecord {
    public final String label;
    public final String note;
    public final String interval;
    public final float value;
    public final String valueText;

    public ResultRecord(int intervalSeconds, String label, float value, String note) {
        // E.g. 5 becomes "5sec".
        this.interval = intervalSeconds + "sec";
        this.label = label;
        this.valueText = String.valueOf(value);
        this.value = value;
        this.note = note;
    }

    /**
     * Builds interval, label and value, each followed by a comma, then LogHelper.appendAndGet adds
     * the note and the newline passed to it.
     */
    public final String toCsvRow() {
        return LogHelper.appendAndGet(new StringBuilder()
                .append(this.interval)
                .append(",")
                .append(this.label)
                .append(",")
                .append(this.valueText)
                .append(","),
                this.note,
                "\n");
    }


}
