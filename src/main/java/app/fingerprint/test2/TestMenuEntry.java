package app.fingerprint.test2;

import java.util.Map;

/** One entry of the test-menu configuration (see {@link ConfigReader}): its attributes by name. */
public final class TestMenuEntry {
    public final String section;
    private final Map<String, String> attributes;

    public TestMenuEntry(String section, Map<String, String> attributes) {
        this.section = section;
        this.attributes = attributes;
    }

    /** The attribute's value, or null when the entry has no such attribute. */
    public String getAttribute(String name) {
        return attributes.get(name);
    }
}
