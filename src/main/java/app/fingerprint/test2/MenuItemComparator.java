package app.fingerprint.test2;

import java.util.Comparator;

/**
 * Orders the launcher's menu entries by test id.
 */
public final class MenuItemComparator implements Comparator<TestMenuItem> {
    @Override
    public int compare(TestMenuItem first, TestMenuItem second) {
        return Integer.compare(first.id, second.id);
    }
}
