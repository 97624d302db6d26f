/*
 * Owns a fixed pool of four threads made by the pool thread factory, plus a mutable tag.
 */
package app.main;

import app.compat.CompatHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder extends CompatHelper {
    public Object tag;
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());
}
