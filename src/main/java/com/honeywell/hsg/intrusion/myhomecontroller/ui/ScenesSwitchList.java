/*
 * Lists switches not yet part of a scene, four at a time, with scroll buttons, and opens the
 * dimmer or switch edit screen for the one tapped. requestSwitchLists clears the collections and
 * sends two list requests, choosing the command from the water valve, garage siren and severe
 * weather flags. Each response is expected to reach loadSwitchList through switchData; it appends
 * zones to switchIds in arrival order and to switchMap keyed by device index. Once the last batch
 * arrives, the ids are sorted and showPageFrom draws the first page. showPageFrom records
 * firstIndex and lastVisibleIndex, which the scroll handlers use to work out the next page.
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
import unnamed.ScreenType;
import unnamed.SwitchListHandler;
import unnamed.SwitchListServiceConnection;
import unnamed.SwitchRowHolder;
import unnamed.ZoneGroup2;

public class ScenesSwitchList extends PageActivity
{
	/**
	 * Latest list response; set with setSwitchData and read by loadSwitchList.
	 */
	private ZoneGroup2 switchData;

	private int deviceIndex;

	private int sceneNumber;

	/**
	 * Maps device index to its ActionItem; rebuilt from empty by requestSwitchLists.
	 */
	private TreeMap switchMap = new TreeMap();

	/**
	 * Device indexes in display order, sorted ascending before the first page is drawn; firstIndex
	 * and lastVisibleIndex are positions in this list.
	 */
	private ArrayList switchIds = new ArrayList();

	/**
	 * Each holder's position field stores a device index used as a switchMap key, not a list
	 * position.
	 */
	private SwitchRowHolder[] switchRows = new SwitchRowHolder[4];

	private String selectedIds;

	private TreeMap selectedIdMap = new TreeMap();

	private String emptyText = null;

	private String switchLabel = null;

	/**
	 * List position of the switch shown in the first row of the current page.
	 */
	private int firstIndex = 0;

	/**
	 * List position of the switch shown in the last filled row of the current page.
	 */
	private int lastVisibleIndex = 0;

	/**
	 * Chooses the list request command and is forwarded to the edit screen.
	 */
	private boolean fromWaterValve = false;

	private boolean fromGarageSiren = false;

	public Handler statusHandler = new SwitchListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.switch_list);

		if (isAgreementAccepted())
		{
			finish();
		}

		emptyText = getString(R.string.strv_no_items_to_display);
		switchLabel = getString(R.string.strv_switch);

		SwitchRowHolder sw1 = new SwitchRowHolder();
		sw1.container = (LinearLayout) findViewById(R.id.switchlist_lnrLayout_Switch1);
		sw1.title = (TextView) findViewById(R.id.switchlist_txtVw_Switch1);
		sw1.icon = (ImageView) findViewById(R.id.switchlist_imgVw_Switch1);
		switchRows[0] = sw1;

		sw1 = new SwitchRowHolder();
		sw1.container = (LinearLayout) findViewById(R.id.switchlist_lnrLayout_Switch2);
		sw1.title = (TextView) findViewById(R.id.switchlist_txtVw_Switch2);
		sw1.icon = (ImageView) findViewById(R.id.switchlist_imgVw_Switch2);
		switchRows[1] = sw1;

		sw1 = new SwitchRowHolder();
		sw1.container = (LinearLayout) findViewById(R.id.switchlist_lnrLayout_Switch3);
		sw1.title = (TextView) findViewById(R.id.switchlist_txtVw_Switch3);
		sw1.icon = (ImageView) findViewById(R.id.switchlist_imgVw_Switch3);
		switchRows[2] = sw1;

		sw1 = new SwitchRowHolder();
		sw1.container = (LinearLayout) findViewById(R.id.switchlist_lnrLayout_Switch4);
		sw1.title = (TextView) findViewById(R.id.switchlist_txtVw_Switch4);
		sw1.icon = (ImageView) findViewById(R.id.switchlist_imgVw_Switch4);
		switchRows[3] = sw1;

		// All four rows are hidden, then the first is reused to show the loading text until data
		// arrives.
		hideAllRows(0);
		showEmptyRow();

		((TextView) findViewById(R.id.switchlist_txtVw_Switch1)).setText(R.string.strv_loading);

		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
	}

	private void showEmptyRow()
	{
		findViewById(R.id.switchlist_lnrLayoutHor_Switch1Image).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.switchlist_txtVw_Switch1)).setText(emptyText);
		switchRows[0].container.setClickable(false);
		switchRows[0].container.setVisibility(View.VISIBLE);
	}

	public void onBackClicked(View v)
	{
		muteTroubleSoundIfNeeded();
		Intent returnIntent = new Intent();
		returnIntent.putExtra("is_back", false);
		returnIntent.putExtra("is_from_edit", false);
		returnIntent.putExtra("added_device_number", -1);
		setResult(RESULT_OK, returnIntent);
		finish();

	}

	public void onSwitchClicked(View v)
	{
		muteTroubleSoundIfNeeded();
		LinearLayout layout = (LinearLayout) v;
		// The clicked view is matched with equals against each row container; its stored device
		// index is looked up in switchMap.
		for (int rowIndex = 0; rowIndex < 4; rowIndex++)
		{
			if (layout.equals(switchRows[rowIndex].container))
			{
				int switchIndex = switchRows[rowIndex].position;
				Intent in = new Intent(this, ScenesDimmerSwitchEdit.class);
				in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				in.putExtra("scene_number", sceneNumber);
				in.putExtra("device_index", deviceIndex);
				in.putExtra("open_for", "add_new");

				ActionItem actionItem = (ActionItem) switchMap.get(switchIndex);
				// If the entry is gone, the edit screen gets only the scene, index, mode and
				// source flags, with no device details.
				if (actionItem != null)
				{
					in.putExtra("device_number", actionItem.deviceNumber);
					in.putExtra("switch_desc", actionItem.name);
					in.putExtra("current_state", actionItem.type.getValue());
					in.putExtra("dimmer_level", actionItem.actionIndex);
					in.putExtra("is_binary_switch", actionItem.enabled);
					in.putExtra("is_multilevel_switch", actionItem.locked);
					in.putExtra("is_multilevel_motion", actionItem.flagged);
					in.putExtra("dimmer_low_range", actionItem.minValue);
					in.putExtra("dimmer_high_range", actionItem.maxValue);
				}
				in.putExtra("from_water_valve", fromWaterValve);
				in.putExtra("from_garage_siren", fromGarageSiren);
				startActivityForResult(in, 300);
			}
		}
	}

	public void onScrollDownClicked(View v)
	{
		try
		{
			muteTroubleSoundIfNeeded();
			// Scrolls only when at least one switch after the last visible position is not yet in
			// the scene. Example: ten switches with positions 0 to 3 shown give nextIndex 4; if
			// any of positions 4 to 9 is selectable, the page restarts at 4, otherwise nothing
			// changes.
			int nextIndex = lastVisibleIndex + 1;
			boolean foundDeviceNotInScene = false;
			int switchCount = switchMap.size();
			if (switchCount > nextIndex)
			{
				for (int currentIndex = nextIndex; currentIndex < switchCount; currentIndex++)
				{
					int deviceIndex = ((Integer) switchIds.get(currentIndex)).intValue();
					if ((switchMap.get(deviceIndex) != null)
							&& (!selectedIdMap.containsValue(
									((ActionItem) switchMap.get(deviceIndex)).deviceNumber)))
					{
						foundDeviceNotInScene = true;
						break;
					}
				}
			}
			if (foundDeviceNotInScene)
			{
				showPageFrom(lastVisibleIndex + 1);
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a bad cast or an out-of-range position, is logged and the page
			// stays as it is.
			DebugLog.logException("Optimus:ScenesSwitchList", "Exception", e);
		}
	}

	public void onScrollUpClicked(View v)
	{
		try
		{
			muteTroubleSoundIfNeeded();
			// Already on the first position, so there is nothing above.
			if (firstIndex > 0)
			{
				int nextIndex = firstIndex - 1;
				int rowCount = 0;
				int currentIndex;
				// Walk back until up to four selectable switches have been passed
				for (currentIndex = nextIndex; (currentIndex >= 0) && (rowCount < 4); currentIndex--)
				{
					int deviceIndex = ((Integer) switchIds.get(currentIndex)).intValue();
					if ((switchMap.get(Integer.valueOf(deviceIndex)) != null)
							&& (!selectedIdMap.containsValue(Integer.valueOf(
									((ActionItem) switchMap.get(Integer.valueOf(deviceIndex))).deviceNumber))))
					{
						rowCount++;
					}
				}
				showPageFrom(currentIndex + 1);
			}
		}
		catch (Exception e)
		{
			DebugLog.logException("Optimus:ScenesSwitchList", "Exception", e);
		}
	}

	@Override
	protected final ServiceConnection createServiceConnection()
	{
		return new SwitchListServiceConnection(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (statusService != null)
		{
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, statusHandler, (TextView) findViewById(R.id.txtVw_status_text),
					(TextView) findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
	}

	// Shows up to four switches not yet in the scene, starting at the given list position
	private void showPageFrom(int startIndex)
	{
		// Example: switchIds [3, 8, 12, 15, 20] with 8 selected and start 0 fill rows with 3, 12,
		// 15 and 20, setting firstIndex 0 and lastVisibleIndex 4.
		hideAllRows(0);
		if (switchMap != null)
		{
			int switchCount = switchMap.size();
			if (switchCount == 0)
			{
				showEmptyRow();
			}
			else
			{
				int currentIndex = startIndex;
				int rowCount = 0;

				// The bound is the map size, and positions come from switchIds.
				while ((rowCount < 4) && (currentIndex < switchCount))
				{
					int deviceIndex = ((Integer) switchIds.get(currentIndex)).intValue();
					ActionItem switchAction = (ActionItem) switchMap.get(deviceIndex);
					if ((switchAction != null) && (!selectedIdMap.containsValue(switchAction.deviceNumber)))
					{
						// Resource id 0 clears any icon left from the previous page.
						switchRows[rowCount].icon.setImageResource(0);

						String nameStr = switchAction.name;
						if (nameStr.equalsIgnoreCase(""))
						{
							nameStr = switchLabel + Integer.toString(switchAction.deviceNumber);
						}
						switchRows[rowCount].title.setText(nameStr);
						switchRows[rowCount].position = deviceIndex;
						switchRows[rowCount].container.setVisibility(View.VISIBLE);
						// Only the first row undoes the placeholder state, and it fixes where the
						// page begins for scrolling up.
						if (rowCount == 0)
						{
							findViewById(R.id.switchlist_lnrLayoutHor_Switch1Image).setVisibility(View.VISIBLE);
							switchRows[0].container.setClickable(true);
							firstIndex = currentIndex;
						}
						lastVisibleIndex = currentIndex;

						rowCount++;
					}
					currentIndex++;
				}
				// No switch from startIndex on was selectable, so the placeholder is shown.
				if (rowCount == 0)
				{
					showEmptyRow();
				}
			}
		}
	}

	private void hideAllRows(int skip)
	{
		for (int i = 0; i < 4; i++)
		{
			switchRows[i].container.setVisibility(View.INVISIBLE);
		}
	}

	public static void reloadFirstPage(ScenesSwitchList activity, int selectedId)
	{
		// Redraws from list position 0.
		activity.showPageFrom(0);
	}

	public static ZoneGroup2 getSwitchData(ScenesSwitchList activity)
	{
		return activity.switchData;
	}

	public static void setSwitchData(ScenesSwitchList activity, ZoneGroup2 switchData)
	{
		activity.switchData = switchData;
	}

	public static void setSelectedIds(ScenesSwitchList activity, String ids)
	{
		activity.selectedIds = ids;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 300:
				setResult(RESULT_OK, data);
				finish();
				break;
		}
	}

	public static void setFromWaterValve(ScenesSwitchList activity, boolean isFromWaterValve)
	{
		activity.fromWaterValve = isFromWaterValve;
	}

	public static void refreshEmptyRow(ScenesSwitchList activity)
	{
		activity.showEmptyRow();
	}

	public static void setFromGarageSiren(ScenesSwitchList activity, boolean isFromGarageSiren)
	{
		activity.fromGarageSiren = isFromGarageSiren;
	}

	public static ArrayList getSwitchIds(ScenesSwitchList activity)
	{
		return activity.switchIds;
	}

	public static void setDeviceIndex(ScenesSwitchList activity, int deviceIndex)
	{
		activity.deviceIndex = deviceIndex;
	}

	public static void setSceneNumber(ScenesSwitchList activity, int sceneNumber)
	{
		activity.sceneNumber = sceneNumber;
	}

	public static void loadSwitchList(ScenesSwitchList activity)
	{
		// Appends to the existing collections rather than replacing them, since requestSwitchLists
		// is what clears them.
		if ((activity.switchData != null) && (activity.switchData.zones != null))
		{
			int switchCount = activity.switchData.zones.length;
			if (switchCount > 0)
			{
				for (int i = 0; i < switchCount; i++)
				{
					Integer index = Integer.valueOf(activity.switchData.zones[i].deviceIndex);
					activity.switchIds.add(index);
					activity.switchMap.put(Integer.valueOf(activity.switchData.zones[i].deviceIndex),
							activity.switchData.zones[i]);
				}
				// Paging starts only when the response's count field is 2 or more than twenty
				// switches are stored; an earlier batch is just kept. Sorting orders the ids
				// ascending before the first page is drawn.
				if ((activity.switchData.count == 2) || (activity.switchMap.size() > 20))
				{
					Collections.sort(activity.switchIds);
					activity.showPageFrom(0);
				}
			}
		}
	}

	// Requests the switch list from the panel in two batches of twenty
	public static void requestSwitchLists(ScenesSwitchList activity)
	{

		// Fresh collections keep entries from an earlier request from mixing with the new batches.
		activity.switchMap = null;
		activity.switchMap = new TreeMap();
		activity.switchIds = null;
		activity.switchIds = new ArrayList();
		int listCount = 2;
		int batchSize = 20;
		int currentIndex = 0;
		String[] tokens = new String[3];
		// Example tokens: the first pass sends "0", "21", "1" and the second "20", "41", "2".
		for (int i = 0; i < listCount * batchSize; i += batchSize)
		{
			currentIndex = i;
			tokens[0] = Integer.toString(currentIndex);
			tokens[1] = Integer.toString(currentIndex + batchSize + 1);
			tokens[2] = Integer.toString(currentIndex / batchSize + 1);
			// Precedence is water valve, then garage siren, then the severe weather flag, then the
			// plain switch list.
			if (activity.fromWaterValve)
			{
				activity.sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_WATER_VALVE_LIST, tokens);
			}
			else if (activity.fromGarageSiren)
			{
				activity.sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_GARAGE_SIREN_LIST, tokens);
			}
			else if (StatusService.severeWeatherAlert.active)
			{
				activity.sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE, tokens);
			}
			else
			{
				activity.sendCommand(ScreenType.SWITCH_SCREEN, CommandType.GET_SWITCH_LIST, tokens);
			}
		}
	}

	public static String getSelectedIds(ScenesSwitchList activity)
	{
		return activity.selectedIds;
	}

	public static void parseSelectedIds(ScenesSwitchList activity)
	{
		try
		{
			// Unlike the lock list, failures are caught and logged. Entries parsed before a bad
			// one stay: "4,x,9" stores 4, fails on "x" and never reaches 9.
			String[] selectedStr = activity.selectedIds.split(",");
			for (String str : selectedStr)
			{
				int i = Integer.parseInt(str);
				activity.selectedIdMap.put(i, i);
			}
		}
		catch (Exception e)
		{
			DebugLog.logException("Optimus:ScenesSwitchList", "Exception", e);
		}
	}
}
