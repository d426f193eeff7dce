/*
 * Handles replies for the scene switch list screen and treats four list commands alike: switches,
 * switches not in garage, water valves and garage sirens. Each reply stores its ZoneGroup2
 * payload. When armed is true the switch list is loaded. Otherwise a count of exactly 1 refreshes
 * the empty row, and any other count sorts the switch ids and reloads from page 0. ERROR replies
 * show their name as an alert. Null payloads are ignored and exceptions logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesSwitchList;

import java.util.Collections;

public final class SwitchListHandler extends Handler {

    private ScenesSwitchList activity;

    public SwitchListHandler(ScenesSwitchList activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msgObj) {
        try {
            if (msgObj.obj != null) {
                if (msgObj.what == CommandType.GET_SWITCH_LIST.getValue() || msgObj.what == CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE.getValue() || msgObj.what == CommandType.GET_WATER_VALVE_LIST.getValue() || msgObj.what == CommandType.GET_GARAGE_SIREN_LIST.getValue()) {
                    ScenesSwitchList.setSwitchData(this.activity, (ZoneGroup2) msgObj.obj);
                    if (!ScenesSwitchList.getSwitchData(this.activity).armed) {
                        if (ScenesSwitchList.getSwitchData(this.activity).count == 1) {
                            ScenesSwitchList.refreshEmptyRow(this.activity);
                        } else {
                            // Sorts the screen's id list in place into ascending natural order
                            // before the first page is rebuilt from it.
                            Collections.sort(ScenesSwitchList.getSwitchIds(this.activity));
                            ScenesSwitchList.reloadFirstPage(this.activity, 0);
                        }
                    } else {
                        ScenesSwitchList.loadSwitchList(this.activity);
                    }
                } else if (msgObj.what == CommandType.ERROR.getValue()) {
                    NameHolder error = (NameHolder) msgObj.obj;
                    this.activity.showAlert(this.activity.getString(R.string.strv_error), error.name);
                }
            }
        } catch (Exception ex) {
            DebugLog.logException("Optimus:ScenesSwitchList", "Exception", ex);
        }
    }
}
