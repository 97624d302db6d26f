/*
 * Holds only Scale, Signal and SNR, each starting at -1 until assigned.
 */
package com.ralmetro.display.fingerprint.insystem;

public class SnrData {
    public float Scale = -1;
    public float Signal = -1;
    public float SNR = -1;

 }
