/*
 * Connects a GarageEdit screen to the status service, then sets it up from its launching intent:
 * scene id, device index, optional switch state and scene-mode flag. If a switch state is
 * supplied, the screen binds it at once; otherwise it asks for the state through
 * requestGarageState.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.GarageEdit;

public final class GarageEditServiceConnection
  implements ServiceConnection
{
    private GarageEdit garageEdit;

    public GarageEditServiceConnection(GarageEdit edit)
    {
    	this.garageEdit = edit;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
    	this.garageEdit.statusService = ((ServiceBinder)binder).getService();
    	this.garageEdit.statusService.sidebarIconView = ((ImageView)this.garageEdit.findViewById(R.id.home_imgvw));
    	this.garageEdit.statusService.registerActivity(this.garageEdit, this.garageEdit.handler, (TextView)this.garageEdit.findViewById(R.id.txtVw_status_text), (TextView)this.garageEdit.findViewById(R.id.sec_txtvw_MainStatusTxt));
        
        // The intent must carry extras, or getExtras() returns null and these reads throw;
        // Bundle.getInt and getBoolean give 0 and false for missing keys.
        GarageEdit.setSceneId(this.garageEdit, this.garageEdit.getIntent().getExtras().getInt("scene_number"));
        GarageEdit.setDeviceIndex(this.garageEdit, this.garageEdit.getIntent().getExtras().getInt("device_index"));
        GarageEdit.setSwitchInfo(this.garageEdit, (DeviceState)this.garageEdit.getIntent().getParcelableExtra("switch_info"));
        GarageEdit.setSceneMode(this.garageEdit, this.garageEdit.getIntent().getExtras().getBoolean("for_scene_config"));
        DebugLog.debug("Optimus:GarageEdit", "isForSceneConfig..." + GarageEdit.isSceneMode(this.garageEdit));
        if (GarageEdit.getSwitchInfo(this.garageEdit) == null)
        {
        	// Without a supplied state, editing is enabled and the loading flag is set only when
        	// open_for equals add_new ignoring case, so ADD_NEW also counts; a missing or
        	// different value clears the flag.
        	GarageEdit.enableEditing(this.garageEdit, true);
            String str = garageEdit.getIntent().getExtras().getString("open_for");
            if ((str != null) && (str.equalsIgnoreCase("add_new")))
            	GarageEdit.setLoading(this.garageEdit, true);
            else
            	GarageEdit.setLoading(this.garageEdit, false);
            GarageEdit.requestGarageState(this.garageEdit);
        }
        else
        	GarageEdit.bindSwitchInfo(this.garageEdit);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
    	this.garageEdit.statusService.unregisterActivity(this.garageEdit);
    	this.garageEdit.statusService = null;
    	this.garageEdit.serviceConnection = null;
    }
}
