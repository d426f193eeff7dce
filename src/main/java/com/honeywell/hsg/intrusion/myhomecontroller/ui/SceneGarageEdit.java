/*
 * Drives the garage door edit screen, which is used either on its own or as part of a scene. The
 * bound connection and the status handler push data in through the static setters, then call
 * refreshView or refreshStatus to fill the name, door image, status text and the close-in and
 * close-at buttons. Edits made on child screens come back through onActivityResult. Those edits
 * are sent to the panel only when isSaveChangeToScene is set, and they are always written into
 * garageSettings. Leaving through save or back returns the result to the caller.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.DeviceState;
import unnamed.CommandType;
import unnamed.TriggerInfo;
import unnamed.DoorState;
import unnamed.DebugLog;
import unnamed.ScreenType;
import unnamed.SceneGarageEditConnection;
import unnamed.SceneGarageEditHandler;
import unnamed.StatusBroadcast;
import unnamed.ActivityFlags;

/**
 * This class implemented the scene garage edit screen behavior
 *
 */
public class SceneGarageEdit extends PageActivity {
	private int deviceIndex;
	private int garageNumber;
	private StatusBroadcast garageData;
	private DeviceState garageSettings;
	private TriggerInfo sceneInfo;
	private Button closeInButton;
	private Button closeAtButton;
	private LinearLayout imageLayout;
	private TextView statusView;
	private TextView nameView;
	private TextView messageView;
	private ImageView doorImage;
	private DoorState doorState;
	private String description;
	/**
	 * Close-in timer as hours and minutes, copied from garageSettings.minValue and maxValue in
	 * refreshView.
	 */
	private int closeInHour;
	private int closeInMinute;
	private boolean isSceneLoaded = false;
	private boolean isForScene = false;
	/**
	 * Set only when the scene-specific request was sent, and read by onSaveClicked to decide
	 * whether there is a scene result to return.
	 */
	private boolean isDataRequested = false;
	/**
	 * Scene numbers above 100 make the door image unclickable in refreshView.
	 */
	private int sceneNumber;
	/**
	 * When true, onActivityResult sends name and timer edits to the panel, and save and back
	 * finish through finishWithResult.
	 */
	private boolean isSaveChangeToScene = false;
	/**
	 * Handler registered with the status service in onResume so that incoming updates reach this
	 * screen.
	 */
	public Handler statusHandler = new SceneGarageEditHandler(this);

	/**
	 * Builds the label as the close-in title plus a second line with zero-padded hours and
	 * minutes, so 5 and 7 give "05:07" and 12 and 5 give "12:05". A negative part leaves the
	 * second line empty, which onCloseInClicked detects when it splits on the newline.
	 */
	private void setCloseInText(int hours, int mins) {
		String message = getString(R.string.strv_close_in);
		if (hours < 0 || mins < 0) {
			message = message + "\n";
		} else {
			if (hours >= 10) {
				if(mins>=10){
					message = message + "\n" + hours + ":" + mins;
				}else{
					message = message + "\n" +hours + ":0" + mins;
				}
			} else {
				if(mins<10){
					message = message + "\n" + "0" + hours + ":" + "0" + mins;
				}else{
					message = message + "\n" + "0" + hours + ":" + mins;
				}
			}
		}
		closeInButton.setText(message);
	}
	/**
	 * Does nothing until garageSettings is set. The close-in and close-at buttons are shown only
	 * outside a scene and only when the state is not DOOR_TOGGLE. In every other case they are
	 * hidden.
	 */
	public static void refreshView(SceneGarageEdit act){
		if (act.garageSettings != null) {
			act.doorState = act.garageSettings.mode;
			act.description = act.garageSettings.name;
			act.nameView.setText(act.description);
			if (act.isForScene) {
				// Scene numbers up to 100 keep the door image clickable, and anything higher
				// disables it.
				if(act.sceneNumber>100){
					act.imageLayout.setClickable(false);
				}else{
					act.imageLayout.setClickable(true);
				}
			} else {
				TextView save = (TextView) act.findViewById(R.id.zones_btn_selectall);
				save.setVisibility(View.VISIBLE);
				save.setText(R.string.strv_save);
			}
			if (act.doorState != null) {
				if(!act.isForScene){
					TextView edit = (TextView) act.findViewById(R.id.zones_btn_selectall);
					edit.setVisibility(View.VISIBLE);
					edit.setText(R.string.strv_edit);
				}
				if (act.doorState != DoorState.DOOR_TOGGLE && !act.isForScene) {
					act.closeInButton.setVisibility(View.VISIBLE);
					act.closeAtButton.setVisibility(View.VISIBLE);
					// Close-in hours come from minValue and minutes from maxValue, in the order
					// SET_GARAGE_TIMER writes them (H, M).
					act.closeInMinute = act.garageSettings.maxValue;
					act.closeInHour = act.garageSettings.minValue;
					act.setCloseInText(act.closeInHour, act.closeInMinute);
					// Close-at time is kept in priority (hours) and flags (minutes), the same
					// fields that onActivityResult case 3 writes.
					act.setCloseAtText(act.garageSettings.priority, act.garageSettings.flags);
					TextView save = (TextView) act.findViewById(R.id.zones_btn_selectall);
					save.setVisibility(View.VISIBLE);
					save.setText(R.string.strv_edit);
				} else {
					act.closeInButton.setVisibility(View.INVISIBLE);
					act.closeAtButton.setVisibility(View.INVISIBLE);
				}
				act.updateDoorStatusView();
			}
		}

	}
	public static void setSceneNumber(SceneGarageEdit act, int sceneNumber){
		act.sceneNumber = sceneNumber;
	}
	public static void setGarageData(SceneGarageEdit act, StatusBroadcast garageData){
		act.garageData = garageData;
	}
	public static void setGarageSettings(SceneGarageEdit act, DeviceState garageSettings){
		act.garageSettings = garageSettings;
	}
	public static void setSceneInfo(SceneGarageEdit act, TriggerInfo sceneInfo){
		act.sceneInfo = sceneInfo;
	}
	public static void setForScene(SceneGarageEdit act, boolean forScene){
		act.isForScene = forScene;
	}
	/**
	 * Always puts is_back and is_from_edit as true and added_device_number as -1 into a RESULT_OK
	 * intent, then closes the screen.
	 */
	private void finishWithResult(boolean isBack, boolean isFromEdit, int deviceNumber) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("is_back", true);
		resultIntent.putExtra("is_from_edit", true);
		resultIntent.putExtra("added_device_number",-1);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * Converts a 24-hour value to 12-hour text. For example, 13 and 5 become "1:05 PM", 12 and 30
	 * stay "12:30 PM", and 0 and 45 become "12:45 AM". A negative minute value leaves the time
	 * line empty.
	 */
	private void setCloseAtText(int hours, int mins) {
		String message = getString(R.string.strv_close_at);
		if (hours >= 12) {
			if (hours > 12) {
				hours = hours - 12;
			}
			if (mins < 10) {
				message = message + "\n" + hours + ":0" + mins + " " + getString(R.string.strv_pm);
			} else {
				message = message + "\n" + hours + ":" + mins + " " + getString(R.string.strv_pm);
			}
		} else {
			if (hours < 0) {
				closeAtButton.setText(message + "\n");
			} else if (hours == 0) {
				// Midnight is shown as 12 AM rather than 0.
				hours = 12;
			}

			if(mins<10){
				if (mins < 0) {
					message = message + "\n";
				} else {
					message = message + "\n" + hours + ":" + "0" + mins + " " + getString(R.string.strv_am);
				}
			} else {
				message = message + "\n" + hours + ":" + mins + " " + getString(R.string.strv_am);
			}

		}
		closeAtButton.setText(message);
	}

	public static void setDeviceIndex(SceneGarageEdit act, int deviceIndex){
		act.deviceIndex = deviceIndex;
	}
	public static void enableSaveChange(SceneGarageEdit act, boolean isSaveChangeToScene){
		act.isSaveChangeToScene = true;
	}
	public static boolean isForScene(SceneGarageEdit act){
		return act.isForScene;
	}
	public static StatusBroadcast getGarageData(SceneGarageEdit act){
		return act.garageData;
	}
	public static void setSceneLoaded(SceneGarageEdit act, boolean isSceneLoaded){
		act.isSceneLoaded = isSceneLoaded;
	}
	public static int getGarageNumber(SceneGarageEdit act){
		return act.garageNumber;
	}
	public static void refreshStatus(SceneGarageEdit act){
		if (act.sceneInfo != null) {
			// The scene's label holds the numeric door state, and Integer.parseInt throws if it is
			// not a number.
			act.doorState = DoorState.fromValue(Integer.parseInt(act.sceneInfo.label));
			act.updateDoorStatusView();
		}
	}

	public static DeviceState getGarageSettings(SceneGarageEdit act){
		return act.garageSettings;
	}
	public static void requestGarageData(SceneGarageEdit act){		
		act.requestGarageState();
	}
	@Override
	protected final ServiceConnection createServiceConnection() {

		return new SceneGarageEditConnection(this);

	}

	
	/**
	 * While editing a scene with an active garage, it always shows the operate prompt with the
	 * closed icon, whatever the door state is. Otherwise the text and icon follow the state, and
	 * unknown states leave the views unchanged.
	 */
	private void updateDoorStatusView() {
		if (this.doorState != null) {
			DebugLog.debug("Optimus:SceneGarageEdit", "GarageStstaus...isForSceneConfig"+isForScene);
			if (isForScene && this.garageSettings.active) {
				statusView.setText("");
				messageView.setText(getString(R.string.strv_press_to_operate_text));
				doorImage.setImageResource(R.drawable.icon_button_garage_close);
			} else {
				DebugLog.debug("Optimus:SceneGarageEdit", "GarageStstaus..."+this.doorState);
				switch (this.doorState) {
					case DOOR_OPENED:
						statusView.setText(getString(R.string.strv_opened));
						messageView.setText(getString(R.string.strv_press_to_close_text));
						doorImage.setImageResource(R.drawable.icon_button_garage_open);
						break;
					case DOOR_CLOSED:
						statusView.setText(getString(R.string.strv_closed));
						messageView.setText(getString(R.string.strv_press_to_open_text));
						doorImage.setImageResource(R.drawable.icon_button_garage_close);
						break;
					case DOOR_TOGGLE:
						statusView.setText("");
						messageView.setText(R.string.strv_press_to_operate_text);
						doorImage.setImageResource(R.drawable.icon_button_garage_close);
						break;
	
					default:
						break;
				}
			}
		}
	}

	/**
	 * The scene request carries both scene and garage numbers and is used only until a scene has
	 * been loaded. After that, or outside a scene, only the live garage data is asked for.
	 */
	private void requestGarageState() {
		if(isForScene && !isSceneLoaded){
			isDataRequested = true;
			String[] sceneReq = { Integer.toString(sceneNumber), Integer.toString(garageNumber) };
			sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, sceneReq);
		} else {
			isDataRequested = false;
			String[] loadReq = { Integer.toString(garageNumber) };
			sendCommand(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_DATA, loadReq);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 2 comes from onCloseInClicked and 3 from onCloseAtClicked, while 1000
		// results are handed to handleArmRequest. Cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			String name;
			String month;
			String time[];
			switch (requestCode) {
				case 1:
					name = data.getExtras().getString("Data");
					// The name is applied only when it is non-empty, a description is already
					// known and the new name differs from it.
					if (name != null && !name.equals("")){
						if(description != null){
							if(!name.equals(description)){
								nameView.setText(name);
								String garageData[] = {Integer.toString(this.garageNumber), name};
								if (isSaveChangeToScene) {
									sendCommand(ScreenType.GARAGE_SCREEN,CommandType.SAVE_GARAGE_DESCRIPTION, garageData);
								}
								garageSettings.name = name;
							}
						}
					}
					break;
				case 2:
					month = data.getExtras().getString("sel_month");
					// The picker returns "H:M", so "02:30" gives setCloseInText(2, 30) and sends
					// "02" and "30" unchanged as the timer values.
					time = month.split(":");
					if (time != null && time.length > 0) {
						setCloseInText(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
						String timerInfo[] = {Integer.toString(this.garageNumber), time[0], time[1] };
						if (isSaveChangeToScene) {
							sendCommand(ScreenType.GARAGE_SCREEN, CommandType.SET_GARAGE_TIMER, timerInfo);
						}

					}
					break;
				case 3:

					int hours = data.getExtras().getInt("Hours");
					int mins = data.getExtras().getInt("Mins");

					setCloseAtText(hours, mins);
					
					String closeTimeData[] = {Integer.toString(garageNumber), Integer.toString(hours), Integer.toString(mins) };
					if (isSaveChangeToScene) {
						sendCommand(ScreenType.GARAGE_SCREEN, CommandType.SET_GARAGE_CLOSE_TIME, closeTimeData);
					}
					// Stores the close-at time in the same fields that refreshView and
					// onCloseAtClicked read back.
					garageSettings.priority = hours;
					garageSettings.flags = mins;
					break;

				case 1000:

					String result = data.getExtras().getString("Data");
					handleArmRequest(result);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Action listener function for back button. It closes the activity
	 * @param v
	 */
	public void onBackClicked(View v) {
		muteTroubleSoundIfNeeded();
		// Scene edits always return RESULT_OK, while standalone edits are cancelled.
		if(isSaveChangeToScene){
			finishWithResult(true, true, -1);
		}else{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	
	/**
	 * When garage open close button is clicked
	 * @param v
	 */
	public void onButtonClicked(View v) {
		muteTroubleSoundIfNeeded();
		DebugLog.info("Optimus:SceneGarageEdit", "isSaveChangeToScene.."+isSaveChangeToScene+"doorState"+doorState);
		// Clicks are ignored when the state is unknown or when a scene edit has an active garage.
		// Only the opened and closed states flip, and the new state is kept locally until
		// onSaveClicked copies it into garageSettings.mode.
		if (doorState != null && (!isForScene || !this.garageSettings.active)) {
			String data[] = new String[2];
			data[0] = Integer.toString(garageNumber);
			switch (this.doorState) {
				case DOOR_OPENED:
					this.doorState = DoorState.DOOR_CLOSED;

					statusView.setText(getString(R.string.strv_closed));
					messageView.setText(getString(R.string.strv_press_to_open_text));
					doorImage.setImageResource(R.drawable.icon_button_garage_close);
					break;
				case DOOR_CLOSED:
					this.doorState = DoorState.DOOR_OPENED;

					statusView.setText(getString(R.string.strv_opened));
					messageView.setText(getString(R.string.strv_press_to_close_text));
					doorImage.setImageResource(R.drawable.icon_button_garage_open);
					break;
				default:
					break;
			}
		}
	}

	public void onCloseAtClicked(View v) {
		muteTroubleSoundIfNeeded();
		Intent intent = new Intent(this, TimeEdit.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Java's split drops trailing empty strings, so a label with an empty time line splits
		// into one part, and the picker then starts at 0:00 instead of the stored time.
		String[] splittedStr = this.closeAtButton.getText().toString().split("\n");

		if (splittedStr.length > 1) {
			intent.putExtra("Hours", this.garageSettings.priority);
			intent.putExtra("Mins", this.garageSettings.flags);
		} else {
			intent.putExtra("Hours", 0);
			intent.putExtra("Mins", 0);
		}
		startActivityForResult(intent, 3);

	}

	public void onCloseInClicked(final View v) {
		muteTroubleSoundIfNeeded();
		Intent intent = new Intent(this, DayKeyPad.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		String[] splittedStr = this.closeInButton.getText().toString().split("\n");
		DebugLog.debug("Optimus:SceneGarageEdit", "splittedStr length"+splittedStr.length);
		// Passes the current "HH:MM" text to the keypad when one is shown. Otherwise it passes an
		// empty string.
		if (splittedStr.length > 1) {
			intent.putExtra("day", splittedStr[1]);
		} else {
			intent.putExtra("day", "");
		}
		intent.putExtra("timer_setting", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.garage_edit);
		if (isAgreementAccepted()) {
			finish();
		}
		statusView = (TextView) findViewById(R.id.garage_txtVw_status);
		nameView = (TextView) findViewById(R.id.garage_txtVw_name);
		messageView = (TextView) findViewById(R.id.garage_txtVw_message);
		doorImage = (ImageView) findViewById(R.id.garage_btn_closed);
		imageLayout = (LinearLayout) findViewById(R.id.garage_img_layout);
		closeInButton = (Button) findViewById(R.id.garage_btn_closein);
		// Both time buttons stay hidden until refreshView knows the door state.
		closeInButton.setVisibility(View.INVISIBLE);
		closeAtButton = (Button) findViewById(R.id.garage_btn_closeat);
		closeAtButton.setVisibility(View.INVISIBLE);
		Bundle bndl = getIntent().getExtras();
		// The garage number comes from the launching intent and is used in every request and
		// command.
		garageNumber = bndl.getInt("Garage Number");
		findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);

		((TextView) findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.zones_btn_selectall)).setText(R.string.strv_save_camelcase);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// State is requested only when the service is already bound at resume time, after the
		// handler has been registered to receive the reply.
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView) this.findViewById(R.id.home_imgvw);
			TextView txtStatus = (TextView) this.findViewById(R.id.txtVw_status_text);
			TextView secTxtView = (TextView) this.findViewById(R.id.sec_txtvw_MainStatusTxt);
			statusService.registerActivity(this, this.statusHandler, txtStatus, secTxtView);
			requestGarageState();
		}

	}

	public void onSaveClicked(View v) {
		muteTroubleSoundIfNeeded();
		// The unsaved flag is set before any exit path is taken.
		ActivityFlags.unsaved = true;
		DebugLog.info("Optimus:SceneGarageEdit", "onSaveClicked..."+isSaveChangeToScene);
		if(isSaveChangeToScene){
			// If the scene data was neither loaded nor requested, there is nothing to report, so
			// the screen finishes without setting a result.
			if(!isSceneLoaded && !isDataRequested){
				finish();
			} else {
				finishWithResult(true, true, -1);
			}
		} else {
			garageSettings.mode = doorState;
			Intent intent = new Intent();
			intent.putExtra("switch_info", garageSettings);
			intent.putExtra("device_index", deviceIndex);
			setResult(RESULT_OK,intent);
			finish();
		}
	}


}
