/*
 * Logs a single error-level message under the FactoryApp tag when constructed.
 */
package com.samsung.android.healthcover;

import android.util.Log;

public class DummyHealthCover
{
	DummyHealthCover () {
		Log.e("FactoryApp", "DummyHealthCover");
	}
}
