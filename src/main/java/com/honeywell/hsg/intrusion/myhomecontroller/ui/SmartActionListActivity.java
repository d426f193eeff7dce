/*
 * Shows the smart-action rules held in smartActionListData four rows at a time and lets the user
 * select, pause or resume, edit, confirm deletion of and run one, with per-device run results
 * shown in a dialog. Paging walks the sorted keys of saInfoMap: showPage fills rowViews from a
 * start key and records currentEndKey, and the scroll handlers move that window forward or back.
 * loadScene and loadSecurityAndGarages build actionInfoMap from sceneEditData, request device data
 * and send RUN_SMART_ACTION. Status methods such as onZWaveStatus, updateSwitchState and
 * updateThermostatMode match reported devices by groupId, set each entry's state, rebuild the
 * sorted actionList and notify actionAdapter. The thermostat flags that checkThermostatBroadcast
 * sets must be in place before updateThermostatMode reads them.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.ActionDetails;
import unnamed.CommandType;
import unnamed.DoorState;
import unnamed.LockState;
import unnamed.ArmMode;
import unnamed.ScreenType;
import unnamed.SecurityActionType;
import unnamed.SmartActionState;
import unnamed.SmartActionType;
import unnamed.SwitchState;
import unnamed.DeviceType;
import unnamed.StatusBroadcast;
import unnamed.DeviceData;
import unnamed.DeviceState;
import unnamed.LockInfo;
import unnamed.SceneEditData;
import unnamed.SecurityStateMapper;
import unnamed.ScheduleData;
import unnamed.RuleConfig;
import unnamed.ActionItem;
import unnamed.SceneAction;
import unnamed.TriggerInfo;
import unnamed.ActivityMessageHandler;
import unnamed.DismissDialogClickListener;
import unnamed.TouchTimeoutListener;
import unnamed.SmartActionScrollListener;
import unnamed.RundownVisibilityUpdater;
import unnamed.DismissListener;
import unnamed.StatusServiceConnection2;
import unnamed.UpdateHandler;
import unnamed.LoadTask;
import unnamed.RunDownClickListener;
import unnamed.RunUpClickListener;
import unnamed.DismissDialogRunnable;
import unnamed.SmartActionInfo;
import unnamed.ActionResult;
import unnamed.SmartActionAdapter;
import unnamed.ListItemHolder;
import unnamed.ActionInfoReceiver;
import unnamed.DebugLog;
import unnamed.SmartActionKeyListener;
import unnamed.DeleteSmartActionClickListener;

/**
 * Implements View.OnTouchListener through onTouch at the end of the class.
 */
public class SmartActionListActivity extends PageActivity implements View.OnTouchListener {
	private static final String TAG = "Optimus:SmartActionListActivity";
	public static int sceneCount = 0;
	public static int saveClickCount = 0;
	/**
	 * Run-result entries keyed by deviceId, which is the device's deviceIndex when loadScene or
	 * loadSecurityAndGarages builds them. Status updates find entries by groupId, the device
	 * number, not by this key.
	 */
	private TreeMap<Integer, SmartActionInfo> actionInfoMap;
	/**
	 * Raw list rebuilt by refreshActionList from actionInfoMap's values and then sorted with
	 * Collections.sort, so every element must be comparable with the others.
	 */
	private ArrayList actionList;
	/**
	 * Replaced each time showRunDialog runs, so it holds the most recently built run dialog.
	 */
	private Dialog runDialog;
	/**
	 * Door, lock and thermostat-action updates append the matched entry's currentState text to
	 * this string.
	 */
	private String statusText;
	private ListView dialogListView;
	/**
	 * Set when a rule is paused, either by showPage drawing a PAUSED rule or by
	 * onPausePlayClicked. No method in this class sets it back to false. onRunClicked reads it to
	 * start a load with the off state first.
	 */
	private boolean holdClicked;
	/**
	 * priority of the rule whose row was last clicked in onSmartActionClicked. onRunClicked passes
	 * it as the controller of the load it starts.
	 */
	private int clickedIndex;
	/**
	 * Before any thermostat report all four are false. After checkThermostatBroadcast handles
	 * TS_MODE, TS_HEATSETPOINT, TS_COOLSETPOINT or TS_FAN_MODE exactly one is true, and
	 * updateThermostatMode compares only the matching thermostat field.
	 */
	private boolean modeFlag, heatFlag, coolFlag, fanFlag;

	/**
	 * userPrivilegeLevel comes from the intent in onCreate, defaulting to 50, and goes out with
	 * list requests, edit extras and the index request in onResume.
	 */
	public int userPrivilegeLevel, pageOffset = 0;
	public SceneEditData sceneEditData;
	public StatusBroadcast sceneDeviceFilter;
	/**
	 * Read by onZWaveStatus. When true, a light or lock report that does not match the expected
	 * state is recorded as FAILED. When false, that entry's state is left as it was.
	 */
	public boolean failureFlag;
	/**
	 * Sent back less one in the RUN_SMART_ACTION command that loadScene and loadSecurityAndGarages
	 * send.
	 */
	private int runSceneIndex;
	private ActionInfoReceiver actionStatusReceiver;
	private SmartActionInfo pendingAction;
	private SmartActionAdapter actionAdapter;
	/**
	 * showPage and onRunClicked replace this with smartActionListData.entries, so both names then
	 * refer to one map. loadSmartActionLists clears it in place, which empties the shared map
	 * whenever the two still refer to the same object.
	 */
	private TreeMap<Integer, RuleConfig> saInfoMap = new TreeMap<Integer, RuleConfig>();
	/**
	 * Four fixed row holders bound in onCreate. The page size of 4 used by showPage, hideRowsFrom
	 * and findPreviousStartKey matches this length.
	 */
	private ListItemHolder rowViews[] = new ListItemHolder[4];
	/**
	 * currentStartKey is the key showPage was last asked to start from. currentEndKey is the last
	 * key it actually placed in a row.
	 */
	private int currentStartKey = 0, currentEndKey = 0;
	/**
	 * Set by onScrollDownClicked just before it calls showPage. If that page turns out empty, the
	 * current rows stay on screen instead of being replaced by the default text.
	 */
	private boolean scrollPending = false;
	/**
	 * -1 means no rule is selected. Otherwise it holds a saInfoMap key. Edit, delete and run check
	 * it before acting.
	 */
	private int selectedIndex = -1;
	/**
	 * Replaced in onCreate by the intent's sa_type. loadSmartActionLists uses it to choose which
	 * list command to send.
	 */
	private SmartActionType smartActionType = SmartActionType.ALL;
	/**
	 * onResume registers messageHandler with statusService together with the status text views.
	 */
	public Handler messageHandler = new ActivityMessageHandler(this);
	public Handler updateHandler = new UpdateHandler(this);
	/**
	 * Starts empty and can be swapped through setSmartActionListData. loadSmartActionLists reads
	 * its days array, while showPage and onRunClicked read its entries map.
	 */
	private ScheduleData smartActionListData = new ScheduleData();

	/**
	 * Static accessors and mutators like this one let code outside the class read or write a
	 * private field of the given activity.
	 */
	public static ScheduleData getSmartActionGroup(SmartActionListActivity activity) {
		return activity.smartActionListData;
	}

	public static void setSmartActionListData(SmartActionListActivity activity, ScheduleData data) {
		activity.smartActionListData = data;
	}

	// Always shows the page starting at the first key.
	public static void showFirstPage(SmartActionListActivity activity, int startKey) {
		activity.showPage(0);
	}

	public static void setPendingAction(SmartActionListActivity activity, SmartActionInfo action) {
		activity.pendingAction = action;
	}

	// Always shows the "no items" text.
	public static void showDefaultTextStatic(SmartActionListActivity activity, boolean isLoading) {
		activity.showDefaultText(false);
	}

	// Always starts the load with the "on" state.
	public static void loadInBackgroundFor(SmartActionListActivity activity, boolean on, int controller) {
		activity.startBackgroundLoad(true, controller);
	}

	public static void setRunSceneIndex(SmartActionListActivity activity, int index) {
		activity.runSceneIndex = index;
	}

	public static void setScrollDownStatic(SmartActionListActivity activity, boolean visible) {
		activity.setScrollDownVisible(visible);
	}

	public static int getSelectedIndex(SmartActionListActivity activity) {
		return activity.selectedIndex;
	}

	/**
	 * Sets the no-selection value -1, whatever index is passed.
	 */
	public static void clearSelectedIndex(SmartActionListActivity activity, int index) {
		activity.selectedIndex = -1;
	}

	// Always hides the scroll up button.
	public static void setScrollUpStatic(SmartActionListActivity activity, boolean visible) {
		activity.setScrollUpVisible(false);
	}

	public static TreeMap getSaInfoMap(SmartActionListActivity activity) {
		return activity.saInfoMap;
	}

	public static Dialog getRunDialog(SmartActionListActivity activity) {
		return activity.runDialog;
	}

	public static SmartActionAdapter getActionAdapter(SmartActionListActivity activity) {
		return activity.actionAdapter;
	}

	public static TreeMap getActionInfoMap(SmartActionListActivity activity) {
		return activity.actionInfoMap;
	}

	public static ArrayList getActionList(SmartActionListActivity activity) {
		return activity.actionList;
	}

	public static SmartActionInfo getPendingAction(SmartActionListActivity activity) {
		return activity.pendingAction;
	}

	public static ListView getDialogListView(SmartActionListActivity activity) {
		return activity.dialogListView;
	}

	public static boolean isHoldClicked(SmartActionListActivity activity) {
		return activity.holdClicked;
	}

	public static int getClickedIndex(SmartActionListActivity activity) {
		return activity.clickedIndex;
	}

	public static int getPlaceholder(SmartActionListActivity activity) {
		return 0;
	}

	// Shows the message as an information alert; the title is not used.
	public static void showAlertFrom(SmartActionListActivity activity, String title, String message, boolean isInfoAlert) {
		activity.showAlert(message, true);
	}

	/**
	 * Fills up to four rows with the rules whose keys are at or above newStartKey, in ascending
	 * key order, and hides leftover rows. With keys {0, 1, 2, 5, 7} and newStartKey 3, rows 0 and
	 * 1 get keys 5 and 7, currentEndKey becomes 7, and rows 2 and 3 are hidden. A null or empty
	 * entries map returns at once and leaves the rows as they were, though currentStartKey is
	 * still updated.
	 */
	private void showPage(final int newStartKey) {
		currentStartKey = newStartKey;
		// Re-read on every call so the page reflects the newest list data.
		saInfoMap = smartActionListData.entries;
		if (saInfoMap == null || saInfoMap.isEmpty()) {
			return;
		}
		int rowIndex = 0;
		for (Integer i : saInfoMap.keySet()) {
			if (i < newStartKey) {
				continue;
			}
			if (rowIndex >= 4) {
				break;
			}
			final RuleConfig saInfo = saInfoMap.get(i);
			// position ties the row to its key. The click, run and pause handlers use it to reach
			// the rule.
			rowViews[rowIndex].position = i;
			rowViews[rowIndex].container.setVisibility(View.VISIBLE);
			rowViews[rowIndex].titleText.setVisibility(View.VISIBLE);
			rowViews[rowIndex].subtitleText.setVisibility(View.VISIBLE);
			// A blank label shows the default title followed by priority + 1. For example,
			// priority 0 is shown as the default name followed by 1.
			rowViews[rowIndex].titleText.setText(saInfo.label.equals("") ? String.valueOf(getString(R.string.strv_smart_action_title_default_name)) + " " + (saInfo.priority + 1)
					: saInfo.label);
			// Both tags carry the key, so onSmartActionClicked and onPausePlayClicked can map a
			// tapped header or toggle back to its rule.
			rowViews[rowIndex].header.setTag(i);
			rowViews[rowIndex].enableToggle.setTag(i);

			switch (saInfo.timing) {
			case ANYTIME:
				DebugLog.info(TAG, "Anytime Is Called...Now");
				rowViews[rowIndex].subtitleText.setText(getString(R.string.strv_smart_action_title_anytime));
				// ANYTIME rules hide the footer. The toggle's visibility is left as the previous
				// content of this row set it.
				rowViews[rowIndex].footer.setVisibility(View.INVISIBLE);
				DebugLog.info(TAG, "saInfo.smartActionType: " + saInfo.timing);
				break;
			case TRIGGERED:
				DebugLog.info(TAG, "Triggered Is Called");
				rowViews[rowIndex].subtitleText.setText(getString(R.string.strv_smart_action_title_triggered));
				rowViews[rowIndex].footer.setVisibility(View.VISIBLE);
				rowViews[rowIndex].enableToggle.setVisibility(View.VISIBLE);
				break;
			case SCHEDULED:
				DebugLog.info(TAG, "Scheduled is Called");
				rowViews[rowIndex].subtitleText.setText(getString(R.string.strv_smart_action_title_scheduled));
				rowViews[rowIndex].footer.setVisibility(View.VISIBLE);
				rowViews[rowIndex].enableToggle.setVisibility(View.VISIBLE);
				break;
			default:
				DebugLog.warn(TAG, "This case should not get hit");
				break;
			}

			// The row's selected look follows the rule's enabled flag, which this screen uses as
			// its selection marker; see onSmartActionClicked.
			rowViews[rowIndex].container.setSelected(saInfoMap.get(i).enabled);
			DebugLog.info(TAG, "smartActionState updtae: " + saInfo.trigger);
			// PAUSED checks the toggle and sets holdClicked, and RESUMED unchecks it. Any other
			// state leaves the toggle as it was, which can carry over from a rule shown earlier in
			// the same row.
			switch (saInfo.trigger) {

			case PAUSED:
				rowViews[rowIndex].enableToggle.setChecked(true);
				holdClicked = true;
				rowViews[rowIndex].enableToggle.setTextColor(getResources().getColor(R.color.white));
				DebugLog.info(TAG, "saInfo.smartActionState: " + saInfo.trigger);
				break;

			case RESUMED:
				rowViews[rowIndex].enableToggle.setChecked(false);
				rowViews[rowIndex].enableToggle.setTextColor(getResources().getColor(R.color.black));
				break;

			default:
				break;
			}

			rowViews[rowIndex].container.postInvalidate();
			// After the loop this is the last key placed, which onScrollDownClicked compares with
			// the map's last key.
			currentEndKey = i;
			rowIndex++;
		}
		// No rule at or after the start key. Normally every row is hidden and the loading text
		// shown. After a scroll-down the old rows stay instead. The flag is reset in both cases.
		if (rowIndex == 0) {
			if (!scrollPending) {
				hideRowsFrom(rowIndex);
				showDefaultText(true);
			}
			scrollPending = false;
		} else {
			// Hides only the rows that were not filled. For example, two filled rows hide rows 2
			// and 3.
			hideRowsFrom(rowIndex);
		}
	}

	/**
	 * Turns row 0 into a non-clickable message row. It shows the loading text when isLoading is
	 * true, or the no-items text and a hidden scroll-down button when it is false. Rows 1 to 3 are
	 * not touched, so showPage and onCreate hide them before calling it.
	 */
	private void showDefaultText(boolean isLoading) {

		rowViews[0].container.setVisibility(View.VISIBLE);
		rowViews[0].container.setClickable(false);
		rowViews[0].titleText.setVisibility(View.VISIBLE);
		rowViews[0].subtitleText.setVisibility(View.GONE);
		rowViews[0].enableToggle.setVisibility(View.GONE);

		if (!isLoading) {
			DebugLog.info(TAG, "setDefaultText no items display");
			setScrollDownVisible(false);
			rowViews[0].titleText.setText(R.string.strv_no_items_to_display);
			// The row's footer layout is hidden in both cases so no icons appear beside the
			// message.
			findViewById(R.id.row1_img_lnr_layout).setVisibility(View.INVISIBLE);
		} else {
			DebugLog.info(TAG, "setDefaultText loading");
			rowViews[0].titleText.setText(R.string.strv_loading);
			findViewById(R.id.row1_img_lnr_layout).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs a LoadTask for the given controller and on/off state on a new thread, keeping the work
	 * off the UI thread. No reference to the thread is kept.
	 */
	private void startBackgroundLoad(boolean on, int controller) {
		final LoadTask load = new LoadTask(SmartActionListActivity.this, controller, on);
		new Thread(load).start();
	}

	/**
	 * Uses INVISIBLE rather than GONE, so hidden rows still take up their space and the layout
	 * does not shift.
	 */
	private void hideRowsFrom(int beginIndex) {
		for (int i = beginIndex; i < 4; ++i) {
			rowViews[i].container.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The surrounding layout's clickability follows the button's visibility, so a hidden button's
	 * area does not respond to clicks.
	 */
	private void setScrollUpVisible(boolean visible) {
		if (visible) {
			findViewById(R.id.ScrollUpBtn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ScrollUpBtn).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.scroll_up_l_layout).setClickable(visible);
	}

	/**
	 * Attaches a thermostat report to the first entry whose groupId equals its deviceNumber,
	 * clears that entry's currentState text and rebuilds actionList. actionIndex counts the
	 * non-null entries skipped before the match and is only logged.
	 */
	public static void updateThermostatAction(SmartActionListActivity activity, SceneAction thermostatInfo) {
		int actionIndex = 0;
		for (Integer saIndex : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionIfo = (SmartActionInfo) activity.actionInfoMap.get(saIndex);
			if (actionIfo == null) {
				continue;
			}
			if (actionIfo.groupId != thermostatInfo.deviceNumber) {
				actionIndex++;
				continue;
			}
			DebugLog.debug(TAG, "actionIfo.sceneDeviceNumber == thermostatInfo.thermostatNumber actionIndex: " + actionIndex);
			actionIfo.trigger = thermostatInfo;
			actionIfo.currentState = "";
			activity.statusText = String.valueOf(activity.statusText) + actionIfo.currentState;
			// Stored under deviceId, which is the entry's own key when loadScene or
			// loadSecurityAndGarages built the map.
			activity.actionInfoMap.put(actionIfo.deviceId, actionIfo);
			break;
		}
		activity.refreshActionList();
	}

	/**
	 * Rebuilds actionList from actionInfoMap in ascending key order, then sorts it by
	 * SmartActionInfo's natural order. It must run after each map change for the list to match. It
	 * does not notify the adapter; callers do that themselves where needed.
	 */
	private void refreshActionList() {
		actionList.clear();
		for (Iterator i = actionInfoMap.keySet().iterator(); i.hasNext();) {
			int key = ((Integer) i.next()).intValue();
			actionList.add((SmartActionInfo) actionInfoMap.get(key));
		}

		Collections.sort(actionList);
	}

	/**
	 * Moves the window forward by one page. With keys 0 to 9 and rows 0 to 3 shown, currentEndKey
	 * 3 is below 9, so showPage(4) shows keys 4 to 7. The next tap shows 8 and 9, currentEndKey
	 * becomes 9, and the down button hides.
	 */
	public void onScrollDownClicked(View view) {
		setScrollUpVisible(true);
		// A scroll drops the selection index, but the rules' enabled markers are left as they are.
		selectedIndex = -1;
		muteTroubleSoundIfNeeded();
		if (saInfoMap == null || saInfoMap.isEmpty()) {
			return;
		}
		try {
			if (currentEndKey < saInfoMap.lastKey()) {
				scrollPending = true;
				showPage(currentEndKey + 1);
			}
			if (currentEndKey >= saInfoMap.lastKey()) {
				setScrollDownVisible(false);
			}
		} catch (Exception e) {
			DebugLog.logException(TAG, "Exception",e);
		}
	}

	private void setScrollDownVisible(boolean visible) {
		DebugLog.info(TAG, "isScrollable" + visible);
		if (visible) {
			findViewById(R.id.ScrollDownBtn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ScrollDownBtn).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.scroll_down_l_layout).setClickable(visible);
	}

	/**
	 * Moves the window back by one page using findPreviousStartKey. Once the start reaches the
	 * first key, the up button hides.
	 */
	public void onScrollUpClicked(View view) {
		DebugLog.info(TAG, "onScrollUpClicked");
		setScrollDownVisible(true);
		selectedIndex = -1;
		muteTroubleSoundIfNeeded();
		if (saInfoMap == null || saInfoMap.isEmpty()) {
			return;
		}
		try {
			if (currentStartKey > saInfoMap.firstKey()) {

				DebugLog.debug(TAG, "mCurrentSAStartKey before: " + currentStartKey);
				currentStartKey = findPreviousStartKey();
				DebugLog.debug(TAG, "mCurrentSAStartKey after: " + currentStartKey);
				// Clearing every enabled flag means no row is drawn selected after scrolling up,
				// matching the reset of selectedIndex above.
				for (Integer i : saInfoMap.keySet()) {
					saInfoMap.get(i).enabled = false;
				}
				showPage(currentStartKey);
			}
			// Also runs when no scroll happened, so the up button hides whenever the first key is
			// already at the top.
			if (currentStartKey <= saInfoMap.firstKey()) {
				setScrollUpVisible(false);
			}
		} catch (Exception e) {
			DebugLog.logException(TAG, "Exception",e);
		}
	}

	/**
	 * Walks the keys from the highest down and returns the fourth-closest key below
	 * currentStartKey, or the lowest one found if fewer than four exist. With keys 0 to 9 and
	 * currentStartKey 8, it counts 7, 6, 5 and 4 and returns 4. From 4 it counts 3, 2, 1 and 0 and
	 * returns 0. If no key is below the start, it returns 0.
	 */
	private int findPreviousStartKey() {
		int targetKey = 0;
		Object[] keys = saInfoMap.keySet().toArray();
		int keysLength = (keys == null) ? 0 : keys.length;
		int targetIndex = keysLength - 1;
		int rowCount = 0;

		while (targetIndex >= 0 && rowCount < 4) {
			if ((Integer) keys[targetIndex] < currentStartKey) {
				++rowCount;
				targetKey = (Integer) keys[targetIndex];
			}

			--targetIndex;
		}
		return targetKey;
	}

	/**
	 * Only logs the click.
	 */
	public void OnScollClicked(View view) {
		DebugLog.info(TAG, "OnScollClicked");
	}

	public void onBackClicked(View view) {
		// The shared sound check runs before the screen is closed, as in the other button
		// handlers.
		muteTroubleSoundIfNeeded();
		finish();
	}

	/**
	 * Opens CreateEditSmartActionActivity for the selected rule, passing its key, its timing and
	 * scope values, its label and the privilege level, then drops the selection. The selected key
	 * must still be in saInfoMap, because each lookup reads the entry directly.
	 */
	public void onEditClicked(View view) {
		muteTroubleSoundIfNeeded();
		if (selectedIndex < 0) {
			getString(R.string.strv_error);
			showAlert(getString(R.string.strv_please_select_an_item),true);
		} else {
			Intent intent = new Intent(SmartActionListActivity.this, CreateEditSmartActionActivity.class);
			intent.putExtra("smart_action_index", selectedIndex);
			intent.putExtra("sa_type", ((RuleConfig) saInfoMap.get(selectedIndex)).timing.getValue());
			intent.putExtra("sa_descriptor", ((RuleConfig) saInfoMap.get(selectedIndex)).label);
			intent.putExtra("sa_user_type", ((RuleConfig) saInfoMap.get(selectedIndex)).scope.getValue());
			intent.putExtra("User Privilege Level", userPrivilegeLevel);
			intent.putExtra("sa_action_edit", true);
			startActivity(intent);
			selectedIndex = -1;
		}
	}

	public void onDeleteClicked(View view) {
		DebugLog.info(TAG, "onDeleteClicked selectedSAIndex: " + selectedIndex);
		if (selectedIndex < 0) {
			getString(R.string.strv_error);
			showAlert(getString(R.string.strv_please_select_an_item),true);
		} else {
			getString(R.string.strv_error);
			// isInfoAlert false gives a Yes/No dialog. The delete itself is left to
			// DeleteSmartActionClickListener.
			showAlert(getString(R.string.strv_alert_delete_smart_action),false);
		}
	}

	/**
	 * Requests the devices of the selected rule, sending the key plus one, so key 4 goes out as
	 * "5". If a rule was held, a load with the off state for clickedIndex is started first.
	 * Afterwards every visible row is drawn unselected, although selectedIndex keeps its value.
	 */
	public void onRunClicked(View view) {
		DebugLog.info(TAG, "onRunClicked selectedSAIndex: " + selectedIndex);
		// Re-reads the entries so the membership check below uses the current map.
		saInfoMap = smartActionListData.entries;
		System.out.println("onclickedindex is Run" + clickedIndex + "holdisclicked" + holdClicked);
		if (selectedIndex < 0) {
			getString(R.string.strv_error);
			showAlert(getString(R.string.strv_please_select_an_item),true);
		} else {
			if (holdClicked) {
				startBackgroundLoad(false, clickedIndex);
			}

			sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.LOAD_SCENE_DEVICES, new String[] { Integer.toString(selectedIndex + 1) });
			DebugLog.info(TAG, "displayRunDialog");
			for (ListItemHolder row : rowViews) {
				if (saInfoMap.keySet().contains(row.position)) {
					row.container.setSelected(false);

				}
			}
		}
	}

	/**
	 * Info alerts get only an OK button that just closes. Otherwise No closes and Yes goes to
	 * DeleteSmartActionClickListener. The dialog cannot be cancelled by touching outside; keys go to
	 * SmartActionKeyListener.
	 */
	private void showAlert(String message, boolean isInfoAlert) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setOnKeyListener(new SmartActionKeyListener(this));

		if (isInfoAlert) {
			builder.setNegativeButton(getString(R.string.strv_ok), null);
		} else {
			builder.setNegativeButton(getString(R.string.strv_no), null);
			builder.setPositiveButton(getString(R.string.strv_yes), new DeleteSmartActionClickListener(this));
		}

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Reads the list filter and privilege level from the intent, with defaults 0 and 50. It sets
	 * up the buttons by privilege, binds the four row holders, shows the loading text and
	 * registers the status receiver. The rows must be bound here before any paging method runs,
	 * since those methods index rowViews directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_action_list);

		Intent intent = getIntent();
		smartActionType = SmartActionType.fromValue(intent.getIntExtra("sa_type", 0));
		userPrivilegeLevel = intent.getIntExtra("User Privilege Level", 50);

		DebugLog.info(TAG, "mUserPrivilegeLevel..Smartactionlist" + userPrivilegeLevel + " mSmartActionType: " + smartActionType);

		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);

		// An active session or privilege level 2, 3 or 4 gets a restricted layout: Edit is
		// relabelled to show the scene, and Delete is made unclickable, disabled and dimmed. Any
		// other level keeps Delete enabled.
		if (HomePage.sessionActive || userPrivilegeLevel == 3 || userPrivilegeLevel == 2 || userPrivilegeLevel == 4) {
			Button editButton = (Button) findViewById(R.id.sa_btn_edit);
			editButton.setText(getString(R.string.strv_show_scene));
			Button deleteButton = (Button) findViewById(R.id.sa_btn_delete);
			deleteButton.setClickable(false);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(getResources().getColor(R.color.white_alpha));
		} else {
			findViewById(R.id.sa_btn_delete).setEnabled(true);
		}

		actionInfoMap = new TreeMap<Integer, SmartActionInfo>();
		actionList = new ArrayList();

		actionAdapter = new SmartActionAdapter(SmartActionListActivity.this);

		// If binding a row fails, the exception is logged and the activity carries on with
		// whatever rows were bound.
		try {
			final TextView selectAll = (TextView) findViewById(R.id.zones_btn_selectall);
			selectAll.setVisibility(View.INVISIBLE);

			final View run = findViewById(R.id.sa_btn_run);
			final View edit = findViewById(R.id.sa_btn_edit);

			run.setEnabled(true);
			edit.setEnabled(true);
			ListItemHolder row1 = new ListItemHolder(this);
			row1.container = (LinearLayout) findViewById(R.id.row1_lnr_layout_hor);
			row1.header = (LinearLayout) findViewById(R.id.row1_lnr_layout_ver);
			row1.titleText = (TextView) findViewById(R.id.sa_txt_view_1);
			row1.subtitleText = (TextView) findViewById(R.id.sa_sub_txt_view_1);
			row1.enableToggle = (ToggleButton) findViewById(R.id.row1_button);
			row1.footer = (LinearLayout) findViewById(R.id.row1_img_lnr_layout);
			rowViews[0] = row1;

			ListItemHolder row2 = new ListItemHolder(this);
			row2.container = (LinearLayout) findViewById(R.id.row2_lnr_layout_hor);
			row2.header = (LinearLayout) findViewById(R.id.row2_lnr_layout_ver);
			row2.titleText = (TextView) findViewById(R.id.sa_txt_view_2);
			row2.subtitleText = (TextView) findViewById(R.id.sa_sub_txt_view_2);
			row2.enableToggle = (ToggleButton) findViewById(R.id.row2_button);
			row2.footer = (LinearLayout) findViewById(R.id.row2_img_lnr_layout);
			rowViews[1] = row2;

			ListItemHolder row3 = new ListItemHolder(this);
			row3.container = (LinearLayout) findViewById(R.id.row3_lnr_layout_hor);
			row3.header = (LinearLayout) findViewById(R.id.row3_lnr_layout_ver);
			row3.titleText = (TextView) findViewById(R.id.sa_txt_view_3);
			row3.subtitleText = (TextView) findViewById(R.id.sa_sub_txt_view_3);
			row3.enableToggle = (ToggleButton) findViewById(R.id.row3_button);
			row3.footer = (LinearLayout) findViewById(R.id.row3_img_lnr_layout);
			rowViews[2] = row3;

			ListItemHolder row4 = new ListItemHolder(this);
			row4.container = (LinearLayout) findViewById(R.id.row4_lnr_layout_hor);
			row4.header = (LinearLayout) findViewById(R.id.row4_lnr_layout_ver);
			row4.titleText = (TextView) findViewById(R.id.sa_txt_view_4);
			row4.subtitleText = (TextView) findViewById(R.id.sa_sub_txt_view_4);
			row4.enableToggle = (ToggleButton) findViewById(R.id.row4_button);
			row4.footer = (LinearLayout) findViewById(R.id.row4_img_lnr_layout);
			rowViews[3] = row4;

			// All rows start hidden, and row 0 then shows the loading text until the list arrives.
			hideRowsFrom(0);
			showDefaultText(true);
		} catch (Exception e) {
			DebugLog.logException(TAG, "Exception",e);
		}
		// The first page is shown first, so there is nothing to scroll up to yet.
		setScrollUpVisible(false);

		// Only broadcasts with this action from senders holding the named permission reach the
		// receiver. onDestroy unregisters it, pairing with this registration.
		actionStatusReceiver = new ActionInfoReceiver(SmartActionListActivity.this);
		registerReceiver(actionStatusReceiver, new IntentFilter("com.honeywell.hsg.intrusion.lynxconnect.ACTION_UPDATE_ACTION_EXECUTION_STATUS"),
				"com.honeywell.hsg.intrusion.myhomecontroller.permission.ACTION_EXECUTION_STATUS", null);
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugLog.info(TAG, "List On Pause called");
	}

	/**
	 * On each resume, this activity and its status views are registered again with statusService,
	 * and the rule indexes are requested with the privilege level as the only argument. Nothing is
	 * sent when statusService is null.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, messageHandler, (TextView) findViewById(R.id.txtVw_status_text), (TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
			String[] args = { String.valueOf(userPrivilegeLevel) };
			sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_SMART_ACTION_INDEXES, args);
		}
	}

	/**
	 * Requests the rule list in chunks of five index values from smartActionListData.days. For
	 * days [3, 4, 6, 8, 9, 10, 12], the first request is start 3, end 9 + 1 = 10 with more flag 1,
	 * and the second is start 10, end 12 + 1 = 13 with more flag 0. A five-value array sends a
	 * single request with flag 0.
	 */
	public static void loadSmartActionLists(SmartActionListActivity activity) {
		// No days array means there are no rules: the no-items text is shown and nothing is
		// requested.
		if (activity.smartActionListData.days == null) {
			try {
				DebugLog.info(TAG, "setDefaultText Is getSmartActionInfoList");
				activity.showDefaultText(false);
			} catch (Exception e) {
				DebugLog.logException(TAG, "Exception",e);
			}
		} else {
			// Cleared before requesting so entries from an earlier load do not remain.
			activity.saInfoMap.clear();
			for (int i = 0, numberOfSA = activity.smartActionListData.days.length; i < numberOfSA; i += 5) {
				int startSANo = activity.smartActionListData.days[i];
				int endSANo = 0;
				int moreFlag = 0;
				// moreFlag is 1 only when values remain beyond this chunk of five.
				if (i + 5 < numberOfSA) {
					endSANo = activity.smartActionListData.days[i + 4] + 1;
					moreFlag = 1;
				} else {
					endSANo = activity.smartActionListData.days[numberOfSA - 1] + 1;
					moreFlag = 0;
				}

				DebugLog.debug(TAG, "startSANo: " + startSANo + " endSANo: " + endSANo);
				// The filter chosen in onCreate selects which of the four list commands is sent.
				// Any other type sends nothing for the chunk.
				switch (activity.smartActionType) {
				case ALL:
					activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_ALL_SMART_ACTIONS_LIST, new String[] { startSANo + "", endSANo + "", moreFlag + "", activity.userPrivilegeLevel + "" });
					break;
				case ANYTIME:
					activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_ANYTIME_SMART_ACTIONS_LIST, new String[] { startSANo + "", endSANo + "", moreFlag + "", activity.userPrivilegeLevel + "" });
					break;
				case TRIGGERED:
					activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_TRIGGERED_SMART_ACTIONS_LIST, new String[] { startSANo + "", endSANo + "", moreFlag + "", activity.userPrivilegeLevel + "" });
					break;
				case SCHEDULED:
					activity.sendCommand(ScreenType.SMART_ACTIONS_LIST_SCREEN, CommandType.GET_SCHEDULED_SMART_ACTIONS_LIST, new String[] { startSANo + "", endSANo + "", moreFlag + "", activity.userPrivilegeLevel + "" });
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Selects the rule whose row header carries the tapped view's tag: that row is drawn selected
	 * and its priority stored in clickedIndex, and the other visible rows are drawn unselected.
	 * The second pass makes the selected key the only entry with enabled set and stores it in
	 * selectedIndex, so a later showPage redraws the selection.
	 */
	public void onSmartActionClicked(View view) {
		DebugLog.info(TAG, "onSmartActionClicked (Integer)view.getTag(): " + (Integer) view.getTag());
		int selectedKey = 0;
		for (ListItemHolder row : rowViews) {
			// Rows whose position is not a current key are skipped, such as rows left from an
			// earlier list.
			if (saInfoMap.keySet().contains(row.position)) {
				if ((Integer) row.header.getTag() == (Integer) view.getTag()) {
					row.container.setSelected(true);
					selectedKey = row.position;
					clickedIndex = saInfoMap.get(row.position).priority;
					System.out.println("onclickedindex is" + clickedIndex);
				} else {
					row.container.setSelected(false);
					saInfoMap.get(row.position).enabled = false;
				}
			}
		}

		for (Integer i : saInfoMap.keySet()) {
			if (i == selectedKey) {
				saInfoMap.get(i).enabled = true;
				selectedIndex = i;
			} else	{
				saInfoMap.get(i).enabled = false;
			}
		}
	}

	/**
	 * Flips the tapped rule between PAUSED and RESUMED, with any state other than PAUSED becoming
	 * PAUSED. It updates the toggle's check and text colour, then starts a background load with on
	 * set to true for a pause or false for a resume, using the rule's priority as the controller.
	 */
	public void onPausePlayClicked(View view) {
		DebugLog.info(TAG, "onPausePlayClicked (Integer)view.getTag(): " + (Integer) view.getTag());
		for (ListItemHolder row : rowViews) {
			if ((Integer) row.enableToggle.getTag() == (Integer) view.getTag()) {
				saInfoMap.get(row.position).trigger = (saInfoMap.get(row.position).trigger == SmartActionState.PAUSED) ? SmartActionState.RESUMED : SmartActionState.PAUSED;
				DebugLog.info(TAG, "mSaInfoMap.get(control.smartActionKey).smartActionState: " + saInfoMap.get(row.position).trigger);
				System.out.println("onclickedindex is Pause" + clickedIndex);
				switch (saInfoMap.get(row.position).trigger) {

				case PAUSED:
					row.enableToggle.setChecked(true);
					row.enableToggle.setTextColor(getResources().getColor(R.color.white));
					startBackgroundLoad(true, saInfoMap.get(row.position).priority);
					holdClicked = true;
					break;

				case RESUMED:
					row.enableToggle.setChecked(false);
					row.enableToggle.setTextColor(getResources().getColor(R.color.black));
					startBackgroundLoad(false, saInfoMap.get(row.position).priority);

					break;

				default:
					break;
				}

			}
		}
	}

	/**
	 * Matches a device report to the run-result entries of the same kind whose groupId equals the
	 * report's index and sets their state. The first entry marked as matched is stored, the list
	 * is rebuilt, the adapter notified and the method returns. The label is parsed as an integer,
	 * and any exception, including an unparsable label, is printed and ends the scan.
	 */
	public static void onZWaveStatus(SmartActionListActivity activity, final TriggerInfo zWaveStatus) {
		try {
			for (Integer i : activity.actionInfoMap.keySet()) {

				boolean status = false;
				SmartActionInfo actionInfo = (SmartActionInfo) activity.actionInfoMap.get(i);

				DebugLog.debug(TAG, "LIGHTS BINARY_SWITCH..actionType" + actionInfo.detail);
				if (actionInfo.detail == ActionDetails.LIGHTS) {
					if (zWaveStatus.statusType == DeviceType.BINARY_SWITCH) {
						DebugLog.debug(TAG, "LIGHTS BINARY_SWITCH NOW" + actionInfo.groupId + "zWaveStatus deviceNumber" + zWaveStatus.index + "actionInfo switchInfo currentState" + actionInfo.device.type);

						if (actionInfo.groupId == zWaveStatus.index) {
							DebugLog.debug(TAG, "LIGHTS BINARY_SWITCH.." + actionInfo.device.name);
							// For lights, a checkable device always gets FAILED_DEVICE. Otherwise
							// a matching state is SUCCESSFUL: for example, type OFF with label
							// "0", or ON with "1". A mismatch is FAILED with failureFlag set, and
							// otherwise the state stays unchanged while still counting as matched.
							if ((actionInfo.device.type == SwitchState.OFF && Integer.valueOf(zWaveStatus.label) == 0) || (actionInfo.device.type == SwitchState.ON && Integer.valueOf(zWaveStatus.label) == 1)) {

								if (actionInfo.device.checkable) {
									actionInfo.state = ActionResult.FAILED_DEVICE;
								} else {
									actionInfo.state = ActionResult.SUCCESSFUL;
								}
								status = true;
							} else if (activity.failureFlag) {
								if (actionInfo.device.checkable) {
									actionInfo.state = ActionResult.FAILED_DEVICE;
								} else {
									actionInfo.state = ActionResult.FAILED;
								}
								status = true;
							} else {
								if (actionInfo.device.checkable) {
									actionInfo.state = ActionResult.FAILED_DEVICE;
								}
								status = true;
							}
						}

					} else if (zWaveStatus.statusType == DeviceType.MULTILEVEL_SWITCH) {
						if (actionInfo.groupId == zWaveStatus.index) {
							DebugLog.debug(TAG, "LIGHTS MULTILEVEL_SWITCH" + actionInfo.device.actionIndex + "zWaveStatus value" + Integer.valueOf(zWaveStatus.label));
							// Multilevel switches match when the label equals the device's
							// actionIndex, for example actionIndex 50 with label "50". The
							// checkable and failureFlag cases follow the binary switch rules.
							if (actionInfo.device.actionIndex == Integer.valueOf(zWaveStatus.label)) {

								if (actionInfo.device.checkable) {
									actionInfo.state = ActionResult.FAILED_DEVICE;
								} else {
									actionInfo.state = ActionResult.SUCCESSFUL;
								}
								status = true;
							} else if (activity.failureFlag) {
								if (actionInfo.device.checkable) {
									actionInfo.state = ActionResult.FAILED_DEVICE;
								} else {
									actionInfo.state = ActionResult.FAILED;
								}
								status = true;
							} else {
								if (actionInfo.device.checkable) {
									actionInfo.state = ActionResult.FAILED_DEVICE;
								}
								status = true;
							}

						}
					}
				} else if (actionInfo.detail == ActionDetails.WATER_VALVES) {
					if (zWaveStatus.statusType == DeviceType.WATER_VALVE) {

						if (actionInfo.groupId == zWaveStatus.index) {
							DebugLog.debug(TAG, "WATER VALVES");
							// Valves have no checkable or failureFlag cases: a matching state is
							// SUCCESSFUL and anything else is FAILED.
							if ((actionInfo.device.type == SwitchState.OFF && Integer.valueOf(zWaveStatus.label) == 0) || (actionInfo.device.type == SwitchState.ON && Integer.valueOf(zWaveStatus.label) == 1)) {
								actionInfo.state = ActionResult.SUCCESSFUL;
								status = true;
							} else {
								actionInfo.state = ActionResult.FAILED;
								status = true;
							}
						}
					}
				} else if (actionInfo.detail == ActionDetails.LOCKS) {
					if (zWaveStatus.statusType == DeviceType.LOCK) {

						if (actionInfo.groupId == zWaveStatus.index) {
							// An enabled lock schedule gives FAILED_DEVICE before the label is
							// read. Label 2 with lockMode LOCKED is SUCCESSFUL, and so is the
							// UNLOCKED or UNLOCKED_WITH_TIMEOUT value with lockMode UNLOCKED. With
							// failureFlag set, label 3 and any other mismatch are FAILED. Without
							// it, a mismatch leaves the state unchanged.
							if (actionInfo.schedule.enabled) {
								actionInfo.state = ActionResult.FAILED_DEVICE;
								status = true;
							} else if (activity.failureFlag) {
								if (Integer.parseInt(zWaveStatus.label) == 3) {
									actionInfo.state = ActionResult.FAILED;
									status = true;
								} else if ((Integer.parseInt(zWaveStatus.label) == 2) && (actionInfo.schedule.lockMode == LockState.LOCKED)) {
									actionInfo.state = ActionResult.SUCCESSFUL;
									status = true;
								} else if (((Integer.parseInt(zWaveStatus.label) == LockState.UNLOCKED.getValue()) || (Integer.parseInt(zWaveStatus.label) == LockState.UNLOCKED_WITH_TIMEOUT.getValue()))
										&& (actionInfo.schedule.lockMode == LockState.UNLOCKED)) {
									actionInfo.state = ActionResult.SUCCESSFUL;
									status = true;
								} else {
									actionInfo.state = ActionResult.FAILED;
									status = true;
								}
							} else {
								if ((Integer.parseInt(zWaveStatus.label) == 2) && (actionInfo.schedule.lockMode == LockState.LOCKED)) {
									actionInfo.state = ActionResult.SUCCESSFUL;
									status = true;
								} else if (((Integer.parseInt(zWaveStatus.label) == LockState.UNLOCKED.getValue()) || (Integer.parseInt(zWaveStatus.label) == LockState.UNLOCKED_WITH_TIMEOUT.getValue()))
										&& (actionInfo.schedule.lockMode == LockState.UNLOCKED)) {
									actionInfo.state = ActionResult.SUCCESSFUL;
									status = true;

								} else {
									status = true;
								}

							}

						}
					}
				}

				else if (actionInfo.detail == ActionDetails.GARAGES) {
					if (zWaveStatus.statusType == DeviceType.GARAGE) {
						DebugLog.info(TAG, "ActionType.GARAGES" + zWaveStatus.index + "currentstate" + DoorState.fromValue(Integer.parseInt(zWaveStatus.label)) + "sceneDeviceNumber" + actionInfo.groupId);
						if (actionInfo.groupId == zWaveStatus.index) {

							// The label is mapped through DoorState.fromValue and compared with
							// the mode of the door report attached earlier by updateDoorAction.
							if (DoorState.fromValue(Integer.parseInt(zWaveStatus.label)) == actionInfo.condition.mode) {
								actionInfo.state = ActionResult.SUCCESSFUL;
								status = true;
							} else {
								actionInfo.state = ActionResult.FAILED;
								status = true;
							}

						}
					}

				} else if (actionInfo.detail == ActionDetails.THERMOSTATS) {

					// Unlike the other kinds, thermostats are matched on groupId alone, without
					// checking the report's statusType.
					if (actionInfo.groupId == zWaveStatus.index) {

						// In auto mode the entry is FAILED_DEVICE and counts as matched. Otherwise
						// fresh data is only requested and the scan goes on.
						if (actionInfo.trigger.autoMode) {
							actionInfo.state = ActionResult.FAILED_DEVICE;
							status = true;
						} else {
							// Numbers 230 to 235 use the thermostat request that also updates the
							// flags. Every other number uses the HB request.
							if (actionInfo.groupId > 229 && actionInfo.groupId < 236) {
								activity.checkThermostatBroadcast(zWaveStatus.statusType, actionInfo.trigger.deviceNumber);

							}

							else {
								activity.checkHbThermostatBroadcast(zWaveStatus.statusType, actionInfo.trigger.deviceNumber);
							}
						}
					}

				}

				// Ends the scan at the first entry given a result, so at most one entry changes
				// per report.
				if (status) {
					DebugLog.debug(TAG, "matched");
					activity.actionInfoMap.put(i, actionInfo);
					activity.refreshActionList();
					activity.actionAdapter.notifyDataSetChanged();
					return;
				} else {
					DebugLog.info(TAG, "msg.what...Not Matched");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records which thermostat field a report concerns in the four flags, then requests
	 * GET_THERMOSTAT_DATA for any non-null status type, including types that set no flag.
	 * TS_CURRENTPOINT and unlisted types leave the flags as they were.
	 */
	private void checkThermostatBroadcast(final DeviceType zWaveStatus, final int sceneNumber) {
		if (zWaveStatus != null) {
			DebugLog.info(TAG, "StatusType Is Now" + zWaveStatus);
			switch (zWaveStatus) {

			case TS_MODE:
				DebugLog.info(TAG, "StatusType Is TS_MODE");
				modeFlag = true;
				coolFlag = false;
				heatFlag = false;
				fanFlag = false;
				break;
			case TS_HEATSETPOINT:
				DebugLog.info(TAG, "StatusType Is TS_HEATSETPOINT");
				heatFlag = true;
				modeFlag = false;
				coolFlag = false;
				fanFlag = false;
				break;
			case TS_COOLSETPOINT:
				DebugLog.info(TAG, "StatusType Is TS_COOLSETPOINT");
				coolFlag = true;
				heatFlag = false;
				modeFlag = false;
				fanFlag = false;
				break;
			case TS_CURRENTPOINT:
				DebugLog.info(TAG, "StatusType Is TS_CURRENTPOINT");
				break;
			case TS_FAN_MODE:
				DebugLog.info(TAG, "StatusType Is TS_FAN_MODE");
				coolFlag = false;
				heatFlag = false;
				modeFlag = false;
				fanFlag = true;
				break;
			default:
				break;
			}
			DebugLog.debug(TAG, "checkThermostatBroadcast calling GET_THERMOSTAT_DATA");
			// The two extra arguments are derived from the number: 232 gives (232 - 230) * 2 + 180
			// = 184, followed by 185.
			String[] args = { Integer.toString(sceneNumber), Integer.toString(((sceneNumber - 230) * 2) + 180), Integer.toString(((sceneNumber - 230) * 2) + 180 + 1) };
			sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_THERMOSTAT_DATA, args);
		}
	}

	/**
	 * Compares a thermostat report with the first THERMOSTATS entry of the same number, checking
	 * only the field the flags select: zwaveStatus, heatSetpoint, coolSetpoint or fanMode. Numbers
	 * 236 to 239 must also have equal smartAwayState. With no flag set, or no expected thermostat
	 * attached, the entry is FAILED. Only that one entry is updated before the loop breaks.
	 */
	public static void updateThermostatMode(SmartActionListActivity activity, SceneAction actualThermostat) {
		boolean isMatched = true;
		DebugLog.debug(TAG, "updateThermostatStatus actualThermostat.thermostatNumber: " + actualThermostat.deviceNumber);
		for (Integer i : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionInfo = (SmartActionInfo) activity.actionInfoMap.get(i);
			DebugLog.debug(TAG, "updateThermostatStatus actionInfo.sceneDeviceNumber: " + actionInfo.groupId);
			if (actionInfo.detail != ActionDetails.THERMOSTATS || actionInfo.groupId != actualThermostat.deviceNumber) {
				continue;
			}
			SceneAction toBeThermostat = actionInfo.trigger;
			if (toBeThermostat != null && actualThermostat != null) {
				DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue" + toBeThermostat.zwaveStatus + "actualThermostat.thermostatmodeValue" + actualThermostat.zwaveStatus);
				DebugLog.info(TAG, "StatusType Flags " + "Modeflag" + activity.modeFlag + "HeatFlag" + activity.heatFlag + "isCoolFlag" + activity.coolFlag + "isFanFlag" + activity.fanFlag);
				if (activity.modeFlag) {
					if (toBeThermostat.zwaveStatus != actualThermostat.zwaveStatus) {
						isMatched = false;
					} else {

						if (actualThermostat.deviceNumber > 235 && actualThermostat.deviceNumber < 240) {
							if (toBeThermostat.smartAwayState.equals(actualThermostat.smartAwayState)) {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled");
							} else {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled no");
								isMatched = false;
							}
						}
					}
				} else if (activity.heatFlag) {

					if (toBeThermostat.heatSetpoint != actualThermostat.heatSetpoint) {
						isMatched = false;
					} else {

						if (actualThermostat.deviceNumber > 235 && actualThermostat.deviceNumber < 240) {
							if (toBeThermostat.smartAwayState.equals(actualThermostat.smartAwayState)) {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled");
							} else {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled no");
								isMatched = false;
							}
						}

					}
				} else if (activity.coolFlag) {
					if (toBeThermostat.coolSetpoint != actualThermostat.coolSetpoint) {
						isMatched = false;

					} else {

						if (actualThermostat.deviceNumber > 235 && actualThermostat.deviceNumber < 240) {
							if (toBeThermostat.smartAwayState.equals(actualThermostat.smartAwayState)) {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled");
							} else {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled no");
								isMatched = false;
							}
						}

					}
				} else if (activity.fanFlag) {
					if (toBeThermostat.fanMode != actualThermostat.fanMode) {
						isMatched = false;

					} else {

						if (actualThermostat.deviceNumber > 235 && actualThermostat.deviceNumber < 240) {
							if (toBeThermostat.smartAwayState.equals(actualThermostat.smartAwayState)) {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled");
							} else {
								DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled no");
								isMatched = false;
							}
						}
					}
				} else {
					isMatched = false;
				}
			} else {
				DebugLog.debug(TAG, "toBeThermostat : " + toBeThermostat + " actualThermostat: " + actualThermostat);
				isMatched = false;
			}
			if (isMatched) {
				DebugLog.debug(TAG, "updateThermostatStatus ActionState.SUCCESSFUL");
				actionInfo.state = ActionResult.SUCCESSFUL;
				activity.actionInfoMap.put(i, actionInfo);
				activity.refreshActionList();
				activity.actionAdapter.notifyDataSetChanged();
			} else {
				actionInfo.state = ActionResult.FAILED;
				activity.actionInfoMap.put(i, actionInfo);
				activity.refreshActionList();
				activity.actionAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Attaches a door report to the first entry whose groupId equals its number. A DOOR_OPENED
	 * mode sets the open text, any other non-null mode sets the closed text, and a null mode
	 * leaves currentState as it was. The list is then rebuilt and the adapter notified.
	 */
	public static void updateDoorAction(SmartActionListActivity activity, final DeviceState doorInfo) {
		DebugLog.debug(TAG, "msg.what...updateSwitchToAction switchInfo.switchNumber: " + doorInfo.number);
		int actionIndex = 0;
		for (Integer saIndex : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionIfo = (SmartActionInfo) activity.actionInfoMap.get(saIndex);
			if (actionIfo == null) {
				continue;
			}
			if (actionIfo.groupId != doorInfo.number) {
				actionIndex++;
				continue;
			}
			actionIfo.condition = doorInfo;
			if (doorInfo.mode != null) {
				if (doorInfo.mode.name() == DoorState.DOOR_OPENED.name()) {
					actionIfo.currentState = activity.getString(R.string.strv_open);
				} else {
					actionIfo.currentState = activity.getString(R.string.strv_closed);
				}
				activity.statusText = String.valueOf(activity.statusText) + actionIfo.currentState;
			}

			activity.actionInfoMap.put(actionIfo.deviceId, actionIfo);
			DebugLog.debug(TAG, "msg.what...info.actionState..." + actionIfo.state + "actionIfo.garageNumber" + actionIndex + "actionIfo.switchInfo.currentState" + ((SmartActionInfo) activity.actionInfoMap.get(saIndex)).currentState);
			break;
		}
		activity.refreshActionList();
		activity.actionAdapter.notifyDataSetChanged();
	}

	/**
	 * Attaches a lock report to the first entry whose groupId equals its lockIndex. A LOCKED mode
	 * gives the locked text, any other non-null mode the unlocked text, and a null mode keeps
	 * currentState. onZWaveStatus later reads this report's lockMode and enabled fields.
	 */
	public static void updateLockAction(SmartActionListActivity activity, final LockInfo lockInfo) {
		int actionIndex = 0;
		for (Integer saIndex : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionIfo = (SmartActionInfo) activity.actionInfoMap.get(saIndex);
			if (actionIfo == null) {
				continue;
			}
			if (actionIfo.groupId != lockInfo.lockIndex) {
				actionIndex++;
				continue;
			}
			actionIfo.schedule = lockInfo;
			if (lockInfo.lockMode != null) {
				// This enum name is replaced at once by the localized text chosen below.
				actionIfo.currentState = lockInfo.lockMode.name();
				if (lockInfo.lockMode.name() == LockState.LOCKED.name()) {
					actionIfo.currentState = activity.getString(R.string.strv_locked);
				} else {
					actionIfo.currentState = activity.getString(R.string.strv_unlocked);
				}
				activity.statusText = String.valueOf(activity.statusText) + actionIfo.currentState;

			}
			activity.actionInfoMap.put(actionIfo.deviceId, actionIfo);
			DebugLog.debug(TAG, "actionIfo.sceneDeviceNumber == lockInfo.lockNumber actionIndex: " + actionIndex + "lockInfo.switchInfo.currentState" + ((SmartActionInfo) activity.actionInfoMap.get(saIndex)).currentState);
			break;
		}
		activity.refreshActionList();
		activity.actionAdapter.notifyDataSetChanged();
	}

	/**
	 * Unlike updateThermostatMode, it ignores the flags. A match needs heatSetpoint, coolSetpoint,
	 * mode, fanMode and zwaveStatus all equal, plus equal smartAwayState for numbers 236 to 239.
	 * Only the first THERMOSTATS entry with the report's number is updated.
	 */
	public static void updateThermostatState(SmartActionListActivity activity, SceneAction actualThermostat) {
		boolean isMatched = true;
		DebugLog.debug(TAG, "updateThermostatStatus actualThermostat.thermostatNumber: " + actualThermostat.deviceNumber);
		for (Integer i : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionInfo = (SmartActionInfo) activity.actionInfoMap.get(i);
			DebugLog.debug(TAG, "updateThermostatStatus actionInfo.sceneDeviceNumber: " + actionInfo.groupId);
			if (actionInfo.detail != ActionDetails.THERMOSTATS || actionInfo.groupId != actualThermostat.deviceNumber) {
				continue;
			}
			SceneAction toBeThermostat = actionInfo.trigger;
			if (toBeThermostat != null && actualThermostat != null) {
				DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue" + toBeThermostat.zwaveStatus + "actualThermostat.thermostatmodeValue" + actualThermostat.zwaveStatus);

				if (toBeThermostat.heatSetpoint == actualThermostat.heatSetpoint && toBeThermostat.coolSetpoint == actualThermostat.coolSetpoint && toBeThermostat.mode == actualThermostat.mode
						&& toBeThermostat.fanMode == actualThermostat.fanMode && toBeThermostat.zwaveStatus == actualThermostat.zwaveStatus) {

					if (actualThermostat.deviceNumber > 235 && actualThermostat.deviceNumber < 240) {
						if (toBeThermostat.smartAwayState.equals(actualThermostat.smartAwayState)) {
							DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled");
						} else {
							DebugLog.info(TAG, "toBeThermostat.thermostatmodeValue isSmartAwayEnabled no");
							isMatched = false;
						}
					}

				} else {

					isMatched = false;
				}
			} else {
				DebugLog.debug(TAG, "toBeThermostat : " + toBeThermostat + " actualThermostat: " + actualThermostat);
				isMatched = false;
			}
			if (isMatched) {
				DebugLog.debug(TAG, "updateThermostatStatus ActionState.SUCCESSFUL");
				actionInfo.state = ActionResult.SUCCESSFUL;
				activity.actionInfoMap.put(i, actionInfo);
				activity.refreshActionList();
				activity.actionAdapter.notifyDataSetChanged();
			} else {
				actionInfo.state = ActionResult.FAILED;
				activity.actionInfoMap.put(i, actionInfo);
				activity.refreshActionList();
				activity.actionAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Only the first SECURITY entry is examined. DISARM expects DISARM_READY_ARM, ARM_AWAY and
	 * ARM_STAY expect the mode of the same name, and any other result is FAILED. An entry whose
	 * result is NONE ends the scan with no change.
	 */
	public static void updateSecurityState(SmartActionListActivity activity, ArmMode partitionMode) {
		boolean isSecurityValid = true;
		for (Integer saIndex : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionIfo = (SmartActionInfo) activity.actionInfoMap.get(saIndex);
			if (actionIfo.detail != ActionDetails.SECURITY) {
				continue;
			}
			if (actionIfo.result != SecurityActionType.NONE) {
				switch (actionIfo.result) {
				case DISARM:
					DebugLog.info(TAG, "partitionMode..." + actionIfo.result);
					isSecurityValid = (partitionMode == ArmMode.DISARM_READY_ARM);
					break;
				case ARM_AWAY:
					isSecurityValid = (partitionMode == ArmMode.ARM_AWAY);
					break;
				case ARM_STAY:
					isSecurityValid = (partitionMode == ArmMode.ARM_STAY);
					break;
				default:
					isSecurityValid = false;
					break;
				}
				if (isSecurityValid) {
					actionIfo.state = ActionResult.SUCCESSFUL;
				} else {
					actionIfo.state = ActionResult.FAILED;
				}
				activity.refreshActionList();
				activity.actionAdapter.notifyDataSetChanged();
			}
			return;
		}

	}

	/**
	 * Builds an untitled dialog sized to 90% of the visible window frame; for example, 800 by 480
	 * gives 720 by 432. It lists actionAdapter's rows and wires the up and down buttons, OK
	 * button, touch and scroll listeners. One Handler is shared by the OK, touch and scroll
	 * listeners and by the DismissDialogRunnable posted for 20 seconds after the dialog is shown.
	 */
	public final void showRunDialog() {
		final Rect displayRect = new Rect();
		runDialog = new Dialog(SmartActionListActivity.this);
		runDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = runDialog.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
		runDialog.getWindow().setLayout((int) (displayRect.width() * 0.9f), (int) (displayRect.height() * 0.9f));
		runDialog.setContentView(R.layout.dialog_list);
		final ImageButton runUpButton = (ImageButton) runDialog.findViewById(R.id.run_up_button);
		final ImageButton runDownButton = (ImageButton) runDialog.findViewById(R.id.run_down_button);
		runDownButton.setOnClickListener(new RunDownClickListener(this, runUpButton, runDownButton));
		runUpButton.setOnClickListener(new RunUpClickListener(this));
		dialogListView = (ListView) runDialog.findViewById(R.id.dialog_list_view);
		dialogListView.setAdapter(actionAdapter);
		final Handler handler = new Handler();
		final Runnable runnable = new DismissDialogRunnable(this);
		Button okButton = (Button) runDialog.findViewById(R.id.ok_button);
		okButton.setOnClickListener(new DismissDialogClickListener(this, handler, runnable));
		dialogListView.setOnTouchListener(new TouchTimeoutListener(this, handler));
		dialogListView.setOnScrollListener(new SmartActionScrollListener(this, handler, runDownButton, runUpButton));
		runDialog.show();
		// Posted rather than run at once, so the button update runs after show() has returned and
		// the list is attached.
		dialogListView.post(new RundownVisibilityUpdater(this, runDownButton, runUpButton));
		runDialog.setOnDismissListener(new DismissListener(this));
		handler.postDelayed(runnable, 20000L);
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		// Returns a new StatusServiceConnection2 built with this activity for the inherited
		// connection hook.
		return new StatusServiceConnection2(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(actionStatusReceiver);
	}

	/**
	 * Rebuilds actionInfoMap from sceneEditData.devices, choosing each entry's kind by device
	 * number: 1 to 40 lights, 229 security, 230 to 235 thermostats, 236 to 239 HB thermostats, 240
	 * to 249 locks, 252 to 255 garages. Numbers outside these ranges still get an entry with only
	 * deviceId and groupId set. Entries are keyed by deviceIndex, so a repeated index keeps only
	 * the last device.
	 */
	public static void loadScene(SmartActionListActivity activity) {

		DebugLog.info(TAG, "loadScene");
		DebugLog.info(TAG, "DeviceList Length" + activity.sceneEditData.devices.length);
		activity.actionInfoMap.clear();
		for (DeviceData device : activity.sceneEditData.devices) {
			final SmartActionInfo actionIfo = new SmartActionInfo(activity, (byte) 0);
			if (device.deviceNumber > 0 && device.deviceNumber < 41) {
				DebugLog.debug(TAG, "Load lights");
				final String[] parameters = { Integer.toString(activity.sceneEditData.sceneType), Integer.toString(device.deviceNumber) };
				actionIfo.detail = ActionDetails.LIGHTS;
				actionIfo.name = device.name;
				actionIfo.actionId = device.deviceIndex;
				actionIfo.sortOrder = 0;
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_SWITCH_DATA_FOR_SCENE, parameters);
				final String[] params = { Integer.toString(device.deviceNumber) };
				// Lights, locks and garages request both their scene settings and their current
				// state.
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_CURRENT_SWITCH_INFO, params);
			} else if (device.deviceNumber > 229 && device.deviceNumber < 236) {
				DebugLog.debug(TAG, "Load thermostats");
				final String[] parameters = { Integer.toString(activity.sceneEditData.sceneType), Integer.toString(device.deviceNumber) };
				actionIfo.detail = ActionDetails.THERMOSTATS;
				actionIfo.actionId = device.deviceIndex;
				actionIfo.name = device.name;
				actionIfo.sortOrder = 0;
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_THERMOSTAT_DATA_FOR_SCENE, parameters);
				// Seeds the flags with TS_COOLSETPOINT, so updateThermostatMode compares cool
				// setpoints until another status type arrives.
				activity.checkThermostatBroadcast(DeviceType.TS_COOLSETPOINT, device.deviceNumber);
			} else if (device.deviceNumber > 235 && device.deviceNumber < 240) {
				DebugLog.debug(TAG, "Load HB thermostats");
				final String[] parameters = { Integer.toString(activity.sceneEditData.sceneType), Integer.toString(device.deviceNumber) };
				actionIfo.detail = ActionDetails.THERMOSTATS;
				actionIfo.actionId = device.deviceIndex;
				actionIfo.name = device.name;
				actionIfo.sortOrder = 0;
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE, parameters);
				// For HB thermostats this only sends the data request; the flags are not touched.
				activity.checkHbThermostatBroadcast(DeviceType.TS_COOLSETPOINT, device.deviceNumber);
			} else if (device.deviceNumber > 239 && device.deviceNumber < 250) {
				DebugLog.debug(TAG, "Load locks");
				final String[] parameters = { Integer.toString(activity.sceneEditData.sceneType), Integer.toString(device.deviceNumber) };
				actionIfo.detail = ActionDetails.LOCKS;
				actionIfo.name = device.name;
				actionIfo.actionId = device.deviceIndex;
				actionIfo.sortOrder = 0;
				DebugLog.debug(TAG, "Load deviceindex" + device.deviceNumber + "mSceneEditData.sceneNumber" + activity.sceneEditData.sceneType + "sceneNumber" + device.deviceIndex);
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_LOCK_DATA_FOR_SCENE, parameters);
				final String[] params = { Integer.toString(device.deviceNumber) };
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_CURRENT_LOCK_INFO, params);
			} else if (device.deviceNumber > 251 && device.deviceNumber < 256) {
				DebugLog.debug(TAG, "Load garages");
				final String[] parameters = { Integer.toString(activity.sceneEditData.sceneType), Integer.toString(device.deviceNumber) };
				actionIfo.detail = ActionDetails.GARAGES;
				actionIfo.name = device.name;
				actionIfo.actionId = device.deviceIndex;
				actionIfo.sortOrder = 0;

				DebugLog.debug(TAG, "Load deviceindex" + device.deviceNumber + "mSceneEditData.sceneNumber" + activity.sceneEditData.sceneType + "sceneNumber" + device.name);
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, parameters);
				final String[] params = { Integer.toString(device.deviceNumber) };
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_CURRENT_GARAGE_INFO, params);
			} else if (device.deviceNumber == 229) {
				DebugLog.debug(TAG, "Load security");
				actionIfo.detail = ActionDetails.SECURITY;
				actionIfo.actionId = device.deviceIndex;
				// The action comes from specialValue. DISARM, ARM_AWAY and ARM_STAY also replace
				// device.name with localized text, and any other result keeps the name it had.
				final SecurityActionType securityActionType = SecurityStateMapper.getSecurityActionState(device.specialValue);
				actionIfo.result = securityActionType;
				actionIfo.sortOrder = 1;

				DebugLog.debug(TAG, "Load securityActionType" + securityActionType);
				switch (securityActionType) {
				case DISARM:
					device.name = activity.getString(R.string.strv_disarm);
					break;
				case ARM_AWAY:
					device.name = activity.getString(R.string.strv_arm_away);
					break;
				case ARM_STAY:
					device.name = activity.getString(R.string.strv_arm_stay);
					break;
				default:
					break;
				}
				actionIfo.name = device.name;
			}
			actionIfo.deviceId = device.deviceIndex;
			actionIfo.groupId = device.deviceNumber;
			activity.actionInfoMap.put(actionIfo.deviceId, actionIfo);
		}

		DebugLog.info(TAG, "DeviceList Length...mActionInfoMap" + activity.actionInfoMap.size());

		activity.refreshActionList();
		activity.actionAdapter.notifyDataSetChanged();
		// Sent after the adapter has been notified, with runSceneIndex minus one, so a stored 3
		// goes out as "2".
		activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.RUN_SMART_ACTION, new String[] { Integer.toString(activity.runSceneIndex - 1) });

	}

	/**
	 * Sends GET_HB_THERMOSTAT_DATA for the listed status types only, with the same derived
	 * arguments as checkThermostatBroadcast; for example, 237 gives 194 and 195. It never changes
	 * the flags, and other types send nothing.
	 */
	private void checkHbThermostatBroadcast(final DeviceType zWaveStatus, final int sceneNumber) {
		if (zWaveStatus != null) {
			switch (zWaveStatus) {
			case TS_MODE:
			case TS_HEATSETPOINT:
			case TS_COOLSETPOINT:
			case TS_CURRENTPOINT:
			case TS_FAN_MODE:
			case TS_HOLD:
			case BASIC_COMMAND_STATUS:
			case TS_SMART_AWAY:
				DebugLog.debug(TAG, "checkHBThermostatBroadcast calling GET_HB_THERMOSTAT_DATA");
				String[] args = { Integer.toString(sceneNumber), Integer.toString(((sceneNumber - 230) * 2) + 180), Integer.toString(((sceneNumber - 230) * 2) + 180 + 1) };
				sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_HB_THERMOSTAT_DATA, args);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adds garage and security entries from sceneEditData.devices without clearing actionInfoMap
	 * first, so existing entries stay unless a deviceIndex repeats. Garages request only their
	 * scene data here, not their current state, and other device numbers get bare entries. It ends
	 * like loadScene, with RUN_SMART_ACTION for runSceneIndex minus one.
	 */
	public static void loadSecurityAndGarages(SmartActionListActivity activity) {
		DebugLog.info(TAG, "loadSecurityNGarage");
		for (DeviceData device : activity.sceneEditData.devices) {
			final SmartActionInfo actionIfo = new SmartActionInfo(activity, (byte) 0);
			if (device.deviceNumber > 251 && device.deviceNumber < 256) {
				DebugLog.debug(TAG, "Load garages");
				final String[] parameters = { Integer.toString(activity.sceneEditData.sceneType), Integer.toString(device.deviceNumber) };
				actionIfo.detail = ActionDetails.GARAGES;
				actionIfo.name = device.name;
				actionIfo.actionId = device.deviceIndex;
				DebugLog.debug(TAG, "Load deviceindex" + device.deviceNumber + "mSceneEditData.sceneNumber" + activity.sceneEditData.sceneType + "sceneNumber" + device.name);
				activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, parameters);
			} else if (device.deviceNumber == 229) {
				DebugLog.debug(TAG, "Load security");
				actionIfo.detail = ActionDetails.SECURITY;
				actionIfo.actionId = device.deviceIndex;
				final SecurityActionType securityActionType = SecurityStateMapper.getSecurityActionState(device.specialValue);
				actionIfo.result = securityActionType;

				DebugLog.debug(TAG, "Load securityActionType" + securityActionType);
				switch (securityActionType) {
				case DISARM:
					device.name = activity.getString(R.string.strv_disarm);
					break;
				case ARM_AWAY:
					device.name = activity.getString(R.string.strv_arm_away);
					break;
				case ARM_STAY:
					device.name = activity.getString(R.string.strv_arm_stay);
					break;
				default:
					break;
				}
				actionIfo.name = device.name;
			}
			actionIfo.deviceId = device.deviceIndex;
			actionIfo.groupId = device.deviceNumber;
			activity.actionInfoMap.put(actionIfo.deviceId, actionIfo);
		}
		activity.refreshActionList();
		activity.actionAdapter.notifyDataSetChanged();
		activity.sendCommand(ScreenType.SMART_ACTION_STATUS_SCREEN, CommandType.RUN_SMART_ACTION, new String[] { Integer.toString(activity.runSceneIndex - 1) });

	}

	/**
	 * Attaches a switch report to the first entry whose groupId equals its deviceNumber and picks
	 * the kind and text. Pending reports are lights shown with the turn-off text when ON and the
	 * turn-on text otherwise. Required reports are sirens shown by enum name. The rest are lights
	 * shown as on or off, or by enum name when checkable.
	 */
	public static void updateSwitchState(SmartActionListActivity activity, final ActionItem switchInfo) {
		DebugLog.debug(TAG, "updateSwitchToAction switchInfo.switchNumber: " + switchInfo.deviceNumber);
		for (Integer saIndex : activity.actionInfoMap.keySet()) {
			SmartActionInfo actionIfo = (SmartActionInfo) activity.actionInfoMap.get(saIndex);
			if (actionIfo == null) {
				continue;
			}
			if (actionIfo.groupId != switchInfo.deviceNumber) {
				continue;
			}
			actionIfo.device = switchInfo;
			DebugLog.debug(TAG, "updateSwitchToAction switchInfo.sceneDeviceNumber: " + actionIfo.groupId + "actionIfo.switchInfo" + actionIfo.device.pending);
			if (switchInfo.pending) {
				actionIfo.detail = ActionDetails.LIGHTS;
				// A checkable device, or a null type, keeps its currentState here.
				if (!actionIfo.device.checkable) {
					if (switchInfo.type != null) {
						DebugLog.debug(TAG, "switchInfo.currentState.name()" + switchInfo.type.name() + "switchInfo.currentState" + switchInfo.type);
						if (switchInfo.type.name().equals(SwitchState.ON.name())) {
							actionIfo.currentState = activity.getString(R.string.strv_water_turnoff);
						} else {
							actionIfo.currentState = activity.getString(R.string.strv_water_turnon);

						}
					}
				}
			} else {
				if (switchInfo.required) {
					actionIfo.detail = ActionDetails.SIRENS;
					actionIfo.currentState = switchInfo.type.name();
				} else {

					/**
					 * Dimmable and NonDimmable
					 */
					actionIfo.detail = ActionDetails.LIGHTS;
					if (!actionIfo.device.checkable) {
						if (switchInfo.type != null) {
							DebugLog.debug(TAG, " switchInfo switchDesc" + switchInfo.name + "actionIfo.currentState" + switchInfo.type.name());
							if (switchInfo.type.name().equals(SwitchState.ON.name())) {
								actionIfo.currentState = activity.getString(R.string.strv_on);
							} else {
								actionIfo.currentState = activity.getString(R.string.strv_off);

							}
						}
					} else {
						DebugLog.debug(TAG, " switchInfo switchDesc is failed" + switchInfo.name + "actionIfo.currentState" + switchInfo.type.name());
						actionIfo.currentState = switchInfo.type.name();

					}
				}
			}

			// Stored under deviceId, the entry's own key when loadScene or loadSecurityAndGarages
			// built the map.
			activity.actionInfoMap.put(actionIfo.deviceId, actionIfo);
			break;
		}
		activity.refreshActionList();
		activity.actionAdapter.notifyDataSetChanged();
	}

	/**
	 * Returning true consumes each touch event passed to this listener, so the view it is attached
	 * to does not handle the event itself.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		DebugLog.info(TAG, "On Touch Called");
		return true;
	}

}
