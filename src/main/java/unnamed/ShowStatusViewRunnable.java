/*
 * Makes the splash help layout visible if it is not already on screen; SplashTimerTask posts it on
 * each tick while discovery runs.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

final class ShowStatusViewRunnable
    implements Runnable
{
    ShowStatusViewRunnable(SplashTimerTask splashtimertask){
        task = splashtimertask;
    }

    public final void run()
    {
        // isShown is also false when an ancestor is hidden, and in that case the layout is set
        // VISIBLE again.
        if(!SplashScreenActivity.getMainHelpLayout(task.activity).isShown())
            SplashScreenActivity.getMainHelpLayout(task.activity).setVisibility(View.VISIBLE);
    }

    private SplashTimerTask task;
}
