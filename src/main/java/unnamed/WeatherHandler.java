/*
 * Reacts to messages for the weather page by comparing msg.what with command type values, and
 * drops messages whose obj is null. A five-day forecast reply is stored on the page. If the
 * forecast is disabled the view is cleared; otherwise it is drawn, its last-update time is
 * requested and it is filled in. The time reply then sets the last-updated text, and a broadcast
 * saying the weather module changed requests the forecast again. Errors show an alert, and any
 * exception is logged and dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.WeatherPage;

public final class WeatherHandler extends Handler
{

	private WeatherPage weatherPage;

	public WeatherHandler(WeatherPage activity)
	{
		weatherPage = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			if (msg.obj != null)
			{
				if (msg.what == CommandType.GET_5DAYS_FORECAST.getValue())
				{
					WeatherPage.setForecast(weatherPage, (ScheduleGroup) msg.obj);
					if (WeatherPage.getForecast(weatherPage).enabled == false)
					{
						WeatherPage.clearForecastView(weatherPage,
								true);
					}
					else
					{
						WeatherPage.updateForecastView(weatherPage,
								true);
						// The forecast's name is the only argument of the last-update request.
						String[] reqArgs = {WeatherPage.getForecast(weatherPage).name};
						weatherPage.sendCommand(ScreenType.Main_HOME_SCREEN,
								CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME, reqArgs);
						WeatherPage.populateForecast(weatherPage);
					}
				}
				else if (msg.what == CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME.getValue())
				{
					PanelTime currPanelTime = (PanelTime) msg.obj;
					WeatherPage.setLastUpdated(weatherPage,
							currPanelTime.dateTimeText);
				}
				else if (msg.what == CommandType.ERROR.getValue())
				{
					// The alert body is the error object's name field.
					NameHolder errObj = (NameHolder) msg.obj;
					weatherPage.showAlert(
							weatherPage.getString(R.string.strv_error),
							errObj.name);
				}
				else if (msg.what == CommandType.STATUS_BROADCAST.getValue())
				{
					StatusBroadcast status = (StatusBroadcast) msg.obj;
					// Only broadcasts that flag a module update and name the weather module cause
					// a new forecast request; any other broadcast is ignored.
					if (status.moduleUpdated)
					{
						if (status.moduleInfo.moduleType == AccessMode.WEATHER)
						{
							weatherPage
									.sendCommand(ScreenType.WEATHER_SCREEN,
											CommandType.GET_5DAYS_FORECAST, null);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			DebugLog.logException("Optimus:WeatherPage", "Exception", e);
		}
	}
}
