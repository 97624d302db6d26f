/*
 * Mutable record of enrollment swipe counts, feedback codes, coverage maps and displacement.
 */
package com.vellavio.fingerprint;

public class EnrollProgress {
    /**
     * No range is enforced on progress or any other field.
     */
    public int progress;
    public int badSwipes;
    public int totalSwipes;
    public int templateResult;
    public int positionFeedback;
    public int rejectReason;
    public int prevOverlap;
    public int cumulativeCoverageMap;
    public int currentCoverageMap;
    public float prevDisplacementX;
    public float prevDisplacementY;
}
