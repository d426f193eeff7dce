/*
 * Handles replies for the scene thermostat edit screen. Both scene-thermostat data commands
 * replace the screen's thermostat with the SceneAction payload. GET_NEW_THERMOSTAT_DATA_SA_SCENE
 * instead stores the payload in linkedData and leaves the current thermostat unchanged. Each of
 * these then refreshes the device view. ERROR shows its name as an alert. Null payloads are
 * ignored and exceptions logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesThermoEdit;

public final class ThermoEditHandler extends Handler {

    private ScenesThermoEdit activity;

    public ThermoEditHandler(ScenesThermoEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msgObj) {
        try {
            if (msgObj.obj != null) {
                if (msgObj.what == CommandType.GET_THERMOSTAT_DATA_FOR_SCENE.getValue() || msgObj.what == CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE.getValue()) {
                    ScenesThermoEdit.setThermostat(this.activity, (SceneAction) msgObj.obj);
                    ScenesThermoEdit.refreshDeviceView(this.activity);
                } else if (msgObj.what == CommandType.GET_NEW_THERMOSTAT_DATA_SA_SCENE.getValue()) {
                    this.activity.linkedData = (SceneAction) msgObj.obj;
                    ScenesThermoEdit.refreshDeviceView(this.activity);
                } else if (msgObj.what == CommandType.ERROR.getValue()) {
                    NameHolder error = (NameHolder) msgObj.obj;
                    this.activity.showAlert(this.activity.getString(R.string.strv_error), error.name);
                }
            }
        } catch (Exception ex) {
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", ex);
        }
    }
}
