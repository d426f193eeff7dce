/*
 * Creator behind LockInfo.CREATOR: it rebuilds a LockInfo from a parcel and allocates LockInfo
 * arrays.
 */
package unnamed;

final class LockInfoCreator
    implements android.os.Parcelable.Creator
{

    LockInfoCreator()
    {
    }

    public final Object createFromParcel(android.os.Parcel parcel)
    {
        // The byte argument only picks the package constructor, which delegates to the private
        // one.
        return new LockInfo(parcel, (byte)0);
    }

    public final Object[] newArray(int i)
    {
        return (new LockInfo[i]);
    }
}
