/*
 * Mutable int box; the no-argument constructor leaves value at 0.
 */
package app.fingerprint;

public final class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }

    public IntValue() {
    }
}
