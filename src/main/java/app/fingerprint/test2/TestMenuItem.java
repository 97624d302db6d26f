package app.fingerprint.test2;

/**
 * One entry of the launcher's test menu: the label shown and the test id it opens.
 */
public final class TestMenuItem {
    public final String name;
    public final int id;

    public TestMenuItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return name;
    }
}
