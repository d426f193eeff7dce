/*
 * Turns service replies into switch list updates on the looper of the thread that created it. A
 * list reply to any of four switch commands replaces the activity's switch group and then shows
 * the empty state, refreshes the page or loads the switches. A status broadcast updates one
 * switch, and an error shows an alert. Messages without obj, and other codes, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.SwitchList;

public final class SwitchListHandler2 extends Handler
{

    public SwitchListHandler2(SwitchList switchlist)
    {
        super();
        activity = switchlist;
    }

    public final void handleMessage(Message message)
    {
        // Any exception is logged and not rethrown.
        try
        {
            if(message.obj == null) {
                return;
            }

            if(message.what == CommandType.GET_SWITCH_LIST.getCode() || message.what == CommandType.GET_SWITCH_LIST_ZWAVE_DEVICES.getCode() || message.what == CommandType.GET_WATER_VALVE_ZWAVE_DEVICES.getCode() || message.what == CommandType.GET_BINARY_SWITCH_LIST.getCode())
            {
                SwitchList.setSwitchGroup(activity, (ZoneGroup2)message.obj);
                // When armed is false, a count of 1 shows the empty state and any other count
                // refreshes the page; when armed is true, the switches are loaded.
                if(!SwitchList.getSwitchGroup(activity).armed)
                {
                    if(SwitchList.getSwitchGroup(activity).count == 1)
                        SwitchList.setEmptyStateFor(activity, true);
                    else
                        SwitchList.refreshPageOf(activity);
                } else
                {
                    SwitchList.loadSwitches(activity);
                }
            } else
            if(message.what == CommandType.STATUS_BROADCAST.getCode())
            {
                StatusBroadcast statusbroadcast = (StatusBroadcast)message.obj;
                // Only switch devices numbered 1 to 40 are applied
                if(statusbroadcast.deviceUpdate && statusbroadcast.deviceInfo != null && statusbroadcast.deviceInfo.statusType != null && statusbroadcast.deviceInfo.index > 0 && statusbroadcast.deviceInfo.index <= 40 && (statusbroadcast.deviceInfo.statusType == DeviceType.BINARY_SWITCH || statusbroadcast.deviceInfo.statusType == DeviceType.MULTILEVEL_SWITCH))
                    SwitchList.applyStateUpdate(activity, statusbroadcast.deviceInfo);
            } else
            if(message.what == CommandType.ERROR.getCode())
            {
                // The error text comes from the reply's name field and is shown under the error
                // title.
                NameHolder name = (NameHolder)message.obj;
                activity.showAlert(activity.getString(R.string.strv_error), name.name);
            }
        }
        catch(Exception exception)
        {
            DebugLog.logException("Optimus:SwitchList", "Exception", exception);
        }
    }

    private SwitchList activity;
}
