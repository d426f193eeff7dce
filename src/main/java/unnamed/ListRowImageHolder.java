package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Class ListRowImageHolder.
 */
public final class ListRowImageHolder {
    
    /** The layout. */
    public LinearLayout layout;
    
    /** The text. */
    public TextView text;
    
    /** The icon. */
    public ImageView icon;
}
