package com.sec.android.app.hwmoduletest.service;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

/**
 * The host's part of starting an activity: on a device startActivity hands the intent to the
 * system through a binder call, so the activity gets a copy of the intent and its extras as they
 * were at the call (a request Message carried as extra is copied before its handler recycles it).
 * Robolectric keeps the caller's objects; this application copies the intent through a Parcel as
 * the binder call does.
 */
public class BinderCopyingApplication extends Application {
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(copy(intent));
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(copy(intent), options);
    }

    private static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
