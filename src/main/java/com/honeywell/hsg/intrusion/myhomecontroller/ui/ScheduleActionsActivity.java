/*
 * Lets the user choose the days and start time of a scheduled action, where the time is either a
 * clock time (WEEKLY), sunrise or sunset. onCreate reads a ScheduleEditData parcel and an editing
 * flag from the launching intent. It fills the day toggles and the picker, then highlights the
 * panel that selectedScheduleType names. Clicks on day views flip entries in daysOfWeek. The
 * sunrise, sunset and picker handlers change selectedScheduleType and restyle the three panels.
 * Only onSaveClicked hands the edited parcel back, with RESULT_OK; the back path returns
 * RESULT_CANCELED.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.ActivityFlags;
import unnamed.AmPm;
import unnamed.DebugLog;
import unnamed.OnClickCallback;
import unnamed.PickerListener;
import unnamed.ScheduleEditData;
import unnamed.ScheduleFrequency;

/**
 * Day-view clicks arrive through onClick, which initDays registers on each view. Time changes
 * arrive through onPickerValueChanged, which onCreate registers on timePicker.
 */
public class ScheduleActionsActivity extends PageActivity implements
		PickerListener, OnClickCallback {

	private static final String LOG_TAG = "Optimus:ScheduleActionsActivity";

	/**
	 * Panels for sunrise, sunset and the clock picker; each handler marks one of them selected and
	 * clears the others.
	 */
	private RelativeLayout sunriseLayout, sunsetLayout, numberPickerLayout;
	private TextView sunriseText, sunsetText;
	/**
	 * Holds both a clock hour/minute pair and a separate solar hour/minute pair; the save path
	 * reads the pair that matches selectedScheduleType.
	 */
	private NumberPicker timePicker;

	/**
	 * Working copy of the chosen days, one 0/1 entry per day, toggled by onClick and folded back
	 * into scheduleFrequency on save. Slot 0 belongs to the seventh day view and slots 1 to 6 to
	 * the first six views.
	 */
	private int[] daysOfWeek;

	/**
	 * Comes from the launching intent and is mutated in place by every handler; it is returned to
	 * the caller only from onSaveClicked.
	 */
	private ScheduleEditData scheduleEditData;
	/**
	 * True when the launching intent set sa_action_edit. It decides whether a stored hour of 0 is
	 * replaced by a default (new schedule) or kept (editing).
	 */
	private boolean isEditing;

	/**
	 * Hour and minute strings split on ':' from formatTime output in onCreate; index 0 is the hour
	 * and index 1 the minutes.
	 */
	private String[] sunriseTimes = new String[2];
	private String[] sunsetTimes = new String[2];

	/**
	 * Day toggles in display order; only indices 0 to 6 are filled.
	 */
	private TextWithRadioButtonView[] dayViews;

	/**
	 * Labels and pre-selects the seven day views from scheduleFrequency. It decodes its own days
	 * array instead of reading the daysOfWeek field, so both arrays start from the same value.
	 * View i takes days[i + 1] and the last view takes days[0]: with days = {1,0,0,0,0,0,1}, the
	 * sixth and seventh views start selected.
	 */
	private void initDays() {
		int[] days = ActivityFlags.toDaysOfWeek(scheduleEditData.scheduleFrequency);
		DebugLog.info(LOG_TAG, "daysOfWeek[i]" + days);
		String[] arritems;
		// Needs at least seven entries; each one is uppercased as a day label.
		arritems = getResources().getStringArray(R.array.str_arr_days_of_week);

		dayViews = new TextWithRadioButtonView[8];
		dayViews[0] = ((TextWithRadioButtonView) findViewById(R.id.day_1));
		dayViews[1] = ((TextWithRadioButtonView) findViewById(R.id.day_2));
		dayViews[2] = ((TextWithRadioButtonView) findViewById(R.id.day_3));
		dayViews[3] = ((TextWithRadioButtonView) findViewById(R.id.day_4));
		dayViews[4] = ((TextWithRadioButtonView) findViewById(R.id.day_5));
		dayViews[5] = ((TextWithRadioButtonView) findViewById(R.id.day_6));
		dayViews[6] = ((TextWithRadioButtonView) findViewById(R.id.day_7));

		for (int i = 0; i < 7; i++) {
			dayViews[i].setText(arritems[i].toUpperCase());
			// Every later toggle goes through onClick, which updates daysOfWeek rather than the
			// local days array.
			dayViews[i].setOnClickListener(this);
			// The last view reads slot 0, so the array's first day wraps to the end of the row.
			if (i == 6) {
				dayViews[i].setSelected((days[0] == 1) ? true : false);
				if (dayViews[i].isSelected()) {
					dayViews[i].setTextColor(R.color.white);
				} else {
					dayViews[i].setTextColor(R.color.medium_grey);
				}
			} else {
				dayViews[i].setSelected((days[i + 1] == 1) ? true : false);
				if (dayViews[i].isSelected()) {
					dayViews[i].setTextColor(R.color.white);
				} else {
					dayViews[i].setTextColor(R.color.medium_grey);
				}
			}
			DebugLog.info(LOG_TAG, "arritems[i]" + arritems[i]
					+ "daysOfWeek[i]" + days[i]);
		}
	}

	/**
	 * Flips the day behind the clicked view between 0 and 1 in daysOfWeek and restyles that view
	 * to match. The mapping uses the same shift as initDays: day_1 flips slot 1 and so on up to
	 * day_6 flipping slot 6, while day_7 flips slot 0. Clicking a view twice returns its slot to
	 * the starting value. Ids outside the seven day views fall through the switch and change
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.day_1:
			if (daysOfWeek[1] == 0) {
				daysOfWeek[1] = 1;
			} else {
				daysOfWeek[1] = 0;
			}
			dayViews[0]
					.setSelected((daysOfWeek[1] == 1) ? true : false);
			if (dayViews[0].isSelected()) {
				dayViews[0].setTextColor(R.color.white);
			} else {
				dayViews[0].setTextColor(R.color.medium_grey);
			}
			break;
		case R.id.day_2:
			if (daysOfWeek[2] == 0) {
				daysOfWeek[2] = 1;
			} else {
				daysOfWeek[2] = 0;
			}
			dayViews[1]
					.setSelected((daysOfWeek[2] == 1) ? true : false);
			if (dayViews[1].isSelected()) {
				dayViews[1].setTextColor(R.color.white);
			} else {
				dayViews[1].setTextColor(R.color.medium_grey);
			}
			break;
		case R.id.day_3:
			if (daysOfWeek[3] == 0) {
				daysOfWeek[3] = 1;
			} else {
				daysOfWeek[3] = 0;
			}
			dayViews[2]
					.setSelected((daysOfWeek[3] == 1) ? true : false);
			if (dayViews[2].isSelected()) {
				dayViews[2].setTextColor(R.color.white);
			} else {
				dayViews[2].setTextColor(R.color.medium_grey);
			}
			break;
		case R.id.day_4:
			if (daysOfWeek[4] == 0) {
				daysOfWeek[4] = 1;
			} else {
				daysOfWeek[4] = 0;
			}
			dayViews[3]
					.setSelected((daysOfWeek[4] == 1) ? true : false);
			if (dayViews[3].isSelected()) {
				dayViews[3].setTextColor(R.color.white);
			} else {
				dayViews[3].setTextColor(R.color.medium_grey);
			}
			break;
		case R.id.day_5:
			if (daysOfWeek[5] == 0) {
				daysOfWeek[5] = 1;
			} else {
				daysOfWeek[5] = 0;
			}
			dayViews[4]
					.setSelected((daysOfWeek[5] == 1) ? true : false);
			if (dayViews[4].isSelected()) {
				dayViews[4].setTextColor(R.color.white);
			} else {
				dayViews[4].setTextColor(R.color.medium_grey);
			}
			break;
		case R.id.day_6:
			if (daysOfWeek[6] == 0) {
				daysOfWeek[6] = 1;
			} else {
				daysOfWeek[6] = 0;
			}
			dayViews[5]
					.setSelected((daysOfWeek[6] == 1) ? true : false);
			if (dayViews[5].isSelected()) {
				dayViews[5].setTextColor(R.color.white);
			} else {
				dayViews[5].setTextColor(R.color.medium_grey);
			}
			break;
		// The seventh view owns slot 0, matching the wrap in initDays.
		case R.id.day_7:
			if (daysOfWeek[0] == 0) {
				daysOfWeek[0] = 1;
			} else {
				daysOfWeek[0] = 0;
			}
			dayViews[6]
					.setSelected((daysOfWeek[0] == 1) ? true : false);
			if (dayViews[6].isSelected()) {
				dayViews[6].setTextColor(R.color.white);
			} else {
				dayViews[6].setTextColor(R.color.medium_grey);
			}
			break;
		}
	}

	/**
	 * Finishes with RESULT_CANCELED and no result intent, leaving the caller's copy of the
	 * schedule as it was.
	 */
	public void onBackClicked(View view) {

		DebugLog.info(LOG_TAG, "onBackClicked");

		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Folds the chosen days, and for WEEKLY the picker's time, into scheduleEditData, then
	 * finishes with RESULT_CANCELED.
	 */
	public void onCancelClicked(View view) {
		DebugLog.info(LOG_TAG, "onCancelClicked");

		// Day bits plus 128, built the same way as in onSaveClicked.
		scheduleEditData.scheduleFrequency = ActivityFlags.fromDaysOfWeek(daysOfWeek) + 128;

		if(scheduleEditData.selectedScheduleType == ScheduleFrequency.WEEKLY) {
			int schedhour = Integer.parseInt(timePicker.getHour());
			int schedminute = Integer.parseInt(timePicker.getMinutes());
			if (timePicker.getAmPm() == AmPm.PM) {
				schedhour = schedhour + 12;
			}

			scheduleEditData.startHour = schedhour;
			scheduleEditData.startMinutes = schedminute;
			
		} else if (scheduleEditData.selectedScheduleType == ScheduleFrequency.SUNRISE) {
			scheduleEditData.scheduleFrequency = scheduleEditData.scheduleFrequency + 1024;
		} else {
			scheduleEditData.scheduleFrequency = scheduleEditData.scheduleFrequency + 2048;
		}

		Intent data = new Intent();
		data.putExtra("schedule_edit_data", scheduleEditData);

		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Reads the launch extras, fills the day views and the picker, then styles whichever of the
	 * three panels selectedScheduleType names. The intent must carry schedule_edit_data:
	 * getParcelableExtra returns null when the extra is missing, and the first field access would
	 * then throw.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_smartactions);

		scheduleEditData = getIntent().getParcelableExtra(
				"schedule_edit_data");

		isEditing = getIntent().getBooleanExtra("sa_action_edit",
				false);

		sunriseText = (TextView) findViewById(R.id.txt_sunrise);
		sunsetText = (TextView) findViewById(R.id.txt_sunset);
		sunriseText.setText(getString(R.string.strv_sunrise).toUpperCase());
		sunsetText.setText(getString(R.string.strv_sunset).toUpperCase());

		// If scheduleFrequency type is null, by default, select numberpicker
		DebugLog.debug(LOG_TAG, "mScheduleEditData type: "+scheduleEditData.selectedScheduleType);
		// After this step selectedScheduleType is non-null; the handlers below only ever assign
		// WEEKLY, SUNRISE or SUNET.
		if(scheduleEditData.selectedScheduleType == null) {
			scheduleEditData.selectedScheduleType = ScheduleFrequency.WEEKLY;
		}
		
		// Decoded before any day view can be clicked; onClick reads and writes only this array.
		daysOfWeek = ActivityFlags.toDaysOfWeek(scheduleEditData.scheduleFrequency);

		LinearLayout mDownLayout = (LinearLayout) findViewById(R.id.scroll_down_l_layout);
		mDownLayout.setVisibility(View.INVISIBLE);
		LinearLayout mUpLayout = (LinearLayout) findViewById(R.id.scroll_up_l_layout);
		mUpLayout.setVisibility(View.INVISIBLE);
		LinearLayout mAmPmLayout = (LinearLayout) findViewById(R.id.empty_l_layout);
		mAmPmLayout.setVisibility(View.INVISIBLE);

		// Runs after scheduleEditData is loaded, because initDays decodes
		// scheduleEditData.scheduleFrequency.
		initDays();

		sunriseLayout = (RelativeLayout) findViewById(R.id.sasunrise_lnrlayout);
		sunsetLayout = (RelativeLayout) findViewById(R.id.sasunset_lnrlayout);
		numberPickerLayout = (RelativeLayout) findViewById(R.id.numberpicker_lnrlayout);

		timePicker = ((NumberPicker) findViewById(R.id.time_picker));
		// From here on, every change in the picker goes to onPickerValueChanged, which switches
		// the screen to WEEKLY.
		timePicker.setOnChangeListener(this);

		DebugLog.info(LOG_TAG, "StartHour" + scheduleEditData.startHour
				+ "StartMinutes" + scheduleEditData.startMinutes + "mScheduleEditData.schedHourtime[0]"
				+ scheduleEditData.dayFlags[0]);

		// Index 0 of dayFlags and extraDayFlags feeds sunrise and index 1 feeds sunset. If the
		// formatTime result has no ':', reading index 1 throws ArrayIndexOutOfBoundsException.
		sunriseTimes = ActivityFlags.formatTime(scheduleEditData.dayFlags[0],
				scheduleEditData.extraDayFlags[0]).split(":");
		sunsetTimes = ActivityFlags.formatTime(scheduleEditData.dayFlags[1],
				scheduleEditData.extraDayFlags[1]).split(":");
		
		// The sunrise and sunset branches dim the separator, swap in the alternate arrow icons and
		// load the solar time into both the solar and the clock fields, labelled PM. The else
		// branch lights up the clock picker instead.
		if (scheduleEditData.selectedScheduleType == ScheduleFrequency.SUNRISE) {
			// Color
			((TextView) findViewById(R.id.id_txt_semiclon))
					.setTextColor(getResources().getColor(
							R.color.sidebar_gray_background));
			// image
			((ImageView) findViewById(R.id.increment_one))
					.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
			((ImageView) findViewById(R.id.increment_two))
					.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
			((ImageView) findViewById(R.id.decrement_one))
					.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);
			((ImageView) findViewById(R.id.decrement_two))
					.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);

			sunriseLayout.setSelected(true);
			sunriseText.setTextColor(getResources().getColor(R.color.white));
			sunsetText.setTextColor(getResources().getColor(
					R.color.medium_grey));

			timePicker.setSolarHour(sunriseTimes[0]);
			timePicker.setSolarMinutes(sunriseTimes[1]);
			timePicker.setHour(sunriseTimes[0]);
			timePicker.setMinutes(sunriseTimes[1]);
			timePicker.mAmPmButton.setText(AmPm.PM.name());
			timePicker.setAMPM(AmPm.PM);
		} else if (scheduleEditData.selectedScheduleType == ScheduleFrequency.SUNSET) {
			// Color
			((TextView) findViewById(R.id.id_txt_semiclon))
					.setTextColor(getResources().getColor(
							R.color.sidebar_gray_background));
			// image
			((ImageView) findViewById(R.id.increment_one))
					.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
			((ImageView) findViewById(R.id.increment_two))
					.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
			((ImageView) findViewById(R.id.decrement_one))
					.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);
			((ImageView) findViewById(R.id.decrement_two))
					.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);

			sunsetLayout.setSelected(true);
			sunsetText.setTextColor(getResources().getColor(R.color.white));
			sunriseText.setTextColor(getResources().getColor(
					R.color.medium_grey));

			timePicker.setSolarHour(sunsetTimes[0]);
			timePicker.setSolarMinutes(sunsetTimes[1]);
			timePicker.setHour(sunsetTimes[0]);
			timePicker.setMinutes(sunsetTimes[1]);
			timePicker.mAmPmButton.setText(AmPm.PM.name());
			timePicker.setAMPM(AmPm.PM);
		} else {
			// Color
			((TextView) findViewById(R.id.timepicker_txt_hour))
					.setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.timepicker_txt_minute))
					.setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.id_txt_semiclon))
					.setTextColor(getResources().getColor(R.color.white));
			// image
			((ImageView) findViewById(R.id.increment_one))
					.setImageResource(R.drawable.tableview_icon_time_up);
			((ImageView) findViewById(R.id.increment_two))
					.setImageResource(R.drawable.tableview_icon_time_up);
			((ImageView) findViewById(R.id.decrement_one))
					.setImageResource(R.drawable.tableview_icon_time_down);
			((ImageView) findViewById(R.id.decrement_two))
					.setImageResource(R.drawable.tableview_icon_time_down);

			numberPickerLayout.setSelected(true);

			// Only a non-negative stored hour is shown. On a new schedule an hour of 0 becomes 19
			// before formatting, while an edited schedule keeps 0.
			if(scheduleEditData.startHour >= 0) {
				if(!isEditing && scheduleEditData.startHour == 0) {
					scheduleEditData.startHour = 19;
				}

				String[] splitHourTime = ActivityFlags.formatTime(
						scheduleEditData.startHour, scheduleEditData.startMinutes)
						.split(":");

				DebugLog.info(LOG_TAG,
						"startHour" + scheduleEditData.startHour
								+ "startMinutes"
								+ splitHourTime[1]);

				timePicker.setHour(splitHourTime[0]);
				timePicker.setMinutes(splitHourTime[1]);
				// AM/PM follows the 24-hour startHour: 19 gives PM, and 0 to 11 give AM.
				if(scheduleEditData.startHour >= 12) {
					timePicker.setAMPM(AmPm.PM);
				} else {
					timePicker.setAMPM(AmPm.AM);
				}
			}
		}
	}

	/**
	 * Handles three radio buttons by id. It sets selectedScheduleType and marks only the clicked
	 * button selected. Sunrise and sunset load the stored solar times into the picker's solar
	 * fields with an AM or PM label. The time button reloads startHour into the clock fields. Any
	 * other id does nothing.
	 */
	public void onRadioBtnClicked(View view) {
		DebugLog.info(LOG_TAG, "onRadioBtnClicked.." + scheduleEditData.dayFlags);
		switch (view.getId()) {
		case R.id.id_btn_sunrise:
			scheduleEditData.selectedScheduleType = ScheduleFrequency.SUNRISE;
			findViewById(R.id.id_btn_sunrise).setSelected(true);
			findViewById(R.id.id_btn_sunset).setSelected(false);
			findViewById(R.id.id_btn_time).setSelected(false);
			timePicker.mAmPmButton.setText(AmPm.AM.name());
			timePicker.setSolarHour(sunriseTimes[0]);
			timePicker.setSolarMinutes(sunriseTimes[1]);
			break;

		case R.id.id_btn_sunset:
			scheduleEditData.selectedScheduleType = ScheduleFrequency.SUNSET;
			findViewById(R.id.id_btn_sunrise).setSelected(false);
			findViewById(R.id.id_btn_sunset).setSelected(true);
			findViewById(R.id.id_btn_time).setSelected(false);
			timePicker.mAmPmButton.setText(AmPm.PM.name());
			DebugLog.info(LOG_TAG, "Sunset SchedHourtime "
					+ String.valueOf(scheduleEditData.dayFlags[1]));
			timePicker.setSolarHour(sunsetTimes[0]);
			timePicker.setSolarMinutes(sunsetTimes[1]);
			break;

		case R.id.id_btn_time:
			scheduleEditData.selectedScheduleType = ScheduleFrequency.WEEKLY;
			
			findViewById(R.id.id_btn_sunrise).setSelected(false);
			findViewById(R.id.id_btn_sunset).setSelected(false);
			findViewById(R.id.id_btn_time).setSelected(true);
			
			if(scheduleEditData.startHour >= 0) {
				// Here an hour of 0 becomes 7 on a new schedule, but stays 0 when editing.
				if(scheduleEditData.startHour == 0 && !isEditing) {
					scheduleEditData.startHour = 7;
				}
				
				String[] splitHourTime = ActivityFlags.formatTime(scheduleEditData.startHour,
						scheduleEditData.startMinutes).split(":");

				DebugLog.info(LOG_TAG, "startHour" + 
						splitHourTime[0]
						+ "startMinutes"
						+ splitHourTime[1]
						+ "mScheduleEditData.startHour"
						+ scheduleEditData.startHour);

				timePicker.setHour(splitHourTime[0]);
				timePicker.setMinutes(splitHourTime[1]);
				// Re-applies the picker's current AM/PM, so the half of the day is kept rather
				// than derived from startHour.
				timePicker.setAMPM(timePicker.getAmPm());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Writes the edited schedule into scheduleEditData and returns it with RESULT_OK, together
	 * with sa_action_edit set to true. scheduleFrequency becomes the day bits plus 128. The branch
	 * for selectedScheduleType then sets the start time and, for sunrise or sunset, adds 1024 or
	 * 2048.
	 */
	public void onSaveClicked(View view) {

		DebugLog.info(LOG_TAG, "onSaveClicked");
		// Sets the static flag shared through ActivityFlags before the result is built.
		ActivityFlags.unsaved = true;

		// Worked example: if fromDaysOfWeek returns d, this gives d + 128, and the SUNRISE branch
		// below raises it to d + 1152.
		scheduleEditData.scheduleFrequency = ActivityFlags.fromDaysOfWeek(daysOfWeek) + 128;

		DebugLog.info(LOG_TAG, "mScheduleEditData.scheduleFrequency: "+scheduleEditData.selectedScheduleType);
		
		if(scheduleEditData.selectedScheduleType == ScheduleFrequency.WEEKLY) {
			// Integer.parseInt throws NumberFormatException if the picker text is not a plain
			// decimal number.
			int schedhour = Integer.parseInt(timePicker.getHour());
			int schedminute = Integer.parseInt(timePicker.getMinutes());
			// Converts 12-hour to 24-hour: 7 PM becomes 19, 12 PM stays 12, 12 AM becomes 0, and 7
			// AM stays 7.
			if (timePicker.getAmPm() == AmPm.PM) {
				schedhour = (schedhour == 12) ? 12 : (schedhour + 12);
			} else {
				schedhour = (schedhour == 12) ? 0 : schedhour;
			}

			scheduleEditData.startHour = schedhour;
			scheduleEditData.startMinutes = schedminute;
			
		} else if (scheduleEditData.selectedScheduleType == ScheduleFrequency.SUNRISE) {
			// Sunrise stores the solar hour and minutes as the picker returns them, with no AM/PM
			// conversion.
			int schedhour = Integer.parseInt(timePicker.getSolarHour());
			int schedminute = Integer.parseInt(timePicker.getSolarMinutes());
			
			scheduleEditData.startHour = schedhour;
			scheduleEditData.startMinutes = schedminute;
			
			scheduleEditData.scheduleFrequency = scheduleEditData.scheduleFrequency + 1024;

			DebugLog.info(LOG_TAG, "Solar Hour" + scheduleEditData.startHour + "Solar Min" + scheduleEditData.startMinutes);
		} else {
			int schedhour = Integer.parseInt(timePicker.getSolarHour());
			int schedminute = Integer.parseInt(timePicker.getSolarMinutes());
			scheduleEditData.startHour = schedhour;
			scheduleEditData.startMinutes = schedminute;
			
			scheduleEditData.scheduleFrequency = scheduleEditData.scheduleFrequency + 2048;
			scheduleEditData.startHour = schedhour;
			scheduleEditData.startMinutes = schedminute;
			
			DebugLog.info(LOG_TAG, "Solar Hour" + scheduleEditData.startHour + "Solar Min" + scheduleEditData.startMinutes);
		}

		// Returned under sa_action_edit, the same key that onCreate reads.
		isEditing = true;

		Intent data = new Intent();
		data.putExtra("schedule_edit_data", scheduleEditData);
		data.putExtra("sa_action_edit", isEditing);

		// The result intent carries the parcel under schedule_edit_data, the key that onCreate
		// reads from its launching intent.
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Switches to sunrise. It dims the clock digits and separator, shows the alternate arrows and
	 * selects only the sunrise panel. It then loads sunriseTimes into the picker's solar fields
	 * with an AM label. startHour is not touched; for this type, onSaveClicked reads the solar
	 * fields.
	 */
	public void sunriseClicked(View view) {
		DebugLog.info(LOG_TAG,
				"click..sunriseClicked" + sunriseTimes[0]);
		scheduleEditData.selectedScheduleType = ScheduleFrequency.SUNRISE;
		// Color
		((TextView) findViewById(R.id.timepicker_txt_hour))
				.setTextColor(getResources().getColor(
						R.color.sidebar_gray_background));
		((TextView) findViewById(R.id.timepicker_txt_minute))
				.setTextColor(getResources().getColor(
						R.color.sidebar_gray_background));
		((TextView) findViewById(R.id.id_txt_semiclon))
				.setTextColor(getResources().getColor(
						R.color.sidebar_gray_background));
		// image
		((ImageView) findViewById(R.id.increment_one))
				.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
		((ImageView) findViewById(R.id.increment_two))
				.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
		((ImageView) findViewById(R.id.decrement_one))
				.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);
		((ImageView) findViewById(R.id.decrement_two))
				.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);

		sunriseText.setTextColor(getResources().getColor(R.color.white));
		sunsetText.setTextColor(getResources().getColor(R.color.medium_grey));
		sunriseLayout.setSelected(true);
		sunsetLayout.setSelected(false);
		numberPickerLayout.setSelected(false);
		timePicker.setSolarHour(sunriseTimes[0]);
		timePicker.setSolarMinutes(sunriseTimes[1]);
		timePicker.mAmPmButton.setText(AmPm.AM.name());
	}

	/**
	 * Works like sunriseClicked, but for sunset: it uses sunsetTimes, selects the sunset panel and
	 * applies a PM label.
	 */
	public void sunsetClicked(View view) {
		DebugLog.info(LOG_TAG,
				"click..sunsetClicked" + sunsetTimes[0]);
		scheduleEditData.selectedScheduleType = ScheduleFrequency.SUNSET;
		// Color
		((TextView) findViewById(R.id.timepicker_txt_hour))
				.setTextColor(getResources().getColor(
						R.color.sidebar_gray_background));
		((TextView) findViewById(R.id.timepicker_txt_minute))
				.setTextColor(getResources().getColor(
						R.color.sidebar_gray_background));
		((TextView) findViewById(R.id.id_txt_semiclon))
				.setTextColor(getResources().getColor(
						R.color.sidebar_gray_background));
		// image
		((ImageView) findViewById(R.id.increment_one))
				.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
		((ImageView) findViewById(R.id.increment_two))
				.setImageResource(R.drawable.tableview_icon_time_up_honeybadger);
		((ImageView) findViewById(R.id.decrement_one))
				.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);
		((ImageView) findViewById(R.id.decrement_two))
				.setImageResource(R.drawable.tableview_icon_time_down_honeybadger);

		sunsetText.setTextColor(getResources().getColor(R.color.white));
		sunriseText.setTextColor(getResources().getColor(R.color.medium_grey));
		sunsetLayout.setSelected(true);
		sunriseLayout.setSelected(false);
		numberPickerLayout.setSelected(false);
		timePicker.setSolarHour(sunsetTimes[0]);
		timePicker.setSolarMinutes(sunsetTimes[1]);
		timePicker.mAmPmButton.setText(AmPm.PM.name());
	}

	/**
	 * Returns to clock-time mode. It selects the picker panel, restores the normal colors and
	 * arrows, and reloads startHour into the clock fields; on a new schedule an hour of 0 becomes
	 * 7.
	 */
	public void OnNumberPickerClicked(View view) {
		scheduleEditData.selectedScheduleType = ScheduleFrequency.WEEKLY;
		sunsetLayout.setSelected(false);
		sunriseLayout.setSelected(false);
		numberPickerLayout.setSelected(true);
		sunriseText.setTextColor(getResources().getColor(
				R.color.medium_grey));
		sunsetText.setTextColor(getResources().getColor(
				R.color.medium_grey));

		((TextView) findViewById(R.id.timepicker_txt_hour))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.timepicker_txt_minute))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.id_txt_semiclon))
				.setTextColor(getResources().getColor(R.color.white));
		// image
		((ImageView) findViewById(R.id.increment_one))
				.setImageResource(R.drawable.tableview_icon_time_up);
		((ImageView) findViewById(R.id.increment_two))
				.setImageResource(R.drawable.tableview_icon_time_up);
		((ImageView) findViewById(R.id.decrement_one))
				.setImageResource(R.drawable.tableview_icon_time_down);
		((ImageView) findViewById(R.id.decrement_two))
				.setImageResource(R.drawable.tableview_icon_time_down);

		if(scheduleEditData.startHour >= 0) {
			if(scheduleEditData.startHour == 0 && !isEditing) {
				scheduleEditData.startHour = 7;
			}

			String[] splitHourTime = ActivityFlags.formatTime(
					scheduleEditData.startHour, scheduleEditData.startMinutes)
					.split(":");

			DebugLog.info(LOG_TAG, "startHour" + 
					splitHourTime[0]
					+ "startMinutes"
					+ splitHourTime[1]
					+ "mScheduleEditData.startHour"
					+ scheduleEditData.startHour);

			timePicker.setHour(splitHourTime[0]);
			timePicker.setMinutes(splitHourTime[1]);

			// Keeps the picker's current AM/PM; startHour does not choose it here.
			timePicker.setAMPM(timePicker.getAmPm());
		}

	}

	/**
	 * Runs on every picker change. Any change forces WEEKLY and restyles the screen for clock
	 * time. It then copies the picker's hour and minutes into scheduleEditData and writes them
	 * back to the picker with the minutes zero-padded. newVal is only logged.
	 */
	@Override
	public final void onPickerValueChanged(NumberPicker picker,
			int newVal) {
		DebugLog.info(LOG_TAG, "notifyChange..newval" + newVal);

		scheduleEditData.selectedScheduleType = ScheduleFrequency.WEEKLY;
		// Color
		sunriseText.setTextColor(getResources().getColor(R.color.medium_grey));
		sunsetText.setTextColor(getResources().getColor(R.color.medium_grey));
		((TextView) findViewById(R.id.timepicker_txt_hour))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.timepicker_txt_minute))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.id_txt_semiclon))
				.setTextColor(getResources().getColor(R.color.white));
		// image
		((ImageView) findViewById(R.id.increment_one))
				.setImageResource(R.drawable.tableview_icon_time_up);
		((ImageView) findViewById(R.id.increment_two))
				.setImageResource(R.drawable.tableview_icon_time_up);
		((ImageView) findViewById(R.id.decrement_one))
				.setImageResource(R.drawable.tableview_icon_time_down);
		((ImageView) findViewById(R.id.decrement_two))
				.setImageResource(R.drawable.tableview_icon_time_down);
		numberPickerLayout.setSelected(true);
		sunriseLayout.setSelected(false);
		sunsetLayout.setSelected(false);

		// The hour is stored exactly as the picker shows it, without AM/PM conversion;
		// onSaveClicked converts it when it reads the picker again.
		int startHour = Integer.parseInt(picker.getHour());

		int startMin = Integer.parseInt(picker.getMinutes());

		DebugLog.info(LOG_TAG, "notifyChange..startMin" + startMin);

		AmPm amPm = picker.getAmPm();
		timePicker.setAMPM(amPm);

		// StartHour Min format
		String finalStartMin;
		// Pads single-digit minutes: 5 becomes "05", while 30 stays "30".
		if (startMin < 10) {
			finalStartMin = "0" + startMin;
		} else {
			finalStartMin = String.valueOf(startMin);
		}

		scheduleEditData.startHour = startHour;
		scheduleEditData.startMinutes = startMin;

		// Writing the value back normalizes the hour text: a shown "07" parses to 7 and comes back
		// as "7".
		timePicker.setHour(String.valueOf(scheduleEditData.startHour));
		timePicker.setMinutes(finalStartMin);
		DebugLog.info(LOG_TAG, "notifyChange"
				+ String.valueOf(scheduleEditData.startHour) + "\tmScheduleEditData.startMinutes"
				+ String.valueOf(scheduleEditData.startMinutes));

	}

	/**
	 * Acts only when isOpen is true; a false value leaves everything unchanged. It switches to
	 * WEEKLY and restyles for clock time. It reloads startHour into the picker: 0 becomes 7 on a
	 * new schedule and 12 when editing. It then flips the AM/PM state.
	 */
	@Override
	public void onStateChanged(boolean isOpen) {
		if(isOpen) {
			scheduleEditData.selectedScheduleType = ScheduleFrequency.WEEKLY;
			numberPickerLayout.setSelected(true);
			sunsetLayout.setSelected(false);
			sunriseLayout.setSelected(false);
			// Color
			sunriseText.setTextColor(getResources().getColor(R.color.medium_grey));
			sunsetText.setTextColor(getResources().getColor(R.color.medium_grey));
			((TextView) findViewById(R.id.timepicker_txt_hour))
					.setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.timepicker_txt_minute))
					.setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.id_txt_semiclon))
					.setTextColor(getResources().getColor(R.color.white));
			// image
			((ImageView) findViewById(R.id.increment_one))
					.setImageResource(R.drawable.tableview_icon_time_up);
			((ImageView) findViewById(R.id.increment_two))
					.setImageResource(R.drawable.tableview_icon_time_up);
			((ImageView) findViewById(R.id.decrement_one))
					.setImageResource(R.drawable.tableview_icon_time_down);
			((ImageView) findViewById(R.id.decrement_two))
					.setImageResource(R.drawable.tableview_icon_time_down);

			if (scheduleEditData.startHour >= 0) {
				// The two checks run in order but can never both fire, because the first one
				// leaves 7 behind.
				if (scheduleEditData.startHour == 0 && !isEditing) {
					scheduleEditData.startHour = 7;
				}

				if (scheduleEditData.startHour == 0 && isEditing) {
					scheduleEditData.startHour = 12;
				}

				String[] splitHourTime = ActivityFlags.formatTime(
						scheduleEditData.startHour, scheduleEditData.startMinutes).split(":");

				DebugLog.info(LOG_TAG, "notifyChange...startHour"
						+ scheduleEditData.startHour + "startMinutes"
						+ splitHourTime[1]);

				timePicker.setHour(splitHourTime[0]);
				timePicker.setMinutes(splitHourTime[1]);

				String AMPMText = timePicker.getAmPmLabel();
				DebugLog.info(LOG_TAG, "notifyChange..onAMPMClickListener...AMPMText"
						+ AMPMText);
				// Toggle: an "AM" label leads to PM, and any other label, including "PM", leads to
				// AM.
				if (AMPMText.equals("AM")) {
					timePicker.setAMPM(AmPm.PM);

				} else {
					timePicker.setAMPM(AmPm.AM);
				}
			}
		}

	}

}
