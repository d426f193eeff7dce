/*
 * On each timer tick, checks how far the splash screen has got. Once the service reports a
 * CONNECTED or NONCOMPATIBLE state and is bound, it hides the help, hands off to the home page if
 * discovery was running, and closes the splash. Otherwise it refreshes the status text from the
 * service. When Wi-Fi is disabled outside a restart, it reports the missing connection once. It
 * reads static state on StatusService and the activity's discovery and connection-lost flags.
 */
package unnamed;

import android.os.HandlerThread;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask
{

    public SplashTimerTask(SplashScreenActivity splashscreenactivity)
    {
        super();
        activity = splashscreenactivity;
    }

    public final void run()
    {
        // A NONCOMPATIBLE state also ends the splash screen, just as CONNECTED does, once the
        // service is bound to open the home page.
        if((StatusService.connectionState == ConnectionState.CONNECTED || StatusService.connectionState == ConnectionState.NONCOMPATIBLE) && activity.statusService != null)
        {
            activity.runOnUiThread(new HideMainHelpOnUiRunnable(this));
            // statusService is checked again because a disconnect on another thread can clear it
            // between the two checks.
            if(SplashScreenActivity.isDiscovering(activity) && activity.statusService != null)
            {
                SplashScreenActivity.stopDiscovering(activity, false);
                activity.statusService.openHomePage();
            }
            try
            {
                // Waits 50 ms after posting the hide step before closing; an interrupt is only
                // logged, and closing goes ahead.
                Thread.sleep(50L);
            }
            catch(InterruptedException interruptedexception)
            {
                DebugLog.logException("Optimus:SplashScreenActivity", "InterruptedException", interruptedexception);
            }
            SplashScreenActivity.closeScreen(activity);
        } else
        {
            // While discovering, each tick shows the help view, sets up the message handler on
            // uiThread's looper, then sends the status.
            if(SplashScreenActivity.isDiscovering(activity))
            {
                activity.runOnUiThread(new ShowStatusViewRunnable(this));
                if(!StatusService.wifiStatusText.equals(""))
                    SplashScreenActivity.setStatusText(activity, StatusService.wifiStatusText);
                SplashScreenActivity.setMessageHandler(activity, new SplashMessageHandler(activity, ((HandlerThread)activity.uiThread).getLooper()));
                activity.sendStatusMessage(SplashScreenActivity.getStatusText(activity));
                activity.sendUpdateMessage(SplashScreenActivity.getStatusText(activity));
            }
            if(StatusService.wifiState == WifiState.WIFI_DISABLED && !StatusService.wifiRestarting && !SplashScreenActivity.isConnectionLost(activity))
            {
                // The flag is set first, so later ticks skip this branch and the error is sent
                // only once.
                SplashScreenActivity.markConnectionLost(activity, true);
                activity.runOnUiThread(new HideMainHelpRunnable(this));
                // The text has the form "app name-no Wi-Fi text", the title-body form that
                // SplashMessageHandler splits on the dash for code 2.
                activity.sendErrorMessage((new StringBuilder(String.valueOf(activity.getString(R.string.strv_app_name)))).append("-").append(activity.getString(R.string.strv_no_wifi_connection)).toString());
            } else
            {
                if(!StatusService.wifiStatusText.equals("") && !StatusService.wifiStatusText.equals(SplashScreenActivity.getStatusText(activity)));
                // In this branch the status text is replaced by the service text on every tick,
                // even when that text is empty, and is then sent as an update.
                SplashScreenActivity.setStatusText(activity, StatusService.wifiStatusText);
                activity.sendUpdateMessage(SplashScreenActivity.getStatusText(activity));
            }
        }
    }

    SplashScreenActivity activity;
}
