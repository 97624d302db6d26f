/*
 * Carries an empty Bundle; the private constructor lets no other class create instances.
 */
package com.sec.android.app.hwmoduletest.dummy;

import android.os.Bundle;

public final class FingerprintEvent
{
	public static final String FACTORY_APP_ID = "FACTORY_APP_ID";

	public final Bundle eventData = new Bundle(); //dummy

	private FingerprintEvent() {}; //dummy
}
