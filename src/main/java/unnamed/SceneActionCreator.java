/*
 * Parcelable creator for SceneAction: rebuilds one action through its package-level parcel
 * constructor and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SceneActionCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new SceneAction(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new SceneAction[size];
   }
}
