package qcinfo;

import fingerprint.test.TestItem;

import java.util.ArrayList;

/**
 * Reads the Qualcomm service's raw sensor info, one "key=value" line per property, into items
 * without spec. A null info has no items.
 */
public final class RawSensorInfoParser {

    public ArrayList parseSensorInfo(String info) {
        ArrayList<TestItem> items = new ArrayList<>();
        if (info == null) {
            return items;
        }
        for (String line : info.split("\\r?\\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                items.add(new TestItem(line.substring(0, equals).trim(), "", "", line.substring(equals + 1).trim()));
            }
        }
        return items;
    }
}
