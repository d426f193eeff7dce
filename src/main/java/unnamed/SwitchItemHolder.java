package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the icon, label and container views of one switch item for reuse.
 */
public final class SwitchItemHolder
{
    public ImageView icon;
    public LinearLayout container;
    public TextView label;
}
