/*
 * Unboxes a Float and widens it to double; any other element type throws ClassCastException.
 */
package hwtest.sensors;

import java.util.function.ToDoubleFunction;

public final class FloatToDoubleMapper implements ToDoubleFunction
{
    public double applyAsDouble(Object value) {
        return ((Float)value).floatValue();
    }
}
