package unnamed;

import android.widget.LinearLayout;

/**
 * Pairs a row layout with its label text.
 */
public final class RowView {

	/**
	 * Row view
	 */
	public LinearLayout container;
	/**
	 * Row label
	 */
	public String label;
}
