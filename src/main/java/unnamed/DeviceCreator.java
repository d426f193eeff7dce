/*
 * Parcelable creator that rebuilds DeviceData objects from a Parcel and allocates typed DeviceData
 * arrays.
 */
package unnamed;

final class DeviceCreator
    implements android.os.Parcelable.Creator
{

    DeviceCreator()
    {
    }

    public final Object createFromParcel(android.os.Parcel parcel)
    {
        return new DeviceData(parcel);
    }

    public final Object[] newArray(int i)
    {
        return (new DeviceData[i]);
    }
}
