/*
 * Holds the views of one message row, namely its layout, title, time stamp and state icon, as
 * plain public fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MessageRow {
	public LinearLayout layout;
	public TextView titleView;
	public TextView timeStampView;
	public ImageView stateIcon;
}
