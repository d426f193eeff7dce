package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views and position of one news row; callers fill the fields.
 */
public final class NewsRow {
	public int position;
	public LinearLayout container;
	public TextView titleText;
	public TextView subtitleText;
}
