/*
 * Single-method callback that turns one Object into another.
 */
package app.functional;

public interface Mapper {
    Object transform(Object input);
}
