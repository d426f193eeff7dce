/*
 * Handles replies to commands sent by the smart-action create and edit screen, using msg.what to
 * fill the activity's smart action info, its action list and its layout rows. Each branch casts
 * msg.obj to the type its command returns, and any exception, a wrong cast included, is caught and
 * logged so the handler keeps running. Some replies start more requests: loading scene devices
 * sends one GET_GARAGE_DATA_FOR_SCENE per garage, and those replies come back here;
 * GET_SOLAR_EPOCHTIME sends two conversions, and solarIndex counts their replies. A null msg.obj
 * is ignored for every command.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;

import java.util.Iterator;
import java.util.TreeMap;

public final class SmartActionHandler extends Handler {
    /**
     * Slot in the schedule's dayFlags and extraDayFlags arrays that the next solar-time conversion
     * reply fills. It is reset to 0 when a new epoch-time pair arrives and goes up by one with
     * each reply.
     */
    private int solarIndex;
    private CreateEditSmartActionActivity activity;

    public SmartActionHandler(CreateEditSmartActionActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        try {
            SceneAction action;
            DebugLog.info("Optimus:CreateEditSmartActionActivity", "mSmartActionGroup What" + msg.what + "msg.obj" + msg.obj);
            if (msg.obj == null) {
                // do nothing
            } else if (msg.what == CommandType.GET_NEXT_SMART_ACTION_TO_ADD.getCode()) {
                RuleConfig rc = (RuleConfig) msg.obj;
                // The rule config's priority numbers the new smart action: priority 3 gives scene
                // number 4 and the label "<default name> 4".
                CreateEditSmartActionActivity.getSmartActionInfo(activity).priority = rc.priority;
                CreateEditSmartActionActivity.getSmartActionInfo(activity).label = this.activity.getString(R.string.strv_smart_action_title_default_name) + " " + (CreateEditSmartActionActivity.getSmartActionInfo(activity).priority + 1);
                CreateEditSmartActionActivity.setSceneNumber(activity, CreateEditSmartActionActivity.getSmartActionInfo(activity).priority + 1);
                CreateEditSmartActionActivity.getLayoutHolder(activity).nameRow.value.setText(CreateEditSmartActionActivity.getSmartActionInfo(activity).label);
                // Resets the static selected-device count shared with DevicesPage, so the new
                // smart action starts with no devices counted.
                DevicesPage.selectedDeviceCount = 0;
            } else if (msg.what == CommandType.GET_NEXT_DEVICE_FOR_SCENE.getCode()) {
                DeviceData dummy = (DeviceData) msg.obj;
                DebugLog.debug("Optimus:CreateEditSmartActionActivity", "GET_NEXT_DEVICE_FOR_SCENE:deviceObj.deviceIndex: " + dummy.deviceIndex);
                // The returned device index goes into the action slot at the current saved-action
                // count, and then saving goes on. The action array must exist and have a slot at
                // that position; otherwise the exception is caught and logged.
                CreateEditSmartActionActivity.getActionInfos(activity)[CreateEditSmartActionActivity.getActionsSaved(activity)].index = dummy.deviceIndex;
                CreateEditSmartActionActivity.invokeSaveActions(activity);
            } else if (msg.what == CommandType.ERROR.getCode()) {
                NameHolder data = (NameHolder) msg.obj;
                this.activity.showAlert(this.activity.getString(R.string.strv_error), data.name);
            } else if (msg.what == CommandType.GET_SMART_ACTION_TRIGGER.getCode()) {
                // Stores the trigger options, which SmartActionTriggerClickListener later reads to
                // choose which list to open, then refreshes the zone labels.
                CreateEditSmartActionActivity.getSmartActionInfo(activity).options = (DeviceEntry) msg.obj;
                CreateEditSmartActionActivity.invokeRefreshZoneLabels(activity);
            } else if (msg.what == CommandType.GET_SMART_ACTION_SCHEDULE.getCode()) {
                // Stores the schedule data. Solar-time replies later write into its flag arrays,
                // and the schedule click listener passes it to the schedule screen.
                CreateEditSmartActionActivity.getSmartActionInfo(activity).actions = (ScheduleEditData) msg.obj;
                DebugLog.info("Optimus:CreateEditSmartActionActivity", "GET_SOLAR_TIME...ScheduleType" + CreateEditSmartActionActivity.getSmartActionInfo(activity).actions.startHour);
                CreateEditSmartActionActivity.invokeRefreshScheduleText(activity);
            } else if (msg.what == CommandType.LOAD_SCENE_DEVICES.getCode()) {
                CreateEditSmartActionActivity.getSmartActionInfo(activity).condition = (SceneEditData) msg.obj;
                // A scene with no device array sets the action list to null and the static
                // sceneCount to 0.
                if (CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices == null) {
                    DebugLog.info("Optimus:CreateEditSmartActionActivity", "Scene empty" + CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.sceneNumber);
                    CreateEditSmartActionActivity.sceneCount = 0;
                    CreateEditSmartActionActivity.setActionInfos(activity, (SceneItem[]) null);
                } else {
                    CreateEditSmartActionActivity.sceneCount = CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices.length;
                    DebugLog.info("Optimus:CreateEditSmartActionActivity", "Scene has values" + CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices.length);
                    // When StatusService.zwaveStatus.enabled is set, the activity loads the device
                    // actions itself; otherwise only garage and security devices are kept and
                    // loaded here.
                    if (StatusService.zwaveStatus.enabled) {
                        CreateEditSmartActionActivity.loadDeviceActions(activity);
                    } else {
                        loadSceneDevices();
                    }
                }
            } else if (msg.what == CommandType.GET_SWITCH_DATA_FOR_SCENE.getCode()) {
                DebugLog.info("Optimus:CreateEditSmartActionActivity", "GET_SWITCH_DATA_FOR_SCENE");
                ActionItem actionItem = (ActionItem) msg.obj;
                CreateEditSmartActionActivity.applySwitchInfo(activity, actionItem);
            } else if (msg.what == CommandType.GET_LOCK_DATA_FOR_SCENE.getCode()) {
                DebugLog.info("Optimus:CreateEditSmartActionActivity", "GET_LOCK_DATA_FOR_SCENE");
                LockInfo lockInfo = (LockInfo) msg.obj;
                CreateEditSmartActionActivity.applyLockInfo(activity, lockInfo);
            } else if (msg.what == CommandType.GET_THERMOSTAT_DATA_FOR_SCENE.getCode()) {
                DebugLog.info("Optimus:CreateEditSmartActionActivity", "GET_THERMOSTAT_DATA_FOR_SCENE");
                action = (SceneAction) msg.obj;
                CreateEditSmartActionActivity.applyThermostatInfo(activity, action);
            } else if (msg.what == CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE.getCode()) {
                DebugLog.info("Optimus:CreateEditSmartActionActivity", "GET_HB_THERMOSTAT_DATA_FOR_SCENE");
                action = (SceneAction) msg.obj;
                // Marks the action as pending before it is applied, which is the only difference
                // from the plain thermostat reply.
                action.hasPending = true;
                CreateEditSmartActionActivity.applyThermostatInfo(activity, action);
            } else if (msg.what == CommandType.GET_GARAGE_DATA_FOR_SCENE.getCode()) {
                DebugLog.info("Optimus:CreateEditSmartActionActivity", "GET_GARAGE_DATA_FOR_SCENE");
                DeviceState obj = (DeviceState) msg.obj;
                CreateEditSmartActionActivity.applyGarageDoorInfo(activity, obj);
            } else if (msg.what == CommandType.GET_SOLAR_EPOCHTIME.getCode()) {
                TitlePair temp = (TitlePair) msg.obj;
                // Both conversions are sent at once, title first. The replies must arrive in that
                // order, because each reply fills the slot given by solarIndex: the first lands in
                // slot 0 and the second in slot 1.
                this.solarIndex = 0;
                this.activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.GET_SOLAR_CONVERTEDTIME, new String[]{temp.title});
                this.activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.GET_SOLAR_CONVERTEDTIME, new String[]{temp.subtitle});
            } else if (msg.what == CommandType.GET_SOLAR_CONVERTEDTIME.getCode()) {
                PanelTime time = (PanelTime) msg.obj;
                // Example: after a reset, a reply of 6:45 writes 6 to dayFlags[0] and 45 to
                // extraDayFlags[0], and solarIndex becomes 1 for the subtitle's reply.
                CreateEditSmartActionActivity.getSmartActionInfo(activity).actions.dayFlags[this.solarIndex] = time.hour;
                CreateEditSmartActionActivity.getSmartActionInfo(activity).actions.extraDayFlags[this.solarIndex] = time.minute;
                this.solarIndex++;
            }
        } catch (Exception e) {
            // Catches every exception from the branches, including ClassCastException when msg.obj
            // is not the expected type, and only logs it.
            DebugLog.logException("Optimus:CreateEditSmartActionActivity", "Exception", e);
        }
    }

    // Keeps only garage doors and the security panel, ordered by device number.
    private void loadSceneDevices() {
        DeviceData deviceData;
        DeviceData[] deviceList;
        // The TreeMap sorts the kept devices by device number and drops duplicates, because a
        // later device with the same number replaces the earlier one. Example: numbers 254, 12,
        // 229, 252 become 229, 252, 254.
        TreeMap<Integer, DeviceData> sortedMap = new TreeMap<>();
        for (DeviceData dd : CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices) {
            if (dd.deviceNumber > 251 && dd.deviceNumber < 256) {
                sortedMap.put(dd.deviceNumber, dd);
            } else if (dd.deviceNumber == 229) {
                sortedMap.put(dd.deviceNumber, dd);
            }
        }
        // Copies the map's values in ascending key order into the replacement device array.
        deviceList = new DeviceData[sortedMap.size()];
        Iterator<Integer> it = sortedMap.keySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            deviceList[index] = (DeviceData) sortedMap.get((Integer) it.next());
            index++;
        }
        CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices = deviceList;
        // The action array is rebuilt with one new SceneItem per kept device, in the same order as
        // the filtered device list.
        CreateEditSmartActionActivity.setActionInfos(activity, new SceneItem[CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices.length]);
        deviceList = CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.devices;
        int length = deviceList.length;
        index = 0;
        while (index < length) {
            deviceData = deviceList[index];
            DebugLog.info("Optimus:CreateEditSmartActionActivity", " deviceList.deviceNumber: " + deviceData.deviceNumber);
            CreateEditSmartActionActivity.getActionInfos(activity)[index] = new SceneItem();
            String[] params;
            if (deviceData.deviceNumber > 251 && deviceData.deviceNumber < 256) {
                DebugLog.debug("Optimus:CreateEditSmartActionActivity", "Load garages");
                // The garage data request carries the scene type and the device number; its reply
                // comes back through GET_GARAGE_DATA_FOR_SCENE and is applied by
                // applyGarageDoorInfo.
                params = new String[]{Integer.toString(CreateEditSmartActionActivity.getSmartActionInfo(activity).condition.sceneType), Integer.toString(deviceData.deviceNumber)};
                CreateEditSmartActionActivity.getActionInfos(activity)[index].state = ActionDetails.GARAGES;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].name = deviceData.name;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].index = deviceData.deviceIndex;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].category = 5;
                this.activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.GET_GARAGE_DATA_FOR_SCENE, params);
                CreateEditSmartActionActivity.getActionInfos(activity)[index].index = deviceData.deviceIndex;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].type = deviceData.deviceNumber;
            } else if (deviceData.deviceNumber == 229) {
                DebugLog.debug("Optimus:CreateEditSmartActionActivity", "Load security");
                // Unlike garages, the security device sends no request. Its action state comes
                // from the device's specialValue, and saving is enabled at once.
                CreateEditSmartActionActivity.setSaveEnabled(activity, true);
                CreateEditSmartActionActivity.getActionInfos(activity)[index].state = ActionDetails.SECURITY;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].index = deviceData.deviceIndex;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].category = 1;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].trouble = SecurityStateMapper.getSecurityActionState(deviceData.specialValue);
                // The mapped security state picks a localized name for disarm, arm away and arm
                // stay; any other state keeps the device's own name.
                switch (CreateEditSmartActionActivity.getActionInfos(activity)[index].trouble) {
                    case DISARM:
                        deviceData.name = this.activity.getString(R.string.strv_disarm);
                        break;
                    case ARM_AWAY:
                        deviceData.name = this.activity.getString(R.string.strv_arm_away);
                        break;
                    case ARM_STAY:
                        deviceData.name = this.activity.getString(R.string.strv_arm_stay);
                        break;
                    default:
                        break;
                }
                CreateEditSmartActionActivity.getActionInfos(activity)[index].name = deviceData.name;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].enabled = true;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].index = deviceData.deviceIndex;
                CreateEditSmartActionActivity.getActionInfos(activity)[index].type = deviceData.deviceNumber;
            }
            index++;
        }
        // When the action array holds exactly 20 items, the trigger row for triggered actions, or
        // the schedule row for any other timing, stops being clickable.
        if (!(CreateEditSmartActionActivity.getActionInfos(activity) == null || CreateEditSmartActionActivity.getActionInfos(activity).length != 20)) {
            if (CreateEditSmartActionActivity.getSmartActionInfo(this.activity).timing == SmartActionType.TRIGGERED) {
                CreateEditSmartActionActivity.getLayoutHolder(activity).triggerRow.container.setClickable(false);
            } else {
                CreateEditSmartActionActivity.getLayoutHolder(activity).scheduleRow.container.setClickable(false);
            }
        }
    }
}
