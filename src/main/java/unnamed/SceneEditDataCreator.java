/*
 * Creator behind SceneEditData.CREATOR: it builds SceneEditData through its public parcel
 * constructor and allocates typed arrays.
 */
package unnamed;

final class SceneEditDataCreator
    implements android.os.Parcelable.Creator
{

    SceneEditDataCreator()
    {
    }

    public final Object createFromParcel(android.os.Parcel parcel)
    {
        return new SceneEditData(parcel);
    }

    public final Object[] newArray(int i)
    {
        return (new SceneEditData[i]);
    }
}
