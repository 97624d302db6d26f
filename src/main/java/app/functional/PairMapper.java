/*
 * Single-method callback that combines two Objects into one result.
 */
package app.functional;

public interface PairMapper {
    Object combine(Object a, Object b);
}
