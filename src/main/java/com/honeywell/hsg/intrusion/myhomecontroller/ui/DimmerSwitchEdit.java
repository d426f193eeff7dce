/*
 * Controls a single light switch. It shows the switch name, an on/off icon, a state label with a
 * brightness percentage and a slider, and sends switch and rename commands. onCreate takes the
 * starting state from the intent extras and sets the slider maximum to the span of the dimmer
 * range; the icon's tag holds the action the next press will perform. onSwitchOnFFClicked toggles
 * the switch and sends OPERATE_BINARY_SWITCH or OPERATE_MULTILEVEL_SWITCH depending on the binary
 * and multilevel flags, updateSwitchScreen applies status updates, and updateDimmerDisplay redraws
 * the label, icon and slider from brightness and stateLabel. Renaming runs through EditDialog and
 * returns in onActivityResult.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceType;
import unnamed.DimmerSeekBarListener;
import unnamed.DimmerServiceConnection;
import unnamed.DimmerSwitchEditHandler;
import unnamed.ScreenType;
import unnamed.SwitchState;
import unnamed.TriggerInfo;

/**
 * The Class DimmerSwitchEdit.
 */
public class DimmerSwitchEdit extends PageActivity {

	/** The switch number. */
	private int switchNumber;
	
	/** The dimmer low range. */
	private int dimmerLowRange;
	
	/** The dimmer high range. */
	private int dimmerHighRange;
	
	/** The dimmer value. */
	public int dimmerValue;
	
	/** The seek bar listener. */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new DimmerSeekBarListener(this);
	
	/** The state label. */
	private String stateLabel;
	
	/** The device info. */
	private TriggerInfo deviceInfo;

	/** The dimmer slider. */
	private SeekBar dimmerSlider;
	
	/** The brightness. */
	public int brightness = 0;
	
	/** The dimmer level. */
	private int dimmerLevel;

	/** The device name view. */
	private TextView deviceNameView;
	
	/** The dimmer image. */
	private ImageView dimmerImage;
	
	/** The is binary switch. */
	private boolean isBinarySwitch = false;
	
	/** The is multilevel switch. */
	private boolean isMultilevelSwitch = false;
	
	/** The failed state. */
	private boolean failedState = false;

	/** The update handler. */
	public Handler updateHandler = new DimmerSwitchEditHandler(this);

	
	
	
	/**
	 * Gets the switch number.
	 * 
	 * @param activity
	 *            the activity
	 * @return the switch number
	 */
	public static int getSwitchNumber(DimmerSwitchEdit activity) {
		return activity.switchNumber;
	}

	/**
	 * Sets the brightness.
	 * 
	 * @param activity
	 *            the activity
	 * @param brightness
	 *            the brightness to set
	 */
	public static void updateBrightnessLabel(DimmerSwitchEdit activity, int brightness) {
		// Only stores the value; the screen changes on the next updateDimmerDisplay call.
		activity.brightness = brightness;
	}
	
	/**
	 * Sets the state label.
	 * 
	 * @param activity
	 *            the activity
	 * @param stateLabel
	 *            the state label
	 */
	public static void setStatusText(DimmerSwitchEdit activity,
			String stateLabel) {
		// Only stores the label; it appears on the next redraw.
		activity.stateLabel = stateLabel;
	}

	/**
	 * Sets the device info.
	 * 
	 * @param activity
	 *            the activity
	 * @param deviceInfo
	 *            the device info
	 */
	public static void setDeviceInfo(DimmerSwitchEdit activity,
			TriggerInfo deviceInfo) {
		// Must be set before updateSwitchScreen, which reads its statusType and label.
		activity.deviceInfo = deviceInfo;
	}

	/**
	 * Refresh dimmer display.
	 * 
	 * @param activity
	 *            the activity
	 * @param set
	 *            the set
	 */
	public static void setUpdating(DimmerSwitchEdit activity,
			boolean set) {
		// Forces a redraw of the label, icon and slider from the current fields.
		activity.updateDimmerDisplay(true);
	}

	/**
	 * Update dimmer display.
	 * 
	 * @param b
	 *            whether to update the display even when the device has not failed
	 */
	private void updateDimmerDisplay(boolean b) {

		DebugLog.debug("Optimus:DimmerSwitchEdit", "SeekBar...." + "Brightness"
				+ brightness);

		// Redraws only when forced by b or while the device is in the failed state.
		if (b || failedState) {

			DebugLog.debug("Optimus:DimmerSwitchEdit", "brightness...."
					+ brightness);

			// At brightness 0 only the state label is shown, with no percentage; the slider still
			// moves to 0.
			if (brightness == 0.0) {

				((TextView) this.findViewById(R.id.switch_txtVw_DimmerPercent))
						.setText(String.valueOf(stateLabel));
			} else {
				// The percentage shown is brightness + 1, so brightness 49 reads "ON  50%". Any
				// level below 99 switches the icon to the half-dimmed image, and at 99 or above
				// the current icon stays.
				if (brightness < 99) {
					dimmerImage.setImageResource(R.drawable.icon_button_dimmer_50);
				}

				((TextView) this.findViewById(R.id.switch_txtVw_DimmerPercent))
						.setText(stateLabel + "  "
								+ (String.valueOf(brightness + 1)) + "%");
			}
			// The slider is set straight to brightness, and the SeekBar keeps its progress within
			// 0 to the max set in onCreate.
			dimmerSlider.setProgress(brightness);
		}
	}

	/**
	 * Update switch screen.
	 * 
	 * @param activity
	 *            the activity
	 */
	public static void updateSwitchScreen(DimmerSwitchEdit activity) {

		DebugLog.info("Optimus:DimmerSwitchEdit", "On Off Clicked...updateSwitchScreen"
                        + activity.deviceInfo.statusType);

		// For a multilevel switch the label is the level as a decimal string. Level 0 means off
		// and sets the tag to "ON" so the next press turns the light on; any other level becomes
		// both dimmerLevel and brightness. A non-numeric label throws NumberFormatException.
		if (activity.deviceInfo.statusType == DeviceType.MULTILEVEL_SWITCH) {
			if (Integer.parseInt(activity.deviceInfo.label) == 0) {

				activity.stateLabel = activity.getString(R.string.strv_thermo_mode_off).toString().toUpperCase();
				activity.dimmerImage.setImageResource(R.drawable.icon_button_light_off);
				activity.dimmerImage.setTag("ON");
				activity.brightness = 0;
				activity.dimmerLevel = 0;

			} else {
				activity.dimmerLevel = Integer.valueOf(activity.deviceInfo.label);
				activity.stateLabel = activity.getString(R.string.strv_on).toString().toUpperCase();
				activity.dimmerImage.setImageResource(R.drawable.icon_button_light_on);
				activity.dimmerImage.setTag("OFF");
				DebugLog.info("Optimus:DimmerSwitchEdit", "On Off Clicked..."
						+ activity.deviceInfo.label);
				activity.brightness = Integer.valueOf(activity.deviceInfo.label);
			}
			activity.updateDimmerDisplay(true);
		} else if (activity.deviceInfo.statusType == DeviceType.BINARY_SWITCH) {

			// A binary switch update only changes stateLabel; nothing is redrawn here.
			if (Integer.parseInt(activity.deviceInfo.label) == 0) {
				activity.stateLabel = activity.getString(R.string.strv_thermo_mode_off).toString().toUpperCase();

			} else {
				activity.stateLabel = activity.getString(R.string.strv_on).toString().toUpperCase();
			}
		} else if (activity.deviceInfo.statusType == DeviceType.GENERAL_FAILURE_RESTORE) {
			// A general failure/restore update whose label contains '-' marks the device as
			// failed, and any other label clears that state.
			if (activity.deviceInfo.label.contains("-")) {
				activity.failedState = true;
			} else
				activity.failedState = false;
		}
	}

	/**
	 * Gets the brightness.
	 * 
	 * @param activity
	 *            the activity
	 * @return the brightness
	 */
	public static int getLevelValue(DimmerSwitchEdit activity) {
		return activity.brightness;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity#createServiceConnection
	 * ()
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new DimmerServiceConnection(this);
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String[] params = new String[2];
		// RESULT_OK from request 1000 arms the system through handleArmRequest; RESULT_OK from any
		// other request is treated as the new name returned by EditDialog.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				String pin = data.getExtras().getString("Data");
				handleArmRequest(pin);
			} else {
				params[0] = Integer.toString(switchNumber);
				params[1] = data.getExtras().getString("Data");
				// The view shows the raw name, while the command receives it with double quotes
				// escaped, so Hall "A" is sent as Hall \"A\".
				deviceNameView.setText(data.getExtras().getString("Data"));
				params[1] = params[1].replace("\"", "\\\"");
				sendCommand(ScreenType.SWITCH_SCREEN,
						CommandType.SAVE_DEVICE_DESCRIPTION, params);
			}
		}
	}

	/**
	 * On back clicked.
	 * 
	 * @param view
	 *            the view
	 */
	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dimmer_switch_edit);
		if (isAgreementAccepted()) {
			finish();
		}
		deviceNameView = (TextView) findViewById(R.id.dimmerswitch_txtVw_DeviceName);
		dimmerImage = (ImageView) findViewById(R.id.dimmerImg);
		dimmerSlider = (SeekBar) findViewById(R.id.dimmer_slider);

		findViewById(R.id.scroll_up_l_layout).setVisibility(TextView.INVISIBLE);
		findViewById(R.id.scroll_down_l_layout).setVisibility(
				TextView.INVISIBLE);
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setVisibility(TextView.VISIBLE);
		((TextView) findViewById(R.id.zones_btn_selectall))
				.setText(getString(R.string.strv_edit_cap));
		// The displayed name comes from the switch_desc extra, and the rest of the state from the
		// extras that follow.
		deviceNameView.setText(getIntent().getExtras().getString("switch_desc"));
		dimmerLevel = getIntent().getExtras().getInt("dimmer_level");
		isBinarySwitch = getIntent().getExtras().getBoolean("is_binary_switch");
		isMultilevelSwitch = getIntent().getExtras().getBoolean(
				"is_multilevel_switch");
		failedState = getIntent().getExtras().getBoolean("failed_state");
		dimmerLowRange = getIntent().getExtras().getInt("dimmer_low_range");
		dimmerHighRange = getIntent().getExtras().getInt("dimmer_high_range");
		int seekBarMaximum = 0;

		DebugLog.debug("Optimus:DimmerSwitchEdit", "dimmerHigh...."
				+ dimmerHighRange + "dimmerLow" + dimmerLowRange
				+ "dimmerValue" + dimmerLevel);

		// The slider runs from 0 to high minus low, so a range of 0 to 99 gives a maximum of 99.
		seekBarMaximum = dimmerHighRange - dimmerLowRange;
		dimmerSlider.setMax(seekBarMaximum);
		DebugLog.debug("Optimus:DimmerSwitchEdit", "seekBarMaximum...."
				+ seekBarMaximum);
		dimmerSlider.setOnSeekBarChangeListener(seekBarListener);
		DebugLog.verbose("Optimus:DimmerSwitchEdit", "binarySwitch"
				+ isBinarySwitch + "multilevelSwitch" + isMultilevelSwitch);
		int range = (int) (dimmerHighRange - dimmerLowRange) / dimmerHighRange;

		// With both flags set, the label reads ON only when the switch_state extra is ON and the
		// level is at least 0 or the device has failed. A switch that is binary only, or has
		// neither flag, gets no label, icon or tag here and is not drawn.
		if ((isBinarySwitch) && (isMultilevelSwitch)) {

			if ((SwitchState.fromValue(getIntent().getExtras().getInt("switch_state")) == SwitchState.ON) && (dimmerLevel >= 0 || failedState)) {
				stateLabel = getString(R.string.strv_on).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_on);
				dimmerImage.setTag("OFF");
			} else {
				stateLabel = getString(R.string.strv_thermo_mode_off).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_off);
				dimmerImage.setTag("ON");
			}
			brightness = dimmerLevel;
			updateDimmerDisplay(true);
		} else if (!isBinarySwitch && isMultilevelSwitch) {
			// A switch that is multilevel only counts as on whenever its level is above 0.
			if (dimmerLevel > 0) {
				stateLabel = getString(R.string.strv_on).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_on);
				dimmerImage.setTag("OFF");
			} else {
				stateLabel = getString(R.string.strv_thermo_mode_off).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_off);
				dimmerImage.setTag("ON");
			}
			brightness = dimmerLevel;
			updateDimmerDisplay(true);

		}
		// Parsed from a string extra that must be numeric; it identifies the switch in every
		// command this screen sends.
		switchNumber = Integer.parseInt(getIntent().getExtras().getString(
				"switch_number"));

	}

	/**
	 * On minus clicked.
	 * 
	 * @param view
	 *            the view
	 */
	public void onMinusClicked(View view) {
	}

	/**
	 * On plus clicked.
	 * 
	 * @param view
	 *            the view
	 */
	public void onPlusClicked(View view) {
	}

	/**
	 * On save clicked.
	 * 
	 * @param view
	 *            the view
	 */
	public void onSaveClicked(View view) {
		muteTroubleSoundIfNeeded();
		// Opens EditDialog with the current name and the length extra 14. Its result returns with
		// request code 1 and onActivityResult treats it as a rename.
		Intent intent = new Intent(this, EditDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("text",
				((TextView) findViewById(R.id.dimmerswitch_txtVw_DeviceName))
						.getText());
		intent.putExtra("length", 14);
		startActivityForResult(intent, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Registration needs the bound status service, which can still be null here; the sidebar
		// icon view is set on the service before registering.
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, updateHandler,
					(TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}


	}

	/**
	 * On switch on f fclicked.
	 * 
	 * @param view
	 *            the view
	 */
	public void onSwitchOnFFClicked(View view) {

		muteTroubleSoundIfNeeded();

		DebugLog.info("Optimus:DimmerSwitchEdit", "binarySwitch" + isBinarySwitch
				+ "multilevelSwitch" + isMultilevelSwitch);

		String[] params = new String[2];

		// With both flags set, a press sends OPERATE_BINARY_SWITCH carrying the SwitchState value.
		// Turning the switch on leaves brightness unchanged, and turning it off sets brightness to
		// 0.
		if ((isBinarySwitch) && (isMultilevelSwitch)) {
			if ((dimmerImage.getTag().equals("ON"))) {

				params[0] = Integer.toString(switchNumber);
				params[1] = Integer.toString(SwitchState.ON.getValue());
				stateLabel = getString(R.string.strv_on).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_on);
				dimmerImage.setTag("OFF");
				sendCommand(ScreenType.SWITCH_SCREEN,
						CommandType.OPERATE_BINARY_SWITCH, params);
			} else {
				brightness = 0;
				params[0] = Integer.toString(switchNumber);
				params[1] = Integer.toString(SwitchState.OFF.getValue());
				stateLabel = getString(R.string.strv_thermo_mode_off).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_off);
				dimmerImage.setTag("ON");
				sendCommand(ScreenType.SWITCH_SCREEN,
						CommandType.OPERATE_BINARY_SWITCH, params);
			}
			DebugLog.info("Optimus:DimmerSwitchEdit", "Both OFF"
					+ switchNumber);
		} else if (!isBinarySwitch && isMultilevelSwitch) {
			// A tag of "ON" means the light is off: it is sent the slider maximum, otherwise level 0.
			if (dimmerImage.getTag().equals("ON")) {
				// With a range of 0 to 99 this sends level 99, which is displayed as 100%.
				brightness = dimmerSlider.getMax();
				stateLabel = getString(R.string.strv_on).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_on);
				dimmerImage.setTag("OFF");
			} else {
				brightness = 0;
				stateLabel = getString(R.string.strv_thermo_mode_off).toString().toUpperCase();
				dimmerImage.setImageResource(R.drawable.icon_button_light_off);
				dimmerImage.setTag("ON");
			}
			params[0] = Integer.toString(switchNumber);
			params[1] = Integer.toString(brightness);
			sendCommand(ScreenType.SWITCH_SCREEN,
					CommandType.OPERATE_MULTILEVEL_SWITCH, params);
			DebugLog.info("Optimus:DimmerSwitchEdit", "dimmerLess"
					+ brightness);
		}
		// The display is redrawn after every press, even for a switch with neither flag, where no
		// command was sent.
		updateDimmerDisplay(true);

	}
}
