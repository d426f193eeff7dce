/*
 * Holds the views of one smart action row so they are looked up once and reused; the activity
 * argument is ignored.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SmartActionListActivity;

public final class ListItemHolder
{
    public ToggleButton enableToggle;
    public TextView titleText;
    /**
     * Index of the row these views currently show.
     */
    public int position;
    public LinearLayout footer;
    public TextView subtitleText;
    public LinearLayout container;
    public LinearLayout header;

    public ListItemHolder(SmartActionListActivity smartactionlistactivity)
    {
    }

}
