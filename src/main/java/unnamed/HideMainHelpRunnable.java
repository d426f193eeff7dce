/*
 * Sets the splash help layout to GONE; SplashTimerTask posts it to the UI thread when Wi-Fi is
 * found disabled, just before sending the error message.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

final class HideMainHelpRunnable
    implements Runnable
{
    HideMainHelpRunnable(SplashTimerTask splashtimertask){
        task = splashtimertask;
    }

    public final void run()
    {
            task.activity.findViewById(R.id.lnrLayout_main_help).setVisibility(View.GONE);
    }

    private SplashTimerTask task;
}
