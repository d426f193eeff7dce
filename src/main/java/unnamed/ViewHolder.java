/*
 * Groups an icon, container and label view; the constructor sets nothing, so callers fill these
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {
    public ImageView icon;
    public LinearLayout container;
    public TextView label;
    
    public ViewHolder(){
    	
    }
}
