/*
 * Holds the icon view for one security action row. The click listener reads the icon's Integer tag
 * to match the chosen action.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.IconTextView;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityActionsActivity;

public final class SecurityActionHolder
{
  public IconTextView icon;

  public SecurityActionHolder(SecurityActionsActivity activity)
  {
  }
}
