/*
 * Lists up to four locks that are not yet part of a scene and opens the lock edit screen for the
 * one tapped. onCreate binds four fixed row holders and shows a loading message in the first row.
 * Static accessors let outside callers set the scene number, device index, lock data and
 * comma-separated selected ids. parseSelectedIds must run before populateLockRows, because it
 * alone fills the map used to filter locks out. A tapped row starts the edit screen with request
 * code 300, and that screen's result is passed back as this activity's result before it finishes.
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

import java.util.TreeMap;

import unnamed.ListRowHolder;
import unnamed.LocksListHandler2;
import unnamed.LocksListServiceConnection;
import unnamed.LockInfoListHolder;
import unnamed.LockState;

public class ScenesLocksList extends PageActivity
{
	/**
	 * Forwarded unchanged to the edit screen as "device_index".
	 */
	private int deviceIndex;

	private int sceneNumber;

	/**
	 * Slot order matches screen order; each holder's index field points into lockData.lockInfos,
	 * not at a device number.
	 */
	private ListRowHolder[] lockRows = new ListRowHolder[4];

	private String selectedIds;

	/**
	 * Key and value are the same device number; only values are searched, through containsValue.
	 */
	private TreeMap selectedIdMap = new TreeMap();

	private LockInfoListHolder lockData;

	private String emptyText = null;

	private String lockLabel = null;

	/**
	 * Passed to statusService.registerActivity on each resume.
	 */
	public Handler statusHandler = new LocksListHandler2(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locks_list);

		// finish() does not return, so the rest of the setup below still runs.
		if (isAgreementAccepted())
		{
			finish();
		}

		emptyText = getString(R.string.strv_no_items_to_display);
		lockLabel = getString(R.string.strv_lock);
		ListRowHolder lockRow = new ListRowHolder();
		lockRow.layout = (LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock1);
		lockRow.text = (TextView) findViewById(R.id.locklist_txtVw_Lock1);
		findViewById(R.id.locklist_imgVw_Lock1);
		lockRows[0] = lockRow;

		lockRow = new ListRowHolder();
		lockRow.layout = (LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock2);
		lockRow.text = (TextView) findViewById(R.id.locklist_txtVw_Lock2);
		findViewById(R.id.locklist_imgVw_Lock2);
		lockRows[1] = lockRow;

		lockRow = new ListRowHolder();
		lockRow.layout = (LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock3);
		lockRow.text = (TextView) findViewById(R.id.locklist_txtVw_Lock3);
		findViewById(R.id.locklist_imgVw_Lock3);
		lockRows[2] = lockRow;

		lockRow = new ListRowHolder();
		lockRow.layout = (LinearLayout) findViewById(R.id.locklist_lnrLayoutHor_Lock4);
		lockRow.text = (TextView) findViewById(R.id.locklist_txtVw_Lock4);
		findViewById(R.id.locklist_imgVw_Lock4);
		lockRows[3] = lockRow;

		// Every row starts hidden until populateLockRows shows the ones that hold a lock.
		for (int i = 0; i < 4; i++)
		{
			lockRows[i].layout.setVisibility(View.INVISIBLE);
		}

		// The first row is made visible and non-clickable, then its empty text is overwritten with
		// the loading string until data arrives.
		showEmptyRow();

		((TextView) findViewById(R.id.locklist_txtVw_Lock1)).setText(R.string.strv_loading);

		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
	}

	/**
	 * Reuses the first row as a placeholder: its image is hidden, its text becomes the empty
	 * message and it stops taking clicks.
	 */
	private void showEmptyRow()
	{
		findViewById(R.id.lockslist_lnrLayoutHor_Lock1Image).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.locklist_txtVw_Lock1)).setText(emptyText);
		lockRows[0].layout.setClickable(false);
		lockRows[0].layout.setVisibility(View.VISIBLE);
	}

	public void onBackClicked(View v)
	{
		muteTroubleSoundIfNeeded();
		Intent returnIntent = new Intent();
		// The extras mark that nothing was added; -1 stands for no device number.
		returnIntent.putExtra("is_back", false);
		returnIntent.putExtra("is_from_edit", false);
		returnIntent.putExtra("added_device_number", -1);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	public void onEdit(View v)
	{
		muteTroubleSoundIfNeeded();
		LinearLayout layout = (LinearLayout) v;

		// The clicked view is matched by reference against each row layout; the matching row's
		// index selects the lockInfos entry whose details go to the edit screen.
		for (int rowIndex = 0; rowIndex < 4; rowIndex++)
		{
			if (layout == lockRows[rowIndex].layout)
			{
				Intent in = new Intent(this, ScenesLockEdit.class);
				in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				in.putExtra("scene_number", sceneNumber);
				in.putExtra("device_index", deviceIndex);
				in.putExtra("open_for", "add_new");
				in.putExtra("device_number", lockData.lockInfos[lockRows[rowIndex].index].lockIndex);
				in.putExtra("lock_desc", lockData.lockInfos[lockRows[rowIndex].index].lockName);
				in.putExtra("current_state", lockData.lockInfos[lockRows[rowIndex].index].lockMode.getValue());
				in.putExtra("lock_battery_state", lockData.lockInfos[lockRows[rowIndex].index].lockState.getValue());
				startActivityForResult(in, 300);
			}
		}
	}

	@Override
	protected final ServiceConnection createServiceConnection()
	{
		return new LocksListServiceConnection(this);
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

	public void onScrollDownClicked(View v)
	{
		muteTroubleSoundIfNeeded();
	}

	public void onScrollUpClicked(View v)
	{
		muteTroubleSoundIfNeeded();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// The result code is not checked, so whatever the edit screen returned, including a
			// null intent, is handed back unchanged.
			case 300:
				setResult(RESULT_OK, data);
				finish();
				break;
		}
	}

	public static LockInfoListHolder getLockData(ScenesLocksList activity)
	{
		return activity.lockData;
	}

	public static void setSceneNumber(ScenesLocksList activity, int sceneNumber)
	{
		activity.sceneNumber = sceneNumber;
	}

	public static void setLockData(ScenesLocksList activity, LockInfoListHolder lockInfoList)
	{
		activity.lockData = lockInfoList;
	}

	public static void setSelectedIds(ScenesLocksList activity, String ids)
	{
		activity.selectedIds = ids;
	}

	public static void showEmptyLock(ScenesLocksList activity)
	{
		activity.showEmptyRow();
	}

	public static void setDeviceIndex(ScenesLocksList activity, int deviceIndex)
	{
		activity.deviceIndex = deviceIndex;		
	}

	// Fills the rows with locks that are not already part of the scene
	public static void populateLockRows(ScenesLocksList activity)
	{
		// Walks lockInfos in order, skips locks already in the scene and stops once all four rows
		// are filled. Example: locks with lockIndex 3, 5 and 7 and selected ids "5" put lock 3 in
		// row 0 with index 0 and lock 7 in row 1 with index 2.
		int lockCount = activity.lockData.lockInfos.length;
		if (lockCount == 0)
		{
			activity.showEmptyRow();
		}
		else
		{
			int currentIndex = 0;
			for (int i = 0; i < lockCount && currentIndex < activity.lockRows.length; i++)
			{	
				if (!activity.selectedIdMap.containsValue(activity.lockData.lockInfos[i].lockIndex))				
				{
					LockState state = activity.lockData.lockInfos[i].lockMode;
					LockState lockState = LockState.LOCKED;
					String nameStr = activity.lockData.lockInfos[i].lockName;
					// An unnamed lock is shown as lockLabel followed by its lockIndex, for example
					// lockLabel then "7".
					if (nameStr.equalsIgnoreCase(""))
					{
						nameStr = activity.lockLabel + Integer.toString(activity.lockData.lockInfos[i].lockIndex);
					}
					activity.lockRows[currentIndex].text.setText(nameStr);
					activity.lockRows[currentIndex].index = i;
					activity.lockRows[currentIndex].layout.setVisibility(View.VISIBLE);
					// Only the first row has its image and clickability switched back on, undoing
					// showEmptyRow.
					if (currentIndex == 0)
					{
						activity.findViewById(R.id.lockslist_lnrLayoutHor_Lock1Image).setVisibility(View.VISIBLE);
					}
					if (currentIndex == 0)
					{
						activity.lockRows[0].layout.setClickable(true);
					}
					currentIndex++;
				}
			}

			// Every lock was already in the scene, so the placeholder is shown again.
			if (currentIndex == 0)
			{
				activity.showEmptyRow();
			}
		}
	}

	public static String getSelectedIds(ScenesLocksList activity)
	{
		return activity.selectedIds;
	}

	// Parses the comma separated device numbers already in the scene
	public static void parseSelectedIds(ScenesLocksList activity)
	{
		// Example: "2,5" stores 2 and 5. Any entry that is not a plain integer, including an empty
		// string, throws NumberFormatException, which is not caught here.
		String[] selectedStr = activity.selectedIds.split(",");
		for (String str : selectedStr)
		{
			int i = Integer.parseInt(str);
			activity.selectedIdMap.put(i, i);
		}
	}
}
