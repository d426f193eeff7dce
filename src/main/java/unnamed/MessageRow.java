package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one message row; callers fill the fields.
 */
public final class MessageRow {
	public LinearLayout container;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView icon;
}
