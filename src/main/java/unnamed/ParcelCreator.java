/*
 * Rebuilds TabHostSavedState objects from a Parcel for Android's Parcelable machinery through the
 * state's two-argument constructor; newArray returns an array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator<TabHostSavedState> {
    public final TabHostSavedState createFromParcel(Parcel in) {
        return new TabHostSavedState(in, (byte) 0);
    }

    public final TabHostSavedState[] newArray(int size) {
        return new TabHostSavedState[size];
    }
}
