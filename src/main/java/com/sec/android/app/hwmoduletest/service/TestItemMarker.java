/*
 * Empty marker interface; it declares no methods, so implementing it adds no behaviour.
 */
package com.sec.android.app.hwmoduletest.service;

public interface TestItemMarker {
}
