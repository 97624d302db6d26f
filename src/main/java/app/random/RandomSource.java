/*
 * Abstract int source whose statics DEFAULT_INSTANCE and DEFAULT are set in that order when the
 * class initializes.
 */
package app.random;

public abstract class RandomSource {
    public static final DefaultRandom DEFAULT_INSTANCE = new DefaultRandom();
    public static final RandomSource DEFAULT = z0.c_2.a.b();

    public abstract int nextInt2();
}
