/*
 * Opens the traffic screen from the home page on each tap; unlike the messages listener, it sends
 * no command to the service first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Traffic;

public final class TrafficClickListener
  implements View.OnClickListener
{
    private HomePage page;

    public TrafficClickListener(HomePage page) {
    	this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
      // The home page serves as the Context for this explicit Intent.
      Intent intent = new Intent(this.page, Traffic.class);
      // No second traffic screen is started if one is already on top.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.page.startActivity(intent);
    }
  }
