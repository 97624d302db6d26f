/*
 * Identification outcome; templateId starts as sixteen zero bytes, matchedFingerIndexes as null.
 */
package com.vellavio.fingerprint;

public class IdentifyResult {

    public int result;
    public String userId;
    public int fingerIndex;
    public byte[] templateId = new byte[16];
    public int[] matchedFingerIndexes;
}
