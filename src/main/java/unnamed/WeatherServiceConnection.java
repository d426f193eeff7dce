package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.WeatherPage;

/**
 * Binds the weather page to the status service and requests the forecast as soon as the service is
 * available.
 */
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
		weatherPage.service = ((ServiceBinder) arg1).getService();
		weatherPage.service.sidebarIconView = (ImageView) weatherPage
				.findViewById(R.id.home_imgvw);
		// Attaches with the page's handler so replies reach WeatherHandler; the status views must
		// exist in the current layout.
		weatherPage.service.registerActivity(weatherPage, weatherPage.handler29,
				(TextView) weatherPage
						.findViewById(R.id.txtVw_status_text),
				(TextView) weatherPage
						.findViewById(R.id.sec_txtvw_MainStatusTxt));
		weatherPage.sendRequest(ScreenType.WEATHER_SCREEN,
				CommandType.GET_5DAYS_FORECAST, null);
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0)
	{
		// Detach before clearing the reference; service must still be non-null here.
		weatherPage.service.unregisterActivity(weatherPage);
		weatherPage.service = null;
		weatherPage.serviceClient = null;
	}
}
