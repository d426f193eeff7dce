/*
 * Per-row view holder for the scan list: counts, position, layout and title.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScanRowHolder {
	
	public int itemCount;
	public int position;
	
	public LinearLayout rowLayout;
	public TextView titleView;

}
