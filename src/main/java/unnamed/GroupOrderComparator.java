/*
 * Orders scene items by ascending category, and within one category by descending type.
 */
package unnamed;

import java.util.Comparator;

public final class GroupOrderComparator implements Comparator
{
    public GroupOrderComparator()
    {
        super();
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        SceneItem addp1 = (SceneItem)lhs;
        SceneItem addp2 = (SceneItem)rhs;

        // E.g. two items in category 2 with types 3 and 5 give 5 - 3 = 2, so the type-5 item sorts
        // first.
        return addp1.category.intValue() <= addp2.category.intValue()
            ? addp1.category.intValue() >= addp2.category.intValue()
            ? addp2.type - addp1.type
            : -1
            : 1;
    }
}
