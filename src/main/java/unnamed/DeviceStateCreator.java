/*
 * Creator behind DeviceState.CREATOR: it rebuilds a DeviceState from a parcel and allocates
 * DeviceState arrays.
 */
package unnamed;

final class DeviceStateCreator
    implements android.os.Parcelable.Creator
{

    DeviceStateCreator()
    {
    }

    public final Object createFromParcel(android.os.Parcel parcel)
    {
        // The byte argument only selects the package constructor, which passes the parcel on to
        // the private one.
        return new DeviceState(parcel, (byte)0);
    }

    public final Object[] newArray(int i)
    {
        return (new DeviceState[i]);
    }
}
