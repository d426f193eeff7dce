/*
 * Lets the user choose among arm away, arm stay and disarm on the device_list layout. onCreate
 * reads the scene number, device index, current action type and, when adding, a SceneItem array
 * from the intent. It then hides the unused rows and scroll controls and binds three IconTextView
 * rows tagged with action values that share one click listener. Static getters and setters expose
 * the selected type, action info, device index, add flag and row holders to that listener and
 * other classes. Back ends the activity with RESULT_CANCELED.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.DebugLog;
import unnamed.SceneItem;
import unnamed.SecurityActionHolder;
import unnamed.SecurityActionType;
import unnamed.SecurityActionsClickListener;

public class SecurityActionsActivity extends PageActivity {
	/**
	 * One holder per action row; its order matches actionIds, iconIds and the label string array.
	 */
	private SecurityActionHolder[] deviceItems = new SecurityActionHolder[3];

	private int sceneNumber, deviceIndex;
	private boolean addNew;
	private SecurityActionType selectedType = SecurityActionType.DISARM;
	private SceneItem[] actionInfo;

	/**
	 * Row tags in row order: arm away, arm stay, disarm.
	 */
	private int[] actionIds = { SecurityActionType.ARM_AWAY.getValue(),
			SecurityActionType.ARM_STAY.getValue(), SecurityActionType.DISARM.getValue() };

	// Icon drawables for the three actions
	private int[] iconIds = { R.drawable.icon_button_arm_away_small,
			R.drawable.icon_button_arm_stay_small,
			R.drawable.icon_button_disarm_small };

	/**
	 * A single listener serves all three rows; it receives this activity so it can use the static
	 * accessors.
	 */
	private View.OnClickListener itemClickListener = new SecurityActionsClickListener(
			this);


	public static void setSelectedType(SecurityActionsActivity activity,
			SecurityActionType securityActionType) {
		activity.selectedType = securityActionType;
	}

	public static void setActionInfo(SecurityActionsActivity activity,
			SceneItem[] paramArray) {
		activity.actionInfo = paramArray;
	}

	public static SceneItem[] getActionInfo(SecurityActionsActivity activity) {
		return activity.actionInfo;
	}

	public static SecurityActionHolder[] getDeviceItems(
			SecurityActionsActivity activty) {
		return activty.deviceItems;
	}

	public static SecurityActionType getSelectedType(SecurityActionsActivity activity) {
		return activity.selectedType;
	}

	public static int getDeviceIndex(SecurityActionsActivity activity) {
		return activity.deviceIndex;
	}

	public static boolean isAddNew(SecurityActionsActivity activity) {
		return activity.addNew;
	}

	/**
	 * Built on first use by buildOrdinalMap and reused afterwards.
	 */
	private static int[] ordinalMap;

	/*
	 * Maps each type's ordinal to a switch case: DISARM 1, ARM_AWAY 2,
	 * ARM_STAY 3, NONE 4
	 */
	private static int[] buildOrdinalMap() {
		int[] ordinalList = ordinalMap;

		if (ordinalList == null) {
			// Each entry is set in its own try, so a constant missing at run time leaves its slot
			// 0. A slot of 0 matches no case in onCreate's switch.
			ordinalList = new int[SecurityActionType.allTypes().length];

			try {
				ordinalList[SecurityActionType.ARM_AWAY.ordinal()] = 2;
			} catch (NoSuchFieldError localNoSuchFieldError1) {
			}
			try {
				ordinalList[SecurityActionType.ARM_STAY.ordinal()] = 3;
			} catch (NoSuchFieldError localNoSuchFieldError2) {
			}
			try {
				ordinalList[SecurityActionType.DISARM.ordinal()] = 1;
			} catch (NoSuchFieldError localNoSuchFieldError3) {
			}
			try {
				ordinalList[SecurityActionType.NONE.ordinal()] = 4;
			} catch (NoSuchFieldError localNoSuchFieldError4) {
			}
			ordinalMap = ordinalList;
		}
		return ordinalList;

	}

	/*
	 * When the back button is clicked, ends the activity with a cancelled
	 * result.
	 */
	public void onBackClicked(View view) {

		
		DebugLog.info("Optimus:SecurityActionsActivity",
			"onBackClicked");

		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
		DebugLog.info("Optimus:SecurityActionsActivity", "onCreate");

		setContentView(R.layout.device_list);

		// getExtras() is used directly, so the starting intent must carry extras.
		sceneNumber = getIntent().getExtras().getInt("scene_number");
		deviceIndex = getIntent().getExtras().getInt("device_index");
		// A missing "sec_a_type" extra is read as 0 before being converted by fromValue.
		selectedType = SecurityActionType.fromValue(getIntent().getIntExtra(
				"sec_a_type", 0));
		
		TextView localTextView = (TextView) findViewById(R.id.id_txt_select_device);
		localTextView.setText("");
		
		addNew = getIntent().getBooleanExtra("add_new", false);
		
		if (addNew) {
			// Copied one element at a time because the call returns Parcelable[], which cannot be
			// cast to SceneItem[] as a whole.
			Parcelable[] arrayOfParcelable = getIntent().getParcelableArrayExtra(
					"action_info_array");

			if (arrayOfParcelable != null) {
				actionInfo = new SceneItem[arrayOfParcelable.length];
				for (int i = 0; i < arrayOfParcelable.length; ++i) {
					actionInfo[i] = (SceneItem) arrayOfParcelable[i];
				}
				
				
				DebugLog.info("Optimus:SecurityActionsActivity",
					"mActionInfo length: " + actionInfo.length);
			}
		}
		
		DebugLog.debug("Optimus:SecurityActionsActivity",
			"selectedSecActionType: " + selectedType + " isAddNewAction : "
					+ addNew);
		
		DebugLog.info("Optimus:SecurityActionsActivity",
			"sceneNumber: " + sceneNumber);
		
		
		DebugLog.info("Optimus:SecurityActionsActivity", "getControls");

		// Hides the empty-list frame, the scroll buttons, the thermostat rows and the fourth row,
		// leaving the three action rows.
		findViewById(R.id.empty_l_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.ScrollDownBtn).setVisibility(View.INVISIBLE);

		findViewById(R.id.ScrollUpBtn).setVisibility(View.INVISIBLE);
		findViewById(R.id.thermo_device_item_1).setVisibility(View.INVISIBLE);
		findViewById(R.id.thermo_device_item_2).setVisibility(View.INVISIBLE);
		findViewById(R.id.thermo_device_item_3).setVisibility(View.INVISIBLE);

		findViewById(R.id.row_4_frame).setVisibility(View.INVISIBLE);

		SecurityActionHolder sechActionHolder1 = new SecurityActionHolder(
				this);
		IconTextView localItem = (IconTextView) findViewById(R.id.device_item_1);
		localItem.setTag(Integer.valueOf(actionIds[0]));
		localItem.setOnClickListener(itemClickListener);
		sechActionHolder1.icon = localItem;
		deviceItems[0] = sechActionHolder1;

		SecurityActionHolder sechActionHolder2 = new SecurityActionHolder(
				this);
		IconTextView localItem3 = (IconTextView) findViewById(R.id.device_item_2);
		localItem3.setTag(Integer.valueOf(actionIds[1]));
		localItem3.setOnClickListener(itemClickListener);
		sechActionHolder2.icon = localItem3;
		deviceItems[1] = sechActionHolder2;

		SecurityActionHolder sechActionHolder3 = new SecurityActionHolder(
				this);
		IconTextView localItem5 = (IconTextView) findViewById(R.id.device_item_3);
		localItem5.setTag(Integer.valueOf(actionIds[2]));
		localItem5.setOnClickListener(itemClickListener);
		sechActionHolder3.icon = localItem5;
		deviceItems[2] = sechActionHolder3;

		// GONE also removes the third row's space from the layout.
		if (CreateEditSmartActionActivity.isTriggeredMode) {
			findViewById(R.id.row_3_frame).setVisibility(View.GONE);
		}

		// DISARM clears the third row's selection, ARM_AWAY the first and ARM_STAY the second.
		// NONE maps to 4 and matches no case, so nothing changes.
		switch (buildOrdinalMap()[selectedType.ordinal()]) {
		case 1:
			deviceItems[2].icon.setSelected(false);
			break;
		case 2:
			deviceItems[0].icon.setSelected(false);
			break;
		case 3:
			deviceItems[1].icon.setSelected(false);
			break;
		}

		// Labels for the three actions, in the order of the rows
		String[] mLabels = getResources().getStringArray(
				R.array.str_arr_sec_action_type);
		// The loop reads three labels by row index, so the string array must have at least three
		// entries.
		int index = 0;
		for (SecurityActionHolder item : deviceItems) {
			item.icon.setText(mLabels[index]);
			item.icon.setTextColor(getResources().getColor(
					R.color.medium_grey));
			item.icon.setIcon(iconIds[index]);
			index++;
		}
	}
}
