/*
 * When the bound status service connects, hooks the dimmer edit screen into it and loads the
 * switch to edit from one of three sources chosen by the launching intent. A parcelled
 * "switch_info" extra means an existing switch, which is shown with edit mode off. Without that
 * extra the screen enters edit mode. If "open_for" is "add_new", a new ActionItem is built from
 * individual intent extras. Otherwise a GET_SWITCH_DATA_FOR_SCENE command is sent to the service,
 * and its reply reaches the screen later through its handler. onServiceDisconnected undoes the
 * registration and clears the service and connection references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesDimmerSwitchEdit;

public final class DimmerServiceConnection2 implements ServiceConnection {
    /**
     * Screen that receives the service reference, identifiers and loaded switch state.
     */
    private ScenesDimmerSwitchEdit activity;

    public DimmerServiceConnection2(ScenesDimmerSwitchEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to ServiceBinder to reach the service object, which the screen keeps
        // in a public field used by every later call here.
        this.activity.statusService = ((ServiceBinder) service).getService();
        this.activity.statusService.sidebarIconView = (ImageView) this.activity.findViewById(R.id.home_imgvw);
        // Registers the screen's statusHandler and two status text views so the service can post
        // messages and status text to this screen.
        this.activity.statusService.registerActivity(this.activity, this.activity.statusHandler, (TextView) this.activity.findViewById(R.id.txtVw_status_text), (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        // Scene and device identifiers are read before the branch because each of the three load
        // paths below uses them.
        ScenesDimmerSwitchEdit.setSceneNumber(this.activity, this.activity.getIntent().getExtras().getInt("scene_number"));
        ScenesDimmerSwitchEdit.setDeviceNumber(this.activity, this.activity.getIntent().getExtras().getInt("device_number"));
        ScenesDimmerSwitchEdit.setDeviceIndex(this.activity, this.activity.getIntent().getExtras().getInt("device_index"));
        ScenesDimmerSwitchEdit.setFromWaterValve(this.activity, this.activity.getIntent().getExtras().getBoolean("from_water_valve"));
        ScenesDimmerSwitchEdit.setFromGarageSiren(this.activity, this.activity.getIntent().getExtras().getBoolean("from_garage_siren"));
        // A null result here, meaning the intent had no "switch_info" extra, selects edit mode
        // below.
        ScenesDimmerSwitchEdit.setSwitchInfo(this.activity, (ActionItem) this.activity.getIntent().getParcelableExtra("switch_info"));
        if (ScenesDimmerSwitchEdit.getSwitchData(this.activity) != null) {
            ScenesDimmerSwitchEdit.setEditMode(this.activity, false);
            try {
                // Copies the switch's min and max into the screen's dimmer range so the range is
                // set before the settings are loaded and the view is refreshed.
                ScenesDimmerSwitchEdit.setDimmerLowRange(this.activity, ScenesDimmerSwitchEdit.getSwitchData(this.activity).minValue);
                ScenesDimmerSwitchEdit.setDimmerHighRange(this.activity, ScenesDimmerSwitchEdit.getSwitchData(this.activity).maxValue);
                DebugLog.info("Optimus:ScenesDimmerSwitchEdit", "Switch...EXTRA_FROM_GARAGE_SIREN...fromGarageSiren" + ScenesDimmerSwitchEdit.isFromGarageSiren(this.activity));
                ScenesDimmerSwitchEdit.loadSwitchSettings(this.activity);
                ScenesDimmerSwitchEdit.updateSwitchState(this.activity);
                ScenesDimmerSwitchEdit.refreshView(this.activity);
            } catch (Exception ex) {
                // A failure while loading an existing switch is only logged, and the screen stays
                // open with whatever it has drawn.
                DebugLog.logException("Optimus:ScenesDimmerSwitchEdit", "Exception", ex);
            }
        } else {
            ScenesDimmerSwitchEdit.setEditMode(this.activity, true);
            ScenesDimmerSwitchEdit.setSmartAction(this.activity, this.activity.getIntent().getExtras().getBoolean("is_for_smart_action"));
            // "add_new" in any letter case selects the new-switch path; any other value requests
            // the data from the service.
            if (this.activity.getIntent().getExtras().getString("open_for").equalsIgnoreCase("add_new")) {
                ScenesDimmerSwitchEdit.setNewSwitch(this.activity, true);
                // The fresh ActionItem replaces the null switch data so the field assignments
                // below have a target.
                ScenesDimmerSwitchEdit.setSwitchInfo(this.activity, new ActionItem());
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).deviceNumber = ScenesDimmerSwitchEdit.getDeviceNumber(this.activity);
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).name = this.activity.getIntent().getExtras().getString("switch_desc");
                SwitchState switchState = SwitchState.OFF;
                // The current state comes from an int extra mapped through SwitchState.fromValue.
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).type = SwitchState.fromValue(this.activity.getIntent().getExtras().getInt("current_state"));
                // The "dimmer_level" extra becomes actionIndex, the same field the seek bar
                // listener writes on release.
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).actionIndex = this.activity.getIntent().getExtras().getInt("dimmer_level");
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).enabled = this.activity.getIntent().getExtras().getBoolean("is_binary_switch");
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).locked = this.activity.getIntent().getExtras().getBoolean("is_multilevel_switch");
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).flagged = this.activity.getIntent().getExtras().getBoolean("is_multilevel_motion");
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).minValue = this.activity.getIntent().getExtras().getInt("dimmer_low_range");
                ScenesDimmerSwitchEdit.getSwitchData(this.activity).maxValue = this.activity.getIntent().getExtras().getInt("dimmer_high_range");
                ScenesDimmerSwitchEdit.setFromWaterValve(this.activity, this.activity.getIntent().getExtras().getBoolean("from_water_valve"));
                ScenesDimmerSwitchEdit.setFromGarageSiren(this.activity, this.activity.getIntent().getExtras().getBoolean("from_garage_siren"));
                DebugLog.info("Optimus:ScenesDimmerSwitchEdit", "Switch...EXTRA_FROM_GARAGE_SIREN" + ScenesDimmerSwitchEdit.isFromGarageSiren(this.activity));
                // As in the existing-switch path, the range is taken from the switch data just
                // filled in.
                ScenesDimmerSwitchEdit.setDimmerLowRange(this.activity, ScenesDimmerSwitchEdit.getSwitchData(this.activity).minValue);
                ScenesDimmerSwitchEdit.setDimmerHighRange(this.activity, ScenesDimmerSwitchEdit.getSwitchData(this.activity).maxValue);
                ScenesDimmerSwitchEdit.loadSwitchSettings(this.activity);
                // Unlike the existing-switch path, a failure here is also shown to the user as an
                // error alert with the exception text.
                try {
                    ScenesDimmerSwitchEdit.updateSwitchState(this.activity);
                    ScenesDimmerSwitchEdit.refreshView(this.activity);
                } catch (Exception ex2) {
                    DebugLog.logException("Optimus:ScenesDimmerSwitchEdit", "Exception", ex2);
                    this.activity.showAlert(this.activity.getString(R.string.strv_error), ex2.toString());
                }
            } else {
                // Parameters are the scene number then the device number as decimal strings; for
                // example, scene 3 and device 12 send {"3", "12"}.
                String[] paramData = new String[]{Integer.toString(ScenesDimmerSwitchEdit.getSceneNumber(this.activity)), Integer.toString(ScenesDimmerSwitchEdit.getDeviceNumber(this.activity))};
                // No view work happens here; the screen is filled only when the reply arrives.
                this.activity.sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.GET_SWITCH_DATA_FOR_SCENE, paramData);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the connection to the service is lost, so the screen is
        // unregistered before its references are dropped.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
