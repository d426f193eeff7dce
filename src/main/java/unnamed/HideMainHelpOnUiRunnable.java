/*
 * Hides the splash help layout by setting it GONE, which also frees its space; SplashTimerTask
 * posts it to the UI thread once the connection is up.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

final class HideMainHelpOnUiRunnable
        implements Runnable
{

    HideMainHelpOnUiRunnable(SplashTimerTask splashtimertask)
    {
        task = splashtimertask;
    }

    public final void run()
    {
        task.activity.findViewById(R.id.lnrLayout_main_help).setVisibility(View.GONE);
    }

    private SplashTimerTask task;
}
