/*
 * RandomBase whose getRandom returns the object held in its G0.b field, cast to Random.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomBase {
    public final G0.b implStorage = new G0.b();

    @Override
    public final Random getRandom() {
        Object random = this.implStorage.get();
        return (Random) random;
    }
}
