/*
 * Refreshes the alert dialog's message once, showing the severe-weather text in red when the
 * activity reports severe weather and the monitoring alert message otherwise. Unlike the timer's
 * refresh, it never starts the text alert or resets the counter.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;

public final class UpdateStatusTextRunnable
implements Runnable
{		
	private CustomDialogActivity activity;
	
	public UpdateStatusTextRunnable(CustomDialogActivity ac){
		activity = ac;
	}
	@Override
	public final void run()
  {
    // Color is set only in this branch, so the monitoring message keeps the view's existing color,
    // including red if it was set earlier.
    if (CustomDialogActivity.isSevereWeather(activity))
    {
    	CustomDialogActivity.getMessageView(activity).setText(StatusService.severeWeatherText);
    	CustomDialogActivity.getMessageView(activity).setTextColor(activity.getResources().getColor(R.color.red));
    }
    else
    {
    	CustomDialogActivity.getMessageView(activity).setText(StatusService.monitorAlertMessage);
    }
    boolean active = StatusService.severeWeatherAlert.active;
  }
}
