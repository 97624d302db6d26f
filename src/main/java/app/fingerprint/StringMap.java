/*
 * HashMap subclass with raw types that adds no behavior; keys and values are plain Objects.
 */
package app.fingerprint;

import java.util.HashMap;

public final class StringMap extends HashMap {
}
