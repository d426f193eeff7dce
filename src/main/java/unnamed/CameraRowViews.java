/*
 * Plain holder for one row's layout, its name and value text views, and its position.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class CameraRowViews {
	public LinearLayout rowLayout;
	public TextView nameView;
	public TextView valueView;
	public int position;
}
