/*
 * Timer task that drives the alert dialog's repeated sounds, spoken prompts and escalation. Each
 * run posts a screen refresh to the UI thread and shows the dialog if an alert is already in
 * progress. It then uses the activity's last tick time and counter to decide whether to replay a
 * sound. In timeout mode it repeats on fixed intervals; otherwise it counts ticks, prompting every
 * seventh one and escalating or restarting the cycle when the counter hits its limit.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomDialogActivity;

import java.util.Date;
import java.util.TimerTask;

public final class StatusTimerTask
extends TimerTask
{
	CustomDialogActivity activity;
	
	public StatusTimerTask(CustomDialogActivity a){
		activity = a;
	}

  @Override
  public final void run()
  {
    // A TimerTask runs on the timer's own thread while views may only be touched on the UI thread,
    // so the refresh is posted through the message view.
    CustomDialogActivity.getMessageView(activity).post(new ScreenUpdateRunnable(this));
    long t = new Date().getTime();
    if (StatusService.alertInProgress)
    {
      CustomDialogActivity.showDialog(activity);
    }
    if (CustomDialogActivity.isTimeoutMode(activity))
    {
      if (CustomDialogActivity.isSevereWeather(activity))
      {
        // A zero tick time marks the first pass, which only records the time and plays no sound,
        // so the first repeat comes one repeat interval later.
        if ((CustomDialogActivity.getLastTickTime(activity) == 0L)
            || (t - CustomDialogActivity.getLastTickTime(activity) >= CustomDialogActivity.getRepeatInterval(activity)))
        {
          if ((activity.statusService != null) && (CustomDialogActivity.getLastTickTime(activity) != 0L))
          {
            activity.statusService.setSound(CustomDialogActivity.getAlertCommand(activity), new int[0]);
          }
          CustomDialogActivity.setLastTickTime(activity, t);
        }
      }
      else if ((CustomDialogActivity.getLastTickTime(activity) == 0L)
          || (t - CustomDialogActivity.getLastTickTime(activity) >= 6800L))
      {
        // Example: with the tick recorded at 10,000 ms, runs before 16,800 ms stay silent. The
        // first run at or after that time plays the sound, speaks the cancel text and moves the
        // tick time forward.
        if ((activity.statusService != null) && (CustomDialogActivity.getLastTickTime(activity) != 0L))
        {
          activity.statusService.setSound(2, new int[0]);
          activity.statusService.startTextToSpeech(StatusService.cancelAlertText, false);
        }
        CustomDialogActivity.setLastTickTime(activity, t);
      }
    }
    else
    {
      // This method sets the tick time only in the severe-weather branch below. So outside severe
      // weather, once this condition holds, the counter rises on every run.
      if ((CustomDialogActivity.getLastTickTime(activity) == 0L)
          || (t - CustomDialogActivity.getLastTickTime(activity) >= 1000L))
      {
        CustomDialogActivity.setCounter(activity, CustomDialogActivity.getCounter(activity) + 1);
        // Repeats the cancel prompt every seventh tick
        if ((CustomDialogActivity.getCounter(activity) % 7 == 0) && (!CustomDialogActivity.isSevereWeather(activity))
            && (activity.statusService != null))
        {
          // As in the other branches, statusService is null-checked here.
          activity.statusService.setSound(2, new int[0]);
          activity.statusService.startTextToSpeech(StatusService.cancelAlertText, false);
        }
      }
      if (CustomDialogActivity.isSevereWeather(activity)
          && ((CustomDialogActivity.getLastTickTime(activity) == 0L)
          || (t - CustomDialogActivity.getLastTickTime(activity) >= CustomDialogActivity.getRepeatInterval(activity))))
      {
        if ((activity.statusService != null) && (CustomDialogActivity.getLastTickTime(activity) != 0L))
        {
          activity.statusService.setSound(CustomDialogActivity.getAlertCommand(activity), new int[0]);
        }
        CustomDialogActivity.setLastTickTime(activity, t);
      }
      // Example outside severe weather: a prompt plays when the counter reaches 7 and again at 14,
      // and at 15 the counter is reset and the alert escalates. In severe weather the counter runs
      // to the activity's max counter instead, and then the cycle restarts.
      if (CustomDialogActivity.isSevereWeather(activity)
          && (CustomDialogActivity.getCounter(activity) == CustomDialogActivity.getMaxCounter(activity)))
      {
        DebugLog.logError("Optimus:CustomDialogActivity", "MCounter: " + CustomDialogActivity.getCounter(activity));
        CustomDialogActivity.setCounter(activity, 0);
        CustomDialogActivity.restartCycle(activity);
      }
      else if ((CustomDialogActivity.getCounter(activity) == 15) && (!CustomDialogActivity.isSevereWeather(activity)))
      {
        // No response after 15 ticks: escalate the alert
        CustomDialogActivity.setCounter(activity, 0);
        StatusService.alertInProgress = true;
        CustomDialogActivity.showDialog(activity);
      }
    }
  }
}
