/*
 * Plain mutable holder of float touch measurements, with public fields and no behaviour.
 */
package com.ralmetro.fingerprint.service;

public class EventData {
    public float mLightRadius;
    public float mPressRealX;
    public float mPressRealY;
    public float mPressure;
    public float mSensorAngle;
    public float mTouchMajor;
    public float mTouchMinor;
    public float mTouchOrientation;
}
