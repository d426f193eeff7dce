/*
 * Holds one smart action's data for the list screen: ids, name and sort order, its linked records
 * and its last run result. Instances are ordered by sortOrder, highest first.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

public final class SmartActionInfo
    implements Comparable
{

    /**
     * Both constructors ignore their arguments, and every new entry starts as NOT_STARTED.
     */
    private SmartActionInfo(SmartActionListActivity smartactionlistactivity)
    {
        state = ActionResult.NOT_STARTED;
    }

    public SmartActionInfo(SmartActionListActivity smartactionlistactivity, byte byte1)
    {
        this(smartactionlistactivity);
    }

    // Sorts by descending sort order
    public final int compareTo(Object obj)
    {
        // Example: a.sortOrder 2 and b.sortOrder 5 give a.compareTo(b) = 3, so b sorts first.
        return ((SmartActionInfo)obj).sortOrder - sortOrder;
    }

    public int actionId;
    public int sortOrder;
    public String name;
    public int groupId;
    public int deviceId;
    public LockInfo schedule;
    public SecurityActionType result;
    public SceneAction trigger;
    public DeviceState condition;
    public ActionItem device;
    public ActionDetails detail;
    public String currentState;
    public ActionResult state;

    
}
