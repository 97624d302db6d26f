/*
 * Mutable holder for an identify outcome: result, user and indexes.
 */
package com.ralmetro.cap.fingerprint.sec;

public class RalmetroFpIdentifyResult {
    public int result;
    public String userId;
    public int[] indexes;
    public int index;
}
