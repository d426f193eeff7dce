package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.HashMap;

import unnamed.DayType;
import unnamed.StatusViewHolder;
import unnamed.ScheduleGroup;
import unnamed.WeatherHandler;
import unnamed.WeatherServiceConnection;

/**
 * Shows up to five forecast rows. The row views are looked up once in onCreate and filled from the
 * forecast held by this page.
 */
public class WeatherPage extends PageActivity {
	// Handler for messaging communication.
	public Handler handler = new WeatherHandler(this);

	// Holds weather forecast rows.
	private StatusViewHolder[] forecastRows = new StatusViewHolder[5];

	// Holds weather forecast data.
	private ScheduleGroup forecast = new ScheduleGroup();

	// Holds day/time type vs. icon resource Id.
	private HashMap iconMap = new HashMap();

	// Define service connection for application.
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new WeatherServiceConnection(this);
	}

	// Handle the back button click.
	public void onBackClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	// Set up the forecast rows.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_page);

		// Close this page when the agreement check says so.
		if (isAgreementAccepted()) {
			finish();
		}

		// Holds the retrieval failed error message.
		String retriveFailedErrMsg = getString(R.string.strv_retrieval_failed);

		// Storing the references of weather XML UI elements to built class.
		StatusViewHolder forecastRow1 = new StatusViewHolder();
		forecastRow1.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer1);
		forecastRow1.statusText = (TextView) findViewById(R.id.weather_txtVw_Day1);
		forecastRow1.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast1);
		forecastRow1.eventText = (TextView) findViewById(R.id.weather_txtVw_Forecast1);
		forecastRow1.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp1);
		forecastRow1.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp1);
		forecastRows[0] = forecastRow1;

		// Storing the references of weather XML UI elements to built class.
		StatusViewHolder forecastRow2 = new StatusViewHolder();
		forecastRow2.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer2);
		forecastRow2.statusText = (TextView) findViewById(R.id.weather_txtVw_Day2);
		forecastRow2.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast2);
		forecastRow2.eventText = (TextView) findViewById(R.id.weather_txtVw_Forecast2);
		forecastRow2.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp2);
		forecastRow2.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp2);
		forecastRows[1] = forecastRow2;

		// Storing the references of weather XML UI elements to built class.
		StatusViewHolder forecastRow3 = new StatusViewHolder();
		forecastRow3.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer3);
		forecastRow3.statusText = (TextView) findViewById(R.id.weather_txtVw_Day3);
		forecastRow3.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast3);
		forecastRow3.eventText = (TextView) findViewById(R.id.weather_txtVw_Forecast3);
		forecastRow3.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp3);
		forecastRow3.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp3);
		forecastRows[2] = forecastRow3;

		// Storing the references of weather XML UI elements to built class.
		StatusViewHolder forecastRow4 = new StatusViewHolder();
		forecastRow4.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer4);
		forecastRow4.statusText = (TextView) findViewById(R.id.weather_txtVw_Day4);
		forecastRow4.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast4);
		forecastRow4.eventText = (TextView) findViewById(R.id.weather_txtVw_Forecast4);
		forecastRow4.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp4);
		forecastRow4.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp4);
		forecastRows[3] = forecastRow4;

		// Storing the references of weather XML UI elements to built class.
		StatusViewHolder forecastRow5 = new StatusViewHolder();
		forecastRow5.layoutRoot = (RelativeLayout) findViewById(R.id.weather_lnrLayoutVer_Outer5);
		forecastRow5.statusText = (TextView) findViewById(R.id.weather_txtVw_Day5);
		forecastRow5.homeImage = (ImageView) findViewById(R.id.weather_imgVw_Forecast5);
		forecastRow5.eventText = (TextView) findViewById(R.id.weather_txtVw_Forecast5);
		forecastRow5.zoneNameText = (TextView) findViewById(R.id.weather_txtVw_MaxTemp5);
		forecastRow5.detailText = (TextView) findViewById(R.id.weather_txtVw_MinTemp5);
		forecastRows[4] = forecastRow5;

		// Every row starts invisible. setRowsVisible then makes the first row's frame visible
		// again, with its fields hidden.
		hideRows();
		setRowsVisible(false);
	}

	// Release the icon map when the page is destroyed.
	@Override
	protected void onDestroy() {
		// iconMap is null after this, so populateForecast must not run once the page is destroyed.
		iconMap.clear();
		iconMap = null;
		super.onDestroy();
	}

	// Low memory warnings are ignored.
	@Override
	public void onLowMemory() {
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (statusService != null) {
			// Runs on every resume, so the status views are registered again whenever this page
			// returns to the front.
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,
					(TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}

	// To update the last update text UI element for the last retrieved time
	// elements from service.
	public static void setLastUpdated(WeatherPage weatherPage,
			String updateTimeMessage) {
		TextView lastUpdateTime = (TextView) weatherPage
				.findViewById(R.id.weather_txtVw_LastUpdateTime);
		lastUpdateTime.setText(weatherPage
				.getString(R.string.strv_updated)
				+ "   " + updateTimeMessage);
		lastUpdateTime.setVisibility(View.VISIBLE);
	}

	// To update weather forecast forecastRow element visibility for various
	// screen states.
	public static void updateForecastView(WeatherPage weatherPage,
			boolean hideValues) {
		// hideValues is not read. This always shows the first row's fields.
		weatherPage.setRowsVisible(true);
	}

	// Hide the values of the first forecast row.
	public static void clearForecastView(WeatherPage weatherPage,
			boolean hideValues) {
		weatherPage.setRowsVisible(false);
	}

	// Points to the locally stored cached copy 'forecast' of the retrieved
	// data.
	public static ScheduleGroup getForecast(WeatherPage weatherPage) {
		return weatherPage.forecast;
	}

	// Replace the locally stored copy 'forecast' of the retrieved data.
	public static void setForecast(WeatherPage weatherPage, ScheduleGroup data) {
		weatherPage.forecast = data;
	}

	// To populate weather forecast data UI elements to user using local cache
	// data object 'forecast'.
	public static void populateForecast(WeatherPage weatherPage) {
		// Set the Resource IDs for corresponding Local weather day, night and
		// time types.
		// - Day time.
		weatherPage.iconMap.put(DayType.SUNNY, R.drawable.sunny);
		// Several conditions share one drawable. The map is refilled on every call, and put
		// replaces existing keys, so repeated calls add no entries.
		weatherPage.iconMap.put(DayType.MOSTLY_SUNNY, R.drawable.mostly_sunny);
		weatherPage.iconMap.put(DayType.PARTLY_SUNNY, R.drawable.mostly_sunny);
		weatherPage.iconMap.put(DayType.INTERMITTENT_CLOUDS,
				R.drawable.mostly_sunny);
		weatherPage.iconMap.put(DayType.HAZY_SUNSHINE, R.drawable.sunny);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY, R.drawable.mostly_cloudy);
		weatherPage.iconMap.put(DayType.CLOUDY, R.drawable.cloudy);
		weatherPage.iconMap.put(DayType.DREARY, R.drawable.cloudy);
		weatherPage.iconMap.put(DayType.FOG, R.drawable.fog);
		weatherPage.iconMap.put(DayType.SHOWERS, R.drawable.rain);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SHOWERS,
				R.drawable.day_rain);
		weatherPage.iconMap.put(DayType.PARTLY_SUNNY_WITH_SHOWERS,
				R.drawable.day_rain);
		weatherPage.iconMap.put(DayType.THUNDERSTORM, R.drawable.thunderstorm);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_THUNDER_SHOWERS,
				R.drawable.chance_of_thunderstorm);
		weatherPage.iconMap.put(DayType.PARTLY_SUNNY_WITH_THUNDER_SHOWERS,
				R.drawable.chance_of_thunderstorm);
		weatherPage.iconMap.put(DayType.RAIN, R.drawable.rain);
		weatherPage.iconMap.put(DayType.FLURRIES, R.drawable.snow);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_FLURRIES,
				R.drawable.day_snow);
		weatherPage.iconMap.put(DayType.PARTLY_SUNNY_WITH_FLURRIES,
				R.drawable.day_snow);
		weatherPage.iconMap.put(DayType.SNOW, R.drawable.snow);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SNOW,
				R.drawable.day_snow);
		weatherPage.iconMap.put(DayType.ICE, R.drawable.icy);
		weatherPage.iconMap.put(DayType.SLEET, R.drawable.sleet);
		weatherPage.iconMap.put(DayType.FREEZING_RAIN, R.drawable.sleet);
		weatherPage.iconMap.put(DayType.RAIN_AND_SNOW_MIXED, R.drawable.sleet);
		weatherPage.iconMap.put(DayType.HOT, R.drawable.hot);
		weatherPage.iconMap.put(DayType.COLD, R.drawable.cold);
		weatherPage.iconMap.put(DayType.WINDY, R.drawable.windy);
		// - Night time.
		weatherPage.iconMap.put(DayType.CLEAR, R.drawable.night_half_clear);
		weatherPage.iconMap.put(DayType.MOSTLY_CLEAR,
				R.drawable.night_half_cloudy_partially);
		weatherPage.iconMap.put(DayType.PARTLY_CLOUDY,
				R.drawable.night_half_cloudy_mostly);
		weatherPage.iconMap.put(DayType.INTERMITTENT_CLOUDS_1,
				R.drawable.night_half_cloudy_mostly);
		weatherPage.iconMap.put(DayType.HAZY, R.drawable.hazy_night);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_1,
				R.drawable.night_half_cloudy_mostly);
		weatherPage.iconMap.put(DayType.PARTLY_CLOUDY_WITH_SHOWERS,
				R.drawable.night_rain);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SHOWERS_1,
				R.drawable.night_rain);
		weatherPage.iconMap.put(DayType.PARTLY_CLOUDY_WITH_THUNDER_SHOWERS,
				R.drawable.night_rain);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_THUNDER_SHOWERS_1,
				R.drawable.night_rain);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_FLURRIES_1,
				R.drawable.night_snow);
		weatherPage.iconMap.put(DayType.MOSTLY_CLOUDY_WITH_SNOW_1,
				R.drawable.night_snow);

		// All rows are hidden first, so rows beyond the number of entries stay hidden.
		weatherPage.hideRows();

		// entries may hold at most five items, one per row.
		for (int forecastDayTypeIndex = 0; forecastDayTypeIndex < weatherPage.forecast.entries.length; forecastDayTypeIndex++) {
			weatherPage.forecastRows[forecastDayTypeIndex].statusText
					.setText(weatherPage.forecast.entries[forecastDayTypeIndex].title);
			// Every condition in the data must have a map entry. get returns null for an unknown
			// key, and intValue then cannot unbox it.
			weatherPage.forecastRows[forecastDayTypeIndex].homeImage
					.setImageResource(((Integer) weatherPage.iconMap
							.get(weatherPage.forecast.entries[forecastDayTypeIndex].repeat))
							.intValue());

			weatherPage.forecastRows[forecastDayTypeIndex].eventText
					.setText(weatherPage.forecast.entries[forecastDayTypeIndex].description);

			if (forecastDayTypeIndex == 0) {
				// Check and put the temperature details based on the given
				// format(Celsius or Fahrenheit).
				if (!weatherPage.forecast.entries[forecastDayTypeIndex].active) {
					// Only the first row shows a unit, and only on the maximum. For example,
					// maxTemp 72 without celsius gives "72°F". The minimum is always a bare
					// number.
					weatherPage.forecastRows[forecastDayTypeIndex].zoneNameText
							.setText(Integer
									.toString(weatherPage.forecast.entries[forecastDayTypeIndex].startHour)
									+ "\u00b0F");
					weatherPage.forecastRows[forecastDayTypeIndex].detailText
							.setText(Integer
									.toString(weatherPage.forecast.entries[forecastDayTypeIndex].endHour));
				} else {
					weatherPage.forecastRows[forecastDayTypeIndex].zoneNameText
							.setText(Integer
									.toString(weatherPage.forecast.entries[forecastDayTypeIndex].startHour)
									+ "\u00b0C");
					weatherPage.forecastRows[forecastDayTypeIndex].detailText
							.setText(Integer
									.toString(weatherPage.forecast.entries[forecastDayTypeIndex].endHour));
				}
			} else {
				// Populate max and min values
				boolean isCelsiusFormat = weatherPage.forecast.entries[forecastDayTypeIndex].active;
				// Later rows show bare numbers whatever the unit flag says.
				weatherPage.forecastRows[forecastDayTypeIndex].zoneNameText
						.setText(Integer
								.toString(weatherPage.forecast.entries[forecastDayTypeIndex].startHour));
				weatherPage.forecastRows[forecastDayTypeIndex].detailText
						.setText(Integer
								.toString(weatherPage.forecast.entries[forecastDayTypeIndex].endHour));
			}

			// Make the row visible after the high and low values are determined
			// and updated.
			weatherPage.forecastRows[forecastDayTypeIndex].layoutRoot
					.setVisibility(View.VISIBLE);
		}
	}

	// Show or hide the values of the first forecast row.
	private void setRowsVisible(boolean isVisible) {
		// Make the first forecast forecastRow visible.
		forecastRows[0].layoutRoot.setVisibility(View.VISIBLE);

		// The first row's frame is visible in both branches; only its fields change.
		if (isVisible) {
			// Make all the fields visible.
			forecastRows[0].statusText.setVisibility(View.VISIBLE);
			forecastRows[0].homeImage.setVisibility(View.VISIBLE);
			forecastRows[0].eventText.setVisibility(View.VISIBLE);
			forecastRows[0].zoneNameText.setVisibility(View.VISIBLE);
			forecastRows[0].detailText.setVisibility(View.VISIBLE);
		} else {
			// Clear the background of the forecast grid.
			View forecastData = findViewById(R.id.weather_lnrLayoutHor_Grid);
			// Resource id 0 removes the grid's background.
			forecastData.setBackgroundResource(0);

			// Make all the fields invisible.
			forecastRows[0].statusText.setVisibility(View.GONE);
			// statusText uses GONE and gives up its space. The other fields use INVISIBLE and keep
			// theirs.
			forecastRows[0].homeImage.setVisibility(View.INVISIBLE);
			forecastRows[0].eventText.setVisibility(View.INVISIBLE);
			forecastRows[0].zoneNameText.setVisibility(View.INVISIBLE);
			forecastRows[0].detailText.setVisibility(View.INVISIBLE);
		}
	}

	// Make the forecast forecastRow visibility to INVISIBLE.
	private void hideRows() {
		// The bound 5 matches the size of forecastRows.
		for (int i = 0; i < 5; i++) {
			forecastRows[i].layoutRoot.setVisibility(View.INVISIBLE);
		}
	}
}
