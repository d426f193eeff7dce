/*
 * Creator behind SceneItem.CREATOR: it rebuilds a SceneItem from a parcel and allocates SceneItem
 * arrays.
 */
package unnamed;

final class SceneItemCreator
    implements android.os.Parcelable.Creator
{

    SceneItemCreator()
    {
    }

    public final Object createFromParcel(android.os.Parcel parcel)
    {
        // The byte argument only selects the package constructor, which delegates to the private
        // one.
        return new SceneItem(parcel, (byte)0);
    }

    public final Object[] newArray(int i)
    {
        return (new SceneItem[i]);
    }
}
