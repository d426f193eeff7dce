/*
 * Plain holder pairing a row layout with one label text view.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowLabelHolder {
	public LinearLayout rowLayout;
	public TextView labelView;
}
