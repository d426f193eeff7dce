/*
 * On connecting to the status service, registers the thermostat edit screen with its uiHandler and
 * reads scene, device and mode values from the intent. It then sends one of three requests. With
 * no "thermostat_info" parcel the screen is set to scene editing: new thermostat data is requested
 * when "open_for" is "add_new", and the scene's existing data otherwise. With a parcel, linked
 * data is requested instead. ThermoEditHandler handles all three reply types when they arrive.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesThermoEdit;

public final class ThermoEditServiceConnection implements ServiceConnection {

    private ScenesThermoEdit activity;

    public ThermoEditServiceConnection(ScenesThermoEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.statusService = ((ServiceBinder) service).getService();
        this.activity.statusService.sidebarIconView = (ImageView) this.activity.findViewById(R.id.home_imgvw);
        // Registers uiHandler, the handler field this screen uses for service messages.
        this.activity.statusService.registerActivity(this.activity, this.activity.uiHandler, (TextView) this.activity.findViewById(R.id.txtVw_status_text), (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        ScenesThermoEdit.setSceneNumber(this.activity, this.activity.getIntent().getExtras().getInt("scene_number"));
        ScenesThermoEdit.setAddedDeviceNumber(this.activity, this.activity.getIntent().getExtras().getInt("device_number"));
        ScenesThermoEdit.setDeviceIndex(this.activity, this.activity.getIntent().getExtras().getInt("device_index"));
        ScenesThermoEdit.setThermostat(this.activity, (SceneAction) this.activity.getIntent().getParcelableExtra("thermostat_info"));
        // Read with a false default, so an absent extra leaves the fan row and both buttons
        // visible.
        ScenesThermoEdit.setModified(this.activity, this.activity.getIntent().getBooleanExtra("honeybadger", false));
        String startMode = this.activity.getIntent().getExtras().getString("open_for");
        // The unit is copied from a static StatusService field at connect time.
        ScenesThermoEdit.setTemperatureUnit(this.activity, StatusService.temperatureUnit);
        // When the flag is set, the fan row becomes INVISIBLE and keeps its space, while the hold
        // and threshold buttons become GONE and leave the layout.
        if (ScenesThermoEdit.isModified(this.activity)) {
            ((LinearLayout) this.activity.findViewById(R.id.thermo_lnrlayout_Fan)).setVisibility(View.INVISIBLE);
            ((Button) this.activity.findViewById(R.id.thermo_btn_Hold)).setVisibility(View.GONE);
            ((Button) this.activity.findViewById(R.id.thermo_btn_threshold)).setVisibility(View.GONE);
        }
        String[] paramData;
        if (ScenesThermoEdit.getThermostat(this.activity) == null) {
            ScenesThermoEdit.setSceneEditing(this.activity, true);
            if (startMode.equalsIgnoreCase("add_new")) {
                // The device is marked changed only on the add-new path.
                ScenesThermoEdit.markDeviceChanged(this.activity, true);
                DebugLog.info("Optimus:ScenesThermoEdit", "ScenesThermoEdit..GET_NEW_THERMOSTAT_DATA_FOR_SCENE");
                // Only the device number is sent, for example {"7"}; the existing-scene request
                // below sends the scene number first, for example {"3", "7"}.
                paramData = new String[]{Integer.toString(ScenesThermoEdit.getAddedDeviceNumber(this.activity))};
                this.activity.sendCommand(ScreenType.THERMOSTAT_SCREEN, CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE, paramData);
                // Returns so the existing-scene request below is not also sent.
                return;
            }
            DebugLog.info("Optimus:ScenesThermoEdit", "ScenesThermoEdit..GET_THERMOSTAT_DATA_FOR_SCENE");
            paramData = new String[]{Integer.toString(ScenesThermoEdit.getSceneNumber(this.activity)), Integer.toString(ScenesThermoEdit.getAddedDeviceNumber(this.activity))};
            this.activity.sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_THERMOSTAT_DATA_FOR_SCENE, paramData);
            return;
        }
        // A parcelled thermostat turns scene editing off, yet linked data is still requested for
        // the device.
        ScenesThermoEdit.setSceneEditing(this.activity, false);
        try {
            paramData = new String[]{Integer.toString(ScenesThermoEdit.getAddedDeviceNumber(this.activity))};
            this.activity.sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_NEW_THERMOSTAT_DATA_SA_SCENE, paramData);
        } catch (Exception ex) {
            // A failure to send the request is only logged.
            DebugLog.logException("Optimus:ScenesThermoEdit", "Exception", ex);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service connection is lost, so the screen is unregistered
        // before its references are cleared.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
