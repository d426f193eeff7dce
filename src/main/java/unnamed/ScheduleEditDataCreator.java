/*
 * Creator behind ScheduleEditData.CREATOR: it rebuilds the object through the package parcel
 * constructor and allocates typed arrays.
 */
package unnamed;

final class ScheduleEditDataCreator
    implements android.os.Parcelable.Creator
{

    ScheduleEditDataCreator()
    {
    }

    public final Object createFromParcel(android.os.Parcel parcel)
    {
        return new ScheduleEditData(parcel, (byte)0);
    }

    public final Object[] newArray(int i)
    {
        return (new ScheduleEditData[i]);
    }
}
