/*
 * Identifies a user and finger to enroll, with a mode defaulting to zero.
 */
package com.vellavio.fingerprint;

public class EnrollUser {
    public String userId;
    public int fingerIndex;
    public int mode = 0;

    public EnrollUser(){}
    public EnrollUser(String userId, int fingerIndex){
        this.userId = userId;
        this.fingerIndex = fingerIndex;
    }
}
