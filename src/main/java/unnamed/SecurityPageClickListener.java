/*
 * Click listener that passes each click to SecurityPage.openSystemPage, along with the page and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

public final class SecurityPageClickListener
  implements View.OnClickListener
{
  private SecurityPage page;

  public SecurityPageClickListener(SecurityPage paramSecurityPage)
  {
    this.page = paramSecurityPage;
  }

  @Override
  public final void onClick(View paramView)
  {
    SecurityPage.openSystemPage(this.page, paramView);
  }
}
