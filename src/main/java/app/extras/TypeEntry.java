/*
 * Pairs a Class with a Mapper that is always the static A_2.b.
 */
package app.extras;

import app.functional.Mapper;

import androidx.lifecycle.A_2;

public final class TypeEntry {
    public final Class type;
    public final Mapper mapper;

    public TypeEntry(Class clazz) {
        Mapper mapper = A_2.b;
        this.type = clazz;
        this.mapper = mapper;
    }
}
