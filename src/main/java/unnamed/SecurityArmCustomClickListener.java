/*
 * Click listener that forwards every click to the security page's onArmCustomClicked, passing the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

public final class SecurityArmCustomClickListener
  implements View.OnClickListener
{
  private SecurityPage page;

  public SecurityArmCustomClickListener(SecurityPage paramSecurityPage)
  {
    this.page = paramSecurityPage;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.page.onArmCustomClicked(paramView);
  }
}
