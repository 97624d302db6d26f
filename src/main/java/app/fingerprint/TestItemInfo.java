/*
 * Immutable record of a test item: a numeric code with its title and description text.
 */
package app.fingerprint;

public final class TestItemInfo {
    public final int code;
    public final String title;
    public final String description;

    public TestItemInfo(int code, String title, String description) {
        this.title = title;
        this.description = description;
        this.code = code;
    }
}
