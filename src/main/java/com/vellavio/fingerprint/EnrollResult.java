/*
 * Enrollment result code plus matched finger indexes, which start null.
 */
package com.vellavio.fingerprint;

public class EnrollResult {

    public int result;
    public int[] matchedFingerIndexes;
}
