/*
 * A Predicate over test results: modes 0 and 1 match TestItems whose spec did not pass, so stream
 * counts give the number of failures, and any other mode matches SlotStates that are ready.
 */
package app.fingerprint;

import app.hardware.SlotState;
import fingerprint.test.TestItem;

import java.util.function.Predicate;

public final class ResultFilter implements Predicate {
    public final int mode;

    public ResultFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object obj) {
        switch (mode) {
            case 0: {
                return !((TestItem) obj).spec.pass;
            }
            case 1: {
                return !((TestItem) obj).spec.pass;
            }
            default: {
                return ((SlotState) obj).ready;
            }
        }
    }
}
