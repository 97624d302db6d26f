package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import fingerprint.daemon.ipc.SizedPayload;
import ralmetro.fingerprint.daemon.ResultParcel;

/**
 * Reads the daemons' size-prefixed result records: kind 1 makes a ResultParcel (optical daemon),
 * kind 2 a SizedPayload (capacitive daemon). A record is its total size (counting itself), an int
 * value, then a byte array; the reader then moves to the record's end, past any fields it does not
 * know.
 */
public final class ResultParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ResultParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        int start = source.dataPosition();
        int size = source.readInt();
        int value = source.readInt();
        byte[] data = source.createByteArray();
        source.setDataPosition(start + size);
        switch (kind) {
            case 1: {
                ResultParcel parcel = new ResultParcel();
                parcel.resultCode = value;
                parcel.data = data;
                return parcel;
            }
            default: {
                SizedPayload payload = new SizedPayload();
                payload.value = value;
                payload.payload = data;
                return payload;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 1 ? new ResultParcel[size] : new SizedPayload[size];
    }
}
