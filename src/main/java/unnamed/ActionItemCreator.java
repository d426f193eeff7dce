/*
 * Parcelable creator for ActionItem: rebuilds one item through its package-level parcel
 * constructor and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionItemCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new ActionItem(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new ActionItem[size];
   }
}
