/*
 * Click handler that passes a tap to HomePage.onSecurityClicked only once
 * StatusService.panelConfig is set.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

public final class SecurityClickListener
  implements View.OnClickListener
{
    private HomePage page;

    public SecurityClickListener(HomePage page) {
    	this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
      // A tap made while the static config is still null is ignored.
      if (StatusService.panelConfig != null)
        this.page.onSecurityClicked(view);
    }
  }
