/*
 * Click handler that passes a tap to HomePage.onAutomationClicked, but only once
 * StatusService.zwaveStatus has been set.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

public final class AutomationClickListener
  implements View.OnClickListener
{
    private HomePage page;

    public AutomationClickListener(HomePage page) {
    	this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
      // While that static status is still null, the tap is dropped and the user gets no message.
      if (StatusService.zwaveStatus != null)
        this.page.onAutomationClicked(view);
    }
  }
