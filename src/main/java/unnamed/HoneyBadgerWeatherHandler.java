/*
 * Receives weather messages for HoneyBadgerWeatherActivity and drives a two-step forecast load. A
 * weather data reply stores the ScheduleGroup and, if it is enabled, sends one time conversion
 * request per entry. Each conversion reply is drawn at the activity's forecastIndex, which then
 * moves on by one, so replies fill slots in arrival order. A broadcast for a weather module resets
 * forecastIndex to 0 and asks for the data again, restarting the cycle. Last-update times and
 * errors are shown directly, null payloads are dropped and exceptions are only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerWeatherActivity;

/**
 * The Class HoneyBadgerWeatherHandler.
 */
public final class HoneyBadgerWeatherHandler extends Handler {
    
    /** The activity. */
    private HoneyBadgerWeatherActivity activity;
    
    /**
     * Instantiates a new honey badger weather handler.
     *
     * @param activity the activity
     */
    public HoneyBadgerWeatherHandler(
            final HoneyBadgerWeatherActivity activity) {
        // The no-argument Handler constructor binds this handler to the looper of the creating
        // thread.
        super();
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message message) {
        // One try wraps the dispatch, so a wrong payload type or a failing call is logged instead
        // of propagating.
        try {
            
            // Check if the message is valid
            if (message.obj == null) {
                // Dropped before dispatch, so each branch may cast obj without a null check.
                return;
            }
            
            // Process complete event
            if (message.what == CommandType.GET_HB_WEATHER_DATA.getCode()) {
                
                // Get the weather forecast data
                HoneyBadgerWeatherActivity.setWeatherData(this.activity,
                        (ScheduleGroup) message.obj);
                // When the group is not enabled, no conversion requests go out and the activity is
                // told the retrieval failed instead.
                if (HoneyBadgerWeatherActivity.getWeatherData(this.activity).enabled) {
                    DebugLog.info(
                            "Optimus:HoneyBadgerWeatherActivity",
                            "weatherForecastGroupObj.weatherForecastList"
                            + HoneyBadgerWeatherActivity.getWeatherData(this.activity).
                            entries.length);
                    
                    // Process each day
                    for (ScheduleEntry weatherData : HoneyBadgerWeatherActivity
                            .getWeatherData(this.activity).entries) {
                        // Only the first slot is tested, on every pass; if it is null, the
                        // forecast is reset and the method returns before any request is sent.
                        if (HoneyBadgerWeatherActivity.getWeatherData(this.activity).
                                entries[0] == null) {
                            HoneyBadgerWeatherActivity.resetForecast(this.activity);
                            return;
                        }
                        
                        // Get the converted time
                        String[] params =
                            { weatherData.description };
                        // Each entry's description is the only parameter. With forecastIndex at 0
                        // and five entries, five requests go out, and their replies are drawn in
                        // slots 0 to 4.
                        this.activity.sendCommand(
                                ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
                                CommandType.GET_SOLAR_CONVERTEDTIME, params);
                    }
                } else {
                    HoneyBadgerWeatherActivity.showRetrievalFailed(this.activity, true);
                }
                
            // Process converted time
            } else if (message.what == CommandType.GET_SOLAR_CONVERTEDTIME
                    .getCode()) {
                PanelTime weatherForecastDateTime = (PanelTime) message.obj;
                DebugLog.info("Optimus:HoneyBadgerWeatherActivity",
                        "GET_SOLAR_CONVERTEDTIME weathercount"
                        + this.activity.forecastIndex);
                // The slot comes from forecastIndex, not from the reply, so slots follow the order
                // in which replies arrive.
                this.activity
                        .showForecast(weatherForecastDateTime.dateText,
                                this.activity.forecastIndex);
                // Incremented only after drawing, so the next reply goes to the following slot.
                this.activity.forecastIndex++;
                
            // Process last update time
            } else if (
                    message.what == CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME.getCode()) {
                PanelTime weatherForecastLastUpdateDateTime = (PanelTime) message.obj;
                // The last-update reply supplies dateTimeText, whereas forecast replies supply
                // dateText.
                HoneyBadgerWeatherActivity.showLastUpdateTime(this.activity,
                        weatherForecastLastUpdateDateTime.dateTimeText);
                
            // Process error event
            } else if (message.what == CommandType.ERROR.getCode()) {
                
                // Display error message
                NameHolder data = (NameHolder) message.obj;
                this.activity.showAlert(
                        this.activity.getString(R.string.strv_error), data.name);
                
            // Process broadcast event
            } else if (message.what == CommandType.STATUS_BROADCAST.getCode()) {
                
                // Get the weather forecast status
                StatusBroadcast data = (StatusBroadcast) message.obj;
                // Only a module update whose type is WEATHER triggers a refetch; other broadcasts
                // are ignored.
                if (data.moduleUpdated && data.moduleInfo.moduleType == AccessMode.WEATHER) {
                    
                    // Get the weather forecast data, as the service connection first asks for it
                    String[] params = { Integer.toString(
                            HoneyBadgerWeatherActivity.getDeviceNumber(this.activity)), "13", "6" };
                    // Reset before the new request so the fresh conversion replies start drawing
                    // at slot 0 again.
                    this.activity.forecastIndex = 0;
                    this.activity.sendCommand(ScreenType.HONEYBADGER_WEATHER_SCREEN,
                            CommandType.GET_HB_WEATHER_DATA, params);
                }
            }
        } catch (Exception ex) {
            
            // Print exception message
            DebugLog.logException(
                    "Optimus:HoneyBadgerWeatherActivity", "Exception", ex);
        }
    }
}
