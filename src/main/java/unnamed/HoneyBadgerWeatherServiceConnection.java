/*
 * Attaches HoneyBadgerWeatherActivity to the bound service, starts the first weather load, and
 * detaches the activity again on disconnect. On connection it keeps the service reference, gives
 * the service the sidebar image view, and registers the activity with its updateHandler and status
 * text views. It then sends GET_HB_WEATHER_DATA with the same device number and parameters that
 * the weather handler resends on a weather module broadcast.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerWeatherActivity;

/**
 * The Class HoneyBadgerWeatherServiceConnection.
 */
public final class HoneyBadgerWeatherServiceConnection implements ServiceConnection {

    /**
     * Instantiates a new simple service connection.
     *
     * @param activity
     *            the activity
     */
    public HoneyBadgerWeatherServiceConnection(
            final HoneyBadgerWeatherActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity.
     */
    private HoneyBadgerWeatherActivity activity;

    /*
     * (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName,
     * android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(final ComponentName arg0,
            final IBinder arg1) {
        // The binder is cast to ServiceBinder, so a binder of any other type makes this throw.
        this.activity.statusService = ((ServiceBinder) arg1).getService();
        this.activity.statusService.sidebarIconView =
            (ImageView) this.activity.findViewById(R.id.home_imgvw);
        this.activity.statusService.registerActivity(this.activity, this.activity.updateHandler,
                (TextView) this.activity.findViewById(R.id.txtVw_status_text),
                (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));

        // Get the weather forecast data
        String[] params =
            { Integer.toString(HoneyBadgerWeatherActivity.getDeviceNumber(this.activity)), "13", "6" };
        // Sent only after registration, so the activity is already attached to the service when
        // the request goes out.
        this.activity.sendCommand(ScreenType.HONEYBADGER_WEATHER_SCREEN,
                CommandType.GET_HB_WEATHER_DATA, params);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content
     * .ComponentName)
     */
    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // Unregisters while statusService is still set; nulling it first would make this call
        // throw.
        this.activity.statusService.unregisterActivity(this.activity);
        // Both references are cleared afterwards, so later code sees the activity as unbound.
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
