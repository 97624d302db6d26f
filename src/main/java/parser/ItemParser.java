package parser;

import android.util.Log;

import fingerprint.test.TestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a fingerprint test report into TestItems. A report has one item per line,
 * "name;min;max;value"; lines of another form (a date header, blank lines) carry no item. A bound
 * that is empty, NA or Unknown means the item has no spec. Sensor info has one "name: value" per
 * line instead.
 */
public class ItemParser {
    public final String tag;
    /** Lines at the top of a report that precede its items. */
    public final int headerLines;

    public ItemParser() {
        this("ItemParser", 0);
    }

    public ItemParser(String tag, int headerLines) {
        this.tag = tag;
        this.headerLines = headerLines;
    }

    /** The items of a report, as parseItems of this parser reads them. */
    public List parse(String report) {
        return parseItems(report);
    }

    /** A null or empty report has no items. */
    public List parseItems(String report) {
        ArrayList<TestItem> items = new ArrayList<>();
        if (report == null) {
            return items;
        }
        String[] lines = report.split("\\r?\\n");
        for (int i = headerLines; i < lines.length; i++) {
            String[] fields = lines[i].split(";", -1);
            if (fields.length < 4 || fields[0].trim().isEmpty()) {
                continue;
            }
            items.add(new TestItem(fields[0].trim(), fields[1].trim(), fields[2].trim(), fields[3].trim()));
        }
        Log.d(tag, "parseItems " + items.size() + " items");
        return items;
    }

    /** One item per "name: value" line, without spec; lines without ':' are skipped. */
    public ArrayList parseSensorInfo(String info) {
        ArrayList<TestItem> items = new ArrayList<>();
        if (info == null) {
            return items;
        }
        for (String line : info.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            items.add(new TestItem(line.substring(0, colon).trim(), "", "", line.substring(colon + 1).trim()));
        }
        return items;
    }
}
