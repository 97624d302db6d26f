/*
 * RandomSource whose nextInt2 forwards to the static RandomSource.DEFAULT.
 */
package app.random;

import java.io.Serializable;

public final class DefaultRandom extends RandomSource implements Serializable {
    @Override
    public final int nextInt2() {
        return DEFAULT.nextInt2();
    }
}
