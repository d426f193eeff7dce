/*
 * Dispatches status-service replies and status broadcasts into the custom list dialog on the
 * handler's thread. A status broadcast can pass a device update to updateZWaveStatus and an arm
 * mode to updateSecurityState. Other codes carry scene data or switch, lock, thermostat or garage
 * details, each handed to the matching dialog update method. Current switch and lock readings are
 * first repacked as a TriggerInfo so they follow the same path as broadcast device updates.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.CustomListDialog;

public final class CustomListDialogHandler extends Handler {

    private CustomListDialog dialog;

    public CustomListDialogHandler(CustomListDialog customListDialog) {
        dialog = customListDialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any exception, such as a failed cast on an unexpected payload, is logged and swallowed;
        // updates applied before the failure remain in place.
        try {
            DebugLog.info("Optimus:CustomListDialog", "mSmartActionGroup What" + msg.what + "msg.obj" + msg.obj);
            // This check runs before the null test on msg.obj, so a status broadcast without a
            // payload throws on the field read and ends in the catch.
            if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
                DebugLog.debug("Optimus:CustomListDialog", "msg.what..STATUS_BROADCAST");
                StatusBroadcast broadcastObj = (StatusBroadcast) msg.obj;
                DebugLog.debug("Optimus:CustomListDialog", "msg.what..isZWave" + broadcastObj.deviceUpdate);
                // Device and partition updates are separate flags; one broadcast can apply both,
                // the device update first.
                if (broadcastObj.deviceUpdate) {
                    CustomListDialog.updateZWaveStatus(dialog, broadcastObj.deviceInfo);
                }
                DebugLog.info("Optimus:CustomListDialog", "broadcastObj.partitionObj" + broadcastObj.partition);
                DebugLog.debug("Optimus:CustomListDialog", "msg.what..isPartition" + broadcastObj.isPartition);
                if (broadcastObj.isPartition) {
                    CustomListDialog.updateSecurityState(dialog, broadcastObj.partition.armMode);
                }
            }
            // Every branch below ignores a message without a payload.
            if (msg.obj != null) {
                if (msg.what == CommandType.LOAD_SCENE_DEVICES.getCode()) {
                    CustomListDialog.setSceneEditData(dialog, (SceneEditData) msg.obj);
                } else if (msg.what == CommandType.GET_SWITCH_DATA_FOR_SCENE.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_SWITCH_DATA_FOR_SCENE");
                    ActionItem switchInfo = (ActionItem) msg.obj;
                    CustomListDialog.updateSwitchState(dialog, switchInfo);
                } else if (msg.what == CommandType.GET_LOCK_DATA_FOR_SCENE.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_LOCK_DATA_FOR_SCENE");
                    LockInfo lockInfo = (LockInfo) msg.obj;
                    CustomListDialog.updateLockState(dialog, lockInfo);
                } else if (msg.what == CommandType.GET_THERMOSTAT_DATA_FOR_SCENE.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_THERMOSTAT_DATA_FOR_SCENE");
                    SceneAction thermostatInfo = (SceneAction) msg.obj;
                    CustomListDialog.updateThermostatInfo(dialog, thermostatInfo);
                } else if (msg.what == CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_HB_THERMOSTAT_DATA_FOR_SCENE");
                    SceneAction thermostatInfo2 = (SceneAction) msg.obj;
                    DebugLog.debug("Optimus:CustomListDialog", "thermostatInfo.isSmartAwayEnabled: " + thermostatInfo2.smartAwayState);
                    CustomListDialog.updateThermostatInfo(dialog, thermostatInfo2);
                } else if (msg.what == CommandType.GET_THERMOSTAT_DATA.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_THERMOSTAT_DATA");
                    SceneAction thermostatInfo3 = (SceneAction) msg.obj;
                    CustomListDialog.updateThermostatStatus(dialog, thermostatInfo3);
                } else if (msg.what == CommandType.GET_HB_THERMOSTAT_DATA.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_HB_THERMOSTAT_DATA");
                    SceneAction thermostatInfo4 = (SceneAction) msg.obj;
                    CustomListDialog.updateThermostatStatus(dialog, thermostatInfo4);
                } else if (msg.what == CommandType.GET_CURRENT_SWITCH_INFO.getCode()) {
                    // Picks the device type by first matching flag: locked gives MULTILEVEL_SWITCH
                    // labelled with maxValue, then enabled gives BINARY_SWITCH, then pending gives
                    // WATER_VALVE, else SIREN; the last three are labelled with the type's value.
                    // For example, locked and enabled both true yield MULTILEVEL_SWITCH.
                    ActionItem switchInfo2 = (ActionItem) msg.obj;
                    TriggerInfo trigger = new TriggerInfo();
                    trigger.index = switchInfo2.deviceNumber;
                    DebugLog.info("Optimus:CustomListDialog", "GET_CURRENT_SWITCH_INFO" + switchInfo2.pending + "number" + switchInfo2.deviceNumber);
                    if (switchInfo2.locked) {
                        trigger.statusType = DeviceType.MULTILEVEL_SWITCH;
                        trigger.label = new StringBuilder(String.valueOf(switchInfo2.maxValue)).toString();
                    } else if (switchInfo2.enabled) {
                        trigger.statusType = DeviceType.BINARY_SWITCH;
                        trigger.label = new StringBuilder(String.valueOf(switchInfo2.type.getValue())).toString();
                    } else if (switchInfo2.pending) {
                        trigger.statusType = DeviceType.WATER_VALVE;
                        trigger.label = new StringBuilder(String.valueOf(switchInfo2.type.getValue())).toString();
                    } else {
                        trigger.statusType = DeviceType.SIREN;
                        trigger.label = new StringBuilder(String.valueOf(switchInfo2.type.getValue())).toString();
                    }
                    CustomListDialog.updateZWaveStatus(dialog, trigger);
                } else if (msg.what == CommandType.GET_CURRENT_LOCK_INFO.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "GET_CURRENT_LOCK_INFO");
                    LockInfo lockInfo2 = (LockInfo) msg.obj;
                    // The lock reading takes the same updateZWaveStatus path as a broadcast, typed
                    // LOCK and labelled with the lock mode value.
                    TriggerInfo lockTrigger = new TriggerInfo();
                    lockTrigger.index = lockInfo2.lockIndex;
                    lockTrigger.statusType = DeviceType.LOCK;
                    lockTrigger.label = new StringBuilder(String.valueOf(lockInfo2.lockMode.getValue())).toString();
                    CustomListDialog.updateZWaveStatus(dialog, lockTrigger);
                } else if (msg.what == CommandType.GET_GARAGE_DATA_FOR_SCENE.getCode()) {
                    DebugLog.info("Optimus:CustomListDialog", "msg.what...GET_CURRENT_GARAGE_INFO");
                    DeviceState garageInfo = (DeviceState) msg.obj;
                    CustomListDialog.updateDeviceState(dialog, garageInfo);
                } else if (msg.what == 100) {
                    if (StatusService.zwaveStatus.enabled) {
                        CustomListDialog.loadScene(dialog);
                    } else {
                        CustomListDialog.loadSecurityNGarage(dialog);
                    }
                }
            }
            return;
        } catch (Exception e) {
            DebugLog.logException("Optimus:CustomListDialog", "Handler Exception", e);
        }
    }
}
