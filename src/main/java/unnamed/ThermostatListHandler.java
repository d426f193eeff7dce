/*
 * Handles replies for the scene thermostat list screen. A GET_THERMOSTAT_LIST reply is stored as
 * the ActionGroup scene data, and the thermostat rows are refreshed. ERROR shows its name as an
 * alert. Both branches act on the command code alone, with no null-payload guard. A null ERROR
 * payload ends in the catch, where, like any other exception, it is logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesThermostatList;

public final class ThermostatListHandler extends Handler {

    private ScenesThermostatList activity;

    public ThermostatListHandler(ScenesThermostatList activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msgObj) {
        try {
            if (msgObj.what == CommandType.GET_THERMOSTAT_LIST.getValue()) {
                ScenesThermostatList.setSceneData(this.activity, (ActionGroup) msgObj.obj);
                ScenesThermostatList.refreshThermostatRows(this.activity);
            } else if (msgObj.what == CommandType.ERROR.getValue()) {
                NameHolder error = (NameHolder) msgObj.obj;
                this.activity.showAlert(this.activity.getString(R.string.strv_error), error.name);
            }
        } catch (Exception ex) {
            DebugLog.logException("Optimus:ScenesThermostatList", "Exception", ex);
        }
    }
}
