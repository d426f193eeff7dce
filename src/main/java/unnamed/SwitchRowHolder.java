package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one switch row together with the position it currently shows.
 */
public final class SwitchRowHolder
{
    public LinearLayout container;
    public TextView title;
    public int position;
    public ImageView icon;
}
