package app.fingerprint;

public final class TestItemInfo {
    public final int code;
    public final String title;
    public final String description;

    /**
     * Arguments come in the order code, title, description, and all three are fixed after
     * construction.
     */
    public TestItemInfo(int i, String str, String str2) {
        this.title = str;
        this.description = str2;
        this.code = i;
    }
}
