/*
 * Drives the other-devices list from status-service messages. A device-numbers reply is stored and
 * then either shows the placeholder or requests the device list. The list reply replaces that data
 * and its devices are appended. Basic-command status broadcasts update one device's status, and
 * errors raise an alert. Any exception, including a failed cast, is logged instead of propagating.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.OtherDevicesList;

public final class OtherDevicesListHandler extends Handler {

    private OtherDevicesList list;

    public OtherDevicesListHandler(OtherDevicesList list) {
        super();
        this.list = list;
    }

    /*Otherdevices Handler*/
    @Override
    public final void handleMessage(Message msg) {
        try {
            if (msg.obj == null) {
                return;
            }
            /*if get unknown device list command*/
            if (msg.what == CommandType.GET_UNKNOWN_DEVICE_LIST.getCode()) {
                // The list reply overwrites the data stored from the numbers reply before
                // appending.
                OtherDevicesList.setData(list, (ZoneSchedule) msg.obj);
                OtherDevicesList.appendDevices(list);
            }
            /*if get unknown device numbers command */
            else if (msg.what == CommandType.GET_UNKNOWN_DEVICE_NUMBERS.getCode()) {
                OtherDevicesList.setData(list, (ZoneSchedule) msg.obj);
                // When the stored data is not active, no list request is sent, so no list reply
                // follows.
                if (!OtherDevicesList.getData(list).active) {
                    OtherDevicesList.showPlaceholder(list, true);
                } else {
                    OtherDevicesList.requestUnknownDevices(list);
                }
            }
            /*if status broadcast command*/
            else if (msg.what == CommandType.STATUS_BROADCAST.getCode()) {
                StatusBroadcast status = (StatusBroadcast) msg.obj;
                // Broadcasts not flagged as device updates, or carrying no device info or status
                // type, are ignored.
                if (status.deviceUpdate && status.deviceInfo != null) {
                    if (status.deviceInfo.statusType != null && status.deviceInfo.statusType == DeviceType.BASIC_COMMAND_STATUS) {
                        OtherDevicesList.updateDeviceStatus(list, status.deviceInfo);
                    }
                }

            }
            /*if error command*/
            else if (msg.what == CommandType.ERROR.getCode()) {
                NameHolder error = (NameHolder) msg.obj;
                list.showAlert(list.getString(R.string.strv_error), error.name);
            }
        } catch (Exception e) {
            DebugLog.logException("Optimus:OtherDevicesList", "Exception", e);
        }
    }
}
