/*
 * Builds a CreationExtrasKey preloaded with every entry of another instance's a.
 */
package app.extras;

public final class ExtrasCopy extends CreationExtrasKey {
    public ExtrasCopy(CreationExtrasKey initialExtras) {
        super();
        this.a.putAll(initialExtras.a);
    }
}
