package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

/**
 * Shows the main help layout on the UI thread when it is not already shown.
 */
final class ShowStatusViewRunnable
    implements Runnable
{
    ShowStatusViewRunnable(SplashTimerTask splashtimertask){
        task = splashtimertask;
    }

    public final void run()
    {
        if(!SplashScreenActivity.getMainHelpLayout(task.activity).isShown())
            SplashScreenActivity.getMainHelpLayout(task.activity).setVisibility(0);
    }

    private SplashTimerTask task;
}
