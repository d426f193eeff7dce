/*
 * Lets the user set, edit or turn off a Smart Away hour count for one device, starting from
 * launch-intent extras and returning the choice as the activity result. Picker changes reach
 * onIndexChanged, which previews the resulting weekday and time from the panel clock in dateTime;
 * save and turn-off send SAVE_SMART_AWAY_TIME with device number and hours, "0" meaning off.
 * Public static accessors taking the instance expose private state to other classes, and
 * handleDeviceCommand re-syncs views from a device status. setDateTime must run before picker
 * changes or scheduleRefresh, which both read dateTime.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.NumberPickerHour;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

import unnamed.CommandType;
import unnamed.PanelTime;
import unnamed.TriggerInfo;
import unnamed.IndexListener;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.SmartAwayHandler;
import unnamed.SmartAwayServiceConnection;
import unnamed.SmartAwayUpdateTask;

/**
 * @Class ConfigureSmartAwayFragment
 * @Desc This is the class which is responsible for configuring Smart away
 ***/
public class ConfigureSmartAwayFragment extends PageActivity
		implements IndexListener {
	private NumberPickerHour timePicker;
	private String smartAwayName;

	private TextView dayView;
	/**
	 * Selected duration in hours; forced to 1 when Smart Away is off so the picker still has a
	 * start value.
	 */
	private int hour;

	/**
	 * Set and read only through the static setLastTimeMillis and getLastTimeMillis.
	 */
	private long lastTimeMillis = 0L;

	public Handler handler;
	private int deviceNumber;
	/**
	 * Decides in updateViews whether the picker or the edit/turn-off button row is shown.
	 */
	private boolean smartAwayActive = false;
	private boolean forSmartAction = false;

	/**
	 * Cleared on the first picker change.
	 */
	public boolean isInitialState = true;

	/**
	 * Panel clock; its timestamp is the base of the preview and its second field sets the refresh
	 * delay.
	 */
	private PanelTime dateTime;

	/**
	 * Created once per instance and cancelled in onDestroy; a cancelled Timer rejects any later
	 * scheduling.
	 */
	private Timer timer;

	public ConfigureSmartAwayFragment() {
		timer = new Timer();
		handler = new SmartAwayHandler(this);
	}

	/**
	 * Formats as weekday plus 12-hour time, such as "Monday 3:05 PM" in an English locale, in a
	 * fixed GMT-04:00 zone whatever the device zone is.
	 */
	private static String formatTime(final long timeInMilliseconds) {
		DebugLog.debug("Optimus:ConfigureSmartAwayFragment", "timeInMiliseconds.." + timeInMilliseconds);
		final Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(timeInMilliseconds));
		// The output zone comes from the formatter's zone below; the Calendar only carries the
		// instant through getTimeInMillis.
		cal.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
		final SimpleDateFormat date = new SimpleDateFormat("EEEE h:mm aa");
		date.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
		return date.format(cal.getTimeInMillis());
	}

	private void saveSmartAwayTime(final String hours) {
		// Parameter order is device number, then hours.
		final String[] paramArray = new String[] {
				Integer.toString(deviceNumber), hours };
		sendCommand(ScreenType.SMART_AWAY_SCREEN,
				CommandType.SAVE_SMART_AWAY_TIME, paramArray);
	}

	/**
	 * Inactive shows the picker and the save label; active shows the button row and hides the save
	 * label with INVISIBLE, which keeps its layout space.
	 */
	private void updateViews() {
		if (!smartAwayActive) {

			findViewById(R.id.timepicker_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.time_button_layout).setVisibility(View.GONE);
			((TextView) findViewById(R.id.zones_btn_selectall))
					.setVisibility(View.VISIBLE);
		} else {

			findViewById(R.id.timepicker_layout).setVisibility(View.GONE);
			findViewById(R.id.time_button_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.zones_btn_selectall))
					.setVisibility(View.INVISIBLE);
		}
		// Re-syncs the picker to hour on every call, so it matches after a device update.
		timePicker.setHour(new StringBuilder(String.valueOf(hour)).toString());

	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		// Returns a connection built with this activity.
		return new SmartAwayServiceConnection(this);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_smart_away);
		final Intent intent = getIntent();
		forSmartAction = intent.getBooleanExtra("is_for_smart_action", false);
		DebugLog.info("Optimus:ConfigureSmartAwayFragment", "isForSmartAction" + forSmartAction);
		// 0 means off; any other value is the active hour count, so 3 gives active with hour 3.
		final int enabled = intent.getIntExtra("sa_enabled", 0);
		if (enabled == 0) {
			smartAwayActive = false;
			hour = 1;
		} else {
			smartAwayActive = true;
			hour = enabled;
		}
		// sa_info must be a numeric string: parseLong throws NumberFormatException on null or
		// non-digits, which aborts onCreate.
		Long.parseLong(intent.getStringExtra("sa_info"));
		smartAwayName = intent.getStringExtra("sa_name");
		deviceNumber = intent.getIntExtra("device_number", 0);
		
		findViewById(R.id.fragment_configure_btn_turnOff);
		findViewById(R.id.fragment_configure_btn_edit);
		
		dayView = (TextView) findViewById(R.id.fragment_configure_smart_away_day);
		timePicker = (NumberPickerHour) findViewById(R.id.fragment_configure_smart_away_time);
		// Routes picker changes to onIndexChanged.
		timePicker.setOnChangeListener(this);
		
		((LinearLayout) findViewById(R.id.scroll_up_l_layout))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) findViewById(R.id.scroll_down_l_layout))
				.setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setText(getString(R.string.strv_save_camelcase));
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.honeybadger_txt_name))
				.setText(smartAwayName);
		
	}

	/**
	 * Cancels with no result data and sends no command.
	 */
	public void onBackClicked(final View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public final void onIndexChanged(final int numberPickerHour) {
		DebugLog.info("Optimus:ConfigureSmartAwayFragment", "dateTimeObj.epochInMiliSeconds: " + dateTime.timestamp
				+ " numberPickerHour: " + numberPickerHour);
		hour = numberPickerHour;
		// Example: with picker 3 the preview is timestamp + 10,800,000 ms, three hours after the
		// panel time.
		final long updateHour = dateTime.timestamp + numberPickerHour * 60 * 60
				* 1000;

		final String updateTime = formatTime(updateHour);
		dayView.setText(updateTime);
		DebugLog.info("Optimus:ConfigureSmartAwayFragment", "Time is onchanged:" + updateTime);
		isInitialState = false;
	}

	/**
	 * Shows the picker without changing smartAwayActive, reset to the current hour.
	 */
	public void onEditClicked(final View v) {

		findViewById(R.id.timepicker_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.time_button_layout).setVisibility(View.GONE);
		timePicker.setHour(new StringBuilder(String.valueOf(hour)).toString());
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the command before setting the result and finishing, and returns the picker's hour
	 * string as "Data".
	 */
	public void onSaveClicked(final View v) {
		String hours = timePicker.getSelectedHour();
		DebugLog.info("Optimus:ConfigureSmartAwayFragment", "onSaveClicked " + hours + " deviceNo "
				+ deviceNumber);

		muteTroubleSoundIfNeeded();
		saveSmartAwayTime(hours);

		final Intent output = new Intent();
		output.putExtra("Data", hours);
		setResult(RESULT_OK, output);

		finish();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Adds nothing; on recreation onCreate rebuilds state from the launch intent.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		DebugLog.info("Optimus:ConfigureSmartAwayFragment", "onStart isSmartAwayActive: " + smartAwayActive);
		// Runs on every start, so the layout always matches smartAwayActive.
		updateViews();
	}

	@Override
	public void onDestroy() {
		// Stops pending SmartAwayUpdateTask runs before the activity goes away.
		timer.cancel();
		super.onDestroy();
	}

	public void onTurnOffClicked(final View v) {

		muteTroubleSoundIfNeeded();
		// "0" is the value that onCreate and handleDeviceCommand read as off.
		saveSmartAwayTime("0");
		final Intent output = new Intent();
		output.putExtra("Data", "0");
		setResult(RESULT_OK, output);
		finish();
	}

	/**
	 * Static accessors take the instance explicitly and give other classes its private fields.
	 */
	public static int getDeviceNumber(
			final ConfigureSmartAwayFragment csaFragment) {
		return csaFragment.deviceNumber;
	}

	public static void handleDeviceCommand(
			final ConfigureSmartAwayFragment configureSmartAwayFragment,
			final TriggerInfo currentDeviceInfo) {
		// A null statusType and any status other than TS_SMART_AWAY are ignored.
		if (currentDeviceInfo.statusType != null) {
			switch (currentDeviceInfo.statusType) {
			case TS_SMART_AWAY:
				// The label holds hours; a non-numeric label throws NumberFormatException here.
				final int hr = Integer.valueOf(currentDeviceInfo.label);
				// Same rule as onCreate: 0 turns Smart Away off and resets hour to 1.
				if (hr == 0) {
					configureSmartAwayFragment.smartAwayActive = false;
					configureSmartAwayFragment.hour = 1;
				} else {
					configureSmartAwayFragment.smartAwayActive = true;
					configureSmartAwayFragment.hour = hr;
				}
				configureSmartAwayFragment.updateViews();
			default:
				break;
			}
		}
	}

	public static String formatTimeMillis(
			final ConfigureSmartAwayFragment configureSmartAwayFragment,
			final long timeInMilis) {
		// The instance argument is not used; this only exposes the private formatter.
		return formatTime(timeInMilis);
	}

	public static PanelTime getDateTime(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		return configureSmartAwayFragment.dateTime;
	}

	public static int getHour(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		return configureSmartAwayFragment.hour;
	}

	public static long getLastTimeMillis(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		return configureSmartAwayFragment.lastTimeMillis;
	}

	public static TextView getDayView(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		return configureSmartAwayFragment.dayView;
	}

	public static boolean isForSmartAction(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		return configureSmartAwayFragment.forSmartAction;
	}

	public static boolean isSmartAwayActive(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		return configureSmartAwayFragment.smartAwayActive;
	}

	// Starts at the next full minute, then repeats every 10 seconds.
	public static void scheduleRefresh(
			final ConfigureSmartAwayFragment configureSmartAwayFragment) {
		// Seconds left in the current minute: at second 45 this is 15, so the first run comes
		// after 15,000 ms; at second 0 it waits a full 60 s.
		final int currentMinute = 60 - configureSmartAwayFragment.dateTime.second;
		configureSmartAwayFragment.timer.scheduleAtFixedRate(
				new SmartAwayUpdateTask(configureSmartAwayFragment),
				currentMinute * 1000, 10 * 1000);
	}

	public static void setDateTime(
			final ConfigureSmartAwayFragment configureSmartAwayFragment,
			final PanelTime dateTime) {
		// Must be called before onIndexChanged or scheduleRefresh, which both dereference
		// dateTime.
		configureSmartAwayFragment.dateTime = dateTime;
	}

	public static void setLastTimeMillis(
			final ConfigureSmartAwayFragment configureSmartAwayFragment,
			final long lastTimeMillis) {
		configureSmartAwayFragment.lastTimeMillis = lastTimeMillis;

	}

}
