package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the title, subtitle, icon and container views of one status row so the row can be reused.
 */
public final class StatusRowHolder
{
    public TextView titleText;
    public ImageView icon;
    public TextView subtitleText;
    public LinearLayout container;
}
