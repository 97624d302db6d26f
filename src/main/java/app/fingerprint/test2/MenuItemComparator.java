package app.fingerprint.test2;

import java.util.Comparator;

/**
 * Orders the launcher's menu entries by test id.
 */
public final class MenuItemComparator implements Comparator<MenuItem2> {
    @Override
    public int compare(MenuItem2 first, MenuItem2 second) {
        return Integer.compare(first.id, second.id);
    }
}
