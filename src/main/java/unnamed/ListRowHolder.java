package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Class ListRowHolder.
 */
public final class ListRowHolder {
    
    /** The index. */
    public int index;
    
    /** The text. */
    public TextView text;
    
    /** The layout. */
    public LinearLayout layout;
}
