/*
 * Shows switch devices five rows at a time, lets the user page through them, and opens an editor
 * or returns a choice for the tapped row. requestSwitchList clears the data and sends three
 * batched list commands. loadSwitches adds each received group's zones to switchMap, keyed by
 * device index, and to switchIds. refreshPage then sorts the ids and draws a page.
 * applyStateUpdate changes the state or level of matching entries and redraws. The paging fields
 * are shared by refreshPage, bindSwitchRows and the scroll handlers, and the static helpers let
 * other classes reach this activity's private state and steps.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import unnamed.ActionItem;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceType;
import unnamed.ScreenType;
import unnamed.SwitchItemHolder;
import unnamed.SwitchListConnection;
import unnamed.SwitchListHandler2;
import unnamed.SwitchState;
import unnamed.TriggerInfo;
import unnamed.ZoneGroup2;

public class SwitchList extends PageActivity {
	/**
	 * Entries keyed by device index; a row's position in switchIds gives its key here, so every id
	 * in the list must have an entry in the map.
	 */
	private TreeMap switchMap;
	private ArrayList switchIds;
	/**
	 * Set from the map size only in refreshPage and cleared in requestSwitchList; while it is
	 * zero, applyStateUpdate ignores triggers.
	 */
	private int deviceCount;
	/**
	 * Count of entries shown up to and including the current page; e.g. 12 devices give 5 on the
	 * first page, with remainingCount 7.
	 */
	private int pageOffset;
	/**
	 * One-based page number; startIndex is the switchIds position of the first shown row.
	 */
	private int pageIndex;
	private int startIndex;
	private int remainingCount;
	/**
	 * Row holders for the five layout rows, filled in onCreate; every method that draws rows
	 * indexes into this array.
	 */
	private SwitchItemHolder[] switchViews;
	private ZoneGroup2 switchGroup;
	private boolean isForSmartAction;
	private boolean isSaveRequested;
	private boolean isWaterValve;

	public Handler handler;

	public SwitchList()
	{
		this.switchMap = new TreeMap();
		this.switchIds = new ArrayList();
		this.deviceCount = 0;
		this.pageOffset = 0;
		this.pageIndex = 1;
		this.startIndex = 0;
		this.remainingCount = 0;

		// Five matches both the five layout rows and the page size of 5 used by the paging code.
		this.switchViews = new SwitchItemHolder[5];

		this.handler = new SwitchListHandler2(this);
	}

	/**
	 * Fills label and icon for paramInt rows, reading switchIds from startIndex and writing view
	 * slots 0 upward; paramInt must not exceed 5, and startIndex plus paramInt must not exceed the
	 * list size.
	 */
	private void bindSwitchRows(int paramInt) {
		int j = 0;
		for (int i = this.startIndex;; i++) {
			if (i >= this.startIndex + paramInt)
				return;
			Integer localInteger = (Integer)this.switchIds.get(i);
			// An empty name is replaced and stored back into the entry, so later draws and the
			// editor extras use the generated label.
			if ((this.switchMap != null) && (((ActionItem)this.switchMap.get(localInteger)).name.equals(""))) {
				// Unnamed switches get a default label with a zero-padded number
				String str = "";
				// Pads the device number to three digits before appending it to the switch label
				// text; e.g. 7 gives "007", 42 gives "042", 123 stays "123".
				if (((ActionItem)this.switchMap.get(localInteger)).deviceNumber < 10)
					str = "00" + ((ActionItem)this.switchMap.get(localInteger)).deviceNumber;
				else if (((ActionItem)this.switchMap.get(localInteger)).deviceNumber < 100)
					str = "0" + ((ActionItem)this.switchMap.get(localInteger)).deviceNumber;
				else
					str = Integer.toString(((ActionItem)this.switchMap.get(localInteger)).deviceNumber);
				((ActionItem)this.switchMap.get(localInteger)).name = (getString(R.string.strv_switch) + str);
				this.switchViews[j].label.setText(((ActionItem)this.switchMap.get(localInteger)).name);
			}
			else if (this.switchMap != null) {
				this.switchViews[j].label.setText(((ActionItem)this.switchMap.get(localInteger)).name);
			}
			DebugLog.info("Optimus:SwitchList", "Switch Currentstate" + ((ActionItem)this.switchMap.get(localInteger)).type + "Switch Failedstate" +  ((ActionItem)this.switchMap.get(localInteger)).checkable);
			// Icon precedence: a checkable entry shows the trouble icon; a locked or flagged entry
			// uses the light on/off pair by state, even in water valve mode; any other entry uses
			// the water valve pair or the light pair.
			if (((ActionItem)this.switchMap.get(localInteger)).checkable)
				this.switchViews[j].icon.setImageResource(R.drawable.trouble_status);
			else if ((((this.switchMap != null) && (((ActionItem)this.switchMap.get(localInteger)).locked)) || (((ActionItem)this.switchMap.get(localInteger)).flagged)))
					if (((ActionItem)this.switchMap.get(localInteger)).type == SwitchState.ON)
						this.switchViews[j].icon.setImageResource(R.drawable.icon_button_light_on);
					else
						this.switchViews[j].icon.setImageResource(R.drawable.icon_button_light_off);

			else if ((this.switchMap != null) && (((ActionItem)this.switchMap.get(localInteger)).type == SwitchState.ON)) {
				// In water valve mode an ON entry gets the water_valve_off drawable and an OFF
				// entry the water_valve_on drawable.
				if (this.isWaterValve)
					this.switchViews[j].icon.setImageResource(R.drawable.icon_button_water_valve_off);
				else
					this.switchViews[j].icon.setImageResource(R.drawable.icon_button_light_on);
			}
			else if (this.isWaterValve)
				this.switchViews[j].icon.setImageResource(R.drawable.icon_button_water_valve_on);
			else {
				this.switchViews[j].icon.setImageResource(R.drawable.icon_button_light_off);
			}

			// j counts view slots from zero, while i walks the list from startIndex.
			j++;
		}
	}

	/**
	 * Scans the first deviceCount ids and updates entries whose deviceNumber equals the trigger
	 * index, parsing the label as an integer. A binary switch label of 1 sets ON, 0 sets OFF, and
	 * any other value leaves the state unchanged. A multilevel label is stored as the level in
	 * actionIndex, and then 0 sets OFF and a positive value sets ON. Other status types change
	 * nothing. A non-numeric label on a matching entry makes parseInt throw.
	 */
	public static void applyStateUpdate(SwitchList paramSwitchList, TriggerInfo paramTriggerInfo)
	{
		// With nothing loaded, or before refreshPage has counted the entries, the trigger is
		// dropped and nothing is redrawn.
		if ((paramSwitchList.switchMap != null) && (paramSwitchList.switchMap.size() != 0) && (paramSwitchList.deviceCount != 0)) {
			for (int i = 0; ; i++) {
				// The redraw runs once, after every entry has been checked.
				if (i >= paramSwitchList.deviceCount) {
					paramSwitchList.hideSwitchViews();
					paramSwitchList.refreshPage();
					break;
				}
				Integer localInteger = (Integer)paramSwitchList.switchIds.get(i);
				if (paramTriggerInfo.statusType == DeviceType.BINARY_SWITCH) {
					if ((paramSwitchList.switchMap == null) || (paramTriggerInfo.index != ((ActionItem)paramSwitchList.switchMap.get(localInteger)).deviceNumber))
						continue;
					if (Integer.parseInt(paramTriggerInfo.label) == 1) {
						((ActionItem)paramSwitchList.switchMap.get(localInteger)).type = SwitchState.ON;
						continue;
					}
					if (Integer.parseInt(paramTriggerInfo.label) != 0)
						continue;
					((ActionItem)paramSwitchList.switchMap.get(localInteger)).type = SwitchState.OFF;
					continue;
				}
				if ((paramSwitchList.switchMap == null) || (paramTriggerInfo.statusType != DeviceType.MULTILEVEL_SWITCH))
					continue;
				if (paramTriggerInfo.index != ((ActionItem)paramSwitchList.switchMap.get(localInteger)).deviceNumber)
					continue;
				((ActionItem)paramSwitchList.switchMap.get(localInteger)).actionIndex = Integer.parseInt(paramTriggerInfo.label);
				if (Integer.parseInt(paramTriggerInfo.label) == 0) {
					((ActionItem)paramSwitchList.switchMap.get(localInteger)).type = SwitchState.OFF;
					continue;
				}
				if (Integer.parseInt(paramTriggerInfo.label) <= 0)
					continue;
				((ActionItem)paramSwitchList.switchMap.get(localInteger)).type = SwitchState.ON;
			}
		}
	}

	/**
	 * Adds every zone of the stored group to both switchIds and switchMap. A repeated deviceIndex
	 * replaces the map entry but adds a second id, so the list can grow longer than the map. A
	 * null or empty group adds nothing, and any exception is printed and swallowed.
	 */
	public static void loadSwitches(SwitchList paramSwitchList) {
		try {
			if ((paramSwitchList.switchGroup != null) && (paramSwitchList.switchGroup.zones != null)) {
				int i = paramSwitchList.switchGroup.zones.length;
				if (i > 0) {
					for (int j = 0; j < i; j++) {
						Integer localInteger = paramSwitchList.switchGroup.zones[j].deviceIndex;
						paramSwitchList.switchIds.add(localInteger);
						paramSwitchList.switchMap.put(paramSwitchList.switchGroup.zones[j].deviceIndex, paramSwitchList.switchGroup.zones[j]);
					}
					DebugLog.info("Optimus:SwitchList", "switchGroupObj requestCycleNumber" + paramSwitchList.switchGroup.count  +"switchListArr size()"+ paramSwitchList.switchMap.size());
					// Redraws only when the group's count is 3 or the map holds more than 20
					// entries; e.g. a group of 12 zones with count 1 is stored without redrawing.
					if ((paramSwitchList.switchGroup.count == 3) || (paramSwitchList.switchMap.size() > 20)) {
						paramSwitchList.refreshPage();
					}
					return;
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public static void refreshPageOf(SwitchList paramSwitchList) {
		paramSwitchList.refreshPage();
	}

	public static void requestSwitchesOf(SwitchList paramSwitchList) {
		paramSwitchList.requestSwitchList();
	}

	/**
	 * Shows the final empty state, with the no-items text and paging hidden.
	 */
	public static void setEmptyStateFor(SwitchList paramSwitchList, boolean paramBoolean) {
		paramSwitchList.setEmptyState(true);
	}

	public static ZoneGroup2 getSwitchGroup(SwitchList paramSwitchList) {
		return paramSwitchList.switchGroup;
	}

	public static void setSwitchGroup(SwitchList paramSwitchList, ZoneGroup2 paramZoneGroup2) {
		paramSwitchList.switchGroup = paramZoneGroup2;
	}

	/**
	 * Hides all rows and reuses the first one as a message row with clicks off and its image
	 * hidden, then shows the refresh image. With true it shows the no-items text and hides paging;
	 * with false it shows the loading text and leaves paging as it was. refreshPage undoes the
	 * first-row changes.
	 */
	private void setEmptyState(boolean paramBoolean) {
		hideSwitchViews();

		this.switchViews[0].container.setVisibility(View.VISIBLE);
		this.switchViews[0].container.setClickable(false);
		findViewById(R.id.switchlist_lnrLayoutHor_Switch1Image).setVisibility(View.INVISIBLE);

		((LinearLayout)findViewById(R.id.empty_l_layout)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.zones_img_selectall)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.zones_img_selectall)).setBackgroundResource(R.drawable.zwave_refresh);

		findViewById(R.id.empty_l_layout).setEnabled(true);

		if (paramBoolean) {
			setScrollDownEnabled(false);
			setScrollUpEnabled(false);

			((TextView)findViewById(R.id.switchlist_txtVw_Switch1)).setText(getString(R.string.strv_no_items_to_display));
			findViewById(R.id.scroll_down_l_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);
		} else {
			((TextView)findViewById(R.id.switchlist_txtVw_Switch1)).setText(R.string.strv_loading);
		}
	}

	/**
	 * The arrow's visibility and its container's clickability always change together, so a hidden
	 * arrow cannot be tapped.
	 */
	private void setScrollUpEnabled(boolean paramBoolean) {
		if (paramBoolean) {
			findViewById(R.id.ScrollUpBtn).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.ScrollUpBtn).setVisibility(View.INVISIBLE);

		}
		findViewById(R.id.scroll_up_l_layout).setClickable(paramBoolean);
	}

	private void setScrollDownEnabled(boolean paramBoolean) {
		if (paramBoolean) {
			findViewById(R.id.ScrollDownBtn).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.ScrollDownBtn).setVisibility(View.INVISIBLE);

		}
		findViewById(R.id.scroll_down_l_layout).setClickable(paramBoolean);
	}

	/**
	 * Shows the first paramInt rows, capped at 5, without hiding the others, so callers hide all
	 * rows first.
	 */
	private void showSwitchViews(int paramInt) {
		if (paramInt > 5)
			paramInt = 5;
		for (int i = 0; ; i++) {
			if (i >= paramInt) {
				return;
			}
			this.switchViews[i].container.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new SwitchListConnection(this);
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
	}

	/**
	 * In smart action mode, result code 0, the cancel value, tells the caller that no switch was
	 * chosen.
	 */
	public void onBackClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		if (this.isForSmartAction)
			setResult(0);
		finish();
	}

	/**
	 * Builds the five holders in layout order, so holder i is row i+1; onSwitchClicked reads a
	 * row's tag as this one-based position. The screen starts in the loading state.
	 */
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		setContentView(R.layout.switch_list);
		if (isAgreementAccepted()) {
			finish();


		}
		// When this is set, a tapped row is returned to the caller instead of opening an editor.
		this.isForSmartAction = getIntent().getBooleanExtra("is_for_smart_action", false);

		getIntent().getBooleanExtra("binary_switch_list", false);
		// The boolean "type_name" extra selects water valve mode, which changes the icons, the
		// list command and the editor extras.
		this.isWaterValve = getIntent().getBooleanExtra("type_name", false);

		SwitchItemHolder localSwitchItemHolder1 = new SwitchItemHolder();
		localSwitchItemHolder1.container = ((LinearLayout)findViewById(R.id.switchlist_lnrLayout_Switch1));
		localSwitchItemHolder1.label = ((TextView)findViewById(R.id.switchlist_txtVw_Switch1));
		localSwitchItemHolder1.icon = ((ImageView)findViewById(R.id.switchlist_imgVw_Switch1));
		this.switchViews[0] = localSwitchItemHolder1;

		SwitchItemHolder localSwitchItemHolder2 = new SwitchItemHolder();
		localSwitchItemHolder2.container = ((LinearLayout)findViewById(R.id.switchlist_lnrLayout_Switch2));
		localSwitchItemHolder2.label = ((TextView)findViewById(R.id.switchlist_txtVw_Switch2));
		localSwitchItemHolder2.icon = ((ImageView)findViewById(R.id.switchlist_imgVw_Switch2));
		this.switchViews[1] = localSwitchItemHolder2;

		SwitchItemHolder localSwitchItemHolder3 = new SwitchItemHolder();
		localSwitchItemHolder3.container = ((LinearLayout)findViewById(R.id.switchlist_lnrLayout_Switch3));
		localSwitchItemHolder3.label = ((TextView)findViewById(R.id.switchlist_txtVw_Switch3));
		localSwitchItemHolder3.icon = ((ImageView)findViewById(R.id.switchlist_imgVw_Switch3));
		this.switchViews[2] = localSwitchItemHolder3;

		SwitchItemHolder localSwitchItemHolder4 = new SwitchItemHolder();
		localSwitchItemHolder4.container = ((LinearLayout)findViewById(R.id.switchlist_lnrLayout_Switch4));
		localSwitchItemHolder4.label = ((TextView)findViewById(R.id.switchlist_txtVw_Switch4));
		localSwitchItemHolder4.icon = ((ImageView)findViewById(R.id.switchlist_imgVw_Switch4));
		this.switchViews[3] = localSwitchItemHolder4;

		SwitchItemHolder localSwitchItemHolder5 = new SwitchItemHolder();
		localSwitchItemHolder5.container = ((LinearLayout)findViewById(R.id.switchlist_lnrLayout_Switch5));
		localSwitchItemHolder5.label = ((TextView)findViewById(R.id.switchlist_txtVw_Switch5));
		localSwitchItemHolder5.icon = ((ImageView)findViewById(R.id.switchlist_imgVw_Switch5));
		this.switchViews[4] = localSwitchItemHolder5;

		setEmptyState(false);
	}

	@Override
	protected void onResume() {		
		super.onResume();
		// Each resume registers this activity and its handler with the service and then asks again
		// for the full list; without a service nothing is requested.
		if (statusService != null) {
			statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,(TextView)findViewById(R.id.txtVw_status_text),(TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
			requestSwitchList();
		}
	}

	public void onSaveClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		// The flag is never cleared, so this request and every later one from this activity carry
		// the "=b,1" argument.
		this.isSaveRequested = true;
		requestSwitchList();
	}

	/**
	 * Trace with 12 devices after the first page: remaining 7, page 2, startIndex 5, five rows
	 * drawn, pageOffset 10. Next click: remaining 2, startIndex 10, two rows drawn, pageOffset 12.
	 * After that, 12 minus 12 is 0 and nothing happens.
	 */
	public void onScrollDownClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		if (this.deviceCount - this.pageOffset > 0) {
			this.remainingCount = (this.deviceCount - this.pageOffset);
			if (this.remainingCount > 0) {
				this.pageIndex += 1;
				this.startIndex += 5;
				hideSwitchViews();
				showSwitchViews(this.remainingCount);
				
				bindSwitchRows(this.remainingCount > 5 ? 5 : this.remainingCount);
				if (this.remainingCount > 5)
					this.pageOffset += 5;
				else
					this.pageOffset += this.remainingCount;
			}
		}
	}

	/**
	 * Reverses a scroll down; e.g. from page 3 with remaining 2: page 2, startIndex 5, pageOffset
	 * 10, remaining 7, and five rows are redrawn. On the first page only pageOffset is reset to 5,
	 * so the next scroll down starts after the first five rows.
	 */
	public void onScrollUpClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		if (this.pageIndex > 1) {
			this.pageIndex -= 1;
			this.startIndex -= 5;
			if (this.remainingCount > 5)
				this.pageOffset -= 5;
			else
				this.pageOffset -= this.remainingCount;
			this.remainingCount += 5;
			hideSwitchViews();
			showSwitchViews(5);
			bindSwitchRows(5);
		} else {
			this.pageOffset = 5;
		}} 

	public void onSwitchClicked(View paramView) {
		muteTroubleSoundIfNeeded();
		// The tag is the row's one-based position on the page; e.g. tag "3" with startIndex 5
		// selects switchIds index 7.
		int i = Integer.parseInt(paramView.getTag().toString()) - 1 + this.startIndex;
		int j = ((Integer)this.switchIds.get(i)).intValue();
		// A checkable entry only raises an alert; no result is returned and no editor opens.
		if (((ActionItem)this.switchMap.get(Integer.valueOf(j))).checkable) {
			showAlert("", getString(R.string.strv_error_failed_device_selected));
			DebugLog.info("Optimus:SwitchList", "Device Failed");
		}
		else if (this.isForSmartAction) {
			Intent localIntent1 = new Intent();
			localIntent1.putExtra("switch_number", Integer.toString(((ActionItem)this.switchMap.get(Integer.valueOf(j))).deviceNumber));
			localIntent1.putExtra("switch_desc", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).name);
			// Result code -1, the OK value, returns the chosen switch's number and name to the
			// caller.
			setResult(-1, localIntent1);
			finish();
		}
		else {
			Intent localIntent2;
			// Locked or flagged entries open the dimmer editor and all others the binary editor,
			// the same test that picks the light icon pair in bindSwitchRows.
			if ((this.switchMap != null) && ((((ActionItem)this.switchMap.get(Integer.valueOf(j))).locked) || (((ActionItem)this.switchMap.get(Integer.valueOf(j))).flagged)))
				localIntent2 = new Intent(this, DimmerSwitchEdit.class);
			else
				localIntent2 = new Intent(this, BinarySwitchEdit.class);
			if (this.isWaterValve)
				localIntent2.putExtra("type_name", this.isWaterValve);
			if (this.switchMap != null) {
				localIntent2.putExtra("switch_desc", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).name);
				// Each extra key differs from the entry field it carries (enabled, locked,
				// flagged, checkable and so on), so the editors must read these exact keys.
				localIntent2.putExtra("is_binary_switch", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).enabled);
				localIntent2.putExtra("is_multilevel_switch", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).locked);
				localIntent2.putExtra("is_multilevel_motion", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).flagged);
				localIntent2.putExtra("switch_state", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).type.getValue());
				localIntent2.putExtra("switch_number", Integer.toString(((ActionItem)this.switchMap.get(Integer.valueOf(j))).deviceNumber));
				localIntent2.putExtra("dimmer_level", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).actionIndex);
				localIntent2.putExtra("switch_index", Integer.toString(((ActionItem)this.switchMap.get(Integer.valueOf(j))).deviceIndex));
				DebugLog.verbose("Optimus:SwitchList", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).minValue + " - " + ((ActionItem)this.switchMap.get(Integer.valueOf(j))).maxValue);
				localIntent2.putExtra("dimmer_low_range", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).minValue);
				localIntent2.putExtra("dimmer_high_range", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).maxValue);
				localIntent2.putExtra("failed_state", ((ActionItem)this.switchMap.get(Integer.valueOf(j))).checkable);
			}
			// An editor already on top is reused instead of stacked.
			localIntent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(localIntent2);
		}
	}

	/**
	 * INVISIBLE keeps each row's space, so the layout does not shift between pages.
	 */
	private void hideSwitchViews() {
		this.switchViews[0].container.setVisibility(View.INVISIBLE);
		this.switchViews[1].container.setVisibility(View.INVISIBLE);
		this.switchViews[2].container.setVisibility(View.INVISIBLE);
		this.switchViews[3].container.setVisibility(View.INVISIBLE);
		this.switchViews[4].container.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the screen to loading and starts with an empty map and list. deviceCount becomes 0,
	 * so triggers are ignored until refreshPage runs. The paging fields are kept, so refreshPage's
	 * pageOffset test decides which page is drawn when data returns.
	 */
	private void requestSwitchList()
	{
		setEmptyState(false);

		this.switchMap = null;
		this.switchMap = new TreeMap();
		this.switchIds = null;
		this.switchIds = new ArrayList();
		this.deviceCount = 0;


		// The device list is requested in three batches of 20 entries
		String[] cmdArgs = new String[4];		
		// The three commands get start, end and batch arguments of 0/21/1, 20/41/2 and 40/61/3.
		for (int i = 0; ; i += 20) {
			if (i >= 60) {
				return;
			}
			cmdArgs[0] = Integer.toString(i);
			cmdArgs[1] = Integer.toString(i + 20 + 1);
			cmdArgs[2] = Integer.toString(i / 20 + 1);


			if (this.isSaveRequested)
				cmdArgs[3] = "=b,1";
			else {
				cmdArgs[3] = "";
			}
			// The command depends on water valve mode first, then on the service's zwave list
			// flag, and otherwise falls back to the plain switch list.
			if (this.isWaterValve)
				sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_WATER_VALVE_ZWAVE_DEVICES, cmdArgs);
			else if (StatusService.severeWeatherAlert.zwaveListEnabled) {
				sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_SWITCH_LIST_ZWAVE_DEVICES, cmdArgs);
			}
			else
				sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_SWITCH_LIST, cmdArgs);
		}
	}

	/**
	 * Recounts the map and shows the empty state when it has no entries. Otherwise it turns paging
	 * and the first row back on and sorts the ids so rows appear in ascending device index. With
	 * pageOffset at 5 or less it draws the first page; e.g. 12 devices give pageOffset 5 and
	 * remaining 7. With a later page shown, it redraws that page from startIndex using
	 * remainingCount.
	 */
	private void refreshPage() {
		if (this.switchMap != null) {
			this.deviceCount = this.switchMap.size();
			DebugLog.info("Optimus:SwitchList", "Number Of devices" + this.deviceCount);
			if (this.deviceCount == 0) {
				setEmptyState(true);
			} else {
				setScrollDownEnabled(true);
				setScrollUpEnabled(true);
				findViewById(R.id.scroll_down_l_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.scroll_up_l_layout).setVisibility(View.VISIBLE);

				this.switchViews[0].container.setClickable(true);
				findViewById(R.id.switchlist_lnrLayoutHor_Switch1Image).setVisibility(View.VISIBLE);
				hideSwitchViews();
				Collections.sort(this.switchIds);
				if (this.pageOffset <= 5) {
					this.pageOffset = 0;
					int tempOffset = this.deviceCount > 5 ? 5 : this.deviceCount;
					this.pageOffset += tempOffset;
					showSwitchViews(this.deviceCount);
					bindSwitchRows(this.deviceCount > 5 ? 5 : this.deviceCount);
					this.remainingCount = (this.deviceCount - this.pageOffset);

				} else {
					showSwitchViews(this.remainingCount);
					bindSwitchRows(this.remainingCount > 5 ? 5 : this.remainingCount);

				}
			}
		}
	}
}
