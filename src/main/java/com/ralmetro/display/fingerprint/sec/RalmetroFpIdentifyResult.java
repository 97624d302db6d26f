/*
 * Plain holder for an identification outcome: result code, matched index or indexes, user id.
 */
package com.ralmetro.display.fingerprint.sec;

public class RalmetroFpIdentifyResult {
    public int index;
    public int[] indexes;
    public int result;
    public String userId;
}
