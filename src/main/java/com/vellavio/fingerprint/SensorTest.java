/*
 * Four integer test parameters, each defaulting to zero.
 */
package com.vellavio.fingerprint;

public class SensorTest {
    public int scriptId;
    public int options;
    public int unitId;
    public int dataLogOpt;
}
