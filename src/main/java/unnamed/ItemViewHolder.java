/*
 * Plain holder for one list row's layout and its title, detail and value text views.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public LinearLayout rowLayout;
    public TextView detailText;
    public TextView titleText;
    public TextView valueText;


}
