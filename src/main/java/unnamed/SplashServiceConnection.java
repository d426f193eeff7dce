/*
 * Binds the splash screen to the status service. Unlike the other screens, it registers with null
 * for the handler and for both status views. On disconnect it unregisters and clears the service
 * and connection fields; SplashTimerTask needs statusService to be non-null before it can leave
 * the splash.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SplashScreenActivity;

public final class SplashServiceConnection
    implements ServiceConnection
{

    public SplashServiceConnection(SplashScreenActivity splashscreenactivity)
    {
        activity = splashscreenactivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.statusService = ((ServiceBinder)ibinder).getService();
        activity.statusService.registerActivity(activity, null, null, null);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.statusService.unregisterActivity(activity);
        activity.statusService = null;
        activity.serviceConnection = null;
    }

    private SplashScreenActivity activity;
}
