package com.sec.android.app.hwmoduletest.service;

/**
 * A request handed to DispatchTask kind 10, with the data it carries.
 */
public class ServiceRequest {
    public Object payload;
}
