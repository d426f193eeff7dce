package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds items from a parcel; field order must match the item's write order.
 */
final class ParcelCreator implements Parcelable.Creator<ParcelableItem> {
    public final ParcelableItem createFromParcel(Parcel in) {
        return new ParcelableItem(in, (byte) 0);
    }

    public final ParcelableItem[] newArray(int size) {
        return new ParcelableItem[size];
    }
}
