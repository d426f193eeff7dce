/*
 * Shows a weather forecast in five slots, each a StatusViewHolder built in onCreate from the
 * hb_weather_page layout. Forecast data arrives as a ScheduleGroup stored through setWeatherData.
 * showForecast then fills one slot from an entry, turning its repeat value into a drawable through
 * iconMap and its description into a formatted date. Other code reaches private state through the
 * static accessors, which take the activity as an argument, and a status service, when present,
 * receives updateHandler in onResume. onCreate must run before any slot method, because the slots
 * and the icon map are empty until then, and onDestroy clears the map again.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import unnamed.DayType;
import unnamed.DebugLog;
import unnamed.HoneyBadgerWeatherHandler;
import unnamed.HoneyBadgerWeatherServiceConnection;
import unnamed.StatusViewHolder;
import unnamed.ScheduleGroup;

public class HoneyBadgerWeatherActivity extends PageActivity {
    public int forecastIndex;
    /**
     * Index of the device the page was opened for, read from the "device_number" intent extra in
     * onCreate; getIntExtra gives 0 when the extra is absent.
     */
    private int deviceNumber = 0;
    /**
     * Slots 0 to 3 each get a date text view in onCreate; slot 4 is given no mainStatusText, so
     * only its layout, image and two temperature texts are set.
     */
    private StatusViewHolder forecastViews[] = new StatusViewHolder[5];
    /**
     * Starts as an empty group so the field is never null before data is stored; showForecast
     * reads entries from whatever group was last set.
     */
    private ScheduleGroup weatherData;
    /**
     * Raw map from DayType to Integer drawable id, so showForecast has to cast what it looks up;
     * filled in onCreate and cleared and set to null in onDestroy.
     */
    private HashMap iconMap;
    /**
     * The degree sign, appended to slot 0's temperature before the F, e.g. 72 becomes "72°F".
     */
    private final String degreeSymbol = Character.toString('\u00B0');
    /**
     * Empty until onCreate loads the retrieval-failed string; showRetrievalFailed shows whatever
     * is held here at the time.
     */
    private String failureText;
    /**
     * Passed to statusService.registerActivity in onResume together with this activity and two
     * status text views.
     */
    public Handler updateHandler;

    /**
     * Field setup is done here rather than in onCreate, so weatherData, iconMap and updateHandler
     * exist before the view is built; the handler is constructed with this activity.
     */
    public HoneyBadgerWeatherActivity() {
        weatherData = new ScheduleGroup();
        failureText = "";
        iconMap = new HashMap();
        updateHandler = new HoneyBadgerWeatherHandler(this);
    }

    public static ScheduleGroup getWeatherData(HoneyBadgerWeatherActivity activity) {
        return activity.weatherData;
    }

    /**
     * Sets the last-update label to the strv_updated string, then three spaces, then the time
     * exactly as passed in, and makes the label visible.
     */
    public static void showLastUpdateTime(HoneyBadgerWeatherActivity activity, String time) {
        TextView view = (TextView) activity.findViewById(R.id.weather_txtVw_LastUpdateTime);
        view.setText(new StringBuilder(String.valueOf(activity.getString(R.string.strv_updated))).append("   ")
                .append(time).toString());
        view.setVisibility(View.VISIBLE);
    }

    public static void setWeatherData(HoneyBadgerWeatherActivity activity, ScheduleGroup data) {
        activity.weatherData = data;
    }

    /**
     * Turns slot 0 into an error display: the slot and its date text stay visible while the icon,
     * temperature and detail views are hidden, the grid background is removed, and the date text
     * shows failureText. In slot 0 statusText is the same view as detailText and eventText is the
     * same as zoneNameText, so the later INVISIBLE call wins over the earlier GONE for that view.
     */
    public static void showRetrievalFailed(HoneyBadgerWeatherActivity activity, boolean flag) {
        activity.forecastViews[0].layoutRoot.setVisibility(View.VISIBLE);
        activity.forecastViews[0].mainStatusText.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.weather_lnrLayoutHor_Grid).setBackgroundResource(0);
        activity.forecastViews[0].statusText.setVisibility(View.GONE);
        activity.forecastViews[0].homeImage.setVisibility(View.INVISIBLE);
        activity.forecastViews[0].eventText.setVisibility(View.INVISIBLE);
        activity.forecastViews[0].zoneNameText.setVisibility(View.INVISIBLE);
        activity.forecastViews[0].detailText.setVisibility(View.INVISIBLE);
        activity.forecastViews[0].mainStatusText.setText(activity.failureText);
    }

    // The fifth slot has no date view, so only the first four slots are reset.
    public static void resetForecast(HoneyBadgerWeatherActivity activity) {
        // Each slot that is reset gets "na" in its date, temperature and detail texts and the
        // sunny icon as a placeholder.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                activity.forecastViews[0].mainStatusText.setText("na");
                activity.forecastViews[0].homeImage.setImageResource(R.drawable.sunny);
                activity.forecastViews[0].detailText.setText("na");
                activity.forecastViews[0].zoneNameText.setText("na");
            } else {
                activity.forecastViews[i].mainStatusText.setText("na");
                activity.forecastViews[i].homeImage.setImageResource(R.drawable.sunny);
                activity.forecastViews[i].detailText.setText("na");
                activity.forecastViews[i].zoneNameText.setText("na");
            }
        }
    }

    public static int getDeviceNumber(HoneyBadgerWeatherActivity activity) {
        return activity.deviceNumber;
    }

    /**
     * Overrides the PageActivity hook and returns a connection constructed with this activity.
     */
    @Override
    protected final ServiceConnection createServiceConnection() {
        return new HoneyBadgerWeatherServiceConnection(this);
    }

    /**
     * Fills one slot from weatherData.entries[index]. The index must be 0 to 4 and must also be
     * within days. dateText is overwritten on slot 0 by the description.
     */
    public final void showForecast(String dateText, int index) {
        // Logs the length of the weather image array next to the index; the typed array is read
        // here only for that length.
        DebugLog.info("Optimus:HoneyBadgerWeatherActivity",
                "imgs length" + getResources().obtainTypedArray(R.array.str_arr_weather_imgs).length() + "index" + index);
        // The entry's description holds epoch seconds as text, and multiplying by 1000 gives
        // milliseconds, e.g. "1700000000" becomes 1700000000000. A non-numeric description makes
        // parseLong throw NumberFormatException.
        long millis = Long.parseLong(weatherData.entries[index].description) * 1000L;
        DebugLog.debug("Optimus:HoneyBadgerWeatherActivity", "timeInMiliseconds.." + millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        // Setting the calendar's zone keeps its instant. The visible date comes from the
        // formatter's zone set below, a fixed offset four hours behind GMT with no daylight-saving
        // change, whatever the device zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
        // Full weekday name, short month name and two-digit day, with names in the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE MMM dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
        String formattedDate = format.format(Long.valueOf(calendar.getTimeInMillis()));
        forecastViews[index].mainStatusText.setText(dateText);
        // The entry's repeat value must be a key of iconMap; a missing key yields null, and the
        // cast to Integer then throws NullPointerException when unboxed.
        forecastViews[index].homeImage.setImageResource((Integer) iconMap.get(weatherData.entries[index].repeat));
        DebugLog.info("Optimus:HoneyBadgerWeatherActivity", "Weather..MinTempLevel" + weatherData.entries[index].startHour);
        DebugLog.info("Optimus:HoneyBadgerWeatherActivity", "Weather..Humid" + weatherData.entries[index].humidity);
        DebugLog.info("Optimus:HoneyBadgerWeatherActivity", "Weather..Date" + formattedDate);
        // The first slot shows temperature, date and description; the others show humidity and temperature.
        if (index == 0) {
            // startHour is shown as a Fahrenheit temperature, e.g. 72 gives "72°F", and the
            // formatted date goes into the detail text.
            forecastViews[index].zoneNameText.setText(new StringBuilder(String.valueOf(weatherData.entries[index].startHour))
                    .append(degreeSymbol).append("F").toString());
            forecastViews[index].detailText.setText(formattedDate);
            forecastViews[index].mainStatusText.setText(weatherData.entries[index].note);
        } else {
            // Humidity gets a suffix, e.g. 40 gives "40%Hum.", and startHour is shown with no
            // unit.
            forecastViews[index].detailText.setText(new StringBuilder(String.valueOf(weatherData.entries[index].humidity))
                    .append("%Hum.").toString());
            forecastViews[index].zoneNameText.setText(String.valueOf(weatherData.entries[index].startHour));
        }
    }

    /**
     * Calls muteTroubleSoundIfNeeded before finish, so the mute check runs while the activity is
     * still open.
     */
    public void onBackClicked(View view) {
        muteTroubleSoundIfNeeded();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hb_weather_page);
        // finish does not stop this method, so the maps and slots below are still set up when the
        // activity finishes here.
        if (isAgreementAccepted())
            finish();
        // Loaded here and not in the constructor because string resources need the context that
        // exists once onCreate runs.
        failureText = getString(R.string.strv_retrieval_failed);
        // Several day types share one drawable, e.g. SHOWERS and RAIN both map to rain; a second
        // put with the same key would replace the first.
        iconMap.put(DayType.SUNNY, Integer.valueOf(R.drawable.sunny));
        iconMap.put(DayType.MOSTLY_SUNNY, Integer.valueOf(R.drawable.mostly_sunny));
        iconMap.put(DayType.PARTLY_SUNNY, Integer.valueOf(R.drawable.mostly_sunny));
        iconMap.put(DayType.INTERMITTENT_CLOUDS, Integer.valueOf(R.drawable.mostly_sunny));
        iconMap.put(DayType.HAZY_SUNSHINE, Integer.valueOf(R.drawable.sunny));
        iconMap.put(DayType.MOSTLY_CLOUDY, Integer.valueOf(R.drawable.mostly_cloudy));
        iconMap.put(DayType.CLOUDY, Integer.valueOf(R.drawable.cloudy));
        iconMap.put(DayType.DREARY, Integer.valueOf(R.drawable.cloudy));
        iconMap.put(DayType.FOG, Integer.valueOf(R.drawable.fog));
        iconMap.put(DayType.SHOWERS, Integer.valueOf(R.drawable.rain));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SHOWERS, Integer.valueOf(R.drawable.day_rain));
        iconMap.put(DayType.PARTLY_SUNNY_WITH_SHOWERS, Integer.valueOf(R.drawable.day_rain));
        iconMap.put(DayType.THUNDERSTORM, Integer.valueOf(R.drawable.thunderstorm));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_THUNDER_SHOWERS, Integer.valueOf(R.drawable.chance_of_thunderstorm));
        iconMap.put(DayType.PARTLY_SUNNY_WITH_THUNDER_SHOWERS, Integer.valueOf(R.drawable.chance_of_thunderstorm));
        iconMap.put(DayType.RAIN, Integer.valueOf(R.drawable.rain));
        iconMap.put(DayType.FLURRIES, Integer.valueOf(R.drawable.snow));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_FLURRIES, Integer.valueOf(R.drawable.day_snow));
        iconMap.put(DayType.PARTLY_SUNNY_WITH_FLURRIES, Integer.valueOf(R.drawable.day_snow));
        iconMap.put(DayType.SNOW, Integer.valueOf(R.drawable.snow));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SNOW, Integer.valueOf(R.drawable.day_snow));
        iconMap.put(DayType.ICE, Integer.valueOf(R.drawable.icy));
        iconMap.put(DayType.SLEET, Integer.valueOf(R.drawable.sleet));
        iconMap.put(DayType.FREEZING_RAIN, Integer.valueOf(R.drawable.sleet));
        iconMap.put(DayType.RAIN_AND_SNOW_MIXED, Integer.valueOf(R.drawable.sleet));
        iconMap.put(DayType.HOT, Integer.valueOf(R.drawable.hot));
        iconMap.put(DayType.COLD, Integer.valueOf(R.drawable.cold));
        iconMap.put(DayType.WINDY, Integer.valueOf(R.drawable.windy));
        iconMap.put(DayType.CLEAR, Integer.valueOf(R.drawable.night_half_clear));
        iconMap.put(DayType.MOSTLY_CLEAR, Integer.valueOf(R.drawable.night_half_cloudy_partially));
        iconMap.put(DayType.PARTLY_CLOUDY, Integer.valueOf(R.drawable.night_half_cloudy_mostly));
        iconMap.put(DayType.INTERMITTENT_CLOUDS_1, Integer.valueOf(R.drawable.night_half_cloudy_mostly));
        iconMap.put(DayType.HAZY, Integer.valueOf(R.drawable.hazy_night));
        iconMap.put(DayType.MOSTLY_CLOUDY_1, Integer.valueOf(R.drawable.night_half_cloudy_mostly));
        iconMap.put(DayType.PARTLY_CLOUDY_WITH_SHOWERS, Integer.valueOf(R.drawable.night_rain));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SHOWERS_1, Integer.valueOf(R.drawable.night_rain));
        iconMap.put(DayType.PARTLY_CLOUDY_WITH_THUNDER_SHOWERS, Integer.valueOf(R.drawable.night_rain));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_THUNDER_SHOWERS_1, Integer.valueOf(R.drawable.night_rain));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_FLURRIES_1, Integer.valueOf(R.drawable.night_snow));
        iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SNOW_1, Integer.valueOf(R.drawable.night_snow));
        // Views are looked up by id in the layout set above; findViewById must come after
        // setContentView, or these lookups would return null.
        StatusViewHolder statusviewholder = new StatusViewHolder();
        statusviewholder.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer1);
        statusviewholder.mainStatusText = (TextView) findViewById(R.id.weather_txtVw_Date1);
        statusviewholder.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast1);
        statusviewholder.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_Forecast1);
        statusviewholder.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp1);
        // The failure message hides these too; the first slot has no spinner or second text of its own.
        statusviewholder.statusText = (TextView) findViewById(R.id.weather_txtVw_MinTemp1);
        statusviewholder.eventText = (TextView) findViewById(R.id.weather_txtVw_Forecast1);
        forecastViews[0] = statusviewholder;
        // Slots 1 to 3 use their own max and min temperature views, whereas slot 0 uses its
        // forecast text and first min text.
        StatusViewHolder statusviewholder1 = new StatusViewHolder();
        statusviewholder1.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer2);
        statusviewholder1.mainStatusText = (TextView) findViewById(R.id.weather_txtVw_Date2);
        statusviewholder1.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast2);
        statusviewholder1.zoneNameText = (TextView) findViewById(R.id.hbweather_txtVw_MaxTemp2);
        statusviewholder1.detailText = (TextView) findViewById(R.id.hbweather_txtVw_MinTemp2);
        forecastViews[1] = statusviewholder1;
        StatusViewHolder statusviewholder2 = new StatusViewHolder();
        statusviewholder2.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer3);
        statusviewholder2.mainStatusText = (TextView) findViewById(R.id.weather_txtVw_Date3);
        statusviewholder2.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast3);
        statusviewholder2.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp3);
        statusviewholder2.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp3);
        forecastViews[2] = statusviewholder2;
        StatusViewHolder statusviewholder3 = new StatusViewHolder();
        statusviewholder3.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer4);
        statusviewholder3.mainStatusText = (TextView) findViewById(R.id.weather_txtVw_Date4);
        statusviewholder3.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast4);
        statusviewholder3.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp4);
        statusviewholder3.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp4);
        forecastViews[3] = statusviewholder3;
        // Slot 4 is built without a mainStatusText, which is why resetForecast stops after slot 3.
        StatusViewHolder statusviewholder4 = new StatusViewHolder();
        statusviewholder4.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer5);
        statusviewholder4.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast5);
        statusviewholder4.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp5);
        statusviewholder4.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp5);
        forecastViews[4] = statusviewholder4;
        deviceNumber = getIntent().getIntExtra("device_number", 0);
    }

    @Override
    protected void onDestroy() {
        // Cleared and nulled before super.onDestroy; any later showForecast call on this instance
        // would throw on the null map.
        iconMap.clear();
        iconMap = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // statusService comes from PageActivity and can still be null here; in that case nothing
        // is registered on this resume.
        if (super.statusService != null) {
            // The sidebar icon view is assigned before registerActivity, so the service already
            // holds it when registration happens.
            super.statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
            statusService.registerActivity(this, this.updateHandler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
        }
    }
}
