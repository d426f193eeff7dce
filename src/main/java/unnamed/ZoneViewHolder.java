/*
 * A plain holder for one zone row: its item view, container layout and list position.
 */
package unnamed;

import android.widget.LinearLayout;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZoneItemView;

public final class ZoneViewHolder
{
    public ZoneItemView zoneItemView;

    public LinearLayout container;

    public int position;
}
