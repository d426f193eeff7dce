/*
 * Updates the thermostat list screen from messages with a payload. Either list reply, Z-Wave or
 * plain, replaces the list data and redraws. Device broadcasts are forwarded only for indexes 230
 * to 239, and errors show an alert. Exceptions are logged and not thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermostatList;

public final class ThermostatListHandler2 extends Handler {
    private ThermostatList list;

    public ThermostatListHandler2(ThermostatList list) {
        super();
        this.list = list;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if(message.obj != null) {
                if(message.what == CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES.getCode() || message.what == CommandType.GET_THERMOSTAT_LIST.getCode()) {
                    ThermostatList.setListData(this.list, (ActionGroup)message.obj);
                    ThermostatList.refresh(this.list);
                }
                else {
                    if(message.what == CommandType.STATUS_BROADCAST.getCode()) {
                        StatusBroadcast status = (StatusBroadcast)message.obj;
                        if(status.deviceUpdate) {
                            // Both bounds are exclusive, so 229 and 240 are skipped. For example,
                            // 235 reaches the list and 240 does not.
                            if(status.deviceInfo.index > 229 && status.deviceInfo.index < 240) {
                                ThermostatList.onStatusEvent(this.list, status.deviceInfo);
                            }
                        }
                    }
                    else {
                        if(message.what == CommandType.ERROR.getCode()) {
                            NameHolder error = (NameHolder)message.obj;
                            this.list.showAlert(this.list.getString(R.string.strv_error), error.name);
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            DebugLog.logException("Optimus:ThermostatList", "Exception", e);
        }
    }
}
