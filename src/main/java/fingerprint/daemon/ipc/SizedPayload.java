/*
 * Parcelable holding an int and a byte array, written after a leading total-size int so a reader
 * can skip the whole record.
 */
package fingerprint.daemon.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ResultParcelCreator;

public final class SizedPayload implements Parcelable
{
    public static final Parcelable.Creator<SizedPayload> CREATOR = new ResultParcelCreator(2);
    public int value;
    public byte[] payload;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        int start = parcel.dataPosition();
        // Placeholder for the total size, patched once the payload is written
        parcel.writeInt(0);
        parcel.writeInt(value);
        parcel.writeByteArray(payload);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        // The size counts its own 4 bytes. For example, value plus a 3-byte payload gives 4+4+4+4
        // (3 bytes padded) = 16.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
