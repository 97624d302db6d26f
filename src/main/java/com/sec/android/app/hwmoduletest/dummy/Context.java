/*
 * Holds two service-name string constants and nothing else.
 */
package com.sec.android.app.hwmoduletest.dummy;

public class Context {
    public static final String TELEPHONY_SERVICE_2 = "phone2";
    public static final String SENSORHUB_SERVICE = "sensorhub";
}
