/*
 * Runs on the UI thread, posted by the status timer task on each of its runs, and refreshes the
 * alert dialog's message. When the activity reports severe weather, it shows the severe-weather
 * text in red; otherwise it shows the monitoring alert message. Outside timeout mode, if the
 * status service's matching shown flag is set, it starts the text alert, marks it active and
 * resets the counter the timer uses to repeat or escalate.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;

final class ScreenUpdateRunnable
  implements Runnable
{
  private StatusTimerTask owner;

  ScreenUpdateRunnable(StatusTimerTask paramStatusTimerTask) {
    owner = paramStatusTimerTask;
  }
  
  @Override
  public final void run()
  {
    // Text color is set only in this branch, so in the other branch the view keeps whatever color
    // it had before.
    if (CustomDialogActivity.isSevereWeather(owner.activity))
    {
        CustomDialogActivity.getMessageView(owner.activity).setText(StatusService.severeWeatherText);
        CustomDialogActivity.getMessageView(owner.activity).setTextColor(owner.activity.getResources().getColor(
      		R.color.red));
      if ((!CustomDialogActivity.isTimeoutMode(owner.activity)) && (StatusService.severeWeatherShown))
      {
    	  CustomDialogActivity.startTextAlert(owner.activity);
    	  CustomDialogActivity.setAlertActive(owner.activity, true);
    	  // A zero counter restarts the timer's count toward the activity's max counter, where the
    	  // severe-weather cycle restarts.
    	  CustomDialogActivity.setCounter(owner.activity, 0);
      }
    }
    else
    {
    	CustomDialogActivity.getMessageView(owner.activity).setText(StatusService.monitorAlertMessage);
      if ((!CustomDialogActivity.isTimeoutMode(owner.activity)) && (StatusService.monitorAlertShown))
      {
    	  CustomDialogActivity.startTextAlert(owner.activity);
    	  CustomDialogActivity.setAlertActive(owner.activity, true);
    	  // A zero counter restarts the timer's count toward the prompt at each multiple of 7 and
    	  // the escalation at 15.
    	  CustomDialogActivity.setCounter(owner.activity, 0);
      }
    }
  }
}
