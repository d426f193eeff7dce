/*
 * Receives device-list replies and status broadcasts for the devices page. Each list reply stores
 * its group on the page and fills that list when the group's flag is set. It then increments the
 * page offset and refreshes the screen, so the offset grows by one per list reply even when
 * nothing is added. Errors are shown as an alert, status broadcasts pass on a filtered set of
 * device updates, and new thermostat scene data is only stored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.DevicesPage;

public final class DevicesPageHandler extends Handler {

    private DevicesPage devicesPage;

    public DevicesPageHandler(DevicesPage devicesPage) {
        super();
        this.devicesPage = devicesPage;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // A message with a null payload is ignored, and any exception below is logged and
            // swallowed.
            if ( msg.obj != null ) {
                if ( msg.what == CommandType.ERROR.getCode() ) {
                    NameHolder error = (NameHolder) msg.obj;
                    DevicesPage devicesPage = this.devicesPage;
                    DevicesPage devicesPage2 = this.devicesPage;
                    devicesPage.showAlert(devicesPage2.getString(R.string.strv_error), error.name);
                } else if ( msg.what == CommandType.GET_SWITCH_LIST.getCode() || msg.what == CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE.getCode() ) {
                    DevicesPage.setSwitchGroup(this.devicesPage, (ZoneGroup2) msg.obj);
                    DebugLog.debug("Optimus:DevicesPage", "switchGroupObj 1->" + DevicesPage.getSwitchGroup(this.devicesPage).zones.length);
                    DebugLog.debug("Optimus:DevicesPage", "handleMessage GET_SWITCH_LIST waterValveGroupObj.isDataPresent: " + DevicesPage.getSwitchGroup(this.devicesPage).armed);
                    if ( DevicesPage.getSwitchGroup(this.devicesPage).armed ) {
                        DevicesPage.populateLightsList(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_WATER_VALVE_LIST.getCode() ) {
                    DevicesPage.setWaterValveGroup(this.devicesPage, (ZoneGroup2) msg.obj);
                    DebugLog.debug("Optimus:DevicesPage", "GET_WATER_VALVE_LIST" + DevicesPage.getWaterValveGroup(this.devicesPage).zones.length);
                    if ( DevicesPage.getWaterValveGroup(this.devicesPage).armed ) {
                        DevicesPage.populateWaterValves(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_GARAGE_SIREN_LIST.getCode() ) {
                    DevicesPage.setGarageSirenGroup(this.devicesPage, (ZoneGroup2) msg.obj);
                    if ( DevicesPage.getGarageSirenGroup(this.devicesPage).armed ) {
                        DevicesPage.populateGarageSirens(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_LOCK_LIST.getCode() ) {
                    DevicesPage.setLockGroup(this.devicesPage, (LockInfoListHolder) msg.obj);
                    if ( DevicesPage.getLockGroup(this.devicesPage).enabled ) {
                        DevicesPage.populateLocks(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_UNKNOWN_DEVICE_LIST.getCode() ) {
                    // Fills the empty or unknown state from the reply, then counts it like the
                    // other lists.
                    DevicesPage.setUnknownDeviceInfo(this.devicesPage, (ZoneSchedule) msg.obj);
                    DevicesPage.updateEmptyOrUnknownState(this.devicesPage);
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_UNKNOWN_DEVICE_NUMBERS.getCode() ) {
                    // Writes the same unknown-device field as the list reply above; when it is
                    // active, the page asks for the unknown devices themselves.
                    DevicesPage.setUnknownDeviceInfo(this.devicesPage, (ZoneSchedule) msg.obj);
                    if ( DevicesPage.getUnknownDeviceInfo(this.devicesPage).active ) {
                        DevicesPage.requestUnknownDevices(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_THERMOSTAT_SCENE_LIST.getCode() ) {
                    DevicesPage.setThermostatGroup(this.devicesPage, (ActionGroup) msg.obj);
                    if ( DevicesPage.getThermostatGroup(this.devicesPage).done ) {
                        DevicesPage.populateThermostats(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.GET_GARAGE_LIST_FOR_SCENE.getCode() ) {
                    DevicesPage.setGarageGroup(this.devicesPage, (DeviceListHolder) msg.obj);
                    if ( DevicesPage.getGarageGroup(this.devicesPage).enabled ) {
                        DevicesPage.populateGarages(this.devicesPage);
                    }
                    DevicesPage.setPageOffset(this.devicesPage, DevicesPage.getPageOffset(this.devicesPage) + 1);
                    DevicesPage.refreshScreenInfo(this.devicesPage);
                } else if ( msg.what == CommandType.STATUS_BROADCAST.getCode() ) {
                    StatusBroadcast broadcastObj = (StatusBroadcast) msg.obj;
                    if ( broadcastObj.deviceUpdate ) {
                        // Broadcasts without device info or a status type end here.
                        if ( broadcastObj.deviceInfo == null || broadcastObj.deviceInfo.statusType == null ) {
                            return;
                        }
                        // Drops binary or multilevel switches numbered 1 to 40 and locks numbered
                        // 240 to 250; e.g. binary switch 12 or lock 245 is dropped, while a
                        // BASIC_COMMAND_STATUS update for device 5 reaches the next line.
                        if ( ((broadcastObj.deviceInfo.index <= 0 || broadcastObj.deviceInfo.index > 40) || (broadcastObj.deviceInfo.statusType != DeviceType.BINARY_SWITCH && broadcastObj.deviceInfo.statusType != DeviceType.MULTILEVEL_SWITCH)) && ((broadcastObj.deviceInfo.index < 240 || broadcastObj.deviceInfo.index > 250) || broadcastObj.deviceInfo.statusType != DeviceType.LOCK) ) {
                            if ( broadcastObj.deviceInfo.statusType == DeviceType.BASIC_COMMAND_STATUS ) {
                                DevicesPage.applyODListUpdate(this.devicesPage, broadcastObj.deviceInfo);
                            } else if ( broadcastObj.deviceInfo.index > 252 && broadcastObj.deviceInfo.index < 257 ) {
                                DebugLog.debug("Optimus:DevicesPage", "Device Number...." + broadcastObj.deviceInfo.index);
                            } else if ( broadcastObj.deviceUpdate && broadcastObj.deviceInfo.index > 229 ) {
                                int number = broadcastObj.deviceInfo.index;
                            }
                        }
                    }
                } else if ( msg.what == CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE.getCode() ) {
                    // Stored without changing the page offset or refreshing the screen.
                    this.devicesPage.thermostatInfo = (SceneAction) msg.obj;
                    return;
                }
            }
            return;
        } catch (Exception e) {
            DebugLog.logException("Optimus:DevicesPage", "Exception", e);
        }
    }
}
