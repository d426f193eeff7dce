/*
 * Saves a tab host's current tab tag along with the view's own state: writeToParcel writes the
 * parent state and then the tag, and the Parcel constructor reads them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class TabHostSavedState extends View.BaseSavedState
{

    private TabHostSavedState(Parcel parcel)
    {
        super(parcel);
        currentTab = parcel.readString();
    }

    TabHostSavedState(Parcel parcel, byte byte1)
    {
        this(parcel);
    } public TabHostSavedState(Parcelable parcelable)
    {
        // currentTab starts as null here.
        super(parcelable);
    }

    public final String toString()
    {
        // Example output: "FragmentTabHost.SavedState{1b2c3d curTab=home}".
        return (new StringBuilder("FragmentTabHost.SavedState{")).append(Integer.toHexString(System.identityHashCode(this))).append(" curTab=").append(currentTab).append("}").toString();
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeString(currentTab);
    }

    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String currentTab;
}
