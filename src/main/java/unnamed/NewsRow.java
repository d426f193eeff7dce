/*
 * Plain holder for one news row's index, layout, date view and short-text view.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class NewsRow {
	public int index;
	public LinearLayout layout;
	public TextView date;
	public TextView shortNews;
}
