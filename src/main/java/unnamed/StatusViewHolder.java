/*
 * A plain holder of view references for one status display: a root layout, an image and five text
 * views, with no behavior.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class StatusViewHolder
{
    public RelativeLayout layoutRoot;

    public TextView statusText;

    public TextView mainStatusText;

    public ImageView homeImage;

    public TextView eventText;

    public TextView zoneNameText;

    public TextView detailText;
}
