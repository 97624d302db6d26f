/*
 * Carries a single int setting, mSafeClass, which defaults to 2, and passes it through an Android
 * Parcel as one int. The copy constructor and the Parcel constructor overwrite that default from
 * another instance or from the parcel.
 */
package com.ralmetro.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

public class GFDevice implements Parcelable {
    public static final Creator<GFDevice> CREATOR = new Creator<GFDevice>() {
        public GFDevice createFromParcel(Parcel parcel) {
            return new GFDevice(parcel);
        }

        public GFDevice[] newArray(int size) {
            return new GFDevice[size];
        }
    };
    public int mSafeClass;

    public int describeContents() {
        return 0;
    }

    public GFDevice() {
        this.mSafeClass = 2;
    }

    public GFDevice(GFDevice device) {
        this.mSafeClass = 2;
        // A null device throws NullPointerException here.
        this.mSafeClass = device.mSafeClass;
    }

    private GFDevice(Parcel parcel) {
        this.mSafeClass = 2;
        this.mSafeClass = parcel.readInt();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mSafeClass);
    }
}
