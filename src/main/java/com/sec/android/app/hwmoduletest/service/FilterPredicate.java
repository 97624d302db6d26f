/*
 * Predicate with two modes: mode 0 checks whether a String starts with the String operand, and any
 * other mode checks whether a Sensor's type is in the List operand.
 */
package com.sec.android.app.hwmoduletest.service;

import android.hardware.Sensor;

import java.util.List;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final Object operand;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {

        switch (mode) {
            case 0:
                return ((String) obj).startsWith((String) operand);
            default:
                // Boxing lets List.contains compare by equals; for example, operand [1, 4] matches
                // a sensor of type 4.
                Integer type = ((Sensor) obj).getType();
                return ((List) operand).contains(type);
        }
    }

    public FilterPredicate(int mode, Object operand) {
        this.mode = mode;
        this.operand = operand;
    }
}
