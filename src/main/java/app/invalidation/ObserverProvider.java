/*
 * Single-method interface whose getObserver returns a K.b.
 */
package app.invalidation;

public interface ObserverProvider {
    K.b getObserver();
}
