/*
 * Orders Integer values from largest to smallest: comparing 3 with 7 returns a positive value, so
 * 7 comes first. Arguments that are not Integers throw ClassCastException.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

import java.util.Comparator;

public final class ReverseIntegerComparator implements Comparator {
    public ReverseIntegerComparator(CreateEditSmartActionActivity activity) {
    }

    public final int compare(Object o1, Object o2) {
        return ((Integer) o2).compareTo((Integer) o1);
    }
}
