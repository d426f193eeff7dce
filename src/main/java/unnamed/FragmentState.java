/*
 * Parcelable snapshot of a CameraSession's identity and flags, used to save it and later rebuild
 * an equivalent instance. One constructor copies fields from a live session, and the other reads
 * them back from a Parcel in the exact order writeToParcel writes them. instantiate builds a new
 * session from the snapshot and caches it in instance, so later calls return that same object.
 * savedState is never copied from a session; it is filled from a parcel, and like instance it is a
 * package-visible field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

final class FragmentState
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new FragmentStateCreator();
  /**
   * Cached result of instantiate. While it is non-null, instantiate returns it and ignores its
   * arguments.
   */
  CameraSession instance;
  private String className;
  private int index;
  private boolean menuVisible;
  private int containerId;
  private int fragmentId;
  private String tag;
  private boolean retained;
  private boolean detached;
  private Bundle arguments;
  Bundle savedState;

  /**
   * The read order must match writeToParcel field for field. Booleans travel as ints, where any
   * nonzero value means true.
   */
  public FragmentState(Parcel paramParcel)
  {
    this.className = paramParcel.readString();
    this.index = paramParcel.readInt();
    this.menuVisible = paramParcel.readInt() != 0;
    this.containerId = paramParcel.readInt();
    this.fragmentId = paramParcel.readInt();
    this.tag = paramParcel.readString();
    this.retained = paramParcel.readInt() != 0;
    this.detached = paramParcel.readInt() != 0;
    this.arguments = paramParcel.readBundle();
    this.savedState = paramParcel.readBundle();
  }
  
  /**
   * savedState stays null on this path until it is assigned directly.
   */
  public FragmentState(CameraSession paramCameraSession)
  {
    this.className = paramCameraSession.getClass().getName();
    this.index = paramCameraSession.index;
    this.menuVisible = paramCameraSession.menuVisible;
    this.containerId = paramCameraSession.containerId;
    this.fragmentId = paramCameraSession.fragmentId;
    this.tag = paramCameraSession.tag;
    this.retained = paramCameraSession.retained;
    this.detached = paramCameraSession.detached;
    this.arguments = paramCameraSession.arguments;
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  // Reuses the already restored instance, otherwise recreates it from the saved values.
  public final CameraSession instantiate(FragmentActivity paramFragmentActivity, CameraSession paramCameraSession)
  {
    if (this.instance != null) {
      return this.instance;
    }
    // Bundles read from a parcel need the activity's class loader to unmarshal app-defined
    // classes.
    if (this.arguments != null) {
      this.arguments.setClassLoader(paramFragmentActivity.getClassLoader());
    }
    this.instance = CameraSession.instantiate(paramFragmentActivity, this.className, this.arguments);
    if (this.savedState != null)
    {
      this.savedState.setClassLoader(paramFragmentActivity.getClassLoader());
      this.instance.savedState = this.savedState;
    }
    this.instance.setIndex(this.index, paramCameraSession);
    this.instance.menuVisible = this.menuVisible;
    // Marks the new instance as rebuilt from saved state.
    this.instance.restored = true;
    this.instance.containerId = this.containerId;
    this.instance.fragmentId = this.fragmentId;
    this.instance.tag = this.tag;
    this.instance.retained = this.retained;
    this.instance.detached = this.detached;
    // The fragment manager comes from the activity, not from the snapshot.
    this.instance.fragmentManager = paramFragmentActivity.fragmentManager;
    return this.instance;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.className);
    paramParcel.writeInt(this.index);
    paramParcel.writeInt(this.menuVisible ? 1 : 0);
    paramParcel.writeInt(this.containerId);
    paramParcel.writeInt(this.fragmentId);
    paramParcel.writeString(this.tag);
    paramParcel.writeInt(this.retained ? 1 : 0);
    // Writes 1 when detached and 0 otherwise, the same encoding as the other flags.
    paramParcel.writeInt(!this.detached ? 0 : 1);
    paramParcel.writeBundle(this.arguments);
    paramParcel.writeBundle(this.savedState);
  }
}
