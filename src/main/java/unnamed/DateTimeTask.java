/*
 * Timer task that, on each tick, hands the date/time refresh for a SecurityPage to a
 * DateTimeUpdater.
 */
package unnamed;

import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SecurityPage;

import java.util.TimerTask;

public final class DateTimeTask extends TimerTask
{
 SecurityPage page;

 public DateTimeTask(SecurityPage securityPage)
 {
  page = securityPage;
 }

 @Override
 public final void run()
 {
  ((TextView)page.findViewById(R.id.sec_txtVw_DateTimeText)).post(new DateTimeUpdater(this));
 }
}
