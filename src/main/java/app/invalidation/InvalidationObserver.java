/*
 * Abstract type that is both a K.b and an ObserverProvider and adds no members.
 */
package app.invalidation;

public abstract class InvalidationObserver implements K.b, ObserverProvider {}
