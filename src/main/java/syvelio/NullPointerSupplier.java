/*
 * Supplies a new NullPointerException each time, so Optional.orElseThrow makes an empty Optional
 * throw NPE.
 */
package syvelio;

import java.util.function.Supplier;

public final class NullPointerSupplier implements Supplier<NullPointerException> {
    @Override
    public final NullPointerException get() {
        return new NullPointerException();
    }
}
