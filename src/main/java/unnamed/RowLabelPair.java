/*
 * Plain holder grouping a row layout and its single label view.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowLabelPair {
	public LinearLayout rowLayout;
	public TextView labelView;
}
