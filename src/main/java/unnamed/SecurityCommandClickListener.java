/*
 * Click listener that forwards each click, with the clicked view, to the security page's
 * onCommandClicked handler.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

public final class SecurityCommandClickListener
  implements View.OnClickListener
{
  private SecurityPage page;

  public SecurityCommandClickListener(SecurityPage paramSecurityPage)
  {
    this.page = paramSecurityPage;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.page.onCommandClicked(paramView);
  }
}
