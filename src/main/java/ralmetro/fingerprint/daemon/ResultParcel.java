/*
 * A parcelable result made of a result code and a byte array, written behind a size header.
 */
package ralmetro.fingerprint.daemon;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ResultParcelCreator;

final public class ResultParcel implements Parcelable {
    public static final Creator<ResultParcel> CREATOR = new ResultParcelCreator(1);

    public int resultCode;
    public byte[] data;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Reserve a size header, then backfill it with the written length.
        int start = out.dataPosition();
        out.writeInt(0);
        out.writeInt(this.resultCode);
        out.writeByteArray(this.data);
        int curr = out.dataPosition();
        out.setDataPosition(start);
        // Example: with 3 bytes of data, the header 4 + code 4 + length 4 + bytes padded to 4 give
        // curr - start = 16. Null data writes only a -1 length, which gives 12.
        out.writeInt(curr - start);
        out.setDataPosition(curr);
    }
}
