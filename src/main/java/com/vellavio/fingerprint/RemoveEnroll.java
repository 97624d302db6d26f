/*
 * Holds a user ID and finger index; the no-arg constructor leaves them null and zero.
 */
package com.vellavio.fingerprint;

public class RemoveEnroll {
    public String userId;
    public int fingerIndex;

    public RemoveEnroll(){}
    public RemoveEnroll(String userId, int fingerIndex){
        this.userId = userId;
        this.fingerIndex = fingerIndex;
    }
}
