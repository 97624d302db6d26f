/*
 * Pairs an int value with the source held by LoggerManager, and describes itself as both joined
 * together.
 */
package app.model;

import app.dialog.LoggerManager;

public final class TaggedValue extends LoggerManager {

    public int value;

    public TaggedValue(Object source) {
        super(source);
    }

    @Override
    public final String getDescription() {
        return value + "" + source;
    }
}
