/*
 * Drives a form for creating or editing one smart action: a rule timed as anytime, scheduled or
 * triggered, plus the scene devices it acts on. onCreate binds the ten form rows and reads edit
 * data from the launching intent, and the timing type then decides which rows show and which click
 * listener each row gets. Child screens report back through onActivityResult request codes 1001 to
 * 1010, which write into the shared RuleConfig and SceneItem array. The public static helpers let
 * outside code load devices (loadDeviceActions) and attach device details (the apply* methods).
 * Saving sends the rule command, then per-device commands, counting progress in actionsSaved so a
 * repeated saveActions call resumes where the last one stopped.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.ActionDetails;
import unnamed.ActivityFlags;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.DeviceData;
import unnamed.DeviceState;
import unnamed.DeviceType;
import unnamed.DeviceEntry;
import unnamed.LockInfo;
import unnamed.ScheduleEditData;
import unnamed.SecurityStateMapper;
import unnamed.RuleConfig;
import unnamed.ActionItem;
import unnamed.SceneAction;
import unnamed.ZoneInfo2;
import unnamed.SmartActionHandler;
import unnamed.SmartActionTriggerClickListener;
import unnamed.SmartActionScheduleClickListener;
import unnamed.ReverseIntegerComparator;
import unnamed.SmartActionServiceConnection;
import unnamed.DismissDialogListener;
import unnamed.FinishActivityListener;
import unnamed.EditNameClickListener;
import unnamed.AddActionClickListener;
import unnamed.SelectSaTypeClickListener;
import unnamed.ChangeUserLevelClickListener;
import unnamed.StartZoneTypeClickListener;
import unnamed.StopZoneTypeClickListener;
import unnamed.SysOpClickListener;
import unnamed.DoorStateClickListener;
import unnamed.SmartActionViews;
import unnamed.RowViewHolder;
import unnamed.GroupOrderComparator;
import unnamed.ScreenType;
import unnamed.SceneItem;
import unnamed.Scope;
import unnamed.SmartActionType;
import unnamed.SwitchState;
import unnamed.TriggerState;

public class CreateEditSmartActionActivity extends PageActivity {
	private static final String TAG = "Optimus:CreateEditSmartActionActivity";

	/**
	 * Holds the ten RowViewHolder rows (label, value, container) that onCreate binds; every setUp*
	 * and refresh method writes into these rows, so they must be bound before any of them runs.
	 */
	private SmartActionViews layoutHolder = new SmartActionViews(this,
			(byte) 0);

	/**
	 * The rule being edited: label, priority, timing, scope, schedule data (actions), trigger
	 * options and device condition; every save command is built from its fields.
	 */
	private RuleConfig smartActionInfo = new RuleConfig();

	/**
	 * Counts the SceneItems whose SAVE_SCENE_DEVICE command has been sent; saveActions skips
	 * positions below it and finishes the activity once it equals actionInfos.length.
	 */
	private int actionsSaved = 0;

	/**
	 * Scene id sent as the first field of every per-device command; onCreate sets it to priority +
	 * 1 in edit mode, and setSceneNumber can replace it.
	 */
	private int sceneNumber;

	/**
	 * Starts from the sa_action_edit intent extra and is overwritten by request 1008;
	 * onSaveClicked only saves when it is true or sceneCount is non-zero.
	 */
	public boolean isEditMode;

	/**
	 * Static, so it is shared by all instances; onSaveClicked treats a non-zero value as
	 * permission to save even outside edit mode.
	 */
	public static int sceneCount;

	/**
	 * The scene's actions in display order; replaced by loadDeviceActions, setActionInfos and
	 * request results 1002/1003, and walked by position in saveActions.
	 */
	private SceneItem[] actionInfos;
	
	/**
	 * Static flag set to true only by setUpTriggeredSmartAction and to false by the anytime and
	 * scheduled setups.
	 */
	public static boolean isTriggeredMode;
	
	/**
	 * List copy of actionInfos built by removeDisarmAction in triggered mode; disarmAction keeps
	 * the item taken out and disarmRemoved records that it happened.
	 */
	public ArrayList actionList;
	
	public SceneItem disarmAction;
	
	public boolean disarmRemoved;
	
	/**
	 * Items reported deleted by the action list screen (request 1002/1003);
	 * deleteRemovedSceneDevices sends a delete for each and then clears it.
	 */
	private ArrayList removedActions;

	/**
	 * Alternative delete list set through setDeletedActions; used only when removedActions has
	 * nothing to send, and never cleared here.
	 */
	private ArrayList deletedActions;

	/**
	 * Read from the intent in edit mode (default 50); values 2, 3 and 4 make every row read-only
	 * and let back finish without asking, while create mode keeps the field default of 0.
	 */
	private int userPrivilegeLevel;

	/**
	 * Last dialog shown by showMessageDialog; onBackClicked checks isShowing on it so a second
	 * "not saved" dialog is not stacked on the first.
	 */
	private AlertDialog alertDialog;

	/**
	 * True when a triggered action's device row shows "not used"; saveActions then clears a door
	 * or lights trigger back to NOT_USED before sending it.
	 */
	private boolean lightBlankFlag;
	
	/**
	 * Passed to statusService.registerActivity in onResume.
	 */
	public Handler handler = new SmartActionHandler(
			this);

	/**
	 * Both flags start true; request 1009 sets lightsChanged and 1010 sets lockChanged, and each
	 * branch of setUpZoneNumberOperations clears the other flag, so switching between lights and
	 * door triggers shows "not used" until a device of the new kind is picked.
	 */
	private boolean lightsChanged = true;

	private boolean lockChanged = true;

	/**
	 * Each listener is built with this activity; the setUp* methods attach them to rows according
	 * to the timing type, so one listener can sit on different rows in different modes.
	 */
	private View.OnClickListener nameClickListener = new EditNameClickListener(
			this);

	private View.OnClickListener actionClickListener = new AddActionClickListener(
			this);

	private View.OnClickListener anytimeClickListener = new SelectSaTypeClickListener(
			this);

	private View.OnClickListener userTypeClickListener = new ChangeUserLevelClickListener(
			this);

	private View.OnClickListener eventZoneClickListener = new StartZoneTypeClickListener(
			this);

	private View.OnClickListener restoreZoneClickListener = new StopZoneTypeClickListener(
			this);

	private View.OnClickListener systemOperationClickListener = new SysOpClickListener(
			this);

	private View.OnClickListener zoneOperationClickListener = new DoorStateClickListener(
			this);

	private View.OnClickListener deviceClickListener = new SmartActionTriggerClickListener(
			this);

	private View.OnClickListener scheduleClickListener = new SmartActionScheduleClickListener(
			this);

	public CreateEditSmartActionActivity() {
		new ReverseIntegerComparator(this);
	}

	/**
	 * The public static accessors and invoke* wrappers below expose private fields and methods to
	 * code outside the class, always taking the activity as their first argument.
	 */
	public static RuleConfig getSmartActionInfo(CreateEditSmartActionActivity activity) {
		return activity.smartActionInfo;
	}

	public static void setSceneNumber(CreateEditSmartActionActivity activity, int sceneNumber) {
		activity.sceneNumber = sceneNumber;
	}

	/**
	 * Attaches garage data to the first action whose type equals the garage's number and enables
	 * it; items with no match are left unchanged.
	 */
	public static void applyGarageDoorInfo(CreateEditSmartActionActivity activity, DeviceState garageDoorInfo) {
		for (SceneItem actionInfo : activity.actionInfos) {
			if (actionInfo != null && actionInfo.type == garageDoorInfo.number) {
				DebugLog.debug(TAG, "actionIfo.sceneDeviceNumber == garageDoorInfo.garageNumber actionIndex: "
						+ garageDoorInfo.mode);
				actionInfo.settings = garageDoorInfo;
				actionInfo.enabled = true;
				break;
			}
		}
	}

	/**
	 * Stores lock details on the first action whose type matches lockIndex; actionIndex counts
	 * only the non-null items before the match and is used for the log alone.
	 */
	public static void applyLockInfo(CreateEditSmartActionActivity activity, LockInfo lockInfo) {
		int actionIndex = 0;
		for (SceneItem actionInfo : activity.actionInfos) {
			if (actionInfo != null) {
				if (actionInfo.type == lockInfo.lockIndex) {
					DebugLog.debug(TAG, "actionIfo.sceneDeviceNumber == lockInfo.lockNumber actionIndex: "
							+ actionIndex);
					actionInfo.lockInfo = lockInfo;
					actionInfo.enabled = true;
					return;
				}
				actionIndex++;
			}
		}
	}

	/**
	 * Attaches switch data to the first action whose type equals the switch's device number and
	 * sets its state from the switch flags.
	 */
	public static void applySwitchInfo(CreateEditSmartActionActivity activity, ActionItem switchInfo) {
		DebugLog.debug(TAG, "updateSwitchToAction switchInfo.switchNumber: " + switchInfo.deviceNumber
				+ "switchInfo isGarageSiren" + switchInfo.required);
		for (SceneItem actionInfo : activity.actionInfos) {
			if (actionInfo != null && actionInfo.type == switchInfo.deviceNumber) {
				actionInfo.detail = switchInfo;
				// Order of the tests sets the priority: pending wins over required, so a switch
				// with both set is saved as WATER_VALVES; one with neither is LIGHTS. All three
				// states are later sent through saveSwitchActions.
				if (switchInfo.pending) {
					actionInfo.state = ActionDetails.WATER_VALVES;
				} else if (switchInfo.required) {
					actionInfo.state = ActionDetails.SIRENS;
				} else {
					actionInfo.state = ActionDetails.LIGHTS;
				}
				actionInfo.enabled = true;
				break;
			}
		}
	}

	/**
	 * Same matching as applyLockInfo, but stores the thermostat data in the item's extra field,
	 * which saveActions later calls saveToScene on.
	 */
	public static void applyThermostatInfo(CreateEditSmartActionActivity activity, SceneAction thermostatInfo) {
		int actionIndex = 0;
		for (SceneItem actionInfo : activity.actionInfos) {
			if (actionInfo != null) {
				if (actionInfo.type == thermostatInfo.deviceNumber) {
					DebugLog.debug(TAG,
							"actionIfo.sceneDeviceNumber == thermostatInfo.thermostatNumber actionIndex: "
									+ actionIndex);
					actionInfo.extra = thermostatInfo;
					actionInfo.enabled = true;
					return;
				}
				actionIndex++;
			}
		}
	}

	public static void setDeletedActions(CreateEditSmartActionActivity activity, ArrayList deletedActions) {
		activity.deletedActions = deletedActions;
	}

	public static void setSaveEnabled(CreateEditSmartActionActivity activity, boolean enabled) {
	}

	public static void setActionInfos(CreateEditSmartActionActivity activity, SceneItem[] actionInfos) {
		activity.actionInfos = actionInfos;
	}

	public static SmartActionViews getLayoutHolder(CreateEditSmartActionActivity activity) {
		return activity.layoutHolder;
	}

	public static SceneItem[] getActionInfos(CreateEditSmartActionActivity activity) {
		return activity.actionInfos;
	}

	public static int getActionsSaved(CreateEditSmartActionActivity activity) {
		return activity.actionsSaved;
	}

	/**
	 * Lets outside code call saveActions again; because saveActions resumes from actionsSaved,
	 * each call continues with the next unsaved action.
	 */
	public static void invokeSaveActions(CreateEditSmartActionActivity activity) {
		activity.saveActions();
	}

	public static void invokeRefreshZoneLabels(CreateEditSmartActionActivity activity) {
		activity.refreshZoneLabels();
	}

	public static void invokeRefreshScheduleText(CreateEditSmartActionActivity activity) {
		activity.refreshScheduleText();
	}

	// Sorts the scene devices by number, builds one action per device and requests its current data.
	public static void loadDeviceActions(CreateEditSmartActionActivity activity) {
		// Keying by deviceNumber sorts ascending and keeps only the last device seen for a
		// repeated number, so the rebuilt array can be shorter than the original.
		TreeMap sortedDevices = new TreeMap();
		for (DeviceData device : activity.smartActionInfo.condition.devices) {
			sortedDevices.put(device.deviceNumber, device);
		}
		DeviceData[] sortedArray = new DeviceData[sortedDevices.size()];
		Iterator iterator = sortedDevices.keySet().iterator();
		int position = 0;
		while (iterator.hasNext()) {
			sortedArray[position] = (DeviceData) sortedDevices.get((Integer) iterator.next());
			position++;
		}
		activity.smartActionInfo.condition.devices = sortedArray;
		// One SceneItem per device, created before the type checks, so every position is filled
		// even when the number falls in no known range.
		activity.actionInfos = new SceneItem[activity.smartActionInfo.condition.devices.length];
		DeviceData[] devices = activity.smartActionInfo.condition.devices;
		int index = 0;
		for (DeviceData device : devices) {
			DebugLog.info(TAG, " deviceList.deviceNumber: " + device.deviceNumber);
			activity.actionInfos[index] = new SceneItem();
			// Numbers 1 to 40 are loaded as lights (category 2); every requesting branch sends the
			// scene type and the device number as its two fields.
			if (device.deviceNumber > 0 && device.deviceNumber < 41) {
				DebugLog.debug(TAG, "Load lights deviceList.deviceNumber: " + device.deviceNumber);
				String[] action = {Integer.toString(activity.smartActionInfo.condition.sceneType),
						Integer.toString(device.deviceNumber)};
				activity.actionInfos[index].state = ActionDetails.LIGHTS;
				activity.actionInfos[index].name = device.name;
				activity.actionInfos[index].index = device.deviceIndex;
				activity.actionInfos[index].category = 2;
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.GET_SWITCH_DATA_FOR_SCENE, action);
			} else if (device.deviceNumber > 229 && device.deviceNumber < 236) {
				DebugLog.debug(TAG, "Load thermostats");
				String[] action = {Integer.toString(activity.smartActionInfo.condition.sceneType),
						Integer.toString(device.deviceNumber)};
				activity.actionInfos[index].state = ActionDetails.THERMOSTATS;
				activity.actionInfos[index].name = device.name;
				activity.actionInfos[index].index = device.deviceIndex;
				activity.actionInfos[index].category = 4;
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.GET_THERMOSTAT_DATA_FOR_SCENE, action);
			} else if (device.deviceNumber > 235 && device.deviceNumber < 240) {
				DebugLog.debug(TAG, "Load HB thermostats");
				String[] action = {Integer.toString(activity.smartActionInfo.condition.sceneType),
						Integer.toString(device.deviceNumber)};
				activity.actionInfos[index].state = ActionDetails.THERMOSTATS;
				activity.actionInfos[index].name = device.name;
				activity.actionInfos[index].index = device.deviceIndex;
				activity.actionInfos[index].category = 4;
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE, action);
			} else if (device.deviceNumber > 239 && device.deviceNumber < 250) {
				DebugLog.debug(TAG, "Load locks");
				String[] action = {Integer.toString(activity.smartActionInfo.condition.sceneType),
						Integer.toString(device.deviceNumber)};
				activity.actionInfos[index].state = ActionDetails.LOCKS;
				activity.actionInfos[index].name = device.name;
				activity.actionInfos[index].index = device.deviceIndex;
				activity.actionInfos[index].category = 3;
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.GET_LOCK_DATA_FOR_SCENE, action);
			} else if (device.deviceNumber > 251 && device.deviceNumber < 256) {
				DebugLog.debug(TAG, "Load garages");
				String[] action = {Integer.toString(activity.smartActionInfo.condition.sceneType),
						Integer.toString(device.deviceNumber)};
				activity.actionInfos[index].state = ActionDetails.GARAGES;
				activity.actionInfos[index].name = device.name;
				activity.actionInfos[index].index = device.deviceIndex;
				activity.actionInfos[index].category = 5;
				activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.GET_GARAGE_DATA_FOR_SCENE, action);
			} else if (device.deviceNumber == 229) {
				DebugLog.debug(TAG, "Load security");
				activity.actionInfos[index].state = ActionDetails.SECURITY;
				activity.actionInfos[index].index = device.deviceIndex;
				activity.actionInfos[index].category = 1;
				activity.actionInfos[index].trouble = SecurityStateMapper.getSecurityActionState(device.specialValue);
				// Overwrites the device's own name too, so removeDisarmAction can later find the
				// disarm item by comparing names with the same resource string.
				switch (activity.actionInfos[index].trouble) {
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
				activity.actionInfos[index].name = device.name;
				activity.actionInfos[index].enabled = true;
			}
			// Runs for every device, including numbers outside all ranges, so each item carries
			// its device index and number for the save commands.
			activity.actionInfos[index].index = device.deviceIndex;
			activity.actionInfos[index].type = device.deviceNumber;
			index++;
		}
		// Sorting by group happens after all items are built, so the array order no longer follows
		// device number; saveActions then saves in this sorted order.
		Arrays.sort(activity.actionInfos, new GroupOrderComparator());
		// In triggered mode this can drop one item, so the 20-item check below counts the list
		// without the disarm action.
		activity.removeDisarmAction();
		// No further actions can be added once 20 are present
		if (activity.actionInfos != null && activity.actionInfos.length == 20) {
			// The row made non-clickable is the one each setUp method gives the add-action
			// listener: footerRow for triggered, doorRow for scheduled, scheduleRow for anytime.
			if (activity.smartActionInfo.timing == SmartActionType.TRIGGERED) {
				activity.layoutHolder.footerRow.container.setClickable(false);
			} else if (activity.smartActionInfo.timing == SmartActionType.SCHEDULED) {
				activity.layoutHolder.doorRow.container.setClickable(false);
			} else {
				activity.layoutHolder.scheduleRow.container.setClickable(false);
			}
		}
	}

	public static int getSceneNumber(CreateEditSmartActionActivity activity) {
		return activity.sceneNumber;
	}

	public static int getUserPrivilegeLevel(CreateEditSmartActionActivity activity) {
		return activity.userPrivilegeLevel;
	}

	public static void invokeResetSmartActionInfo(CreateEditSmartActionActivity activity) {
		activity.resetSmartActionInfo();
	}

	public static ArrayList getDeletedActions(CreateEditSmartActionActivity activity) {
		return activity.deletedActions;
	}

	public static void invokeSetUpTriggered(CreateEditSmartActionActivity activity) {
		activity.setUpTriggeredSmartAction();
	}

	public static void invokeSetUpAnytime(CreateEditSmartActionActivity activity) {
		activity.setUpAnytimeSmartAction();
	}

	public static void invokeSetUpScheduled(CreateEditSmartActionActivity activity) {
		activity.setUpScheduledSmartAction();
	}

	public static void performSetUpUserType(CreateEditSmartActionActivity activity) {
		activity.setUpUserType();
	}

	public static void invokeSetUpZoneNumberOperations(CreateEditSmartActionActivity activity) {
		activity.setUpZoneNumberOperations();
	}

	/**
	 * Sends DELETE_SCENE_DEVICE (scene number, item index) for items removed on the list screen;
	 * onSaveClicked calls it before saveActions so deletes are queued before the new saves.
	 */
	private void deleteRemovedSceneDevices() {
		// When removedActions has entries but actionInfos is empty, control falls to the
		// deletedActions branch instead.
		if ((this.removedActions != null) && (this.removedActions.size() > 0)
				&& (this.actionInfos.length > 0)) {
			Iterator removedIterator = this.removedActions.iterator();
			while (removedIterator.hasNext()) {
				SceneItem removedAction = (SceneItem) removedIterator.next();
				String[] action = new String[2];
				action[0] = Integer.toString(this.sceneNumber);
				action[1] = Integer.toString(removedAction.index);
				sendCommand(
						ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.DELETE_SCENE_DEVICE, action);
			}

			// Clearing stops a later save click from sending the same deletes again;
			// deletedActions below is not cleared.
			this.removedActions.clear();
		} else if ((this.deletedActions != null)
				&& (this.deletedActions.size() > 0)) {
			Iterator deletedIterator = this.deletedActions.iterator();
			while (deletedIterator.hasNext()) {
				SceneItem deletedAction = (SceneItem) deletedIterator.next();
				String[] action = new String[2];
				action[0] = Integer.toString(this.sceneNumber);
				action[1] = Integer.toString(deletedAction.index);
				sendCommand(
						ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
						CommandType.DELETE_SCENE_DEVICE, action);
			}
		}

	}
	
	
	/**
	 * Triggered smart actions keep no disarm item: the first item named like the disarm string
	 * (case ignored) is taken out of actionInfos and kept in disarmAction.
	 */
	private void removeDisarmAction() {
		if(this.smartActionInfo.timing == SmartActionType.TRIGGERED){
			if(this.actionInfos == null)
				return;
			// The array is copied into an ArrayList because Arrays.asList returns a fixed-size
			// list that rejects remove.
			this.actionList = new ArrayList(Arrays.asList(this.actionInfos));
			DebugLog.info(TAG,"List Before Deleting" + this.actionList.size());
			Iterator iterator = this.actionList.iterator();
			while (iterator.hasNext()) {
				SceneItem sceneItem = (SceneItem) iterator.next();
				DebugLog.info(TAG,"mactioninfo now" + sceneItem.name);
				if ((sceneItem.name != null)
						&& (sceneItem.name
								.equalsIgnoreCase(getString(R.string.strv_disarm)))) {
					DebugLog.info(TAG,"ActionName is Disarm");
					this.disarmAction = sceneItem;
					// Removing through the list while iterating is only valid because the loop
					// breaks at once, before the iterator is advanced again.
					this.actionList.remove(disarmAction);	
					disarmRemoved = true;
					break;
				}
			}
			// actionInfos is rebuilt even when nothing matched, so it becomes a new array of the
			// same items.
			this.actionInfos = (SceneItem[]) actionList
					.toArray(new SceneItem[actionList.size()]);
		}
	}

	/**
	 * Sends the rule's save command for its timing type, then walks actionInfos from position
	 * actionsSaved, sending save commands per device and stopping early at an item with index -1.
	 */
	private void saveActions() {
		
		if (this.actionInfos != null) {
			// The unsaved flag is cleared before any commands are sent and set back only when
			// there is nothing to save.
			ActivityFlags.unsaved = false;
			DebugLog.debug(TAG,"saveActions: actionBeingSaved: "
					+ this.actionsSaved + "mActionInfo.length"
					+ this.actionInfos.length);

			// Equal counts mean there is nothing left to send; with an empty array (0 == 0) this
			// also shows the no-actions message and sends nothing.
			if (this.actionsSaved == this.actionInfos.length) {
				DebugLog.debug(TAG,"Now Saved all actions");
				ActivityFlags.unsaved = true;
				getString(R.string.strv_error);
				showMessageDialog(getString(R.string.strv_smart_action_no_actions_error_message),true);
			} else {
				switch (this.smartActionInfo.timing) {
				case TRIGGERED: {
					DebugLog.debug(TAG,"TRIGGERED"+smartActionInfo.options.usage+"mSmartActionInfo.ruleEditData.zoneNumberOperationtype"+ smartActionInfo.options.getTypeLabel().length()
							+"mSmartActionInfo.ruleEditData.getStartZone1DeviceDescription()"+smartActionInfo.options.getRawName()+"light_blank_flag.."+lightBlankFlag);
					// A zone trigger (alarm, fault or trouble) with no zone type label is saved as
					// NOT_USED, and its raw name and the zone's description in
					// StatusService.zoneMap are emptied.
					if (((smartActionInfo.options.usage == TriggerState.ALARM)
							|| (smartActionInfo.options.usage == TriggerState.FAULT) || (smartActionInfo.options.usage == TriggerState.TROUBLE))
							&& (smartActionInfo.options.getTypeLabel().length() == 0)) 
					{							
							DebugLog.debug(TAG,"TRIGGERED"+smartActionInfo.options.usage+"mSmartActionInfo.ruleEditData.zoneNumberOperationtype"+ smartActionInfo.options.getTypeLabel().length()
									+"mSmartActionInfo.ruleEditData.getStartZone1DeviceDescription()"+smartActionInfo.options.getRawName());	
							smartActionInfo.options.usage = TriggerState.NOT_USED;	
							if(StatusService.zoneMap.get(smartActionInfo.options.typeCode) != null )
							{
								((ZoneInfo2) StatusService.zoneMap.get(smartActionInfo.options.typeCode)).description = "";								
							}								
							smartActionInfo.options.rawName= "";							
					} 
					else if (((smartActionInfo.options.usage == TriggerState.DOOR_LOCKED)
							|| (smartActionInfo.options.usage == TriggerState.DOOR_UNLOCKED)
							|| (smartActionInfo.options.usage == TriggerState.LIGHTS_OFF) || (smartActionInfo.options.usage == TriggerState.LIGHTS_ON))
							&& (lightBlankFlag)) 
					{	
						smartActionInfo.options.usage = TriggerState.NOT_USED;	
						smartActionInfo.options.rawName= "";						
						if (StatusService.zoneMap
								.get(smartActionInfo.options.typeCode) != null) {						
							((ZoneInfo2) StatusService.zoneMap.get(smartActionInfo.options.typeCode)).description = "";						
						}							
					}
				
					DebugLog.debug(TAG,"startSystemOperation"+ smartActionInfo.options.partition+"startZoneType"+smartActionInfo.options.zoneNumber+"stopZoneType"+smartActionInfo.options.groupNumber);
					// Triggered payload positions: priority, scope value, name from the name row,
					// zoneNumber, groupNumber, partition, usage value, typeCode; usage is read
					// after the reset above, so a cleared trigger is sent as NOT_USED.
					String[] action = new String[8];
					action[0] = Integer.toString(this.smartActionInfo.priority);
					action[1] = new StringBuilder(
							String.valueOf(this.smartActionInfo.scope.getValue()))
							.toString();
					action[2] = getSmartActionName();
					action[3] = new StringBuilder(String.valueOf(smartActionInfo.options.zoneNumber))
							.toString();
					action[4] = new StringBuilder(String.valueOf(smartActionInfo.options.groupNumber))
							.toString();			
					action[5] =  new StringBuilder(
							String.valueOf(smartActionInfo.options.partition)).toString();
					action[6] =  new StringBuilder(
							String.valueOf(smartActionInfo.options.usage.getValue())).toString();
					action[7] = new StringBuilder(
							String.valueOf(this.smartActionInfo.options.typeCode))
							.toString();
					sendCommand(
							ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
							CommandType.SAVE_TRIGGERED_SMARTACTION, action);
					break;
				}
				case SCHEDULED: {
					// Scheduled payload: priority, scope value, name, then schedule frequency,
					// start hour and start minutes from the schedule data.
					String[] action = new String[6];
					action[0] = Integer.toString(this.smartActionInfo.priority);
					action[1] = new StringBuilder(
							String.valueOf(this.smartActionInfo.scope.getValue())).toString();				
					action[2] = getSmartActionName();
					action[3] = new StringBuilder(String.valueOf(this.smartActionInfo.actions.scheduleFrequency)).toString();
					action[4] = new StringBuilder(String.valueOf(this.smartActionInfo.actions.startHour)).toString();
					action[5] = new StringBuilder(String.valueOf(this.smartActionInfo.actions.startMinutes)).toString();
					sendCommand(
							ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
							CommandType.SAVE_SCHEDULED_SMARTACTION, action);
					break;
				}
				case ANYTIME: {
					// Anytime payload carries only priority, scope value and name.
					String[] action = new String[3];
					action[0] = Integer.toString(this.smartActionInfo.priority);
					action[1] = new StringBuilder(
							String.valueOf(this.smartActionInfo.scope.getValue())).toString();
					action[2] = getSmartActionName();
					sendCommand(
							ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
							CommandType.SAVE_ANYTIME_SMARTACTION, action);
					break;
				}
				default:
					break;
				}
			
				SceneItem[] mActionInfoArr = actionInfos;
				int i = 0;
			
				// i tracks the array position of every element, null or not, so items before
				// actionsSaved are skipped and a later call resumes at the first unsaved position.
				for (SceneItem actionInfo : mActionInfoArr) {
					if (actionInfo != null && i >= this.actionsSaved) {
					i++;
					DebugLog.debug(TAG,"actionInfo.sceneDeviceIndex: " + actionInfo.index
							+ "sceneDeviceNumber" + actionInfo.type + "scnenumber"
							+ sceneNumber);

					// An item with index -1 has no device slot yet: GET_NEXT_DEVICE_FOR_SCENE is
					// sent and the method returns without counting it, so the next call reaches
					// the same item again.
					if (actionInfo.index == -1) {
						DebugLog.info(TAG,"Scenenumber added" + this.sceneNumber);
						String[] action = new String[1];
						action[0] = new StringBuilder(String.valueOf(this.sceneNumber)).toString();
						sendCommand(
								ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
								CommandType.GET_NEXT_DEVICE_FOR_SCENE, action);
						return;
					} 
						int deviceIndex = actionInfo.index;
						int deviceNumber = actionInfo.type;
						String[] action = new String[3];
						action[0] = Integer.toString(this.sceneNumber);
						action[1] = Integer.toString(deviceIndex);
						action[2] = Integer.toString(deviceNumber);

						sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
								CommandType.SAVE_SCENE_DEVICE, action);
						// Counted right after SAVE_SCENE_DEVICE and before the type-specific
						// commands, so the finish check below sees the new count.
						this.actionsSaved = 1 + this.actionsSaved;
				
					DebugLog.debug(TAG,"actionInfo.actionType: "
							+ actionInfo.state + "actionInfo.sceneDeviceNumber"
							+ actionInfo.type);
					ActionDetails actionType = actionInfo.state;

					switch (actionType) {
					case GARAGES:
						// A garage without settings gets only COMMIT_SCENE_DATA; otherwise its
						// description, then its state, then the commit are sent in that order.
						DeviceState localDeviceState = actionInfo.settings;
						if (localDeviceState == null) {
							sendCommand(
									ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
									CommandType.COMMIT_SCENE_DATA, null);
							break;
						}

						String[] action3 = new String[2];
						action3[0] = Integer.toString(deviceNumber);
						action3[1] = localDeviceState.name;

						sendCommand(
								ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
								CommandType.SAVE_GARAGE_DESCRIPTION, action3);

						// The literal equals -1 as an int and stays so when the properties map has
						// no GARAGE entry; e.g. empty properties with mode value 2 send fields
						// sceneNumber, deviceIndex, deviceNumber, "-1", "2".
						int garageNumber = 0xFFFFFFFF;
						if ((localDeviceState != null)
								&& (localDeviceState.properties != null)
								&& (localDeviceState.properties
										.get(DeviceType.GARAGE) != null)) {
							garageNumber = ((Integer) localDeviceState.properties
									.get(DeviceType.GARAGE))
									.intValue();
						}

						DebugLog.info(TAG,"actionInfo.garageDoorInfo"
								+ localDeviceState.mode);

						action3 = new String[5];
						action3[0] = Integer.toString(this.sceneNumber);
						action3[1] = Integer.toString(deviceIndex);
						action3[2] = Integer.toString(deviceNumber);
						action3[3] = Integer.toString(garageNumber);
						action3[4] = Integer.toString(localDeviceState.mode
								.getValue());
						sendCommand(
								ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
								CommandType.SAVE_GARAGE_STATE_FOR_SCENE, action3);

						sendCommand(
								ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
								CommandType.COMMIT_SCENE_DATA, null);
						break;
					// Lock and thermostat saves are handed to their data objects with the scene
					// number, device index, device number and screen type.
					case LOCKS:
						actionInfo.lockInfo.saveLockInfo(this.sceneNumber,
								deviceIndex, deviceNumber,
								ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, this);

						break;
					case THERMOSTATS:
						actionInfo.extra.saveToScene(this,
								deviceIndex, deviceNumber,
								ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
								this.sceneNumber);

						break;
					// Lights, sirens and water valves share saveSwitchActions; their state came
					// from the flags checked in applySwitchInfo.
					case LIGHTS:
						saveSwitchActions(deviceIndex, deviceNumber,
								actionInfo.detail);

						break;
					case SIRENS:
						DebugLog.info(TAG,"SIRENS");
						saveSwitchActions(deviceIndex, deviceNumber,
								actionInfo.detail);
						break;
					case WATER_VALVES:
						 DebugLog.info(TAG,"WATER_VALVES");
						 saveSwitchActions(deviceIndex, deviceNumber,
						 actionInfo.detail);

						break;
					// Sends SAVE_SECURITY_ACTION_FOR_SCENE with the scene index and a code string
					// chosen by arm state, then the commit; any other arm state sends only the
					// commit.
					case SECURITY:
						SecurityStateMapper securityState = new SecurityStateMapper();
						securityState.armState = actionInfo.trouble;
						int currentScene = this.sceneNumber;
						ScreenType localScreenType = ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN;
						// The security command takes a zero-based index: with sceneNumber 5 the
						// first field is "4".
						int sceneIndex = currentScene - 1;
						String[] action4;
						switch (securityState.armState) {
						case DISARM:
							action4 = new String[2];
							action4[0] = Integer.toString(sceneIndex);
							action4[1] = "7";
							
							sendCommand(
									localScreenType,
									CommandType.SAVE_SECURITY_ACTION_FOR_SCENE,
									action4);
							break;
						case ARM_AWAY:
							action4 = new String[2];
							action4[0] = Integer.toString(sceneIndex);
							action4[1] = "3";
							
							sendCommand(
									localScreenType,
									CommandType.SAVE_SECURITY_ACTION_FOR_SCENE,
									action4);
							break;
						case ARM_STAY:
							action4 = new String[2];
							action4[0] = Integer.toString(sceneIndex);
							action4[1] = "1";
							sendCommand(
									localScreenType,
									CommandType.SAVE_SECURITY_ACTION_FOR_SCENE,
									action4);
							break;
						default:
							break;
						}
						
						sendCommand(localScreenType,
								CommandType.COMMIT_SCENE_DATA, null);
						break;
					default:
						break;
					}

					// Finishing happens only when the last action's commands have been sent in
					// this call.
					if (this.actionsSaved == this.actionInfos.length) {
						 DebugLog.debug(TAG,"Saved all actions");
						finish();
					}
					} else {
						i++;
					}
				}
			}
		}
	}

	/**
	 * Sends one save command per switch kind the flags select, then always COMMIT_SCENE_DATA, even
	 * when switchObj is null and nothing else was sent.
	 */
	private void saveSwitchActions(int sceneDeviceIndex, int sceneDeviceNumber,
			ActionItem switchObj) {
		
		// Shared across the three branches: when a later branch's key is absent from parameters,
		// that branch sends the value an earlier branch set, or -1 if none did.
		int actionIndex = -1;
		if (switchObj != null) {
			DebugLog.info(TAG,"switchObj watervalve" + switchObj.pending + "switchObj isGarageSiren"
					+ switchObj.required + "switchObj.ActionMap" + switchObj.parameters);
			// A required switch is saved as a binary switch using the SIREN entry of its
			// parameters.
			if (switchObj.required) {
				if ((switchObj.parameters != null)
						&& (switchObj.parameters.get(DeviceType.SIREN) != null)) {
					actionIndex = ((Integer) switchObj.parameters.get(DeviceType.SIREN)).intValue();
				}
				saveBinarySwitch(switchObj, actionIndex, sceneDeviceIndex,
						sceneDeviceNumber);
			}
			DebugLog.info(TAG,"Current Switch isBinarySwitch" + switchObj.enabled
					+ "isMultilevelSwitch" + switchObj.locked);
			// Enabled but not locked means a plain binary switch, using the BINARY_SWITCH entry.
			if (switchObj.enabled && !switchObj.locked) {
				if ((switchObj.parameters != null)
						&& (switchObj.parameters.get(DeviceType.BINARY_SWITCH) != null)) {
					actionIndex = ((Integer) switchObj.parameters.get(DeviceType.BINARY_SWITCH)).intValue();
				}
				saveBinarySwitch(switchObj, actionIndex, sceneDeviceIndex,
						sceneDeviceNumber);
			}

			// Locked switches use the multilevel command with the MULTILEVEL_SWITCH entry.
			if (switchObj.locked) {
				if ((switchObj.parameters != null)
						&& (switchObj.parameters.get(DeviceType.MULTILEVEL_SWITCH) != null)) {
					actionIndex = ((Integer) switchObj.parameters.get(DeviceType.MULTILEVEL_SWITCH))
							.intValue();
				}

				
					// For an OFF switch the object's actionIndex is set to 0 before sending and
					// the level argument is 1; any other state sends level 0 with actionIndex
					// unchanged.
					if (switchObj.type == SwitchState.OFF) {
						switchObj.actionIndex = 0;
						saveMultilevelSwitch(switchObj, actionIndex,
								sceneDeviceIndex, sceneDeviceNumber, 1);
					} else {
						saveMultilevelSwitch(switchObj, actionIndex,
								sceneDeviceIndex, sceneDeviceNumber, 0);
					}
				
			}
		} 
		sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
				CommandType.COMMIT_SCENE_DATA, null);
	}

	/**
	 * Builds the five-field SAVE_BINARY_SWITCH_FOR_SCENE payload: scene number, device index,
	 * device number, action index and the switch type's value.
	 */
	private void saveBinarySwitch(ActionItem binarySwitch, int actionIndex,
			int deviceIndex, int deviceNumber) {
		DebugLog.info(TAG,"switchObj.isBinarySwitch" + this.sceneNumber
				+ "DeviceIndex.." + deviceIndex + "DeviceNumber.."
				+ deviceNumber + "switchObj.currentState.getValue()"
				+ binarySwitch.type.getValue() + "actionIndex" + actionIndex);
		String[] action = new String[5];
		action[0] = Integer.toString(this.sceneNumber);
		action[1] = Integer.toString(deviceIndex);
		action[2] = Integer.toString(deviceNumber);
		action[3] = Integer.toString(actionIndex);
		action[4] = Integer.toString(binarySwitch.type.getValue());
		sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
				CommandType.SAVE_BINARY_SWITCH_FOR_SCENE, action);
	}

	/**
	 * Six-field SAVE_MULTILEVEL_SWITCH_FOR_SCENE payload; position 4 is the switch object's own
	 * actionIndex field and position 5 the level chosen by saveSwitchActions.
	 */
	private void saveMultilevelSwitch(ActionItem multilevelSwitch,
			int actionIndex, int deviceIndex, int deviceNumber, int level) {
		
		DebugLog.info(TAG,"switchObj.isMultilevel" + this.sceneNumber
				+ "DeviceIndex.." + level + "DeviceNumber.." + deviceNumber
				+ "switchObj.currentState.getValue()"
				+ multilevelSwitch.type.getValue() + "actionIndex" + actionIndex
				+ "switchObj.dimmerLevel" + multilevelSwitch.actionIndex);

		String[] action = new String[6];
		action[0] = Integer.toString(this.sceneNumber);
		action[1] = Integer.toString(deviceIndex);
		action[2] = Integer.toString(deviceNumber);
		action[3] = Integer.toString(actionIndex);
		action[4] = Integer.toString(multilevelSwitch.actionIndex);
		action[5] = Integer.toString(level);
		sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN,
				CommandType.SAVE_MULTILEVEL_SWITCH_FOR_SCENE, action);
	}

	/**
	 * Reads the name row's text, so a rename from request 1001, which writes the same view, is
	 * what gets saved.
	 */
	private String getSmartActionName() {
		return this.layoutHolder.nameRow.value.getText().toString();
	}

	/**
	 * Create-mode defaults; a new DeviceEntry replaces the old options, and a typeCode of -1 makes
	 * the zone row show "not used" in setUpZoneNumberOperations.
	 */
	private void resetSmartActionInfo() {
		smartActionInfo.actions.scheduleFrequency = 0;
		smartActionInfo.actions.startHour = 0;
		smartActionInfo.actions.startMinutes = 0;
		smartActionInfo.options =new DeviceEntry();
		smartActionInfo.options.partition = 0;
		smartActionInfo.options.zoneNumber = 0;
		smartActionInfo.options.groupNumber = 0;
		// zoneNumber, groupNumber and partition are set to 0 rather than -1, so refreshZoneLabels
		// looks up entry 0 instead of showing "not used".
		smartActionInfo.options.typeCode = -1;
		DeviceEntry localDeviceEntry = smartActionInfo.options;
		TriggerState localZoneNumberOperationType = TriggerState.NOT_USED;
		localDeviceEntry.usage = localZoneNumberOperationType;
	}

	/**
	 * Anytime layout: scheduleRow becomes the add-action row with no value text, and lower rows
	 * are INVISIBLE, so they keep their space but cannot be seen.
	 */
	private void setUpAnytimeSmartAction() {
		 DebugLog.info(TAG,"setUpAnytimeSmartAction");
		 isTriggeredMode = false;

		setUpCommonViews();
		this.layoutHolder.typeRow.value
				.setText(getString(R.string.strv_smart_action_title_anytime));
		this.layoutHolder.userRow.container.setVisibility(View.GONE);
		this.layoutHolder.statusRow.container.setVisibility(View.GONE);
		this.layoutHolder.scheduleRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.scheduleRow.value.setVisibility(View.GONE);
		this.layoutHolder.scheduleRow.label
				.setText(getString(R.string.strv_smart_action_title_action));
		this.layoutHolder.scheduleRow.container
				.setOnClickListener(this.actionClickListener);
		this.layoutHolder.doorRow.container.setVisibility(View.INVISIBLE);
		this.layoutHolder.sysOpRow.container.setVisibility(View.INVISIBLE);
		this.layoutHolder.zoneStartRow.container.setVisibility(View.INVISIBLE);
		this.layoutHolder.zoneStopRow.container.setVisibility(View.INVISIBLE);
		this.layoutHolder.footerRow.container.setVisibility(View.INVISIBLE);
	}

	/**
	 * Name row shows the stored label, or the default name plus priority + 1 when the label is
	 * null or empty; with the create-mode priority of -1 the suffix is 0.
	 */
	private void setUpCommonViews() {
		
		if ((this.smartActionInfo.label != null)
				&& (!this.smartActionInfo.label.equals(""))) {
			this.layoutHolder.nameRow.value.setText(this.smartActionInfo.label);
		} else {
			TextView nameText = this.layoutHolder.nameRow.value;
			StringBuilder nameBuilder = new StringBuilder(
					String.valueOf(getString(R.string.strv_smart_action_title_default_name)))
					.append(" ");
			int i = 1 + this.smartActionInfo.priority;
			nameText.setText(nameBuilder.append(i).toString());
		}

		this.layoutHolder.nameRow.container
				.setOnClickListener(this.nameClickListener);
		// Sets the type text to anytime first; the scheduled and triggered setups call this before
		// overwriting it.
		this.layoutHolder.typeRow.value
				.setText(getString(R.string.strv_smart_action_title_anytime));
		this.layoutHolder.typeRow.container
				.setOnClickListener(this.anytimeClickListener);
		this.layoutHolder.triggerRow.container
				.setOnClickListener(this.userTypeClickListener);
		
		// Fills the trigger row with the scope label chosen in setUpUserType.
		setUpUserType();
	}

	/**
	 * Scheduled layout: scheduleRow shows the schedule and opens the schedule editor, doorRow
	 * becomes the add-action row, and the trigger rows are GONE.
	 */
	private void setUpScheduledSmartAction() {
	
		 DebugLog.info(TAG,"setUpScheduledSmartAction");
		 isTriggeredMode = false;

		setUpCommonViews();
		this.layoutHolder.typeRow.value
				.setText(getString(R.string.strv_smart_action_title_scheduled));
		this.layoutHolder.userRow.container.setVisibility(View.GONE);
		this.layoutHolder.statusRow.container.setVisibility(View.GONE);
		this.layoutHolder.scheduleRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.scheduleRow.label.setText(getString(R.string.strv_smart_action_title_schedule));
		this.layoutHolder.scheduleRow.container.setOnClickListener(this.scheduleClickListener);
		this.layoutHolder.sysOpRow.container.setVisibility(View.GONE);
		this.layoutHolder.zoneStartRow.container.setVisibility(View.GONE);
		this.layoutHolder.doorRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.doorRow.container
				.setOnClickListener(this.actionClickListener);
		this.layoutHolder.doorRow.value.setVisibility(View.GONE);
		this.layoutHolder.doorRow.label
				.setText(getString(R.string.strv_smart_action_title_action));
		this.layoutHolder.zoneStopRow.container.setVisibility(View.GONE);
		this.layoutHolder.footerRow.container.setVisibility(View.GONE);
		this.layoutHolder.zoneStopRow.container.setVisibility(View.GONE);
		this.layoutHolder.footerRow.container.setVisibility(View.GONE);
		// Shows the schedule description straight away, so an edited schedule is visible on open.
		refreshScheduleText();
	}

	/**
	 * Triggered layout: event and restore zone types in userRow and statusRow, trigger operation
	 * in sysOpRow, system operation in zoneStopRow and add-action in footerRow.
	 */
	private void setUpTriggeredSmartAction() {
		 DebugLog.info(TAG,"setUpTriggeredSmartAction");
		 isTriggeredMode = true;

		setUpCommonViews();
		this.layoutHolder.typeRow.value
				.setText(getString(R.string.strv_smart_action_title_triggered));
		this.layoutHolder.scheduleRow.container.setVisibility(View.GONE);
		this.layoutHolder.userRow.label
				.setText(getString(R.string.strv_smart_action_title_event_zone_type));
		this.layoutHolder.userRow.container.setOnClickListener(this.eventZoneClickListener);
		this.layoutHolder.userRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.statusRow.label
				.setText(getString(R.string.strv_smart_action_title_restore_zone_type));
		this.layoutHolder.statusRow.container.setOnClickListener(this.restoreZoneClickListener);
		this.layoutHolder.statusRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.doorRow.container.setVisibility(View.GONE);
		// This label is replaced by the trigger prefix when refreshZoneLabels reaches
		// setUpZoneNumberOperations at the end of this method.
		this.layoutHolder.sysOpRow.label
				.setText(getString(R.string.strv_zone_number_operation));
		this.layoutHolder.sysOpRow.container
				.setOnClickListener(this.zoneOperationClickListener);
		this.layoutHolder.sysOpRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.zoneStartRow.container.setVisibility(View.INVISIBLE);
		this.layoutHolder.zoneStopRow.label
				.setText(getString(R.string.strv_smart_action_title_system_operation));
		this.layoutHolder.zoneStopRow.container.setOnClickListener(this.systemOperationClickListener);
		this.layoutHolder.zoneStopRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.footerRow.label
				.setText(getString(R.string.strv_smart_action_title_action));
		this.layoutHolder.footerRow.value.setVisibility(View.GONE);
		this.layoutHolder.footerRow.container
				.setOnClickListener(this.actionClickListener);
		this.layoutHolder.footerRow.container.setVisibility(View.VISIBLE);
		DebugLog.debug(TAG,"setUpZoneNumberOperations....setUpTriggeredSmartAction");
		refreshZoneLabels();
	}

	/**
	 * Fills the three zone rows from the trigger options, where -1 means "not used", then rebuilds
	 * the operation and device rows.
	 */
	private void refreshZoneLabels() {
		
		// Names come from StatusService.zoneTypeLookup.triggerTypes keyed by the stored number; a
		// number with no entry sets null text.
		if (this.smartActionInfo.options.zoneNumber == -1) {
			this.layoutHolder.userRow.value.setText(getString(R.string.strv_not_used));
		} else {
			TextView zone1Text = this.layoutHolder.userRow.value;
			String zone1Name = (String) StatusService.zoneTypeLookup.triggerTypes
					.get(Integer.valueOf(this.smartActionInfo.options.zoneNumber));			
			zone1Text.setText(zone1Name);			

		}

		if (this.smartActionInfo.options.groupNumber == -1) {
			this.layoutHolder.statusRow.value.setText(getString(R.string.strv_not_used));
		} else {
			TextView zone2Text = this.layoutHolder.statusRow.value;
			String zone2Name = (String) StatusService.zoneTypeLookup.triggerTypes
					.get(Integer.valueOf(this.smartActionInfo.options.groupNumber));
			
			zone2Text.setText(zone2Name);

		}

		// A partition of -1 is stored back as 0 while the row still shows "not used", so a later
		// triggered save sends 0 for it.
		if (this.smartActionInfo.options.partition == -1) {
			this.smartActionInfo.options.partition = 0;

			this.layoutHolder.zoneStopRow.value.setText(getString(R.string.strv_not_used));
		} else {

			TextView sysopText = this.layoutHolder.zoneStopRow.value;
			String sysopName = (String) StatusService.sysOperationLookup.triggerTypes
					.get(Integer.valueOf(this.smartActionInfo.options.partition));
			sysopText.setText(sysopName);
		}

		setUpZoneNumberOperations();
	}

	/**
	 * Makes the schedule value visible again, since the anytime setup hides it, and asks the
	 * schedule data for its own description text.
	 */
	private void refreshScheduleText() {
		this.layoutHolder.scheduleRow.value.setVisibility(View.VISIBLE);
		this.layoutHolder.scheduleRow.value.setText(
				this.smartActionInfo.actions.getScheduleDescription(this));
	}

	/**
	 * Maps scope to its label; UNDEFINED shows all users, and any scope outside the listed cases
	 * keeps the master user text set first.
	 */
	private void setUpUserType() {
		 DebugLog.info(TAG,"setUpUserType mSmartActionInfo.userType.getValue(): " + this.smartActionInfo.scope.getValue());
		String s = getResources().getString(
				R.string.strv_smart_action_title_master_user);
		
		switch (this.smartActionInfo.scope) {
		
		case UNDEFINED:
			s = getResources().getString(
					R.string.strv_smart_action_title_all_users);
			break;
		case MASTER:
			s = getResources().getString(
					R.string.strv_smart_action_title_master_user);
			break;
		case ORDINARY_USERS:
			s = getResources().getString(
					R.string.strv_smart_action_title_ordinary_users);
			break;
		case BABYSITTER:
			s = getResources().getString(
					R.string.strv_smart_action_title_babysitter);
			break;
		default:
			break;
		}

		this.layoutHolder.triggerRow.value.setText(s);
	}

	

	// Privilege levels 2, 3 and 4 and an active HomePage session only get read-only rows
	private void setUpZoneNumberOperations() {

			
		// The operation text is picked from a string array by usage.getValue(), so each usage
		// value must be a valid index into that array.
		this.layoutHolder.sysOpRow.container.setVisibility(View.VISIBLE);
		this.layoutHolder.sysOpRow.label
				.setText(getString(R.string.strv_smart_action_title_trigger_prefix));
		this.layoutHolder.sysOpRow.value
				.setText(getResources().getStringArray(
						R.array.str_arr_zone_number_operation)[this.smartActionInfo.options.usage
						.getValue()]);	
		DebugLog.debug(TAG,"mTriggerInfo.zoneNumberOperationtype.getValue(): " + this.smartActionInfo.options.usage.getValue());

		switch (this.smartActionInfo.options.usage) {
		// With no trigger operation, an editable user gets the device row disabled, a restricted
		// user only non-clickable; both see blank label and value.
		case NOT_USED:

			this.layoutHolder.zoneStartRow.container.setVisibility(View.VISIBLE);
			if (userPrivilegeLevel != 3 && userPrivilegeLevel != 2
					&& userPrivilegeLevel != 4 && !HomePage.sessionActive)
				this.layoutHolder.zoneStartRow.container.setEnabled(false);
			else
			    this.layoutHolder.zoneStartRow.container.setClickable(false);
			this.layoutHolder.zoneStartRow.label.setText("");
			this.layoutHolder.zoneStartRow.value.setText("");
			break;
		
		case DOOR_LOCKED:
		case DOOR_UNLOCKED:
			DebugLog.debug(TAG,"setUpZoneNumberOperations...DOOR_UNLOCKED"+lightsChanged+"lock_flag"+lockChanged);

			if (userPrivilegeLevel != 3 && userPrivilegeLevel != 2
					&& userPrivilegeLevel != 4 && !HomePage.sessionActive) {
				DebugLog.info(TAG,
						"TC Account Enabled");
				this.layoutHolder.zoneStartRow.container.setEnabled(true);
				this.layoutHolder.zoneStartRow.container
						.setOnClickListener(deviceClickListener);
			} else {
				 DebugLog.info(TAG,"TC Account Disabled");
				this.layoutHolder.zoneStartRow.container.setClickable(false);
			}
			this.layoutHolder.zoneStartRow.container.setVisibility(View.VISIBLE);
			this.layoutHolder.zoneStartRow.label
					.setText(getString(R.string.strv_device));
			// Shows the chosen lock's raw name only while lockChanged is true; rendering the door
			// branch clears lightsChanged, so a later lights render shows "not used".
			if (this.lockChanged == true) {

				if (this.smartActionInfo.options.getRawName().isEmpty()) {
					this.lightBlankFlag = true;
					this.layoutHolder.zoneStartRow.value.setText(getString(R.string.strv_not_used));
				} else {
					this.lightBlankFlag = false;
					DebugLog.debug(TAG,"setUpZoneNumberOperations...DOOR_UNLOCKED"+smartActionInfo.options.getRawName());
					this.layoutHolder.zoneStartRow.value.setText(this.smartActionInfo.options.getRawName());
				}
				this.lightsChanged = false;
			} else {			
				
				this.layoutHolder.zoneStartRow.value
						.setText(getString(R.string.strv_not_used));		
				this.lightBlankFlag=true;				
			}
			break;
			
		case LIGHTS_OFF:
		case LIGHTS_ON:
			DebugLog.debug(TAG,"setUpZoneNumberOperations...LIGHTS_OFF"+lightsChanged+"lock_flag"+lockChanged);

			if (userPrivilegeLevel != 3 && userPrivilegeLevel != 2
					&& userPrivilegeLevel != 4 && !HomePage.sessionActive) {
				DebugLog.info(TAG,
						"TC Account Enabled");				
				this.layoutHolder.zoneStartRow.container.setEnabled(true);
				this.layoutHolder.zoneStartRow.container
						.setOnClickListener(deviceClickListener);
			} else {
				DebugLog.info(TAG,"TC Account Disabled");				
				this.layoutHolder.zoneStartRow.container.setClickable(false);
			}
			this.layoutHolder.zoneStartRow.container.setVisibility(View.VISIBLE);
			this.layoutHolder.zoneStartRow.label
					.setText(new StringBuilder(String.valueOf(getString(R.string.strv_device))).append(":").toString());
			// Mirror of the door branch: lightsChanged gates the name, and lockChanged is cleared;
			// each "not used" result sets lightBlankFlag so saveActions resets the trigger.
			if (this.lightsChanged == true) {
				DebugLog.debug(TAG,"setUpZoneNumberOperations...LIGHTS"+smartActionInfo.options.getRawName());
				if (this.smartActionInfo.options.getRawName().isEmpty()) {
					this.lightBlankFlag= true;
					this.layoutHolder.zoneStartRow.value.setText(getString(R.string.strv_not_used));
				} else {
					this.lightBlankFlag= false;
					
					this.layoutHolder.zoneStartRow.value.setText(this.smartActionInfo.options.getRawName());

				}
				this.lockChanged = false;
			} else {
				
				this.layoutHolder.zoneStartRow.value.setText(getString(R.string.strv_not_used));
				this.lightBlankFlag=true;
				
			}		
			
			break;

		// Zone triggers: typeCode -1 shows "not used"; otherwise, when the type label is
		// non-empty, the zone from StatusService.zoneMap gives a "Zone N:" label and a type value.
		case FAULT:
		case ALARM:
		case TROUBLE:
			
			this.layoutHolder.zoneStartRow.container.setVisibility(View.VISIBLE);

			if (userPrivilegeLevel != 3 && userPrivilegeLevel != 2
					&& userPrivilegeLevel != 4 && !HomePage.sessionActive) {
				DebugLog.info(TAG,"TC Account Enabled");
				this.layoutHolder.zoneStartRow.container.setEnabled(true);
				this.layoutHolder.zoneStartRow.container
						.setOnClickListener(deviceClickListener);
			} else {
				DebugLog.info(TAG,"TC Account Disabled");
				this.layoutHolder.zoneStartRow.container.setClickable(false);
			}
		
			this.layoutHolder.zoneStartRow.label
					.setText(new StringBuilder(String.valueOf(getString(R.string.strv_zone))).append(":").toString());
				if (this.smartActionInfo.options.typeCode == -1) {
					this.layoutHolder.zoneStartRow.value.setText(getString(R.string.strv_not_used));
				} else {
					DebugLog.debug(TAG,"setUpZoneNumberOperations...ALARM"+smartActionInfo.options.getTypeLabel().length());
					if (smartActionInfo.options.getTypeLabel().length() > 0) {

						ZoneInfo2 localZoneConfig = (ZoneInfo2) StatusService.zoneMap
								.get(this.smartActionInfo.options.typeCode);

						String str = new StringBuilder(String.valueOf(getString(R.string.strv_type))).append(":").append(localZoneConfig.description).toString();
						// Both arms set the same label and value, so zoneName does not change what
						// is shown here.
						if (!localZoneConfig.zoneName.isEmpty()) {
							this.layoutHolder.zoneStartRow.label
									.setText(new StringBuilder(String.valueOf(getString(R.string.strv_zone))).append(" ").append(localZoneConfig.zoneNumber).append(":").toString());
							
							this.layoutHolder.zoneStartRow.value
									.setText(str);
						} else {


							this.layoutHolder.zoneStartRow.label
									.setText(new StringBuilder(String.valueOf(getString(R.string.strv_zone))).append(" ").append(localZoneConfig.zoneNumber).append(":").toString());
							this.layoutHolder.zoneStartRow.value
									.setText(str);
						}
						// Set even when a zone is shown; saveActions reads this flag only for door
						// and lights triggers.
						lightBlankFlag=true;

					} else {
						this.layoutHolder.zoneStartRow.value
								.setText(getString(R.string.strv_not_used));
					}
				}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Restricted users (privilege 2, 3, 4 or an active HomePage session) leave at once; others are
	 * asked to confirm when ActivityFlags.unsaved is set, unless that dialog is already showing.
	 */
	public void onBackClicked(View view) {
		DebugLog.info(TAG,"onBackClicked");
		muteTroubleSoundIfNeeded();
		
		if (userPrivilegeLevel == 3 || userPrivilegeLevel == 2
				|| userPrivilegeLevel == 4 || HomePage.sessionActive) {	            
	            finish();

		} else {
			
		if (ActivityFlags.unsaved) 
		{
			if (this.alertDialog != null) 
			{
				if (!this.alertDialog.isShowing()) 
				{
					getString(R.string.strv_error);
					showMessageDialog(getString(R.string.strv_message_smart_action_not_saved),false);
				}
			} 
			else 
			{
				getString(R.string.strv_error);
				showMessageDialog(getString(R.string.strv_message_smart_action_not_saved),false);
			}
		} else 
		{
			finish();
		}
		}
	}

	/**
	 * Saving requires a non-null action array and either edit mode or a non-zero sceneCount;
	 * otherwise the no-actions message is shown and the unsaved flag is set.
	 */
	public void onSaveClicked(View view) {
		DebugLog.info(TAG,"onSaveClicked");
		DebugLog.debug(TAG,"saveSmartActionContent mSmartActionInfo.userType: " + isEditMode + "mActionInfo" + actionInfos);
		SmartActionListActivity.saveClickCount++;
		if ((this.actionInfos != null) && (this.isEditMode || sceneCount != 0)) {
			// Deletes are queued before saveActions sends the rule and device saves.
			this.deleteRemovedSceneDevices();
			saveActions();
		} else {
			DebugLog.debug(TAG,"saveActions is actionBeingSaved");
			getString(R.string.strv_error);
			showMessageDialog(getString(R.string.strv_smart_action_no_actions_error_message),true);

			final View emptyLayout = findViewById(R.id.empty_l_layout);
			emptyLayout.setEnabled(true);
			ActivityFlags.unsaved = true;
		}
	}

	/**
	 * Opens the selected-action list with the scene number, the current actions and the privilege
	 * level; its reply comes back as request 1003.
	 */
	public void onScrollDownClicked(View view) {
		if (this.actionInfos != null) {
			DebugLog.debug(TAG,"onScrollDownClicked mActionInfo size: "
					+ this.actionInfos.length);
		}
		final Intent intent = new Intent(this, SelectedActionListPage.class);
		intent.putExtra("scene_number", this.sceneNumber);
		intent.putExtra("action_info_array", this.actionInfos);
		intent.putExtra("User Privilege Level", this.userPrivilegeLevel);
		startActivityForResult(intent, 1003);
	}

	/**
	 * Returns the SmartActionServiceConnection for this activity; the base class asks for it
	 * through this override.
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new SmartActionServiceConnection(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.info(TAG,"onActivityResult requestCode: " + requestCode);
		final int i = -1;
		// -1 is Activity.RESULT_OK, so cancelled or failed child screens change nothing.
		if (resultCode != i) {
			return;
		}
		switch (requestCode) {

		// Rename result: writes the text into the name row view and the rule label; unlike the
		// other cases it reads data without a null check.
		case 1001:

			String s = data.getExtras().getString("Data");

			DebugLog.info(TAG,"smartActionName: " + s);
			((TextView) findViewById(R.id.create_sa_hor_left1_sub_txt_view))
					.setText(s);
			this.smartActionInfo.label = s;
			break;
		// Action list results replace actionInfos and, when deletes were reported, removedActions;
		// an absent array keeps the current one.
		case 1002:
		case 1003:
			if ((data == null) || (data.getExtras() == null)) 
			{
				return;
			}
			Parcelable[] actionInfoArray = data.getExtras().getParcelableArray("action_info_array");
			if (actionInfoArray != null) 
			{
				// Copied element by element because getParcelableArray returns a Parcelable[] that
				// cannot be cast to SceneItem[] as a whole.
				this.actionInfos = new SceneItem[actionInfoArray.length];
				for (int i1 = 0; i1 < actionInfoArray.length; i1++) 
				{
					this.actionInfos[i1] = ((SceneItem) actionInfoArray[i1]);
				}
			}
			DebugLog.info(TAG,"mActionInfo now size" + this.actionInfos.length);
			// An absent or empty deleted list leaves any earlier removedActions in place.
			ArrayList deletedList = data.getExtras().getParcelableArrayList("deleted_action_info");
			if ((deletedList != null) && (deletedList.size() > 0)) 
			{
				ArrayList<SceneItem> removedList = new ArrayList<SceneItem>();
				Iterator deletedIterator = deletedList.iterator();
				while (deletedIterator.hasNext()) 
				{
					SceneItem deletedItem = (SceneItem) deletedIterator
							.next();
					removedList.add(deletedItem);
				}

				this.removedActions = removedList;
			}
			break;
			
		// Codes 1004, 1005 and 1006 parse the chosen number from a string extra into zoneNumber,
		// groupNumber or partition and show its name; a non-numeric string throws
		// NumberFormatException.
		case 1004:		
			if ((data != null) && (data.getExtras() != null)) 
			{	
				smartActionInfo.options.zoneNumber = Integer.parseInt(data.getExtras().getString("Sel Zone"));
				DebugLog.debug(TAG,"Data: " + smartActionInfo.options.zoneNumber);
				DebugLog.debug(TAG,"Selected zone: "+ (String) StatusService.zoneTypeLookup.triggerTypes.get(this.smartActionInfo.options.zoneNumber));
				this.layoutHolder.userRow.value.setText((CharSequence) StatusService.zoneTypeLookup.triggerTypes.get(Integer.valueOf(this.smartActionInfo.options.zoneNumber)));
			}    

			break;
		case 1005:
			if ((data != null) && (data.getExtras() != null)) 
			{					
				smartActionInfo.options.groupNumber = Integer.parseInt(data.getExtras().getString("Sel Zone"));
				DebugLog.debug(TAG,"Data: " + smartActionInfo.options.groupNumber);
				DebugLog.debug(TAG,"Selected zone: "+ (String) StatusService.zoneTypeLookup.triggerTypes.get(smartActionInfo.options.groupNumber));	
				this.layoutHolder.statusRow.value.setText((CharSequence) StatusService.zoneTypeLookup.triggerTypes.get(Integer.valueOf(this.smartActionInfo.options.groupNumber)));
			}    
			break;

			
		case 1006:
			if ((data != null) && (data.getExtras() != null)) 
			{
				smartActionInfo.options.partition = Integer.parseInt(data.getExtras().getString("Sel Sysop"));
				DebugLog.debug(TAG,"Data: " + smartActionInfo.options.partition);
				DebugLog.debug(TAG,"Selected operation: "+ (String) StatusService.sysOperationLookup.triggerTypes.get(smartActionInfo.options.partition));
				this.layoutHolder.zoneStopRow.value.setText((CharSequence) StatusService.sysOperationLookup.triggerTypes.get(Integer.valueOf(smartActionInfo.options.partition)));				
			}

			break;	
			
		// Zone choice for alarm, fault or trouble triggers: stores typeCode and shows the zone
		// from StatusService.zoneMap, which must hold an entry for it.
		case 1007:
            if ((data != null) && (data.getExtras() != null))
            {
              this.smartActionInfo.options.typeCode = Integer.parseInt(data.getExtras().getString("Sel Zone"));
              	ZoneInfo2 localZoneConfig = (ZoneInfo2) StatusService.zoneMap
                          .get(this.smartActionInfo.options.typeCode);
              
              String str = new StringBuilder(String.valueOf(getString(R.string.strv_type))).append(":").append(localZoneConfig.description).toString();
              
              if(localZoneConfig.zoneName.isEmpty())
              {
              	this.layoutHolder.zoneStartRow.label
                  .setText(new StringBuilder(String
                  .valueOf(getString(R.string.strv_zone)))
                  .append(" ").append(localZoneConfig.zoneNumber)
                  .append(":").toString());
              // Only for zones without a name, a trailing comma is dropped: a value built as
              // "Type:A," is shown as "Type:A".
              if (str.charAt(str.length() - 1) == ',')
                this.layoutHolder.zoneStartRow.value
                        .setText(str.substring(0, str.length() - 1));
                        else
                		this.layoutHolder.zoneStartRow.value
                        .setText(str);
                } 
             else{
            	 
              this.layoutHolder.zoneStartRow.label
                  .setText(new StringBuilder(String
                  .valueOf(getString(R.string.strv_zone)))
                  .append(" ").append(localZoneConfig.zoneNumber)
                  .append(":").toString());
              
              this.layoutHolder.zoneStartRow.value
                  .setText(str);
             }
              
            }  
            break;
            
		// Schedule result replaces the whole schedule data and sets isEditMode from the reply,
		// defaulting to false.
		case 1008:
			if ((data == null) || (data.getExtras() == null)) 
			{
				return;
			}

			this.smartActionInfo.actions = (ScheduleEditData)data.getExtras().getParcelable("schedule_edit_data");
			this.isEditMode = data.getBooleanExtra("sa_action_edit", false);

			refreshScheduleText();		
			
			break;
		// Light choice: stores the switch number (parsed from a string) and name, and sets
		// lightsChanged so the lights branch shows the name.
		case 1009:
			
			 if ((data != null) && (data.getExtras() != null)) 
			 {
				 this.smartActionInfo.options.typeCode = Integer.parseInt(data.getExtras().getString("switch_number"));
				 this.smartActionInfo.options.rawName = data.getExtras().getString("switch_desc");
				 DebugLog.debug(TAG,"setUpZoneNumberOperations..REQUEST_CODE_SELECT_LIGHT"+this.smartActionInfo.options.rawName);
				
				 this.layoutHolder.zoneStartRow.value.setText(this.smartActionInfo.options.rawName);
				 lightsChanged = true;
				 lightBlankFlag=false;
			 }
			
			 break;
		
					
		 case 1010:
				
			 if ((data != null) && (data.getExtras() != null)) 
			 {
				 // Unlike the light case, the lock number arrives as an int extra; lockChanged
				 // lets the door branch show the chosen name.
				 this.smartActionInfo.options.typeCode = data.getExtras().getInt("lock_number");
				 this.smartActionInfo.options.rawName = data.getExtras().getString("lock_desc");	
				 
				 this.layoutHolder.zoneStartRow.value.setText(this.smartActionInfo.options.rawName);
				 lockChanged = true;
				 lightBlankFlag = false;
			 }
				
				 break;	
			 
		default:
			break;
		}

	}

	/**
	 * Binds the layout and rows, loads edit data or create defaults, lays out the rows for the
	 * timing type, then locks every row for restricted users.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 DebugLog.info(TAG,"onCreate");
		setContentView(R.layout.create_edit_smart_action);
		this.smartActionInfo.priority = getIntent().getIntExtra(
				"smart_action_index", -1);
		this.isEditMode = getIntent().getBooleanExtra(
				"sa_action_edit", false);
		// A non-negative smart_action_index means editing: priority 3 gives scene number 4, and
		// label, timing, scope and privilege come from the intent.
		if (this.smartActionInfo.priority >= 0) {
			DebugLog.info(TAG,"In Edit Mode");
			this.sceneNumber = (1 + this.smartActionInfo.priority);
			this.smartActionInfo.label = getIntent().getStringExtra(
					"sa_descriptor");
			this.smartActionInfo.timing = SmartActionType.fromValue(getIntent()
					.getIntExtra("sa_type", SmartActionType.ANYTIME.getValue()));
			DebugLog.info(TAG,"userType: "+ getIntent().getIntExtra("sa_user_type",Scope.MASTER.getValue()));
			this.smartActionInfo.scope = Scope
					.fromValue(getIntent().getIntExtra(
							"sa_user_type", Scope.MASTER.getValue()));
			// The default of 50 is outside 2 to 4, so an intent without this extra leaves the rows
			// editable.
			this.userPrivilegeLevel = getIntent().getIntExtra(
					"User Privilege Level", 50);	

		} else {
			 DebugLog.info(TAG,"In Create Mode");
			// Create mode resets only the schedule and trigger fields; timing and scope keep the
			// RuleConfig defaults.
			resetSmartActionInfo();
		}
		findViewById(R.id.scroll_up_l_layout).setVisibility(View.INVISIBLE);

		// Each row gets its holder, label, value and container from the layout before the switch
		// below, because every setUp method writes into these views.
		this.layoutHolder.nameRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.nameRow.label = ((TextView) findViewById(R.id.create_sa_hor_left1_txt_view));
		this.layoutHolder.nameRow.value = ((TextView) findViewById(R.id.create_sa_hor_left1_sub_txt_view));
		
		
		this.layoutHolder.nameRow.container = ((LinearLayout) findViewById(R.id.smartaction_row1_left_l_layout));

		this.layoutHolder.typeRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.typeRow.label = ((TextView) findViewById(R.id.create_sa_hor_right1_txt_view));
		this.layoutHolder.typeRow.value = ((TextView) findViewById(R.id.create_sa_hor_right1_sub_txt_view));
		this.layoutHolder.typeRow.container = ((LinearLayout) findViewById(R.id.smartaction_row1_right_l_layout));

		this.layoutHolder.triggerRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.triggerRow.label = ((TextView) findViewById(R.id.create_sa_hor_2_txt_view));
		this.layoutHolder.triggerRow.value = ((TextView) findViewById(R.id.create_sa_hor_2_sub_txt_view));
		this.layoutHolder.triggerRow.container = ((LinearLayout) findViewById(R.id.smartaction_row2_whole_l_layout));

		this.layoutHolder.userRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.userRow.label = ((TextView) findViewById(R.id.create_sa_hor_left3_txt_view));
		this.layoutHolder.userRow.value = ((TextView) findViewById(R.id.create_sa_hor_left3_sub_txt_view));
		this.layoutHolder.userRow.container = ((LinearLayout) findViewById(R.id.smartaction_row3_left_l_layout));

		this.layoutHolder.statusRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.statusRow.label = ((TextView) findViewById(R.id.create_sa_hor_right3_txt_view));
		this.layoutHolder.statusRow.value = ((TextView) findViewById(R.id.create_sa_hor_right3_sub_txt_view));
		this.layoutHolder.statusRow.container = ((LinearLayout) findViewById(R.id.smartaction_row3_right_l_layout));

		this.layoutHolder.scheduleRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.scheduleRow.label = ((TextView) findViewById(R.id.create_sa_hor_3_txt_view));
		this.layoutHolder.scheduleRow.value = ((TextView) findViewById(R.id.create_sa_hor3_sub_txt_view));
		this.layoutHolder.scheduleRow.container = ((LinearLayout) findViewById(R.id.smartaction_row3_whole_l_layout));

		this.layoutHolder.doorRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.doorRow.label = ((TextView) findViewById(R.id.create_sa_hor_4_txt_view));
		this.layoutHolder.doorRow.value = ((TextView) findViewById(R.id.create_sa_hor_4_sub_txt_view));
		this.layoutHolder.doorRow.container = ((LinearLayout) findViewById(R.id.smartaction_row4_whole_l_layout));

		this.layoutHolder.sysOpRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.sysOpRow.label = ((TextView) findViewById(R.id.create_sa_hor_left4_txt_view));
		this.layoutHolder.sysOpRow.value = ((TextView) findViewById(R.id.create_sa_hor_left4_sub_txt_view));
		this.layoutHolder.sysOpRow.container = ((LinearLayout) findViewById(R.id.smartaction_row4_left_l_layout));

		this.layoutHolder.zoneStartRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.zoneStartRow.label = ((TextView) findViewById(R.id.create_sa_hor_right4_txt_view));
		this.layoutHolder.zoneStartRow.value = ((TextView) findViewById(R.id.create_sa_hor_right4_sub_txt_view));
		this.layoutHolder.zoneStartRow.container = ((LinearLayout) findViewById(R.id.smartaction_row4_right_l_layout));

		this.layoutHolder.zoneStopRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.zoneStopRow.label = ((TextView) findViewById(R.id.create_sa_hor_left5_txt_view));
		this.layoutHolder.zoneStopRow.value = ((TextView) findViewById(R.id.create_sa_hor_left5_sub_txt_view));
		this.layoutHolder.zoneStopRow.container = ((LinearLayout) findViewById(R.id.smartaction_row5_left_l_layout));

		this.layoutHolder.footerRow = new RowViewHolder(this, (byte) 0);

		this.layoutHolder.footerRow.label = ((TextView) findViewById(R.id.create_sa_hor_right5_txt_view));
		this.layoutHolder.footerRow.value = ((TextView) findViewById(R.id.create_sa_hor_right5_sub_txt_view));
		this.layoutHolder.footerRow.container = ((LinearLayout) findViewById(R.id.smartaction_row5_right_l_layout));
		DebugLog.info(TAG,"setupFirstPage");
		// Timing decides the layout; a value outside the three cases is logged and leaves the rows
		// as bound.
		switch (this.smartActionInfo.timing) {
		case SCHEDULED:
			setUpScheduledSmartAction();
			break;
		case TRIGGERED:
			DebugLog.info(TAG,"List mActionInfo "+smartActionInfo.condition);
			setUpTriggeredSmartAction();
			break;
		case ANYTIME:
			setUpAnytimeSmartAction();
			break;
		default:
			DebugLog.logError(TAG,"Default case should not get selected");
			break;
		}
		
		((TextView) findViewById(R.id.zones_btn_selectall)).setText(getString(R.string.strv_save_camelcase));
		((TextView) findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);
		
		 DebugLog.info(TAG,"SmartActionListActivity mUserPrivilegeLevel"+ this.userPrivilegeLevel);
		 // After the layout is set, restricted users have every row made non-clickable and
		 // empty_l_layout hidden.
		 if (userPrivilegeLevel == 3 || userPrivilegeLevel == 2
				 || userPrivilegeLevel == 4 || HomePage.sessionActive) 
		 {	
				this.layoutHolder.nameRow.container.setClickable(false);
				this.layoutHolder.typeRow.container.setClickable(false);
				this.layoutHolder.triggerRow.container.setClickable(false);
				this.layoutHolder.scheduleRow.container.setClickable(false);
				this.layoutHolder.userRow.container.setClickable(false);
				this.layoutHolder.statusRow.container.setClickable(false);
				this.layoutHolder.doorRow.container.setClickable(false);
				this.layoutHolder.sysOpRow.container.setClickable(false);
				this.layoutHolder.zoneStartRow.container.setClickable(false);
				this.layoutHolder.zoneStopRow.container.setClickable(false);
				this.layoutHolder.footerRow.container.setClickable(false);
					        
				final View emptyLayout = findViewById(R.id.empty_l_layout);
				emptyLayout.setVisibility(View.INVISIBLE);			
					
		 }
	}
	

	/**
	 * Shows a non-cancelable dialog: a single OK button when okOnly is true, otherwise No and Yes
	 * buttons with their own listeners.
	 */
	public void showMessageDialog(String message, boolean okOnly) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(message);
		 builder.setCancelable(false);
		if (okOnly) {

			builder.setNegativeButton(getString(R.string.strv_ok),
					null);
		} else {
			builder.setNegativeButton(getString(R.string.strv_no),
					new DismissDialogListener(this));

			builder.setPositiveButton(getString(R.string.strv_yes),
					new FinishActivityListener(this));
		}
		// Kept in alertDialog so onBackClicked can tell whether a dialog is already on screen.
		this.alertDialog = builder.create();
		this.alertDialog.show();
	}

	/**
	 * When statusService is set, hands it the sidebar icon, this activity, its handler and the two
	 * status text views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (statusService != null) {
			statusService.sidebarIconView =  ((ImageView) findViewById(R.id.home_imgvw));
			statusService.registerActivity(this , handler, ((TextView) findViewById(R.id.txtVw_status_text)), ((TextView) findViewById(R.id.sec_txtvw_MainStatusTxt)));		
		}
	}
}
