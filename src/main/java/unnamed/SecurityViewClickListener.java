/*
 * Click listener that passes each click to SecurityPage.openZonesPage, along with the page and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

public final class SecurityViewClickListener
  implements View.OnClickListener
{
  private SecurityPage page;

  public SecurityViewClickListener(SecurityPage paramSecurityPage)
  {
    this.page = paramSecurityPage;
  }

  @Override
  public final void onClick(View paramView)
  {
    SecurityPage.openZonesPage(this.page, paramView);
  }
}
