/*
 * Plain holder naming a fingerprint entry by group, index and user id.
 */
package com.ralmetro.display.fingerprint.sec;

public class RalmetroFpRemoveInfo {
    public int groupId;
    public int index;
    public String userId;
}
