/*
 * Connects the scene switch list screen to the status service and registers it for status updates.
 * It copies the scene number, device index, mapped device string and the water valve and garage
 * siren flags from the intent. It then has the screen request its switch lists and, if a mapped
 * string was supplied, parses it. Disconnecting unregisters the screen and clears its references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ScenesSwitchList;

public final class SwitchListServiceConnection implements ServiceConnection {
    private ScenesSwitchList activity;

    public SwitchListServiceConnection(ScenesSwitchList activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.statusService = ((ServiceBinder) service).getService();
        this.activity.statusService.sidebarIconView = (ImageView) this.activity.findViewById(R.id.home_imgvw);
        this.activity.statusService.registerActivity(this.activity, this.activity.statusHandler, (TextView) this.activity.findViewById(R.id.txtVw_status_text), (TextView) this.activity.findViewById(R.id.sec_txtvw_MainStatusTxt));
        ScenesSwitchList.setSceneNumber(this.activity, this.activity.getIntent().getExtras().getInt("scene_number"));
        ScenesSwitchList.setDeviceIndex(this.activity, this.activity.getIntent().getExtras().getInt("device_index"));
        ScenesSwitchList.setSelectedIds(this.activity, this.activity.getIntent().getExtras().getString("mapped_device_numbers"));
        // Both flags are stored before requestSwitchLists is called, so they are already set when
        // it runs.
        ScenesSwitchList.setFromWaterValve(this.activity, this.activity.getIntent().getExtras().getBoolean("from_water_valve"));
        ScenesSwitchList.setFromGarageSiren(this.activity, this.activity.getIntent().getExtras().getBoolean("from_garage_siren"));
        ScenesSwitchList.requestSwitchLists(this.activity);
        // Parsing is skipped when the intent carried no "mapped_device_numbers" string.
        if (ScenesSwitchList.getSelectedIds(this.activity) != null) {
            ScenesSwitchList.parseSelectedIds(this.activity);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service connection is lost, so the screen is unregistered
        // before the references are cleared.
        this.activity.statusService.unregisterActivity(this.activity);
        this.activity.statusService = null;
        this.activity.serviceConnection = null;
    }
}
