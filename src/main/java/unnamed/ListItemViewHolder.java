/*
 * Holds one list row's position, two text views and its container layout.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemViewHolder {
    public Integer position;
    public TextView primaryText;
    public TextView secondaryText;
    public LinearLayout layout;
}
