/*
 * Binds the weather page to the status service. On connect it stores the service on the page,
 * gives it the sidebar icon view, and registers the page with its handler and two status text
 * views. It then requests the five-day forecast. On disconnect it unregisters the page and clears
 * the page's service and connection fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.WeatherPage;

public final class WeatherServiceConnection implements ServiceConnection
{

	private WeatherPage weatherPage;

	public WeatherServiceConnection(WeatherPage page)
	{
		weatherPage = page;
	}

	@Override
	public final void onServiceConnected(ComponentName arg0, IBinder arg1)
	{
		weatherPage.statusService = ((ServiceBinder) arg1).getService();
		weatherPage.statusService.sidebarIconView = (ImageView) weatherPage
				.findViewById(R.id.home_imgvw);
		weatherPage.statusService.registerActivity(weatherPage, weatherPage.handler,
				(TextView) weatherPage
						.findViewById(R.id.txtVw_status_text),
				(TextView) weatherPage
						.findViewById(R.id.sec_txtvw_MainStatusTxt));
		weatherPage.sendCommand(ScreenType.WEATHER_SCREEN,
				CommandType.GET_5DAYS_FORECAST, null);
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0)
	{
		// Unregistering has to come before statusService is nulled on the next line, or this call
		// would throw NullPointerException.
		weatherPage.statusService.unregisterActivity(weatherPage);
		weatherPage.statusService = null;
		weatherPage.serviceConnection = null;
	}
}
