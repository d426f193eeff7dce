/*
 * Dispatches thermostat edit messages by command code and ignores any message whose payload is
 * null. Both thermostat data replies store the received thermostat, fill in the last heat and cool
 * setpoints only while they still hold -1, and then redraw. A status broadcast for the same device
 * number applies that device's update, and an error shows an alert. Exceptions are logged rather
 * than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ThermoEdit;

public final class ThermoEditHandler2 extends Handler {
    private ThermoEdit edit;

    public ThermoEditHandler2(ThermoEdit edit) {
        super();
        this.edit = edit;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Messages without a payload are dropped entirely, errors included.
            if(message.obj != null) {
                if(message.what == CommandType.GET_THERMOSTAT_DATA.getCode()) {
                    ThermoEdit.setThermostat(this.edit, (SceneAction)message.obj);
                    // -1 marks a setpoint not yet seen, so only the first data reply sets it. For
                    // example, last heat -1 with thermostat heat 68 gives 68, and a later reply
                    // with 70 leaves it at 68.
                    if(ThermoEdit.getLastHeatSetpoint(this.edit) == -1) {
                        ThermoEdit.setLastHeatSetpoint(this.edit, ThermoEdit.getThermostat(this.edit).heatSetpoint);
                    }

                    if(ThermoEdit.getLastCoolSetpoint(this.edit) == -1) {
                        ThermoEdit.setLastCoolSetpoint(this.edit, ThermoEdit.getThermostat(this.edit).coolSetpoint);
                    }

                    ThermoEdit.refresh(this.edit);
                }

                // This is a plain if, not an else-if, so the chain below is still evaluated after
                // the branch above has run. It acts only when the code matches one of its cases.
                if(message.what == CommandType.GET_HB_THERMOSTAT_DATA.getCode()) {
                    ThermoEdit.setThermostat(this.edit, (SceneAction)message.obj);
                    if(ThermoEdit.getLastHeatSetpoint(this.edit) == -1) {
                        ThermoEdit.setLastHeatSetpoint(this.edit, ThermoEdit.getThermostat(this.edit).heatSetpoint);
                    }

                    if(ThermoEdit.getLastCoolSetpoint(this.edit) == -1) {
                        ThermoEdit.setLastCoolSetpoint(this.edit, ThermoEdit.getThermostat(this.edit).coolSetpoint);
                    }

                    DebugLog.info("Optimus:ThermoEdit", "lastbroadcastHeatset.." + ThermoEdit.getLastHeatSetpoint(this.edit) + "lastbroadcastHeatset" + ThermoEdit.getLastHeatSetpoint(this.edit));
                    // A refresh failure here also shows the exception text in an alert; elsewhere
                    // the outer catch only logs.
                    try {
                        DebugLog.info("Optimus:ThermoEdit", "Update Screen Called...GET_HB_THERMOSTAT_DATA");
                        ThermoEdit.refresh(this.edit);
                    } catch(Exception e) {
                        DebugLog.logException("Optimus:ThermoEdit", "Exception", e);
                        this.edit.showAlert(this.edit.getString(R.string.strv_error), e.toString());
                    }
                } else {
                    if(message.what == CommandType.STATUS_BROADCAST.getCode()) {
                        StatusBroadcast status = (StatusBroadcast)message.obj;
                        // The update is applied only when device info is present, a thermostat has
                        // already been loaded, and the index equals that thermostat's device
                        // number. Updates for other devices are ignored.
                        if(status.deviceUpdate) {
                            if(status.deviceInfo != null) {
                                if(ThermoEdit.getThermostat(this.edit) != null) {
                                    if(status.deviceInfo.index == ThermoEdit.getThermostat(this.edit).deviceNumber) {
                                        ThermoEdit.applySettingUpdate(this.edit, status.deviceInfo);
                                    }
                                }
                            }
                        }
                    } else {
                        if(message.what == CommandType.ERROR.getCode()) {
                            NameHolder error = (NameHolder)message.obj;
                            this.edit.showAlert(this.edit.getString(R.string.strv_error), error.name);
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Any other exception, such as a failed cast of the payload, is logged and the screen
            // is left as it was.
            DebugLog.logException("Optimus:ThermoEdit", "Exception", e);
            DebugLog.info("Optimus:ThermoEdit", "PopUpMessage One");
        }
    }
}
